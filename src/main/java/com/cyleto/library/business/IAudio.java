/*
 * Declares the audio controls a device exposes, which SCCAudioCtrl implements by sending one
 * command per call. Each setting has a query and a setter, each in a form with a device position
 * and a form without one. No method returns a value.
 */
package com.cyleto.library.business;

public interface IAudio extends ISCCBase {
    void getDacLoud();

    void getDacLoud(int position);

    void getMicBass();

    void getMicBass(int position);

    void getMicDelayTime();

    void getMicDelayTime(int position);

    void getMicEcho();

    void getMicEcho(int position);

    void getMicFeedBack();

    void getMicFeedBack(int position);

    void getMicPri();

    void getMicPri(int position);

    void getMicRepeatCount();

    void getMicRepeatCount(int position);

    void getMicTreble();

    void getMicTreble(int position);

    void getMicVoiceRemove();

    void getMicVoiceRemove(int position);

    void getMicVolume();

    void getMicVolume(int position);

    void getMicWet();

    void getMicWet(int position);

    void getMusic3d();

    void getMusic3d(int position);

    void getVolume();

    void getVolume(int position);

    void getVolumeBass();

    void getVolumeBass(int position);

    void getVolumeTreble();

    void getVolumeTreble(int position);

    /**
     * DAC loudness, mic priority, voice removal and 3D music have a no-argument setter and a
     * setter taking an index instead of a value; the other setters take a value and an optional
     * position.
     */
    void setDacLoud();

    void setDacLoud(int index);

    void setMicBass(int value);

    void setMicBass(int value, int position);

    void setMicDelayTime(int value);

    void setMicDelayTime(int value, int position);

    void setMicEcho(int value);

    void setMicEcho(int value, int position);

    void setMicFeedBack(int value);

    void setMicFeedBack(int value, int position);

    void setMicPri();

    void setMicPri(int index);

    void setMicRepeatCount(int value);

    void setMicRepeatCount(int value, int position);

    void setMicTreble(int value);

    void setMicTreble(int value, int position);

    void setMicVoiceRemove();

    void setMicVoiceRemove(int index);

    void setMicVolume(int value);

    void setMicVolume(int value, int position);

    void setMicWet(int value);

    void setMicWet(int value, int position);

    void setMusic3d();

    void setMusic3d(int index);

    void setVolume(int value);

    void setVolume(int value, int position);

    void setVolumeBass(int value);

    void setVolumeBass(int value, int position);

    void setVolumeTreble(int value);

    void setVolumeTreble(int value, int position);
}
