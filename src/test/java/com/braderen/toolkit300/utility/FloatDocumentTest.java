package com.braderen.toolkit300.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class FloatDocumentTest
{
    private Locale itsLocale;
    private FloatDocument itsDoc;

    @Before
    public void setUp() throws Exception
    {
        // The decimal separator comes from the default locale
        itsLocale = Locale.getDefault();
        Locale.setDefault(Locale.US);
        itsDoc = new FloatDocument(5f, 0f, 10f, 1f, 6);
    }

    @After
    public void tearDown()
    {
        Locale.setDefault(itsLocale);
    }

    /**
     * Typed text keeps only digits, the first separator and a leading sign, up to the maximum
     * length.
     */
    @Test
    public void checkStringFiltersTheText() throws Exception
    {
        itsDoc.insertString(0, "-1x.2.3-", null);
        assertEquals("-1.23", itsDoc.getText(0, itsDoc.getLength()));
        assertEquals("12", itsDoc.checkString("1", "+2", 1));
        assertEquals("123456", itsDoc.checkString("12345", "6789", 5));
        itsDoc.isShowSign(false);
        assertEquals("1.25", itsDoc.checkString("-1.2", "a.5-", 4));
    }

    /**
     * Text typed before the end is filtered where it lands: a sign is taken only at the start.
     */
    @Test
    public void typingBeforeTheEndFiltersInPlace() throws Exception
    {
        itsDoc.insertString(0, "5", null);
        itsDoc.insertString(0, "-", null);
        assertEquals("-5", itsDoc.getText(0, itsDoc.getLength()));
        itsDoc.insertString(0, "1", null);
        assertEquals("-5", itsDoc.getText(0, itsDoc.getLength()));
    }

    /**
     * A key typed after the maximum length was lowered below the text's length adds nothing.
     */
    @Test
    public void typingPastALoweredMaximumLengthAddsNothing() throws Exception
    {
        itsDoc.insertString(0, "12345", null);
        itsDoc.setMaximumAllowed(3);
        itsDoc.insertString(5, "6", null);
        assertEquals("12345", itsDoc.getText(0, itsDoc.getLength()));
    }

    /**
     * Without a range, zero and negative values are accepted.
     */
    @Test
    public void zeroAndNegativeValuesWithoutARange() throws Exception
    {
        assertEquals(-2f, new FloatDocument(-2f).getValue(), 0f);
        new FloatDocument().setValue(0f);
    }

    /**
     * Values outside the inclusive range are refused; a bad minimum or maximum is refused and
     * reset to the int limit.
     */
    @Test
    public void rangeChecks() throws Exception
    {
        itsDoc.setValue(10f);
        itsDoc.setValue(0f);
        expectOutOfRange(10.5f);
        expectOutOfRange(-0.1f);
        assertEquals(0f, itsDoc.getValue(), 0f);
        try
        {
            new FloatDocument(11f, 0f, 10f, 1f, 6);
            fail();
        }
        catch (TKOutOfRangeException theExcp)
        {
        }
        try
        {
            itsDoc.setMaximumValue(-5f);
            fail();
        }
        catch (TKBadRangeException theExcp)
        {
            assertEquals(Integer.MAX_VALUE, itsDoc.getMaximumValue(), 0f);
        }
        try
        {
            itsDoc.setMinimumValue(-3e9f);
            fail();
        }
        catch (TKBadRangeException theExcp)
        {
            assertEquals(Integer.MIN_VALUE, itsDoc.getMinimumValue(), 0f);
        }
        // An unset value takes the first bound set
        FloatDocument aDoc = new FloatDocument();
        aDoc.setMinimumValue(2f);
        aDoc.setMaximumValue(9f);
        assertEquals(2f, aDoc.getValue(), 0f);
    }

    private void expectOutOfRange(float theValue)
    {
        try
        {
            itsDoc.setValue(theValue);
            fail();
        }
        catch (TKOutOfRangeException theExcp)
        {
        }
    }
}
