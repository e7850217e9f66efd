/*
 * Formats playback positions and clock times as zero-padded "mm:ss" or "hh:mm" text. It also
 * converts between weekday flags and single bytes, and packs the current local date and time into
 * eight bytes. getSystemDate builds on shortToByteArray and the array overload of getByte.
 */
package com.cyleto.syx_car.util;

import java.util.Calendar;
import java.util.List;

public class TimeFormat {
    //歌曲进度转换器
    //00:00
    public static String formatTimeNative(int time) {
        // The input is in milliseconds, and fractions of a second are dropped. For example, 125000
        // gives 2 min 5 s, "02:05". Minutes are never folded into hours, so 6000000 gives
        // "100:00".
        int second = time / 1000;
        int minute = second / 60;
        second = second  % 60;
        String s = "";
        s += minute<10? ("0"+minute):minute;
        s += ":";
        s += second < 10? ("0"+second):second;

        return s;
    }
    //TF卡进度转化器
    public static String formatTimeTF(int second) {
        // Same as formatTimeNative, but the input is already whole seconds, so 65 gives "01:05".
        int minute = second / 60;
        second = second  % 60;
        String s = "";
        s += minute<10? ("0"+minute):minute;
        s += ":";
        s += second < 10? ("0"+second):second;

        return s;
    }
    /**
     * byte转boolean[]
     */
    public static boolean[] formatWeeks(byte[] data) {
        // Zero maps to false and any other byte to true, keeping data's length.
        boolean[] week = new boolean[data.length];
        int index = 0;
        for(byte tmp: data) {
            week[index] = tmp != (byte)0x00;
            index++;
        }
        return week;
    }

    public static String formatSpecTime(int hour, int minute, boolean hour_24) {
        // In 12-hour mode, 12 becomes 0 and 13 becomes 1, so hour 13 and minute 5 give "01:05".
        if (hour_24 == false) {
            hour = hour%12;
        }
        return format(hour) + ":" + format(minute);
    }

    public static String format(int value) {
        return (value<10?("0"+value):(value+""));
    }

    public static String formatSecond(int second) {
        int minute = second/60;
        second %= 60;
        return  format(minute) + ":" + format(second);
    }
    /**
     * 0000 0000
     */
    public static byte getByte(boolean[] weeks) {
        // Puts entry i into bit 7 - i, so only entries 0 to 7 are read. A non-empty array shorter
        // than eight throws. Example: only index 1 true gives 0x40.
        byte value = (byte) 0x00;
        if (weeks != null && weeks.length > 0 ) {
            for(int i = 0;i <= 7; i++) {
                value += weeks[i] ?
                        (byte)(Math.pow(2, (7 - i))) : 0x00;
            }
        }
        return value;
    }

    public static byte[] shortToByteArray(short s) {
        byte[] shortBuf = new byte[2];
        for(int i=0; i < 2; i++) {
            // Big-endian order, so 0x1234 gives {0x12, 0x34}.
            int offset = (shortBuf.length - 1 - i) * 8;
            shortBuf[i] = (byte) ((s >>> offset) & 0xff);
        }
        return shortBuf;
    }
    /**
     * 0000 0000
     */
    public static byte getByte(List<Boolean> weeks) {
        // Same bit order and eight-entry requirement as the array overload.
        byte value = (byte) 0x00;
        if (weeks != null && weeks.size() > 0 ) {
            for(int i = 0;i <= 7; i++) {
                value += weeks.get(i) ?
                        (byte)(Math.pow(2, (7 - i))) : 0x00;
            }
        }
        return value;
    }

    // **** sys date
    public static byte[] getSystemDate() {
        // Layout: bytes 0-1 hold the year, big-endian. Byte 2 holds the month as 1-12, since
        // Calendar months start at 0. Bytes 3-6 hold the day, hour (0-23), minute and second. Byte
        // 7 holds the weekday bit.
        byte[] date = new byte[8];
        Calendar calendar = Calendar.getInstance();
        byte[] year = shortToByteArray((short) calendar.get(Calendar.YEAR));
        date[0] = year[0];
        date[1] = year[1];
        date[2] = (byte) (calendar.get(Calendar.MONTH) + 1);
        date[3] = (byte) calendar.get(Calendar.DAY_OF_MONTH);
        date[4] = (byte) calendar.get(Calendar.HOUR_OF_DAY);
        date[5] = (byte) calendar.get(Calendar.MINUTE);
        date[6] = (byte) calendar.get(Calendar.SECOND);
        // Calendar counts Sunday as 1, so this yields Monday 1 through Sunday 7. Index 0 stays
        // unset, so Monday sets bit 6 (0x40) and Sunday sets bit 0.
        int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (week == 0) week = 7;
        boolean[] weekData = new boolean[8];
        weekData[week] = true;
        date[7] = TimeFormat.getByte(weekData);
        return date;
    }
    //******  sys date
}
