package com.braderen.toolkit300.utility;

import java.util.Observable;

/**
 * Holds a state flag and tells its observers each time it is set.
 */
public class ObjStateModel extends Observable
{
    private boolean itsState = false;

    public void setState(boolean theState)
    {
        itsState = theState;
        setChanged();
        notifyObservers(new Boolean(theState));
    }

    public boolean getState()
    {
        return itsState;
    }
}
