package com.braderen.toolkit300.utility;

import com.braderen.toolkit300.activation.Application;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JOptionPane;
import javax.swing.text.Document;

public class FloatField extends PJTextField implements Serializable, FocusListener
{

    /**
     * Set true before accept() runs, so a focusLost arriving while its dialog is shown does not
     * validate again.
     */
    private boolean itsStatus = false;
    /**
     * Static, so the flag is shared by every FloatField. validateOnFocusLost on one field changes
     * it for all.
     */
    public static boolean VALIDATE_ON_FOCUSLOST = true;
    private FloatDocument itsFloatDocument;
    /**
     * Same pattern as FloatDocument, so the formatted text matches the stored previous value.
     */
    private DecimalFormat itsDecimalFormat = new DecimalFormat("#0.0####");

    public FloatField() throws TKOutOfRangeException
    {
        itsFloatDocument = new FloatDocument();
        // Replaces the document from createDefaultModel before any text is set, so the text passes
        // through the FloatDocument filter.
        setDocument(itsFloatDocument);
        super.setText("");
        // The listener is added after the initial text, so that text is not reported to it.
        getDocument().addUndoableEditListener(itsUndoableListener);
    }

    /**
     * Constructor to create FloatField with default min/max & max allowed values.
     *
     * @param theValue     The value of type float.
     */
    public FloatField(float theValue) throws TKOutOfRangeException
    {
        itsFloatDocument = new FloatDocument(theValue);
        setDocument(itsFloatDocument);
        // The formatted text is cut to the document's 6-character default, e.g. 1234567.5 shows as
        // "123456".
        super.setText(toLocalString(theValue));
        getDocument().addUndoableEditListener(itsUndoableListener);
    }

    /**
     * Constructor to create an empty FloatField with the given min/max & max allowed values.
     *
     * @param theMinimumValue   The minimum value of type float.
     * @param theMaximumValue   The maximum value of type float.
     * @param theMaximumAllowed The max no. of characters allowed.
     */

    public FloatField(float theMinimumValue, float theMaximumValue, int theMaximumAllowed) throws TKOutOfRangeException
    {
        itsFloatDocument = new FloatDocument(theMinimumValue, theMaximumValue, theMaximumAllowed);
        setDocument(itsFloatDocument);
        super.setText("");
        getDocument().addUndoableEditListener(itsUndoableListener);
    }

    /**
     * Constructor to create FloatField with the given value, range, default value and max length.
     *
     * @param theValue        The value of type float.
     * @param theMiniValue    This parameter specifies the minimum value for this component
     * @param theMaxValue     This parameter specifies the maximum value for this component
     * @param theDefaultValue This parameter specifies the default value for this component
     * @param theMaxAllowed   This parameter specifies max field length for this component
     */

    public FloatField(float theValue, float theMiniValue, float theMaxValue, float theDefaultValue, int theMaxAllowed) throws TKOutOfRangeException
    {
        itsFloatDocument = new FloatDocument(theValue, theMiniValue, theMaxValue, theDefaultValue, theMaxAllowed);
        setDocument(itsFloatDocument);
        super.setText(toLocalString(theValue));
        getDocument().addUndoableEditListener(itsUndoableListener);
    }

    /**
     * setMinimumValue(float) sets the minimum value of this FloatField.
     * The minimum value will be the smallest allowed number in the component.
     *
     * @param theMinimumValue The new minimum value of type float.
     */

    public void setMinimumValue(float theMinimumValue) throws TKBadRangeException
    {
        itsFloatDocument.setMinimumValue(theMinimumValue);
    }

    /**
     * getMinimumValue() gets the minimum value of this FloatField.
     *
     * @return The minimum value of type float.
     */

    public float getMinimumValue()
    {
        return itsFloatDocument.getMinimumValue();
    }

    /**
     * setMaximumValue(float) sets the maximum value of this FloatField.
     * The maximum value will be the largest allowed number in the component.
     *
     * @param theMaximumValue The new maximum value of type float.
     */

    public void setMaximumValue(float theMaximumValue) throws TKBadRangeException
    {
        itsFloatDocument.setMaximumValue(theMaximumValue);
    }

    /**
     * getMaximumValue() gets the maximum value of this FloatField.
     *
     * @return The maximum value of type float.
     */

    public float getMaximumValue()
    {
        return itsFloatDocument.getMaximumValue();
    }

    /**
     * setMaximumAllowed(int)  sets the maximum Allowed of this FloatField.
     * The maximum allowed will be the largest allowed no. of characters in the component.
     *
     * @param theMaximumAllowed The new maximum Allowed of type int.
     */

    public void setMaximumAllowed(int theMaximumAllowed)
    {
        itsFloatDocument.setMaximumAllowed(theMaximumAllowed);
    }

    /**
     * getMaximumAllowed() gets the max Length of this FloatField.
     *
     * @return The no. of chars of type int.
     */

    public int getMaximumAllowed()
    {
        return itsFloatDocument.getMaximumAllowed();

    }


    /**
     * getValue() gets the value of this FloatField.
     *
     * @return The current value of type float.
     */
    public float getValue() throws TKOutOfRangeException
    {
        // Validates the typed text first. Invalid text is reverted and a dialog is shown, and the
        // stored value is returned.
        accept();
        return itsFloatDocument.getValue();
    }

    /**
     * getDefaultValue() gets the default value of this FloatField.
     *
     * @return The default value of type float.
     */
    public float getDefaultValue()
    {
        return itsFloatDocument.getDefaultValue();
    }

