package com.braderen.toolkit300.manager;

import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.activation.gui.GeneralParentFrame;
import com.braderen.toolkit300.data.DefaultProgressBarModel;
import com.braderen.toolkit300.data.IProgressBarModel;
import com.braderen.toolkit300.data.InternetSettings;
import com.braderen.toolkit300.data.LoginInfo;
import com.braderen.toolkit300.data.TKAuthenticator;
import com.braderen.toolkit300.proxy.PCustomProxySelector;
import com.braderen.toolkit300.proxy.manager.IURLManager;
import com.braderen.toolkit300.proxy.manager.StandardURLManager;
import com.braderen.toolkit300.utility.Debug;
import com.braderen.toolkit300.utility.InstanceCreator;
import com.braderen.toolkit300.utility.InternetSettingDlg;
import com.braderen.toolkit300.utility.ProgressDlg;
import com.braderen.toolkit300.utility.ProxyUserNameDlg;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * <p>
 * <b>Title:</b> InternetSettingMng
 * </p>
 * <p>
 * <b>Description:</b> This class is responsible for checking the connection
 * between the Server and the Client.Also it reads the data from the file and
 * also it writes data to file.
 * </p>
 */
public class InternetSettingMng implements IInternetSettingMng {
    
    /**
     * Reference to the parent data object.
     */
    private InternetSettings itsInternetSettings;

    /**
     * Reference to the Parent Frame.
     */
    private JFrame itsParentFrame;

    /**
     * Holds the reference of the file path
     */
    private String itsFilePath;

    /**
     * To store the status of the verification of the Internet Settings.
     */
    private boolean itsStatus = false;

    /**
     * Holds the reference of the help index for the Proxy Setting Dialog.
     */
    private String itsProxyDlgHelpIndex = "";

    /**
     * Holds the reference of the help index for the Proxy Settings provide
     * usernmae dialog.
     */
    private String itsUserNameDlgHelpIndex = "";

    /**
     * Boolean flag to indicate whether to show UserName and Password Dialog.
     */
    private boolean itsUserPWDlgVisible;

    /**
     * Reference of ProgressDlg object.
     */
    private ProgressDlg itsProgressDlg;

    /**
     * Used to store the Local Server Status.
     */
    boolean itsLocalServerStatus;

    /**
     * String Representation of HTTP_UNAVAILABLE.
     */
    String HTTP_UNAVAILABLE;

    /**
     * Used to holds the <em> Proxy names</em> of the proxy handler classes to be tried.
     */
    static String[] itsProxyNames = { "com.braderen.toolkit300.proxy.manager.StandardURLManager" };

    /**
     * When true, this suppresses the next failure message in verifyProxyServer, which then resets
     * it.
     */
    private boolean itsOperationCancelled = false;
    
        /**
         * This is the prefix for this class's Debug lines.
         */
        private static final String THIS="InternetSettingMng: ";    //for debugging

    /**
     * Custom TKAuthenticator.
     */
    private static TKAuthenticator itsTKAuthenticator;

    /**
     * 
     * Constructs Object
     * 
     * @param theFrame
     *            Parent Frame obejct
     * @param theFilePath
     *            Path of the file to be used for storing Internet Settings.
     */

    private InternetSettingMng(JFrame theFrame, String theFilePath) {
        // By default the user/password dialog is allowed to pop up.
        this(theFrame, theFilePath, true);
    }

    /**
     * 
     * Constructs Object
     * 
     * @param theFrame
     *            Parent Frame obejct
     * @param theFilePath
     *            Path of the file to be used for storing Internet Settings.
     * @param theUserPWDlgVisible
     *            If the User PW Dlg to be used by default.This is used for
     *            InternetSetting Dlg only.
     */
    private InternetSettingMng(JFrame theFrame, String theFilePath, boolean theUserPWDlgVisible) {
        // verifyLocalResource looks for this text inside IOException messages.
        HTTP_UNAVAILABLE = "503";
        itsParentFrame = theFrame;
        itsFilePath = theFilePath;
		
        itsUserPWDlgVisible = theUserPWDlgVisible;

        // Reads the values and set the obects to the file path specified.
        itsInternetSettings = readInternetSettings(itsFilePath);

    }

