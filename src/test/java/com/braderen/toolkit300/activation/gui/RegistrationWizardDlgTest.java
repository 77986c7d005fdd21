/*
 * Tests RegistrationWizardDlg and DeregistrationPanel against a fresh RegistrationManager
 * singleton. The manager's security manager is swapped by reflection for a proxy whose machine ID
 * is 42. The tests cover page order under Next and Back, the Replace and Reactivate states with
 * row tooltips in the deregistration table, and the reset of a deregistration attempt's flags.
 */
package com.braderen.toolkit300.activation.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.activation.data.AppRegParam;
import com.braderen.toolkit300.activation.data.Customer;
import com.braderen.toolkit300.activation.data.HostInfo;
import com.braderen.toolkit300.activation.manager.ISequrityManager;
import com.braderen.toolkit300.activation.manager.RegistrationManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The wizard is built under a display but never shown.
 */
public class RegistrationWizardDlgTest
{
    private RegistrationManager itsManager;
    private RegistrationWizardDlg itsWizard;

    @Before
    public void setUp() throws Exception
    {
        // Clearing the static singleton makes getInstance build a new manager instead of reusing
        // one from an earlier test.
        setManager(null);
        itsManager = RegistrationManager.getInstance(1);
        // The real security manager needs the install; this one only knows the machine ID 42.
        Object aSecMgr = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{ISequrityManager.class},
            (theProxy, theMethod, theArgs) -> theMethod.getName().equals("getMachineID") ? Long.valueOf(42) : null);
        // The proxy is placed into the manager's private field, so later code asking for the
        // machine ID gets 42 and any other method gets null.
        Field aField = RegistrationManager.class.getDeclaredField("itsSecMgr");
        aField.setAccessible(true);
        aField.set(itsManager, aSecMgr);
        itsWizard = new RegistrationWizardDlg(new JFrame(), false);
    }

    @After
    public void tearDown() throws Exception
    {
        // The wizard is disposed and the singleton cleared again, so no manager carries over to
        // the next test.
        itsWizard.dispose();
        setManager(null);
    }

    private static void setManager(RegistrationManager theManager) throws Exception
    {
        Field aField = RegistrationManager.class.getDeclaredField("itsRegistrationManager");
        aField.setAccessible(true);
        aField.set(null, theManager);
    }

    @Test
    public void nextAndBackStepThroughThePages()
    {
        assertTrue(itsWizard.itsCurrentPanel instanceof WelcomePanel);
        assertFalse(itsWizard.itsBackBtn.isEnabled());
        // OK moves forward. Back returns to the welcome page, and the next OK shows the same
        // RegistrationPanel instance, so pages are kept rather than rebuilt.
        itsWizard.itsOKBtn.doClick();
        AbstractPanel aRegPanel = itsWizard.itsCurrentPanel;
        assertTrue(aRegPanel instanceof RegistrationPanel);
        assertTrue(itsWizard.itsBackBtn.isEnabled());
        assertFalse(itsWizard.itsReactivateBtn.isVisible());
        itsWizard.itsBackBtn.doClick();
        assertTrue(itsWizard.itsCurrentPanel instanceof WelcomePanel);
        itsWizard.itsOKBtn.doClick();
        assertSame(aRegPanel, itsWizard.itsCurrentPanel);
        itsWizard.itsBackBtn.doClick();

        ((WelcomePanel)itsWizard.itsCurrentPanel).itsTimeActRBtn.setSelected(true);
        // With time activation chosen, OK leads to TimeActivationPanel and takes the activate
        // label. Cancel then disposes the wizard.
        itsWizard.itsOKBtn.doClick();
        assertTrue(itsWizard.itsCurrentPanel instanceof TimeActivationPanel);
        assertEquals(Application.RES_LABEL.getString("ACTIVATE_BTN_TXT"), itsWizard.itsOKBtn.getText());
        itsWizard.itsCancelBtn.doClick();
        assertFalse(itsWizard.isDisplayable());

        // Passing a panel id opens the wizard directly on that page.
        RegistrationWizardDlg aFromMenu = new RegistrationWizardDlg(new JFrame(), false, RegistrationWizardDlg.REGISTRATION_PANEL);
        assertTrue(aFromMenu.itsCurrentPanel instanceof RegistrationPanel);
        aFromMenu.dispose();
    }

    /**
     * Builds a Customer from a map holding the type, machine ID, first e-mail and an active ID
     * derived from the type.
     */
    private static Customer getCustomer(String theType, String theMachineID, String theEMail)
    {
        HashMap aValues = new HashMap();
        aValues.put("ActType", theType);
        aValues.put("MachineID", theMachineID);
        aValues.put("Email1", theEMail);
        aValues.put("ActiveID", "A" + theType);
        return new Customer(aValues);
    }

    /**
     * Depth-first search that returns the first JTable inside theContainer, or null.
     */
    private static JTable findTable(Container theContainer)
    {
        Component[] aComps = theContainer.getComponents();
        for (int i = 0; i < aComps.length; i++)
        {
            if (aComps[i] instanceof JTable) return (JTable)aComps[i];
            if (aComps[i] instanceof Container && findTable((Container)aComps[i]) != null) return findTable((Container)aComps[i]);
        }
        return null;
    }

    /**
     * Selects the row and checks OK, Replace, Reactivate and the row's tooltip.
     */
    private void checkRow(JTable theTable, int theRow, boolean isReplace, boolean isReactivate, String theTipKey)
    {
        // On this page the Back button's enabled state is what stands for Replace.
        theTable.setRowSelectionInterval(theRow, theRow);
        assertTrue(itsWizard.itsOKBtn.isEnabled());
        assertEquals("Replace on row " + theRow, isReplace, itsWizard.itsBackBtn.isEnabled());
        assertEquals("Reactivate on row " + theRow, isReactivate, itsWizard.getReactivateBtn().isEnabled());
        // Moves the mouse one pixel into the row at x 5 before asking the column-0 renderer for
        // its tooltip. A null key means an empty tooltip is expected.
        int aY = theTable.getRowHeight() * theRow + 1;
        theTable.dispatchEvent(new MouseEvent(theTable, MouseEvent.MOUSE_MOVED, 0, 0, 5, aY, 0, false));
        JComponent aRenderer = (JComponent)theTable.getCellRenderer(theRow, 0).getTableCellRendererComponent(theTable, null, false, true, theRow, 0);
        assertEquals("Tooltip on row " + theRow, theTipKey == null ? "" : Application.RES_MSG.getString(theTipKey), aRenderer.getToolTipText());
    }

    @Test
    public void deregistrationButtonsAndTooltipsFollowTypeMachineAndEMail()
    {
        List aUsers = new ArrayList();
        aUsers.add(getCustomer("1", "111", "u@x"));
        aUsers.add(getCustomer("3", "42", "u@x"));
        aUsers.add(getCustomer("2", "999", "u@x"));
        aUsers.add(getCustomer("2", "42", "u@x"));
        aUsers.add(getCustomer("2", "42", "other@x"));
        // With machine ID 42 and e-mail u@x: the type-1 row allows both actions and the type-3 row
        // neither. A type-2 row allows Reactivate only when both machine and e-mail match, and
        // Replace otherwise.
        itsManager.setRegisteredUsers(aUsers);
        itsManager.setRegParam(new AppRegParam("R1", "u@x", false));
        DeregistrationPanel aPanel = new DeregistrationPanel(itsManager, itsWizard);
        JTable aTable = findTable(aPanel);

        checkRow(aTable, 0, true, true, "REPLACE_REACTIVATE_RECORD_TOOLTIP");
        assertTrue(itsWizard.isOldCust);
        checkRow(aTable, 1, false, false, null);
        assertFalse(itsWizard.isOldCust);
        checkRow(aTable, 2, true, false, "REPLACE_RECORD_TOOLTIP");
        checkRow(aTable, 3, false, true, "REACTIVATE_RECORD_TOOLTIP");
        checkRow(aTable, 4, true, false, "REPLACE_RECORD_TOOLTIP");

        // The new parameter is read when a row is selected. Under the PI flag, the comparison uses
        // the PI e-mail and ignores case: Other@X matches row 4 but not row 3.
        itsManager.setRegParam(new AppRegParam("R1", "Other@X", true));
        checkRow(aTable, 3, true, false, "REPLACE_RECORD_TOOLTIP");
        checkRow(aTable, 4, false, true, "REACTIVATE_RECORD_TOOLTIP");
        // With row 4 selected under the PI parameter, the next page is the PI panel.
        assertEquals(RegistrationWizardDlg.PI_PANEL, aPanel.nextPanel());

        // A later page for a list without a type-1 user has no key column; an empty type counts as 2
        aUsers = new ArrayList();
        aUsers.add(getCustomer("2", "42", "u@x"));
        aUsers.add(getCustomer("", "999", "u@x"));
        itsManager.setRegisteredUsers(aUsers);
        itsManager.setRegParam(new AppRegParam("R1", "u@x", false));
        aTable = findTable(new DeregistrationPanel(itsManager, itsWizard));
        // The row of empty type on another machine offers only Replace, as a type-2 row does.
        checkRow(aTable, 0, false, true, "REACTIVATE_RECORD_TOOLTIP");
        checkRow(aTable, 1, true, false, "REPLACE_RECORD_TOOLTIP");
    }

    @Test
    public void aDeregistrationAttemptSetsItsOwnOutcome() throws Exception
    {
        itsManager.setRegisteredUsers(new ArrayList());
        itsManager.setRegParam(new AppRegParam("R1", "u@x", false));
        DeregistrationPanel aPanel = new DeregistrationPanel(itsManager, itsWizard);
        // As a first attempt answered 104 leaves them; the next one finds no server
        Field aDone = DeregistrationPanel.class.getDeclaredField("isDone");
        Field aReason = DeregistrationPanel.class.getDeclaredField("isReasonForRepl");
        aDone.setAccessible(true);
        aReason.setAccessible(true);
        // Both private flags are set true before the attempt, and HOST_NAME is pointed at port 1,
        // where no server answers.
        aDone.set(aPanel, Boolean.TRUE);
        aReason.set(aPanel, Boolean.TRUE);
        String aHost = HostInfo.HOST_NAME;
        HostInfo.HOST_NAME = "http://localhost:1";
        try
        {
            aPanel.taskToProgress();
        }
        finally
        {
            // HOST_NAME is restored even if the attempt throws, so other tests keep the real host.
            HostInfo.HOST_NAME = aHost;
        }
        // The attempt must clear both flags itself, even though no answer came.
        assertFalse(((Boolean)aDone.get(aPanel)).booleanValue());
        assertFalse(((Boolean)aReason.get(aPanel)).booleanValue());
    }
}
