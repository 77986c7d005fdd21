/*
 * Builds the form from the Customer stored for the PI (key 1) or the user (key 2), or from a blank
 * one, and from the manager's country and technology maps. doAction copies the fields, the
 * registration e-mail, the computer name and the PI flag into that Customer and stores it back
 * with setUserPI. runTask then calls taskToProgress off the event thread: updateCustomer first,
 * and registerActivation only after a status of 100. doAction always returns false, so the page
 * either ends the wizard with finish(3) or stays after a message. The wizard builds this page anew
 * each time, so the fields reload from the stored Customer.
 */
package com.braderen.toolkit300.activation.gui;

import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.activation.data.AppRegParam;
import com.braderen.toolkit300.activation.data.Customer;
import com.braderen.toolkit300.activation.manager.RegistrationManager;
import com.braderen.toolkit300.utility.StringField;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The PI page (5) and the user page (7): the user's details, filled from the server's user info,
 * with the country and technology lists. Register sends them (updateCustomer) and then registers
 * the activation.
 */
public class UserInfoPanel extends AbstractPanel
{
    private RegistrationWizardDlg itsWizard;
    private boolean isPI;
    private Customer itsCustomer;
    private StringField itsFirstNameFld;
    private StringField itsLastNameFld;
    private JComboBox itsCountryBox;
    private JComboBox itsTechBox;
    private int itsStatus;

    public UserInfoPanel(RegistrationManager theHandler, RegistrationWizardDlg theWizard, boolean theIsPI)
    {
        super(theHandler);
        itsWizard = theWizard;
        isPI = theIsPI;
        itsOKBtnText = Application.RES_LABEL.getString("REGISTER_BTN");
        // A reason entered in ReasonForReplDlg is stored on this same Customer, so it is sent
        // along with these details.
        itsCustomer = (Customer)itsRegistrationManager.getUserPIMap().get(new Integer(isPI ? 1 : 2));
        // A blank Customer reads "" from every getter, so the name fields start empty.
        if (itsCustomer == null) itsCustomer = new Customer();
        itsFirstNameFld = new StringField();
        itsFirstNameFld.setValue(itsCustomer.getFirstName());
        itsLastNameFld = new StringField();
        itsLastNameFld.setValue(itsCustomer.getLastName());
        itsCountryBox = getComboBox(itsRegistrationManager.getCountryMap(), "Country");
        itsTechBox = getComboBox(itsRegistrationManager.getTechnologyMap(), "Technology");
        setLayout();
    }

    /**
     * The list's names, the answer's values under theKey_1, theKey_2 ... (as QueryManager
     * numbers the users), sorted, with the customer's theKey value selected.
     */
    private JComboBox getComboBox(HashMap theMap, String theKey)
    {
        Vector aItems = new Vector();
        if (theMap != null)
        {
            Iterator aIt = theMap.entrySet().iterator();
            while (aIt.hasNext())
            {
                Map.Entry aEntry = (Map.Entry)aIt.next();
                // Only keys with the underscore match. For example, Country_1 "B" and Country_2
                // "A" give the list A, B, while a plain Country key or Technology_1 is skipped for
                // the country box.
                if (aEntry.getKey().toString().startsWith(theKey + "_")) aItems.add(aEntry.getValue().toString());
            }
        }
        // HashMap order is arbitrary, so sorting gives the same list each time.
        Collections.sort(aItems);
        JComboBox aBox = new JComboBox(aItems);
        String aValue = (String)itsCustomer.getValues().get(theKey);
        // On a non-editable JComboBox, a value not in the list leaves the selection unchanged, so
        // the first sorted item stays selected.
        if (aValue != null) aBox.setSelectedItem(aValue);
        return aBox;
    }

    private void setLayout()
    {
        String aTitle = Application.RES_LABEL.getString(isPI ? "PI_INFO_BORDER_TITLE" : "USER_INFO_BORDER_TITLE");
        JPanel aFldPanel = new JPanel(new GridLayout(0, 2, 5, 5));
        aFldPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(aTitle),
                                                               BorderFactory.createEmptyBorder(5, 5, 5, 5)));
        aFldPanel.add(new JLabel(Application.RES_LABEL.getString("FIRST_NAME_LBL")));
        aFldPanel.add(itsFirstNameFld);
        aFldPanel.add(new JLabel(Application.RES_LABEL.getString("LAST_NAME_LBL")));
        aFldPanel.add(itsLastNameFld);
        aFldPanel.add(new JLabel(Application.RES_LABEL.getString("COUNTRY_LBL")));
        aFldPanel.add(itsCountryBox);
        aFldPanel.add(new JLabel(Application.RES_LABEL.getString("TECHNOLOGY_LBL")));
        aFldPanel.add(itsTechBox);
        setLayout(new BorderLayout());
        add(aFldPanel, BorderLayout.NORTH);
    }

    /**
     * Sends the details and registers. Success ends the wizard as registered; a refusal shows
     * its message and the page stays.
     */
    public boolean doAction()
    {
        if (!itsFirstNameFld.validateText() || !itsLastNameFld.validateText()) return false;
        AppRegParam aParam = itsRegistrationManager.getAppRegParam();
        itsCustomer.setValue("FirstName", itsFirstNameFld.getText().trim());
        itsCustomer.setValue("LastName", itsLastNameFld.getText().trim());
        // The PI page sends the PI e-mail held in AppRegParam; the user page sends the e-mail
        // entered on the registration page.
        itsCustomer.setValue("Email1", isPI ? aParam.getPIEMailID() : aParam.getEMailID());
        itsCustomer.setValue("ComputerName", AppRegParam.getComputerName());
        itsCustomer.setValue("IsPI", String.valueOf(isPI));
        // The selection is null when the list is empty, and then the stored value is left as it
        // was.
        if (itsCountryBox.getSelectedItem() != null) itsCustomer.setValue("Country", itsCountryBox.getSelectedItem().toString());
        if (itsTechBox.getSelectedItem() != null) itsCustomer.setValue("Technology", itsTechBox.getSelectedItem().toString());
        // Stored back before runTask because the Customer may be a new one that is not yet in the
        // manager's map.
        itsRegistrationManager.setUserPI(isPI ? 1 : 2, itsCustomer);
        // A cancelled wait leaves the page up without any message.
        if (!runTask(itsWizard)) return false;
        if (itsStatus == 100)
        {
            itsWizard.finish(3);
        }
        else
        {
            showStatusMessage(itsWizard, itsStatus);
        }
        // False in every case: after finish the wizard is disposed, and after a refusal the page
        // stays.
        return false;
    }

    public void taskToProgress()
    {
        itsStatus = itsRegistrationManager.updateCustomer();
        // Registers only after the details were accepted; registerActivation's status then
        // replaces the first one.
        if (itsStatus == 100) itsStatus = itsRegistrationManager.registerActivation();
    }

    public boolean backAction()
    {
        return true;
    }

    public int nextPanel()
    {
        // Never reached, since doAction never returns true.
        return isPI ? RegistrationWizardDlg.PI_PANEL : RegistrationWizardDlg.USER_PANEL;
    }

    public int prevPanelToShow()
    {
        // The wizard keeps the registration page, so Back shows it with the number and e-mail
        // still filled in.
        return RegistrationWizardDlg.REGISTRATION_PANEL;
    }

    public void validateCompValue()
    {
    }

    public JComponent getFocusableComp()
    {
        return itsFirstNameFld;
    }
}
