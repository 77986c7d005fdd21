/*
 * Checks the labelled buttons that UpdateMsgDialog builds and its remind-never flag. The recursive
 * buttons helper collects those buttons in layout order, and the test picks them by index.
 */
package com.braderen.toolkit300.updater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;

import org.junit.Test;

/**
 * The dialog is built but never shown; its labelled buttons (check box, Yes, Later or OK) are
 * clicked directly.
 */
public class UpdateMsgDialogTest
{
    @Test
    public void laterWithBoxTickedRemindsNeverAndNoButtonsGivesOnlyOk()
    {
        UpdateMsgDialog aDlg = new UpdateMsgDialog(null, "<html>x</html>", true, 1);
        List aButtons = buttons(aDlg.getContentPane(), new ArrayList());
        // With 1 as the last argument, three labelled buttons are expected. Index 0 is ticked as
        // the check box and index 2 is clicked, so the test relies on the order in which the
        // helper collects them.
        assertEquals(3, aButtons.size());
        ((AbstractButton)aButtons.get(0)).setSelected(true);
        ((AbstractButton)aButtons.get(2)).doClick();
        assertTrue(aDlg.isRemindNever());

        aDlg = new UpdateMsgDialog(null, "<html>x</html>", true, 0);
        aButtons = buttons(aDlg.getContentPane(), new ArrayList());
        // With 0 as the last argument, only an OK button is expected.
        assertEquals(1, aButtons.size());
        assertEquals("OK", ((AbstractButton)aButtons.get(0)).getText());
    }

    private static List buttons(Container theContainer, List theList)
    {
        Component[] aComps = theContainer.getComponents();
        for (int i = 0; i < aComps.length; i++)
        {
            // Buttons with empty text are skipped so they don't shift the indexes. A button is
            // never searched further, although AbstractButton is itself a Container.
            if (aComps[i] instanceof AbstractButton && ((AbstractButton)aComps[i]).getText().length() > 0)
                theList.add(aComps[i]);
            else if (aComps[i] instanceof Container)
                buttons((Container)aComps[i], theList);
        }
        return theList;
    }
}
