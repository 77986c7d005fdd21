package com.braderen.toolkit300.utility;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.Locale;

/**
 * To do platform Independet file handling here we assume that all OS have assoc command to display association
 * or change association. And rundll32 command for file launching. This wont work if launched from Unix.
 */

public class FileHandler
{
    public final static int SUCCESS = 0;
    public final static int ERROR_IN_ASSOC = 1;
    public final static int FILE_NOT_EXIST = 2;

    /**
     * To Launch a Particular File
     *
     * @param theFileName The file to be launched.
     * @return SUCCESS, ERROR_IN_ASSOC or FILE_NOT_EXIST
     */
    public static int displayFile(String theFileName)
    {
        /**
         * If it is some Email kinda address
         */
        if (theFileName.startsWith("mailto"))
        {
            launchFile(theFileName);
            return SUCCESS;
        }

        /**
         * If it is a file on file system
         */
        if (theFileName.startsWith("file:"))
        {
            // "file:///x" and "file:/x" both give "/x".
            theFileName = theFileName.substring(theFileName.startsWith("file://") ? 7 : 5);
        }

        // The existence check comes first, so a missing file returns FILE_NOT_EXIST without any
        // association lookup.
        if (isFileExists(theFileName))
        {
            if (isFileAssociated(theFileName))
            {
                launchFile(theFileName);
                return SUCCESS;
            }
            else
            {
                return ERROR_IN_ASSOC;
            }
        }
        else
        {
            return FILE_NOT_EXIST;
        }
    }

    /**
     * function to execute the command
     *
     * @param theFileName This i a String path of the file fullpath. The Filename can be http or mail address also.
     */

    private static void launchFile(String theFileName)
    {

        // cmd is only used for logging; the process is started from aCmdArr, so the arguments
        // reach the program without shell parsing.
        StringBuffer cmd = new StringBuffer();
        String[] aCmdArr;

        if (theFileName.startsWith("http"))
        {

            String aOSName = System.getProperty("os.name");

            // An os.name containing "98" or "ME" (upper-cased in English rules) opens http links
            // through start; every other name uses rundll32 url.dll,FileProtocolHandler.
            if (aOSName.toUpperCase(Locale.ENGLISH).indexOf("98") > -1 || aOSName.toUpperCase(Locale.ENGLISH).indexOf("ME") > -1)
            {
                cmd.append("start " + theFileName);
                aCmdArr = new String[]{"start", theFileName};
            }
            else
            {
                cmd.append("rundll32 url.dll,FileProtocolHandler " + theFileName.trim());
                aCmdArr = new String[]{"rundll32", "url.dll,FileProtocolHandler", theFileName.trim()};
            }
        }
        else
        {
            if (theFileName.indexOf('@') > -1 && theFileName.indexOf('.') > -1)
            {
                cmd.append("rundll32 url.dll,FileProtocolHandler " + theFileName);
                aCmdArr = new String[]{"rundll32", "url.dll,FileProtocolHandler", theFileName};
            }
            else
            {
                cmd.append("rundll32 url.dll,FileProtocolHandler file://" + theFileName);
                aCmdArr = new String[]{"rundll32", "url.dll,FileProtocolHandler", "file://" + theFileName};
            }
        }
        /**
         * To execute the exec command
         */
        Debug.println("Command to Execute = " + cmd.toString());

        try
        {
            Process p = Runtime.getRuntime().exec(aCmdArr);
            try
            {
                // Blocks until the launcher exits. A non-zero exit code is only printed, and
                // displayFile still returns SUCCESS.
                int exitCode = p.waitFor();
                p.destroy();
                if (exitCode != 0)
                {
                    System.out.println("Error");
                }
                if (theFileName.startsWith("http"))
                {
                    if (theFileName.endsWith(".html") || theFileName.endsWith(".htm") || theFileName.indexOf(".gov") > -1)
                    {
                        setAssociation(theFileName.substring(theFileName.lastIndexOf(".")), "htmlfile");
                    }
                    if (theFileName.endsWith(".exe"))
                    {
                        setAssociation(theFileName.substring(theFileName.lastIndexOf(".")), "exefile");
                    }

                }
            }
            catch (InterruptedException ie)
            {
                ie.printStackTrace();
            }
        }
        catch (Exception e)
        {
            System.out.println("Could not execute command: " + cmd);
        }
    }


