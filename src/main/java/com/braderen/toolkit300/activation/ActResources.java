/*
 * Supplies a fixed table of string settings for the activation code: two file names, relative
 * servlet and page paths, and two plain text phrases. A static ResourceBundle is fetched once,
 * when the class loads, using this class's own base name. Lookups therefore go through the normal
 * bundle machinery, while getContents serves the table below. Callers read entries through
 * getRBInstance or getValue.
 */
package com.braderen.toolkit300.activation;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class ActResources extends ListResourceBundle	{
	/**
	 * Looked up by this class's fully qualified name, so getBundle resolves to this list bundle
	 * (or a locale variant of that name), and every static caller shares this one instance.
	 */
	private static ResourceBundle itsResourceBundle = ResourceBundle.getBundle("com.braderen.toolkit300.activation.ActResources");

	public static ResourceBundle getRBInstance()	{
		return ( itsResourceBundle );
	}
	
	/**
	 * Throws MissingResourceException for a key that is not in the table; it does not return null.
	 */
	public static String getValue(String theKey)	{
		return ( itsResourceBundle.getString(theKey) );
	}
	public Object[][] getContents()	{
		return itsGenralContents;
	}

 	/**
 	 * Most paths end in '?' or '=' so callers can append query text directly. The two
 	 * ANNUAL_MAINTENANCE_ORDER parts wrap a value: ORDER1 + x + ORDER2 gives
 	 * ...Email=x&done=/jsp/customer/ordering/AMForm.jsp.
 	 */
 	static final Object[][] itsGenralContents = {

		{ "PUBLIC_KEY_FILE", "PublicKey" },	
		{ "ACTIVATION_FILE", "ActivationFile" },	
		{ "SERVER_ADDRESS", "/servlet/com.pbi.crm.clientside.clientproduct.ValidateActivationKeyServlet?"},
		{ "PERSONAL_INFO_URL", "/servlet/DataServlet" },
		{ "FETCHUSER_INFO_URL", "/servlet/com.pbi.crm.clientside.clientproduct.FetchResearcherInfoServlet?"},
		{ "UPDATE_CUST_QUERY", "/servlet/com.pbi.crm.clientside.clientproduct.UpdateResearcherInfoServlet?"},
		{ "VERIFY_REG_NUM_QUERY", "/servlet/com.pbi.crm.clientside.clientproduct.ValidateRegNoEmailServlet?" },
		{ "FETCH_ACTIVE_USERS_QUERY", "/servlet/com.pbi.crm.clientside.clientproduct.ListActivationServlet?" },

		{ "DEREGISTER_QUERY", "/servlet/com.pbi.crm.clientside.clientproduct.ValidateReplacementActKeyServlet?"},		

		{ "COUNTRY_LIST_QUERY","/servlet/com.pbi.crm.clientside.clientproduct.FetchCountryListServlet"},
		{ "FETCH_TECHNOLOGY","/servlet/com.pbi.crm.clientside.clientproduct.FetchTechUsedServlet"},

		{ "ANNUAL_MAINTENANCE_ORDER1", "/servlet/com.pbi.crm.clientside.ValidateLoginInfoServlet?Email="},
		{ "ANNUAL_MAINTENANCE_ORDER2", "&done=/jsp/customer/ordering/AMForm.jsp" },
		{ "MAIN_ORDER_PAGE_URL", "/jsp/customer/ordering/ordering_AM.jsp" },
			
		{ "INTERNAL_SERVER_ERROR", "Internal Server Error"},
		{ "SERVLET_NOT_FOUND", "HTTP Status 404"},
		{ "VALIDATE_FOR_UPGRADE_SERVLET", "/servlet/com.pbi.crm.clientside.clientproduct.ValidateUpgradeForRegServlet?"},

		{ "VERIFY_EMAIL_QUERY", "/servlet/com.pbi.crm.clientside.clientproduct.CheckValidEmailServlet?Email="},		
		{ "ADD_PROSPECT_QUERY_DEMO", "/servlet/com.pbi.crm.clientside.clientproduct.JoinProspectServletFromDemo?"},
		{ "ADD_PROSPECT_QUERY_EVALUATE", "/servlet/com.pbi.crm.clientside.clientproduct.JoinProspectServletFromEvaluate?"},

		{ "REQUEST_EVAL_QUERY", "/servlet/com.pbi.crm.clientside.clientproduct.RequestEvaluationServlet?EMAIL="},
		{ "FETCH_TUTORIAL_QUERY", "/servlet/com.pbi.crm.clientside.clientproduct.ValidateTutorialServlet?"},
		{ "CHECK_EMAIL_FOR_SECLIC", "/servlet/com.pbi.crm.clientside.clientproduct.CheckEmailForSecLicServlet?Email="},

	};

}
