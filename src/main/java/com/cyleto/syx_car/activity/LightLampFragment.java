/*
 * Drives a lamp from a fragment. A switch, a brightness bar and a colour-temperature bar send
 * commands through an SCCLampCtrl and mirror their state into the shared AppContent userData.
 * sendRGBW is the one path for colour values: it scales the four stored channels by the brightness
 * fraction, sends them, persists them and forces the lamp on. initView loads the saved channels.
 * The EventBus registration made in onCreateView is undone in onDestroyView.
 */
package com.cyleto.syx_car.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.databinding.DataBindingUtil;

import com.alibaba.fastjson.JSONArray;
import com.cyleto.library.SCCControler;
import com.cyleto.library.business.SCCLampCtrl;
import com.cyleto.syx_car.R;
import com.cyleto.syx_car.base.AppContent;
import com.cyleto.syx_car.base.BaseFragment;
import com.cyleto.syx_car.databinding.LbLightLampFragmentBinding;
import com.cyleto.syx_car.eventbusentity.EventMessage;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LightLampFragment extends BaseFragment {
    private LbLightLampFragmentBinding binding;
    private SCCLampCtrl lampController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.lb_light_lamp_fragment,container,false);
        initView();
        EventBus.getDefault().register(this);
        return binding.getRoot();
    }

    /**
     * Replays the colour on a mode event only while userData.lampSw is true, because sendRGBW
     * would otherwise switch an off lamp back on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void useLampMessage(EventMessage eventMessage){
        switch (eventMessage.getAction()) {//事件分发处理各种回调
            case "LIGHT_LAMP_MODE_ACTION":
                if(AppContent.getInstance().userData.lampSw == false){
                    return;
                }
                sendRGBW();
                break;
        }
    }




    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Restores the switch, the icon and the brightness bar from userData each time the fragment
     * becomes visible. The binding null checks cover a call made before onCreateView has run.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        if (binding != null && binding.lbLampLightSw != null){
            binding.lbLampLightSw.setChecked(AppContent.getInstance().userData.lampSw);
            setLightBack(binding.lbLampLightSw.isChecked());
        }
        if (binding != null && binding.lbLampLightSeekbar != null){
            // A progress that differs from the current one fires onProgressChanged, which runs
            // sendRGBW.
            binding.lbLampLightSeekbar.setProgress(AppContent.getInstance().userData.light);
        }
    }

    private void initView() {
        lampController  = SCCControler.getInstance().setDeviceCtrl(new SCCLampCtrl());

        binding.lbLampLightSw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checked state read here picks the command: 1 switches the lamp on and 0
                // switches it off. The same state is then stored in userData.lampSw and copied to
                // the icon.
                if(binding.lbLampLightSw.isChecked()){
                    lampController.setLightSwitch(1,0);
                }else {
                    lampController.setLightSwitch(0,0);
                }
                setLightBack(AppContent.getInstance().userData.lampSw = binding.lbLampLightSw.isChecked());
            }
        });

        // Every progress change sends the scaled colour, but userData.light is updated only when
        // the drag ends. Saves made mid-drag therefore still store the previous brightness.
        binding.lbLampLightSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                sendRGBW();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                AppContent.getInstance().userData.light = binding.lbLampLightSeekbar.getProgress();
                sendRGBW();
            }
        });

        binding.lbLampTemperSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The bar is inverted into channel 2. With a max of 255, progress 55 stores 200,
                // so moving the bar right lowers that channel.
                AppContent.getInstance().userData.rgbsLight[2] = seekBar.getMax() - progress;
                sendRGBW();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                AppContent.getInstance().userData.rgbsLight[2] = seekBar.getMax() - seekBar.getProgress();
                sendRGBW();
            }
        });
        /*加载上次的数据*/
        JSONArray json = JSONArray.parseArray(AppContent.getInstance().getString("LIGHT_RGBS"));
        // Reads back what savaLightState stored, index by index, so the saved array must be no
        // longer than rgbsLight. A null or empty result leaves rgbsLight as it was.
        if(json!=null && !json.isEmpty()){
            for(int i = 0;i< json.size();i++){
                AppContent.getInstance().userData.rgbsLight[i] = Float.parseFloat(json.get(i).toString());
            }
        }
    }

    private void sendRGBW(){
        // Brightness as a fraction of the bar: progress 50 of max 100 gives 0.5, so a stored
        // channel of 255 is sent as (int) 127.5 = 127.
        float val = (float) binding.lbLampLightSeekbar.getProgress() / (float) binding.lbLampLightSeekbar.getMax() ;
        if(lampController != null)
            lampController.setRgbwVal((int) (AppContent.getInstance().userData.rgbsLight[0] * val), (int) (AppContent.getInstance().userData.rgbsLight[1] * val),
                    (int) (AppContent.getInstance().userData.rgbsLight[2] * val), (int) (AppContent.getInstance().userData.rgbsLight[3] * val),0);
        savaLightState();
        // Any colour or brightness send turns the lamp on: in the UI, in userData and on the unit.
        openLightSw();
    }

    /**
     * Arrays.toString of the float array gives text such as [255.0, 0.0, 128.0, 0.0]. That text
     * parses as a JSON array and is stored in the form initView reads back.
     */
    private void savaLightState(){
        AppContent.getInstance().saveData("LAMP_LIGHT",AppContent.getInstance().userData.light);
        JSONArray jsonArray = JSONArray.parseArray(Arrays.toString(AppContent.getInstance().userData.rgbsLight));
        AppContent.getInstance().saveData("LIGHT_RGBS",jsonArray.toJSONString());
    }

    /**
     * Forces both the icon and the switch on. A switch-on command goes out only when the switch
     * was off, so repeated colour sends don't repeat it.
     */
    private void openLightSw(){
        if(!binding.lbLampLightIv.isChecked()){
            binding.lbLampLightIv.setChecked(true);
        }
        if(!binding.lbLampLightSw.isChecked()){
            binding.lbLampLightSw.setChecked(true);
            // setChecked fires no click: the switch-on command goes as a tap on the switch sends it.
            lampController.setLightSwitch(1,0);
        }
        AppContent.getInstance().userData.lampSw = binding.lbLampLightIv.isChecked();
    }

    /**
     * Keeps the icon and the switch in the same state; nothing is sent to the lamp here.
     */
    private void setLightBack(boolean checked){
        binding.lbLampLightIv.setChecked(checked);
        binding.lbLampLightSw.setChecked(checked);
    }
}
