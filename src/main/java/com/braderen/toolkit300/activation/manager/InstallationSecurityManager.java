/*
 * Drives installation activation against a remote server. Query strings are built from
 * registration fields, stored activation values, the machine ID and the current time, then sent
 * through ActQueryProcessor with a ResponseVerifier. processQuery is the shared path for
 * registration and update: it decrypts each reply chunk with the ICrypt given to the constructor,
 * parses the text into a map, copies its Status into the shared ActivationModel and saves it.
 * ProxyFullActivation supplies the machine ID and checks permanent keys. After each outcome,
 * setValidationStatus records a pair of integer codes in the model, and the public methods return
 * integer codes or booleans.
 */
package com.braderen.toolkit300.activation.manager;

import com.braderen.toolkit300.SiteLauncher;
import com.braderen.toolkit300.activation.ActResources;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.activation.ICrypt;
import com.braderen.toolkit300.activation.ProxyFullActivation;
import com.braderen.toolkit300.activation.data.ActivationModel;
import com.braderen.toolkit300.activation.data.AppRegParam;
import com.braderen.toolkit300.activation.data.HostInfo;
import com.braderen.toolkit300.activation.gui.GeneralParentFrame;
import com.braderen.toolkit300.activation.gui.MessageDlg;
import com.braderen.toolkit300.activation.utility.ActQueryProcessor;
import com.braderen.toolkit300.activation.utility.ActivationInfoParser;
import com.braderen.toolkit300.activation.utility.IResponseVerifier;
import com.braderen.toolkit300.activation.utility.ResponseVerifier;
import com.braderen.toolkit300.data.DefaultProgressBarModel;
import com.braderen.toolkit300.manager.InternetSettingMng;
import com.braderen.toolkit300.utility.Debug;
import com.braderen.toolkit300.utility.MessageUtility;
import com.braderen.toolkit300.utility.ProgressDlg;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JDialog;

/**
 * Manages the Security System for Installations. It internally uses an
 * implementation of <b>ICrypt</b> interface.
 */
public class InstallationSecurityManager implements ISequrityManager {

    /**
     * instance of ICrypt to encrypt and decrypt the data.
     */
    private ICrypt itsCryptor;

    /**
     * Instance of ActivationModel class.
     */
    protected ActivationModel itsActivationModel;

    /**
     * Activation class for requesting MachineID.
     */
    protected ProxyFullActivation itsActivation;

    /**
     * Creates a new Installation based SecurityManager.
     * 
     * @param theCryptor Instance of Crypt
     */
    public InstallationSecurityManager(ICrypt theCryptor) {
        itsCryptor = theCryptor;        
        // itsActivation must exist before the model is built, because getMachineID in the next
        // step delegates to it.
        itsActivation = new ProxyFullActivation();
        // The long machine ID becomes text by concatenation with an empty string. The model gets
        // that text and the same cryptor that processQuery later uses for decryption.
        itsActivationModel = new ActivationModel(getMachineID() + "",
                itsCryptor);
    }

    /**
     * Startup method of the activation system. Returns 202 if the product is
     * registered, otherwise 201.
     */
    public int startup() {        
        // The answer comes only from the model's isRegistered; no server call is made here.
        if (itsActivationModel.isRegistered()) {
            return 202;
        } else {
            return 201;
        }
    }

