/*
 * Turns each device action into one onSendOrder call on the SendOrderCallback given at
 * construction: an order name plus a HashMap of boxed values, or plus raw bytes for data packets.
 * No reply is read here. deviceUpdate is the only asynchronous path: it starts a DeviceUpdateTask
 * thread that calls sendPacket per chunk and reportCrc at the end, so the callback is also invoked
 * from that thread.
 */
package com.syretix.power.cwpower;

import com.syretix.power.callback.DeviceUpdateCallback;
import com.syretix.power.callback.SendOrderCallback;
import com.common.data.util.BitPacker;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

// The command sent to the device is defined in this class
public class SyretixPowerControl {
    /**
     * Set only in the constructor; if it is null, each send throws NullPointerException, on the
     * update thread in deviceUpdate's case.
     */
    private SendOrderCallback callback;

    public SyretixPowerControl(SendOrderCallback sendOrderCallback) {
        this.callback = sendOrderCallback;
    }


    /**
     * Sends "finish" with crc parsed as hex under "CRC", so "1A2B" sends 6699. A non-hex
     * string throws NumberFormatException.
     */
    final void reportCrc(String crc) {
        HashMap hashMap = new HashMap();
        hashMap.put("CRC", Integer.parseInt(crc, 16));
        this.callback.onSendOrder("finish", hashMap);
    }

