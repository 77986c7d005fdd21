package com.braderen.toolkit300.activation.gui;

import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.activation.manager.RegistrationManager;
import com.braderen.toolkit300.data.DefaultProgressBarModel;
import com.braderen.toolkit300.utility.ProgressDlg;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * A page of the registration wizard.
 */
public abstract class AbstractPanel extends JPanel
{
    protected RegistrationManager itsRegistrationManager;
    protected String itsOKBtnText = "Next >";
    protected String itsBackBtnText = "< Back";

    public AbstractPanel(RegistrationManager theRegistrationManager)
    {
        itsRegistrationManager = theRegistrationManager;
    }

    /**
     * Next/OK pressed: true lets the wizard show nextPanel().
     */
    public abstract boolean doAction();

    /**
     * Back pressed: true lets the wizard show prevPanelToShow().
     */
    public abstract boolean backAction();

    public abstract int nextPanel();

    public abstract int prevPanelToShow();

    /**
     * Called by the wizard each time the page is shown.
     */
    public abstract void validateCompValue();

    public abstract JComponent getFocusableComp();

    /**
     * The page's server calls; run off the event thread by runTask().
     */
    public abstract void taskToProgress();

    /**
     * Runs taskToProgress() off the event thread while a progress dialog is shown, as
     * DeregistrationPanel does.
     * @return false when the wait was cancelled
     */
    protected boolean runTask(JDialog theOwner)
    {
        DefaultProgressBarModel aModel = new DefaultProgressBarModel(1, 100);
        aModel.setMessage(Application.RES_MSG.getString("REGISTRATION_PROCESS_MSG"));
        ProgressDlg aDlg = new ProgressDlg(theOwner, aModel, (String)Application.PROD_INFO_HASHMAP.get("appTitle"), false);
        Thread aThread = new Thread()
        {
            public void run()
            {
                taskToProgress();
                aModel.setDone();
            }
        };
        aThread.start();
        aDlg.showDlg();
        return !aModel.isIntrupted();
    }

    /**
     * Shows the registration manager's title and message for a server status, with Contact us.
     */
    protected void showStatusMessage(JDialog theOwner, int theStatus)
    {
        String aContactPage = System.getProperty("user.dir") + System.getProperty("file.separator") + Application.RES_FILES.getString("DATA_FOLDER")
            + System.getProperty("file.separator") + Application.RES_FILES.getString("OFFLINE_CONTACT_US");
        new MessageDlg(theOwner, itsRegistrationManager.getMessageTitle(theStatus), itsRegistrationManager.getMessage(theStatus),
                       Application.RES_FILES.getString("CONTACT_US"), aContactPage).showDialog();
    }
}
