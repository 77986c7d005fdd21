package com.braderen.toolkit300.activation;

import java.awt.AWTEvent;
import java.awt.ActiveEvent;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.util.Locale;

/**
 *  ToolKit300 Splash Thread class.
 * The purpose is to update the progress bar, which is added in splash screen,
 * so as to notify the user that the application is getting ready.
 */

public class SplashUpdate extends Thread
{
  private SplashScreen itsScreen = null;

  /**
  * Constructor
  */
  public SplashUpdate(SplashScreen theScr)
  {
    itsScreen = theScr;
  }

  /**
  * Updates the progress bar until the splash screen reports initialisation,
  * then fills it and disposes the splash screen
  */
  @Override
  public void run()
  {
    int aCount = 10;

    // Show the wait cursor on the splash screen until the application is ready
    itsScreen.setCursor(new Cursor(Cursor.WAIT_CURSOR));

    // getInit is polled; nothing here wakes the waits early, so each check can lag by the wait
    // time.
    while(!itsScreen.getInit())
    {
      itsScreen.getProgressBar().update(itsScreen.getProgressBar().getGraphics());
      try
      {
        synchronized(this)
        {
          // Starting at 10, values run up to 20, then cycle 0 through 20.
          itsScreen.getProgressBar().setValue(aCount++ % 21);
          String aJavaVersion = System.getProperty("java.version");      
          // Only Java versions containing "1.3" pump events here; others repaint on a timer.
          if(aJavaVersion.toLowerCase(Locale.ENGLISH).indexOf("1.3") > -1)
          {
            EventQueue aSystemQueue = Toolkit.getDefaultToolkit().getSystemEventQueue();
            String aEvent = null;
            AWTEvent aNextEvent = null;
            // getNextEvent blocks until an event arrives, so the bar advances only as events come
            // in. Each event taken off the queue is dispatched here, as the event queue would.
            while((aEvent = (aNextEvent = aSystemQueue.getNextEvent()).paramString()) != null)
            {
              if(aNextEvent instanceof ActiveEvent)
                ((ActiveEvent)aNextEvent).dispatch();
              else if(aNextEvent.getSource() instanceof Component)
                ((Component)aNextEvent.getSource()).dispatchEvent(aNextEvent);
              // Move the progress bar on every event, not only on mouse movement
              if(!itsScreen.getInit())
              {
                itsScreen.getProgressBar().setValue(aCount++ % 21);
                itsScreen.getProgressBar().update(itsScreen.getProgressBar().getGraphics());
                if(aEvent.indexOf("FOCUS_GAINED") != -1)
                {
                  itsScreen.update(itsScreen.getGraphics());
                  break;
                }
                else{
                  continue;
                }
              }
              else{
                break;
              }
            }
          }
          else
          {
            while(!itsScreen.getInit())
            {
              itsScreen.getProgressBar().setValue(aCount++ % 21);
              itsScreen.getProgressBar().update(itsScreen.getProgressBar().getGraphics());
              // wait needs the monitor of this, hence the synchronized block; without it wait
              // throws IllegalMonitorStateException.
              wait(150);
              itsScreen.update(itsScreen.getGraphics());
            }
          }
          wait(200); 
        }
      }
      catch(InterruptedException theExcp)
      {
        // An interrupt does not end the thread; the outer loop continues until getInit is true.
        System.out.println("Excp in thread");
      }
    }
    // Shows a full bar before disposing of the splash screen.
    itsScreen.getProgressBar().setValue(itsScreen.getProgressBar().getMaximum());
    itsScreen.dispose();
  }
}