    /**
     * 
     * Shows the Setting Dialog.If Proxy Settings are set correctly in the
     * Server,Data is written back to the File.
     * 
     * @param theFrame
     *            Parent Frame Object
     */
    public void showISettingDlg(JFrame theFrame) {
        // The frame replaces the stored parent, which verifyLocalResource later uses for its
        // progress dialog.
        itsParentFrame = theFrame;

        //
        // Updates the PopupOnPWFail Prop.
        //
        itsUserPWDlgVisible = true;

        InternetSettingDlg aDlg = new InternetSettingDlg(itsParentFrame, itsProxyDlgHelpIndex, this);

        // Displays the dialog
        if (aDlg.showDlg() == 0) {
            
            itsInternetSettings = aDlg.getInternetSettings();

            // Writes the InternetSettings obj into the file
            writeInternetSettings(itsFilePath);
        }
    }

    /**
     * Displays the User Name and Password Dialog to the user. If the user press
     * Apply button then InternetSettings will kept up to date with entered info
     * & is written back to File.
     * 
     * @return SETTINGS_APPLIED or SETTINGS_CANCELLED based on the option
     *         selected.
     */
    public int showUserPWDlg() {
        JDialog aBaseDlg = new JDialog();

        // When a handler exists, the login dialog is owned by that handler's progress dialog.
        // Otherwise it gets a new ownerless dialog, disposed once the login dialog is closed.
        if (itsHandler != null){
            itsProgressDlg = itsHandler.getProgressDlg();
            aBaseDlg = itsProgressDlg;
        }
        // Create and show the ProxyUserNameDlg
        ProxyUserNameDlg aDlg = new ProxyUserNameDlg(aBaseDlg, itsUserNameDlgHelpIndex, itsInternetSettings.getLoginInfo());
        int aOption = aDlg.showDlg();
        if (itsHandler == null) aBaseDlg.dispose();

        // 0 is the apply choice. Only then is the login info replaced and the file rewritten.
        if (aOption == 0) {
            // Get the information from the dialog.
            LoginInfo aLoginInfo = aDlg.getLoginInfo();
            // Updates the InternetSettings with the LoginInfo.
            itsInternetSettings.setLoginInfo(aLoginInfo);

            // Writes the InternetSettings into the file.
            writeInternetSettings(itsFilePath);
        }

        // The dialog's option is returned unchanged.
        return aOption;
    }

    /**
     * Returns whether the UserNameDialog is be displayed or not.
     * 
     * @return <code>true</code> if UserName Dialog is visible otherwise
     *         <code>false</code>.
     */
    public boolean getUserPWDlgVisible() {
        return itsUserPWDlgVisible;
    }

    /**
     * Sets whether the UserName Dialog should be shown or not.
     * 
     * @param isToShowUserPWDlg
     *            <code>true</code> if ProxyUserName dialog should be
     *            visible otherwise <code>false</code>
     */
    public void setUserPWDlgVisible(boolean isToShowUserPWDlg) {
        this.itsUserPWDlgVisible = isToShowUserPWDlg;
    }

    /*
     * This method is used to set the status of the connection between client and
     * server
     */
    public void setStatus(boolean theStatus) {
        itsStatus = theStatus;
    }

    /*
     * Returns the connection status between client and the server
     */
    public boolean getStatus() {
        return itsStatus;
    }

    /**
     * Determines if the proxy script URL authentication is required or not while trying to 
     * invoke the proxy script URL using any IURLManager instance.
     */
    private boolean isProxyScriptURLAuthenticationRequired = false;
    
    /**
     * Sets the value <code>isScriptURLAuthenticationRequired</code> to 
     * determine the requirement of the authentication while invoking the proxy 
     * configuration script URL.
     * 
     * @param isScriptURLAuthenticationRequired <code>true</code> if 
     * authentication is required for proxy script URL else <code>false</code>
     */
    public void setIsProxyScriptURLAuthenticationRequired(boolean isScriptURLAuthenticationRequired) {
        this.isProxyScriptURLAuthenticationRequired = isScriptURLAuthenticationRequired;
    }
    
    /**
     * Determines if the proxy script URL authentication is required or not while trying to 
     * invoke the proxy script URL using any IURLManager instance.
     * 
     * @return <code>true</code> if script URL authentication is required 
     * while automatically detecting the proxy else <code>false</code>
     */
    public boolean isProxyScriptURLAuthenticationRequired() {
        return this.isProxyScriptURLAuthenticationRequired;
    }
    
