package com.braderen.toolkit300.activation;

import javax.swing.JProgressBar;
import javax.swing.JWindow;

/**
 * The product's splash screen: its splash image over a progress bar.
 */
public class SplashScreen extends JWindow
{
    private JProgressBar itsProgressBar = new JProgressBar(0, 20);
    private volatile boolean isInit = false;

    public boolean getInit()
    {
        return isInit;
    }

    public void setInit(boolean theInit)
    {
        isInit = theInit;
    }

    public JProgressBar getProgressBar()
    {
        return itsProgressBar;
    }
}