	/**
	 * Registers the software by sending the registration information to the
	 * server. On a successful request it shows the server message together
	 * with a progress dialog.
	 * 
	 * @param theRegParam
	 *            an instance of <b>AppRegParam </b> which contain all the
	 *            required parameters to register.
	 * @return 100 on success, 104 for an invalid user, otherwise 101
	 */
	public int registerActivation(AppRegParam theRegParam) {
        // Each map entry becomes key=value& in HashMap iteration order, so parameter order in the
        // query is not fixed. A value that is not a String makes the cast throw
        // ClassCastException.
        HashMap aRegParamMap = theRegParam.getQueryParam();        
        Set aKeySet = aRegParamMap.keySet();
        Iterator aKeyIterator = aKeySet.iterator();
        StringBuffer aParamsBuf = new StringBuffer();
        while (aKeyIterator.hasNext()) {
            Object aKey = aKeyIterator.next();
            String aValue = (String) aRegParamMap.get(aKey);
            aParamsBuf.append(aKey + "=" + aValue + "&");
        }
        // MachineID and ReqDate are appended last. ReqDate is the current time in milliseconds and
        // ends the query with no trailing ampersand. Example: a map holding only A=1 gives
        // A=1&MachineID=<id>&ReqDate=<millis>.
        aParamsBuf.append("MachineID=" + getMachineID() + "&");
        aParamsBuf.append("ReqDate=" + new Date().getTime());

        // The host prefix is joined directly to the SERVER_ADDRESS resource, and the parameters
        // follow it with no separator added here.
        String aServerAdd = HostInfo.HOST_NAME
                + ActResources.getValue("SERVER_ADDRESS");
        String aQuery = aServerAdd + aParamsBuf.toString();
        // Only spaces are escaped, as %20; any other character passes into the query unchanged.
        aQuery = SiteLauncher.replace(aQuery, " ", "%20");
        // processQuery updates and saves itsActivationModel only when it returns 100, so the map
        // logged below and the checks that follow reflect the new reply only on that path.
        int aRegStatus = processQuery(aQuery);
        Debug.println("registerActivation Query " + aQuery + "\nResponse\n"
                + itsActivationModel.getActivationInfoMap() + "\nRegStatus = "
                + aRegStatus);
		// display message only if regis was successful
        if (aRegStatus == 100) {
            // Progress range is 1 to 100. Its message is the localized registration text, while
            // the dialog title is the appTitle product entry.
            DefaultProgressBarModel aModel = new DefaultProgressBarModel(1, 100);
            String aTitle = Application.RES_MSG
                    .getString("REGISTRATION_PROCESS_MSG");
            aModel.setMessage(aTitle);
            aTitle = (String) Application.PROD_INFO_HASHMAP
                    .get("appTitle");
            ProgressDlg aDlg = new ProgressDlg(new GeneralParentFrame(),
                    aModel, aTitle, false);
            // The worker shows the reply's DisplayMsg and then marks the progress model done. join
            // waits for it, so the message has finished before showDlg runs.
            Thread aThread = new Thread() {
                public void run() {
                    MessageUtility
                            .showMessage(
                                    itsActivationModel.getActivationInfoMap(),
                                    "DisplayMsg");
                    aModel.setDone();
                }
            };
            // Any exception from starting, joining or showing the dialog is swallowed, and the
            // status mapping below still runs.
            try {
                aThread.start();
                aThread.join();
                aDlg.showDlg();
            } catch (Exception theExcp) {
            }
            // Records 114 with the registration status from the reply, then maps that status: 100
            // or 108 give 100, 104 gives 104, and any other value gives 101.
            setValidationStatus(
                    114,
                    itsActivationModel.getRegisStatus());
            if (itsActivationModel.getRegisStatus() == 100
                    || itsActivationModel.getRegisStatus() == 108) {
                return 100;
            } else if (itsActivationModel.getRegisStatus() == 104) {
                return 104;
            } else {
                return 101;
            }
        } else {
            // On a failed query, codes 115 and 116 from processQuery are kept as the StatusNetCRM
            // value and any other failure is recorded as 114. The validation status recorded here
            // is always 113, and the result is always 101.
            int aNetCrmStatus = 114;
            if (aRegStatus == 115) {
                aNetCrmStatus = 115;
            } else if (aRegStatus == 116) {
                aNetCrmStatus = 116;
            }
            setValidationStatus(
                    aNetCrmStatus,
                    113);
            return 101;
        }
    }

