/*
 * Lets the user choose how the toolkit reaches the internet, and applies the choice only once it
 * is shown to work. The constructor fills the fields from the manager's current settings, and the
 * radio buttons switch which fields can be edited. On OK, verifySettings builds a new
 * InternetSettings (for a script, host and port are first read out of the script with
 * PCustomProxySelector), hands it to the manager and asks the manager to verify the proxy. A
 * failed verify restores the earlier settings and leaves the dialog open. showDlg blocks while the
 * modal dialog is up and, unless OK succeeded, puts the earlier settings back and applies them
 * again.
 */
package com.braderen.toolkit300.utility;

import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.data.InternetSettings;
import com.braderen.toolkit300.data.LoginInfo;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.manager.InternetSettingMng;
import com.braderen.toolkit300.proxy.PCustomProxySelector;
import com.braderen.toolkit300.proxy.manager.StandardURLManager;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * The internet settings dialog: a direct connection, a manual proxy or an automatic proxy
 * configuration script, and whether the proxy login is kept. OK verifies the entered settings
 * through the manager and closes only when they work.
 */
public class InternetSettingDlg extends JDialog implements ActionListener
{
    private JFrame itsFrame;
    private InternetSettingMng itsInternetSettingMng;
    /**
     * The manager's settings when the dialog opened; they are put back unless OK closes it.
     */
    private InternetSettings itsOldSettings;
    private InternetSettings itsInternetSettings;
    /**
     * Result of showDlg: stays 1 for Cancel or for closing the window, and becomes 0 only after
     * verifySettings has succeeded on OK.
     */
    private int itsOption = 1;

    private JRadioButton itsDirectRBtn;
    private JRadioButton itsManualRBtn;
    private JRadioButton itsScriptRBtn;
    private StringField itsHostField;
    private StringField itsPortField;
    private URLTextField itsScriptURLField;
    private JCheckBox itsKeepLoginChkBox;
    private JButton itsOkBtn;
    private JButton itsCancelBtn;
    private JButton itsHelpBtn;

    /**
     * @param theHelpIndex
     *            not used; Help shows the internet settings page of the toolkit jar
     */
    public InternetSettingDlg(JFrame theFrame, String theHelpIndex, InternetSettingMng theMng)
    {
        super(theFrame, Application.RES_LABEL.getString("INTERNET_SETTINGS_TITLE"), true);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        itsFrame = theFrame;
        itsInternetSettingMng = theMng;
        // Kept both to fill the fields and to restore the manager when a verify fails or the
        // dialog closes without OK.
        itsOldSettings = theMng.getInternetSettings();
        initializeComponents();
        setLayout();
        pack();
        // Packing first gives the dialog its final size before it is centred; with no frame, or a
        // frame not showing, it is centred on the screen.
        setLocationRelativeTo(theFrame != null && theFrame.isShowing() ? theFrame : null);
    }

    private void initializeComponents()
    {
        itsDirectRBtn = new JRadioButton(Application.RES_LABEL.getString("DIRECT_CON_LBL"));
        itsManualRBtn = new JRadioButton(Application.RES_LABEL.getString("MANUAL_PROXY_LBL"));
        itsScriptRBtn = new JRadioButton(Application.RES_LABEL.getString("AUTO_SCRIPT_LBL"));
        ButtonGroup aGroup = new ButtonGroup();
        aGroup.add(itsDirectRBtn);
        aGroup.add(itsManualRBtn);
        aGroup.add(itsScriptRBtn);

        itsHostField = new StringField();
        itsHostField.setColumns(20);
        itsPortField = new StringField();
        itsPortField.setColumns(5);
        itsScriptURLField = new URLTextField();
        itsScriptURLField.setColumns(30);
        itsKeepLoginChkBox = new JCheckBox(Application.RES_LABEL.getString("KEEP_LOGIN_CHKBOX"));

        // The fields show the current settings.
        itsHostField.setValue(itsOldSettings.getHost());
        // A port of 0 or less is shown as an empty field rather than as 0; a stored 8080 shows as
        // "8080".
        itsPortField.setValue(itsOldSettings.getPort() > 0 ? itsOldSettings.getPort() + "" : "");
        itsScriptURLField.setText(itsOldSettings.getAutomaticScriptURL());
        itsKeepLoginChkBox.setSelected(itsOldSettings.getLoginInfo().isPersistanceAllow());
        if (itsOldSettings.getProxySettingType() == InternetSettings.SCRIPT) {
            itsScriptRBtn.setSelected(true);
        } else if (itsOldSettings.getProxySettingType() == InternetSettings.MANUAL) {
            itsManualRBtn.setSelected(true);
        } else {
            itsDirectRBtn.setSelected(true);
        }

        itsOkBtn = new JButton(Application.RES_LABEL.getString("OK"));
        itsCancelBtn = new JButton(Application.RES_LABEL.getString("CANCEL_BTN_TXT"));
        itsHelpBtn = new JButton(Application.RES_LABEL.getString("HELP_TITLE"));
        JButton[] aBtns = { itsOkBtn, itsCancelBtn, itsHelpBtn };
        JRadioButton[] aRBtns = { itsDirectRBtn, itsManualRBtn, itsScriptRBtn };
        // The loop indexes aRBtns by aBtns.length, so the two arrays must keep the same length for
        // every button and radio button to get this listener.
        for (int i = 0; i < aBtns.length; i++) {
            aBtns[i].addActionListener(this);
            aRBtns[i].addActionListener(this);
        }
        getRootPane().setDefaultButton(itsOkBtn);
        // Runs after one radio button has been selected above, so the host, port and script fields
        // start enabled to match the current setting.
        enableFields();
    }

