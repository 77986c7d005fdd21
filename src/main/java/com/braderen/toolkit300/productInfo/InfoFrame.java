package com.braderen.toolkit300.productInfo;

import java.util.HashMap;

import javax.swing.JFrame;

public class InfoFrame extends JFrame
{
    private HashMap itsHashtable = new HashMap();

    public HashMap getHashtable()
    {
        return itsHashtable;
    }

    public MiscParamPanel getMiscParamPanel()
    {
        return null;
    }
}
