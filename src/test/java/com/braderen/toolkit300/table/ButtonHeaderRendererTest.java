package com.braderen.toolkit300.table;

import static org.junit.Assert.assertEquals;

import javax.swing.ImageIcon;
import javax.swing.JButton;

import org.junit.Test;

public class ButtonHeaderRendererTest
{
    private ButtonHeaderRenderer itsRenderer = new ButtonHeaderRenderer(2);

    /**
     * @return the name of the image the header of the column shows, "" for none
     */
    private String image(int theCol)
    {
        JButton aBtn = (JButton)itsRenderer.getTableCellRendererComponent(null, "Name", false, false, -1, theCol);
        assertEquals("Name", aBtn.getText());
        String aPath = ((ImageIcon)aBtn.getIcon()).getDescription();
        return aPath.substring(aPath.lastIndexOf('/') + 1);
    }

    /**
     * The first click sorts a column down, the next ones toggle up and down; another column
     * starts again at down and clears the first; a negative column is ignored.
     */
    @Test
    public void clicksToggleTheSortState()
    {
        assertEquals("", image(0));
        itsRenderer.setSelectedColumn(0);
        assertEquals("downarrow.gif", image(0));
        itsRenderer.setSelectedColumn(0);
        assertEquals("uparrow.gif", image(0));
        itsRenderer.setSelectedColumn(0);
        assertEquals("downarrow.gif", image(0));
        itsRenderer.setSelectedColumn(0);
        itsRenderer.setSelectedColumn(1);
        assertEquals("downarrow.gif", image(1));
        assertEquals("", image(0));
        itsRenderer.setSelectedColumn(0);
        assertEquals("downarrow.gif", image(0));
        itsRenderer.setSelectedColumn(-1);
        assertEquals("downarrow.gif", image(0));
        assertEquals("", image(1));
    }
}
