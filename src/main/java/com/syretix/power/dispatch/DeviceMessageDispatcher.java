/*
 * Turns decoded device messages into local broadcasts. dispatch builds a command key from the
 * ModleName and MethodName entries. dispatchCommand matches that key against fixed strings, runs
 * the matching parse method on the Value map, and sends an Intent through LocalBroadcastManager;
 * each Intent uses the same string for its action and its extra key. Messages whose key matches no
 * branch go to the BlueToothCallback with the whole original map. The two name parsers append to
 * one shared byte buffer across calls, so a name that arrives in several fragments is joined
 * before it is decoded.
 */
package com.syretix.power.dispatch;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.common.data.util.HexUtils;
import com.syretix.power.callback.BlueToothCallback;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 将设备返回的数据转换为广播发出
 */
public class DeviceMessageDispatcher {
    /**
     * 系统上下文
     */
    private Context context;
    /**
     * BlueToothCallback 实现
     */
    private BlueToothCallback callback;

    /**
     * @param context  系统上下文
     * @param callback BlueToothCallback 实现
     */
    public DeviceMessageDispatcher(Context context, BlueToothCallback callback) {
        // Used only to get the LocalBroadcastManager instance each time dispatchCommand sends an
        // Intent.
        this.context = context;
        // Receives only messages whose command key matches no branch in dispatchCommand.
        this.callback = callback;
    }

    /**
     * 分发从设备返回的数据
     *
     * @param map 设备数据
     */
    public void dispatch(HashMap map) {
        // The leading empty string forces String concatenation, so a missing entry becomes the
        // text "null". For example, ModleName "MUSIC" and MethodName "sourceOpen" give
        // "MUSICsourceOpen".
        String key = "" + map.get("ModleName") + map.get("MethodName");
        // Value is cast to HashMap, so any other type throws ClassCastException. A null Value
        // reaches the parse method, and its data.get throws NullPointerException. The callback
        // runs only when the key is unknown, not when a known command sends no broadcast.
        if (!dispatchCommand(key, (HashMap) map.get("Value"))) {
            callback.onCustomNotice(map);
        }
    }

