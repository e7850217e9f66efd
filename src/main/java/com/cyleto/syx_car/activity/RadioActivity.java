/*
 * Shows and controls the device's FM/AM radio. The screen has a ruler view for tuning, buttons for
 * seek, search, play, band, list and favourites, and an FM/AM switch. Commands go out through
 * SCCFmCtrl and the BT controller, and the device's replies come back as local broadcasts to
 * fmBroad. fmBroad writes them into AppContent's shared userData and then updates the views.
 * Frequencies are held in userData as MHz for FM and KHz for AM, and four conversion methods map
 * them to and from ruler positions.
 */
package com.cyleto.syx_car.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyleto.library.SCCControler;
import com.cyleto.library.bean.ScancochipMsg;
import com.cyleto.library.business.SCCFmCtrl;
import com.cyleto.syx_car.R;
import com.cyleto.syx_car.base.ActivityBase;
import com.cyleto.syx_car.base.AppContent;
import com.cyleto.syx_car.databinding.RadioActivityBinding;
import com.cyleto.syx_car.datactrl.DataSave;
import com.cyleto.syx_car.dialog.FmFavoriteDialog;
import com.cyleto.syx_car.entity.FmFavMode;
import com.cyleto.syx_car.eventbusentity.EventMessage;
import com.cyleto.syx_car.util.ManageActivity;
import com.cyleto.syx_car.view.RulerView;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RadioActivity extends ActivityBase implements View.OnClickListener {
    private FmFavoriteDialog favDialog;
    private SCCFmCtrl fmCtrl;
    private ProgressDialog searchDialog;
    private RadioActivityBinding binding;
    private LocalBroadcastManager localManager;
    /**
     * Set only by setPlayBtnSkin: true after the device reports status 0 (playing) and false after
     * status 1.
     */
    private boolean isPlay = false;

    /**
     * Used only for the search timeout. Message 0 is posted 60000 ms after the search dialog
     * opens, and the dialog's dismiss listener removes it, so this runs only if the dialog is
     * still open after 60 s.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AppContent.getInstance().mGlobalToast.show("The search timeout", 1000, Gravity.CENTER);
            searchDialog.dismiss();
        }
    };

    /**
     * These are the actions fmBroad listens to. Several of them (channel counts, mute, list) match
     * no case in onReceive, so they arrive but change nothing there.
     */
    private IntentFilter makeFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("DEVICE_FM_CUR_CH");
        intentFilter.addAction("DEVICE_FM_CURRENT_FREQ");
        intentFilter.addAction("DEVICE_FM_TOTAL_CH");
        intentFilter.addAction("DEVICE_FM_SEARCH");
        intentFilter.addAction("DEVICE_MUTE_STATUS");
        intentFilter.addAction("DEVICE_PLAY_STATUS");
        intentFilter.addAction("DEVICE_WORK_MODE");
        intentFilter.addAction("DEVICE_FM_LIST");
        intentFilter.addAction("DEVICE_LIST_OVER");
        intentFilter.addAction("DEVICE_MODE_ONLINE");
        return intentFilter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be set before initView, which reads its views and sets its listeners.
        binding = DataBindingUtil.setContentView(this, R.layout.radio_activity);
        isOpenOneBackBtn = true;

        // ManageActivity's class list is reset so that it holds only this screen's class.
        ManageActivity.addReceiver(this);
        ManageActivity.clearCls();
        ManageActivity.addCls(getClass());

        initView();
        localManager = LocalBroadcastManager.getInstance(this);
        // Registered after initView, so fmCtrl and searchDialog exist when the first broadcast
        // arrives. It is unregistered only in onDestroy, so broadcasts are still handled while the
        // screen is stopped.
        localManager.registerReceiver(fmBroad, makeFilter());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != binding) {
            // The FM/AM switch is shown when the current mode is AM or the device has reported AM
            // online. Otherwise it is made INVISIBLE, which keeps its space in the layout.
            binding.fmModeGroup.setVisibility((AppContent.getInstance().userData.currentMode == DataSave.DEVICE_AUDIO_AM || AppContent.getInstance().userData.isAmOnline) ? View.VISIBLE : View.INVISIBLE);
            // refreshMode runs first, so modeFm's checked state matches currentMode before the
            // code picks which stored frequency and ruler mapping to show.
            refreshMode();
            if (binding.modeFm.isChecked()) {
                setFmFrqValue(AppContent.getInstance().userData.currentFmPoint);
                binding.lbFmPro.setCurrentValue(fmPoint2Ruler(AppContent.getInstance().userData.currentFmPoint));
            } else {
                setFmFrqValue(AppContent.getInstance().userData.currentAmPoint);
                binding.lbFmPro.setCurrentValue(amPoint2Ruler(AppContent.getInstance().userData.currentAmPoint));
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so handEventBusMessage receives events only while
        // the screen is started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        localManager.unregisterReceiver(fmBroad);
    }

    private void initView() {
        // The controller returned here is used for every radio command on this screen.
        fmCtrl = SCCControler.getInstance().setDeviceCtrl(new SCCFmCtrl());
        //菜单
        home_menu = this.findViewById(R.id.home_menu);
        home_menu.setOnClickListener(MenuListener);
        eq_menu = this.findViewById(R.id.eq_menu);
        eq_menu.setOnClickListener(MenuListener);
        lamp_menu = this.findViewById(R.id.lamp_menu);
        lamp_menu.setOnClickListener(MenuListener);

        searchDialog = new ProgressDialog(this);
        // The dialog cannot be closed with back or by touching outside it. Only the stop button, a
        // search-end broadcast or the timeout closes it.
        searchDialog.setCancelable(false);
        searchDialog.setCanceledOnTouchOutside(false);
        searchDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.stop_scanfm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                fmCtrl.stopSearch();
                searchDialog.dismiss();
            }
        });
        searchDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Every way of closing the dialog passes through here. Removing message 0 stops a
                // stale timeout from closing a later search early. getCurModeInfo asks the device
                // for its mode, and the broadcasts it triggers refresh the screen.
                handler.removeMessages(0);
                SCCControler.getInstance().getBTController().getCurModeInfo();
            }
        });
        binding.lbFmLeft.setOnClickListener(this);
        binding.lbFmSearch.setOnClickListener(this);
        binding.lbFmRight.setOnClickListener(this);
        binding.lbFmPlay.setOnClickListener(this);
        binding.lbFmList.setOnClickListener(this);
        binding.lbFmFavorite.setOnClickListener(this);
        binding.fmBand.setOnClickListener(this);
        if (null != fmCtrl) {
            // If the device is in any mode other than FM or AM when this screen opens, it is
            // switched to FM. A device already in FM or AM is left as it is.
            if (AppContent.getInstance().userData.currentMode != DataSave.DEVICE_AUDIO_FM && AppContent.getInstance().userData.currentMode != DataSave.DEVICE_AUDIO_AM)
                fmCtrl.setFmMode();
            SCCControler.getInstance().getBTController().getCurModeInfo();
        }
        // While the ruler is being dragged, only the displayed frequency changes. The device is
        // tuned once, in onScrollingFinished.
        binding.lbFmPro.setScrollingListener(new RulerView.OnRulerViewScrollListener<Integer>() {
            @Override
            public void onChanged(RulerView rulerView, Integer oldValue, Integer newValue) {
                if(binding.modeFm.isChecked()){
                    float oldPoint = fmRuler2Point(oldValue);
                    float newPoint = fmRuler2Point(newValue);
                    // The limits are checked against the new position, and the frequency shown
                    // is held within them. fmPoint2Ruler(64) = 50 and fmPoint2Ruler(108) = 490.
                    if (newPoint < 64){
                        binding.lbFmPro.setCurrentValue(fmPoint2Ruler(64f));
                    }
                    if (newPoint > 108)
                        binding.lbFmPro.setCurrentValue(fmPoint2Ruler(108f));
                    // Example: ruler 30 gives 62.0 MHz. The display shows 64.0 and the ruler snaps
                    // back to 50.
                    setFmFrqValue(Math.min(Math.max(newPoint, 64f), 108f));

                } else {
                    float oldPoint = amRuler2Point(oldValue);
                    float newPoint = amRuler2Point(newValue);
                    if (newPoint < 500){
                        binding.lbFmPro.setCurrentValue(amPoint2Ruler(500f));
                    }
                    if (newPoint > 29000)
                        binding.lbFmPro.setCurrentValue(amPoint2Ruler(29000f));
                    // Example: ruler 20 gives 470 KHz. The display shows 500 and the ruler snaps
                    // back to 50.
                    setFmFrqValue(Math.min(Math.max(newPoint, 500f), 29000f));
                }
            }

            @Override
            public void onScrollingStarted(RulerView rulerView) {

            }

            @Override
            public void onScrollingFinished(RulerView rulerView) {
                // Only the final position is sent. For example, ruler 285 becomes 87.5 MHz, which
                // goes to setCurrPoint.
                if (binding.modeFm.isChecked()) {
                    float value = fmRuler2Point(rulerView.getCurrentValue());
                    setFmFrqValue(value);
                    fmCtrl.setCurrPoint(value);
                } else {
                    float value = amRuler2Point(rulerView.getCurrentValue());
                    setFmFrqValue(value);
                    fmCtrl.setCurrentAmPoint(value);
                }
            }
        });
        favDialog = new FmFavoriteDialog();
        // A dialog that was open when the screen was recreated comes back without its listener:
        // it is the one that gets it.
        for (Fragment fragment : getSupportFragmentManager().getFragments())
            if (fragment instanceof FmFavoriteDialog)
                favDialog = (FmFavoriteDialog) fragment;
        // When the dialog reports that a favourite was added, the stored frequency is shown again
        // so that the favourite icon is recomputed.
        favDialog.setClickListener(new FmFavoriteDialog.OnClickLister() {
            @Override
            public void click(boolean fav) {
                if (fav) {
                    if (binding.modeFm.isChecked()) {
                        setFmFrqValue(AppContent.getInstance().userData.currentFmPoint);//添加收藏
                    } else {
                        setFmFrqValue(AppContent.getInstance().userData.currentAmPoint);//添加收藏
                    }
                }
            }
        });
        binding.modeFm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fmCtrl.setFmMode();
            }
        });
        binding.modeAm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fmCtrl.setAmMode();
                binding.modeFm.setChecked(true);
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handEventBusMessage(EventMessage message) {
        switch (Objects.requireNonNull(message.getAction())) {

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lb_fm_search://搜索fm至高频
                // The list is cleared before the search starts so old results do not mix with new
                // ones. The search-start broadcast clears it again.
                AppContent.getInstance().userData.fmList.clear();
                fmCtrl.startSearch();
                break;
            case R.id.lb_fm_left://上一库
                fmCtrl.prevFrq();
                break;
            case R.id.lb_fm_right://下一库
                fmCtrl.nextFrq();
                break;
            case R.id.lb_fm_play://播放/暂停
                // Play and pause go through the BT controller. The resulting state comes back as
                // DEVICE_PLAY_STATUS and sets the button skin.
                SCCControler.getInstance().getBTController().shortPress((byte) 18);
                break;
            case R.id.lb_fm_list://电台列表
                Intent intent = new Intent(this, RadioListActivity.class);
                this.startActivityBase(intent);
                break;
            case R.id.lb_fm_favorite://收藏/取消收藏
                if (binding.modeFm.isChecked()) {
                    // The key is the frequency as displayed, parsed back to a float. In AM mode
                    // the text holds whole KHz, so "1000" is looked up as 1000.0 even when the
                    // stored point has a fraction.
                    if (FmFavMode.contains(AppContent.getInstance().userData.fmFavList, Float.parseFloat(binding.lbFmFrq.getText().toString()))) {
                        FmFavMode.remove(AppContent.getInstance().userData.fmFavList, Float.parseFloat(binding.lbFmFrq.getText().toString()));
                        setFmFrqValue(Float.parseFloat(binding.lbFmFrq.getText().toString()));
                    } else {
                        // For a frequency that is not yet a favourite, the dialog is opened with
                        // the displayed frequency as its fragment tag. Its listener refreshes the
                        // icon.
                        favDialog.show(getSupportFragmentManager(), binding.lbFmFrq.getText().toString());
                    }
                } else {
                    if (FmFavMode.contains(AppContent.getInstance().userData.amFavList, Float.parseFloat(binding.lbFmFrq.getText().toString()))) {
                        FmFavMode.remove(AppContent.getInstance().userData.amFavList, Float.parseFloat(binding.lbFmFrq.getText().toString()));
                        setFmFrqValue(Float.parseFloat(binding.lbFmFrq.getText().toString()));
                    } else {
                        favDialog.show(getSupportFragmentManager(), binding.lbFmFrq.getText().toString());
                    }
                }
                break;
            case R.id.fm_band://切换FM等级
                fmCtrl.fmBand();
                break;
        }
    }

    /**
     * Code 0 selects the playing icon and code 1 the mute icon. Any other code leaves both the
     * icon and isPlay unchanged.
     */
    private void setPlayBtnSkin(int player) {
        if (player == 0) {
            isPlay = true;
            binding.lbFmPlay.setImageResource(R.mipmap.lb_fm_play_daytime);
        } else if (player == 1) {
            isPlay = false;
            binding.lbFmPlay.setImageResource(R.mipmap.fm_mutebtn);
        }
    }

    /**
     * Besides updating the display, this also writes the value back into userData. The FM branch
     * depends on modeFm being checked, while the AM branch needs currentMode to be AM; when
     * neither holds, nothing changes.
     */
    private void setFmFrqValue(float value) {
        if (binding.modeFm.isChecked()) {
            AppContent.getInstance().userData.currentFmPoint = value;
            // FM is shown with its decimal, so 87.5f becomes "87.5". The favourite check parses
            // that same text.
            binding.lbFmFrq.setText(String.valueOf(value));
            if (FmFavMode.contains(AppContent.getInstance().userData.fmFavList, Float.parseFloat(binding.lbFmFrq.getText().toString()))) {
                binding.lbFmFavorite.setImageResource(R.mipmap.lb_fm_favorite);
            } else {
                binding.lbFmFavorite.setImageResource(R.mipmap.lb_fm_unfavorite_daytime);
            }
        } else if (AppContent.getInstance().userData.currentMode == DataSave.DEVICE_AUDIO_AM) {
            AppContent.getInstance().userData.currentAmPoint = value;
            // AM is truncated for display, so 1000.7 shows as "1000", while the unrounded value is
            // stored.
            binding.lbFmFrq.setText(String.valueOf((int) value));
            if (FmFavMode.contains(AppContent.getInstance().userData.amFavList, Float.parseFloat(binding.lbFmFrq.getText().toString()))) {
                binding.lbFmFavorite.setImageResource(R.mipmap.lb_fm_favorite);
            } else {
                binding.lbFmFavorite.setImageResource(R.mipmap.lb_fm_unfavorite_daytime);
            }
        }
    }

    /**
     * The AM ruler is offset by 450 KHz: 500 maps to 50 and 29000 to 28550. The AM maximum of
     * 28600 corresponds to 29050 KHz.
     */
    private int amPoint2Ruler(float value) {
        return (int) (value - 450f);
    }

    private float amRuler2Point(int ruler) {
        return ruler + 450f;
    }

    /**
     * Each FM ruler step is 0.1 MHz: 87.5 maps to 285 and 64 to 50, and the maximum of 540 is
     * 113.0 MHz. The int cast truncates, so 88.19 becomes 291.
     */
    private int fmPoint2Ruler(float value) {
        return (int) (value * 10 - 590f);
    }

    /**
     * Inverse of fmPoint2Ruler: 285 becomes (285 + 590) / 10 = 87.5.
     */
    private float fmRuler2Point(int ruler) {
        return (ruler + 590f) / 10f;
    }

    /**
     * Only FM and AM change the screen. Any other mode leaves the checked button, title, unit and
     * ruler range as they were.
     */
    private void refreshMode() {
        if (AppContent.getInstance().userData.currentMode == DataSave.DEVICE_AUDIO_FM) {
            binding.modeFm.setChecked(true);
            binding.fmTitle.setText(R.string.fm_title_fm);
            binding.fmUnit.setText("MHz");
            binding.lbFmPro.setMaxValue(540);
        } else if (AppContent.getInstance().userData.currentMode == DataSave.DEVICE_AUDIO_AM) {
            binding.modeAm.setChecked(true);
            binding.fmTitle.setText(R.string.fm_title_am);
            binding.fmUnit.setText("KHz");
            binding.lbFmPro.setMaxValue(28600);
        }
    }

    private BroadcastReceiver fmBroad = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "DEVICE_PLAY_STATUS":
                    ScancochipMsg msg = (ScancochipMsg) intent.getSerializableExtra("DEVICE_PLAY_STATUS");
                    int[] data = (int[]) msg.getObj();
                    // At least two values are needed; data[0] is checked against the radio modes 3
                    // and 17, and data[1] == 0 means playing.
                    if (data.length < 2)
                        return;
                    if (data[0] == DataSave.DEVICE_AUDIO_FM || data[0] == DataSave.DEVICE_AUDIO_AM) {
                        if (data[1] == 0)
                            setPlayBtnSkin(0);
                        else {
                            setPlayBtnSkin(1);
                        }
                    }
                    break;
                case "DEVICE_WORK_MODE":
                    ScancochipMsg msg2 = (ScancochipMsg) intent.getSerializableExtra("DEVICE_WORK_MODE");
                    int[] data2 = (int[]) msg2.getObj();
                    // In a radio mode, the current frequency is requested. The reply arrives as
                    // DEVICE_FM_CURRENT_FREQ.
                    if (data2[0] == DataSave.DEVICE_AUDIO_FM || data2[0] == DataSave.DEVICE_AUDIO_AM) {
                        fmCtrl.getCurrPonit();
                    }
                    refreshMode();
                    break;
                case "DEVICE_FM_CURRENT_FREQ":
                    ScancochipMsg msg3 = (ScancochipMsg) intent.getSerializableExtra("DEVICE_FM_CURRENT_FREQ");
                    // refreshMode runs first, so the frequency is applied with the ruler range and
                    // checked button of the current mode.
                    refreshMode();
                    if (AppContent.getInstance().userData.currentMode == DataSave.DEVICE_AUDIO_FM) {
                        // The FM payload is in hundredths of a MHz: 8750 becomes 87.5. The payload
                        // must be a Float object for this cast to succeed.
                        AppContent.getInstance().userData.currentFmPoint = ((float) msg3.getObj()) / 100;
                        Log.e("TAG", "收到电台频点:" + AppContent.getInstance().userData.currentFmPoint);
                        if (null != binding) {
                            setFmFrqValue(AppContent.getInstance().userData.currentFmPoint);
                            binding.lbFmPro.setCurrentValue(fmPoint2Ruler(AppContent.getInstance().userData.currentFmPoint));
                        }
                    } else if (AppContent.getInstance().userData.currentMode == DataSave.DEVICE_AUDIO_AM) {
                        // The AM payload is used as it is, in KHz.
                        AppContent.getInstance().userData.currentAmPoint = (float) msg3.getObj();
                        Log.e("TAG", "收到AM电台频点:" + AppContent.getInstance().userData.currentAmPoint);
                        if (null != binding) {
                            setFmFrqValue(AppContent.getInstance().userData.currentAmPoint);
                            binding.lbFmPro.setCurrentValue(amPoint2Ruler(AppContent.getInstance().userData.currentAmPoint));
                        }
                    }
                    break;
                case "DEVICE_FM_SEARCH":
                    ScancochipMsg msg4 = (ScancochipMsg) intent.getSerializableExtra("DEVICE_FM_SEARCH");
                    // A value of 1 means the search has started. Any other value means it has
                    // ended.
                    if ((int) msg4.getObj() == 1) {
                        AppContent.getInstance().userData.fmList.clear();
                        // The dialog and its timeout are set up once per search, so repeated start
                        // broadcasts while it is showing do not post extra timeouts.
                        if (!searchDialog.isShowing()) {
                            searchDialog.setMessage(getResources().getString(R.string.fm_scanning_tips));
                            searchDialog.show();
                            handler.sendEmptyMessageDelayed(0, 60000);
                        }
                    } else {
                        // Dismissing the dialog also removes the pending timeout through the
                        // dismiss listener. getCurrPonit then re-reads the frequency the device
                        // settled on.
                        searchDialog.dismiss();
                        fmCtrl.getCurrPonit();
                    }
                    break;
                case "DEVICE_MODE_ONLINE":
                    ScancochipMsg msg5 = (ScancochipMsg) intent.getSerializableExtra("DEVICE_MODE_ONLINE");
                    int[] data5 = (int[]) msg5.getObj();
                    // [3] is the AM flag, as the service reads it. Shorter arrays keep the previous
                    // AM-online flag, but visibility is still recomputed.
                    if (data5 != null && data5.length >= 4) {
                        AppContent.getInstance().userData.isAmOnline = data5[3] == 1;
                    }
                    binding.fmModeGroup.setVisibility((AppContent.getInstance().userData.currentMode == DataSave.DEVICE_AUDIO_AM || AppContent.getInstance().userData.isAmOnline) ? View.VISIBLE : View.INVISIBLE);
                    break;
            }
        }
    };
}
