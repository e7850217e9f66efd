/*
 * Numbers the device protocol's message types: each Protocol constant's integer value is its
 * position in the declaration, and getByValue maps an integer back to its constant. Four string
 * keys for test, OTA and search-result messages sit beside the enum, and only SEARCH_RTN_INFO has
 * a value that differs from its name.
 */
package com.cyleto.library.constant;

public class CyletoProtocol {
    public static final String TEST_BOX = "TEST_BOX";
    public static final String BT_OTA_CTRL = "BT_OTA_CTRL";
    public static final String BT_OTA_SEND = "BT_OTA_SEND";
    public static final String SEARCH_RTN_INFO = "SCANCOCHIP_BLUETOOTH_SEARCH_RTN_INFO";

    /**
     * Protocol enum
     */
    public enum Protocol {
        /**
         * Declaration order is the numbering: NOTUSE is 0, BT_HANDSHAKE 1, BT_ACK 2, so inserting,
         * removing or reordering a constant shifts every later value.
         */
        NOTUSE,
        BT_HANDSHAKE,
        BT_ACK,
        BT_CFG,
        BT_HEARTBEAT,
        BT_PRODUCE_NAME,
        BT_SOFTWARE_VER,
        BT_DC_STATUS,
        BT_DEV_VOLTAGE,
        BT_DEV_RSSI,
        BT_DEV_NAME,
        BT_SYSTEM_TIME,
        BT_ALARM_TIME,
        BT_DEL_ALARM_TIME,
        BT_ALARM_STATUS,
        BT_LAMP_STATUS,
        BT_RGB_MODE,
        BT_RGBW_VAL,
        BT_RHYTHM_STATUS,
        BT_SCENE_MODE,

        /**
         * Blank lines don't reset the count; BT_A2DP_STATUS continues at 20, and BT_TASK_READY
         * further down is 53.
         */
        BT_A2DP_STATUS,
        BT_DEVICE_STATUS,
        BT_WORK_MODE,
        BT_VOLUME,
        BT_MUTE_STATUS,
        BT_SET_KEY_VAL,
        BT_MUSIC_LIST,
        BT_MUSIC_NAME,
        BT_MUSIC_INFO,
        BT_PLAY_MUSICID,
        BT_PLAY_MUSIC_TOTAL,
        BT_PLAY_CUR_TIME,
        BT_PLAY_TOTAL_TIME,
        BT_PLAY_STATUS,
        BT_EQ_MODE,
        BT_REP_MODE,
        BT_FM_TOTAL_CH,
        BT_FM_CUR_CH,
        BT_FM_FREQ,
        BT_FM_LIST,
        BT_FM_SEEK_STATUS,
        BT_LIST_OVER,
        BT_SHAKE,
        BT_VOLUME_TREBLE,
        BT_VOLUME_BASS,
        BT_MIC_VOLUME,
        BT_MIC_ECHO,
        BT_MIC_REPEAT_CNT,
        BT_MIC_DELAY_TIME,
        BT_MIC_TREBLE,
        BT_MIC_BASS,
        BT_MIC_WET,
        BT_MIC_FEEDBACK,

        BT_TASK_READY,
        APP_GET_MODE_INFO,
        BT_MIC_VOICE_REMOVE,
        BT_MIC_PRI,
        BT_MUSIC_3D,
        BT_DAC_LOUD,
        BT_AI_ENTER,
        BT_AI_FINISH,
        BT_AI_CANCEL,
        BT_REC_INFO,
        BT_FILE_OPT,
        BT_VOICE_SUBMODE,
        BT_CFG_APPSET,
        BT_SUB_CFG,
        HDMI_CONNECT_STATUS,
        BT_WHQ_INFO,
        DSP_STATE,
        BT_VOL_MODE,

        /**
         * The AM group takes the last values, 71 for BT_AM_TOTAL_CH through 75 for
         * BT_AM_SEEK_STATUS, so constants appended after it leave every existing value unchanged.
         */
        BT_AM_TOTAL_CH,
        BT_AM_CUR_CH,
        BT_AM_FREQ,
        BT_AM_LIST,
        BT_AM_SEEK_STATUS;

        /**
         * index 为协议值
         */
        private int index = this.ordinal();

        public int getIndex() {
            return index;
        }

        /**
         * Linear scan over all 76 constants; any value outside 0 to 75, negatives included,
         * returns null, so a caller that dereferences the result without checking gets a
         * NullPointerException.
         */
        public static Protocol getByValue(int value) {
            Protocol[] values = Protocol.values();
            for (Protocol state : values) {
                if (state.getIndex() == value) {
                    return state;
                }
            }
            return null;
        }
    }
}