    private void setLayout()
    {
        JPanel aManualPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aManualPanel.setBorder(BorderFactory.createEmptyBorder(0, 20, 0, 0));
        aManualPanel.add(new JLabel(Application.RES_LABEL.getString("PROXY_HOST_LBL")));
        aManualPanel.add(itsHostField);
        aManualPanel.add(new JLabel(Application.RES_LABEL.getString("PROXY_PORT_LBL")));
        aManualPanel.add(itsPortField);

        JPanel aScriptPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aScriptPanel.setBorder(BorderFactory.createEmptyBorder(0, 20, 0, 0));
        aScriptPanel.add(new JLabel(Application.RES_LABEL.getString("SCRIPT_URL_LBL")));
        aScriptPanel.add(itsScriptURLField);

        JPanel aSettingPanel = new JPanel(new GridLayout(0, 1));
        aSettingPanel.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(Application.RES_LABEL.getString("INTERNET_SETTINGS_TITLE")),
                BorderFactory.createEmptyBorder(5, 5, 5, 5)));
        aSettingPanel.add(itsDirectRBtn);
        aSettingPanel.add(itsManualRBtn);
        aSettingPanel.add(aManualPanel);
        aSettingPanel.add(itsScriptRBtn);
        aSettingPanel.add(aScriptPanel);
        aSettingPanel.add(itsKeepLoginChkBox);

        JPanel aBtnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        aBtnPanel.add(itsOkBtn);
        aBtnPanel.add(itsCancelBtn);
        aBtnPanel.add(itsHelpBtn);

        JPanel aPanel = new JPanel(new BorderLayout());
        aPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
        aPanel.add(aSettingPanel, BorderLayout.CENTER);
        aPanel.add(aBtnPanel, BorderLayout.SOUTH);
        getContentPane().add(aPanel);
    }

    /**
     * Only the fields of the chosen setting can be edited.
     */
    private void enableFields()
    {
        itsHostField.setEnabled(itsManualRBtn.isSelected());
        itsPortField.setEnabled(itsManualRBtn.isSelected());
        itsScriptURLField.setEnabled(itsScriptRBtn.isSelected());
    }

    public void actionPerformed(ActionEvent theEvent)
    {
        // OK closes only on a successful verify; otherwise the dialog stays open with the user's
        // entries, so they can be corrected.
        if (theEvent.getSource() == itsOkBtn) {
            if (verifySettings()) {
                itsOption = 0;
                dispose();
            }
        } else if (theEvent.getSource() == itsCancelBtn) {
            // itsOption stays 1, so showDlg restores the earlier settings.
            dispose();
        } else if (theEvent.getSource() == itsHelpBtn) {
            new HelpDialog(itsFrame).showHelp();
        } else {
            // Any other source is one of the three radio buttons, the only other components
            // registered with this listener.
            enableFields();
        }
    }

    /**
     * Builds the settings from the fields and verifies them through the manager, which shows
     * whether the connection works. A script's proxy is taken from the script first.
     * 
     * @return <code>true</code> when the settings work; the manager then holds them
     */
    private boolean verifySettings()
    {
        InternetSettings aSettings = new InternetSettings();
        // No login at first, so a proxy that wants one asks for it and a wrong one can be mended.
        LoginInfo aLoginInfo = new LoginInfo();
        aLoginInfo.setPersistanceAllow(itsKeepLoginChkBox.isSelected());
        aSettings.setLoginInfo(aLoginInfo);
        // Any choice but direct marks a proxy as set; the script URL is stored whatever is chosen,
        // so it is not lost when another option is picked.
        aSettings.setProxySet(!itsDirectRBtn.isSelected());
        aSettings.setAutomaticScriptURL(itsScriptURLField.getText().trim());

        // For a direct connection neither branch runs, so host and port keep whatever a new
        // InternetSettings holds.
        if (itsManualRBtn.isSelected()) {
            aSettings.setProxySettingType(InternetSettings.MANUAL);
            if (!itsHostField.validateText() || !itsPortField.validateText()) {
                return false;
            }
            // Stays 0 when the text is not a number, so an empty or non-numeric port fails the
            // range check below, as do 0 and 70000; 8080 passes.
            int aPort = 0;
            try {
                aPort = Integer.parseInt(itsPortField.getText().trim());
            } catch (NumberFormatException theExcp) {
            }
            if (aPort < 1 || aPort > 65535) {
                JOptionPane.showMessageDialog(this, Application.RES_MSG.getString("PLEASE_ENTER_NO_BET") + " 1 "
                        + Application.RES_MSG.getString("AND") + " 65535.",
                        Application.RES_MSG.getString("INVALID_TITLE"), JOptionPane.ERROR_MESSAGE);
                itsPortField.requestFocus();
                return false;
            }
            aSettings.setHost(itsHostField.getText().trim());
            aSettings.setPort(aPort);
        } else if (itsScriptRBtn.isSelected()) {
            aSettings.setProxySettingType(InternetSettings.SCRIPT);
            if (!itsScriptURLField.validateText()) {
                return false;
            }
            // As the manager does for a stored script: its first proxy gives host and port.
            try {
                // The selector downloads the script without any proxy and keeps its first PROXY
                // entry.
                PCustomProxySelector aSelector = new PCustomProxySelector(itsInternetSettingMng);
                aSelector.validateScriptFile(aSettings.getAutomaticScriptURL());
                // A script entry with no port gives null or an empty string here; parseInt then
                // throws NumberFormatException, which is an IllegalArgumentException, so it ends
                // in the same error message as an unreadable script.
                aSettings.setPort(Integer.parseInt(aSelector.getProxyServerPort()));
                aSettings.setHost(aSelector.getProxyServerIPAddress());
            } catch (IllegalArgumentException theExcp) {
                Debug.println("InternetSettingDlg: " + theExcp.getMessage());
                JOptionPane.showMessageDialog(this, Application.RES_MSG.getString("SCRIPT_SERVER_ERR_MSG"),
                        (String) Application.PROD_INFO_HASHMAP.get("appTitle"), JOptionPane.ERROR_MESSAGE);
                return false;
            }
        }

        // The manager must hold the new settings before verifyProxyServer tests them; if the test
        // fails, they are replaced by the old ones below.
        itsInternetSettingMng.setInternetSettings(aSettings);
        itsInternetSettingMng.setStatus(false);
        if (itsInternetSettingMng.verifyProxyServer()) {
            // When no login was asked (none wanted, or Java still knew it), the earlier one stays.
            if (aSettings.getLoginInfo().getUserName().length() == 0) {
                aSettings.getLoginInfo().setUserName(itsOldSettings.getLoginInfo().getUserName());
                aSettings.getLoginInfo().setPassword(itsOldSettings.getLoginInfo().getPassword());
            }
            // Only settings that passed the verify are kept for getInternetSettings; the field
            // stays null until then.
            itsInternetSettings = aSettings;
            return true;
        }
        // Returning false leaves the dialog open, with the manager back on the settings it had
        // when the dialog opened.
        itsInternetSettingMng.setInternetSettings(itsOldSettings);
        return false;
    }

    /**
     * Shows the dialog. Unless it closes with OK, the manager gets its earlier settings back and
     * the connection uses them again.
     * 
     * @return 0 on OK, 1 otherwise
     */
    public int showDlg()
    {
        setVisible(true);
        // Runs after Cancel or after the window is closed; even when a failed verify has already
        // restored the manager, the settings are set again and doSettings applies them through a
        // new StandardURLManager.
        if (itsOption != 0) {
            itsInternetSettingMng.setInternetSettings(itsOldSettings);
            new StandardURLManager(itsInternetSettingMng).doSettings();
        }
        return itsOption;
    }

    /**
     * @return the verified settings after OK
     */
    public InternetSettings getInternetSettings()
    {
        // Null unless OK succeeded, so callers check the result of showDlg first.
        return itsInternetSettings;
    }
}
