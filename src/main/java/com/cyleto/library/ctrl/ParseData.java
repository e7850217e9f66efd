/*
 * Decodes packets received from a Bluetooth device and republishes each one as a broadcast inside
 * the app. Resolve reads the first byte as a protocol ID and checks the packet length against
 * minPacketLength for that ID. It then builds a ScancochipMsg from the payload and sends it
 * through the LocalBroadcastManager taken in the constructor, using one string as both the intent
 * action and the extra key. Multi-packet music and radio lists go chunk by chunk to the MusicParse
 * and FmParse singletons, and their broadcast goes out only when a final or single chunk arrives.
 * Packets whose first byte maps to no protocol are forwarded whole as a custom control message.
 */
package com.cyleto.library.ctrl;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyleto.library.bean.ScancochipMsg;
import com.cyleto.library.constant.CyletoProtocol;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * Each instance sends through the LocalBroadcastManager of the context it was built with, so its
 * broadcasts reach only receivers registered with that manager in the same process, not
 * system-wide receivers.
 */
public class ParseData {

    private static ParseData instance;
    private LocalBroadcastManager localBroadcast;

    public static void setInstance(ParseData instance) {
        ParseData.instance = instance;
    }

    /**
     * LocalBroadcastManager.getInstance returns one shared manager per process, so every ParseData
     * built here posts to the same set of registered receivers.
     */
    public ParseData(Context context) {
        this.localBroadcast = LocalBroadcastManager.getInstance(context);
    }

