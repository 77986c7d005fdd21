/*
 * Wraps a time-activation object that is created by reflection from a class named in the RES_FILES
 * resource bundle, loaded from the jar folder that calJarPath works out. checkKeyValidity passes
 * the user's key to that object, shows its message, and on success sets Application.MODE to 2.
 * checkStatus reads the activation file (an int mode and, for mode 2, a serialized
 * TimeActivationParam handed to the object), asks the object for its status, then rewrites the
 * file through writeActivationInfo. During reading, only TimeActivationParam and the types
 * reachable from its serializable fields and superclasses may be resolved.
 */
package com.braderen.toolkit300.activation;

import com.braderen.toolkit300.a.a;
import com.braderen.toolkit300.activation.gui.GeneralParentFrame;
import com.braderen.toolkit300.activation.gui.MessageDlg;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectStreamField;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.JDialog;

/**
 *  ToolKit300 Proxy Time Activation Class. Proxy class placed for calling the time
 *  activation functionality, which is loaded from a separate jar file and invoked
 *  through reflection.
 */
public class ProxyTimeActivation
{
  /**
   * Stays null when init fails; every reflective call through it then throws inside a try block,
   * and that exception is caught and printed.
   */
  private Object itsTimeActivation = null;
  private JDialog itsParentFrame = null;
  /**
   * Result of the last key or status check; writeActivationInfo stores mode 2 when it is true and
   * 1 otherwise.
   */
  private boolean isTimeActivate = false;
  /**
   * When true, a successful key check adds the relaunch note from RES_MSG to the shown message.
   */
  private boolean isAppRunning = false;

  /**
  * Constructor
  */
  public ProxyTimeActivation(JDialog theFrame, boolean theAppRunning)
  {
    isAppRunning = theAppRunning;
    init();	  
    itsParentFrame = theFrame;
  }
  