    /**
     * Sleeps before each send: at least 20 ms when fastMode is set and 40 ms otherwise, or delay if
     * that is larger. For example, fastMode=false and delay=10 gives 40. If interrupted, the packet
     * is still sent.
     */
    final void sendPacket(byte[] data, boolean fastMode, int delay) {
        int sleepTime = fastMode ? delay < 20 ? 20 : delay : delay < 40 ? 40 : delay;
        try {
            Thread.sleep(sleepTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each chunk goes out as order "sendData" with its bytes unchanged.
        this.callback.onSendOrder("sendData", data);
    }

    /**
     * The eight band values go under keys EQone to EQeight as given, with no range check.
     */
    public void CustomEqType(int eqone, int eqtwo, int eqthree, int eqfour, int eqfive, int eqsix, int eqseven, int eqeight) {
        HashMap hashMap = new HashMap();
        hashMap.put("EQone", eqone);
        hashMap.put("EQtwo", eqtwo);
        hashMap.put("EQthree", eqthree);
        hashMap.put("EQfour", eqfour);
        hashMap.put("EQfive", eqfive);
        hashMap.put("EQsix", eqsix);
        hashMap.put("EQseven", eqseven);
        hashMap.put("EQeight", eqeight);
        this.callback.onSendOrder("setUserEQ", hashMap);
    }

    /**
     * Passes the order name and bytes through untouched; setA2dpAddress builds its packet and
     * sends it this way.
     */
    public void customMethod(String order, byte[] data) {
        this.callback.onSendOrder(order, data);
    }

    // Delete a clock
    public void deleteClock(int index) {
        HashMap hashMap = new HashMap();
        hashMap.put("index", index);
        this.callback.onSendOrder("delAlarm", hashMap);
    }

    // Device upgrade
    public void deviceUpdate(InputStream inputStream, int delay, boolean fastMode, String crc, DeviceUpdateCallback progressCallback) {
        // Returns at once; each call starts a new thread, so a second call while one runs sends
        // its chunks alongside the first. The progress callback runs on that thread.
        new Thread(new DeviceUpdateTask(this, inputStream, fastMode, delay, progressCallback, crc)).start();
    }

    // Start FM automatic search
    public void fmSearch() {
        // Queries like this one send an empty map, so only the order name differs between them.
        this.callback.onSendOrder("search", new HashMap());
    }

    public void getClockList() {
        this.callback.onSendOrder("getInfo", new HashMap());
    }

    public void getEqType() {
        this.callback.onSendOrder("geteq", new HashMap());
    }


    public void getEquipmentInfo() {
        this.callback.onSendOrder("getVersion", new HashMap());
    }

    public void getPageMusicList() {
        this.callback.onSendOrder("getSongList", new HashMap());
    }

    public void getState() {
        this.callback.onSendOrder("getState", new HashMap());
    }


    /**
     * Each channel is put as given, with no range check.
     */
    public void ledColorSet(int r, int g, int b, int w) {
        HashMap hashMap = new HashMap();
        hashMap.put("R", r);
        hashMap.put("G", g);
        hashMap.put("B", b);
        hashMap.put("W", w);
        this.callback.onSendOrder("colorLight", hashMap);
    }

    // Play/pause
    public void musicIsPlay(int toggle) {
        HashMap hashMap = new HashMap();
        hashMap.put("switch", toggle);
        this.callback.onSendOrder("play", hashMap);
    }

    // Previous song
    public void musicLast() {
        // musicLast and radioLast send the same "prev" order, and musicNext and radioNext the same
        // "next".
        this.callback.onSendOrder("prev", new HashMap());
    }

    // Next song
    public void musicNext() {
        this.callback.onSendOrder("next", new HashMap());
    }

    // Start upgrading device firmware
    public void otaStart(int policy) {
        HashMap hashMap = new HashMap();
        hashMap.put("policy", policy);
        this.callback.onSendOrder("start", hashMap);
    }

    public void radioLast() {
        this.callback.onSendOrder("prev", new HashMap());
    }

    public void radioNext() {
        this.callback.onSendOrder("next", new HashMap());
    }

    // Sends the colon-separated hex address as an "A2DPInfo" packet
    public void setA2dpAddress(boolean serialPortModel, String address) {
        // Twenty bytes: 1 and 4 as header, the mode flag at index 2, then one byte per address
        // group from index 3, with the rest left 0. "AA:BB:CC:DD:EE:FF" fills indexes 3–8; more
        // than 17 groups overflows the array, and a non-hex group throws NumberFormatException.
        byte[] packet = new byte[20];
        packet[0] = 1;
        packet[1] = 4;
        packet[2] = (byte) (serialPortModel ? 1 : 0);
        String[] split = address.split(":");

        for (int i = 0; i < split.length; i++) {
            packet[i + 3] = (byte) Integer.parseInt(split[i], 16);
        }
        customMethod("A2DPInfo", packet);
    }

    // Set the clock
    public void setClock(Integer index, Integer isOpen, Integer hour, Integer minute, List repeatList, Integer task, Integer placeValue, Double frequencyNumber) {
        HashMap hashMap = new HashMap();
        int alarmRepeat = BitPacker.pack(repeatList);
        // Depends on Double.toString containing a dot; a null frequencyNumber throws
        // NullPointerException.
        String beforePoint = frequencyNumber.toString().substring(0, frequencyNumber.toString().indexOf("."));
        // Joins the integer part and the first decimal digit into the channel number
        String frequency = beforePoint + frequencyNumber.toString().substring(frequencyNumber.toString().indexOf(".") + 1, frequencyNumber.toString().indexOf(".") + 2);
        // 87.5 gives "875", padded to "0875" and sent as 875; 101.7 gives 1017. Only the first
        // decimal digit is kept, so 87.56 also sends 875.
        if (frequency.length() < 4) {
            frequency = "0" + frequency;
        }
        // Fewer than four digits can remain only for values below 10.0, such as 5.0 giving "050";
        // the channel is then sent as 0.
        String frequencyToSend = frequency.length() >= 4 ? frequency.substring(0, 4) : "0";
        int intFrequency = Integer.parseInt(frequencyToSend);
        hashMap.put("index", index);
        hashMap.put("open", isOpen);
        hashMap.put("hour", hour);
        hashMap.put("minute", minute);
        hashMap.put("repeat", alarmRepeat);
        hashMap.put("task", task);
        hashMap.put("scenes", placeValue);
        hashMap.put("channel", intFrequency);
        this.callback.onSendOrder("setAlarm", hashMap);
    }

    public void setEqType(int eqType) {
        HashMap hashMap = new HashMap();
        // Stored under "switch", the same key musicIsPlay and setShake use with other orders.
        hashMap.put("switch", eqType);
        this.callback.onSendOrder("setEQ", hashMap);
    }

    public void setFrequency(Double frequencyNumber) {
        String beforePoint = frequencyNumber.toString().substring(0, frequencyNumber.toString().indexOf("."));
        String frequency = beforePoint + frequencyNumber.toString().substring(frequencyNumber.toString().indexOf(".") + 1, frequencyNumber.toString().indexOf(".") + 2);
        if (frequency.length() < 4) {
            frequency = "0" + frequency;
        }

        // Same conversion as setClock, but a value below 10.0 leaves fewer than four characters
        // and substring throws StringIndexOutOfBoundsException; values of 1000 or more keep only
        // their first four digits.
        int intFrequency = Integer.parseInt(frequency.substring(0, 4));
        HashMap hashMap = new HashMap();
        hashMap.put("channel", intFrequency);
        this.callback.onSendOrder("setChannel", hashMap);
    }

    public void setMusicLBopen(int isOpen) {
        HashMap hashMap = new HashMap();
        hashMap.put("LBopen", isOpen);
        this.callback.onSendOrder("LBState", hashMap);
    }

    public void setMusicListIndex(int index) {
        HashMap hashMap = new HashMap();
        hashMap.put("index", index);
        this.callback.onSendOrder("selectSong", hashMap);
    }

    // Music source switching
    public void setMusicSource(int source) {
        HashMap hashMap = new HashMap();
        hashMap.put("device", source);
        this.callback.onSendOrder("source", hashMap);
    }

    // Set music playback mode
    public void setPlayMusicModel(int mode) {
        HashMap hashMap = new HashMap();
        hashMap.put("mode", mode);
        this.callback.onSendOrder("playMode", hashMap);
    }

    // Set scene mode
    public void setScene(int index, int sceneIndex, int sceneColor) {
        HashMap hashMap = new HashMap();
        hashMap.put("index", index);
        hashMap.put("type", sceneIndex);
        hashMap.put("trans", sceneColor);
        this.callback.onSendOrder("setScene", hashMap);
    }

    public void setShake(int mode) {
        HashMap hashMap = new HashMap();
        hashMap.put("switch", mode);
        this.callback.onSendOrder("task", hashMap);
    }

    // set time
    public void setTime(Integer year, Integer month, Integer day, Integer hour, Integer minute, Integer second, Integer weekday) {
        HashMap hashMap = new HashMap();
        // weekday is unboxed to index the array, so null throws NullPointerException; the other
        // Integer arguments may be null and go into the map as null.
        int[] dayBits = new int[7];
        // weekday indexes a seven-entry array and must be 0–6. weekday=0 sets bit 6 (0x40), and
        // weekday=6 sets bit 0.
        dayBits[weekday] = 1;
        // Pack the weekday into one byte, one bit per day
        int weekValue = (dayBits[0] << 6) | (dayBits[1] << 5) | (dayBits[2] << 4) | (dayBits[3] << 3) | (dayBits[4] << 2) | (dayBits[5] << 1) | (dayBits[6] << 0);
        hashMap.put("year", year);
        // The month goes under the key "mouth"; keys are sent exactly as written, so changing this
        // string changes the map the callback receives.
        hashMap.put("mouth", month);
        hashMap.put("day", day);
        hashMap.put("hour", hour);
        hashMap.put("minute", minute);
        hashMap.put("second", second);
        hashMap.put("weekday", weekValue);
        this.callback.onSendOrder("setTime", hashMap);
    }

    // Volume adjustment
    public void soundVolume(int vol) {
        HashMap hashMap = new HashMap();
        hashMap.put("vol", vol);
        this.callback.onSendOrder("setVol", hashMap);
    }

    /**
     * The three mode switches send empty maps; only the order name differs.
     */
    public void switch_Aux() {
        this.callback.onSendOrder("intoAUX", new HashMap());
    }

    public void switch_Fm() {
        this.callback.onSendOrder("intoFM", new HashMap());
    }

    public void switch_Music() {
        this.callback.onSendOrder("intoMUSIC", new HashMap());
    }

}
