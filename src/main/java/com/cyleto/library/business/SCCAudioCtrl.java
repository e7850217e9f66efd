/*
 * Turns each audio setting into one command frame and hands it to the DataTransform given through
 * setTransform, so setTransform must run before any other call. A query sends only the command
 * byte for its setting, and the matching setter sends the same command followed by the value, so
 * reading and writing differ only in whether a value follows. Overloads without a position target
 * position 0. Four settings are written through the generic key-value command but read through
 * their own commands. getAll chains several queries into one pass.
 */
package com.cyleto.library.business;

import com.cyleto.library.callback.DataTransform;
import com.cyleto.library.constant.CyletoProtocol;
import com.cyleto.library.constant.SCCAction;
import com.cyleto.library.utility.SendDataTransform;

/**
 * 音频选项
 */

public class SCCAudioCtrl implements IAudio {

    /**
     * Null until setTransform runs; every method dereferences it, so any call before that throws
     * NullPointerException. All methods share this one reference, so replacing it redirects every
     * later call.
     */
    private DataTransform transform;

    @Override
    public void setVolume(int volume) {
        // A position of 0 is the default for every overload here that omits one.
        setVolume(volume, 0);
    }

    /**
     * The command byte is the ordinal of the Protocol constant, so the order of constants in
     * CyletoProtocol.Protocol is part of the wire format. Inserting or reordering one changes
     * the byte that every method here sends.
     */
    @Override
    public void setVolume(int volume, int position) {
        // 设置音量
        transform.sendData(SendDataTransform.transForm(
                (byte) CyletoProtocol.Protocol.BT_VOLUME.ordinal(),
                volume),
                position
        );
    }

    @Override
    public void getVolume() {
        getVolume(0);
    }

    /**
     * Sends the same BT_VOLUME command as setVolume but with no value argument, which is what
     * makes this a read rather than a write.
     */
    @Override
    public void getVolume(int position) {
        // 获取音量
        transform.sendData(
                SendDataTransform.transForm(
                        (byte) CyletoProtocol.Protocol.BT_VOLUME.ordinal()),
                position
        );
    }

    @Override
    public void setVolumeTreble(int volumeTreble) {
        setVolumeTreble(volumeTreble, 0);
    }

    @Override
    public void setVolumeTreble(int volumeTreble, int position) {
        // 高音
        transform.sendData(
                SendDataTransform.transForm(
                        (byte) CyletoProtocol.Protocol.BT_VOLUME_TREBLE.ordinal(),
                        volumeTreble),
                position
        );
    }

    @Override
    public void getVolumeTreble() {
        getVolumeTreble(0);
    }

    @Override
    public void getVolumeTreble(int position) {
        // 获取高音
        transform.sendData(
                SendDataTransform.transForm(
                        (byte) CyletoProtocol.Protocol.BT_VOLUME_TREBLE.ordinal()),
                position
        );
    }

    @Override
    public void setVolumeBass(int volumeBass) {
        setVolumeBass(volumeBass, 0);
    }

    @Override
    public void setVolumeBass(int volumeBass, int position) {
        // 低音
        transform.sendData(
                SendDataTransform.transForm(
                        (byte) CyletoProtocol.Protocol.BT_VOLUME_BASS.ordinal(),
                        volumeBass),
                position
        );
    }

    @Override
    public void getVolumeBass() {
        getVolumeBass(0);
    }

    @Override
    public void getVolumeBass(int position) {
        // 获取低音
        transform.sendData(
                SendDataTransform.transForm(
                        (byte) CyletoProtocol.Protocol.BT_VOLUME_BASS.ordinal()),
                position
        );
    }


    @Override
    public void setMicVolume(int micVolume) {
        setMicVolume(micVolume, 0);
    }

