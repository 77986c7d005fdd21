package com.braderen.toolkit300.updater;

import java.awt.Frame;

import javax.swing.JDialog;

public class UpdateMsgDialog extends JDialog
{
    public static final int YES_OPTION = 0;
    public static final int LATER_OPTION = 1;

    public UpdateMsgDialog(Frame theOwner, String theHtml, boolean isModal, int theShowButtons)
    {
        super(theOwner, isModal);
    }

    public int showDlg()
    {
        return LATER_OPTION;
    }

    public boolean isRemindNever()
    {
        return false;
    }
}
