package com.braderen.toolkit300.proxy;

import com.braderen.toolkit300.manager.InternetSettingMng;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.Proxy;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a proxy auto-config script and takes the proxy server it names first.
 */
public class PCustomProxySelector
{
    /**
     * The first "PROXY host:port" of the script; the port may be missing.
     */
    private static final Pattern PROXY_PATTERN = Pattern.compile("PROXY\\s+([^\\s:;\"']+)(?::(\\d*))?");

    private String itsProxyServerIPAddress;
    private String itsProxyServerPort;

    public PCustomProxySelector(InternetSettingMng theMng)
    {
    }

    /**
     * Reads the script at the URL (directly, not through a proxy) and keeps its first proxy.
     * 
     * @param theURL
     *            address of the automatic configuration script
     * @throws IllegalArgumentException
     *             when the script cannot be read or names no proxy
     */
    public void validateScriptFile(String theURL)
    {
        StringBuffer aScript = new StringBuffer();
        try {
            BufferedReader aReader = new BufferedReader(new InputStreamReader(
                    new URL(theURL).openConnection(Proxy.NO_PROXY).getInputStream(), "UTF-8"));
            String aLine;
            while ((aLine = aReader.readLine()) != null) {
                aScript.append(aLine).append('\n');
            }
            aReader.close();
        } catch (Exception theExcp) {
            throw new IllegalArgumentException("Cannot read the script " + theURL + ": " + theExcp);
        }

        Matcher aMatcher = PROXY_PATTERN.matcher(aScript);
        if (!aMatcher.find()) {
            throw new IllegalArgumentException("The script " + theURL + " names no proxy");
        }
        itsProxyServerIPAddress = aMatcher.group(1);
        itsProxyServerPort = aMatcher.group(2);
    }

    /**
     * @return the script's proxy port, null when the script gave none
     */
    public String getProxyServerPort()
    {
        return itsProxyServerPort;
    }

    /**
     * @return the script's proxy host
     */
    public String getProxyServerIPAddress()
    {
        return itsProxyServerIPAddress;
    }
}