    /**
     * 根据不同的返回命令进行分发
     *
     * @param command 从设备返回的数据解码后获得的命令参数
     * @param data    从设备返回的数据解码后获得的data数据
     * @return 如果是已定义的命令，返回true
     */
    public boolean dispatchCommand(String command, HashMap data) {
        // Stays true for every listed command, even when no Intent is built, so known messages
        // never reach onCustomNotice.
        boolean flag = true;
        // Stays null in the two name branches while a name is still incomplete, which skips the
        // broadcast below.
        Intent intent = null;
        if ("MUSICsourceOpen".equals(command)) {
            intent = new Intent("MUSICFRAGMENT_MUSIC_SOURCE_OPEN");
            int sourceOpen = parseSourceOpen(data);
            intent.putExtra("MUSICFRAGMENT_MUSIC_SOURCE_OPEN", sourceOpen);
        } else if ("MUSICsourceClose".equals(command)) {
            intent = new Intent("MUSICFRAGMENT_MUSIC_SOURCE_CLOSE");
            int sourceClose = parseSourceClose(data);
            intent.putExtra("MUSICFRAGMENT_MUSIC_SOURCE_CLOSE", sourceClose);
        } else if ("MUSICsourceState".equals(command)) {
            intent = new Intent("MUSICFRAGMENT_MUSIC_SOURCE_STATE");
            int sourceState = parseSourceState(data);
            intent.putExtra("MUSICFRAGMENT_MUSIC_SOURCE_STATE", sourceState);
        } else if ("MUSICsongContent".equals(command)) {
            intent = new Intent("MUSICFRAGMENT_MUSIC_CONTENT");
            HashMap<String, String> musicContent = parseMusicContent(data);
            intent.putExtra("MUSICFRAGMENT_MUSIC_CONTENT", musicContent);
        } else if ("MUSIClocalControl".equals(command)) {
            intent = new Intent("MUSICFRAGMENT_MUSIC_LOCAL_CONTROL");
            int localControl = parseLocalControl(data);
            intent.putExtra("MUSICFRAGMENT_MUSIC_LOCAL_CONTROL", localControl);
        } else if ("MUSICcurrentName".equals(command)) {
            // An empty result means more fragments are still expected, or the code was neither 1
            // nor 2. In either case nothing is broadcast for this fragment.
            String currentName = parseCurrentName(data);
            if (!currentName.equals("")) {
                intent = new Intent("MUSICFRAGMENT_MUSIC_NAME");
                intent.putExtra("MUSICFRAGMENT_MUSIC_NAME", currentName);
            }
        } else if ("MUSICsongList".equals(command)) {
            // The list name follows the same fragment rules as the current name and uses the same
            // buffer.
            String listName = parseListName(data);
            if (!listName.equals("")) {
                intent = new Intent("MUSICFRAGMENT_MUSIC_LIST_NAME");
                intent.putExtra("MUSICFRAGMENT_MUSIC_LIST_NAME", listName);
            }
        } else if ("AUXAUXState".equals(command)) {
            intent = new Intent("AUX_MODEL_STATE");
            int auxState = parseAuxState(data);
            intent.putExtra("AUX_MODEL_STATE", auxState);
        } else if ("AUXAUXcontent".equals(command)) {
            intent = new Intent("AUX_VOLUME");
            int auxVolume = parseAuxVolume(data);
            intent.putExtra("AUX_VOLUME", auxVolume);
        } else if ("VOLvolValue".equals(command)) {
            intent = new Intent("VOLUME_LEVE");
            int volumeLevel = parseVolumeLevel(data);
            intent.putExtra("VOLUME_LEVE", volumeLevel);
        } else if ("FMFMContent".equals(command)) {
            intent = new Intent("FM_CONTENT");
            HashMap<String, String> fmContent = parseFmContent(data);
            intent.putExtra("FM_CONTENT", fmContent);
        } else if ("FMsearchState".equals(command)) {
            intent = new Intent("FM_SEARCH_STATE");
            int fmSearchState = parseFmSearchState(data);
            intent.putExtra("FM_SEARCH_STATE", fmSearchState);
        } else if ("ALARMalarmInfo".equals(command)) {
            intent = new Intent("ALARM_CONTENT");
            HashMap<String, String> alarmContent = parseAlarmInfo(data);
            intent.putExtra("ALARM_CONTENT", alarmContent);
        } else if ("ALARMbellState".equals(command)) {
            intent = new Intent("ALARM_STATE");
            int alarmState = parseAlarmState(data);
            intent.putExtra("ALARM_STATE", alarmState);
        } else if ("OTAHANDLEstart".equals(command)) {
            intent = new Intent("OTA_START");
            int otaStart = parseOtaStart(data);
            intent.putExtra("OTA_START", otaStart);
        } else if ("OTAHANDLEfinish".equals(command)) {
            intent = new Intent("OTA_END");
            int otaEnd = parseOtaEnd(data);
            intent.putExtra("OTA_END", otaEnd);
        } else if ("VERIFYversion".equals(command)) {
            intent = new Intent("SYRETIX_DEVICE_INFO");
            HashMap<String, String> deviceInfo = parseDeviceInfo(data);
            intent.putExtra("SYRETIX_DEVICE_INFO", deviceInfo);
        } else if ("MULTstate".equals(command)) {
            intent = new Intent("CURRENT_STATE");
            int multState = parseMultState(data);
            intent.putExtra("CURRENT_STATE", multState);
        } else if ("MUSICMUSICState".equals(command)) {
            intent = new Intent("MUSIC_MODEL_STATE");
            int musicState = parseMusicState(data);
            intent.putExtra("MUSIC_MODEL_STATE", musicState);
        } else if ("MULTgetFinish".equals(command)) {
            // The extra is always 0, because parseSyncFinish ignores its input, so receivers learn
            // only that the sync ended.
            intent = new Intent("SYNC_FINISH");
            int syncFinish = parseSyncFinish(data);
            intent.putExtra("SYNC_FINISH", syncFinish);
        } else if ("EQEQinfo".equals(command)) {
            intent = new Intent("EQ_MODEL_TYPE");
            int eqModel = parseEqModel(data);
            intent.putExtra("EQ_MODEL_TYPE", eqModel);
        } else if ("EQuserEQInfo".equals(command)) {
            intent = new Intent("EQ_CUSTOM_TYPE");
            // The extra holds signed per-band values taken from the first byte of each EQ field.
            HashMap<String, Integer> eqCustom = parseEqCustom(data);
            intent.putExtra("EQ_CUSTOM_TYPE", eqCustom);
        } else if ("PedometerstepContent".equals(command)) {
            intent = new Intent("PEDOMETER_STEPCONTENT");
            HashMap<String, String> pedometerContent = parsePedometer(data);
            intent.putExtra("PEDOMETER_STEPCONTENT", pedometerContent);
        } else if ("HeartBeatHBContent".equals(command)) {
            intent = new Intent("HEARTBEAT_HBCONTENT");
            int hbContent = parseHeartRate(data);
            intent.putExtra("HEARTBEAT_HBCONTENT", hbContent);
        } else {
            // Unknown commands send nothing here; dispatch passes them to the callback instead.
            flag = false;
        }
        if (intent != null) {
            // Delivery goes only to receivers registered in this app process through
            // LocalBroadcastManager.
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
        return flag;
    }

    /**
     * 开启音乐源
     *
     * @param data 从设备返回的数据解码后获得的data数据
     * @return 开启的音乐源的值
     */
    public int parseSourceOpen(HashMap data) {
        // The radix argument 10 is passed to HexUtils, and the text it returns is parsed with
        // Integer.parseInt. If that text is not a decimal int, NumberFormatException is thrown and
        // the message is not dispatched.
        String sourceOpen = HexUtils.toRadixString((byte[]) data.get("source"), 10);
        return Integer.parseInt(sourceOpen);
    }

    /**
     * 关闭音乐源
     *
     * @param data 从设备返回的数据解码后获得的data数据
     * @return 关闭的音乐源的值
     */
    public int parseSourceClose(HashMap data) {
        String sourceClose = HexUtils.toRadixString((byte[]) data.get("source"), 10);
        return Integer.parseInt(sourceClose);
    }

    /**
     * 音乐源状态
     *
     * @param data 从设备返回的数据解码后获得的data数据
     * @return 当前音乐源状态
     */
    public int parseSourceState(HashMap data) {
        String sourceState = HexUtils.toRadixString((byte[]) data.get("source"), 10);
        return Integer.parseInt(sourceState);
    }

    /**
     * 音乐内容
     *
     * @param data 从设备返回的数据解码后获得的data数据
     * @return 当前音乐内容[当前音乐索引, 总音乐数, 当前进度, 总时长, 开关]
     */
    public HashMap parseMusicContent(HashMap data) {
        HashMap<String, String> content = new HashMap<>();
        // Each of the five fields uses radix argument 64 and is kept as a String. Receivers must
        // parse the values themselves.
        content.put("music_index", HexUtils.toRadixString((byte[])data.get("index"), 64));
        content.put("music_count", HexUtils.toRadixString((byte[])data.get("num"), 64));
        content.put("music_time", HexUtils.toRadixString((byte[])data.get("currentTime"), 64));
        content.put("music_count_time", HexUtils.toRadixString((byte[])data.get("totalTime"), 64));
        content.put("music_isopen", HexUtils.toRadixString((byte[])data.get("switch"), 64));
        return content;
    }

    /**
     * 本地控制
     *
     * @param data 从设备返回的数据解码后获得的data数据
     * @return 本地控制有效值
     */
    public int parseLocalControl(HashMap data) {
        // Reads the switch field, the same field that several other state parsers use.
        String localControl = HexUtils.toRadixString((byte[]) data.get("switch"), 10);
        return Integer.parseInt(localControl);
    }

    /**
     * 设备当前播放的音乐名称
     *
     * @param data 从设备返回的数据解码后获得的data数据
     * @return 设备当前播放的音乐名称
     */
    public String parseCurrentName(HashMap data) {
        String currentName = "";
        // code picks the charset for the joined bytes: 2 means GBK, 1 means UTF-16LE, and any
        // other value leaves the name empty.
        Integer code = Integer.parseInt(HexUtils.toRadixString((byte[]) data.get("code"), 10));
        // switch_ equal to 0 marks the last fragment. Any other value only buffers the bytes and
        // returns an empty string.
        Integer switch_ = Integer.parseInt(HexUtils.toRadixString((byte[]) data.get("switch"), 10));
        // Every byte of this fragment is appended as a boxed Byte to the buffer kept in the field.
        // The bytes build up across calls until a fragment arrives with switch equal to 0.
        int temp = ((byte[])data.get("data")).length;
        for (int i = 0; i < temp; i++) {
            dataBuffer.add(((byte[])data.get("data"))[i]);
        }
        // switch 为 0 表示数据已接收完毕
        if (switch_ == 0) {
            // Copies the boxed bytes into a primitive array, because the String constructor needs
            // a byte[]. For example, fragments of 20 and 6 bytes give one 26-byte array.
            byte[] dateBuffer = new byte[dataBuffer.size()];
            for (int i = 0; i < dataBuffer.size(); i++) {
                dateBuffer[i] = (byte) dataBuffer.get(i);
            }
            try {
                if (code == 2) {
                    currentName = new String(dateBuffer, "gbk");
                } else if (code == 1) {
                    currentName = new String(dateBuffer, "utf-16LE");
                }
                // Clearing after decoding lets the next name start from an empty buffer. It also
                // clears for codes other than 1 or 2, but not when the charset lookup throws.
                dataBuffer.clear();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return currentName;
    }

    /**
     * 分包接收的名称数据缓存
     */
    private List dataBuffer = new ArrayList();

    /**
     * 播放列表名称
     *
     * @param data 从设备返回的数据解码后获得的data数据
     * @return 播放列表名称
     */
    public String parseListName(HashMap data) {
        // Works exactly like parseCurrentName, including the switch and code rules, and appends to
        // the same dataBuffer.
        String listName = "";
        Integer code = Integer.parseInt(HexUtils.toRadixString((byte[]) data.get("code"), 10));
        Integer switch_ = Integer.parseInt(HexUtils.toRadixString((byte[]) data.get("switch"), 10));
        int temp = ((byte[])data.get("data")).length;
        for (int i = 0; i < temp; i++) {
            dataBuffer.add(((byte[])data.get("data"))[i]);
        }
        if (switch_ == 0) {
            byte[] dateBuffer = new byte[dataBuffer.size()];
            for (int i = 0; i < dataBuffer.size(); i++) {
                dateBuffer[i] = (byte) dataBuffer.get(i);
            }
            try {
                if (code == 2) {
                    listName = new String(dateBuffer, "gbk");
                } else if (code == 1) {
                    listName = new String(dateBuffer, "utf-16LE");
                }
                dataBuffer.clear();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return listName;
    }

    /**
     * 外接输入状态
     *
     * @param data 从设备返回的数据解码后获得的data数据
     * @return 外接输入状态
     */
    public int parseAuxState(HashMap data) {
        String auxState = HexUtils.toRadixString((byte[]) data.get("switch"), 10);
        return Integer.parseInt(auxState);
    }

    /**
     * 外接输入音量大小
     *
     * @param data 从设备返回的数据解码后获得的data数据
     * @return 外接输入音量大小
     */
    public int parseAuxVolume(HashMap data) {
        // The volume comes from the vol field, not switch, and is parsed as a decimal int.
        String auxVolume = HexUtils.toRadixString((byte[]) data.get("vol"), 10);
        return Integer.parseInt(auxVolume);
    }

    /**
     * 设备音量大小
     *
     * @param data 从设备返回的数据解码后获得的data数据
     * @return 设备音量大小
     */
    public int parseVolumeLevel(HashMap data) {
        // Reads currentVol. A missing key passes null into HexUtils.
        String volumeLevel = HexUtils.toRadixString((byte[]) data.get("currentVol"), 10);
        return Integer.parseInt(volumeLevel);
    }

    /**
     * FM内容
     *
     * @param data 从设备返回的数据解码后获得的data数据
     * @return 当前FM内容[当前频道索引，FM总频道，频率]
     */
    public HashMap parseFmContent(HashMap data) {
        HashMap<String, String> content = new HashMap<>();
        // All three values use radix argument 64 and stay Strings. channelRate is rewritten on the
        // next line.
        content.put("currentChannel", HexUtils.toRadixString((byte[])data.get("currentChannel"), 64));
        content.put("totalChannel", HexUtils.toRadixString((byte[])data.get("totalChannel"), 64));
        content.put("channelRate", HexUtils.toRadixString((byte[])data.get("channelRate"), 64));
        // 在最后一位数字前插入小数点
        content.put("channelRate", content.get("channelRate").substring(0, content.get
                ("channelRate").length() - 1) + "." + content.get
                ("channelRate").substring(content.get("channelRate").length() - 1,
                        content
                                .get("channelRate").length()));
        return content;
    }

    /**
     * FM搜索状态
     *
     * @param data 从设备返回的数据解码后获得的data数据
     * @return FM搜索状态
     */
    public int parseFmSearchState(HashMap data) {
        String fmSearchState = HexUtils.toRadixString((byte[]) data.get("switch"), 10);
        return Integer.parseInt(fmSearchState);
    }

    /**
     * 闹钟内容
     *
     * @param data 从设备返回的数据解码后获得的data数据
     * @return 闹钟内容[闹钟索引，是否开启，小时，分钟，重复，任务，场景，频率]
     */
    public HashMap parseAlarmInfo(HashMap data) {
        // The values mix Integer, List and String types, even though dispatchCommand stores the
        // result in a HashMap<String, String> variable.
        HashMap<String, Object> content = new HashMap<>();
        // index and open are parsed to int. hour, minute, task and scenes stay as the decimal
        // strings returned by HexUtils.
        int indexV = Integer.parseInt(HexUtils.toRadixString((byte[])data.get("index"), 10));
        int isopenV = Integer.parseInt(HexUtils.toRadixString((byte[])data.get("open"), 10));
        String hourV = HexUtils.toRadixString((byte[])data.get("hour"), 10);
        String minuteV = HexUtils.toRadixString((byte[])data.get("minute"), 10);
        // Only the first byte of repeat is read. Its top bit is ignored by the loop below.
        byte repeatV_ = ((byte[])data.get("repeat"))[0];
        List repeatV = new ArrayList();
        // 低 7 位按从高到低的顺序拆分为每天的重复标识
        for (int i = 0; i < 7; i++) {
            // Bit 6-i is shifted down to 0 or 1, so the list runs from bit 6 to bit 0. For
            // example, 0x41 (binary 1000001) gives [1,0,0,0,0,0,1].
            int temp = (repeatV_ & (1 << (6 - i))) >> (6 - i);
            repeatV.add(temp);
        }
        String taskV = HexUtils.toRadixString((byte[])data.get("task"), 10);
        String scenesV = HexUtils.toRadixString((byte[])data.get("scenes"), 10);
        // channel uses radix argument 64 and then gets the same decimal insertion as
        // parseFmContent. For example, "985" becomes "98.5".
        String channelV_ = HexUtils.toRadixString((byte[])data.get("channel"), 64);
        String channelV = channelV_.substring(0, channelV_.length() - 1) + "." + channelV_
                .substring(channelV_.length() - 1, channelV_.length());

        content.put("index", indexV);
        content.put("isopen", isopenV);
        content.put("hour", hourV);
        content.put("minute", minuteV);
        content.put("repeat", repeatV);
        content.put("task", taskV);
        content.put("scenes", scenesV);
        content.put("channel", channelV);
        return content;
    }

    /**
     * 闹钟状态
     *
     * @param data 从设备返回的数据解码后获得的data数据
     * @return 闹钟状态
     */
    public int parseAlarmState(HashMap data) {
        String alarmState = HexUtils.toRadixString((byte[]) data.get("switch"), 10);
        return Integer.parseInt(alarmState);
    }

    /**
     * 开始OTA
     *
     * @param data 从设备返回的数据解码后获得的data数据
     * @return 是否可以OTA标识
     */
    public int parseOtaStart(HashMap data) {
        String otaStart = HexUtils.toRadixString((byte[]) data.get("switch"), 10);
        return Integer.parseInt(otaStart);
    }

    /**
     * OTA完成
     *
     * @param data 从设备返回的数据解码后获得的data数据
     * @return OTA完成标识
     */
    public int parseOtaEnd(HashMap data) {
        String otaEnd = HexUtils.toRadixString((byte[]) data.get("switch"), 10);
        return Integer.parseInt(otaEnd);
    }

    /**
     * 设备信息
     *
     * @param data 从设备返回的数据解码后获得的data数据
     * @return 设备信息[com，chipNum，main，sub]
     */
    public HashMap parseDeviceInfo(HashMap data) {
        HashMap<String, String> content = new HashMap<>();
        // Each of the four fields is passed whole through HexUtils.toHex rather than toRadixString
        // and kept as a String.
        content.put("com", HexUtils.toHex((byte[])data.get("com")));
        content.put("chipNum", HexUtils.toHex((byte[])data.get("chipNum")));
        content.put("main", HexUtils.toHex((byte[])data.get("main")));
        content.put("sub", HexUtils.toHex((byte[])data.get("sub")));
        return content;
    }

    /**
     * 当前状态
     *
     * @param data 从设备返回的数据解码后获得的data数据
     * @return 当前状态
     */
    public int parseMultState(HashMap data) {
        // Unlike the other switch parsers, this one passes radix argument 64 and then parses the
        // result as a decimal int.
        String multState = HexUtils.toRadixString((byte[]) data.get("switch"), 64);
        return Integer.parseInt(multState);
    }

    /**
     * 当前MUSIC状态
     *
     * @param data 从设备返回的数据解码后获得的data数据
     * @return 开关状态
     */
    public int parseMusicState(HashMap data) {
        String musicState = HexUtils.toRadixString((byte[]) data.get("switch"), 10);
        return Integer.parseInt(musicState);
    }

    /**
     * 数据同步完成
     *
     * @param data 从设备返回的数据解码后获得的data数据
     * @return 始终为 0
     */
    public int parseSyncFinish(HashMap data) {
        // The data argument is unused. Only the arrival of MULTgetFinish matters.
        return 0;
    }

    /**
     * EQ 模式
     *
     * @param data 从设备返回的数据解码后获得的data数据
     * @return 当前播放的EQ模式
     */
    public int parseEqModel(HashMap data) {
        String eqModel = HexUtils.toRadixString((byte[]) data.get("switch"), 10);
        return Integer.parseInt(eqModel);
    }

    /**
     * EQ 自定义模式
     *
     * @param data 从设备返回的数据解码后获得的data数据
     * @return [1,2,3,4,5,6,7,8] 频谱数据
     */
    public HashMap parseEqCustom(HashMap data) {
        HashMap<String, Integer> result = new HashMap<>();
        // Only the first byte of each band is read, and casting it to int keeps its sign. For
        // example, 0xFA gives -6 and 0x05 gives 5, so values range from -128 to 127.
        result.put("EQone", (int) ((byte[]) data.get("EQone"))[0]);
        result.put("EQtwo", (int) ((byte[]) data.get("EQtwo"))[0]);
        result.put("EQthree", (int) ((byte[]) data.get("EQthree"))[0]);
        result.put("EQfour", (int) ((byte[]) data.get("EQfour"))[0]);
        result.put("EQfive", (int) ((byte[]) data.get("EQfive"))[0]);
        result.put("EQsix", (int) ((byte[]) data.get("EQsix"))[0]);
        result.put("EQseven", (int) ((byte[]) data.get("EQseven"))[0]);
        result.put("EQeight", (int) ((byte[]) data.get("EQeight"))[0]);
        return result;
    }

    /**
     * 计步内容
     *
     * @param data 从设备返回的数据解码后获得的data数据
     * @return 计步内容
     */
    public HashMap parsePedometer(HashMap data) {
        HashMap<String, String> content = new HashMap<>();
        // All five pedometer values use radix argument 64 and stay Strings, with no numeric
        // parsing here.
        content.put("speed", HexUtils.toRadixString((byte[])data.get("speed"), 64));
        content.put("stepLength", HexUtils.toRadixString((byte[])data.get("stepLength"), 64));
        content.put("cadence", HexUtils.toRadixString((byte[])data.get("cadence"), 64));
        content.put("totalStep", HexUtils.toRadixString((byte[])data.get("totalStep"), 64));
        content.put("totalDistance", HexUtils.toRadixString((byte[])data.get("totalDistance"), 64));
        return content;
    }

    /**
     * 心跳内容
     *
     * @param data 从设备返回的数据解码后获得的data数据
     * @return 心率数据
     */
    public int parseHeartRate(HashMap data) {
        // heartRate is parsed as a decimal int. A value that does not parse throws
        // NumberFormatException.
        String heartRate = HexUtils.toRadixString((byte[]) data.get("heartRate"), 10);
        return Integer.parseInt(heartRate);

    }
}
