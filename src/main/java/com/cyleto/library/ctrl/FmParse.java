/*
 * Rebuilds a RadioInfo from one or more packets of FM frequency data, keeping the partial result
 * in a single shared instance between calls. A stream begins with parseStart, which resets the
 * list and RadioInfo and reads the total count. paresMid then appends more points, and paresEnd
 * appends the last ones and returns the filled RadioInfo. paresStartAndEnd does all of this for a
 * single packet. paresMid and paresEnd depend on an earlier start call, because before it `info`
 * is null.
 */
package com.cyleto.library.ctrl;

import com.cyleto.library.bean.RadioInfo;

import java.util.ArrayList;

public class FmParse {
    private static FmParse instance;
    private RadioInfo info;
    private ArrayList<Float> list = new ArrayList<>();

    private FmParse() {
    }

    /**
     * Creates the single shared instance on first use. Every caller then shares its list and info.
     */
    public static FmParse getInstance() {
        if (instance == null) {
            synchronized (FmParse.class) {
                if (instance == null) {
                    instance = new FmParse();
                }
            }
        }
        return instance;
    }

    public void parseStart(byte[] data) {
        list.clear();
        if (info != null) {
            info = null;
        }
        info = new RadioInfo();
        // The count is big-endian, unlike the points: bytes 0x00 0x05 give 5. The data array needs
        // at least 2 bytes.
        int sum = ((data[0] & 0xFF) << 8) + (data[1] & 0xFF);
        info.setFrqSum(sum);

        byte[] point = new byte[data.length - 2];
        System.arraycopy(data, 2, point, 0, data.length - 2);

        // Integer division drops a trailing odd byte, so 5 point bytes yield 2 points.
        for (int i = 0; i < point.length / 2; i++) {
            int mid = ((0xFF & point[i * 2 + 1]) << 8) + (0xFF & point[i * 2]);
            // The raw value in tenths of MHz: bytes 0x3C 0x04 give 1084, which is 108.4 MHz.
            float res = mid;
            list.add(res);
        }
    }

    public void paresMid(byte[] data) {
        for (int i = 0; i < data.length / 2; i++) {
            int mid = ((0xFF & data[i * 2 + 1]) << 8) + (0xFF & data[i * 2]);
            float res = mid;
            list.add(res);
        }
    }

    public RadioInfo paresEnd(byte[] data) {
        for (int i = 0; i < data.length / 2; i++) {
            int mid = ((0xFF & data[i * 2 + 1]) << 8) + (0xFF & data[i * 2]);
            float res = mid;
            list.add(res);
        }
        // Copies the accumulated points into an array before handing them to info.
        Float[] point = new Float[list.size()];
        point = list.toArray(point);
        info.setFrqPoint(point);
        return info;
    }

    public RadioInfo paresStartAndEnd(byte[] data) {
        list.clear();
        if (info != null)
            info = null;
        info = new RadioInfo();
        int sum = ((data[0] & 0xFF) << 8) + (data[1] & 0xFF);
        info.setFrqSum(sum);

        byte[] point = new byte[data.length - 2];
        System.arraycopy(data, 2, point, 0, data.length - 2);

        for (int i = 0; i < point.length / 2; i++) {
            int mid = ((0xFF & point[i * 2 + 1]) << 8) + (0xFF & point[i * 2]);
            float res = mid;
            list.add(res);
        }

        Float[] array = new Float[list.size()];
        array = list.toArray(array);
        info.setFrqPoint(array);
        return info;
    }

}
