package com.braderen.toolkit300.utility;

import com.braderen.toolkit300.activation.Application;

import java.net.URL;

import javax.swing.JOptionPane;

/**
 * Text field that holds a URL.
 */
public class URLTextField extends PJTextField
{
    public URLTextField()
    {
        getDocument().addUndoableEditListener(itsUndoableListener);
    }

    /**
     * A text that is not a URL is refused with a message.
     */
    public boolean validateText()
    {
        try
        {
            new URL(getText().trim());
            return true;
        }
        catch (Exception theExcp)
        {
            JOptionPane.showMessageDialog(this, Application.RES_MSG.getString("INVALID_URL_MSG"),
                                          Application.RES_MSG.getString("INVALID_TITLE"), JOptionPane.ERROR_MESSAGE);
            requestFocus();
            return false;
        }
    }
}
