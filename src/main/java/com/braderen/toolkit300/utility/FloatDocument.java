package com.braderen.toolkit300.utility;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * This class is used by FloatField to insert values into it.
 * It filters the characters entered so that only a valid number can be typed.
 * It also prevents user from entering values greater then itsMaximumAllowed.
 * It also checks to maintain itsValue to be in within min/max range and further
 * as per the requirement of format.
 */

public class FloatDocument extends PlainDocument implements Serializable
{
    /**
     * Default field length is 6 characters.
     */
    private int itsMaximumAllowed = 6;
    /**
     * The default minimum is the most negative float, so zero and negative values are in range.
     */
    private float itsMinimumValue = -Float.MAX_VALUE;
    private float itsMaximumValue = Float.MAX_VALUE;
    /**
     * Float.MIN_VALUE here marks an unset value. setMinimumValue and setMaximumValue replace it
     * with the new bound.
     */
    private float itsValue = Float.MIN_VALUE;
    private String itsPreviousValue = "1";
    private float itsDefaultValue = Float.MIN_VALUE;
    /**
     * Both are static, so every constructor call overwrites them for all instances with the
     * default locale's separator.
     */
    private static String DECIMAL;
    private static char DECIMALSEPRATOR;

    private DecimalFormat itsDecimalFormat = new DecimalFormat("#0.0####");


    /**
     * Constructor to create FloatDocument with default values.
     * Reads the locale's decimal separator.
     */

    public FloatDocument()
    {
        DecimalFormatSymbols aSymbols = new DecimalFormatSymbols();
        DECIMALSEPRATOR = aSymbols.getDecimalSeparator();
        DECIMAL = (new Character(DECIMALSEPRATOR)).toString();
        // In a '.' locale, Float.MIN_VALUE formatted with "#0.0####" gives "0.0".
        itsPreviousValue = itsDecimalFormat.format(itsValue);
    }

    /**
     * Constructor to create FloatDocument with the given value, range, default value and max length.
     *
     * @param theValue   This specifies the value for this component.
     * @param theDefaultValue
     *                   This parameter specifies the default value for this component
     * @param theMinValue     This parameter specifies the minimum value for this component
     * @param theMaxValue     This parameter specifies the maximum value for this component
     * @param theMaxAllowed   This parameter specifies max field length for this component
     */

    public FloatDocument(float theValue, float theMinValue, float theMaxValue, float theDefaultValue, int theMaxAllowed)
            throws TKOutOfRangeException
    {
        this();
        // Only theValue is range-checked; theDefaultValue may lie outside [theMinValue,
        // theMaxValue].
        if (theValue < theMinValue || theValue > theMaxValue)
        {
            throw new TKOutOfRangeException("Value out of range");
        }
        itsValue = theValue;
        itsDefaultValue = theDefaultValue;
        itsMinimumValue = theMinValue;
        itsMaximumValue = theMaxValue;
        itsMaximumAllowed = theMaxAllowed;

        itsPreviousValue = itsDecimalFormat.format(itsValue);
    }

    /**
     * This Constructor Creates FloatField with given min/max values and itsMaximumAllowed.
     *
     * @param theMinimumValue     This parameter specifies the minimum value for this component
     * @param theMaximumValue     This parameter specifies the maximum value for this component
     * @param theMaximumAllowed   This parameter specifies the max no. of charcters allowed for the component
     */

    public FloatDocument(float theMinimumValue, float theMaximumValue, int theMaximumAllowed)
    {
        this();
        itsMinimumValue = theMinimumValue;
        itsMaximumValue = theMaximumValue;
        itsMaximumAllowed = theMaximumAllowed;
        itsPreviousValue = itsDecimalFormat.format(itsValue);
    }

    /**
     * FloatDocument(float theValue) constructs a new default FloatDocument, ready to be displayed.
     * The minimumValue is set to -Float.MAX_VALUE maximum value to Float.MAX_VALUE
     * and defaultValue is set to Float.MIN_VALUE. value is set to theValue.
     *
     * @param theValue Value of type float.
     */

