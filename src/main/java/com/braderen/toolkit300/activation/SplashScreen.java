package com.braderen.toolkit300.activation;

import java.awt.BorderLayout;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;

/**
 * The product's splash screen: its splash image over a progress bar. It shows itself when
 * built; SplashUpdate moves the bar and disposes it once the start marks it initialised.
 */
public class SplashScreen extends JWindow
{
    private JProgressBar itsProgressBar = new JProgressBar(0, 20);
    private volatile boolean isInit = false;

    public SplashScreen()
    {
        URL aSplashURL = getClass().getClassLoader().getResource((String)Application.PROD_INFO_HASHMAP.get("SplScrFileName"));
        getContentPane().add(new JLabel(new ImageIcon(aSplashURL)), BorderLayout.CENTER);
        getContentPane().add(itsProgressBar, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(null);
        setVisible(true);
    }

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
