/*
 * Decodes a list of 16-bit frequency points that arrives split across packets. One shared instance
 * keeps the list and the RadioInfo between calls: parseStart clears both and reads the total,
 * paresMid appends points, and paresEnd appends the last points and stores the array in the
 * RadioInfo it returns. paresStartAndEnd does all of this for a single-packet list. paresEnd needs
 * a start call first, since info is null until one runs.
 */
package com.cyleto.library.ctrl;

import com.cyleto.library.bean.RadioInfo;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class AmParse {
    private static AmParse instance;
    private RadioInfo info;
    private ArrayList<Float> list = new ArrayList<>();

    private AmParse() {

    }

    public static AmParse getInstance() {
        if (instance == null){
            synchronized (AmParse.class){
                if (instance == null){
                    instance = new AmParse();
                }
            }
        }
        return instance;
    }

    /**
     * 解析起始包，前两字节为频点总数
     */
    public void parseStart(byte[] data) {
        int value;
        list.clear();
        if (info != null) {
            info = null;
        }
        info = new RadioInfo();
        // The total is big-endian, so bytes 0x00, 0x05 give 5; at least two bytes are needed, or
        // the buffer size below goes negative and new byte[] throws.
        info.setFrqSum((data[0] & 0x00ff) << 8 | (data[1] & 0x00ff));
        byte[] buff = new byte[data.length - 2];
        System.arraycopy(data, 2, buff, 0, buff.length);
        for (int i = 0; i < buff.length / 2; i++) {
            // Each point is little-endian and divided by ten, then floored to a whole number:
            // bytes 0x1A, 0x06 give 0x061A = 1562, 1562 / 10 = 156.2, which is formatted as 156
            // and stored as 156.0; an odd trailing byte is ignored.
            value = (buff[i * 2 + 1] & 0x00ff) << 8 | (buff[i * 2] & 0x00ff);
            DecimalFormat df = new DecimalFormat("#0");
            df.setRoundingMode(RoundingMode.FLOOR);
            float filter = Float.parseFloat(df.format((float) value / 10));
            list.add(filter);
        }
    }

    /**
     * 解析中间数据包
     */
    public void paresMid(byte[] data) {
        int value;
        for (int i = 0; i < data.length / 2; i++) {
            value = (data[i * 2 + 1] & 0x00ff) << 8 | (data[i * 2] & 0x00ff);
            DecimalFormat df = new DecimalFormat("#0");
            df.setRoundingMode(RoundingMode.FLOOR);
            float filter = Float.parseFloat(df.format((float) value / 10));
            list.add(filter);
        }
    }

    /**
     * 解析结束包
     */
    public RadioInfo paresEnd(byte[] data) {
        int value;
        for (int i = 0; i < data.length / 2; i++) {
            value = (data[i * 2 + 1] & 0x00ff) << 8 | (data[i * 2] & 0x00ff);
            DecimalFormat df = new DecimalFormat("#0");
            df.setRoundingMode(RoundingMode.FLOOR);
            float filter = Float.parseFloat(df.format((float) value / 10));
            list.add(filter);
        }
        Float[] arrStr = new Float[list.size()];
        // The list keeps its contents after this call, so a paresMid or paresEnd without a new
        // start call keeps appending to the old points.
        info.setFrqPoint(list.toArray(arrStr));
        return info;
    }

    /**
     * 解析既是起始包又是结束包的数据
     */
    public RadioInfo paresStartAndEnd(byte[] data) {
        int value;
        list.clear();
        if (info != null) {
            info = null;
        }
        info = new RadioInfo();
        info.setFrqSum((data[0] & 0x00ff) << 8 | (data[1] & 0x00ff));
        byte[] buff = new byte[data.length - 2];
        System.arraycopy(data, 2, buff, 0, buff.length);
        for (int i = 0; i < buff.length / 2; i++) {
            value = (buff[i * 2 + 1] & 0x00ff) << 8 | (buff[i * 2] & 0x00ff);
            DecimalFormat df = new DecimalFormat("#0");
            df.setRoundingMode(RoundingMode.FLOOR);
            float filter = Float.parseFloat(df.format((float) value / 10));
            list.add(filter);
        }
        Float[] arrStr = new Float[list.size()];
        info.setFrqPoint(list.toArray(arrStr));
        return info;
    }
}
