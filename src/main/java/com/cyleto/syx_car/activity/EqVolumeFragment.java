/*
 * Drives five knobs for volume, treble, bass, balance and fader on an SCCAudioCtrl, where the
 * balance and fader knobs map to the controller's mic delay and mic echo values. Knob positions
 * come from AppContent's userData when the view is built, and again whenever a local broadcast
 * announces a device value. onResume asks the controller for all five values so that those
 * broadcasts follow. While a knob is dragged only the balance and fader labels change, and the
 * value goes to the device when the drag ends. The receiver registered in initView is removed in
 * onDestroyView.
 */
package com.cyleto.syx_car.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyleto.library.SCCControler;
import com.cyleto.library.business.SCCAudioCtrl;
import com.cyleto.syx_car.R;
import com.cyleto.syx_car.base.AppContent;
import com.cyleto.syx_car.base.BaseFragment;
import com.cyleto.syx_car.databinding.LbEqVolumeBinding;
import com.cyleto.syx_car.view.SoundControlViewTemp;

public class EqVolumeFragment extends BaseFragment implements SoundControlViewTemp.SoundProgressListener {
    private LbEqVolumeBinding volumeBinding;
    private SCCAudioCtrl eqController;
    private LocalBroadcastManager localManager;
    /**
     * Fifteen labels each; a progress maps to idx = progress / max * 15, capped at 14, so with a
     * max of 28 a progress of 14 gives 7.5, truncated to 7, or "00", and progress equal to max
     * gives 15, shown as the last label.
     */
    private final String[] balValues = {"L7","L6","L5","L4","L3","L2","L1","00","R1","R2","R3","R4","R5","R6","R7"};
    private final String[] fadValues = {"B7","B6","B5","B4","B3","B2","B1","00","F1","F2","F3","F4","F5","F6","F7"};

