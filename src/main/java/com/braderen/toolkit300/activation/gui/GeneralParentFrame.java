package com.braderen.toolkit300.activation.gui;

import com.braderen.toolkit300.activation.Application;

import java.awt.Toolkit;
import java.net.URL;

import javax.swing.JFrame;

/**
 * An unshown frame that owns the toolkit's dialogs when the product has no window of its own,
 * so that they carry the product's title and icon.
 */
public class GeneralParentFrame extends JFrame
{
    public GeneralParentFrame()
    {
        if (Application.PROD_INFO_HASHMAP.get("appTitle") != null)
        {
            setTitle((String)Application.PROD_INFO_HASHMAP.get("appTitle"));
        }
        Object aIcon = Application.PROD_INFO_HASHMAP.get("winIcon");
        URL aIconURL = aIcon == null ? null : getClass().getClassLoader().getResource((String)aIcon);
        if (aIconURL != null)
        {
            setIconImage(Toolkit.getDefaultToolkit().getImage(aIconURL));
        }
        setLocationRelativeTo(null);
    }
}