    /**
     * Reads the InternetSettings object information from the file.
     * 
     * @param theFilePath
     *            name of the physical file to be used.
     * 
     * @return InternetSettings Object.
     */
    public InternetSettings readInternetSettings(String theFilePath) {
        InternetSettings aInternetSettings = new InternetSettings();

        // Any failure, for example a missing or unreadable file, is ignored, and a new default
        // InternetSettings is returned. This method never throws.
        ObjectInputStream aIn = null;
        try {
            aIn = new ObjectInputStream(new FileInputStream(theFilePath));
            aInternetSettings = (InternetSettings) aIn.readObject();
            Debug.println(THIS+"Reading from the ISettings.dat File..." + aInternetSettings);
            // by default if Authentication settings is disabled
            // Sets the default LoginInfo
            if (!aInternetSettings.getLoginInfo().isPersistanceAllow()) {
                aInternetSettings.setLoginInfo(new LoginInfo());
            }
            aIn.close();
        } catch (Exception theExce) {
            try {
                if (aIn != null) aIn.close();
            } catch (IOException theIOE) {
            }
        }

        return aInternetSettings;
    }

    /**
     * Writes the current InternetSettings object info into the file.
     * 
     * @param theFilePath
     *            name of the physical file to be used.
     */
    private void writeInternetSettings(String theFilePath) {
        // A failed write is only printed. The in-memory settings keep the new values.
        ObjectOutputStream aOut = null;
        try {
            aOut = new ObjectOutputStream(new FileOutputStream(theFilePath));
            aOut.writeObject(itsInternetSettings);
            Debug.println(THIS+"Writing to the ISettings.dat File..." + itsInternetSettings);
            aOut.close();
        } catch (IOException theExce) {
            theExce.printStackTrace();
            try {
                if (aOut != null) aOut.close();
            } catch (IOException theIOE) {
            }
        }
    }

    /**
     * Returns the Internet Settings object
     * 
     * @return InternetSettings object
     */
    public InternetSettings getInternetSettings() {
        return itsInternetSettings;
    }

    /**
     * Sets InternetSettings object
     * 
     * @param theInternetSettings
     *            InternetSettings object
     */
    public void setInternetSettings(InternetSettings theInternetSettings) {
        itsInternetSettings = theInternetSettings;
    }

    /**
     * Sets the help index for the InternetSetting Dialog.
     * 
     * @param theProxyDlgHelpIndex
     *            help index
     */
    public void setProxyDlgHelpIndex(String theProxyDlgHelpIndex) {
        itsProxyDlgHelpIndex = theProxyDlgHelpIndex;
    }

    /**
     * Sets the help index for the UserName Dialog.
     * 
     * @param theUserNameDlgHelpIndex
     *            help index
     */
    public void setUserNameDlgHelpIndex(String theUserNameDlgHelpIndex) {
        itsUserNameDlgHelpIndex = theUserNameDlgHelpIndex;
    }

    /**
     * Used to get the Parent Frame
     * 
     * @return Parent Frame
     */
    public JFrame getParentFrame() {
        return itsParentFrame;
    }

    /**
     * Returns the UserName Help URL index.
     * 
     * @return String representation of Help Index.
     */
    public String getUserNameDlgHelpIndex() {
        return itsUserNameDlgHelpIndex;
    }

