package com.braderen.toolkit300.a;

public class a extends ClassLoader
{
    public a(String theFolder)
    {
    }

    public void setJarName(String theJarName)
    {
    }

    public void setFileName(String theFileName)
    {
    }
}
