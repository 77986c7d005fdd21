package com.braderen.toolkit300.utility;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;

/**
 * Base of the toolkit's modal dialogs with an OK and a Cancel button. Subclasses build their
 * components and layout, and handle the buttons in actions().
 */
public abstract class AbstractDlg extends JDialog
{
    protected JButton itsOkBtn;
    protected JButton itsCancelBtn;
    /**
     * What showDlg() returns; subclasses set it from their actions.
     */
    protected int itsOption;

    public AbstractDlg(JDialog theParent, String theTitle)
    {
        super(theParent, theTitle, true);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }

    /**
     * Creates the OK and Cancel buttons; both report to actions().
     */
    protected void initializeComponents()
    {
        ActionListener aListener = new ActionListener()
        {
            public void actionPerformed(ActionEvent theEvent)
            {
                actions(theEvent);
            }
        };
        itsOkBtn = new JButton("OK");
        itsOkBtn.addActionListener(aListener);
        itsCancelBtn = new JButton("Cancel");
        itsCancelBtn.addActionListener(aListener);
        getRootPane().setDefaultButton(itsOkBtn);
    }

    protected abstract void setLayout();

    protected abstract void actions(ActionEvent theEvent);

    /**
     * Packs the dialog, then sizes it to the given width and height, or to at least them when
     * isMinimum, and centres it on its parent.
     */
    public void pack(int theWidth, int theHeight, boolean isMinimum)
    {
        pack();
        Dimension aSize = getSize();
        if (isMinimum)
        {
            setSize(Math.max(aSize.width, theWidth), Math.max(aSize.height, theHeight));
        }
        else if (theWidth > 0 && theHeight > 0)
        {
            setSize(theWidth, theHeight);
        }
        Window aOwner = getOwner();
        setLocationRelativeTo(aOwner != null && aOwner.isShowing() ? aOwner : null);
    }

    /**
     * Shows the dialog and returns its option once it is closed.
     */
    public int showDlg()
    {
        setVisible(true);
        return itsOption;
    }
}
