/*
 * A task's thread writes the message and completion flags while a progress dialog reads them. The
 * volatile fields make each write visible to the other thread without locking. The range is fixed
 * at construction, 0 to 100 by default. The value starts at the minimum, and only setDone moves
 * it, straight to the maximum.
 */
package com.braderen.toolkit300.data;

/**
 * Progress state shared between a task's thread and its progress dialog.
 */
public class DefaultProgressBarModel implements IProgressBarModel
{
    private int itsMinimum;
    private int itsMaximum;
    private volatile int itsValue;
    private volatile String itsMessage = "";
    private volatile boolean isDone = false;
    private volatile boolean isIntrupted = false;

    public DefaultProgressBarModel()
    {
        this(0, 100);
    }

    public DefaultProgressBarModel(int theMinimum, int theMaximum)
    {
        itsMinimum = theMinimum;
        itsMaximum = theMaximum;
        itsValue = theMinimum;
    }

    public int getMinimum()
    {
        return itsMinimum;
    }

    public int getMaximum()
    {
        return itsMaximum;
    }

    public int getValue()
    {
        return itsValue;
    }

    public String getMessage()
    {
        return itsMessage;
    }

    public void setMessage(String theMessage)
    {
        itsMessage = theMessage;
    }

    public boolean isDone()
    {
        // An interrupted task counts as done as well, so a dialog waiting on isDone stops whether
        // the task finished or was interrupted.
        return isDone || isIntrupted;
    }

    public void setDone()
    {
        // The value is written before the flag, so a reader that sees isDone true through these
        // volatile fields also sees the full bar.
        itsValue = itsMaximum;
        isDone = true;
    }

    public boolean isIntrupted()
    {
        return isIntrupted;
    }

    public void setIntrupted(boolean theIntrupted)
    {
        isIntrupted = theIntrupted;
    }
}