    /**
     * Handles one complete packet laid out as [protocol ID, payload...] and sends at most one
     * broadcast per call. Null or empty input is ignored, a known ID that is too short is dropped
     * silently, and an unknown ID is forwarded raw.
     */
    public void Resolve(byte[] data, BluetoothDevice device) throws UnsupportedEncodingException {
        if (data == null || data.length == 0) {
            return;
        }
        // Sized for everything after the protocol byte; since data is non-empty here, the length
        // is at least zero. It is allocated for every packet but filled only by the cases that
        // call arraycopy, so other cases leave it as zeros and never read it.
        byte[] byData = new byte[data.length - 1];
        Intent intent = new Intent();
        // A null result means the first byte names no known protocol, which routes the packet to
        // the custom branch below instead of the switch.
        CyletoProtocol.Protocol protocol = CyletoProtocol.Protocol.getByValue(data[0]);
        if (protocol != null) {
            // Guarantees every fixed index read in the switch exists: for example a
            // BT_PLAY_CUR_TIME packet of two bytes fails the minimum of 3 and is dropped before
            // data[2] is read.
            if (data.length < minPacketLength(protocol)) {
                return;
            }
            switch (protocol) {
                case BT_HANDSHAKE:
                    intent.setAction("DEVICE_HANDSHAKE");
                    //This is use for handshake
                    System.arraycopy(data, 1, byData, 0, byData.length);
                    // The whole payload after the ID becomes an int[] of unsigned values; a packet
                    // holding only the ID yields an empty array.
                    ScancochipMsg msg = new ScancochipMsg(byteToIntArray(byData), device);
                    intent.putExtra("DEVICE_HANDSHAKE", msg);
                    localBroadcast.sendBroadcast(intent);
                    break;

                case BT_ACK:

                    intent.setAction("DEVICE_ACK");
                    // Only the exact byte 0x55 counts as a positive acknowledgement; every other
                    // value, including 0x01, is reported as false.
                    if (data[1] == (byte) 0x55) {
                        intent.putExtra("DEVICE_ACK", new ScancochipMsg(true, device));
                    } else {
                        intent.putExtra("DEVICE_ACK", new ScancochipMsg(false, device));
                    }
                    localBroadcast.sendBroadcast(intent);
                    break;

                case BT_CFG:
                    intent.setAction("DEVICE_CONFIGRATION");
                    System.arraycopy(data, 1, byData, 0, byData.length);
                    intent.putExtra("DEVICE_CONFIGRATION", new ScancochipMsg(byteToIntArray(byData), device));
                    localBroadcast.sendBroadcast(intent);
                    break;

                case BT_HEARTBEAT:

                    System.arraycopy(data, 1, byData, 0, byData.length);
                    intent.setAction("DEVICE_HEARTBEAT");
                    intent.putExtra("DEVICE_HEARTBEAT", new ScancochipMsg(byteToIntArray(byData), device));
                    localBroadcast.sendBroadcast(intent);
                    break;

                case BT_PRODUCE_NAME:
                    String name;
                    System.arraycopy(data, 1, byData, 0, byData.length);
                    // Decoded with the platform default charset, and every byte after the ID,
                    // including any trailing zero bytes, becomes part of the string.
                    name = new String(byData);
                    intent.setAction("DEVICE_PRODUCE_NAME");
                    intent.putExtra("DEVICE_PRODUCE_NAME", new ScancochipMsg(name, device));
                    localBroadcast.sendBroadcast(intent);
                    break;
                case BT_SOFTWARE_VER:
                    System.arraycopy(data, 1, byData, 0, byData.length);
                    Map<String, Object> deviceInfoMap = new HashMap<>();

                    // Company and chip are stored as boxed Byte values, so they stay signed: a raw
                    // 0xC8 reads back as -56.
                    deviceInfoMap.put("company", byData[0]);
                    deviceInfoMap.put("chip", byData[1]);
                    // The version is built as text and then parsed: bytes 1 and 5 give "1.5" and
                    // 1.5f, but 1 and 12 give "1.12", so the float orders minor versions by their
                    // digits rather than by their numeric value.
                    deviceInfoMap.put("sdk_version_value", Float.parseFloat(byData[2] + "." + byData[3]));
                    deviceInfoMap.put("sdk_version_string", byData[2] + "." + byData[3]);
                    // A big-endian unsigned 16-bit build number: bytes 0x01 and 0x2C give 256 + 44
                    // = 300, and the version string then reads "1.5.300" for SDK bytes 1 and 5.
                    int deviceVersionValue = ((byData[4] & 0xff) << 8) + ((byData[5] & 0xff));
                    deviceInfoMap.put("version_value", deviceVersionValue);
                    deviceInfoMap.put("version_string", byData[2] + "." + byData[3] + "." + deviceVersionValue);
                    intent.setAction("DEVICE_SOFTWARE_VERSION");
                    intent.putExtra("DEVICE_SOFTWARE_VERSION", new ScancochipMsg(deviceInfoMap, device));
                    localBroadcast.sendBroadcast(intent);
                    break;
                case BT_DC_STATUS:
                    intent.setAction("DEVICE_DC_STATUS");
                    // Unlike the ACK case, the status flags here and below treat only 0x01 as
                    // true; 0x00 and any other byte map to false.
                    if (data[1] == (byte) 0x01) {
                        intent.putExtra("DEVICE_DC_STATUS", new ScancochipMsg(true, device));
                    } else {
                        intent.putExtra("DEVICE_DC_STATUS", new ScancochipMsg(false, device));
                    }
                    localBroadcast.sendBroadcast(intent);
                    break;
                case BT_DEV_VOLTAGE:
                    intent.setAction("DEVICE_VOLTAGE");
                    // The cast keeps the byte's sign, so a raw 0xF0 arrives as -16; the
                    // single-byte values here and in the scene, repeat, FM channel, seek and shake
                    // cases are not masked to 0 to 255 the way byteToIntArray masks them.
                    intent.putExtra("DEVICE_VOLTAGE", new ScancochipMsg((int) data[1], device));
                    localBroadcast.sendBroadcast(intent);
                    break;
                case BT_DEV_RSSI:
                    intent.setAction("DEVICE_RSSI");
                    intent.putExtra("DEVICE_RSSI", new ScancochipMsg((int) data[1], device));
                    localBroadcast.sendBroadcast(intent);
                    break;
                case BT_SYSTEM_TIME:
                    System.arraycopy(data, 1, byData, 0, byData.length);
                    intent.setAction("DEVICE_SYSTEM_TIME");
                    intent.putExtra("DEVICE_SYSTEM_TIME", new ScancochipMsg(byteToIntArray(byData), device));
                    localBroadcast.sendBroadcast(intent);
                    break;
                case BT_ALARM_TIME:
                    System.arraycopy(data, 1, byData, 0, byData.length);
                    intent.setAction("DEVICE_ALARM_TIME");
                    intent.putExtra("DEVICE_ALARM_TIME", new ScancochipMsg(byteToIntArray(byData), device));
                    localBroadcast.sendBroadcast(intent);
                    break;
                case BT_ALARM_STATUS:
                    intent.setAction("DEVICE_ALARM_STATUS");
                    if (data[1] == (byte) 0x01) {
                        intent.putExtra("DEVICE_ALARM_STATUS", new ScancochipMsg(true, device));
                    } else {
                        intent.putExtra("DEVICE_ALARM_STATUS", new ScancochipMsg(false, device));
                    }
                    localBroadcast.sendBroadcast(intent);
                    break;
                case BT_LAMP_STATUS:
                    intent.setAction("DEVICE_LAMP_STATUS");
                    if (data[1] == (byte) 0x01) {
                        intent.putExtra("DEVICE_LAMP_STATUS", new ScancochipMsg(true, device));
                    } else {
                        intent.putExtra("DEVICE_LAMP_STATUS", new ScancochipMsg(false, device));
                    }
                    localBroadcast.sendBroadcast(intent);
                    break;
                case BT_RGB_MODE:
                    intent.setAction("DEVICE_LAMP_RGB_MODE");
                    if (data[1] == (byte) 0x01) {
                        intent.putExtra("DEVICE_LAMP_RGB_MODE", new ScancochipMsg(true, device));
                    } else {
                        intent.putExtra("DEVICE_LAMP_RGB_MODE", new ScancochipMsg(false, device));
                    }
                    localBroadcast.sendBroadcast(intent);
                    break;
                case BT_RGBW_VAL:
                    System.arraycopy(data, 1, byData, 0, byData.length);
                    intent.setAction("DEVICE_LAMP_RGBW_VAL");
                    intent.putExtra("DEVICE_LAMP_RGBW_VAL", new ScancochipMsg(byteToIntArray(byData), device));
                    localBroadcast.sendBroadcast(intent);
                    break;
                case BT_RHYTHM_STATUS:
                    intent.setAction("DEVICE_RHYTHM_STATUS");
                    if (data[1] == (byte) 0x01) {
                        intent.putExtra("DEVICE_RHYTHM_STATUS", new ScancochipMsg(true, device));
                    } else {
                        intent.putExtra("DEVICE_RHYTHM_STATUS", new ScancochipMsg(false, device));
                    }
                    localBroadcast.sendBroadcast(intent);
                    break;
                case BT_SCENE_MODE:
                    intent.setAction("DEVICE_LAMP_SCENE_MODE");
                    intent.putExtra("DEVICE_LAMP_SCENE_MODE", new ScancochipMsg((int) data[1], device));
                    localBroadcast.sendBroadcast(intent);
                    break;
                case BT_A2DP_STATUS:
                    intent.setAction("DEVICE_A2DP_STATUS");
                    if (data[1] == (byte) 0x01) {
                        intent.putExtra("DEVICE_A2DP_STATUS", new ScancochipMsg(true, device));
                    } else {
                        intent.putExtra("DEVICE_A2DP_STATUS", new ScancochipMsg(false, device));
                    }
                    localBroadcast.sendBroadcast(intent);
                    break;
                case BT_DEVICE_STATUS:
                    System.arraycopy(data, 1, byData, 0, byData.length);
                    // The broadcast action follows the packet under a different name from the
                    // protocol constant, so receivers must listen for DEVICE_MODE_ONLINE.
                    intent.setAction("DEVICE_MODE_ONLINE");
                    intent.putExtra("DEVICE_MODE_ONLINE", new ScancochipMsg(byteToIntArray(byData), device));
                    localBroadcast.sendBroadcast(intent);
                    break;
                case BT_WORK_MODE:
                    System.arraycopy(data, 1, byData, 0, byData.length);
                    intent.setAction("DEVICE_WORK_MODE");
                    intent.putExtra("DEVICE_WORK_MODE", new ScancochipMsg(byteToIntArray(byData), device));
                    localBroadcast.sendBroadcast(intent);
                    break;
                case BT_VOLUME:
                    System.arraycopy(data, 1, byData, 0, byData.length);
                    intent.setAction("DEVICE_VOLUME");
                    intent.putExtra("DEVICE_VOLUME", new ScancochipMsg(byteToIntArray(byData), device));
                    localBroadcast.sendBroadcast(intent);
                    break;
                case BT_MUTE_STATUS:
                    intent.setAction("DEVICE_MUTE_STATUS");
                    if (data[1] == (byte) 0x01) {
                        intent.putExtra("DEVICE_MUTE_STATUS", new ScancochipMsg(true, device));
                    } else {
                        intent.putExtra("DEVICE_MUTE_STATUS", new ScancochipMsg(false, device));
                    }
                    localBroadcast.sendBroadcast(intent);
                    break;
                case BT_SET_KEY_VAL:
                    System.arraycopy(data, 1, byData, 0, byData.length);
                    intent.setAction("DEVICE_SET_KEY_VAL");
                    intent.putExtra("DEVICE_SET_KEY_VAL", new ScancochipMsg(byteToIntArray(byData), device));
                    localBroadcast.sendBroadcast(intent);
                    break;
                case BT_MUSIC_LIST:
                    intent.setAction("DEVICE_MUSIC_LIST");
                    // List packets carry [ID, chunk flag, chunk bytes...]; the minimum length of 2
                    // guarantees the flag exists, though the copied chunk may be empty.
                    byte[] musicListData = new byte[data.length - 2];
                    System.arraycopy(data, 2, musicListData, 0, musicListData.length);
                    // Flags 1 and 2 only feed the parser and send nothing; 4 and 5 send the
                    // parser's result; any other flag is ignored, so the action set above is then
                    // never broadcast.
                    switch (data[1]) {
                        case 1:
                            MusicParse.getInstance().parseStart(musicListData);
                            break;
                        case 2:
                            MusicParse.getInstance().parseMiddle(musicListData);
                            break;
                        case 4:
                            // Whatever paresFinish builds from the buffered chunks plus this last
                            // one is wrapped as the payload of the broadcast.
                            intent.putExtra("DEVICE_MUSIC_LIST", new ScancochipMsg(MusicParse.getInstance().paresFinish(musicListData), device));
                            localBroadcast.sendBroadcast(intent);
                            break;
                        case 5:
                            intent.putExtra("DEVICE_MUSIC_LIST", new ScancochipMsg(MusicParse.getInstance().onePacketData(musicListData), device));
                            localBroadcast.sendBroadcast(intent);
                            break;
                        default:
                            break;
                    }
                    break;
                case BT_MUSIC_NAME:
                    intent.setAction("DEVICE_MUSIC_NAME");
                    // Music names use the same MusicParse object as music lists, so the chunks of
                    // a name sequence and a list sequence pass through one parser.
                    byte[] musicNameWord = new byte[data.length - 2];
                    System.arraycopy(data, 2, musicNameWord, 0, musicNameWord.length);
                    switch (data[1]) {
                        case 1:
                            MusicParse.getInstance().parseStart(musicNameWord);
                            break;
                        case 2:
                            MusicParse.getInstance().parseMiddle(musicNameWord);
                            break;
                        case 4:
                            intent.putExtra("DEVICE_MUSIC_NAME", new ScancochipMsg(MusicParse.getInstance().paresFinish(musicNameWord), device));
                            localBroadcast.sendBroadcast(intent);
                            break;
                        case 5:
                            intent.putExtra("DEVICE_MUSIC_NAME", new ScancochipMsg(MusicParse.getInstance().onePacketData(musicNameWord), device));
                            localBroadcast.sendBroadcast(intent);
                            break;
                        default:
                            break;
                    }
                    break;
                case BT_MUSIC_INFO:
                    intent.setAction("DEVICE_MUSIC_INFO");
                    int[] musicInfo = new int[4];
                    // Four big-endian unsigned 16-bit values from bytes 1 to 8, each in 0 to
                    // 65535: bytes 0x00 and 0x0A give 10, while 0x01 and 0x00 give 256.
                    musicInfo[0] = ((data[1] & 0xff) << 8) + (data[2] & 0xff);
                    musicInfo[1] = ((data[3] & 0xff) << 8) + (data[4] & 0xff);
                    musicInfo[2] = ((data[5] & 0xff) << 8) + (data[6] & 0xff);
                    musicInfo[3] = ((data[7] & 0xff) << 8) + (data[8] & 0xff);
                    intent.putExtra("DEVICE_MUSIC_INFO", new ScancochipMsg(musicInfo, device));
                    localBroadcast.sendBroadcast(intent);
                    break;
                case BT_PLAY_MUSICID:
                    intent.setAction("DEVICE_PLAY_MUSICID");
                    // Same big-endian decoding as the music info values; the masks stop a byte
                    // such as 0x80 from turning negative before the shift.
                    int curMusicId = ((data[1] & 0xff) << 8) + (data[2] & 0xff);
                    intent.putExtra("DEVICE_PLAY_MUSICID", new ScancochipMsg(curMusicId, device));
                    localBroadcast.sendBroadcast(intent);
                    break;
                case BT_PLAY_MUSIC_TOTAL:
                    int musicTotal = ((data[1] & 0xff) << 8) + (data[2] & 0xff);
                    intent.setAction("DEVICE_PLAY_MUSIC_TOTAL");
                    intent.putExtra("DEVICE_PLAY_MUSIC_TOTAL", new ScancochipMsg(musicTotal, device));
                    localBroadcast.sendBroadcast(intent);
                    break;
                case BT_PLAY_CUR_TIME:
                    int playCurrentTime = ((data[1] & 0xff) << 8) + (data[2] & 0xff);
                    intent.setAction("DEVICE_PLAY_CUR_TIME");
                    intent.putExtra("DEVICE_PLAY_CUR_TIME", new ScancochipMsg(playCurrentTime, device));
                    localBroadcast.sendBroadcast(intent);
                    break;
                case BT_PLAY_TOTAL_TIME:
                    int playTotalTime = ((data[1] & 0xff) << 8) + (data[2] & 0xff);
                    intent.setAction("DEVICE_PLAY_TOTAL_TIME");
                    intent.putExtra("DEVICE_PLAY_TOTAL_TIME", new ScancochipMsg(playTotalTime, device));
                    localBroadcast.sendBroadcast(intent);
                    break;
                case BT_PLAY_STATUS:
                    System.arraycopy(data, 1, byData, 0, byData.length);
                    intent.setAction("DEVICE_PLAY_STATUS");
                    intent.putExtra("DEVICE_PLAY_STATUS", new ScancochipMsg(byteToIntArray(byData), device));
                    localBroadcast.sendBroadcast(intent);
                    break;
                case BT_EQ_MODE:
                    intent.setAction("DEVICE_EQ_MODE");

                    // The mode, then for a custom EQ (0xff) its band values, all as one int[].
                    System.arraycopy(data, 1, byData, 0, byData.length);
                    // Every byte after the ID is kept, so the array length varies with the mode
                    // the device reports.
                    intent.putExtra("DEVICE_EQ_MODE", new ScancochipMsg(byteToIntArray(byData), device));
                    localBroadcast.sendBroadcast(intent);
                    break;
                case BT_REP_MODE:
                    intent.setAction("DEVICE_REP_MODE");
                    intent.putExtra("DEVICE_REP_MODE", new ScancochipMsg((int) data[1], device));
                    localBroadcast.sendBroadcast(intent);
                    break;
                case BT_FM_TOTAL_CH:
                    intent.setAction("DEVICE_FM_TOTAL_CH");
                    intent.putExtra("DEVICE_FM_TOTAL_CH", new ScancochipMsg((int) data[1], device));
                    localBroadcast.sendBroadcast(intent);
                    break;
                case BT_FM_CUR_CH:
                    intent.setAction("DEVICE_FM_CUR_CH");
                    intent.putExtra("DEVICE_FM_CUR_CH", new ScancochipMsg((int) data[1], device));
                    localBroadcast.sendBroadcast(intent);
                    break;
                case BT_FM_FREQ:
                // Both bands are broadcast under the one FM action, so nothing in the intent marks
                // whether the value came from an FM or an AM packet.
                case BT_AM_FREQ:
                    // The raw value: hundredths of MHz for FM (9850 is 98.5 MHz), kHz for AM.
                    int freqT = ((data[1] & 0xff) << 8) + (data[2] & 0xff);
                    // A float holds any value up to 65535 exactly, and no scaling is applied here.
                    float freq = freqT;
                    intent.setAction("DEVICE_FM_CURRENT_FREQ");
                    intent.putExtra("DEVICE_FM_CURRENT_FREQ", new ScancochipMsg(freq, device));
                    localBroadcast.sendBroadcast(intent);
                    break;
                case BT_FM_LIST:
                case BT_AM_LIST: // the AM list reaches the app as the FM list does, in the same packets
//                        注意：此处是动态申请的内存
                    byte[] radioInfoTemp = new byte[data.length - 2];
                    System.arraycopy(data, 2, radioInfoTemp, 0, radioInfoTemp.length);
                    intent.setAction("DEVICE_FM_LIST");
                    switch (data[1]) { //分包标识：1 开始，2 中间，4 结束，5 单包
                        case 1:
                            // FmParse is a separate singleton from MusicParse, so radio list
                            // chunks and music list chunks are buffered apart.
                            FmParse.getInstance().parseStart(radioInfoTemp);
                            break;
                        case 2:
                            FmParse.getInstance().paresMid(radioInfoTemp);
                            break;
                        case 4:
                            // The list is sent only on the end chunk; a sequence whose start
                            // arrives without a matching end produces no broadcast from this
                            // method.
                            intent.putExtra("DEVICE_FM_LIST", new ScancochipMsg(FmParse.getInstance().paresEnd(radioInfoTemp), device));
                            localBroadcast.sendBroadcast(intent);
                            break;
                        case 5:
                            intent.putExtra("DEVICE_FM_LIST", new ScancochipMsg(FmParse.getInstance().paresStartAndEnd(radioInfoTemp), device));
                            localBroadcast.sendBroadcast(intent);
                            break;
                        default:
                            break;
                    }
                    break;
                case BT_VOLUME_TREBLE:
                case BT_VOLUME_BASS:
                case BT_MIC_VOLUME:
                case BT_MIC_ECHO:
                case BT_MIC_REPEAT_CNT:
                case BT_MIC_DELAY_TIME:
                case BT_MIC_TREBLE:
                case BT_MIC_BASS:
                case BT_SUB_CFG:
                    // Tone and mic values, and the sub config [mic, volume control], as int[], under
                    // the protocol's name with DEVICE_ for BT_ (the names in AudioAction, SCCAction).
                    System.arraycopy(data, 1, byData, 0, byData.length);
                    // Drops the three-character "BT_" prefix of the enum constant: BT_MIC_ECHO
                    // becomes DEVICE_MIC_ECHO. Renaming one of these constants therefore changes
                    // the action that receivers must register for.
                    String valueAction = "DEVICE_" + protocol.name().substring(3);
                    intent.setAction(valueAction);
                    // BT_SUB_CFG has a minimum length of 3, so its array always holds at least two
                    // values; the other cases here need only one.
                    intent.putExtra(valueAction, new ScancochipMsg(byteToIntArray(byData), device));
                    localBroadcast.sendBroadcast(intent);
                    break;
                case BT_FM_SEEK_STATUS:
                    intent.setAction("DEVICE_FM_SEARCH");
                    intent.putExtra("DEVICE_FM_SEARCH", new ScancochipMsg((int) data[1], device));
                    localBroadcast.sendBroadcast(intent);
                    break;
                case BT_LIST_OVER:
                    intent.setAction("DEVICE_LIST_OVER");
                    // Only the device is sent; any bytes after the ID are ignored.
                    intent.putExtra("DEVICE_LIST_OVER", new ScancochipMsg(device));
                    localBroadcast.sendBroadcast(intent);
                    break;
                case BT_SHAKE:
                    intent.setAction("DEVICE_SHAKE");
                    intent.putExtra("DEVICE_SHAKE", new ScancochipMsg((int) data[1], device));
                    localBroadcast.sendBroadcast(intent);
                    break;

                // A known protocol without a case above is dropped, with no broadcast and no
                // fallback to the custom branch.
                default:
                    break;
            }
        } else {
            //custom data protocol
            intent.setAction("DEVICE_CUSTOM_CTRL");
            // The raw array is passed unchanged, including the first byte, so receivers see the
            // unrecognised ID along with its data.
            intent.putExtra("DEVICE_CUSTOM_CTRL", new ScancochipMsg(data, device));
            localBroadcast.sendBroadcast(intent);
        }
    }

