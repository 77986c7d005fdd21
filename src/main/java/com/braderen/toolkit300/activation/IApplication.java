package com.braderen.toolkit300.activation;

import java.util.ResourceBundle;

/**
 *  ToolKit300 Activation interface
 *
 */
public interface IApplication
{
  /**
   * Loaded when the interface is first initialised; a missing bundle throws
   * MissingResourceException then, and the interface cannot be used.
   */
  public static ResourceBundle RES_MSG = ResourceBundle.getBundle("ToolKitMsg");
  public static ResourceBundle RES_LABEL = ResourceBundle.getBundle("ToolKitLabels");
  public static ResourceBundle RES_FILES = ResourceBundle.getBundle("ToolKitLimitsAndFiles");
  /**
   * Fields in an interface are implicitly static and final, so these names cannot be reassigned.
   */
  public static String JWS_CONFIG_FILE = "javaws.cfg";
  public static String JWS_CONFIG_FILE_BKUP = "javaws_bkup.cfg";
 
  /**
  * Aim: To exit the application
  */
  public void exitApplication();
  
  /**
  * Aim: To show the about box
  */
  public void showAboutBox();
 
  /**
  * Aim: To show the preferences related to application
  */
  public void showPrefsBox();
 
  public boolean isShowPreferencesOption();
 
  /**
   * Aim: To handle new version
   */
  public void handleNewAppRequest (String theBatchdotName);
  
  /**
  * Aim: To launch product
  */
  public void launchProduct();
  
  /**
  * Aim: To separate files needed by activation module from java web start jar
  */
  public void extractFiles();
  
  public void initializePortNumAndMsg();
}
