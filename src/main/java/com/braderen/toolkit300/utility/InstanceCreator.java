package com.braderen.toolkit300.utility;

import java.lang.reflect.Constructor;

/**
 * Creates objects of classes known by name.
 */
public class InstanceCreator
{
    /**
     * @return the new object, or null when the class or its constructor cannot be used
     */
    public static Object createObj(String theClassName, Object[] theArgs, Class[] theArgTypes)
    {
        try
        {
            Constructor aConstructor = Class.forName(theClassName).getConstructor(theArgTypes);
            return aConstructor.newInstance(theArgs);
        }
        catch (Exception theExcp)
        {
            theExcp.printStackTrace();
            return null;
        }
    }
}