    /**
     * Returns the total packet length, ID byte included, needed before Resolve reads fixed indexes
     * for a protocol. Each count is one more than the highest index its case reads: BT_MUSIC_INFO
     * reads data[8], so it needs 9. Protocols that only copy the whole payload fall to the default
     * of 1. A new case reading a fixed index needs a matching entry here.
     */
    private static int minPacketLength(CyletoProtocol.Protocol protocol) {
        switch (protocol) {
            case BT_MUSIC_INFO:
                return 9;
            case BT_SOFTWARE_VER:
                return 7;
            case BT_PLAY_MUSICID:
            case BT_PLAY_MUSIC_TOTAL:
            case BT_PLAY_CUR_TIME:
            case BT_PLAY_TOTAL_TIME:
            case BT_FM_FREQ:
            case BT_AM_FREQ:
            case BT_SUB_CFG:
                return 3;
            case BT_ACK:
            case BT_DC_STATUS:
            case BT_DEV_VOLTAGE:
            case BT_DEV_RSSI:
            case BT_ALARM_STATUS:
            case BT_LAMP_STATUS:
            case BT_RGB_MODE:
            case BT_RHYTHM_STATUS:
            case BT_SCENE_MODE:
            case BT_A2DP_STATUS:
            case BT_MUTE_STATUS:
            case BT_MUSIC_LIST:
            case BT_MUSIC_NAME:
            case BT_EQ_MODE:
            case BT_REP_MODE:
            case BT_FM_TOTAL_CH:
            case BT_FM_CUR_CH:
            case BT_FM_LIST:
            case BT_AM_LIST:
            case BT_FM_SEEK_STATUS:
            case BT_SHAKE:
            case BT_VOLUME_TREBLE:
            case BT_VOLUME_BASS:
            case BT_MIC_VOLUME:
            case BT_MIC_ECHO:
            case BT_MIC_REPEAT_CNT:
            case BT_MIC_DELAY_TIME:
            case BT_MIC_TREBLE:
            case BT_MIC_BASS:
                return 2;
            default:
                return 1;
        }
    }

    /**
     * Get an array of int positive values from byte
     *
     * @return the numeric array
     */
    private int[] byteToIntArray(byte[] data) {
        // Masking each byte with 0xff gives 0 to 255 instead of the signed -128 to 127: -1 (0xFF)
        // becomes 255 and 0x7F stays 127. An empty input returns an empty array.
        int[] result = new int[data.length];
        for (int i = 0; i < result.length; i++) {
            result[i] = data[i] & 0xff;
        }
        return result;
    }
}