    public FloatDocument(float theValue) throws TKOutOfRangeException
    {
        this();
        if (theValue < -Float.MAX_VALUE || theValue > Float.MAX_VALUE)
        {
            throw new TKOutOfRangeException("Value out of range");
        }
        itsValue = theValue;
        itsPreviousValue = itsDecimalFormat.format(itsValue);
    }

    /**
     * setDefaultValue(float) sets the default value of FloatDocument.
     *
     * @param theDefaultValue The new default value of type float.
     */

    public void setDefaultValue(float theDefaultValue)
    {
        itsDefaultValue = theDefaultValue;
    }

    /**
     * getDefaultValue() Gets the default value of this FloatDocument.
     *
     * @return Default value of type float.
     */
    public float getDefaultValue()
    {
        return itsDefaultValue;
    }

    /**
     * setValue(float) sets the value of FloatDocument.
     *
     * @param theValue The new value of type float.
     */
    public void setValue(float theValue) throws TKOutOfRangeException
    {
        // Bounds are inclusive. NaN fails both comparisons and is accepted.
        if (theValue < itsMinimumValue || theValue > itsMaximumValue)
        {
            throw new TKOutOfRangeException("Value out of range");
        }
        itsValue = theValue;
        itsPreviousValue = itsDecimalFormat.format(itsValue);
    }

    /**
     * getValue() Gets the value of FloatDocument.
     *
     * @return The current value of type float.
     */
    public float getValue() throws TKOutOfRangeException
    {
        return itsValue;
    }

    /**
     * setMinimumValue(float)  Sets the minimum value of FloatDocument.
     * The minimum value will be the smallest allowed number in the component.
     *
     * @param theMinimumValue The new minimum value of type float.
     */
    public void setMinimumValue(float theMinimumValue) throws TKBadRangeException
    {
        // The lower limit is Integer.MIN_VALUE as a float (-2147483648). On failure the minimum is
        // reset to that limit before the exception is thrown.
        if (theMinimumValue > itsMaximumValue || theMinimumValue < Integer.MIN_VALUE)
        {
            itsMinimumValue = Integer.MIN_VALUE;
            throw new TKBadRangeException("Please set minimum value again.");
        }
        itsMinimumValue = theMinimumValue;
        // The value takes the new minimum only while it still holds the unset marker.
        if (itsValue == Float.MIN_VALUE)
        {
            itsValue = itsMinimumValue;
        }
        itsPreviousValue = itsDecimalFormat.format(itsValue);
    }

    /**
     * Stored without parsing or range check; FloatField keeps the raw field text here.
     */
    public void setPreviousValue(String thePreviousValue)
    {
        itsPreviousValue = thePreviousValue;
    }

    /**
     * getMaximumAllowed()  Gets the maximum no. of characters this component is allowed to have
     *
     * @return The no. of chars of type int.
     */
    public int getMaximumAllowed()
    {
        return itsMaximumAllowed;
    }

    /**
     * getMaximumValue() Gets the maximum value of the FloatDocument.
     *
     * @return The maximum value of type float.
     */
    public float getMaximumValue()
    {
        return itsMaximumValue;
    }

    /**
     * getMinimumValue() Gets the minimum value of the FloatDocument.
     *
     * @return The minimum value of type float.
     */
    public float getMinimumValue()
    {
        return itsMinimumValue;
    }

    /**
     * getPreviousValue() Gets the previous value of the FloatDocument.
     *
     * @return The previous value of type String.
     */
    public String getPreviousValue()
    {
        return itsPreviousValue;
    }


    /**
     * setMaximumValue(float)  Sets the maximum value of FloatDocument.
     * The maximum value will be the largest allowed number in the component.
     *
     * @param theMaximumValue The new maximum value of type float.
     */
    public void setMaximumValue(float theMaximumValue) throws TKBadRangeException
    {
        // The upper limit is Integer.MAX_VALUE as a float. On failure the maximum is set to that
        // limit before the exception is thrown.
        if (theMaximumValue > (Integer.MAX_VALUE) || theMaximumValue < itsMinimumValue)
        {
            itsMaximumValue = Integer.MAX_VALUE;
            throw new TKBadRangeException("Maximum Value is not valid hence setting it to the Default");
        }
        itsMaximumValue = theMaximumValue;
        // If setMinimumValue already replaced the unset marker, the value is not moved to the
        // maximum.
        if (itsValue == Float.MIN_VALUE)
        {
            itsValue = itsMaximumValue;
        }
        itsPreviousValue = itsDecimalFormat.format(itsValue);

    }