    /**
     * setDefaultValue(float) sets the default value of this FloatField.
     *
     * @param theDefaultValue The new default value of type float.
     */

    public void setDefaultValue(float theDefaultValue)
    {
        itsFloatDocument.setDefaultValue(theDefaultValue);
    }

    /**
     * setValue(float) sets the current value to the given value.
     *
     * @param theValue The new value of type float.
     */

    public void setValue(float theValue) throws TKOutOfRangeException
    {
        itsFloatDocument.setValue(theValue);
        super.setText(toLocalString(theValue));
    }


    /**
     * createDefaultModel() is a overrided function of JTextField it creates default model for this FloatField.
     *
     * @return Document.
     */
    @Override
    protected Document createDefaultModel()
    {
        // The JTextField constructor calls this before itsFloatDocument is assigned. Each
        // constructor then replaces the result with its own document.
        return new FloatDocument();
    }

    /**
     * accept() function verifies whether data typed in Text field is valid or not
     * If valid no message will be displayed and code will continue.
     * If not it reverts value back to previousValue.
     * 
     * @return true if value is valid, false if invalid
     */
    private boolean accept()
    {
        try
        {
            // DecimalFormat parses a leading number and ignores trailing text. Empty text or a
            // lone separator throws ParseException.
            float aFloat = itsDecimalFormat.parse(getText()).floatValue();
            // Bounds are inclusive.
            if (aFloat < itsFloatDocument.getMinimumValue() || aFloat > itsFloatDocument.getMaximumValue())
            {
                String aMsg =
                        Application.RES_MSG.getString("PLEASE_ENTER_NO_BET") + " " + toLocalString(getMinimumValue()) + " " +
                        Application.RES_MSG.getString("AND") + " " + toLocalString(getMaximumValue()) + ".";

                // With no previous value, the field falls back to the minimum, and a different
                // dialog title is used.
                if (itsFloatDocument.getPreviousValue().equals(""))
                {
                    setText(toLocalString(itsFloatDocument.getMinimumValue()));
                    JOptionPane.showMessageDialog(this, aMsg, Application.RES_MSG.getString("INVALID_TITLE"),
                                                  JOptionPane.ERROR_MESSAGE);
                    requestFocus();
                }
                else
                {
                    setText(itsFloatDocument.getPreviousValue());
                    JOptionPane.showMessageDialog(this, aMsg, Application.RES_MSG.getString("OUT_RANGE_TITLE"),
                                                  JOptionPane.ERROR_MESSAGE);
                    requestFocus();
                }
                repaint();
                return false;
            }
            else
            {
                // The raw text becomes the value restored by later rejections.
                itsFloatDocument.setPreviousValue(getText());
            }

            try
            {
                itsFloatDocument.setValue(itsDecimalFormat.parse(getText()).floatValue());
            }
            catch (TKOutOfRangeException e)
            {
                e.printStackTrace();
            }
            return true;
        }
        catch (ParseException theEx)
        {
            // Text that cannot be parsed is replaced by the previous value.
            setText(itsFloatDocument.getPreviousValue());
            String aMsg = Application.RES_MSG.getString("PLEASE_ENTER_NO_BET") + " " + toLocalString(getMinimumValue()) + " " +
                          Application.RES_MSG.getString("AND") + " " + toLocalString(getMaximumValue()) + ".";
            JOptionPane.showMessageDialog(this, aMsg, Application.RES_MSG.getString("INVALID_TITLE"), JOptionPane.ERROR_MESSAGE);
            requestFocus();
            return false;
        }
    }

    /**
     * toLocalString(float) returns the local form of the given number.
     *
     * @return The local formatted string of type String.
     */

    public String toLocalString(float theValue)
    {
        return (itsDecimalFormat.format(theValue));
    }


    /**
     * validateText() returns true if correct number is in the text field,
     * if not displays the appropriate message and returns false.
     *
     * @return boolean
     */

    @Override
    public boolean validateText()
    {
        return accept();
    }

    /**
     * setToDefaultValue() sets the value of this FloatField to its default value.
     */

    public void setToDefaultValue() throws TKOutOfRangeException
    {
        // The text is set before the range check, so a default outside the range is shown before
        // setValue throws.
        super.setText(toLocalString(itsFloatDocument.getDefaultValue()));
        itsFloatDocument.setValue(itsFloatDocument.getDefaultValue());
    }

    public void validateOnFocusLost(boolean theValidateOnFocusLost)
    {
        VALIDATE_ON_FOCUSLOST = theValidateOnFocusLost;
        if (VALIDATE_ON_FOCUSLOST)
        {
            addFocusListener(this);
        }
        else
        {
            removeFocusListener(this);
        }
    }

    public void focusLost(FocusEvent theFEvent)
    {
        // A false flag skips one validation and is then set back to true.
        if (!VALIDATE_ON_FOCUSLOST)
        {
            VALIDATE_ON_FOCUSLOST = true;
        }
        else
        {
            if (!itsStatus)
            {
                itsStatus = true;
                itsStatus = accept();
            }

            if (itsStatus)
            {
                itsStatus = false;
            }
        }
    }

    public void focusGained(FocusEvent theFEvent)
    {
        // Each focus gain allows the next focusLost to validate again.
        itsStatus = false;
        VALIDATE_ON_FOCUSLOST = true;
    }
}