    /**
     * None of the setters checks a range; whatever int the caller passes reaches transForm
     * unchanged, and any narrowing is left to SendDataTransform.
     */
    @Override
    public void setMicVolume(int micVolume, int position) {
        // 发送数据
        transform.sendData(
                SendDataTransform.transForm(
                        (byte) CyletoProtocol.Protocol.BT_MIC_VOLUME.ordinal(),
                        micVolume),
                position
        );
    }

    @Override
    public void getMicVolume() {
        getMicVolume(0);
    }

    @Override
    public void getMicVolume(int position) {
        // 获取麦克风音量
        transform.sendData(
                SendDataTransform.transForm(
                        (byte) CyletoProtocol.Protocol.BT_MIC_VOLUME.ordinal()),
                position
        );
    }


    @Override
    public void setMicEcho(int micEcho) {
        setMicEcho(micEcho, 0);
    }

    @Override
    public void setMicEcho(int micEcho, int position) {
        // 麦克风混响
        transform.sendData(
                SendDataTransform.transForm(
                        (byte) CyletoProtocol.Protocol.BT_MIC_ECHO.ordinal(),
                        micEcho),
                position
        );
    }

    @Override
    public void getMicEcho() {
        getMicEcho(0);
    }

    @Override
    public void getMicEcho(int position) {
        // 获取麦克风混响
        transform.sendData(
                SendDataTransform.transForm(
                        (byte) CyletoProtocol.Protocol.BT_MIC_ECHO.ordinal()),
                position
        );
    }


    @Override
    public void setMicRepeatCount(int micRepeatCount) {
        setMicRepeatCount(micRepeatCount, 0);
    }

    /**
     * Same command pairs with getMicRepeatCount below; only the presence of the value
     * distinguishes the two frames.
     */
    @Override
    public void setMicRepeatCount(int micRepeatCount, int position) {
        // 麦克风重复
        transform.sendData(
                SendDataTransform.transForm(
                        (byte) CyletoProtocol.Protocol.BT_MIC_REPEAT_CNT.ordinal(),
                        micRepeatCount),
                position
        );
    }

    @Override
    public void getMicRepeatCount() {
        getMicRepeatCount(0);
    }

    @Override
    public void getMicRepeatCount(int position) {
        // 获取麦克风重复
        transform.sendData(
                SendDataTransform.transForm(
                        (byte) CyletoProtocol.Protocol.BT_MIC_REPEAT_CNT.ordinal()),
                position
        );
    }


    @Override
    public void setMicDelayTime(int delayTime) {
        setMicDelayTime(delayTime, 0);
    }

    @Override
    public void setMicDelayTime(int delayTime, int position) {
        // 麦克风延时
        transform.sendData(
                SendDataTransform.transForm(
                        (byte) CyletoProtocol.Protocol.BT_MIC_DELAY_TIME.ordinal(),
                        delayTime),
                position
        );
    }

    @Override
    public void getMicDelayTime() {
        getMicDelayTime(0);
    }

    @Override
    public void getMicDelayTime(int position) {
        // 获取麦克风延时
        transform.sendData(
                SendDataTransform.transForm(
                        (byte) CyletoProtocol.Protocol.BT_MIC_DELAY_TIME.ordinal()),
                position
        );
    }


    @Override
    public void setMicTreble(int micTreble) {
        setMicTreble(micTreble, 0);
    }

    @Override
    public void setMicTreble(int micTreble, int position) {
        // 麦克风设置高音
        transform.sendData(
                SendDataTransform.transForm(
                        (byte) CyletoProtocol.Protocol.BT_MIC_TREBLE.ordinal(),
                        micTreble),
                position
        );
    }

    @Override
    public void getMicTreble() {
        getMicTreble(0);
    }

    @Override
    public void getMicTreble(int position) {
        // 麦克风获取高音
        transform.sendData(
                SendDataTransform.transForm(
                        (byte) CyletoProtocol.Protocol.BT_MIC_TREBLE.ordinal()),
                position
        );
    }


