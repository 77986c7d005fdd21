/*
 * Unpacks a jar stored beside the application's own jar into a destination folder, but only when
 * that jar's version differs from the one recorded under a given key. The constructor finds the
 * jar folder from where a known resource was loaded. extractFile reads the jar's version from its
 * first manifest or version line and compares it with a serialized map kept under the working
 * directory. When they differ, it extracts the jar and then writes the updated map back. Failures
 * while reading a version, extracting or saving are printed rather than thrown to the caller.
 */
package com.braderen.toolkit300.utility;

import com.braderen.toolkit300.activation.Application;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class FileExtractor {

	/**
	 * Folder of the application's jar, ending in the file separator; set by calJarPath and put in
	 * front of every jar name.
	 */
	private String itsJarPath;
	/**
	 * Key searched for on the version line; getJarVer replaces it for version-file jars, and the
	 * new key stays in use for later calls on this instance.
	 */
	private String MANIFEST_VER;
	/**
	 * Constructor.
	 */
	public FileExtractor(){
		itsJarPath=  "";
		MANIFEST_VER = "Manifest-Version";
		// Runs here so itsJarPath is ready before any extractFile call.
		calJarPath();
	}
	
	
	/**
	 * 
	 * @param theJarFile the jar file to be extracted.
	 * @param theExtractionPath the destination folder.
	 * @return true when done.
	 * @throws IOException 
	 */
	private boolean extract(String theJarFile, String theExtractionPath) throws IOException{
		String aFileSep = System.getProperty("file.separator");
		byte[] aBuffer = new byte[4096];
		JarFile aJarFile = new JarFile(theJarFile);
		Enumeration aEnum = aJarFile.entries();
		File aFilePath;
		JarEntry aJarEntry;
		InputStream aInputStream = null;
		FileOutputStream     aOutputStream  = null;
		// Canonical destination with a trailing separator, so the prefix test below rejects a
		// sibling folder such as dest2 when the base is dest.
		String aBasePath = new File(theExtractionPath+aFileSep).getCanonicalPath();
		if(aBasePath.endsWith(File.separator) == false){
			aBasePath = aBasePath + File.separator;
		}
		while(aEnum.hasMoreElements()){	//Enumerate each entry
			aJarEntry = (JarEntry)aEnum.nextElement();
			aInputStream = aJarFile.getInputStream(aJarEntry);
			aFilePath = new File(theExtractionPath+aFileSep+aJarEntry.getName());
			
			// Entries whose canonical target, after segments like .. are resolved, lies outside
			// the destination are skipped.
			if(aFilePath.getCanonicalPath().startsWith(aBasePath) == false){
				aInputStream.close();
				continue;
			}
			
			// Skips entries directly inside a folder named META-INF, such as the manifest.
			if(aFilePath.getParentFile().getName().equals("META-INF")){
				aInputStream.close();
				continue;
			}
			
			if((aFilePath.getParentFile().exists()) == false){
				aFilePath.getParentFile().mkdirs();
			}
			// Directory entries write nothing; a folder is made by the mkdirs above only when a
			// file inside it is extracted, so empty directories never appear.
			if(aJarEntry.isDirectory() == false){
				aOutputStream = new FileOutputStream(aFilePath);
				int aBytesRead = -1;
				while((aBytesRead = aInputStream.read(aBuffer)) != -1){
					aOutputStream.write(aBuffer,0,aBytesRead);
				}
				aOutputStream.close();
			}
			aInputStream.close();
		}
		aJarFile.close();
		return true;
	}
	
	/**
	 * It calculates the path of the jar where this
	 * class is found.
	 *
	 */
	private void calJarPath(){
		ClassLoader aClassLoader = this.getClass().getClassLoader();
		String aFileSep   = System.getProperty("file.separator");
		String aLocation = aClassLoader.getResource(Application.RES_FILES.getString("TK_RESOURCE")).getPath();
		String aCachePath = "";
		// On Mac OS X with 10.5 in its version, the location is placed under
		// Library/Caches/Java/Cache/Javaws in the user's home.
		if(System.getProperty("os.name").equalsIgnoreCase("Mac OS X") && System.getProperty("os.version").indexOf("10.5") != -1){
			 aCachePath = System.getProperty("user.home") + aFileSep+ "Library" + aFileSep + "Caches" + 
			 aFileSep + "Java" + aFileSep + "Cache" + aFileSep + "Javaws" + aFileSep;
		}
		aLocation = aCachePath + aLocation.substring(aLocation.indexOf("http"));
		aLocation = aLocation.substring(0,aLocation.lastIndexOf("/"));
		itsJarPath = aLocation.substring(0,aLocation.lastIndexOf("/"));
		itsJarPath = itsJarPath + aFileSep;
	}
	
	/**
	 * It extracts the jar file if its version differs from the
	 * recorded one, and records the current version.
	 * @param theJarName the name of the file.
	 * @param theLocation the destination folder. 
	 * @param theKey the key under which the version is recorded.
	 */
	public void extractFile(String theJarName, String theLocation, String theKey){
		// Adds the RM prefix when it is missing, so Data.jar becomes RMData.jar inside the jar
		// folder.
		if(theJarName.startsWith("RM") == false)
			theJarName = "RM" + theJarName;
		theJarName = itsJarPath + theJarName;
		float aCurrentVer = 0;
		float aPrvVer = 0;
		if(new File(theJarName).exists() == true){
			aCurrentVer = getJarVer(theJarName);
			HashMap aHashMap = readPrvVer();
			if(aHashMap.containsKey(theKey)){
				// An unknown key counts as version 0, so a jar reporting the default version 1
				// gets extracted.
				aPrvVer = ((Float)aHashMap.get(theKey)).floatValue();
			}
			// Exact float comparison; equal versions mean the jar was already extracted, so
			// nothing more is done.
			if(aPrvVer == aCurrentVer){
				return;
			}else{
				aHashMap.put(theKey, new Float(aCurrentVer));
			}
			// The new version is saved only after the extraction succeeded, so a failed one is
			// tried again.
			try{
				extract(theJarName, theLocation);
				saveCurrentVer(aHashMap);
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * It calculates the version of the given jar file.
	 * @param theJar the name of Jar file.
	 * @return the verison of the Jar file.
	 */
	private float getJarVer(String theJar){
		// Returned when no version entry or key is found, or when reading fails.
		float aJarVer = 1;
		try{
			String aVersionFile = "manifest.mf";
			String aDelimiter = " \t";
			JarFile aJarFile = new JarFile(theJar);
			// A jar whose path contains Versionfiles is read from version.dat, with "=" as the
			// separator and the APP_VER message as the key.
			if(aJarFile.getName().indexOf("Versionfiles") != -1){
				aVersionFile = "version.dat";
				MANIFEST_VER = Application.RES_MSG.getString("APP_VER");
				aDelimiter = "=";
			}
			Enumeration aEnum = aJarFile.entries();
			JarEntry aJarEntry;
			InputStream aInputStream = null;

			while(aEnum.hasMoreElements()){	//Enumerate each entry
				aJarEntry = (JarEntry)aEnum.nextElement();
				// Case-insensitive substring match, so META-INF/MANIFEST.MF is found; the first
				// matching entry wins.
				int aIndex = aJarEntry.getName().toLowerCase(Locale.ENGLISH).indexOf(aVersionFile);
				if(aIndex > -1){
					aInputStream = aJarFile.getInputStream(aJarEntry);
					break;
				}
			}
			if(aInputStream == null){
				aJarFile.close();
				return aJarVer;
			}
			DataInputStream aDataStream = new DataInputStream(aInputStream);
			String aLine = null;
			// Only the first line is read: for "Manifest-Version: 1.0" the tokens are
			// "Manifest-Version:" and "1.0", so 1.0 is returned.
			if((aLine = aDataStream.readLine()) != null){
				StringTokenizer aTokenizer = new StringTokenizer(aLine,aDelimiter);
				while(aTokenizer.hasMoreTokens()){
					String aToken = aTokenizer.nextToken();
					if(aToken.indexOf(MANIFEST_VER) > -1){
						aJarVer = Float.parseFloat(aTokenizer.nextToken());
						break;
					}
				}
			}
			aJarFile.close();
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return aJarVer;
	}
	
	private HashMap readPrvVer(){
		String aFileSep = System.getProperty("file.separator");
		// Same path that saveCurrentVer writes to: the working directory, then the DATA_FOLDER and
		// EXTRACT_TIMEFILE names.
		String aPath = System.getProperty("user.dir")+aFileSep+Application.RES_FILES.getString("DATA_FOLDER")+aFileSep+Application.RES_FILES.getString("EXTRACT_TIMEFILE");
		File aFile = new File(aPath);
		HashMap aHashMap = null;
		ObjectInputStream aStream = null;
		
		try{
			aStream = new ObjectInputStream(new FileInputStream(aPath));
			aHashMap = (HashMap)aStream.readObject();
			aStream.close();
		}catch(Exception e){
			try{
				if(aStream != null) aStream.close();
			}catch(IOException theIOE){
			}
			// A missing or unreadable record yields a fresh map with four keys at 0, so every jar
			// counts as changed.
			aHashMap = new HashMap();
			aHashMap.put("dataFiles", new Float(0));
			aHashMap.put("dllFiles", new Float(0));
			aHashMap.put("version", new Float(0));
			aHashMap.put("DemoProject", new Float(0));
		}
		
		return aHashMap;
	}
	
	private void saveCurrentVer(HashMap theHashMap){
		String aFileSep = System.getProperty("file.separator");
		String aPath  = System.getProperty("user.dir")+aFileSep+Application.RES_FILES.getString("DATA_FOLDER")+aFileSep+Application.RES_FILES.getString("EXTRACT_TIMEFILE");
		try{
			File aFile = new File(aPath);
			// Creates the data folder on the first save; the whole map is serialized over the
			// earlier record.
			if((aFile.getParentFile().exists()) == false){
				aFile.getParentFile().mkdirs();
			}
			ObjectOutputStream aOStream = new ObjectOutputStream(new FileOutputStream(aPath));
			aOStream.writeObject(theHashMap);
			aOStream.close();
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public static void main(String[] args) {
		
	}

}
