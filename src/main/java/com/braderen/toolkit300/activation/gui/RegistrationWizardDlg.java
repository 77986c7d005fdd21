package com.braderen.toolkit300.activation.gui;

import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.activation.manager.RegistrationManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * The registration wizard: one page (AbstractPanel) at a time, looked up by number, above a row
 * of Back, Next/OK, Reactivate and Cancel. showDialog() returns the mode it ends in.
 */
public class RegistrationWizardDlg extends JDialog
{
    public static final int WELCOME_PANEL = 0;
    public static final int TIME_ACT_PANEL = 1;
    public static final int DEREGISTRATION_PANEL = 3;
    public static final int PI_PANEL = 5;
    public static final int USER_PANEL = 7;
    public static final int REGISTRATION_PANEL = 1001;

    public boolean isOldCust = false;
    private boolean isAppRunning;
    /**
     * True when Back (Replace) was pressed, false when Reactivate was.
     */
    private boolean isReplace = true;
    private int itsMode = 1;
    private RegistrationManager itsRegistrationManager;
    private HashMap itsPanelMap = new HashMap();
    AbstractPanel itsCurrentPanel;
    private JPanel itsPanelHolder = new JPanel(new BorderLayout());
    JButton itsBackBtn = new JButton();
    JButton itsOKBtn = new JButton();
    JButton itsReactivateBtn = new JButton(Application.RES_LABEL.getString("REACTIVATE_BTN"));
    JButton itsCancelBtn = new JButton(Application.RES_LABEL.getString("CANCEL_BTN_TXT"));

    public RegistrationWizardDlg(JFrame theFrame, boolean theAppRunning)
    {
        this(theFrame, theAppRunning, WELCOME_PANEL);
    }

    public RegistrationWizardDlg(JFrame theFrame, boolean theAppRunning, int theFirstPanel)
    {
        super(theFrame, Application.PROD_INFO_HASHMAP.get("appTitle") + " " + Application.RES_LABEL.getString("Product_Activation"), true);
        isAppRunning = theAppRunning;
        itsRegistrationManager = RegistrationManager.getInstance();
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        ActionListener aListener = new ActionListener()
        {
            public void actionPerformed(ActionEvent theEvent)
            {
                actions(theEvent);
            }
        };
        JPanel aBtnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton[] aBtns = {itsBackBtn, itsOKBtn, itsReactivateBtn, itsCancelBtn};
        for (int i = 0; i < aBtns.length; i++)
        {
            aBtns[i].addActionListener(aListener);
            aBtnPanel.add(aBtns[i]);
        }
        itsPanelHolder.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
        // The page area has one size for every page, so that pack() alone sizes the dialog.
        itsPanelHolder.setPreferredSize(new Dimension(560, 320));
        getContentPane().add(itsPanelHolder, BorderLayout.CENTER);
        getContentPane().add(aBtnPanel, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(itsOKBtn);
        showPanel(theFirstPanel);
        pack();
        setLocationRelativeTo(theFrame != null && theFrame.isShowing() ? theFrame : null);
    }

    /**
     * @return 1 when cancelled or refused, 2 after a time activation, 3 after a registration
     */
    public int showDialog()
    {
        setVisible(true);
        return itsMode;
    }

    /**
     * Ends the wizard in the given mode; called by the last page.
     */
    void finish(int theMode)
    {
        itsMode = theMode;
        dispose();
    }

    public JButton getReactivateBtn()
    {
        return itsReactivateBtn;
    }

    /**
     * Enables the Next/OK button and the Back (Replace) button.
     */
    public void setEnabledBtn(boolean isOKEnabled, boolean isBackEnabled)
    {
        itsOKBtn.setEnabled(isOKEnabled);
        itsBackBtn.setEnabled(isBackEnabled);
    }

    public boolean isReplace()
    {
        return isReplace;
    }

    /**
     * The pages the user fills in are kept; the pages built from the server's answers are built
     * anew each time.
     */
    private AbstractPanel getPanel(int theNum)
    {
        Integer aKey = new Integer(theNum);
        if (itsPanelMap.containsKey(aKey))
        {
            return (AbstractPanel)itsPanelMap.get(aKey);
        }
        switch (theNum)
        {
            case TIME_ACT_PANEL:
                itsPanelMap.put(aKey, new TimeActivationPanel(itsRegistrationManager, this, isAppRunning));
                break;
            case REGISTRATION_PANEL:
                itsPanelMap.put(aKey, new RegistrationPanel(itsRegistrationManager, this));
                break;
            case DEREGISTRATION_PANEL:
                return new DeregistrationPanel(itsRegistrationManager, this);
            case PI_PANEL:
            case USER_PANEL:
                return new UserInfoPanel(itsRegistrationManager, this, theNum == PI_PANEL);
            default:
                itsPanelMap.put(aKey, new WelcomePanel(itsRegistrationManager));
        }
        return (AbstractPanel)itsPanelMap.get(aKey);
    }

    private void showPanel(int theNum)
    {
        // Set before the page is built, since DeregistrationPanel sets them while it is built.
        setEnabledBtn(true, theNum != WELCOME_PANEL);
        itsReactivateBtn.setEnabled(true);
        itsCurrentPanel = getPanel(theNum);
        itsReactivateBtn.setVisible(itsCurrentPanel instanceof DeregistrationPanel);
        itsOKBtn.setText(itsCurrentPanel.itsOKBtnText);
        itsBackBtn.setText(itsCurrentPanel.itsBackBtnText);
        itsPanelHolder.removeAll();
        itsPanelHolder.add(itsCurrentPanel, BorderLayout.CENTER);
        itsPanelHolder.revalidate();
        itsPanelHolder.repaint();
        itsCurrentPanel.validateCompValue();
        itsCurrentPanel.getFocusableComp().requestFocusInWindow();
    }

    private void actions(ActionEvent theEvent)
    {
        Object aSrc = theEvent.getSource();
        if (aSrc == itsOKBtn)
        {
            if (itsCurrentPanel.doAction())
            {
                showPanel(itsCurrentPanel.nextPanel());
            }
        }
        else if (aSrc == itsBackBtn || aSrc == itsReactivateBtn)
        {
            isReplace = aSrc == itsBackBtn;
            if (itsCurrentPanel.backAction())
            {
                showPanel(itsCurrentPanel.prevPanelToShow());
            }
        }
        else
        {
            dispose();
        }
    }
}