    /**
     * Each case reads the new value from userData rather than from the intent, so userData must
     * already hold it when the broadcast arrives.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "DEVICE_VOLUME":{
                    volumeBinding.lpVolumeVol.setProgress(AppContent.getInstance().userData.getVolum());
                    break;
                }

                case "DEVICE_VOLUME_TREBLE":{
                    volumeBinding.lpVolumeHeight.setProgress(AppContent.getInstance().userData.volumTreble);
                    break;
                }

                case "DEVICE_VOLUME_BASS":{
                    volumeBinding.lpVolumeLow.setProgress(AppContent.getInstance().userData.volumBass);
                    break;
                }

                case "DEVICE_MIC_DELAY_TIME":{
                    volumeBinding.lpVolumeBal.setProgress(AppContent.getInstance().userData.micDelay);
                    // The float division keeps the fraction before scaling; the cap stops a
                    // progress at the maximum from indexing past the array.
                    int idx = (int) ((float)AppContent.getInstance().userData.micDelay / volumeBinding.lpVolumeBal.getMaxTemp() * balValues.length);
                    volumeBinding.lpVolumeBalTv.setText(String.format("%s %s",getString(R.string.volume_bal),balValues[idx >= balValues.length ? balValues.length - 1 : idx]));
                    break;
                }

                case "DEVICE_MIC_ECHO":{
                    volumeBinding.lpVolumeFad.setProgress(AppContent.getInstance().userData.micEcho);
                    int idx = (int) ((float)AppContent.getInstance().userData.micEcho / volumeBinding.lpVolumeFad.getMaxTemp() * fadValues.length);
                    volumeBinding.lpVolumeFadTv.setText(String.format("%s %s",getString(R.string.volume_fad),fadValues[idx >= fadValues.length ? fadValues.length - 1 : idx]));
                    break;
                }
            }
        }
    };

    /**
     * Lists the same five actions the receiver switches on.
     */
    private IntentFilter makeFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("DEVICE_VOLUME");
        intentFilter.addAction("DEVICE_VOLUME_TREBLE");
        intentFilter.addAction("DEVICE_VOLUME_BASS");
        intentFilter.addAction("DEVICE_MIC_DELAY_TIME");
        intentFilter.addAction("DEVICE_MIC_ECHO");
        return intentFilter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment's container attaches the returned root
        // itself.
        volumeBinding = DataBindingUtil.inflate(inflater,R.layout.lb_eq_volume,container,false);
        initView();
        return volumeBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 拿到硬件控制器里收参数,为了刷新view显示
        eqController.getVolume();
        // Each request is expected to end in one of the broadcasts handled above, which then
        // refreshes that knob.
        eqController.getVolumeTreble();
        eqController.getVolumeBass();
        eqController.getMicDelayTime();
        eqController.getMicEcho();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the register in initView, which runs on every onCreateView, so each view lifetime
        // holds exactly one registration.
        localManager.unregisterReceiver(mReceiver);
    }

    private void initView() {
        // A new SCCAudioCtrl is installed each time the view is built, and the returned controller
        // handles all later reads and writes.
        eqController = SCCControler.getInstance().setDeviceCtrl(new SCCAudioCtrl());
        localManager = LocalBroadcastManager.getInstance(getContext());
        localManager.registerReceiver(mReceiver,makeFilter());

        // 音量控制布局初始化
        volumeBinding.lpVolumeVol.setListener(this);
        // All five knobs report to this fragment through soundProgress and soundFinishScroll, told
        // apart by view id.
        volumeBinding.lpVolumeLow.setListener(this);
        volumeBinding.lpVolumeHeight.setListener(this);
        volumeBinding.lpVolumeBal.setListener(this);
        volumeBinding.lpVolumeFad.setListener(this);
        // Initial positions come from cached userData so the knobs show something before the
        // device answers.
        volumeBinding.lpVolumeVol.setProgress(AppContent.getInstance().userData.getVolum());
        volumeBinding.lpVolumeHeight.setProgress(AppContent.getInstance().userData.volumTreble);
        volumeBinding.lpVolumeLow.setProgress(AppContent.getInstance().userData.volumBass);

        volumeBinding.lpVolumeBal.setProgress(AppContent.getInstance().userData.micDelay);
        // Same label mapping as the receiver, applied to the cached mic delay value.
        int idx1 = (int) ((float)AppContent.getInstance().userData.micDelay / volumeBinding.lpVolumeBal.getMaxTemp() * balValues.length);
        volumeBinding.lpVolumeBalTv.setText(String.format("%s %s",getString(R.string.volume_bal),balValues[idx1 >= balValues.length ? balValues.length - 1 : idx1]));

        volumeBinding.lpVolumeFad.setProgress(AppContent.getInstance().userData.micEcho);
        // Same mapping for the fader label from the cached mic echo value.
        int idx2 = (int) ((float)AppContent.getInstance().userData.micEcho / volumeBinding.lpVolumeFad.getMaxTemp() * fadValues.length);
        volumeBinding.lpVolumeFadTv.setText(String.format("%s %s",getString(R.string.volume_fad),fadValues[idx2 >= fadValues.length ? fadValues.length - 1 : idx2]));
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    @Override
    public void soundProgress(SoundControlViewTemp view, int process, float angle) {
        switch (view.getId()){
            case R.id.lp_volume_bal:{
                int idx = (int) ((float)process / volumeBinding.lpVolumeBal.getMaxTemp() * balValues.length);
                volumeBinding.lpVolumeBalTv.setText(String.format("%s %s",getString(R.string.volume_bal),balValues[idx >= balValues.length ? balValues.length - 1 : idx]));
                break;
            }

            case R.id.lp_volume_fad:{
                int idx = (int) ((float)process / volumeBinding.lpVolumeFad.getMaxTemp() * fadValues.length);
                volumeBinding.lpVolumeFadTv.setText(String.format("%s %s",getString(R.string.volume_fad),fadValues[idx >= fadValues.length ? fadValues.length - 1 : idx]));
                break;
            }
        }
    }

    @Override
    public void soundFinishScroll(SoundControlViewTemp view, int process, float angle) {
        switch (view.getId()){
            case R.id.lp_volume_vol:{
                eqController.setVolume(process);
                break;
            }

            case R.id.lp_volume_height:{
                // Treble is only sent when userData's isVolumeExist is set; otherwise a toast
                // appears and the knob snaps back to 0.
                if(AppContent.getInstance().userData.isVolumeExist) eqController.setVolumeTreble(process);
                else {
                    AppContent.getInstance().mGlobalToast.show(R.string.sub_tips,100, Gravity.CENTER);
                    volumeBinding.lpVolumeHeight.setProgress(0);
                }
                break;
            }

            case R.id.lp_volume_low:{
                // Bass follows the same rule as treble.
                if(AppContent.getInstance().userData.isVolumeExist) eqController.setVolumeBass(process);
                else {
                    AppContent.getInstance().mGlobalToast.show(R.string.sub_tips,100, Gravity.CENTER);
                    volumeBinding.lpVolumeLow.setProgress(0);
                }

                break;
            }

            case R.id.lp_volume_bal:{
                // The balance knob's value is sent as the mic delay time.
                eqController.setMicDelayTime(process);
                break;
            }

            case R.id.lp_volume_fad:{
                // The fader knob's value is sent as the mic echo level.
                eqController.setMicEcho(process);
                break;
            }
        }
    }


}
