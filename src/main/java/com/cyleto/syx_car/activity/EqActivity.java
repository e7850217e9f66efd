/*
 * Shows the custom equalizer as eight bars plus a volume control, with the band values kept in
 * AppContent's userData. onResume reloads the values and attaches each bar's listener with its
 * index. Drags write seekValues, and releasing a bar clears the selection to -1 and sends all
 * eight values to the device. While the activity is started, EventBus messages on the main thread
 * update mute, volume or the bands. The buttons open the presets list, save the bars as a new
 * preset, or reset all bands to 12 and select item 0. Moving the volume view sends the new volume
 * and stores it in userData.
 */
package com.cyleto.syx_car.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.syretix.power.cwpower.CwBluetoothPower;
import com.cyleto.syx_car.R;
import com.cyleto.syx_car.base.ActivityBase;
import com.cyleto.syx_car.base.AppContent;
import com.cyleto.syx_car.base.DatabaseEntity;
import com.cyleto.syx_car.dialog.SaveDialog;
import com.cyleto.syx_car.eventbusentity.EventMessage;
import com.cyleto.syx_car.util.CustomToast;
import com.cyleto.syx_car.util.ManageActivity;
import com.cyleto.syx_car.view.EQVolumeView;
import com.cyleto.syx_car.view.VerticalSeekBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EqActivity extends ActivityBase implements View.OnClickListener, VerticalSeekBar.OnSeekBarChangeListener, EQVolumeView.GetProgressCallBack {

    private VerticalSeekBar eq_seekbar1;
    private VerticalSeekBar eq_seekbar2;
    private VerticalSeekBar eq_seekbar3;
    private VerticalSeekBar eq_seekbar4;
    private VerticalSeekBar eq_seekbar5;
    private VerticalSeekBar eq_seekbar6;
    private VerticalSeekBar eq_seekbar7;
    private VerticalSeekBar eq_seekbar8;
    private Button eqsave_btn;
    private Button eqpreset_btn;
    private Button eqreset_btn;
    private CustomToast customToast;
    /**
     * Stays null until onResume assigns userData's getCustomEq(); clicks and drags index into it,
     * so they depend on onResume having run.
     */
    private int[] seekValues;
    private EQVolumeView set_vol;
    /**
     * List order is band order: index i here is the id given to the listener and the index into
     * seekValues, so initView must fill it before onResume loops over it.
     */
    private List<VerticalSeekBar> seekBars = new ArrayList<>();
    private CwBluetoothPower cPower;
    private long tomeCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eq_activity);
        isOpenOneBackBtn = true;
        ManageActivity.addReceiver(this);
        ManageActivity.clearCls();
        ManageActivity.addCls(this.getClass());
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop keeps the pair balanced across restarts, so
        // events reach the screen only while it is started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs on the main thread because it changes views; actions other than the three below are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setVolume(EventMessage message) {

        switch (message.getAction()) {
            case "DEV_MUTE_EVE_MSG":
                if (set_vol == null)
                    return;
                set_vol.setMute();
                break;
            case "CHANGVOLUME":
                if (set_vol != null)
                    set_vol.setProgress(AppContent.getInstance().userData.getVolum());
                break;
            case "ACTION_EQ_CHANGE":
                // Takes the bands from userData rather than from the message, so whoever posts
                // this must call setCustomEq first.
                seekValues = AppContent.getInstance().userData.getCustomEq();
                for (int i = 0; i < seekBars.size(); i++) {
                    seekBars.get(i).setProgress(seekValues[i]);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reading on every resume picks up values another screen stored, such as a preset saved
        // in CustomEqAcitivity.
        seekValues = AppContent.getInstance().userData.getCustomEq();
        for (int i = 0; i < seekBars.size(); i++) {
            seekBars.get(i).setProgress(seekValues[i]);
            // Index i becomes the id in onProgressChanged and onStopTrackingTouch, tying each bar
            // to seekValues[i].
            seekBars.get(i).setOnSeekBarChangeListener(this, i);
        }
    }

    private void initView() {
        cPower = CwBluetoothPower.getInstance();
        eq_seekbar1 = findViewById(R.id.eq_seekbar1);
        eq_seekbar2 = findViewById(R.id.eq_seekbar2);
        eq_seekbar3 = findViewById(R.id.eq_seekbar3);
        eq_seekbar4 = findViewById(R.id.eq_seekbar4);
        eq_seekbar5 = findViewById(R.id.eq_seekbar5);
        eq_seekbar6 = findViewById(R.id.eq_seekbar6);
        eq_seekbar7 = findViewById(R.id.eq_seekbar7);
        eq_seekbar8 = findViewById(R.id.eq_seekbar8);
        seekBars.add(eq_seekbar1);
        seekBars.add(eq_seekbar2);
        seekBars.add(eq_seekbar3);
        seekBars.add(eq_seekbar4);
        seekBars.add(eq_seekbar5);
        seekBars.add(eq_seekbar6);
        seekBars.add(eq_seekbar7);
        seekBars.add(eq_seekbar8);
        eqsave_btn = findViewById(R.id.eqsave_btn);
        eqsave_btn.setOnClickListener(this);
        eqpreset_btn = findViewById(R.id.eqpreset_btn);
        eqpreset_btn.setOnClickListener(this);
        eqreset_btn = findViewById(R.id.eqreset_btn);
        eqreset_btn.setOnClickListener(this);
        customToast = new CustomToast(this);
        home_menu = findViewById(R.id.home_menu);
        home_menu.setOnClickListener(MenuListener);
        eq_menu = findViewById(R.id.eq_menu);
        eq_menu.setOnClickListener(MenuListener);
        lamp_menu = findViewById(R.id.lamp_menu);
        lamp_menu.setOnClickListener(MenuListener);
        eq_menu.setImageResource(R.mipmap.eqmenu_ch);
        set_vol = findViewById(R.id.set_vol);
        set_vol.setCallBack(this);
        set_vol.setProgress(AppContent.getInstance().userData.getVolum());
        AppContent.getInstance().btService.getPowerControl().customMethod("DEV_VOLUME", new byte[]{0x02, 0x02});
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.eqpreset_btn:
                Intent intent = new Intent(EqActivity.this, EqPresetsActivity.class);
                startActivityBase(intent);
                break;
            case R.id.eqsave_btn:
                // Stores the bars as a preset under the name typed; the dialog has no default name.
                SaveDialog dialog = new SaveDialog();
                dialog.show(getFragmentManager(), "save");
                dialog.setCallBack(new SaveDialog.CallBack() {
                    @Override
                    public void onEnsure(String name) {
                        // Uses seekValues as they are when the user confirms, and each confirm
                        // adds a new row even if the name already exists; the save result is not
                        // checked.
                        new DatabaseEntity(name, seekValues[0], seekValues[1], seekValues[2], seekValues[3], seekValues[4], seekValues[5], seekValues[6], seekValues[7]).save();
                    }

                    @Override
                    public void onEmptyStr() {
                        customToast.show("Can not be empty", 1000);
                    }
                });
                break;
            case R.id.eqreset_btn:
                for (int i = 0; i < seekBars.size(); i++) {
                    // Both the array and the bars are set, so sendSeekValues sends 12 for every
                    // band.
                    seekValues[i] = 12;
                    seekBars.get(i).setProgress(12);
                }
                sendSeekValues();
                // Item 0 is recorded as selected, unlike a manual drag, which records -1.
                AppContent.getInstance().userData.setEqSelectItem(0);
                break;
        }
    }

    @Override
    public void onProgressChanged(VerticalSeekBar eqSeekBar, int proess, boolean fromUser, int id) {
        // Unlike CustomEqAcitivity, fromUser is ignored, so setProgress calls made by onResume or
        // events also write the same value back here.
        seekValues[id] = proess;
    }

    @Override
    public void onStopTrackingTouch(int progress, int id) {
        // A drag sets the selection to -1, so no preset index stays stored once the bands are
        // changed by hand.
        AppContent.getInstance().userData.setEqSelectItem(-1);
        sendSeekValues();
    }

    @Override
    public void getProgress(int progress) {
        // The device gets the volume first, then userData keeps it for initView and the
        // CHANGVOLUME event to show later.
        cPower.getPowerControl().soundVolume(progress);
        AppContent.getInstance().userData.setVolum(progress);
    }

    private void sendSeekValues() {
        cPower.getPowerControl().CustomEqType(seekValues[0], seekValues[1], seekValues[2], seekValues[3], seekValues[4], seekValues[5], seekValues[6], seekValues[7]);
    }
}