    /**
     * setMaximumAllowed(int) sets the max. no. of characters this component is allowed to have
     *
     * @param theMaximumAllowed The new maximum allowd.
     */

    public void setMaximumAllowed(int theMaximumAllowed)
    {
        itsMaximumAllowed = theMaximumAllowed;
    }


    /**
     * Overriding default insert String method for checking if valid data has been entered
     */
    @Override
    public void insertString(int theOffs, String theString, AttributeSet theAttributeSet)
    {
        try
        {
            String aTemp = getText(0, getLength());
            String aString = checkString(aTemp.substring(0, theOffs), theString + aTemp.substring(theOffs), theOffs);
            // The text is filtered as it reads with theString at theOffs, and as many characters as
            // the filter adds to the current length are inserted at theOffs. For example, text "5"
            // plus a "-" typed at 0 filters to "-5", and "-" is inserted; if the filtered text is
            // not longer, nothing is inserted.
            aString = aString.length() > aTemp.length() ? aString.substring(theOffs, theOffs + aString.length() - aTemp.length()) : "";
            super.insertString(theOffs, aString, theAttributeSet);
        }
        catch (BadLocationException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Filters theTemp followed by theString; theOffs does not enter the result. With sign allowed,
     * "-1.2" plus "a.5-" gives "-1.25". With sign off it gives "1.25".
     */
    public String checkString(String theTemp, String theString, int theOffs)
    {
        String aString = theTemp + theString;

        char[] aArr = aString.toCharArray();
        String aResult = "";
        int aCounter = 0;

        // First pass keeps only digits, the locale separator, '+' and '-', wherever they appear.
        for (int i = 0; i < aArr.length; i++)
        {
            if (aArr[i] == DECIMALSEPRATOR || aArr[i] == '+' || aArr[i] == '-' || Character.isDigit(aArr[i]))
            {
                aResult = aResult + aArr[i];
                continue;
            }
            continue;
        }
        aCounter = aResult.length();
        char[] aArray = new char[aCounter];
        aCounter = 0;
        boolean aPositionOne = true;

        for (int i = 0; i < aResult.length(); i++)
        {
            if (aResult.charAt(i) == DECIMALSEPRATOR)
            {
                if (aPositionOne)
                {
                    aArray[aCounter++] = aResult.charAt(i);
                }
                aPositionOne = false;
            }
            else
            {
                aArray[aCounter++] = aResult.charAt(i);
            }
        }

        char[] aNew = new char[aResult.length()];
        aCounter = 0;
        int aLength = theTemp.length();
        for (int i = 0; i < aArray.length; i++)
        {
            if (i == 0 && isShowSign)
            {
                if (aArray[i] == '-' || aArray[i] == '+')
                {
                    aNew[aCounter++] = aArray[i];
                }

            }
            if (aArray[i] == DECIMALSEPRATOR || Character.isDigit(aArray[i]))
            {
                aNew[aCounter++] = aArray[i];
            }

        }
        aString = "";
        for (int i = 0; i < aCounter; i++)
        {
            aString = aString + aNew[i];
        }
        // Truncates from the end, e.g. "1234567" with a limit of 6 becomes "123456".
        if (aString.length() > itsMaximumAllowed)
        {
            aString = aString.substring(0, itsMaximumAllowed);
        }
        return aString;
    }

    /**
     * Signs are allowed unless isShowSign(false) is called.
     */
    boolean isShowSign = true;

    public boolean isShowSign()
    {
        return isShowSign;
    }

    public void isShowSign(boolean isSignAllowed)
    {
        isShowSign = isSignAllowed;
    }
}
