/*
 * Gates console output on a flag set once, when the class loads, by whether a Debug.txt file
 * exists in the working directory; print and println write only while that flag is set.
 */
package com.braderen.toolkit300.utility;

import java.io.File;

/**
 * It enables/disables the debug environment.
 *
 */
public class Debug {
	
	private static boolean isDebug = false;
	public static int DEBUG_VALUE;
	static{
		String aDebugFile = System.getProperty("user.dir") + System.getProperty("file.separator") + "Debug.txt";
		File aFile = new File(aDebugFile);
		if(aFile.exists()){
			isDebug = true;
		}
		DEBUG_VALUE = 5; 
	}
	public static void print(String theStr){
		if (isDebug){
			System.out.print(theStr);
		}
	}
	public static void println(String theStr){
		if (isDebug){
			System.out.println(theStr);
		}
	}
}