	/**
	 * Checks whether software needs registration or repository update for
	 * trials or not. If yes then, it connects to server and updates the
	 * repository with new information fetched from the server, else returns
	 * 100.
	 * 
	 * @return status code based on numbers having consecutive digits for each
	 *         error pattern like 100, 101,.. etc
	 *  
	 */
    public int updateActivation() {

        // When the model says no update is needed, the else branch records 114 with the current
        // validation status and returns 100 without contacting the server.
        if (itsActivationModel.needActivationUpdate()) {

            // A stored validation status of 118 ends the update before any query is built and is
            // returned unchanged.
            if (itsActivationModel.getValidationStatus() == 118) {
                return 118;
            }
            String aServerAdd = HostInfo.HOST_NAME
                    + ActResources.getValue("SERVER_ADDRESS");
            // Fields come from the stored activation values, plus BatchNo from product info. A
            // null value is concatenated as the text null.
            String aQuery = aServerAdd + "RegNo" + "="
                    + itsActivationModel.getValue("RegNo")
                    + "&" + "RegReqType"
                    + "="
                    + itsActivationModel
                            .getValue("RegReqType")
                    + "&" + "ComputerName"
                    + "="
                    + itsActivationModel
                            .getValue("ComputerName")
                    + "&" + "PIEmail" + "="
                    + itsActivationModel.getValue("PIEmail")
                    + "&" + "STEmail" + "="
                    + itsActivationModel.getValue("STEmail")
                    + "&" + "BatchNo" + "="
                    + Application.PROD_INFO_HASHMAP.get(
                    		"BatchNo") + "&"
                    + "MachineID" + "=" + getMachineID() + "&"
                    + "ReqDate" + "=" + new Date().getTime();

            aQuery = SiteLauncher.replace(aQuery, " ", "%20");
            // manual check when internet is unavailable
            boolean isNetAvailable = InternetSettingMng.getISettingMgr()
                    .verifyConnection();
            if (!isNetAvailable) {
                // records the offline state before querying
                setValidationStatus(
                        114,
                        115);
            }
            int aUpdateStatus = processQuery(aQuery);
            Debug.println("updateActivation Query: " + aQuery + "\nResponse:\n"
                    + itsActivationModel.getActivationInfoMap()
                    + "\naUpdateStatus = " + aUpdateStatus);
            // On success the server message is shown and 114 is recorded with the registration
            // status. Registration statuses 100, 108 and 104 then overwrite that record, set the
            // model's validation status to 100, save and return 100. Any other registration status
            // returns 101.
            if (aUpdateStatus == 100) {
                MessageUtility
                        .showMessage(
                                itsActivationModel.getActivationInfoMap(),
                                "DisplayMsg");
                setValidationStatus(
                        114,
                        itsActivationModel.getRegisStatus());
                Debug.print("#### Update Success "
                        + itsActivationModel.getRegisStatus());
                if (itsActivationModel.getRegisStatus() == 100
                        || itsActivationModel.getRegisStatus() == 108
                        || itsActivationModel.getRegisStatus() == 104) {
                    // aUpdateStatus is 100 on this path, so the recorded pair becomes 100 and 100.
                    setValidationStatus(aUpdateStatus,
                            100);
                    itsActivationModel.setValidationStatus(
                            100);
                    itsActivationModel.saveActInfo();
                    return 100;
                }

                return 101;
            }
            // After a failed query, processQuery has not touched the model, so this is the
            // previously stored validation status. It is mapped as follows: 109 and 110 become
            // 101, 111 becomes 102, and 112 becomes 100; any other value is returned as is.
            // Example: a stored 111 returns 102.
            int aStatus = itsActivationModel.getValidationStatus();
            switch (itsActivationModel.getValidationStatus()) {
                case 109:
                case 110:
                    aStatus = 101;
                    break;
                case 111:
                    aStatus = 102;
                    break;
                case 112:
                    aStatus = 100;
                    break;
            }            
			// The recorded pair keeps the raw update code and the unmapped validation status, not
			// the value returned.
			setValidationStatus(aUpdateStatus, itsActivationModel.getValidationStatus());
            return aStatus;
        } else {
            setValidationStatus(
                    114,
                    itsActivationModel.getValidationStatus());
            return 100;
        }
    }

    /**
     * Returns the HashMap which contains the server response.
     * 
     * @return HashMap.
     */
    public HashMap getResponse() {
        // The registration methods read this same model map after processQuery, so callers of the
        // two-argument registerActivation can get the reply here.
        return itsActivationModel.getActivationInfoMap();
    }

    /**
     * Sends the query, decrypts the response and stores it in the activation
     * model.
     */
    protected int processQuery(String theQuery) {
        IResponseVerifier aRespVerifier = new ResponseVerifier();
        ActQueryProcessor aQueryProcessor = new ActQueryProcessor();
        // Only a 100 from the query processor leads to decrypting and storing. Any other code is
        // returned without touching the model.
        int aProcessStatus = aQueryProcessor.processQuery(
                theQuery,
                aRespVerifier);        
        if (aProcessStatus == 100) {
            StringBuffer aRespBuff = new StringBuffer();
            String[] anEncryptedRespArr = aQueryProcessor.getResponse();
            // Each chunk is decrypted on its own, and the plain texts are joined in order before
            // parsing, so a reply split over several chunks is parsed as one text.
            for (int i = 0; i < anEncryptedRespArr.length; i++) {
                String aDecryptedStr = itsCryptor.decrypt(anEncryptedRespArr[i]);
                aRespBuff.append(aDecryptedStr);
            }
            String aResponse = aRespBuff.toString();            
            ActivationInfoParser aParser = new ActivationInfoParser();
            HashMap aActInfoMap = aParser.parse(aResponse);

            // DateChange is reset to false before the encrypted chunks and the parsed map are
            // handed to the model.
            itsActivationModel.setValueInAppInfoMap(
                    "DateChange",
                    new Boolean(false));
            itsActivationModel.setValues(anEncryptedRespArr, aActInfoMap);
            // A missing or non-numeric Status throws inside this try, the exception is swallowed,
            // and the earlier validation status stays. The model is saved either way.
            try {
                String aValidationStatusStr = (String) aActInfoMap
                        .get("Status");
            	int aValidationStatus = Integer.parseInt(aValidationStatusStr);
                itsActivationModel.setValidationStatus(aValidationStatus);
            } catch (Exception theExcp) {                
            }
            itsActivationModel.saveActInfo();
        }
        return aProcessStatus;
    }

