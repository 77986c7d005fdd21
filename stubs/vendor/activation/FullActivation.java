/*
 * STAND-IN for the vendor's full (permanent) activation class, which is not part of this
 * toolkit. The toolkit loads it by reflection (FULLACT_CLASS_NAME, from the toolkit jar's
 * FRET_ACT entry). This stand-in refuses every key; its machine ID is computed from this machine.
 */
package vendor.activation;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class FullActivation
{
    private boolean itsOSSpecific;
    private String itsMessage = "";

    public FullActivation(int theSeed1, int theSeed2, int theOffset1, int theOffset2, boolean theOSSpecific)
    {
        itsOSSpecific = theOSSpecific;
    }

    /**
     * Checks a permanent activation key: always refused here.
     */
    public Boolean isCopied(String theKey)
    {
        itsMessage = "The activation key \"" + theKey + "\" is not valid for this computer.";
        return Boolean.FALSE;
    }

    public String getMessage()
    {
        return itsMessage;
    }

    public Long getKey()
    {
        return new Long(getMachineID().longValue() ^ 0x5DEECE66DL);
    }

    /**
     * A positive number derived from the host name and the network hardware addresses.
     */
    public Long getMachineID()
    {
        StringBuffer aBuf = new StringBuffer();
        try
        {
            aBuf.append(InetAddress.getLocalHost().getHostName());
            Enumeration aEnum = NetworkInterface.getNetworkInterfaces();
            while (aEnum != null && aEnum.hasMoreElements())
            {
                byte[] aMac = ((NetworkInterface)aEnum.nextElement()).getHardwareAddress();
                if (aMac != null)
                {
                    for (int i = 0; i < aMac.length; i++)
                    {
                        aBuf.append(aMac[i]);
                    }
                }
            }
        }
        catch (Exception theExcp)
        {
            aBuf.append(System.getProperty("user.name"));
        }
        long aID = 1125899906842597L;
        String aStr = aBuf.toString();
        for (int i = 0; i < aStr.length(); i++)
        {
            aID = 31 * aID + aStr.charAt(i);
        }
        return new Long((aID & 0x7FFFFFFFFFFFL) % 1000000000L + 1);
    }

    public Boolean isOSSpecificKeys()
    {
        return new Boolean(itsOSSpecific);
    }
}