  /**
  * Initializes a real time activation class which does actual time activation
  * stuff
  */  
  private void init()
  {
    boolean aStatus = false;
    String aJarPath =calJarPath();
    String aJarName = Application.RES_FILES.getString("TOOLKIT_JARFILE");
    
    a aClassLoader = new a(aJarPath);
    aClassLoader.setJarName(aJarName);
    try
    {
      aClassLoader.setFileName(Application.RES_FILES.getString("TAG_ACT"));
      Class aTimeActivationClass = aClassLoader.loadClass(Application.RES_FILES.getString("TIMEACT_CLASS_NAME"));
      // The loaded class needs a public no-argument constructor; any failure leaves
      // itsTimeActivation null.
      itsTimeActivation= (Object)aTimeActivationClass.newInstance();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
  * Aim: To obtain the loaded time activation object (null when loading failed)
  */
  public Object getTimeActivation()
  {
    return itsTimeActivation;
  }

  /**
  * Aim: To check the code that is entered by the user. The code is the activation code
  * @param theKey key entered by the user
  */
  public boolean checkKeyValidity(String theKey, JDialog aParentDialog)
  {
    try
    {
      String aTimeActivationType = (String)Application.PROD_INFO_HASHMAP.get("timeact");
      // Only for the "PD" activation type is the trimmed key run through TimeActCryptor with the
      // batch number before the check; other types pass the key exactly as entered.
      if(aTimeActivationType != null && aTimeActivationType.toUpperCase(Locale.ENGLISH).equals("PD")) {
        TimeActCryptor aTimeCryptor = new TimeActCryptor();
        theKey = aTimeCryptor.encodeDecode(theKey.trim(), false, 
                                           (String)Application.PROD_INFO_HASHMAP.get("BatchNo"));
      }
      Class[] aMethodParam = {Class.forName("java.lang.String")};
      Object[] aMethodArgs = {theKey};
      
      // getDeclaredMethod finds only methods declared on the loaded class itself, not inherited
      // ones, and the method must take exactly one String.
      Method aMethod = itsTimeActivation.getClass().getDeclaredMethod(Application.RES_FILES.getString("CHECK_KEYVALIDITY_METHOD"), aMethodParam); 
      Object aReturnVal = aMethod.invoke(itsTimeActivation, aMethodArgs);
      // The method must return a Boolean; storing it here lets a later writeActivationInfo record
      // the mode.
      isTimeActivate = ((Boolean)aReturnVal).booleanValue();

      aMethod = itsTimeActivation.getClass().getDeclaredMethod(Application.RES_FILES.getString("GET_MESSAGE_METHOD"), null);
      String aMessage = (String)aMethod.invoke(itsTimeActivation,null);

      if(isTimeActivate)
      {
        // 2 is the same value readActivationInfo treats as time activation.
        Application.MODE = 2;
        if(isAppRunning){
          aMessage += "\n" + Application.RES_MSG.getString("FULL_ACT_RELAUNCH");
        }

        MessageDlg aMsgDlg = new MessageDlg(aParentDialog, (String)Application.PROD_INFO_HASHMAP.get("appTitle"), 
                            aMessage);
        aMsgDlg.showDialog();
      }
      else
      {
        // On failure the dialog also gets the contact-us label and the path of the offline contact
        // page under user.dir and the data folder.
        MessageDlg aMsgDlg = new MessageDlg(aParentDialog, (String)Application.PROD_INFO_HASHMAP.get("appTitle"), 
                            aMessage, Application.RES_FILES.getString("CONTACT_US"),
                        System.getProperty("user.dir") +
                        System.getProperty("file.separator") +
                        Application.RES_FILES.getString("DATA_FOLDER") + 
                        System.getProperty("file.separator") +
                        Application.RES_FILES.getString("OFFLINE_CONTACT_US"));
        aMsgDlg.showDialog();
      }
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    return isTimeActivate;
  }
  
  /**
  * Aim: This method returns the activation status of the product.
  *         true - product is activated
  *         false- product is not activated
  */
  public boolean checkStatus()
  {
  // A missing or unreadable file yields mode 1, which skips the status query, so isTimeActivate
  // keeps its previous value.
  int aMode = readActivationInfo();
  if(aMode == 2){
    try{
      Method aMethod = itsTimeActivation.getClass().getDeclaredMethod(Application.RES_FILES.getString("CHECK_STATUS_METHOD"), null);
      Object aReturnVal = aMethod.invoke(itsTimeActivation,null);
      isTimeActivate = ((Boolean)aReturnVal).booleanValue();
    }
    catch(Exception theExcep)
    {
      theExcep.printStackTrace();
      if(itsParentFrame == null) {
        itsParentFrame = new JDialog();
      }
      MessageDlg aDlg = new MessageDlg(new GeneralParentFrame(), 
                                       (String)Application.PROD_INFO_HASHMAP.get("appTitle"), 
                                       (String)Application.PROD_INFO_HASHMAP.get("appName")+ " "+ 
                                       Application.RES_MSG.getString("Premature_Expire"));
      aDlg.showDialog();
    }
   }
   // The file is rewritten on every call, whichever mode was read.
   writeActivationInfo();
   return isTimeActivate;
  }

  /**
  * Reads the activation mode from the activation file; for time activation the
  * stored parameters are handed to the time activation object.
  */
  private int readActivationInfo()
  {
    // Stays 1 when the file is absent or its first int cannot be read, since the catch below is
    // empty.
    int aMode = 1;
    boolean aStatus = false;
    FileInputStream aFIS = null;
    ObjectInputStream aOIS = null;
    File aFile = new File(Application.ACTIVATION_FILE_NAME);
    if(aFile.exists()){
      try{
        aFIS = new FileInputStream(aFile);
        // Rejects any class outside the TimeActivationParam type graph while the stream resolves
        // it, before an object of that class is built.
        aOIS = new ObjectInputStream(aFIS) {
          protected Class resolveClass(ObjectStreamClass theDesc) throws IOException, ClassNotFoundException
          {
            Class aClass = super.resolveClass(theDesc);
            if(!isActivationParamType(aClass)){
              throw new InvalidClassException(theDesc.getName(), "Unexpected class in activation file");
            }
            return aClass;
          }
        };
        // The file holds the mode first and then the parameter object, in the order
        // writeActivationInfo writes them.
        aMode = aOIS.readInt();
      }
      catch(Exception e){
      }
    }
    if(aMode == 2){
      try{
        TimeActivationParam aTimeObj = (TimeActivationParam)aOIS.readObject();
        aOIS.close();
        aFIS.close();
        // The setter is looked up with the exact class named by TIMEACTPARAM_CLASS_NAME as its
        // parameter type.
        Class[] aMethodParam = {Class.forName(Application.RES_FILES.getString("TIMEACTPARAM_CLASS_NAME"))};
        Object[] aArg = {aTimeObj};
        Method aMethod = itsTimeActivation.getClass().getDeclaredMethod(Application.RES_FILES.getString("SET_TIMEACTPARAM_METHOD"), aMethodParam);
        aMethod.invoke(itsTimeActivation,aArg);
      }
      catch(Exception e){
        e.printStackTrace();
      }
    }
    return aMode;
  }

  /**
  * Returns true if the class is TimeActivationParam or one of the types
  * reachable through its serializable fields and superclasses.
  */
  private static boolean isActivationParamType(Class theClass)
  {
    // Breadth-first worklist that grows while it is iterated; the contains checks keep any type
    // from being queued twice, so the loop ends.
    List aTypes = new ArrayList();
    aTypes.add(TimeActivationParam.class);
    for(int i = 0; i < aTypes.size(); i++){
      Class aType = (Class)aTypes.get(i);
      if(aType == theClass){
        return true;
      }
      ObjectStreamClass aDesc = ObjectStreamClass.lookup(aType);
      // lookup returns null for classes that are not serializable, so their superclass and fields
      // are not followed.
      if(aDesc == null){
        continue;
      }
      Class aSuper = aType.getSuperclass();
      if(aSuper != null && !aTypes.contains(aSuper)){
        aTypes.add(aSuper);
      }
      ObjectStreamField[] aFields = aDesc.getFields();
      for(int j = 0; j < aFields.length; j++){
        // Also queues array component types: a long[][] field adds long[][] and long[], while long
        // itself is skipped as primitive.
        for(Class aFieldType = aFields[j].getType(); aFieldType != null; aFieldType = aFieldType.getComponentType()){
          if(!aFieldType.isPrimitive() && !aTypes.contains(aFieldType)){
            aTypes.add(aFieldType);
          }
        }
      }
    }
    return false;
  }

  /**
  * Aim: To write the activation info to file.
  */
  public void writeActivationInfo()
  {
    try
    {
      File aFile = new File(Application.ACTIVATION_FILE_NAME);
      FileOutputStream aFOS = new FileOutputStream(aFile);
      ObjectOutputStream aOOS = new ObjectOutputStream(aFOS);
      if(isTimeActivate){
        aOOS.writeInt(2);
      }
      else{
        aOOS.writeInt(1);
      }
      // The parameter object is written even for mode 1, though readActivationInfo reads it back
      // only for mode 2.
      Method aMethod = itsTimeActivation.getClass().getDeclaredMethod(Application.RES_FILES.getString("GET_TIMEACTPARAM_METHOD"), null);
      TimeActivationParam aReturnVal = (TimeActivationParam)aMethod.invoke(itsTimeActivation,null);
                 
      aOOS.writeObject(aReturnVal);
      aOOS.close();
      aFOS.close();
    }
    catch(Exception exception)
    {
      exception.printStackTrace();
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
    String aLocation = aClassLoader.getResource(Application.RES_FILES.getString("TK_RESOURCE")).getPath();
    // On Mac OS X 10.5 the Java Web Start cache lies under the user's Library folder
    if (System.getProperty("os.name").equalsIgnoreCase("Mac OS X") && 
                    System.getProperty("os.version").indexOf("10.5") != -1){
      aJarPath = System.getProperty("user.home") + aFileSep + "Library" + aFileSep + "Caches" + aFileSep+
                 "Java" + aFileSep+ "Cache" + aFileSep + "Javaws" +  aFileSep;
    }
    // Keeps the resource path from its first "http" onward, prefixed by the base folder, then cuts
    // two trailing segments: "/home/u/" with ".../http/host/app/lib/res.txt" becomes
    // "/home/u/http/host/app/lib/res.txt", then "/home/u/http/host/app/lib", then
    // "/home/u/http/host/app".
    aLocation = aJarPath + aLocation.substring(aLocation.indexOf("http"));
    aLocation =  aLocation.substring(0, aLocation.lastIndexOf("/"));
    aLocation = aLocation.substring(0, aLocation.lastIndexOf("/"));
    return aLocation;
  }
}