    /**
	 * Activates the software permanently if the passed key is valid.
	 * 
	 * @return 100 if the key is valid, otherwise 101
	 *  
	 */
	public int activatePermanent(String theReqKey, JDialog theParent) {
		itsActivation.setParent(theParent);
        // With a valid key, the model is filled locally with BatchNo, MachineID, Status 108,
        // ReqDate in milliseconds and the e-mail from RegistrationManager, then saved with an
        // empty encrypted-info array; no server query is made. An invalid key changes nothing and
        // returns 101.
        if (itsActivation.isValidKeyIDPair(theReqKey)) {
			// stores the activation details and saves them
            itsActivationModel.setValueInAppInfoMap(
                    "BatchNo",
                    Application.PROD_INFO_HASHMAP.get("BatchNo"));
			itsActivationModel.setValueInAppInfoMap(
					"MachineID", getMachineID() + "");
            // 108 is also the code isPermanentActivation compares with the model's validation
            // status, and the code registerActivation accepts as success.
            itsActivationModel.setValueInAppInfoMap(
                    "Status",
                    "108");
            itsActivationModel.setValueInAppInfoMap(
                    "ReqDate",
                    new Date().getTime() + "");
            itsActivationModel.setValueInAppInfoMap(
                    "PIEmail",
                    RegistrationManager.getInstance(1).getEmailFromFile());
            String[] aEncInfoArr = new String[0];
            itsActivationModel.setActivationInfo(aEncInfoArr);            
            itsActivationModel.saveActInfo();
            return 100;
        }
        return 101;
    }