    /**
     * Writes "assoc<ext>=<type>" to launch.bat in the working directory, runs it, waits for it,
     * then deletes it. For example, ".html" and "htmlfile" give "assoc.html=htmlfile". Two calls
     * at the same time would share the same launch.bat.
     */
    public static void setAssociation(String theExtension, String theAppType)
    {
        // Returns without doing anything when either value holds a character that isBatchLiteral
        // rejects.
        if (!isBatchLiteral(theExtension) || !isBatchLiteral(theAppType))
        {
            return;
        }
        try
        {
            PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter("launch.bat")));
            out.print("assoc");
            // An extension holding '?' is written in double quotes.
            if (theExtension.indexOf("?") != -1)
            {
                theExtension = "\"" + theExtension + "\"";
            }
            out.print(theExtension + "=" + theAppType);
            out.flush();
            out.close();
            String[] aCmdArr = {"launch.bat"};
            Process aProcess = Runtime.getRuntime().exec(aCmdArr);
            aProcess.waitFor();
            File aFile = new File("launch.bat");
            aFile.delete();

        }
        catch (Exception theExcep)
        {
            theExcep.printStackTrace();
            // launch.bat is also deleted when writing or running it fails.
            File aFile = new File("launch.bat");
            aFile.delete();
        }
    }


    /**
     * To create a batch file & search associated File on the system
     *
     * @param theFileName The Filename to search for an association.
     */

    private static boolean isFileAssociated(String theFileName)
    {
        try
        {
            // http names get the .com association set back to comfile and count as associated
            // without any lookup.
            if (theFileName.startsWith("http"))
            {
                setAssociation(".com", "comfile");
                return true;
            }
            // A name with no '.' makes lastIndexOf return -1, so substring throws; the catch below
            // then returns false.
            String aExtension = theFileName.substring(theFileName.lastIndexOf("."));
            if (!isBatchLiteral(aExtension))
            {
                return false;
            }
            PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter("launch.bat")));
            out.print("assoc");
            out.print(aExtension);
            out.flush();
            out.close();
            String[] aCmdArr = {"launch.bat"};
            Process aProcess = Runtime.getRuntime().exec(aCmdArr);
            // Reads the output of "assoc<ext>": any line means an association, except on 98 and ME,
            // where only a line holding "=" does.
            BufferedReader aReader = new BufferedReader(new InputStreamReader(aProcess.getInputStream()));
            String aStr = "";
            while ((aStr = aReader.readLine()) != null)
            {
                String aOSName = System.getProperty("os.name");
                if (aOSName.toUpperCase(Locale.ENGLISH).indexOf("98") == -1 && aOSName.toUpperCase(Locale.ENGLISH).indexOf("ME") == -1)
                {
                    File aFile = new File("launch.bat");
                    aFile.delete();
                    return true;
                }
                if (aStr.indexOf("=") != -1)
                {
                    File aFile = new File("launch.bat");
                    aFile.delete();
                    return true;
                }
            }
            // No output from assoc means no association was found.
            File aFile = new File("launch.bat");
            aFile.delete();
            return false;
        }
        catch (Exception theExcep)
        {
            theExcep.printStackTrace();
            File aFile = new File("launch.bat");
            aFile.delete();
            return false;
        }
    }

    /**
     * To Search if theFileName exists on the file system.
     *
     * @param theFileName String path of the file. This also handles if the FileName is a http address.
     */

    private static boolean isBatchLiteral(String theText)
    {
        // Returns false if any character is &, |, <, >, ^, %, a double quote, CR or LF. Empty text
        // returns true.
        for (int i = 0; i < theText.length(); i++)
        {
            if ("&|<>^%\"\r\n".indexOf(theText.charAt(i)) != -1)
            {
                return false;
            }
        }
        return true;
    }

    private static boolean isFileExists(String theFileName)
    {
        // http addresses count as existing without any network check.
        if (theFileName.startsWith("http"))
        {
            return true;
        }
        File aFile = new File(theFileName);
        return aFile.exists();
    }

    public final static void main(String[] args)
    {
        String aFile = "http://rebase.neb.com/rebase/enz/PvuII.html";
        displayFile(aFile);
    }
}
