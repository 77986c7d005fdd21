/*
 * Collects a non-empty reason in a text area. OK runs setReason, which stores the reason on the
 * Customer the registration manager keeps for the PI (key 1) or the user (key 2), creating and
 * storing one if none exists. Cancel or closing the window leaves isGiven false, so showDialog
 * reports false. Built with isModal false, showDialog returns at once, before any button is
 * pressed.
 */
package com.braderen.toolkit300.activation.gui;

import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.activation.data.Customer;
import com.braderen.toolkit300.activation.manager.RegistrationManager;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Asks why a user was replaced. The reason goes with the registering PI's or user's details (key
 * ReasonForRepl), which updateCustomer sends.
 */
public class ReasonForReplDlg extends JDialog
{
    private RegistrationManager itsRegistrationManager;
    private JTextArea itsReasonArea = new JTextArea(5, 30);
    private JButton itsOkBtn = new JButton(Application.RES_LABEL.getString("OK"));
    /**
     * Set only by a setReason call that accepted the text.
     */
    private boolean isGiven = false;

    public ReasonForReplDlg(JDialog theOwner, RegistrationManager theManager, boolean isModal)
    {
        super(theOwner, Application.RES_LABEL.getString("REASON_TITLE"), isModal);
        itsRegistrationManager = theManager;
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        itsReasonArea.setLineWrap(true);
        itsReasonArea.setWrapStyleWord(true);
        JButton aCancelBtn = new JButton(Application.RES_LABEL.getString("CANCEL_BTN_TXT"));
        ActionListener aListener = new ActionListener()
        {
            public void actionPerformed(ActionEvent theEvent)
            {
                // OK closes the dialog only when setReason accepts the text; Cancel always closes
                // it.
                if (theEvent.getSource() == itsOkBtn && !setReason()) return;
                dispose();
            }
        };
        itsOkBtn.addActionListener(aListener);
        aCancelBtn.addActionListener(aListener);
        JPanel aBtnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        aBtnPanel.add(itsOkBtn);
        aBtnPanel.add(aCancelBtn);
        JPanel aPanel = new JPanel(new BorderLayout(0, 5));
        aPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
        aPanel.add(new JLabel(Application.RES_LABEL.getString("REASON_LBL")), BorderLayout.NORTH);
        aPanel.add(new JScrollPane(itsReasonArea), BorderLayout.CENTER);
        getContentPane().add(aPanel, BorderLayout.CENTER);
        getContentPane().add(aBtnPanel, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(theOwner);
    }

    /**
     * An empty reason is refused with the field message.
     */
    private boolean setReason()
    {
        // Trimming makes a reason of only spaces count as empty.
        String aReason = itsReasonArea.getText().trim();
        if (aReason.length() == 0)
        {
            JOptionPane.showMessageDialog(this, Application.RES_MSG.getString("EMPTY_FIELD_MSG"),
                                          Application.RES_MSG.getString("INVALID_TITLE"), JOptionPane.ERROR_MESSAGE);
            return false;
        }
        // 1 marks the PI and 2 the user; these are the same keys UserInfoPanel uses with
        // getUserPIMap.
        int aType = itsRegistrationManager.getAppRegParam().isPI() ? 1 : 2;
        Customer aCust = (Customer)itsRegistrationManager.getUserPIMap().get(new Integer(aType));
        if (aCust == null)
        {
            aCust = new Customer();
            // UserInfoPanel later picks up this same Customer from getUserPIMap, so the reason
            // stays with the details that updateCustomer sends.
            itsRegistrationManager.setUserPI(aType, aCust);
        }
        aCust.setValue("ReasonForRepl", aReason);
        isGiven = true;
        return true;
    }

    /**
     * @return true once a reason is given
     */
    public boolean showDialog()
    {
        setVisible(true);
        return isGiven;
    }
}