    /**
     * Returns the machine ID of the current system of the user.
     * 
     * @return unique ID of the machine
     *  
     */
    public long getMachineID() {
		// The constructor and every query get the machine ID from itsActivation through this
		// method.
		return itsActivation.getMachineID();
    }
	 
	
    /**
     * Asks the server whether the installation may be upgraded.
     */
    public boolean canUpgrade() {
        // Sends the same field list as updateActivation, but to the VALIDATE_FOR_UPGRADE_SERVLET
        // resource. Any exception, including a failed number parse below, prints its stack trace
        // and returns false.
        Debug.println("New Changes ################");
        try {
            String aServerAdd = HostInfo.HOST_NAME
                    + ActResources.getValue("VALIDATE_FOR_UPGRADE_SERVLET");
            String aQuery = aServerAdd + "RegNo" + "="
                    + itsActivationModel.getValue("RegNo")
                    + "&" + "RegReqType"
                    + "="
                    + itsActivationModel
                            .getValue("RegReqType")
                    + "&" + "ComputerName"
                    + "="
                    + itsActivationModel
                            .getValue("ComputerName")
                    + "&" + "PIEmail" + "="
                    + itsActivationModel.getValue("PIEmail")
                    + "&" + "STEmail" + "="
                    + itsActivationModel.getValue("STEmail")
                    + "&" + "BatchNo" + "="
                    + Application.PROD_INFO_HASHMAP.get("BatchNo")
                    + "&" + "MachineID" + "=" + getMachineID()
                    + "&" + "ReqDate" + "="
                    + (new Date().getTime());
            aQuery = SiteLauncher.replace(aQuery, " ", "%20");
            Debug.println("UpgradeCheck query : " + aQuery);
            IResponseVerifier aRespVerifier = new ResponseVerifier();
            ActQueryProcessor aQueryProcessor = new ActQueryProcessor();
            int aProcessStatus = aQueryProcessor.processQuery(
                    aQuery,
                    aRespVerifier);
            if (aProcessStatus == 100) {
                // The reply chunks are joined as received, without passing through itsCryptor, and
                // then parsed.
                StringBuffer aRespBuff = new StringBuffer();
                String[] anEncryptedRespArr = aQueryProcessor.getResponse();
                for (int i = 0; i < anEncryptedRespArr.length; i++) {
                    aRespBuff.append(anEncryptedRespArr[i]);
                }
                String aResponse = aRespBuff.toString();                
                ActivationInfoParser aParser = new ActivationInfoParser();
                HashMap aResponseMap = aParser.parse(aResponse);
                Debug.println("UpgradeResponse " + aResponseMap);
                int anUpgradeInterval = 0;
                String anUpgradeIntervalStr = "";                
                
				// The reply's DisplayMsg is shown before Status and UpgradeInter are examined.
				if (aProcessStatus == 100) {
					MessageUtility.showMessage(aResponseMap, "DisplayMsg");
				}
                
                // UpgradeInter is read only when present. A blank value leaves the interval at 0,
                // and a non-numeric value throws and ends in the catch, which returns false.
                if (aResponseMap != null && (aResponseMap.
                        containsKey("UpgradeInter"))) {
            
                	anUpgradeIntervalStr = (String) aResponseMap
                            .get("UpgradeInter");
                    if(anUpgradeIntervalStr.trim().length() > 0)
                    	anUpgradeInterval = Integer
                    		.parseInt(anUpgradeIntervalStr.trim());
                }
                
                // Status defaults to -1 when absent, so only an explicit Status of 100 allows the
                // upgrade.
                int aUpgradeStatus = -1;
                if (aResponseMap.containsKey("Status")) {
                    String aStatusStr = (String) aResponseMap
                            .get("Status");
                    aUpgradeStatus = Integer.parseInt(aStatusStr);
                }
                Debug.println("UpgradeStatus\t" + aUpgradeStatus
                        + "\tUpgradeInterval\t" + anUpgradeInterval);
                if (aUpgradeStatus == 100) {
                    return true;
                } else {
                    // If the upgrade is refused and the interval is positive, a dialog titled with
                    // appName shows the not-expired message and nothing is stored. If the interval
                    // is 0 or less, the interval text and the process status are stored and
                    // RegistrationManager shows its update error. The process status is always 100
                    // on this path.
                    if (anUpgradeInterval > 0) {
                        String aMsgStr = Application.RES_MSG
                                .getString("AM_NOT_EXPIRED_BUT_DISALLOW");                        
                        MessageDlg aMsgDlg = new MessageDlg(
                                new GeneralParentFrame(),
                                (String) Application.PROD_INFO_HASHMAP
                                        .get("appName"),
                                aMsgStr);
                        aMsgDlg.showDialog();
                        return false;
                    } else {
                        itsActivationModel.setValueInAppInfoMap(
                                "UpgradeInter",
                                anUpgradeIntervalStr);
                        itsActivationModel.setValueInAppInfoMap(
                                "StatusNetCRM",
                                aProcessStatus + "");
                        RegistrationManager.getInstance().displayUpdateErrorMsg();
                        return false;
                    }
                }
            } else {
                // On a failed query, its status code is stored as text under StatusNetCRM before
                // the error message is shown.
                itsActivationModel.setValueInAppInfoMap(
                        "StatusNetCRM",
                        aProcessStatus + "");
				RegistrationManager.getInstance().displayUpdateErrorMsg();
                return false;
            }
        } catch (Exception theExcp) {
            theExcp.printStackTrace();
            return false;
        }
    }

    /**
     * Stores both codes as Integer objects under StatusNetCRM and StatusValidation. canUpgrade
     * writes StatusNetCRM as a String instead, so readers may meet either type under that key.
     */
    private void setValidationStatus(int theNetCrmStatus,
            int theValidationStatus) {
        itsActivationModel.setValueInAppInfoMap(
                "StatusNetCRM",
                new Integer(theNetCrmStatus));
        itsActivationModel.setValueInAppInfoMap(
                "StatusValidation",
                new Integer(theValidationStatus));
    }

    /**
     * Returns true if the product is registered on permanent basis else false.
     * Returns false also when an exception occur in finding out Registration
     * status.
     * 
     * @return <b>true </b> if the product is permanently activated else
     *         <b>false</b>.
     *  
     */
    public boolean isPermanentActivation() {
        try {
            // Only a validation status of exactly 108 counts as permanent. Any exception from the
            // model is treated as not permanent.
            int aRegStatus = itsActivationModel.getValidationStatus();
            if (aRegStatus == 108) {
                return true;
            }
            return false;
        } catch (Exception theExcp) {
            return false;
        }
    }

