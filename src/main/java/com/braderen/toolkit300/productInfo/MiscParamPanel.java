package com.braderen.toolkit300.productInfo;

import javax.swing.JPanel;

public class MiscParamPanel extends JPanel
{
    public void generateOutputFile()
    {
    }
}
