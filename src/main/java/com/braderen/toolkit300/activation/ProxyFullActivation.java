package com.braderen.toolkit300.activation;

import com.braderen.toolkit300.a.a;
import com.braderen.toolkit300.activation.gui.GeneralParentFrame;
import com.braderen.toolkit300.activation.gui.MessageDlg;
import com.braderen.toolkit300.utility.Debug;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import javax.swing.JDialog;

/**
 *  ToolKit300 Proxy Full Activation Class. Proxy class placed for calling the full
 *  activation functionality, which is loaded from a separate jar file and invoked
 *  through reflection.
 */

public class ProxyFullActivation
{
  /**
   * Stays null if loading or construction fails; every method below then fails inside its try and
   * returns its default.
   */
  private Object itsFullActivation;
  private JDialog itsParent = null;
  
  /**
  * Constructor
  */
  public  ProxyFullActivation()
  {
    // Runs outside the try, so a missing resource or a path without "http" makes this constructor
    // throw.
    String aJarPath = calJarPath();
    String aJarName = Application.RES_FILES.getString("TOOLKIT_JARFILE");
    a aClassLoader = new a(aJarPath);
    aClassLoader.setJarName(aJarName);
    try
    {
      aClassLoader.setFileName(Application.RES_FILES.getString("FRET_ACT"));  
      Class aFullActivationClass =aClassLoader.loadClass(Application.RES_FILES.getString("FULLACT_CLASS_NAME"));
      // Must match the loaded class's public constructor exactly; getConstructor matches primitive
      // parameter types, not their wrappers.
      Class[] aConsParams = {int.class,int.class, int.class, int.class, boolean.class};
      Object[] aConsArg = {new Integer(Application.SEED_NUM1), new Integer(Application.SEED_NUM2),
                           new Integer(Application.OFFSET1), new Integer(Application.OFFSET2), new Boolean(Application.IS_OSSPECIFIC)};
      Constructor aCons =aFullActivationClass.getConstructor(aConsParams);
      itsFullActivation = aCons.newInstance(aConsArg);
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }      
  }

  /************************************************************************
    Description: Calculates the path to get the proper bin folder
  *************************************************************************/
  private String calJarPath()
  {
    String aFileSep = System.getProperty("file.separator");
    String aJarPath = System.getProperty("user.dir") + aFileSep;  
    ClassLoader aClassLoader = getClass().getClassLoader();
    // getPath returns a URL path, which always uses "/"; the trimming below relies on that.
    String aLocation = aClassLoader.getResource(Application.RES_FILES.getString("TK_RESOURCE")).getPath();
    // On Mac OS X 10.5 the Java Web Start cache lies under the user's Library folder
    if (System.getProperty("os.name").equalsIgnoreCase("Mac OS X") && 
                    System.getProperty("os.version").indexOf("10.5") != -1){
      aJarPath = System.getProperty("user.home") + aFileSep + "Library" + aFileSep + "Caches" + aFileSep+
                 "Java" + aFileSep+ "Cache" + aFileSep + "Javaws" +  aFileSep;
    }
    // The path must contain "http", else substring(-1) throws. Example: ".../http/a/b/c" becomes
    // the cache root + "http/a", dropping the last two segments.
    aLocation = aJarPath + aLocation.substring(aLocation.indexOf("http"));
    aLocation =  aLocation.substring(0, aLocation.lastIndexOf("/"));
    aLocation = aLocation.substring(0, aLocation.lastIndexOf("/"));
    return aLocation;
  }
  
  /**
  * Aim: To obtain the loaded full activation object (null when loading failed)
  */
  public Object getFullActivation()
  {
    return itsFullActivation;
  }

  public void setParent(JDialog theDialog)
  {
    itsParent = theDialog;
  }

  /**
  * Aim : To validate the key-ID pair entered by the user
  * @param the User entered key
  * @return True, if the key-ID pair is valid; False, if the key-ID pair is invalid
  */
  public boolean isValidKeyIDPair(String theUserKey)
  {
    boolean isCopied = false;
    try
    {
      Class[] aMethodParam = {Class.forName("java.lang.String")};
      Object[] aMethodArgs = {theUserKey};
      // getDeclaredMethod finds only methods declared on the loaded class itself, not inherited
      // ones; the name comes from the resource bundle.
      Method aMethod = itsFullActivation.getClass().getDeclaredMethod(Application.RES_FILES.getString("IS_COPIED_METHOD"), aMethodParam);
      Object aReturnVal = aMethod.invoke(itsFullActivation,aMethodArgs);
      // The invoked method must return a Boolean, else the cast throws and false is returned.
      isCopied = ((Boolean)aReturnVal).booleanValue();
      
      aMethod = itsFullActivation.getClass().getDeclaredMethod(Application.RES_FILES.getString("GET_MESSAGE_METHOD"), null);
      String aMessage = (String)aMethod.invoke(itsFullActivation,null);

      MessageDlg aMsgDlg = null;
      // Both outcomes show the message supplied by the loaded object.
      if(isCopied){
        aMsgDlg = new	MessageDlg(new GeneralParentFrame(), (String)Application.PROD_INFO_HASHMAP.get("appTitle"), aMessage);
      }
      else{
        aMsgDlg = new	MessageDlg(new GeneralParentFrame(), (String)Application.PROD_INFO_HASHMAP.get("appTitle"), aMessage);
      }
      aMsgDlg.showDialog();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    return isCopied;
  }

  /**
  * Aim : To obtain the key for encryption
  * @return key for encryption
  */
  public long getKey()
  {
    // Returned as 0 when the reflective call fails.
    long aKey = 0;
    try
    {
      Method aMethod = itsFullActivation.getClass().getDeclaredMethod(Application.RES_FILES.getString("GET_KEY_METHOD"), null);
      Object aReturnVal = aMethod.invoke(itsFullActivation,null);
      aKey = ((Long)aReturnVal).longValue();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    return aKey;
  }
  
  /**
  * Aim: To obtain the machine ID
  * @return machine ID
  */
  public long getMachineID()
  {
    long aMachineId = 0;
    try
    {
      Method aMethod = itsFullActivation.getClass().getDeclaredMethod(Application.RES_FILES.getString("GET_MACHINEID_METHOD"), null);
      Object aReturnVal = aMethod.invoke(itsFullActivation,null);
      aMachineId = ((Long)aReturnVal).longValue();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    try
    {
      // The machine ID is written out only if MID.txt already exists
      File aFile =new File(System.getProperty("user.dir") + System.getProperty("file.separator") + "MID.txt");
      if(aFile.exists())
	    {
        // Overwrites the file with three lines: OS name, OS version and the ID, which is 0 if the
        // call above failed.
        FileOutputStream aFileOut = new FileOutputStream(aFile);
        boolean aAutoFlush = true;
        PrintWriter aOut = new PrintWriter(aFileOut, aAutoFlush);
        aOut.println(System.getProperty("os.name"));
        aOut.println(System.getProperty("os.version"));
        aOut.println(aMachineId);	
        aOut.close();
        aFileOut.close();
     	  Debug.println("M"+ aMachineId + "ID");
	    }
    }
    catch (Exception theExcp)
    {
     	theExcp.printStackTrace();
    }
    return aMachineId;
  }
}