    /**
     * Marks the activation as expired in the repository.
     *  
     */
    public void setExpiryData() {
        // Sets validation status 109, which updateActivation later maps to 101 after a failed
        // query. It then replaces the stored values with a one-element array holding null and an
        // empty map, and saves.
        itsActivationModel.setValidationStatus(109);
        String[] aData = new String[1];
		itsActivationModel.setValues(aData, new HashMap());
        itsActivationModel.saveActInfo();
    }

   

    /**
     * Formats the date with the Date getters in the default time zone. getMonth is zero-based and
     * picks the month word, getDate gives the day unpadded, and getYear counts from 1900. Example:
     * month index 2 and day 5 give "March 5, " followed by getYear() plus 1900.
     */
    String getStringFormatedDate(long theDate) {
        Date aDate = new Date(theDate);

        String aFormatedDate = "";
        switch (aDate.getMonth()) {
            case 0 :
                aFormatedDate = aFormatedDate + "January ";
                break;
            case 1 :
                aFormatedDate = aFormatedDate + "February ";
                break;
            case 2 :
                aFormatedDate = aFormatedDate + "March ";
                break;
            case 3 :
                aFormatedDate = aFormatedDate + "April ";
                break;
            case 4 :
                aFormatedDate = aFormatedDate + "May ";
                break;
            case 5 :
                aFormatedDate = aFormatedDate + "June ";
                break;
            case 6 :
                aFormatedDate = aFormatedDate + "July ";
                break;
            case 7 :
                aFormatedDate = aFormatedDate + "August ";
                break;
            case 8 :
                aFormatedDate = aFormatedDate + "September ";
                break;
            case 9 :
                aFormatedDate = aFormatedDate + "October ";
                break;
            case 10 :
                aFormatedDate = aFormatedDate + "November ";
                break;
            case 11 :
                aFormatedDate = aFormatedDate + "December ";
                break;
        }
        aFormatedDate = aFormatedDate + aDate.getDate() + ", "
                + (aDate.getYear() + 1900);
        return aFormatedDate;
    }

    /**
     * Uses the same query building and status mapping as the one-argument registerActivation, but
     * shows no server message or progress dialog. Callers can read the reply through getResponse.
     */
    public int registerActivation(AppRegParam theRegParam, HashMap aResponseMap) {
        HashMap aRegParamMap = theRegParam.getQueryParam();        
        Set aKeySet = aRegParamMap.keySet();
        Iterator aKeyIterator = aKeySet.iterator();
        StringBuffer aParamsBuf = new StringBuffer();
        while (aKeyIterator.hasNext()) {
            Object aKey = aKeyIterator.next();
            String aValue = (String) aRegParamMap.get(aKey);
            aParamsBuf.append(aKey + "=" + aValue + "&");
        }
        aParamsBuf.append("MachineID=" + getMachineID() + "&");
        aParamsBuf.append("ReqDate=" + new Date().getTime());

        String aServerAdd = HostInfo.HOST_NAME
                + ActResources.getValue("SERVER_ADDRESS");
        String aQuery = aServerAdd + aParamsBuf.toString();
        aQuery = SiteLauncher.replace(aQuery, " ", "%20");
        
        int aRegStatus = processQuery(aQuery);
        Debug.println("registerActivation Query " + aQuery + "\nResponse\n"
                + itsActivationModel.getActivationInfoMap() + "\nRegStatus = "
                + aRegStatus);
        // On success, 114 is recorded with the registration status from the reply. That status is
        // then mapped: 100 or 108 give 100, 104 gives 104, and any other value gives 101.
        if (aRegStatus == 100) {            
            setValidationStatus(
                    114,
                    itsActivationModel.getRegisStatus());
            aResponseMap = itsActivationModel.getActivationInfoMap();
            if (itsActivationModel.getRegisStatus() == 100
                    || itsActivationModel.getRegisStatus() == 108) {
                return 100;
            } else if (itsActivationModel.getRegisStatus() == 104) {
                return 104;
            } else {
                return 101;
            }
        } else {
            // A failure code of 115 or 116 is kept as the StatusNetCRM value, and any other
            // failure is recorded as 114. The validation status recorded is always 113, and the
            // result is always 101.
            int aNetCrmStatus = 114;
            if (aRegStatus == 115) {
                aNetCrmStatus = 115;
            } else if (aRegStatus == 116) {
                aNetCrmStatus = 116;
            }
            setValidationStatus(
                    aNetCrmStatus,
                    113);
            return 101;
        }
    }
}
