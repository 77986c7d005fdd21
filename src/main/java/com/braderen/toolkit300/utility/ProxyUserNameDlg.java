/*
 * Asks for a proxy login in a modal dialog built on AbstractDlg: the constructor shows the user
 * name of the given login, lays out the fields and sizes the dialog. Apply, the relabelled OK
 * button, checks the user name and replaces the held login with a new one built from the fields.
 * Cancel or closing the window leaves the given login in place. Callers read the choice from
 * showDlg and the login from getLoginInfo.
 */
package com.braderen.toolkit300.utility;

import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.data.LoginInfo;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

/**
 * Asks for the user name and password the proxy server wants.
 */
public class ProxyUserNameDlg extends AbstractDlg
{
    private LoginInfo itsLoginInfo;
    private StringField itsUserNameField;
    private JPasswordField itsPasswordField;

    /**
     * @param theHelpIndex
     *            not used; the dialog has no help button
     * @param theLoginInfo
     *            the login so far; its user name is shown and whether it is kept stays
     */
    public ProxyUserNameDlg(JDialog theOwner, String theHelpIndex, LoginInfo theLoginInfo)
    {
        super(theOwner, Application.RES_LABEL.getString("PROXY_LOGIN_TITLE"));
        itsLoginInfo = theLoginInfo;
        // Set before the dialog shows, so Cancel and the close box both give 1; only Apply changes
        // it.
        itsOption = 1;
        initializeComponents();
        setLayout();
        // The width is at least 300 pixels; a minimum height of 0 keeps the packed height.
        pack(300, 0, true);
    }

    protected void initializeComponents()
    {
        super.initializeComponents();
        // Only the text changes: it is still itsOkBtn, so it stays the default button and actions
        // still tests for it.
        itsOkBtn.setText(Application.RES_LABEL.getString("APPLY_BTN_TXT"));
        itsUserNameField = new StringField();
        itsUserNameField.setValue(itsLoginInfo.getUserName());
        // The password field always starts empty.
        itsPasswordField = new JPasswordField();
    }

    protected void setLayout()
    {
        JPanel aFieldPanel = new JPanel(new GridLayout(0, 1, 5, 5));
        aFieldPanel.add(new JLabel(Application.RES_LABEL.getString("USER_NAME_LBL")));
        aFieldPanel.add(itsUserNameField);
        aFieldPanel.add(new JLabel(Application.RES_LABEL.getString("PASSWORD_LBL")));
        aFieldPanel.add(itsPasswordField);
        JPanel aBtnPanel = new JPanel();
        aBtnPanel.add(itsOkBtn);
        aBtnPanel.add(itsCancelBtn);
        JPanel aPanel = new JPanel(new BorderLayout(5, 10));
        aPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        aPanel.add(aFieldPanel, BorderLayout.CENTER);
        aPanel.add(aBtnPanel, BorderLayout.SOUTH);
        getContentPane().add(aPanel);
    }

    /**
     * Apply needs a user name; it keeps the login and closes with 0. Cancel closes with 1.
     */
    protected void actions(ActionEvent theEvent)
    {
        if (theEvent.getSource() == itsOkBtn)
        {
            if (!itsUserNameField.validateText())
            {
                return;
            }
            // A new object replaces the held one, so the LoginInfo passed in is left unchanged and
            // callers must take the result from getLoginInfo.
            LoginInfo aLoginInfo = new LoginInfo();
            aLoginInfo.setUserName(itsUserNameField.getText().trim());
            aLoginInfo.setPassword(new String(itsPasswordField.getPassword()));
            aLoginInfo.setPersistanceAllow(itsLoginInfo.isPersistanceAllow());
            itsLoginInfo = aLoginInfo;
            itsOption = 0;
        }
        dispose();
    }

    public LoginInfo getLoginInfo()
    {
        return itsLoginInfo;
    }
}
