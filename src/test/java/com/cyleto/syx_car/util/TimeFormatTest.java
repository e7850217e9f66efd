/*
 * Checks TimeFormat's time strings and the packing of weekday flags into one byte.
 */
package com.cyleto.syx_car.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimeFormatTest {

    @Test
    public void playbackTimesAreMinutesAndSeconds() {
        assertEquals("02:05", TimeFormat.formatTimeNative(125000));
        // 3725000 ms is 62 min 5 s, and the minutes do not roll over into hours.
        assertEquals("62:05", TimeFormat.formatTimeNative(3725000));
        assertEquals("01:05", TimeFormat.formatTimeTF(65));
        assertEquals("01:00", TimeFormat.formatSpecTime(13, 0, false));
        assertEquals("13:00", TimeFormat.formatSpecTime(13, 0, true));
    }

    @Test
    public void weekdaysPackIntoOneByte() {
        boolean[] weeks = {true, false, false, false, false, false, false, true};
        // Only the first and last of the eight flags are set, giving bits 7 and 0, which is 0x81.
        assertEquals((byte) 0x81, TimeFormat.getByte(weeks));
        assertEquals(true, TimeFormat.formatWeeks(new byte[]{1, 0})[0]);
    }
}
