/*
 * Manages product activation and registration through one shared instance that the rest of the
 * program reaches via getInstance. At startup, checkMode asks the security manager for a status
 * code and turns it into a mode code. Depending on that code it runs a time-activation check,
 * refreshes the activation and shows expiry or subscription dialogs, or opens the registration
 * wizard. Server calls go through a new QueryManager on each call, and the results are cached in
 * fields that the wizard later reads through getters. Reminder state is kept as a serialized
 * HashMap in one data-folder file, and prospect details in another. Registration numbers starting
 * with "BR" take a separate expiry path that sets itsBonusValidationStatus, and updateRegistration
 * reads that field right afterwards.
 */
package com.braderen.toolkit300.activation.manager;

import com.braderen.toolkit300.SiteLauncher;
import com.braderen.toolkit300.activation.ActResources;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.activation.BCCrypt;
import com.braderen.toolkit300.activation.ICrypt;
import com.braderen.toolkit300.activation.ProxyTimeActivation;
import com.braderen.toolkit300.activation.data.ActivationModel;
import com.braderen.toolkit300.activation.data.AppRegParam;
import com.braderen.toolkit300.activation.data.Customer;
import com.braderen.toolkit300.activation.data.HostInfo;
import com.braderen.toolkit300.activation.data.Prospect;
import com.braderen.toolkit300.activation.gui.GeneralParentFrame;
import com.braderen.toolkit300.activation.gui.MessageDlg;
import com.braderen.toolkit300.activation.gui.MessageDlgRegExp;
import com.braderen.toolkit300.activation.gui.RegistrationWizardDlg;
import com.braderen.toolkit300.utility.Debug;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class RegistrationManager {

    /**
     * 1826 is five years of 365 days plus one. Once remaining days drop past minus this value,
     * subscription reminders stop and the main order page is used instead of the maintenance order
     * link.
     */
    final int FIVE_YEAR_DAYS = 1826;
    /**
     * Set to 101 when a bonus number has 60 or fewer days left and to 100 when it is still inside
     * the reminder window. updateRegistration returns 1 for 101 and 3 for anything else.
     */
    private int itsBonusValidationStatus = 100;

    /**
     * Set only by the no-argument constructor. Its getResponse map supplies RegNo, ReqDate,
     * UpgradeInter, ActInter, PIEmail and the status keys read throughout this class.
     */
    private ISequrityManager itsSecMgr;
    private AppRegParam      itsRegParam;
    private List	     itsRegUserList;
    /**
     * Supplied by setDeRegisteredUsers and passed unchanged to updateCustomer and deregister.
     */
    private List	     itsDeRegUserList;
    /**
     * Keyed by Integer 1 for the PI customer and 2 for any other customer, so it holds at most two
     * entries.
     */
    private HashMap	     itsUserPIMap;
    /**
     * Holds the most recent response from verifyRegistrationNum or validateTutorials; each of
     * those calls replaces it.
     */
    private HashMap	     itsResponseMap;
    private HashMap	     itsCountryMap;
    private HashMap	     itsTechMap;

    /**
     * Set by verifyRegistrationNum; itsSerialNumMsg is what getMessage returns for code 410.
     */
    private boolean hasSerialNum = false;
    private String itsSerialNumMsg = Application.RES_MSG.getString("INVALID_SERIAL_NUM");

    /**
     * Filled from NumOfComputerAllowed; stays 0 until a response contains that key.
     */
    private int  itsMaxUsersAllowed = 0;
    /**
     * The wizard created by the last needRegistration call; ProxyTimeActivation receives it, which
     * is null if no wizard has been shown yet.
     */
    private RegistrationWizardDlg aDlg;
    private boolean isAppRunning = false;
    /**
     * Set to true by checkSubscription or checkExpiryForBonusRegNo; nothing in this class sets it
     * back to false.
     */
    private boolean isSubsExpired = false;
    private JFrame itsParentFrame = null;
    /**
     * Uses the single key "PROSPECT", so only one prospect is held at a time.
     */
    private HashMap itsProspectMap;


    ///////////////////////////////////////////////////////////////////////////////////
    // Creates a new instance of RegistrationManager
    ///////////////////////////////////////////////////////////////////////////////////
    private RegistrationManager()
    {
        // Builds user.dir/DATA_FOLDER/PUB_KEY_FILE from the file resource bundle; the misc and
        // prospect file paths below follow the same pattern.
        String aPublicKeyPath = System.getProperty( "user.dir" ) + System.getProperty("file.separator") +
            Application.RES_FILES.getString( "DATA_FOLDER" )+ System.getProperty("file.separator") +
		Application.RES_FILES.getString( "PUB_KEY_FILE" );

	// The crypt object is built from the public key file and handed to the security manager, which
	// uses it for every later startup and activation call.
	ICrypt aCrypt = new BCCrypt( aPublicKeyPath,0 );
	itsSecMgr = new InstallationSecurityManager( aCrypt );
	itsUserPIMap = new HashMap();
	itsProspectMap = new HashMap();
    }

    /**
     * Whichever getInstance overload runs first decides which constructor builds this shared
     * instance.
     */
    private static RegistrationManager itsRegistrationManager;

    /**
     * Creates only the two maps and leaves itsSecMgr null, so an instance built here cannot serve
     * methods that read the security manager.
     */
    private RegistrationManager(int theProduct) {
        itsUserPIMap = new HashMap();
         itsProspectMap = new HashMap();
    }

    /**
     * Creates the instance with the security manager on the first call and returns the same object
     * on every later call.
     */
    public static RegistrationManager getInstance()
    {
	if ( itsRegistrationManager == null )
	{
	    itsRegistrationManager = new RegistrationManager();
	}

	return itsRegistrationManager;
    }

    /**
     * If this overload runs first, the later no-argument getInstance returns this same instance,
     * which has no security manager.
     */
    public static RegistrationManager getInstance(int theProduct)
    {
	if ( itsRegistrationManager == null )
	{
	    itsRegistrationManager = new RegistrationManager(theProduct);
	}

	return itsRegistrationManager;
    }
        /**
         * This flag goes into every new wizard dialog and into ProxyTimeActivation, so it must be
         * set before checkMode or needRegistration runs.
         */
        public void setAppRunning( boolean theAppRunning )
    {
        isAppRunning = theAppRunning;
    }

    /**
     * needRegistration and needRegistrationWithRegPanel create a GeneralParentFrame only when this
     * is still null.
     */
    public void setParentFrame( JFrame theParentFrame )
    {
        itsParentFrame = theParentFrame;
    }

    public JFrame getParentFrame()
    {
        return itsParentFrame;
    }

    /**
     * Maps startup codes to modes. Code 201 gives 2 if the time activation check passes and 1 if
     * it fails. Code 202 passes on whatever updateRegistration returns (1, 3 or 118). Any other
     * code gives 1. For example, startup 202 followed by update code 118 returns 118.
     */
    public int checkMode()
    {
	int aStartUpStatus = itsSecMgr.startup();
	if ( aStartUpStatus == 201 )
	{
	    boolean isTimelyActivated = checkTimeActivationStatus();
	    if ( isTimelyActivated )
	    {
		return 2;
	    }
	    else
	    {
		return 1;
	    }
	}
	else if ( aStartUpStatus == 202 )
	{
	    // Both branches below return aStatus, so the updateRegistration result always passes
	    // through unchanged.
	    int aStatus = updateRegistration();
	    if ( aStatus == 1 )
	    {
		return 1;
	    }
	    else
	    {
		return aStatus;
	    }
	}
	else
	{
	    return 1;
	}
    }

    /**
     * Modes 1 and 118 open the full wizard and return the dialog's result; any other mode, such as
     * 2 or 3, is returned as it is.
     */
    public int checkRegistration()
    {
        int aStartUpStatus = checkMode();

        if (aStartUpStatus == 1 || aStartUpStatus == 118) {
            int aStatus = needRegistration();
            return aStatus;
        } else {
            return aStartUpStatus;
        }
    }

    /**
     * Unlike checkRegistration, mode 1 opens the wizard directly on its registration panel, while
     * mode 118 still opens the normal wizard.
     */
    public int checkRegistrationFromHelp()
    {
	int aStartUpStatus = checkMode();

	if ( aStartUpStatus == 1 )
	{
	    int aStatus = needRegistrationWithRegPanel();
	    return aStatus;
	}
    else if(aStartUpStatus == 118) {
        int aStatus = needRegistration();
        return aStatus;

    }
	else
	{
	    return aStartUpStatus;
	}
    }

	/**
	 * Copies the query response into itsResponseMap, then derives the serial-number flag and the
	 * allowed-computer count from it. Any exception, including a non-numeric value in either key,
	 * returns 106, which getMessageTitle and getMessage map to the invalid-registration texts.
	 */
	public int verifyRegistrationNum(AppRegParam mParam)
    {
    	try {
	    	QueryManager aQMgr = new QueryManager();

		    int aStatus = aQMgr.verifyRegistrationNum( mParam );
		    itsResponseMap = aQMgr.getResponseMap();

		    // Defaults to 101, so a null map or a missing SerialNoAttached key leaves hasSerialNum
		    // false; only a value of exactly 100 sets it.
		    int aSerialNum = 101;

		    if ( itsResponseMap != null && itsResponseMap.containsKey( "SerialNoAttached") )
		    {
			aSerialNum = Integer.parseInt( itsResponseMap.get( "SerialNoAttached" ).toString() );
		    }

		    if ( aSerialNum == 100 )
		    {
			hasSerialNum = true;

			// If SerialNoMsg is absent, the message keeps its earlier value, which starts as the
			// INVALID_SERIAL_NUM text.
			if ( itsResponseMap.containsKey( "SerialNoMsg" ) )
			{
			    itsSerialNumMsg = itsResponseMap.get( "SerialNoMsg" ).toString();
			}
		    }
		    else
		    {
			hasSerialNum = false;
		    }

		    // The count is overwritten only when the key is present; otherwise the value from an
		    // earlier call stays.
		    if ( itsResponseMap != null && itsResponseMap.containsKey( "NumOfComputerAllowed" ) )
		    {
			itsMaxUsersAllowed = Integer.parseInt( itsResponseMap.get( "NumOfComputerAllowed" ).toString() );
		    }

		    return aStatus;
        } catch (Exception theEx) {
        	theEx.printStackTrace();
        	return 106;
        }
    }

    public int getMaxUserAllowed()
    {
	return itsMaxUsersAllowed;
    }

    public boolean hasSerialNum()
    {
	return hasSerialNum;
    }

    public String getSerialNumMsg()
    {
        return itsSerialNumMsg;
    }

    public HashMap getResponseMap()
    {
	return itsResponseMap;
    }

    /**
     * Asks the security manager to refresh the activation and branches on its code. Code 100 runs
     * the subscription check and returns 1 or 3 depending on the bonus status. An expired bonus
     * number returns 1. Code 101 shows an error dialog and returns 1, code 102 may warn and
     * returns 3, code 118 shows a message and returns 118, and anything else returns 1.
     */
    protected int updateRegistration()
    {
	int aUpdateRegStatus = itsSecMgr.updateActivation();

    	if ( aUpdateRegStatus == 100 )
    	{
    	    // On code 100 the response must hold Status as a numeric string, otherwise the parse
    	    // throws out of this method.
    	    int aStatus = Integer.parseInt( itsSecMgr.getResponse().get( "Status" ).toString() );
    	    if (aStatus != 108) {
    	    	 // checkSubscription may reach checkExpiryForBonusRegNo, which sets
    	    	 // itsBonusValidationStatus; the test a few lines down reads it, so this call must
    	    	 // come first.
    	    	 checkSubscription();
    	    }
    	    Debug.println("##### Bonus Status 101");
    	    if ( itsBonusValidationStatus == 101 )
	    {
		return 1;
	    }
	    else
	    {
	    	return 3;
	    }
	}

        // Runs for every code except 100, before the 101, 102 and 118 branches. An expired bonus
        // number shows the bonus flow and returns 1 whatever the code was.
        if (isBonusRegNoExpired()) {
        	checkExpiryForBonusRegNo();
        	return 1;
        }

    	if ( aUpdateRegStatus == 101 )
    	{
	    // StatusNetCRM is read as an Integer object, unlike Status, which is parsed from a string.
	    int theErrorStatus = (Integer)itsSecMgr.getResponse().get( "StatusNetCRM" );

    	    switch( theErrorStatus )
	    {
		case 115:
		{
		    // Interner Down
		    new MessageDlg( new GeneralParentFrame(),
			Application.PROD_INFO_HASHMAP.get("appTitle").toString(),
			Application.RES_MSG.getString( "ACTIVATION_EXPIRED_NETDOWN" ) ).showDialog();

		    return 1;
		}
		case 116:
		{
		    // Expired
		    new MessageDlg( new GeneralParentFrame(),
			Application.PROD_INFO_HASHMAP.get("appTitle").toString(),
			Application.RES_MSG.getString( "ACTIVATION_EXPIRED_MSG" ) ).showDialog();

		    return 1;
		}
		default:
		{
		    // When the net status is neither 115 nor 116, StatusValidation picks which dialog to
		    // show.
		    int aError = (Integer)itsSecMgr.getResponse().get( "StatusValidation" );

		    switch ( aError )
		    {
			case 109:
			{
			    String aRegNoStr = (String) itsSecMgr.getResponse().get("RegNo");

                	    // Registration numbers starting with "BR" get the bonus expiry dialogs.
                	    if ( aRegNoStr.trim().toUpperCase(Locale.ENGLISH).startsWith( "BR" ) )
                	    {
                		// Bonus Regno
                		String aBatchNo = (String) Application.PROD_INFO_HASHMAP.get( "BatchNo" );

                		// A batch number containing "NT" selects the NEAT message; otherwise the
                		// dialog below also gets an ordering page to open.
                		if ( aBatchNo.indexOf( "NT" ) != -1 )
                		{
                		    new MessageDlgRegExp( new GeneralParentFrame(),
                			Application.PROD_INFO_HASHMAP.get("appTitle").toString(),
                			Application.RES_MSG.getString( "NEAT_BONUS_EXPIRE_MSG_NEW" ) ).showDialog();
                		}
                		else
                		{
                		    MessageDlgRegExp aDlg = new MessageDlgRegExp( new GeneralParentFrame(),
                			Application.PROD_INFO_HASHMAP.get("appTitle").toString(),
                			Application.RES_MSG.getString( "BONUS_EXPIRE_MSG_NEW" ) );

                		    aDlg.setURL( "http://www.vendor.example/jsp/customer/ordering/ordering.jsp" );
                		    aDlg.showDialog();
                		}
                	    }
                	    else
                	    {
                		// Normal Regno
                		new MessageDlg( new GeneralParentFrame(),
                		    Application.PROD_INFO_HASHMAP.get("appTitle").toString(),
                		    Application.RES_MSG.getString( "ACTIVATION_EXPIRED_MSG" ) ).showDialog();
                	    }
			}
			// Each validation case ends by leaving the switch and returning 1 below.
			break;

                        case 110:
			{
			    // Batchno replace
			    new MessageDlg( new GeneralParentFrame(),
				Application.PROD_INFO_HASHMAP.get("appTitle").toString(),
				Application.RES_MSG.getString( "ACTIVATION_EXPIRED_MSG" ) ).showDialog();
			}
			break;

	    		default:
	    		{
			    new MessageDlg( new GeneralParentFrame(),
				Application.PROD_INFO_HASHMAP.get("appTitle").toString(),
				Application.RES_MSG.getString( "REPLACE_REJECTED" ) ).showDialog();
			}
		    }

		    return 1;
		}
	    }
	}
        else if ( aUpdateRegStatus == 102 )
    	{
	    // In the 102 branch the warning appears only when 5 or fewer days remain; with more days
	    // nothing is shown, but the method still returns 3.
	    int theErrorStatus = (Integer)itsSecMgr.getResponse().get( "StatusNetCRM" );

    	    // Productactivation and Upgrade handled with message
    	    int aRemainingDays = getWarningDays();

    	    // The spaces let the day count sit between two message fragments; for example, 3 days
    	    // gives fragment1 + " 3 " + fragment2.
    	    String aMsg = " " + aRemainingDays + " ";

    	    // For example, ActInter 30 with ReqDate 27 days ago leaves 3 days and shows the
    	    // warning, while 10 remaining days shows nothing. A negative count also shows it.
    	    if ( aRemainingDays <= 5 )
    	    {
	    	    // Net status 115 selects the first pair of message fragments; any other value
	    	    // selects the second pair.
	    	    if ( theErrorStatus == 115 )
	    	    {
	                // Internet Down
			aMsg = Application.RES_MSG.getString( "EXPIRE_WARNING_MSG1" ) + aMsg + Application.RES_MSG.getString( "EXPIRE_WARNING_MSG2" );
	    	    }
	    	    else
	    	    {
			aMsg = Application.RES_MSG.getString( "EXPIRE_WARNING_MSG3" ) + aMsg + Application.RES_MSG.getString( "EXPIRE_WARNING_MSG4" );
	    	    }

                    new MessageDlg( new GeneralParentFrame(),
		    Application.PROD_INFO_HASHMAP.get("appTitle").toString(),
		    aMsg ).showDialog();
            }

            return 3;
	}
        else if(aUpdateRegStatus == 118) {
            new MessageDlg( new GeneralParentFrame(),
		    Application.PROD_INFO_HASHMAP.get("appTitle").toString(),
		    Application.PROD_INFO_HASHMAP.get("appTitle") + " " +  Application.RES_MSG.getString( "ONLINE_PERM_USER" ) ).showDialog();
            return 118;
        }

	return 1;
    }

    /**
     * A "BR" number goes to the bonus expiry flow. Any other number gets the subscription
     * reminder, which uses UpgradeInter minus the days since ReqDate and the counters kept in the
     * misc file.
     */
    private void checkSubscription() {
        String aRegNoStr = (String) itsSecMgr.getResponse().get("RegNo");

        if ( aRegNoStr.trim().toUpperCase(Locale.ENGLISH).startsWith( "BR" ) ) {
            Debug.println("checkSubscription() for Bonus Reg # in checkExpiryForBonusRegNo() of RegistrationManager");
            checkExpiryForBonusRegNo();
        } else {
	         try
	         {

		        // A missing or unparseable ReqDate leaves the difference at 0, so the remaining
		        // days equal the full UpgradeInter.
		        int aDaysDiff = 0;
		        try
		        {
		    	    String aReqDateStr = (String) itsSecMgr.getResponse().get("ReqDate");
			    long aReqDateLongValue = Long.parseLong(aReqDateStr);
			    Date aReqDate = new Date(aReqDateLongValue);
			    Date aTodaysDate = new Date();
			    aDaysDiff = ActivationModel.getDaysDiff(aReqDate, aTodaysDate);
			}
			catch (Exception theExcp) {
			    aDaysDiff = 0;
			}

			final int GAP_TIME = 60;
			// If UpgradeInter does not parse, the outer catch prints the error and the map is
			// never written.
			int aDays		= Integer.parseInt( (String) itsSecMgr.getResponse().get( "UpgradeInter" ) );

			boolean aRemindMe = true;

			// The persisted keys are remindMeLater, UpgradeInter, MessageCount and MsgShownOn; a
			// missing file gives an empty map.
			HashMap aHashMap = readSubscriptionMap();

			if (aHashMap.containsKey("remindMeLater")) {
			    aRemindMe = ((Boolean)aHashMap.get( "remindMeLater")).booleanValue();
			}

			int aUpgradeInterval = aDays;
			if ( aHashMap.containsKey( "UpgradeInter" ) ) {
			    aUpgradeInterval = ((Integer)aHashMap.get("UpgradeInter")).intValue();
			}
			// The raw server interval is stored before elapsed days are subtracted, so the file
			// keeps the server value.
			aHashMap.put( "UpgradeInter",new Integer( aDays ) );

			// For example, UpgradeInter 90 with ReqDate 40 days ago gives 50 remaining days.
			aDays = aDays - aDaysDiff;

			// With more than 60 days left, no reminder is shown and the counter resets to 0, so a
			// later entry into the window starts a new reminder cycle.
			if ( aDays > GAP_TIME )
			{
			    aRemindMe = false;
			    aHashMap.put( "MessageCount", new Integer( 0 ) );
			}
			else
			{
			    int aMsgShownCount = 0;
			    int aMsgShownOn = 0;

			    // A new showing is recorded only when fewer than two have been recorded, at least
			    // 30 days have passed since the last one, and the five-year bound is not crossed.
			    // For example, last shown at 50 and now 20 gives 50 - 20 = 30, so the count goes
			    // from 1 to 2. If the test fails, aRemindMe keeps the stored remindMeLater value.
			    if ( aHashMap.containsKey( "MessageCount" ) && aHashMap.containsKey( "MsgShownOn" ) )
			    {
				aMsgShownCount = ((Integer)aHashMap.get( "MessageCount" )).intValue();
				aMsgShownOn = ((Integer)aHashMap.get( "MsgShownOn" )).intValue();

				if ( aMsgShownCount < 2 && (aMsgShownOn - aDays) >= 30 && aDays > -FIVE_YEAR_DAYS)
				{
				    aRemindMe = true;
				    aMsgShownCount = aMsgShownCount + 1;
				    aHashMap.put( "MessageCount", new Integer( aMsgShownCount ) );
				    aHashMap.put( "MsgShownOn", new Integer( aDays ) );
				}
			    }
			    else
			    {
				aRemindMe = true;
				aMsgShownCount = aMsgShownCount + 1;
				aHashMap.put( "MessageCount", new Integer( aMsgShownCount ) );
				aHashMap.put( "MsgShownOn", new Integer( aDays ) );
			    }

			    // Past the five-year bound the reminder is suppressed, whatever was decided above.
			    if ( aDays < -FIVE_YEAR_DAYS )
			    {
				aRemindMe = false;
			    }
			}
			if ( aRemindMe )
			{
				boolean aIncludeReminder = true;
			    String aMsg = "";

			    // Zero or negative remaining days mark the subscription expired and use the
			    // expired text; otherwise the message includes the day count.
			    if ( aDays <= 0 ) {
				isSubsExpired = true;
				aMsg = Application.RES_MSG.getString( "SUBS_EXPIRED_MSG" );
			    } else {
				aMsg = Application.RES_MSG.getString( "SUBSCRIPTION_EXPIRE_MSG1" ) + " " + aDays + " " + Application.RES_MSG.getString( "SUBSCRIPTION_EXPIRE_MSG2" );
			    }

			    String[] aOptions = { Application.RES_LABEL.getString( "RENEW_BTN_TXT" ),
			                          Application.RES_LABEL.getString( "LATER_BTN_TXT" )};
			    MessageDlg aMsgDlg = new MessageDlg( new GeneralParentFrame(),
				(String)Application.PROD_INFO_HASHMAP.get( "appName" ), aMsg, aOptions, aIncludeReminder );
			    aMsgDlg.setResizable( true );
			    aMsgDlg.pack( 450, 225, true );

			    // A result of 0 opens the order page below; any other result only updates the
			    // stored flag.
			    int isPurchase = aMsgDlg.showDialog();

			    // The stored flag is the negation of getRemindMeLater, and the next run starts
			    // from it.
			    aRemindMe = !aMsgDlg.getRemindMeLater();
			    aHashMap.put( "remindMeLater", new Boolean( aRemindMe ) );

			    if ( isPurchase == 0 ) {
				try {
				    String anOrderPage = "";
					String aUSerEmailID = (String)itsSecMgr.getResponse().get( "PIEmail" );

					// Inside the five-year bound the maintenance order link is built with the
					// user's PIEmail; beyond it, the main order page is used.
					if ( aDays > -FIVE_YEAR_DAYS ) {
					    anOrderPage = HostInfo.HOST_NAME + ActResources.getValue( "ANNUAL_MAINTENANCE_ORDER1" ) +
						aUSerEmailID + ActResources.getValue( "ANNUAL_MAINTENANCE_ORDER2" );
					} else {
					    anOrderPage = HostInfo.HOST_NAME + ActResources.getValue( "MAIN_ORDER_PAGE_URL" );
					}
					SiteLauncher.displaySite( anOrderPage );

				} catch ( Exception e ) {
				    e.printStackTrace();
				}
			    }
			}

			// Written on every path that did not throw, including the no-reminder path, so a
			// counter reset is also persisted.
			writeSubscriptionMap( aHashMap );

		} catch ( Exception theExcep ) {
		    theExcep.printStackTrace();
		}
        }
    }

    /**
     * Returns UpgradeInter minus the days since ReqDate. If UpgradeInter fails to parse, it
     * returns 0. It reads the reminder file but never writes it.
     */
    public int getNumDaysRemaining() {
    	
    	String aRegNoStr = (String) itsSecMgr.getResponse().get("RegNo");
        int aDaysDiff = 0;
        int aDays = 0;
	         try
	         {
		        try
		        {
		    	    String aReqDateStr = (String) itsSecMgr.getResponse().get("ReqDate");
			    long aReqDateLongValue = Long.parseLong(aReqDateStr);
			    Date aReqDate = new Date(aReqDateLongValue);
			    Date aTodaysDate = new Date();
			    aDaysDiff = ActivationModel.getDaysDiff(aReqDate, aTodaysDate);
			}
			catch (Exception theExcp) {
			    aDaysDiff = 0;
			}

			final int GAP_TIME = 60;
			aDays		= Integer.parseInt( (String) itsSecMgr.getResponse().get( "UpgradeInter" ) );

			boolean aRemindMe = true;
			HashMap aHashMap = readSubscriptionMap();
			if (aHashMap.containsKey("remindMeLater")) {
			    aRemindMe = ((Boolean)aHashMap.get( "remindMeLater")).booleanValue();
			}

			int aUpgradeInterval = aDays;

			aDays = aDays - aDaysDiff;
	    } catch ( Exception theExcp ) {
	        theExcp.printStackTrace();
	    }
	   		
	    return aDays;
    }

    /**
     * Serializes the whole map into MISC_FILE, replacing earlier contents; any failure is ignored
     * without a message.
     */
    private void writeSubscriptionMap( HashMap theSubscriptionMap ) {
	try {
	    String aPath = System.getProperty( "user.dir" ) + System.getProperty("file.separator") + Application.RES_FILES.getString( "DATA_FOLDER" )+
			        System.getProperty("file.separator") + Application.RES_FILES.getString( "MISC_FILE" );

	    FileOutputStream aFIS = new FileOutputStream( aPath );
	    ObjectOutputStream aOIS = new ObjectOutputStream( aFIS );
	    aOIS.writeObject( theSubscriptionMap );

	    aOIS.close();
	    aFIS.close();
	}
	catch ( Exception theExcep ) {
	}
    }

    /**
     * Returns an empty map when the file is absent or cannot be read, so callers see first-run
     * defaults.
     */
    private HashMap readSubscriptionMap() {
	HashMap aHashMap = new HashMap();

	try {
	    String aPath = System.getProperty( "user.dir" ) + System.getProperty("file.separator") + Application.RES_FILES.getString( "DATA_FOLDER" )+
			        System.getProperty("file.separator") + Application.RES_FILES.getString( "MISC_FILE" );

	    File aFile = new File( aPath );

	    if ( aFile.exists() )
	    {
		FileInputStream aFIS = new FileInputStream( aFile );
		ObjectInputStream aOIS = new ObjectInputStream( aFIS );
		aHashMap = (HashMap)aOIS.readObject();
		aOIS.close();
		aFIS.close();
	    }
	}
	catch ( Exception theExcep ) {
	}

	return aHashMap;
    }

    /**
     * Remaining days are ActInter minus the days since ReqDate, a millisecond timestamp string.
     * Unlike the subscription methods, there is no fallback here, so a missing or bad value throws
     * to the caller.
     */
    private int getWarningDays()
    {
	HashMap aResponse = itsSecMgr.getResponse();

	String aRegDateStr = (String) aResponse.get("ReqDate");

	long aDateValue = Long.parseLong(aRegDateStr.trim());
	Date aRegDate = new Date(aDateValue);
	Date aCurrentDate = new Date();

	int aChalChuka = ActivationModel.getDaysDiff(aRegDate, aCurrentDate);

	int aActivationInterval = Integer.parseInt( (String) aResponse.get( "ActInter" ) );

	int aRemainingDays = aActivationInterval - aChalChuka;

	return aRemainingDays;
    }

    /**
     * Uses the current wizard (null before any wizard is shown) and the app-running flag.
     */
    protected boolean checkTimeActivationStatus()
    {
	ProxyTimeActivation aProxyTimeActivation = new ProxyTimeActivation( aDlg, isAppRunning );
	return aProxyTimeActivation.checkStatus();
    }

    /**
     * Builds a fresh wizard on each call, keeps it in aDlg for the time-activation check, and
     * returns the dialog's result.
     */
    public int needRegistration()
    {
        if (itsParentFrame == null) {
            itsParentFrame = new GeneralParentFrame();
	}

	aDlg = new RegistrationWizardDlg( itsParentFrame, isAppRunning );

	return aDlg.showDialog();
    }


    public int needRegistrationWithRegPanel()
    {
        if (itsParentFrame == null) {
            itsParentFrame = new GeneralParentFrame();
	}

	aDlg = new RegistrationWizardDlg( itsParentFrame, isAppRunning, RegistrationWizardDlg.REGISTRATION_PANEL );

	return aDlg.showDialog();
    }

    /**
     * Sends the current registration parameters, the PI map, this machine's ID and the
     * deregistration list; setRegParam must have been called first.
     */
    public int updateCustomer()
    {
	QueryManager aQMgr = new QueryManager();
	return aQMgr.updateCustomer( itsRegParam, itsUserPIMap, itsSecMgr.getMachineID(), itsDeRegUserList );
    }

    /**
     * Needs itsRegParam to be set; the stored list is replaced only on status 100, otherwise the
     * earlier list stays.
     */
    public int fetchRegisteredUsers()
    {
	QueryManager aQMgr = new QueryManager();
	int aStatus = aQMgr.fetchRegisteredUsers( itsRegParam.getRegNum() );

	if ( aStatus == 100 )
	{
	    itsRegUserList = aQMgr.getCustomerList();
	}

	return aStatus;
    }

    /**
     * The country map is taken right after fetchUserInfo whatever its status, and the technology
     * map only after a successful fetchTechnologyList, both from the same query manager's
     * getResponseMap.
     */
    public int fetchUserInfo()
    {
	QueryManager aQMgr = new QueryManager();
	int aStatus = aQMgr.fetchUserInfo( itsRegParam );

	itsCountryMap = aQMgr.getResponseMap();

	int aTechStatus = aQMgr.fetchTechnologyList();

	if ( aTechStatus == 100 )
	{
	    itsTechMap = aQMgr.getResponseMap();
	}

	if ( aStatus == 100 )
	{
	    Iterator aIt = aQMgr.getCustomerList().iterator();

	    while( aIt.hasNext() )
	    {
		Customer aCust = (Customer)aIt.next();

		// Later customers overwrite earlier ones under the same key, so with several non-PI
		// customers only the last one is kept at key 2.
		if ( aCust.isPI() )
		{
		    itsUserPIMap.put( new Integer( 1 ), aCust );
		}
		else
		{
		    itsUserPIMap.put( new Integer( 2 ), aCust );
		}
	    }
	}

	return aStatus;
    }

    public ISequrityManager getSecurityManager()
    {
	return itsSecMgr;
    }

    public void setRegParam( AppRegParam theParam )
    {
	itsRegParam = theParam;
    }

    public AppRegParam getAppRegParam()
    {
        return itsRegParam;
    }

    /**
     * Uses the list supplied through setDeRegisteredUsers together with the machine ID from the
     * security manager.
     */
    public int deregister()
    {
	QueryManager aQMgr = new QueryManager();
	return aQMgr.deregister( itsDeRegUserList, itsRegParam, itsSecMgr.getMachineID() );
    }

    /**
     * Maps a status code to a localized title; codes not listed, such as 410, 406 and 414, fall to
     * the invalid-registration title.
     */
    public String getMessageTitle( int theErrorCode )
    {
	switch (theErrorCode) {
	    case 100:
		return Application.RES_MSG.getString( "REGISTRATION_SUCCESSFULL_TITLE" );

	    case 101:
	    case 412:
	    case 408:
		return Application.RES_MSG.getString( "REGISTRATION_INVALID_TITLE" );
	    case 107:
	        return Application.RES_MSG.getString( "SUBS_INVALID_TITLE");
	    case 115:
		return Application.RES_MSG.getString( "INTERNET_DOWN_TITLE" );
	    case 103:
	    case 116:
		return Application.RES_MSG.getString( "CRM_DOWN_TITLE" );
	    case 106:
		return Application.RES_MSG.getString( "REGISTRATION_INVALID_TITLE" );
	    case 418:
		return Application.RES_MSG.getString( "REACTIVATION_FAILED_TITLE" );
	    case 401:
	    case 405:
	    case 404:
	    case 411:
		return Application.RES_MSG.getString( "REGISTRATION_INVALID_TITLE" );
	    case 403:
	    case 415:
	    case 413:
		return Application.RES_MSG.getString( "DEREGISTER_FAILED_TITLE" );
	    case 402:
	    case 407:
		return Application.RES_MSG.getString( "DUMMY_MAIL_TITLE" );
	    case 119:
		return Application.RES_MSG.getString( "NO_TUTORIAL_TITLE" );
	    case 416:
		return Application.RES_MSG.getString( "REGISTRATION_INVALID_TITLE" );

	    default:
		return Application.RES_MSG.getString( "REGISTRATION_INVALID_TITLE" );
	}
    }

    /**
     * Code 410 returns the server's serial-number message from verifyRegistrationNum instead of a
     * bundle text; unknown codes return PDT_ID_MISMATCH.
     */
    public String getMessage( int theErrorCode )
    {
	switch ( theErrorCode )
	{
	    case 100:
		return Application.RES_MSG.getString( "REGISTRATION_SUCCESSFULL_MSG" );

	    case 412:
	    case 408:
	    case 101:
		return Application.RES_MSG.getString( "REGISTRATION_INVALID_MSG" );
	    case 107:
	        return Application.RES_MSG.getString( "SUBS_INVALID_MSG" );
	    case 115:
		return Application.RES_MSG.getString( "INTERNET_DOWN_MSG" );
	    case 103:
	    case 116:
		return Application.RES_MSG.getString( "CRM_DOWN_MSG" );
	    case 106:
		return Application.RES_MSG.getString( "REGISTRATION_INVALID_MSG" );
	    case 410:		
			return itsSerialNumMsg;
	    case 418:
		return Application.RES_MSG.getString( "REACTIVATION_FAILED_MSG" );
	    case 401:
	    case 405:
	    case 404:
	    case 411:
		return Application.RES_MSG.getString( "PDT_ID_MISMATCH" );
	    case 403:
	    case 413:
	    case 415:
		return Application.RES_MSG.getString( "DEREGISTER_FAILED_MSG" );
	    case 402:
	    case 407:
		return Application.RES_MSG.getString( "DUMMY_MAIL_ADD" );
	    case 406:
	    case 414:
		return Application.RES_MSG.getString( "DUP_COMP_NAME" );
	    case 119:
		return Application.RES_MSG.getString( "NO_TUTORIAL_MSG" );
	    case 416:
		return Application.RES_MSG.getString( "SERIAL_NO_ALREADY_IN_USE_MSG" );

	    default:
		return Application.RES_MSG.getString( "PDT_ID_MISMATCH" );
	}
    }

    public void setRegisteredUsers( List theCustomerList )
    {
	itsRegUserList = theCustomerList;
    }

    public List getRegisteredUsers()
    {
	return itsRegUserList;
    }

    public void setDeRegisteredUsers( List theDeregisterList )
    {
	itsDeRegUserList = theDeregisterList;
    }

    public List getDeRegisteredUsers()
    {
	return itsDeRegUserList;
    }

    /**
     * Use key 1 for the PI customer and 2 for any other, matching the keys fetchUserInfo writes.
     */
    public void setUserPI( int theUserType, Customer theCust )
    {
	itsUserPIMap.put( new Integer( theUserType ), theCust );
    }

    public HashMap getUserPIMap()
    {
	return itsUserPIMap;
    }

    public HashMap getCountryMap()
    {
	return itsCountryMap;
    }

    public HashMap getTechnologyMap()
    {
	return itsTechMap;
    }
    
    /**
     * Both overloads pass itsRegParam, so setRegParam must come first.
     */
    public int registerActivation()
    {
	return itsSecMgr.registerActivation( itsRegParam );
    }

	public int registerActivation(HashMap mMap)
    {
	return itsSecMgr.registerActivation( itsRegParam, mMap );
    }

    public boolean isSubsExpired() {
	return isSubsExpired;
    }

    /**
     * Uses the raw UpgradeInter without subtracting elapsed days. For example, -100 selects the
     * maintenance message and the email-based order link, while -2000 selects the five-year text
     * and the main order page.
     */
    public void displayUpdateErrorMsg() {
        String[] aOptions = { Application.RES_LABEL.getString( "RENEW_BTN_TXT" ),
			      Application.RES_LABEL.getString( "LATER_BTN_TXT" )};
	String aMsgStr = "";
	String aOrderPageLink = "";

	int aDays = Integer.parseInt( (String) itsSecMgr.getResponse().get( "UpgradeInter" ) );
	if ( aDays <= 0 && aDays > -FIVE_YEAR_DAYS) {
	    String aUSerEmailID = (String)itsSecMgr.getResponse().get( "PIEmail" );
	    aMsgStr = Application.RES_MSG.getString( "UPGRADE_AM_EXP_MSG" );
	    aOrderPageLink = HostInfo.HOST_NAME + ActResources.getValue( "ANNUAL_MAINTENANCE_ORDER1" ) +
		aUSerEmailID + ActResources.getValue( "ANNUAL_MAINTENANCE_ORDER2" );
	} else if (aDays <= -FIVE_YEAR_DAYS) {
	    aMsgStr = Application.RES_MSG.getString( "UPGRADE_AM3YRS_EXP_MSG" );
    aOrderPageLink = HostInfo.HOST_NAME +
    ActResources.getValue("MAIN_ORDER_PAGE_URL");
    }

	MessageDlg aMsgDlg = new MessageDlg( new GeneralParentFrame(),
                    (String)Application.PROD_INFO_HASHMAP.get( "appName" ), aMsgStr, aOptions, false );
        aMsgDlg.setResizable( true );
        aMsgDlg.pack( 450, 225, true );

        if ( aMsgDlg.showDialog() == 0 ) {
            try {
                SiteLauncher.displaySite( aOrderPageLink );

            } catch ( Exception e ) {
                e.printStackTrace();
            }
        }
    }

    /**
     * True when the first two characters of RegNo are "BR" in any case. A null or shorter number
     * throws inside the try and yields false, and unlike the other checks the number is not
     * trimmed.
     */
    public boolean isBonusRegistration() {
        String aRegistrationNo = null;
        boolean isBonusRegistrationNo = false;
        try {
            aRegistrationNo = (String) itsSecMgr.getResponse().get("RegNo");
            if(aRegistrationNo.substring(0, 2).toUpperCase(Locale.ENGLISH).equals("BR".toUpperCase(Locale.ENGLISH)))
                isBonusRegistrationNo = true;
            else
                isBonusRegistrationNo = false;
            Debug.println("Checking for Bonus Registration No. isBonusRegistrationNo " + isBonusRegistrationNo + "\tRegNo = " + aRegistrationNo);
        } catch(Exception theExcp) {
            Debug.println("Failed in Checking for Bonus Registration No. # " + aRegistrationNo);
            isBonusRegistrationNo = false;
        }
        return isBonusRegistrationNo;
    }

    /**
     * Splits the remaining days into three bands. Above 81 days there is no reminder. From 61 to
     * 81 days a reminder shows the days left before 60. At 60 or fewer the number is expired. For
     * example, UpgradeInter 100 with 30 days elapsed leaves 70, and the reminder shows 70 - 60 =
     * 10 days.
     */
    private void checkExpiryForBonusRegNo() {

        try {

	        int aDaysDiff = 0;
	        try
	        {
	    	    String aReqDateStr = (String) itsSecMgr.getResponse().get("ReqDate");
		    long aReqDateLongValue = Long.parseLong(aReqDateStr);
		    Date aReqDate = new Date(aReqDateLongValue);
		    Date aTodaysDate = new Date();
		    aDaysDiff = ActivationModel.getDaysDiff(aReqDate, aTodaysDate);
		}
		catch (Exception theExcp) {
		    aDaysDiff = 0;
		}

			final int GAP_TIME = 60;
			final int EXTRA_TIME = 21;
			int aDays		= Integer.parseInt( (String) itsSecMgr.getResponse().get( "UpgradeInter" ) );

			boolean aRemindMe = true;

			HashMap aHashMap = readSubscriptionMap();
			if (aHashMap.containsKey("remindMeLater")) {
			    aRemindMe = ((Boolean)aHashMap.get( "remindMeLater")).booleanValue();
			}

			int aUpgradeInterval = aDays;
			if ( aHashMap.containsKey( "UpgradeInter" ) ) {
			    aUpgradeInterval = ((Integer)aHashMap.get("UpgradeInter")).intValue();
			}

			aHashMap.put( "UpgradeInter",new Integer( aDays ) );

			aDays = aDays - aDaysDiff;

			Debug.println( "DaysDiff =  " + aDaysDiff + "\tDays = " + aDays + "\tUpgradeInterval = " + aUpgradeInterval + "\t GAP_TIME " + GAP_TIME );

			// 60 + 21 = 81 days is the upper edge of the bonus reminder window.
			if ( aDays > (GAP_TIME + EXTRA_TIME ))
			{
			    aRemindMe = false;
			    aHashMap.put( "MessageCount", new Integer( 0 ) );
			}
			else
			{
			    int aMsgShownCount = 0;
			    int aMsgShownOn = 0;

			    if ( aHashMap.containsKey( "MessageCount" ) && aHashMap.containsKey( "MsgShownOn" ) )
			    {
				aMsgShownCount = ((Integer)aHashMap.get( "MessageCount" )).intValue();
				aMsgShownOn = ((Integer)aHashMap.get( "MsgShownOn" )).intValue();

				// With stored counters, a new showing is recorded only when exactly 61 days remain
				// (60 + 21 - 20); on other days aRemindMe keeps the stored value.
				if ( aDays == (GAP_TIME + EXTRA_TIME - 20) )
				{
				    aRemindMe = true;
				    aMsgShownCount = aMsgShownCount + 1;
				    aHashMap.put( "MessageCount", new Integer( aMsgShownCount ) );
				    aHashMap.put( "MsgShownOn", new Integer( aDays ) );
				}
			    }
			    else
			    {
				aRemindMe = true;
				aMsgShownCount = aMsgShownCount + 1;
				aHashMap.put( "MessageCount", new Integer( aMsgShownCount ) );
				aHashMap.put( "MsgShownOn", new Integer( aDays ) );
			    }

			}
			if ( aRemindMe ) {
			    boolean aIncludeReminder = true;
			    String aMsg = "";

			    // At 60 or fewer days, Status in the shared response is set to "109" and the bonus
			    // status to 101, which makes updateRegistration return 1. The method returns early
			    // without writing the reminder file.
			    if ( aDays <= GAP_TIME )
			    {
				isSubsExpired = true;

				aMsg = Application.RES_MSG.getString( "BONUS_EXPIRE_MSG" );
				itsSecMgr.getResponse().put( "Status", "109" );

				itsBonusValidationStatus = 101;

				String[] aOptions = { "OK" };
				MessageDlg aMsgDlg = new MessageDlg( new GeneralParentFrame(),
				    (String)Application.PROD_INFO_HASHMAP.get( "appName" ), aMsg, aOptions, false );
				aMsgDlg.showDialog();

				((InstallationSecurityManager) itsSecMgr).setExpiryData();

				return;
			    }
			    else
			    {
			        // For example, 62 days gives 2 and uses the MSG2 ending, while 61 days gives 1
			        // and uses MSG3.
			        int aRemDays = aDays - GAP_TIME;

			        if ( aRemDays > 1 ) {
			            aMsg = Application.RES_MSG.getString( "BONUS_EXPIRE_MSG1" ) + " " + aRemDays + " " + Application.RES_MSG.getString( "BONUS_EXPIRE_MSG2" );
			        } else {
			            aMsg = Application.RES_MSG.getString( "BONUS_EXPIRE_MSG1" ) + " " + aRemDays + " " + Application.RES_MSG.getString( "BONUS_EXPIRE_MSG3" );
			        }

				// Bonus status 100 keeps updateRegistration returning 3.
				itsBonusValidationStatus = 100;
			    }

			    String[] aOptions = { Application.RES_LABEL.getString( "RENEW_BTN_TXT" ),
			        Application.RES_LABEL.getString( "LATER_BTN_TXT" ) };
			        MessageDlg aMsgDlg = new MessageDlg( new GeneralParentFrame(),
				    (String)Application.PROD_INFO_HASHMAP.get( "appName" ), aMsg, aOptions, aIncludeReminder );

			        int isPurchase = aMsgDlg.showDialog();

			        aRemindMe = !aMsgDlg.getRemindMeLater();
				aHashMap.put( "remindMeLater", new Boolean( aRemindMe ) );

			    // Choosing renew opens the order page and then ends the JVM, so the reminder file
			    // is not written on this path.
			    if ( isPurchase == 0 ) {
				try {
				    String anOrderPage = HostInfo.HOST_NAME + Application.RES_MSG.getString( "ORDER_PAGE_LINK" );
				    SiteLauncher.displaySite( anOrderPage );

				} catch ( Exception e ) {
				    e.printStackTrace();
				}
				System.exit(0);
			    }
			}

		    	// Reached only on the non-expired paths when renew was not chosen.
		    	writeSubscriptionMap( aHashMap );

		} catch ( Exception theExcep ) {
		    theExcep.printStackTrace();
		}
    }

    /**
     * Uses the same arithmetic as checkExpiryForBonusRegNo without dialogs or file writes. It sets
     * the bonus status to 101 at 60 or fewer days and to 100 from 61 to 81, and leaves it
     * unchanged above 81. Non-"BR" numbers and any exception return false.
     */
    private boolean isBonusRegNoExpired() {

        boolean isBonusRegExpired = false;

        try {

            String aReqNoStr = (String) itsSecMgr.getResponse().get("RegNo");

            if ( !aReqNoStr.toUpperCase(Locale.ENGLISH).trim().startsWith( "BR" ) )
            {
		return false;
            }

	        int aDaysDiff = 0;
	        try
	        {
	    	    String aReqDateStr = (String) itsSecMgr.getResponse().get("ReqDate");
		    long aReqDateLongValue = Long.parseLong(aReqDateStr);
		    Date aReqDate = new Date(aReqDateLongValue);
		    Date aTodaysDate = new Date();
		    aDaysDiff = ActivationModel.getDaysDiff(aReqDate, aTodaysDate);
		}
		catch (Exception theExcp) {
		    aDaysDiff = 0;
		}

			final int GAP_TIME = 60;
			final int EXTRA_TIME = 21;
			int aDays		= Integer.parseInt( (String) itsSecMgr.getResponse().get( "UpgradeInter" ) );

			int aUpgradeInterval = aDays;
			HashMap aHashMap = readSubscriptionMap();
			if ( aHashMap.containsKey( "UpgradeInter" ) ) {
			    aUpgradeInterval = ((Integer)aHashMap.get("UpgradeInter")).intValue();
			}

			aDays = aDays - aDaysDiff;

			Debug.println( "DaysDiff =  " + aDaysDiff + "\tDays = " + aDays + "\tUpgradeInterval = " + aUpgradeInterval + "\t GAP_TIME " + GAP_TIME );

			if ( aDays > (GAP_TIME + EXTRA_TIME ))
			{
				isBonusRegExpired = false;
			    return false;
			}
			else
			{
			    if ( aDays <= GAP_TIME )
			    {
	                itsBonusValidationStatus = 101;
	                isBonusRegExpired = true;
                    return true;
			    }
			    else
			    {
			        itsBonusValidationStatus = 100;
			        isBonusRegExpired = false;
			        return false;
			    }
			}

		} catch ( Exception theExcep ) {
		    isBonusRegExpired = false;
		}

		return isBonusRegExpired;

    }

    private int getUpgrageInterval() {
        try {
            // Cancelling or entering non-numeric text makes parseInt throw, so the catch returns
            // 90.
            String aUpgradeIntervalStr = JOptionPane.showInputDialog( null, "Please enter the Upgrade Interval" );
            int aUpgradeInterval = Integer.parseInt( aUpgradeIntervalStr );
            return aUpgradeInterval;
        } catch(Exception theExcp) {
            Debug.println("There is problem in getting Upgrade Interval so using it as 90 days");
            return 90;
        }
    }

    /**
     * Keeps only the latest prospect, in memory; writing it to disk is done separately by
     * writeInfoOfProspect.
     */
    public void saveProspectMap( Prospect theProspect )
    {
	itsProspectMap.put( "PROSPECT", theProspect );
    }

    public Prospect getProspect()
    {
        return (Prospect)itsProspectMap.get( "PROSPECT" );
    }

    /**
     * Serializes the prospect into PROS_INFO_FILE, replacing any earlier one; failures are printed
     * and not passed on.
     */
    public void writeInfoOfProspect( Prospect theInfo )//method to write Info to a file
    {
        try
        {
            String aPath  = System.getProperty("user.dir") + System.getProperty("file.separator") + Application.RES_FILES.getString("DATA_FOLDER") +
                         System.getProperty("file.separator") + Application.RES_FILES.getString("PROS_INFO_FILE");


            File aFile = new File( aPath );
            FileOutputStream aFOS = new FileOutputStream( aFile );
            ObjectOutputStream aOOS = new ObjectOutputStream( aFOS );

            aOOS.writeObject( theInfo );
            aOOS.close();
        }
        catch( Exception e )
        {
            e.printStackTrace();
        }
    }//end of writeInfoOfProspect().

    /**
     * True only when the prospect file exists and getEmailFromFile returns something other than
     * its sentinel address; any exception, including a null email, gives false.
     */
    public boolean isInfoExists()//method to check whether info is available or not.
    {
        try
        {
	    	    String aPath = System.getProperty("user.dir") + System.getProperty("file.separator") + Application.RES_FILES.getString("DATA_FOLDER") +
		                 System.getProperty("file.separator") + Application.RES_FILES.getString("PROS_INFO_FILE");
		    File aFile = new File( aPath );
		    if ( !aFile.exists() || getEmailFromFile().equalsIgnoreCase( "error@error.com" ) )
                    {
			return false;

		    }
		    else
		    {
			return true;
		    }
        }
	catch ( Exception e )
	{
	    e.printStackTrace();
	    return false;
	}
    }//end of isInfoExists().

    /**
     * Returns the first email field of the stored prospect, or a fixed sentinel address when the
     * file is missing or cannot be read; isInfoExists compares against that same sentinel.
     */
    public String getEmailFromFile()
    {
        try
        {
            String aPath = System.getProperty("user.dir") + System.getProperty("file.separator") + Application.RES_FILES.getString("DATA_FOLDER") +
                        System.getProperty("file.separator") + Application.RES_FILES.getString("PROS_INFO_FILE");
            String aEmail = "error@error.com";
            File aFile = new File( aPath );
            if ( aFile.exists() )
            {
                ObjectInputStream aOIS = new ObjectInputStream( new FileInputStream( aFile ) );
                Prospect aInfo =   (Prospect) aOIS.readObject();
                aOIS.close();
                aEmail = aInfo.getEMailID1();
            }
            return aEmail;
        }
        catch( Exception e )
        {
            return "error@error.com";
        }
    }

        ///////////////////////////////////////////////////////////////////////////////
    // method to write the Information Obtained from prospect into the file.
    ///////////////////////////////////////////////////////////////////////////////
	public void writeInfoOfProspectForModeEmail( Prospect theInfo )
	{
		// Writes the same file in the same format as writeInfoOfProspect, so whichever writer runs
		// last decides what getEmailFromFile reads.
		try
		 {
			File aFile = new File(System.getProperty("user.dir") + System.getProperty("file.separator") + Application.RES_FILES.getString("DATA_FOLDER") +
			             System.getProperty("file.separator") + Application.RES_FILES.getString("PROS_INFO_FILE"));
			FileOutputStream aFOS = new FileOutputStream( aFile );
			ObjectOutputStream aOOS = new ObjectOutputStream( aFOS );
			aOOS.writeObject( theInfo );
			aOOS.close();
		 }
		catch( Exception e )
		 {
			e.printStackTrace();
		 }
	}//end of writeInfoOfProspectForModeEmail().


	/**
	 * Replaces itsResponseMap with the tutorial response, so a later getResponseMap no longer
	 * returns the registration verification data.
	 */
	public HashMap validateTutorials()
	{
		QueryManager aQMgr = new QueryManager();

		aQMgr.fetchInfoForTutorial();
		itsResponseMap = aQMgr.getResponseMap();
		return itsResponseMap;
	}
}
