package com.braderen.toolkit300.utility;

import com.braderen.toolkit300.activation.Application;

import javax.swing.JOptionPane;

/**
 * Text field that needs some text.
 */
public class StringField extends PJTextField
{
    public StringField()
    {
        getDocument().addUndoableEditListener(itsUndoableListener);
    }

    public void setValue(String theValue)
    {
        setText(theValue);
    }

    /**
     * An empty or blank text is refused with a message.
     */
    public boolean validateText()
    {
        if (getText().trim().length() == 0)
        {
            JOptionPane.showMessageDialog(this, Application.RES_MSG.getString("EMPTY_FIELD_MSG"),
                                          Application.RES_MSG.getString("INVALID_TITLE"), JOptionPane.ERROR_MESSAGE);
            requestFocus();
            return false;
        }
        return true;
    }
}