    /**
     * Verifies the Connectivity Settings with the server.If the verification
     * status is true then return true else false.
     * @return <code>true</code> if the connectivity is verified else <code>false</code>
     */
    private boolean verifyConnectivity() {
        
        boolean aVerify = false;

        // Once itsStatus is true, no network check is made again until setStatus or
        // checkDirectConnection resets it.
        if (!itsStatus) {
            if (getInternetSettings().getIsProxySetPrev()) {
                if(getInternetSettings().getProxySettingType() != InternetSettings.SCRIPT)
                {
                    Debug.println(THIS+"Non-Script Proxy Verifications Ref initialized...");
                    Class[] aArgsType = {InternetSettingMng.class};
                    Object[] aArgsValues = {this};
                    // The handler class is the one saved in the settings. It is created with this
                    // manager as its single constructor argument and kept in itsHandler, which
                    // showUserPWDlg uses later.
                    itsHandler = (IURLManager) InstanceCreator.createObj(getInternetSettings().getProxyHandlerName(), aArgsValues, aArgsType);
                    
                    try {
                        aVerify = itsHandler.verifyProxy();
                        
                    } catch (UnknownHostException theUHE) {
                        
                        // An unknown host offers to reopen the settings dialog. Whatever the
                        // answer, this call still returns false.
                        int aOption = JOptionPane.showConfirmDialog(new GeneralParentFrame(),
                                Application.RES_MSG.getString("PROXY_DISCONNECT")
                                + "\n" + Application.RES_MSG.getString("CURR_PROXY_SETTINGS_MSG")
                                + "\n" + "Host: " + getISettingMgr().getInternetSettings().getHost()
                                + ", " + "Port: " + getISettingMgr().getInternetSettings().getPort()
                                + "\n" + Application.RES_MSG.getString("PROXY_VERIFY"),
                                (String) Application.PROD_INFO_HASHMAP.get("appTitle"), JOptionPane.YES_NO_OPTION);
                        
                        if (aOption == JOptionPane.YES_OPTION) {
                            this.showISettingDlg(new GeneralParentFrame());
                            
                        } else {
                            // itsConStatus is static, so this value is seen through every
                            // instance. 3 is also its starting value.
                            setConStatus(3);
                        }
                        
                    } catch(IOException theIOE) {}            
                    
                } 
                        
                else 
                {

                    try {
                        Debug.println(THIS+"Script Proxy Verifications Ref initialized...");

                        // Retrieve the updated Port and HostName values.
                        PCustomProxySelector aPacProxySelector = new PCustomProxySelector(this);
                        // The script is validated before the selector is asked for host and port,
                        // because those values come from the validated script.
                        aPacProxySelector.validateScriptFile(getInternetSettings().getAutomaticScriptURL());

                        getInternetSettings().setProxySet(true);
                        // parseInt throws NumberFormatException for a missing or non-numeric port.
                        // That is an IllegalArgumentException, so it reaches the handler below and
                        // shows "Server is not running." In that case the host set on the next
                        // line is not updated.
                        getInternetSettings().setPort(Integer.parseInt(aPacProxySelector.getProxyServerPort()));
                        getInternetSettings().setHost(aPacProxySelector.getProxyServerIPAddress());

                        boolean aStatus = true;
                        Debug.println(THIS+"Verification Continued...InternetSettings_Obj..." + itsInternetSettings);

                        if (getInternetSettings().getIsProxySetPrev()) {
                            Class[] aArgsType = {InternetSettingMng.class};
                            Object[] aArgsValues = {this};
                            itsHandler = (IURLManager) InstanceCreator.createObj(getInternetSettings().getProxyHandlerName(),
                                    aArgsValues, aArgsType);
    
                            aVerify = itsHandler.verifyProxy();
                        } else {
                            aVerify = verifyProxyServer();
                        }
                    } catch(IllegalArgumentException theExcp)
                    {
                        JOptionPane.showMessageDialog(new GeneralParentFrame(),"Server is not running.",
                                (String)Application.PROD_INFO_HASHMAP.get("appTitle"),JOptionPane.ERROR_MESSAGE);
                    } catch (Exception theExcp) { theExcp.printStackTrace(); }
                
                }
                
            } else {
                Debug.println(THIS+"verifyConnectivity() ...");
                aVerify = verifyProxyServer();
            }
        }else{
            aVerify = true;
        }

        // Only a success is cached. A failure leaves itsStatus unchanged, so the next call checks
        // again.
        if (aVerify) {
            itsStatus = aVerify;
        }

        return aVerify;
    }

    public boolean isOperationCancelled() {
        return itsOperationCancelled;
    }

    public void setOperationCancelled(boolean theCancelStatus) {
        itsOperationCancelled=theCancelStatus;
    }

    /**
     * Verifies the connection between the server and the client.
     * 
     * @return <code>true</code> if the connection is verified else <code>false</code>
     */
    public boolean verifyConnection() {
        boolean aVerified = false;
        if (!itsStatus) {
            if (getInternetSettings().getIsProxySetPrev()) {
                // Any exception from the verification is swallowed here, and the result stays
                // false.
                try {
                    aVerified = this.verifyConnectivity();
                } catch (Exception theException) {
                }
            } else {
                if(!itsStatus)
                    aVerified = this.checkDirectConnection();
                if (!aVerified) {

                    // The prompt depends on isDirectCon. checkDirectConnection sets it to false
                    // when the host cannot be resolved.
                    if (!isDirectCon) {
                        int aOption = JOptionPane.showConfirmDialog(new GeneralParentFrame(),
                                Application.RES_MSG.getString("PROXY_DISCONNECT_OPTION"),
                                (String) Application.PROD_INFO_HASHMAP.get("appTitle"), JOptionPane.YES_NO_OPTION);

                        if (aOption == JOptionPane.YES_OPTION) {
                            this.showISettingDlg(new GeneralParentFrame());
                            // The result is itsStatus as it stands once the settings dialog has
                            // closed.
                            aVerified = itsStatus;
                        } else {
                            setConStatus(3);
                        }
                    }
                } else {
                    itsStatus = aVerified;
                }
            }
        } else {
            aVerified = itsStatus;
        }
        return aVerified;
    }

