package com.braderen.toolkit300.data;

/**
 * State of a task that a progress dialog follows.
 */
public interface IProgressBarModel
{
    public int getMinimum();

    public int getMaximum();

    public int getValue();

    public String getMessage();

    public void setMessage(String theMessage);

    public boolean isDone();

    public void setDone();

    public boolean isIntrupted();

    public void setIntrupted(boolean isIntrupted);
}
