package com.braderen.toolkit300.updater;

import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.data.InternetSettings;
import com.braderen.toolkit300.manager.InternetSettingMng;
import com.braderen.toolkit300.utility.Debug;
import com.braderen.toolkit300.utility.FileExtractor;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

/**
 * This class is responsible for launching the JNLP based on the Forceupdate boolean
 * and verify the versions and update the boolean
 */
public class JWSLauncher
{
    private float itsServerVersion        = 1.0f;
    private URLConnection itsURLCon       = null;
    private InputStream itsInputStream;
    private String itsUsrHome             = System.getProperty("user.home");
    private String itsUsrDir              = "";
    private String itsFileSep             = System.getProperty("file.separator");
    private HashMap itsProdHashMap;
    private String itsServerPath          = "";
    private InternetSettingMng itsInternetSettingMng;
    private boolean isOnline              = true;
    public int itsToShowBtnPanel          = 1;

    public JWSLauncher()
    {
        itsServerPath = readServerPath();

        // In case of WINDOWS (0) or LINUX (2)
        if((Application.OS_NAME == 0) || (Application.OS_NAME == 2))
        {
            itsUsrDir = System.getProperty("user.dir");
        }
        else  // if Mac
        {
            // On Mac OS X 10.5 the install directory is read from the cached user.dir file
            if(System.getProperty("os.name").equalsIgnoreCase("Mac OS X") && System.getProperty("os.version").indexOf("10.5") != -1)
            {
                itsUsrDir = getUsrDir();
                System.setProperty("user.dir", itsUsrDir);
            }

            itsUsrDir = System.getProperty("user.dir");
        }
    }

    /**
     * The method gets the instance of <code>InternetSettingMng<code>
     *
     * @return  <code>InternetSettingMng<code>
     */
    public InternetSettingMng getInternetSettingMng()
    {
        return itsInternetSettingMng;
    }

    /**
     * Extracts the jar files which are inside the main jar
     * into the native library, demo project and data folders under user.dir
     */
    public void extractFiles()
    {
        FileExtractor aFileExtractor = new FileExtractor();
        String aSep = System.getProperty("file.separator");
        String aLocation = itsUsrDir + itsFileSep;

        if (Application.OS_NAME == 0)
        {
            aFileExtractor.extractFile(Application.RES_FILES.getString("DLL_JARFILE"), aLocation + Application.RES_FILES.getString("NATIVELIB_FOLDER"), "dllFiles");
            aFileExtractor.extractFile(Application.RES_FILES.getString("WINDEMOPRJ_JARFILE"), aLocation + Application.RES_FILES.getString("DEMOPRJ_FOLDER"), "DemoProject");
        }
        else if (Application.OS_NAME == 2)
        {
            aFileExtractor.extractFile(Application.RES_FILES.getString("LINUX_DEMOPRJ_JARFILE"), aLocation + Application.RES_FILES.getString("DEMOPRJ_FOLDER"), "DemoProject");
        }
        else
        {
            aFileExtractor.extractFile(Application.RES_FILES.getString("JNILIB_JARFILE"), aLocation + Application.RES_FILES.getString("NATIVELIB_FOLDER"), "dllFiles");
            aFileExtractor.extractFile(Application.RES_FILES.getString("MACDEMOPRJ_JARFILE"), aLocation + Application.RES_FILES.getString("DEMOPRJ_FOLDER"), "DemoProject");
        }

        // Data folder extraction
        aFileExtractor.extractFile(Application.RES_FILES.getString("DATA_JARFILE"), aLocation + Application.RES_FILES.getString("DATA_FOLDER"), "dataFiles");
        aFileExtractor.extractFile(Application.RES_FILES.getString("VERSION_JARFILE"), aLocation + Application.RES_FILES.getString("DATA_FOLDER"), "version");
    }

    /**
     * Launches the JNLP based on operating system
     */
    public void launchJNLP()
    {
        if(Application.OS_NAME == 0)
        {
            System.out.println("launch win JNLP");
            renameConfigFile();
            launchWinJNLP();
        }
        else if(Application.OS_NAME == 2)
        {
            System.out.println("launch linux JNLP");
            renameConfigFile();
            launchLinuxJNLP();
        }
        else
        {
            System.out.println("in launch Mac JNLP");  
            launchMacJNLP();
        }

        System.exit(0);
    }