    @Override
    public void setMicBass(int micBass) {
        setMicBass(micBass, 0);
    }

    @Override
    public void setMicBass(int micBass, int position) {
        // 麦克风设置低音
        transform.sendData(
                SendDataTransform.transForm(
                        (byte) CyletoProtocol.Protocol.BT_MIC_BASS.ordinal(),
                        micBass),
                position
        );
    }

    @Override
    public void getMicBass() {
        getMicBass(0);
    }

    @Override
    public void getMicBass(int position) {
        // 麦克风获取低音
        transform.sendData(
                SendDataTransform.transForm(
                        (byte) CyletoProtocol.Protocol.BT_MIC_BASS.ordinal()),
                position
        );
    }


    @Override
    public void setMicWet(int micWet) {
        setMicWet(micWet, 0);
    }

    @Override
    public void setMicWet(int micWet, int position) {
        // 麦克风混音
        transform.sendData(
                SendDataTransform.transForm(
                        (byte) CyletoProtocol.Protocol.BT_MIC_WET.ordinal(),
                        micWet),
                position
        );
    }

    @Override
    public void getMicWet() {
        getMicWet(0);
    }

    /**
     * Passes null explicitly where getVolume omits the value, so this calls a two-argument
     * transForm overload whose second parameter is a reference type, not the one-argument form;
     * how null is encoded is decided in SendDataTransform.
     */
    @Override
    public void getMicWet(int position) {
        // 获取麦克风混音
        transform.sendData(
                SendDataTransform.transForm(
                        (byte) CyletoProtocol.Protocol.BT_MIC_WET.ordinal(),
                        null),
                position
        );
    }


    @Override
    public void setMicFeedBack(int micFeedBack) {
        setMicFeedBack(micFeedBack, 0);
    }

    @Override
    public void setMicFeedBack(int micFeedBack, int position) {
        //麦克风回音
        transform.sendData(
                SendDataTransform.transForm(
                        (byte) CyletoProtocol.Protocol.BT_MIC_FEEDBACK.ordinal(),
                        micFeedBack),
                position
        );
    }

    @Override
    public void getMicFeedBack() {
        getMicFeedBack(0);
    }

    /**
     * Uses the same explicit-null form as getMicWet rather than the one-argument transForm used by
     * the volume and EQ-style queries.
     */
    @Override
    public void getMicFeedBack(int position) {
        // 麦克风获取回音
        transform.sendData(
                SendDataTransform.transForm(
                        (byte) CyletoProtocol.Protocol.BT_MIC_FEEDBACK.ordinal(),
                        null),
                position
        );
    }


    /**
     * The frame carries the generic BT_SET_KEY_VAL command plus the KEY_VOICE_RMV key. The int
     * argument goes to sendData's second argument, the slot the other methods fill with a device
     * position, so here it selects the target rather than adding a value to the frame. Reading
     * this setting back uses BT_MIC_VOICE_REMOVE instead.
     */
    @Override
    public void setMicVoiceRemove(int micVoiceRemove) {
        // 麦克风消音 设置
        transform.sendData(
                SendDataTransform.transForm(
                        (byte) CyletoProtocol.Protocol.BT_SET_KEY_VAL.ordinal(),
                        SCCAction.KEY_VOICE_RMV),
                micVoiceRemove);
    }

    @Override
    public void setMicVoiceRemove() {
        // Passes 0 into that same sendData slot, matching the default position of the other
        // no-argument overloads.
        setMicVoiceRemove(0);
    }

    @Override
    public void getMicVoiceRemove(int position) {
        // 麦克风消音设置 获取
        transform.sendData(
                SendDataTransform.transForm(
                        (byte) CyletoProtocol.Protocol.BT_MIC_VOICE_REMOVE.ordinal(),
                        null),
                position
        );
    }

    @Override
    public void getMicVoiceRemove() {
        getMicVoiceRemove(0);
    }


