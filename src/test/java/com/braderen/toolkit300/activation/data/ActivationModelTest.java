/*
 * Checks that getDaysDiff counts only whole days and keeps the sign of the order of its dates.
 */
package com.braderen.toolkit300.activation.data;

import static org.junit.Assert.assertEquals;

import java.util.Date;

import org.junit.Test;

public class ActivationModelTest
{
    @Test
    public void testDaysDiffInWholeDays()
    {
        long aHour = 60L * 60 * 1000;
        // 23 hours count as 0 days and 49 hours as 2. From 25 hours back to 0 gives -1, so the
        // part day is dropped toward zero.
        assertEquals(0, ActivationModel.getDaysDiff(new Date(0), new Date(23 * aHour)));
        assertEquals(2, ActivationModel.getDaysDiff(new Date(0), new Date(49 * aHour)));
        assertEquals(-1, ActivationModel.getDaysDiff(new Date(25 * aHour), new Date(0)));
    }
}
