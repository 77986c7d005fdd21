/*
 * Declares what the activation system's security manager offers: startup, registering or updating
 * an activation, permanent activation from a request key, the latest response map, the machine ID,
 * upgrade and permanent-activation checks, and setting expiry data.
 */
package com.braderen.toolkit300.activation.manager;

import com.braderen.toolkit300.activation.data.AppRegParam;

import java.util.HashMap;

import javax.swing.JDialog;

/**
 * The activation system's security manager.
 */
public interface ISequrityManager
{
    public int startup();

    public int registerActivation(AppRegParam theRegParam);

    public int registerActivation(AppRegParam theRegParam, HashMap theResponseMap);

    public int updateActivation();

    public HashMap getResponse();

    public int activatePermanent(String theReqKey, JDialog theParent);

    public long getMachineID();

    public boolean canUpgrade();

    public boolean isPermanentActivation();

    public void setExpiryData();
}