    /**
     * Executes the windows runtime and launch the JNLP
     */
    private int launchWinJNLP()
    {
        Runtime aRuntime = Runtime.getRuntime();
        try
        {
            String aApp = itsUsrDir + itsFileSep + "Java Web Start" + itsFileSep + "javaws ";

            // Append the path of jnlp file to be launched.
            String aJNLPLocation = itsUsrDir + itsFileSep + itsServerPath + itsFileSep;
            aJNLPLocation += ("AM" + Application.RES_FILES.getString("JNLP_FILENAME"));
            String aArg = "\"" + aJNLPLocation + "\"";

            aRuntime.exec(aApp + aArg);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Writes the JWS deployment and config files and launches the JNLP on Mac
     */
    private void launchMacJNLP()
    {
        //If deployment.properties file exists, delete it
        String aStr = itsUsrHome + itsFileSep + "Library" + itsFileSep + "Caches" + itsFileSep + "Java Web Start" + itsFileSep + "deployment.properties";
        File aFile = new File(aStr);
        if(aFile.exists())
        {
            aFile.delete();
        }

        try
        {
            FileWriter aFileWriter = new FileWriter(aStr, true);
            aFileWriter.write("deployment.javaws.cache.dir=" + System.getProperty("user.dir"));
            aFileWriter.close();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        Runtime aRuntime = Runtime.getRuntime();
        try
        {
            String[] aEnv = null;

            configureJWS();

            String aApp = itsUsrDir + itsFileSep + "NativeLib" + itsFileSep + "launchJWS.sh";

            createLaunchJWS(aApp);

            // Use NativeLib as current working directory
            aApp = itsUsrDir + itsFileSep + "NativeLib";

            // Make the shell script executable, writable by its owner alone, before execution on Mac
            String[] aCmd = {"chmod", "755", "launchJWS.sh"};

            Process aProcess = aRuntime.exec(aCmd, aEnv, new File(aApp));

            aProcess.waitFor();
            
            aCmd = new String[] {"/bin/sh", "launchJWS.sh"};
            aProcess = aRuntime.exec(aCmd, aEnv, new File(aApp));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The method is to create the shell script for launching JWS on Mac
     * @param theFileStr shell script path
     */
    private void createLaunchJWS(String theFileStr)
    {
        // Path of jnlp file to be launched.
        String aJNLPLocation = itsUsrDir + itsFileSep + itsServerPath + itsFileSep;
        aJNLPLocation += ("AM" + Application.RES_FILES.getString("JNLP_FILENAME"));

        // On Mac OS X 10.5 the jnlp file is launched under the path
        // ../Library/Caches/Java/Cache/Javaws/...
        if(System.getProperty("os.name").equalsIgnoreCase("Mac OS X") && System.getProperty("os.version").indexOf("10.5") != -1)
        {
            aJNLPLocation = itsUsrHome + itsFileSep + "Library" + itsFileSep + "Caches" + itsFileSep + "Java" + itsFileSep + "Cache" + itsFileSep + "Javaws" + itsFileSep;
            aJNLPLocation += (itsServerPath + itsFileSep + "AM" + Application.RES_FILES.getString("JNLP_FILENAME"));
        }

        File aLaunchJWSFile = new File(theFileStr);
        if(!aLaunchJWSFile.exists())
        {
            try
            {
                File aParentFile = new File(aLaunchJWSFile.getParent());
                
                // Create the script's parent directory if missing
                if(!aParentFile.exists())
                {
                    Debug.println(aParentFile.getPath() + " Dir not found.... trying to create it");
                    aParentFile.mkdirs();
                    Debug.println("Done..");
                }
                FileWriter aWriter = new FileWriter(aLaunchJWSFile);

                String aJavaWebStartLocation = "/Applications" + itsFileSep + "Utilities" + itsFileSep + "Java Web Start.app";

                File aJWSFile = new File(aJavaWebStartLocation);

                if(!aJWSFile.exists())
                {
                    Debug.println(aJWSFile.getPath() + " File not exists");
                    aJavaWebStartLocation = "/Applications" + itsFileSep + "Utilities" + itsFileSep + "Java" + itsFileSep + "Java Web Start.app";
                    Debug.println("Trying for.... " + aJavaWebStartLocation);
                }

                String aCmd = "cd \"" + aJavaWebStartLocation + itsFileSep + "Contents" +
                              itsFileSep + "MacOS" + "\"";

                aWriter.write(aCmd);
                aWriter.write("\n");

                aCmd = "open -a \"Java Web Start\" \"" + aJNLPLocation + "\"";
                aWriter.write(aCmd);

                aWriter.close();
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }

    }

    /**
     * The method is to configure the JWS on Mac 
     */
    private void configureJWS()
    {
        // Get javaws.cfg path
        String aCfgPath = "/Applications" + itsFileSep + "Utilities" + itsFileSep + "Java Web Start.app" + itsFileSep + "Contents" + itsFileSep + "MacOS" + itsFileSep;
        File aCfgFile = new File(aCfgPath + "javaws.cfg");
        List aContentList = new ArrayList();
        if(aCfgFile.exists())
        {
            aContentList = readContents(aCfgFile);
        }

        // Rename the existing config file
        renameCfgFile(aCfgFile);

        aCfgFile = new File(aCfgPath + "javaws.cfg");

        saveCachePathInfo(aCfgFile, aContentList);

    }

    /**
     * User can configure his own Java web start from his location.
     * So we are renaming
     * /Applications/Utilities/Java Web Start.app/Contents/MacOS/javaws.cfg file with "javaws_bkup.cfg"
     * ~/.javaws/javaws.cfg with javaws_bkup.cfg
     * @param theCfgFile file to be renamed
     */

    private void renameCfgFile(File theCfgFile)
    {
        if(theCfgFile.exists())
            theCfgFile.renameTo(new File(theCfgFile.getParent() + itsFileSep + "javaws_bkup.cfg"));

        String aCfgPath = itsUsrHome + itsFileSep + ".javaws" + itsFileSep + "javaws.cfg";
        File aCfgFile = new File(aCfgPath);
        if(aCfgFile.exists())
            aCfgFile.renameTo(new File(aCfgFile.getParent() + itsFileSep + "javaws_bkup.cfg"));
    }

    /**
     * To save the distributable cache location in javaws.cfg file located in
     * /Applications/Utilities/Java Web Start.app/Contents/MacOS/javaws.cfg
     * @param theFile  javaws.cfg file
     * @param theContentsList list of existing content in javaws.cfg file
     */
    private void saveCachePathInfo(File theFile, List theContentsList)
    {
        String aCacheLocation = System.getProperty("user.dir");

        // On Mac OS X 10.5 the cache directory is
        // ~/Library/Caches/Java/Cache/Javaws instead of user.dir
        if(System.getProperty("os.name").equalsIgnoreCase("Mac OS X") && System.getProperty("os.version").indexOf("10.5") != -1)
        {
            aCacheLocation = itsUsrHome + itsFileSep + "Library" + itsFileSep + "Caches" + itsFileSep + "Java" + itsFileSep + "Cache" + itsFileSep + "Javaws";
        }
        
        try
        {
            BufferedWriter aBWriter = new BufferedWriter(new FileWriter(theFile));

            String aLine = "";
            for(int i=0;i<theContentsList.size();i++)
            {
                aLine = (String)theContentsList.get(i);
                if(aLine.indexOf("cache.dir") == -1)
                {
                    aBWriter.write(aLine);
                    aBWriter.newLine();
                }
            }
            
            aBWriter.write("javaws.cfg.cache.dir = " +  aCacheLocation);

            aBWriter.close();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Executes the linux runtime and launch the JNLP
     */
    private int launchLinuxJNLP()
    {
        Runtime aRuntime = Runtime.getRuntime();
        try
        {
            String aApp = itsUsrDir + itsFileSep + "javaws" + itsFileSep + "javaws";

            String aJNLPLocation = itsUsrDir + itsFileSep + itsServerPath + itsFileSep;
            aJNLPLocation += ("AM" + Application.RES_FILES.getString("JNLP_FILENAME"));

            aRuntime.exec(new String[] {aApp, aJNLPLocation});
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * User can configure his own Java web start from his location.
     * So we are renaming $HOME/.javaws/ config file to the temporary config file name
     */
    private void renameConfigFile()
    {
        String aCfgFilePath = itsUsrHome + itsFileSep + ".javaws" + itsFileSep + Application.RES_FILES.getString("JWS_CFG_FILE");
        String aRenamedPath = itsUsrHome + itsFileSep + ".javaws" + itsFileSep + Application.RES_FILES.getString("TEMP_CFG_FILE");

        File aCfgFile = new File(aCfgFilePath);
        if(aCfgFile.exists())
        {
           aCfgFile.renameTo(new File(aRenamedPath));
        }
    }

    /**
     * Checks for updates and forces to download an update based on the parameter
     * @param theCompareRejVersion  the parametr to specify whether to check for
     * rejected version conditions
     *
     * @return <code>boolean<code> isForceUpdate flag to specify whether to download update
     *
     * @throws Exception
     */
    public boolean checkUpdate(boolean theCompareRejVersion) throws Exception
    {
        isOnline          = true;
        boolean isForceUpdate       = false;
        String aSeparator = System.getProperty("file.separator");
        String aFileName  = System.getProperty("user.dir") + aSeparator + Application.RES_FILES.getString("DATA_FOLDER")
                            + aSeparator + Application.RES_FILES.getString("INTERNET_SETT_FILE");

        // Get the internet settings manager
        itsInternetSettingMng = InternetSettingMng.getISettingMgr();
        
        String aServerPath    = unformatPath(itsServerPath);
        aServerPath          += ("/" + Application.RES_FILES.getString("VERSION_FILE"));
        isOnline              = openConnection(aServerPath);
        System.out.println("isOnline "+isOnline);
        if(isOnline)
        {
            String aStr = getVersion(Application.RES_MSG.getString("VER_KEY"));

            if(aStr.trim().length() > 0)
                isForceUpdate = (Boolean.valueOf(aStr)).booleanValue();

            if(!isForceUpdate)
            {
                if(theCompareRejVersion)
                {
                    isForceUpdate = compareVersions();
                }
                else
                {
                     isForceUpdate = isUpdateAvailable();
                }
            }
            else
                itsInputStream.close();

            if(isForceUpdate)
            {
                updateConfigFile(isForceUpdate, itsInternetSettingMng.getInternetSettings());
            }
        }
        
        updateStatus(isForceUpdate);

        return isForceUpdate;
    }

    /**
     * Compares the client version and the server version and update
     * the forceUpdate flag if its less than server version
     *
     * @return <code>boolean<code> isForceUpdate flag to specify whether to updare JNLP
     */
    public boolean compareVersions()
    {
        boolean isForceUpdate = false;
        float aLocalVer       = 1.0f;
        float aRejectedVer    = 1.0f;
        readServerVersion();
        
        aLocalVer = Float.parseFloat(getVersion(Application.RES_MSG.getString("APP_VER")));

        if(itsServerVersion > aLocalVer)  // New version avaiable
        {
            //check if updations are always prompted or the last version has been rejected
            String aRejVersionStr = getVersion(Application.RES_MSG.getString("REJECTED_VERKEY"));
            if(aRejVersionStr.trim().length() > 0)
                aRejectedVer = Float.parseFloat(aRejVersionStr);
            else
                aRejectedVer = 0.0f;

            if(itsServerVersion != aRejectedVer)    //If it has not been rejected
            {
                UpdateMsgDialog aDlg = new UpdateMsgDialog(null, getVerInfo(), true, itsToShowBtnPanel);
                int aUsrResponse     = aDlg.showDlg();
                if(aUsrResponse == UpdateMsgDialog.YES_OPTION)
                {
                    isForceUpdate = true;
                }
                else if (aUsrResponse == UpdateMsgDialog.LATER_OPTION)
                {
                   if(aDlg.isRemindNever())   // If the user patrticipated for "Later" option & opt'd to never remind me about this version
                       writeRejectedVer(itsServerVersion);
                }
            }
        }

        return isForceUpdate;
    }

    /**
     * Compares the client version and the server version and update
     * the forceUpdate flag if its less than server version
     *
     * @return <code>boolean<code> isForceUpdate flag to specify whether to updare JNLP
     */
    public boolean isUpdateAvailable()
    {
        boolean isForceUpdate = false;
        float aLocalVer = 1.0f;
        float aRejectedVer = 1.0f;
        readServerVersion();
       
        aLocalVer = Float.parseFloat(getVersion(Application.RES_MSG.getString("APP_VER")));

        if(itsServerVersion > aLocalVer)  // New version avaiable
        {
            isForceUpdate = true;
        }

        return isForceUpdate;
    }

    /**
     * Get the version number of local version
     *
     * @param theVerType the key to be used to get the value of the local version
     *
     * @return local version number
     */
    private String getVersion(String theVerType)
    {
        String aVerFileStr = "";

        aVerFileStr = itsUsrDir + itsFileSep + Application.RES_FILES.getString("DATA_FOLDER") + itsFileSep + Application.RES_FILES.getString("VERSION_FILE");

        File aFile  = new File(aVerFileStr);
        String aVer = "";
        if(aFile.exists())
        {
            try
            {
                BufferedReader aReader = new BufferedReader(new FileReader(aFile));
                String aStr = "";
               
                while((aStr=aReader.readLine())!=null)
                {
                    if(aStr.indexOf(theVerType)!=-1)
                    {
                        StringTokenizer aTokenizer = new StringTokenizer(aStr, "=");

                        aTokenizer.nextToken();
                        aVer = aTokenizer.nextToken().trim();
                    }
                }
                aReader.close();
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }

        return aVer;
    }

    /**
     * Write the version number to the version file based on the parameter passed
     * @param theRejectedVer The version that has to be written to file
     */
    private void writeRejectedVer(float theRejectedVer)
    {
        String aUsrDir         = System.getProperty("user.dir");
        String aFileSep        = System.getProperty("file.separator");
        String aVerFileStr     = aUsrDir + aFileSep + Application.RES_FILES.getString("DATA_FOLDER")
                             + aFileSep+ Application.RES_FILES.getString("VERSION_FILE");

        try
        {
            ArrayList aContentList = new ArrayList();
            
            // Read contents of the version file
            BufferedReader aReader    = new BufferedReader(new FileReader(aVerFileStr));
            String aLine = null;
            while((aLine = aReader.readLine())!=null)
            {
                aContentList.add(aLine);
            }
            aReader.close();

            BufferedWriter aBWriter = new BufferedWriter(new FileWriter(aVerFileStr));
            aLine = "";
            for(int i=0;i<aContentList.size();i++)
            {
                aLine = (String)aContentList.get(i);
                
                if(aLine.indexOf(Application.RES_MSG.getString("REJECTED_VERKEY")) != -1)
                    aLine = Application.RES_MSG.getString("REJECTED_VERKEY") + " = " + theRejectedVer;
                aBWriter.write(aLine);
                aBWriter.newLine();
            }

            aBWriter.close();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Update the <code>javaws.cfg<code>with proxy settings
     * @param theForceUpdate force update  flag
     * @param theInternetSettings Internet settings info
     */
    private void updateConfigFile(boolean theForceUpdate,  InternetSettings theInternetSettings)
    {
        InternetSettings aISettings = theInternetSettings;
        boolean aProxySet = theForceUpdate;
        if(theForceUpdate)
            aProxySet = aISettings.isProxySet();

        String aFileSep = System.getProperty("file.separator");

        String aConfigFile = "";

        if(Application.OS_NAME == 0)
            aConfigFile = System.getProperty("user.dir") + aFileSep + "Java Web Start" + aFileSep + Application.RES_FILES.getString("JWS_CFG_FILE");
        else if(Application.OS_NAME == 2)
        {
            aConfigFile = System.getProperty("user.dir") + aFileSep + "javaws" + aFileSep + Application.RES_FILES.getString("JWS_CFG_FILE");
        }
        else
            aConfigFile = System.getProperty("user.home") + aFileSep + "Library" + aFileSep + "Caches" + aFileSep + "Java Web Start" + aFileSep + Application.RES_FILES.getString("JWS_CFG_FILE");

        // Read javaws cfg file
        ArrayList aConfigInfoList = readContents(new File(aConfigFile));
        String aLine                    = "";
        ArrayList aRemoveList           = new ArrayList();
        boolean isProxySetInFile        = false;

        for(int i=0; i<aConfigInfoList.size();i++)
        {
            aLine = (String)aConfigInfoList.get(i);
            if(aLine.indexOf("cfg.proxy") != -1)
                isProxySetInFile = true;

            if(aLine.indexOf("cfg.proxy") != -1 && !aProxySet)
                aRemoveList.add(aConfigInfoList.get(i));
        }

        aConfigInfoList.removeAll(aRemoveList);

        if (!isProxySetInFile && aProxySet)
        {
            if (aISettings.isProxySet())
            {
                aConfigInfoList.add("javaws.cfg.proxy.setting=MANUAL");
                aConfigInfoList.add("javaws.cfg.proxy.http=" + aISettings.getHost());
                aConfigInfoList.add("javaws.cfg.proxy.httpport=" + aISettings.getPort());
            }
        }

        if(aProxySet && !isProxySetInFile || !aProxySet && isProxySetInFile)
            writeContents(new File(aConfigFile), aConfigInfoList);
    }

    /**
     * Read information from the file containing Proxy settings
     * @param theFilePath file path
     * @return <code>InternetSettings<code> Internet settings data
     */
    private InternetSettings readInternetSettingInfo(String theFilePath)
    {
        boolean isProxySet = false;

        InternetSettings aInternetSettings = null;
        try
        {
            ObjectInputStream aIn = new ObjectInputStream(new FileInputStream(theFilePath));
            aInternetSettings = (InternetSettings)aIn.readObject();
        }
        catch(Exception theExce)
        {
            aInternetSettings = new InternetSettings();
        }

        return aInternetSettings;
    }

    /**
     * Get the version number of server version
     * @return  <code>float<code>  Server version number
     */
    public float getServerVersion()
    {
        return itsServerVersion;
    }

    /**
     * Read the server version and write the server version info to a temporary file
     */
    private void readServerVersion()
    {
        itsServerVersion = 1.0f;
        try
        {
            DataInputStream aDataStream = new DataInputStream(itsInputStream);
            
            String aOutputFileStr = itsUsrDir + itsFileSep + Application.RES_FILES.getString("DATA_FOLDER") +itsFileSep+ Application.RES_FILES.getString("TEMP_VERSION_FILE");
            FileWriter aWriter    = new FileWriter(aOutputFileStr);
            String aLine = "";
            while((aLine=aDataStream.readLine())!=null)
            {
                aWriter.write(aLine);
                aWriter.write("\n");
                if(aLine.indexOf(Application.RES_MSG.getString("APP_VER"))>=0)
                {
                    itsServerVersion = Float.parseFloat(parseBuildNo(aLine));
                }
            }
            aWriter.close();
            aDataStream.close();
        }
        catch (Exception  e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Get the update information
     * @return <code>String<code>  update information
     */
    public String getVerInfo()
    {
        String aVersionFileStr  = itsUsrDir  + itsFileSep + Application.RES_FILES.getString("DATA_FOLDER")
                                        + itsFileSep + Application.RES_FILES.getString("TEMP_VERSION_FILE");

        String aMsg = "<HTML>" +
                      "<BODY>" +
                      "<B>" + Application.RES_MSG.getString("UPDATE_AVAILABLE") + "</B><BR><BR>";
        try
        {
            FileReader aReader              = new FileReader(aVersionFileStr);
            BufferedReader aBReader         = new BufferedReader(aReader);
            String aLine                    = "";
            String aDescription             = "";
            String aURL                     = "";
            String aSize                    = "";
           
            while((aLine = aBReader.readLine())!=null)
            {
                if(aLine.indexOf("Description")!=-1)
                {
                    aDescription = parse(aLine);
                    aMsg += ("<B>Upgrade Description:</B> " + aDescription + "<BR>");
                }
                else if(aLine.indexOf("Size")!=-1)
                {
                    aSize = parse(aLine);
                    aMsg += ("<B>Download Size:</B> " + aSize + "<BR>");
                }
                else if (aLine.toUpperCase().indexOf("CALL OUR SUPPORT LINE") != -1)
                {
                  aMsg += (aLine);
                }
                else if(aLine.indexOf("BTN")!=-1)
                {
                  String aBtnPanelStr = parse(aLine);
                  itsToShowBtnPanel   = Integer.parseInt(aBtnPanelStr.trim());
                }
            }

            aMsg += "</body></html>";

            aBReader.close();
            aReader.close();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return aMsg;
    }

    /**
     * Parse the version number from the line
     * @param theLine String from which version number has to be parsed
     * @return <code>String</code> Version number
     */
    private String parseBuildNo(String theLine)
    {
        StringTokenizer aTokenizer = new StringTokenizer(theLine, "=");
        aTokenizer.nextToken();
        return (aTokenizer.nextToken());
    }

    /**
     * Parse the value after = from the line
     * @param theLine  String to be parsed
     * @return string after "=" in the line
     */
    private String parse(String theLine)
    {
        return theLine.substring(theLine.indexOf("=")+1);
    }

    /**
     * Get the user dirertory information from the cached user.dir file
     * Used only on Mac OS X 10.5
     * @return users dir
     */
    private String getUsrDir()
    {
        String aUserHome       = System.getProperty("user.home");
        String aInstallPath    = "";
        String aFileSep        = System.getProperty("file.separator");
        String aPathFileStr    = aUserHome + aFileSep + "Library" + aFileSep + "Caches" + aFileSep + "Java" + aFileSep
                             + "Cache" + aFileSep + "javaws" + aFileSep + itsServerPath + aFileSep
                             + Application.RES_FILES.getString("USERDIR_MAC_FILE");

        try
        {
            FileReader aReader = new FileReader(aPathFileStr);
            BufferedReader aBReader = new BufferedReader(aReader);
            String aLine=null;

            while ((aLine = aBReader.readLine())!=null)
            {
                StringTokenizer aTokenizer = new StringTokenizer(aLine, "=\n\r");

                String aToken = aTokenizer.nextToken();

                if(aToken.trim().startsWith("user.dir"))
                    aInstallPath = aTokenizer.nextToken().trim();
            }
            aBReader.close();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        return aInstallPath;
    }

    /**
     * Read the version number of local version
     * @return  <code>float<code> Local version number
     * @throws Exception
     */
    private float getLocalVer() throws Exception
    {
        String aVerFileStr = "";
        aVerFileStr = itsUsrDir + itsFileSep + Application.RES_FILES.getString("DATA_FOLDER") + itsFileSep + Application.RES_FILES.getString("VERSION_FILE");
        File aFile  = new File(aVerFileStr);
        float aVer  = 1;
        if(aFile.exists())
        {
            try
            {
                BufferedReader aReader = new BufferedReader(new FileReader(aFile));
                String aStr            = aReader.readLine();
                aVer                   = Float.parseFloat(aStr);
                aReader.close();
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }

        return aVer;
    }

    /**
     * Update the status to JNLP about whether recent update is downloaded.
     * @param theForceUpdate flag to specify whether to update recent vesion
     */
    private void updateStatus(boolean theForceUpdate)
    {
        String aJNLPFileStr = "";
        // Read JNLP file contents and update the contents
        if(Application.OS_NAME == 0 || Application.OS_NAME == 2)
        {
            aJNLPFileStr = itsUsrDir + itsFileSep + itsServerPath + itsFileSep + "AL" + Application.RES_FILES.getString("JNLP_FILENAME");
        }
        else if(Application.OS_NAME == 1)
        {
           aJNLPFileStr = itsUsrDir + itsFileSep + itsServerPath + itsFileSep + "AL" + Application.RES_FILES.getString("JNLP_FILENAME");

            // On Mac OS X 10.5, jnlp is launched under the path
            // ../Library/Caches/Java/Cache/javaws... so we need to update the same file
            if(System.getProperty("os.name").equalsIgnoreCase("Mac OS X") && System.getProperty("os.version").indexOf("10.5") != -1)
            {
                aJNLPFileStr = itsUsrHome + itsFileSep + "Library" + itsFileSep + "Caches" + itsFileSep + "Java" + itsFileSep + "Cache" + itsFileSep + "javaws" + itsFileSep;
                aJNLPFileStr += (itsServerPath + itsFileSep + "AL" + Application.RES_FILES.getString("JNLP_FILENAME"));
            }
        }

        File aJNLPFile     = new File(aJNLPFileStr);
        ArrayList aContentsList = readContents(aJNLPFile);
        String aLine       = "";
       
        for(int i=0; i< aContentsList.size(); i++)
        {
            aLine = (String)aContentsList.get(i);
            if(aLine.indexOf("forcedUpdateCheck")!=-1)
                aContentsList.remove(i);
        }

        aContentsList.add("_default.forcedUpdateCheck=" + theForceUpdate);

        writeContents(aJNLPFile, aContentsList);
    }

    /**
     * Update the file contents with contents list
     * @param theFile  File to be used for updating
     * @param theContentsList contents to be updated
     */
    private void writeContents(File theFile, ArrayList theContentsList)
    {
        try
        {
            // Write the contents list to the file
            BufferedWriter aBWriter = new BufferedWriter(new FileWriter(theFile));
            String aLine = "";
            for(int i=0;i<theContentsList.size();i++)
            {
                aLine = (String)theContentsList.get(i);
                aBWriter.write(aLine);
                aBWriter.newLine();
            }

            aBWriter.close();

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Read the file contents
     * @param theFile  file to be read
     * @return <code>ArrayList<code> contains contents of the file
     */
    private ArrayList readContents(File theFile)
    {
         ArrayList aContentList = new ArrayList();
        try
        {
            BufferedReader aReader = null;
            if(theFile.exists())
            {
                aReader = new BufferedReader(new FileReader(theFile));
                String aLine    = null;
                while((aLine=aReader.readLine())!=null)
                    aContentList.add(aLine);
                aReader.close();
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        return aContentList;
    }

    public String getServerPath()
    {
        return itsServerPath;
    }

    /**
     * Derive the server folder path from the location of the toolkit resource,
     * starting at "http" and dropping the last two path segments
     */
    private String readServerPath()
    {
        ClassLoader aClassLoader = this.getClass().getClassLoader();
        String aLocation = aClassLoader.getResource(Application.RES_FILES.getString("TK_RESOURCE")).getPath();
        aLocation    = aLocation.substring(aLocation.indexOf("http"));
        aLocation    = aLocation.substring(0, aLocation.lastIndexOf("/"));
        aLocation    = aLocation.substring(0, aLocation.lastIndexOf("/"));
        return aLocation;
    }

    /**
     * Rebuild the server URL from the cached server path segments
     * @param thePath server path
     * @return <code>String<code> formatted server path
     */
    private String unformatPath(String thePath)
    {
        StringTokenizer aTokenizer = new StringTokenizer(thePath, "/");
        StringBuffer aPath = new StringBuffer();
        while(aTokenizer.hasMoreTokens())
        {
            String aToken = aTokenizer.nextToken();
            if(aToken.indexOf("http")!=-1)
                aPath.append(aToken + "://");
            else if(aToken.indexOf("premier")!=-1)
                    aPath.append(aToken.substring(1) + "/");
            else if(aToken.indexOf("P80")!=-1)
                    aPath.append("");
            else
                aPath.append(aToken.substring(2)+"/");
        }

        aPath.deleteCharAt(aPath.length()-1);
        return aPath.toString();
    }

    private boolean openConnection(String theServerPath) throws Exception
    {
        boolean isOnline = true;
        try
        {
            URL aUrl = new URL(theServerPath);
            itsInputStream = aUrl.openStream();
        }
        catch(Exception e)
        {
            isOnline = false;
            e.printStackTrace();
        }
        return isOnline;
    }

    /**
     * Gets the status whether online or offline
     * @return <code> boolean <code> status of online
     */
    public boolean isOnline()
    {
        return isOnline;
    }

} //End of class.
