/*
 * Shows five rotary controls for mic volume, echo, bass, treble and delay, and sends a value to
 * the audio controller when the user finishes turning one. The controls start from cached values
 * in userData, and on each resume the unit is queried for all five settings. When a matching
 * DEVICE_MIC_ broadcast arrives, the control is refreshed from userData rather than from the
 * intent. If no mic is present, a finished turn shows a toast, sends nothing and snaps that
 * control back to 0.
 */
package com.cyleto.syx_car.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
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
import com.cyleto.syx_car.databinding.LbEqMicBinding;
import com.cyleto.syx_car.view.SoundControlViewTemp;

public class EqMicFragment extends BaseFragment implements SoundControlViewTemp.SoundProgressListener {

    private LbEqMicBinding micBinding;
    /**
     * Created in initView; onResume and soundFinishScroll need it, so they depend on initView
     * having run.
     */
    private SCCAudioCtrl audioCtrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        micBinding = DataBindingUtil.inflate(inflater,R.layout.lb_eq_mic,container,false);
        initView();
        return micBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only sends queries; no value is read here. The receiver updates each control from
        // userData when the matching broadcast comes in.
        audioCtrl.getMicVolume();
        audioCtrl.getMicEcho();
        audioCtrl.getMicBass();
        audioCtrl.getMicTreble();
        audioCtrl.getMicDelayTime();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The receiver is registered in initView, which runs from onCreateView. It stays active
        // until that view is destroyed.
        localManager.unregisterReceiver(mReceiver);
    }

    /**
     * Keeps the manager that registered the receiver so onDestroyView unregisters through the same
     * one.
     */
    private LocalBroadcastManager localManager;

    /**
     * Registers the receiver and listeners before seeding the controls, so the view can take
     * updates as soon as it exists.
     */
    private void initView() {
        localManager = LocalBroadcastManager.getInstance(getContext());
        localManager.registerReceiver(mReceiver,makeFilter());
        micBinding.lpMasterVol.setListener(this);
        micBinding.lpMicEcho.setListener(this);
        micBinding.lpMicBass.setListener(this);
        micBinding.lpMicTreable.setListener(this);
        micBinding.lpDelayVol.setListener(this);
        audioCtrl = SCCControler.getInstance().setDeviceCtrl(new SCCAudioCtrl());
        // Seeds each control from the cached userData value so it shows something before the unit
        // replies.
        micBinding.lpMasterVol.setProgress(AppContent.getInstance().userData.micVolum);
        micBinding.lpMicEcho.setProgress(AppContent.getInstance().userData.micEcho);
        micBinding.lpMicBass.setProgress(AppContent.getInstance().userData.micBass);
        micBinding.lpMicTreable.setProgress(AppContent.getInstance().userData.micTreble);
        micBinding.lpDelayVol.setProgress(AppContent.getInstance().userData.micDelay);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action){
                case "DEVICE_MIC_VOLUME":
                    micBinding.lpMasterVol.setProgress(AppContent.getInstance().userData.micVolum);
                    break;
                case "DEVICE_MIC_ECHO":
                    micBinding.lpMicEcho.setProgress(AppContent.getInstance().userData.micEcho);
                    break;
                case "DEVICE_MIC_TREBLE":
                    micBinding.lpMicTreable.setProgress(AppContent.getInstance().userData.micTreble);
                    Log.e("TAG", AppContent.getInstance().userData.micBass + "DEVICE_MIC_TREBLE");
                    break;
                case "DEVICE_MIC_BASS":
                    micBinding.lpMicBass.setProgress(AppContent.getInstance().userData.micBass);
                    Log.e("TAG", AppContent.getInstance().userData.micBass + "DEVICE_MIC_BASS");
                    break;
                case "DEVICE_MIC_DELAY_TIME":
                    micBinding.lpDelayVol.setProgress(AppContent.getInstance().userData.micDelay);
                    Log.e("TAG", AppContent.getInstance().userData.micBass + "DEVICE_MIC_TREBLE");
                    break;
                default:
                    break;
            }
        }
    };

    private IntentFilter makeFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("DEVICE_MIC_VOLUME");
        intentFilter.addAction("DEVICE_MIC_ECHO");
        intentFilter.addAction("DEVICE_MIC_TREBLE");
        intentFilter.addAction("DEVICE_MIC_BASS");
        intentFilter.addAction("DEVICE_MIC_DELAY_TIME");
        return intentFilter;
    }

    @Override
    public void soundProgress(SoundControlViewTemp controlView, int progress, float angle) {

    }

    @Override
    public void soundFinishScroll(SoundControlViewTemp controlView, int progress, float angle) {
        // Dispatches by view id. Every branch has the same check: with no mic, it shows a toast
        // and resets the control to 0; otherwise it sends the final progress through the matching
        // setter.
        switch (controlView.getId()){
            case R.id.lp_delay_vol: {
                if(!AppContent.getInstance().userData.isMicExist) {
                    AppContent.getInstance().mGlobalToast.show(R.string.sub_tips, 100, Gravity.CENTER);
                    micBinding.lpDelayVol.setProgress(0);
                }else {
                    audioCtrl.setMicDelayTime(progress);
                }
            }
                break;
            case R.id.lp_master_vol: {
                if(!AppContent.getInstance().userData.isMicExist) {
                    AppContent.getInstance().mGlobalToast.show(R.string.sub_tips, 100, Gravity.CENTER);
                    micBinding.lpMasterVol.setProgress(0);
                }else {
                    audioCtrl.setMicVolume(progress);
                }
            }
                break;
            case R.id.lp_mic_bass:{
                if(!AppContent.getInstance().userData.isMicExist) {
                    AppContent.getInstance().mGlobalToast.show(R.string.sub_tips, 100, Gravity.CENTER);
                    micBinding.lpMicBass.setProgress(0);
                }else {
                    audioCtrl.setMicBass(progress);
                }
            }
                break;
            case R.id.lp_mic_echo:{
                if(!AppContent.getInstance().userData.isMicExist) {
                    AppContent.getInstance().mGlobalToast.show(R.string.sub_tips, 100, Gravity.CENTER);
                    micBinding.lpMicEcho.setProgress(0);
                }else {
                    audioCtrl.setMicEcho(progress);
                }
            }
                break;
            case R.id.lp_mic_treable: {
                if(!AppContent.getInstance().userData.isMicExist) {
                    AppContent.getInstance().mGlobalToast.show(R.string.sub_tips, 100, Gravity.CENTER);
                    micBinding.lpMicTreable.setProgress(0);
                }else {
                    audioCtrl.setMicTreble(progress);
                }
            }
                break;
        }
    }

    @Override
    protected void onVisible() {
        // Adds nothing beyond the base class behavior.
        super.onVisible();
    }
}