    /**
     * This method is used to check the direct connection status
     *
     */
    public boolean checkDirectConnection() {
        // Clearing the status first means a thrown check returns false instead of an earlier true.
        // It also drops any success cached before this call.
        itsStatus = false;
        IURLManager aHandler = new StandardURLManager(this);
        try {
            itsStatus = aHandler.verifyProxy();
        } catch (UnknownHostException theUhe) {
            isDirectCon = false;
        } catch (IOException theIOE) {
        }
        return itsStatus;
    }

    /**
     * Used to verify the connection to the proxy server with the different Proxy
     * Server handling classes.Once the connection is established it returns true
     * from this method. Otherwise it returns False
     * 
     * @return Returns true if the connection between the Server and the Client is
     *         established else returns false.
     * 
     */
    public boolean verifyProxyServer() {
        // The names are copied into a fresh list so the static array is never changed by the loop.
        List aProxyList = new ArrayList();

        String aProxyHandlerName = "";

        // The candidates are tried in the order of itsProxyNames, and the first one that verifies
        // wins.
        for (int i = 0; i < itsProxyNames.length; i++) {
            aProxyList.add(itsProxyNames[i]);
        }

        Class[] aArgsType = {InternetSettingMng.class};
        Object[] aArgsValues = {this};

        boolean aStatus = false;
        boolean aCheckNext = true;

        for (int i = 0; i < aProxyList.size(); i++) {
            // This is reset for each candidate, so a failed handler never leaves a stale true.
            itsStatus = false;
            itsHandler = (IURLManager) InstanceCreator.createObj((String) aProxyList.get(i), aArgsValues, aArgsType);

            if (!aCheckNext) {
                return aStatus;
            }

            try {
                aStatus = itsHandler.verifyProxy();
                Debug.println(THIS+"The Value of the Status in the ProxyMaangaer ..." + aStatus);
            } catch (UnknownHostException uhe) {
                aCheckNext = false;
                aStatus = false;
                break;
            } catch (IOException ie) {

                aCheckNext = false;
                aStatus = false;
                break;
            }
            itsStatus = aStatus;
            if (aStatus) {
                // the connection was detected using this handler, so it is remembered
                itsInternetSettings.setProxyHandlerName((String) aProxyList.get(i));
                itsInternetSettings.setIsProxySetPrev(aStatus);
                itsStatus = true;
                break;
            }
        }

        if (itsStatus) {
            // Message Successfull Connection ...
            JOptionPane.showMessageDialog(new GeneralParentFrame(), Application.RES_MSG.getString("PROXY_CONNECT"),
                    (String) Application.PROD_INFO_HASHMAP.get("appTitle"), JOptionPane.INFORMATION_MESSAGE);
        } else {

            // A cancelled operation suppresses the failure message once and clears the flag, so
            // the next failure is reported again.
            if (itsOperationCancelled == false) {
                // Message UnScuuessfull Connection..
                JOptionPane
				.showMessageDialog(new GeneralParentFrame()
                        ,Application.RES_MSG.getString("PROXY_DISCONNECT"),
                        (String) Application.PROD_INFO_HASHMAP.get("appTitle"),
                        JOptionPane.ERROR_MESSAGE);
            } else {
                itsOperationCancelled = false;
            }
        }
        
        // if it is successful to verify the proxy, as an additional step the 
        // verification of proxy is done for trying to read the configured URL name
        if (aStatus) {
            // This extra read of the test URL does not change the returned status. Its failures
            // are only printed.
            try {
                // test url is used to test the given proxy is providing access to the URL or not
                URL aUrl = new URL(Application.RES_FILES.getString("PROXY_TEST_URL"));
                
                // open the stream to get the input stream
                InputStream aStream = aUrl.openStream();
                aStream.close();
                
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return aStatus;
    }

    /**
     * Singleton instance of the class to be used by other classes.
     */
    public static InternetSettingMng itsISettingManager = null;

    /**
     * Return the reference of the current InternetSettingMng object.
     * 
     * @return InternetSettingMng Object
     */
    public static InternetSettingMng getISettingMgr() {
        // The instance is created lazily on first call. Its parent frame is null until
        // showISettingDlg supplies one. For example, a user.dir of /opt/tk, a DATA_FOLDER of data
        // and an INTERNET_SETT_FILE of is.dat give /opt/tk/data/is.dat.
        if (itsISettingManager == null) {
            // Gets the system dependent directory name depending on the type of the O/S
            String aSeparator = System.getProperty("file.separator");
            
            // Gets the file obj to the specified file
            String aFileName = System.getProperty("user.dir") + aSeparator
                    + Application.RES_FILES.getString("DATA_FOLDER") + aSeparator
                    + Application.RES_FILES.getString("INTERNET_SETT_FILE");
            
            itsISettingManager = new InternetSettingMng(null, aFileName);
            // Both dialogs use the same help index: the resource value with ".htm" appended.
            itsISettingManager.setProxyDlgHelpIndex(Application.RES_FILES.getString("INTERNET_SET_HELP_INDEX") + ".htm");
            itsISettingManager.setUserNameDlgHelpIndex(Application.RES_FILES.getString("INTERNET_SET_HELP_INDEX") + ".htm");
        }
        return itsISettingManager;
    }

    /**
     * To hold the status of the Validity of the Proxy Server Connection
     */
    private static int itsConStatus=3;

    /**
     * Updates the Connection Status with the passed Status.
     * 
     * @param theConStatus
     *            Status of the connection.
     */
    public void setConStatus(int theConStatus) {
        itsConStatus = theConStatus;
    }

    /**
     * Returns the Connection Status(if Connection is established or not)
     * 
     * @return Status of the Connection.
     */
    public int getConStatus() {
        return itsConStatus;
    }

    /**
     * Holds the proper CustomProxySelector handling objects.
     */
    IURLManager itsHandler = null;

    /**
     * Determines the connection status
     */
    private boolean isDirectCon = false;

    /**
     * Returns the file path used for writing the internet settings
     * 
     * @return String representation of File path name.
     */
    public String getFilePath() {
        return itsFilePath;
    }
    
    /**
     * Used to verify local host.If local host is not available it displays error
     * message.
     * 
     * 
     * @param isToShowMsg
     *            shows message if true
     * @param theTitle
     *            Title of the Dialog
     * @param theURLStr
     *            String Representation of the URL.
     * @return true if Local Server is running else false
     */
    public boolean verifyLocalResource(boolean isToShowMsg, String theTitle, final String theURLStr) {
        IProgressBarModel aProgressBarModel = new DefaultProgressBarModel();
        
        itsProgressDlg = new ProgressDlg(itsParentFrame, aProgressBarModel, theTitle, false);
        // The check cannot be cancelled, so the worker thread alone decides itsLocalServerStatus.
        itsProgressDlg.disableCancelBtn();
        Thread aThread = new Thread() {
            public void run() {
                try {
                    
                    URL aURL = new URL(theURLStr);

                    InputStream aStream = aURL.openStream();
                    
                    if (aStream == null){
                        itsLocalServerStatus = false;
                    }
                    else{
                        itsLocalServerStatus = true;
                        aStream.close();
                    }
                } catch (UnknownHostException uhe) {
                    itsLocalServerStatus = false;
                    Debug.println("This is an UnknownHostException  ...In the InternetSettingMng..."+uhe.getMessage());
                } catch (IOException ioe) {
                    String aStr = ioe.getMessage();
                    Debug.println("In the InternetSettingMng ...Exception : " + aStr);
                    // The match is a plain substring search on the exception message. Any
                    // IOException whose text contains "503" shows the local server error. Every
                    // other IO failure only sets the status to false.
                    if (aStr != null && aStr.indexOf(HTTP_UNAVAILABLE) != -1){
                        JOptionPane.showMessageDialog(itsProgressDlg, Application.RES_MSG.getString("LOCAL_SERVER_ERR_MSG"),
                                (String) Application.PROD_INFO_HASHMAP.get("appTitle"), JOptionPane.ERROR_MESSAGE);
                    }
                    itsLocalServerStatus = false;
                } catch (Exception theExcep) {
                    theExcep.printStackTrace();
                    itsLocalServerStatus = false;
                    Debug.println("ISA - Proxy ...");
                }
                // This runs after every catch branch, so the progress dialog is marked done
                // whether or not the URL could be opened.
                aProgressBarModel.setDone();
            }
        };
        aThread.start();
        // The value returned below is the worker's result only if showDlg returns after the worker
        // has called setDone. If it returns earlier, the method returns whatever
        // itsLocalServerStatus held before.
        itsProgressDlg.showDlg();
        
        return itsLocalServerStatus;
    }
}