    /**
     * Follows setMicVoiceRemove: the key constant KEY_MIC_PRI is the frame's value, and micPri
     * lands in sendData's position slot; getMicPri reads through BT_MIC_PRI.
     */
    @Override
    public void setMicPri(int micPri) {
        // 麦克风优先 设置
        transform.sendData(
                SendDataTransform.transForm(
                        (byte) CyletoProtocol.Protocol.BT_SET_KEY_VAL.ordinal(),
                        SCCAction.KEY_MIC_PRI),
                micPri
        );
    }

    @Override
    public void setMicPri() {
        setMicPri(0);
    }

    @Override
    public void getMicPri(int position) {
        // 麦克风优先 获取
        transform.sendData(
                SendDataTransform.transForm(
                        (byte) CyletoProtocol.Protocol.BT_MIC_PRI.ordinal(),
                        null),
                position
        );
    }

    @Override
    public void getMicPri() {
        getMicPri(0);
    }


    /**
     * Same key-value pattern with KEY_MUSIC_3D; music3d goes to sendData's second argument, and
     * getMusic3d reads through BT_MUSIC_3D.
     */
    @Override
    public void setMusic3d(int music3d) {
        // 音乐3D效果 设置
        transform.sendData(
                SendDataTransform.transForm(
                        (byte) CyletoProtocol.Protocol.BT_SET_KEY_VAL.ordinal(),
                        SCCAction.KEY_MUSIC_3D),
                music3d
        );
    }

    @Override
    public void setMusic3d() {
        setMusic3d(0);
    }

    @Override
    public void getMusic3d(int position) {
        // 音乐3D效果 获取
        transform.sendData(
                SendDataTransform.transForm(
                        (byte) CyletoProtocol.Protocol.BT_MUSIC_3D.ordinal(),
                        null),
                position
        );
    }

    @Override
    public void getMusic3d() {
        getMusic3d(0);
    }


    /**
     * Same key-value pattern with KEY_DAC_LOUD; dacLoud goes to sendData's second argument, and
     * getDacLoud reads through BT_DAC_LOUD.
     */
    @Override
    public void setDacLoud(int dacLoud) {
        // 音乐响度 设置
        transform.sendData(
                SendDataTransform.transForm(
                        (byte) CyletoProtocol.Protocol.BT_SET_KEY_VAL.ordinal(),
                        SCCAction.KEY_DAC_LOUD),
                dacLoud
        );
    }

    @Override
    public void setDacLoud() {
        setDacLoud(0);
    }

    @Override
    public void getDacLoud(int position) {
        // 音乐响度 获取
        transform.sendData(
                SendDataTransform.transForm(
                        (byte) CyletoProtocol.Protocol.BT_DAC_LOUD.ordinal(),
                        null),
                position
        );
    }

    @Override
    public void getDacLoud() {
        getDacLoud(0);
    }

    /**
     * Stores the reference used by every send; the methods keep no other state, so this is the
     * only setup they need.
     */
    @Override
    public void setTransform(DataTransform transform) {
        this.transform = transform;
    }

    /**
     * 获取当前音频界面所有设置
     */
    public void getAll() {
        // Queries the device at position 0.
        getAll(0);
    }

    /**
     * 获取当前音频界面所有设置
     *
     * @param position 设备位置
     */
    public void getAll(int position) {
        // Sends eight separate query frames to the same position, one sendData call each, in this
        // order: treble, bass, mic volume, echo, repeat count, delay, mic treble, mic bass.
        // Volume, mic wet, feedback and the four key-value settings are not queried here, so a
        // screen that shows them must request them separately.
        getVolumeTreble(position);
        getVolumeBass(position);
        getMicVolume(position);
        getMicEcho(position);
        getMicRepeatCount(position);
        getMicDelayTime(position);
        getMicTreble(position);
        getMicBass(position);
    }

    private int booleanToInt(boolean aBoolean) {
        return aBoolean ? 1 : 0;
    }

}
