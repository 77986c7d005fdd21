package com.braderen.toolkit300.activation.data;

import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.activation.ICrypt;
import com.braderen.toolkit300.activation.utility.ActivationInfoParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * The activation state of this installation: the licence server's last answer as it came
 * (encrypted in parts with the server's private key), the values parsed from it together with the
 * values the security manager sets, and the validation status. It is kept in the ACTINFO_FILE of
 * the data folder. The answer's values count only as its parts give them: reading the file back
 * decrypts the parts again with the public key, and a file whose parts do not decrypt to an answer
 * for this machine ID counts as no file at all.
 */
public class ActivationModel
{
    /**
     * The only classes the file may hold.
     */
    private static final List FILE_CLASSES = Arrays.asList(new String[]{"[Ljava.lang.String;",
        "java.util.HashMap", "java.lang.Integer", "java.lang.Number", "java.lang.Boolean"});
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private String itsMachineId;
    private ICrypt itsCrypt;
    private String itsFileName;
    private String[] itsEncryptedParts = new String[0];
    private HashMap itsActivationInfoMap = new HashMap();
    private int itsValidationStatus = 0;

    public ActivationModel(String theMachineId, ICrypt theCrypt)
    {
        itsMachineId = theMachineId;
        itsCrypt = theCrypt;
        String aSep = System.getProperty("file.separator");
        itsFileName = System.getProperty("user.dir") + aSep + Application.RES_FILES.getString("DATA_FOLDER") + aSep
            + Application.RES_FILES.getString("ACTINFO_FILE");
        readActInfo();
    }

    /**
     * Registered when the stored answer decrypts, is for this machine ID and its Status is 100 or
     * 108 (permanent).
     */
    public boolean isRegistered()
    {
        HashMap aMap = decryptParts();
        if (aMap == null || !itsMachineId.equals(aMap.get("MachineID")))
        {
            return false;
        }
        return "100".equals(aMap.get("Status")) || "108".equals(aMap.get("Status"));
    }

    /**
     * The answer's values and the values set with setValueInAppInfoMap, in one map.
     */
    public HashMap getActivationInfoMap()
    {
        return itsActivationInfoMap;
    }

    public void setValueInAppInfoMap(String theKey, Object theValue)
    {
        itsActivationInfoMap.put(theKey, theValue);
    }

    /**
     * @return the Status of the answer, 0 when it has none
     */
    public int getRegisStatus()
    {
        try
        {
            return Integer.parseInt(getValue("Status").trim());
        }
        catch (Exception theExcp)
        {
            return 0;
        }
    }

    /**
     * The stored validation status, but 109 (expired) for a stored 100 whose activation needs its
     * update by the dates and interval of the server's answer, as its parts decrypt.
     */
    public int getValidationStatus()
    {
        if (itsValidationStatus == 100)
        {
            HashMap aAnswer = decryptParts();
            if (aAnswer == null || needActivationUpdate(aAnswer))
            {
                return 109;
            }
        }
        return itsValidationStatus;
    }

    public void setValidationStatus(int theStatus)
    {
        itsValidationStatus = theStatus;
    }

    /**
     * The activation must be checked with the server again when ActInter days have passed since
     * ReqDate, when either is missing, or when the clock shows a time before ReqDate (then
     * DateChange is set).
     */
    public boolean needActivationUpdate()
    {
        return needActivationUpdate(itsActivationInfoMap);
    }

    private boolean needActivationUpdate(HashMap theInfoMap)
    {
        try
        {
            Date aReqDate = new Date(Long.parseLong(String.valueOf(theInfoMap.get("ReqDate")).trim()));
            Date aToday = new Date();
            if (aToday.before(aReqDate))
            {
                setValueInAppInfoMap("DateChange", Boolean.TRUE);
                return true;
            }
            return getDaysDiff(aReqDate, aToday) >= Integer.parseInt(String.valueOf(theInfoMap.get("ActInter")).trim());
        }
        catch (Exception theExcp)
        {
            return true;
        }
    }

    /**
     * @return the value as text, "" when there is none
     */
    public String getValue(String theKey)
    {
        Object aValue = itsActivationInfoMap.get(theKey);
        return aValue == null ? "" : aValue.toString();
    }

    /**
     * Keeps a new answer: its encrypted parts and the map parsed from them.
     */
    public void setValues(String[] theEncryptedParts, HashMap theInfoMap)
    {
        itsEncryptedParts = theEncryptedParts;
        itsActivationInfoMap.putAll(theInfoMap);
    }

    public void setActivationInfo(String[] theEncryptedParts)
    {
        itsEncryptedParts = theEncryptedParts;
    }

    public void saveActInfo()
    {
        try
        {
            File aFile = new File(itsFileName);
            aFile.getParentFile().mkdirs();
            ObjectOutputStream aOOS = new ObjectOutputStream(new FileOutputStream(aFile));
            aOOS.writeObject(itsEncryptedParts);
            aOOS.writeObject(itsActivationInfoMap);
            aOOS.writeInt(itsValidationStatus);
            aOOS.close();
        }
        catch (Exception theExcp)
        {
            theExcp.printStackTrace();
        }
    }

    /**
     * @return the whole days from theFrom to theTo, negative when theTo comes first
     */
    public static int getDaysDiff(Date theFrom, Date theTo)
    {
        return (int)((theTo.getTime() - theFrom.getTime()) / DAY_MILLIS);
    }

    /**
     * Reads the file; its stored values are kept only when its parts decrypt to an answer for
     * this machine ID, and the decrypted values replace the stored ones.
     */
    private void readActInfo()
    {
        File aFile = new File(itsFileName);
        if (!aFile.exists())
        {
            return;
        }
        try
        {
            ObjectInputStream aOIS = new ObjectInputStream(new FileInputStream(aFile))
            {
                protected Class resolveClass(ObjectStreamClass theDesc) throws IOException, ClassNotFoundException
                {
                    if (!FILE_CLASSES.contains(theDesc.getName()))
                    {
                        throw new InvalidClassException(theDesc.getName(), "Unexpected class in activation info file");
                    }
                    return super.resolveClass(theDesc);
                }
            };
            String[] aParts = (String[])aOIS.readObject();
            HashMap aMap = (HashMap)aOIS.readObject();
            int aValidationStatus = aOIS.readInt();
            aOIS.close();
            itsEncryptedParts = aParts;
            HashMap aAnswer = decryptParts();
            if (aAnswer == null || !itsMachineId.equals(aAnswer.get("MachineID")))
            {
                itsEncryptedParts = new String[0];
                return;
            }
            aMap.putAll(aAnswer);
            itsActivationInfoMap = aMap;
            itsValidationStatus = aValidationStatus;
        }
        catch (Exception theExcp)
        {
            itsEncryptedParts = new String[0];
            theExcp.printStackTrace();
        }
    }

    /**
     * @return the answer held in the encrypted parts, null when there is none or a part does not
     *         decrypt with the public key
     */
    private HashMap decryptParts()
    {
        if (itsEncryptedParts == null || itsEncryptedParts.length == 0)
        {
            return null;
        }
        StringBuffer aBuf = new StringBuffer();
        for (int i = 0; i < itsEncryptedParts.length; i++)
        {
            String aPart = itsEncryptedParts[i] == null ? null : itsCrypt.decrypt(itsEncryptedParts[i]);
            if (aPart == null)
            {
                return null;
            }
            aBuf.append(aPart);
        }
        return new ActivationInfoParser().parse(aBuf.toString());
    }
}
