/*
 * Builds a RecyclerView of search results and repaints it whenever the unit reports radio state.
 * initView chooses the result list once and sets up each row. Each row shows its point and a flag
 * gif when it is the playing one, and a tap sends that point to the unit and then queries the
 * current point. fmBroad, registered from onCreateView until onDestroyView, updates the stored FM
 * or AM point on DEVICE_FM_CURRENT_FREQ and then rebinds the adapter to the current band's list.
 * The fragment keeps no station state of its own; everything it draws is read from AppContent's
 * shared userData at bind time.
 */
package com.cyleto.syx_car.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.cyleto.library.SCCControler;
import com.cyleto.library.bean.ScancochipMsg;
import com.cyleto.library.business.SCCFmCtrl;
import com.cyleto.syx_car.R;
import com.cyleto.syx_car.adapter.CommonAdapter;
import com.cyleto.syx_car.adapter.ViewHolder;
import com.cyleto.syx_car.base.AppContent;
import com.cyleto.syx_car.base.BaseFragment;
import com.cyleto.syx_car.databinding.FragmentFmListBinding;
import com.cyleto.syx_car.datactrl.DataSave;
import com.cyleto.syx_car.entity.FmSearchMode;
import com.cyleto.syx_car.util.RecycleViewLineDivider;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * Lists the stations found by searching the current band and highlights the entry whose point
 * equals the band's last reported point. Mode 3 selects fmList and every other mode selects amList.
 */
public class FmSearchListFragment extends BaseFragment {
    FragmentFmListBinding binding;
    CommonAdapter<FmSearchMode> adapter;
    private LocalBroadcastManager localManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_fm_list, container, false);
        // The adapter must exist before fmBroad is registered, because onReceive calls
        // adapter.setData.
        initView();
        localManager = LocalBroadcastManager.getInstance(getActivity());
        // The receiver stays registered from view creation until onDestroyView, so updates can
        // arrive while the view is off screen.
        localManager.registerReceiver(fmBroad, makeFilter());
        return binding.getRoot();
    }
    /**
     * Six actions are accepted; each one causes a full list refresh, and only
     * DEVICE_FM_CURRENT_FREQ also updates a stored point.
     */
    private IntentFilter makeFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("DEVICE_FM_CUR_CH");// 电台当前频道号
        intentFilter.addAction("DEVICE_FM_CURRENT_FREQ");// 电台当前频点
        intentFilter.addAction("DEVICE_FM_TOTAL_CH");// 电台当前有效总频道数
        intentFilter.addAction("DEVICE_FM_SEARCH");// 电台搜索频道
        intentFilter.addAction("DEVICE_MUTE_STATUS");// 静音状态
        intentFilter.addAction("DEVICE_PLAY_STATUS");// 播放状态
        return intentFilter;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The same localManager that registered fmBroad removes it, so no further refreshes reach
        // the adapter of a destroyed view.
        localManager.unregisterReceiver(fmBroad);
    }

    private void initView() {
        binding.fmList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The list is captured once at creation; fmBroad replaces it later if the mode has
        // changed.
        List<FmSearchMode> searchModes = AppContent.getInstance().userData.currentMode == DataSave.DEVICE_AUDIO_FM ? AppContent.getInstance().userData.fmList : AppContent.getInstance().userData.amList;
        adapter = new CommonAdapter<FmSearchMode>(getActivity(), R.layout.lb_fm_fav_item, searchModes) {
            @Override
            public void convert(ViewHolder holder, final FmSearchMode mode, int position) {
                GifImageView gifImageView = holder.getView(R.id.lb_fm_list_item_img);
                // The label is the point alone with no unit, so a point of 87.5f shows as "87.5".
                holder.setText(R.id.lb_fm_list_item_tv, String.valueOf(mode.getPoint()));
                // Exact float equality with the current band's point, on the scale of getPoint().
                // The receiver divides the reported FM value by 100 to keep it there.
                if ((AppContent.getInstance().userData.currentMode == DataSave.DEVICE_AUDIO_FM ? AppContent.getInstance().userData.currentFmPoint : AppContent.getInstance().userData.currentAmPoint) == mode.getPoint()) {
                    holder.setTextColor(R.id.lb_fm_list_item_tv, getmColor(R.color.select_play_item));
                    gifImageView.setVisibility(View.VISIBLE);
                    gifImageView.setImageResource(R.drawable.lb_music_item_flag);
                } else {
                    holder.setTextColor(R.id.lb_fm_list_item_tv, getmColor(R.color.white));
                    // INVISIBLE keeps the flag's layout space, so unhighlighted rows line up with
                    // the highlighted one.
                    gifImageView.setVisibility(View.INVISIBLE);
                }
                // The listener is rebound on each convert because ViewHolders are reused, and it
                // must send the point of the row now shown.
                holder.setOnClickListener(R.id.lb_fm_fav_item_ly, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The band is read when the row is tapped, so a mode change after binding
                        // still sends to the right setter.
                        if (AppContent.getInstance().userData.currentMode == DataSave.DEVICE_AUDIO_FM) {
                            SCCControler.getInstance().setDeviceCtrl(new SCCFmCtrl()).setCurrPoint(mode.getPoint());
                        } else {
                            SCCControler.getInstance().setDeviceCtrl(new SCCFmCtrl()).setCurrentAmPoint(mode.getPoint());
                        }
                        // The query follows the set. The list is not repainted here; the highlight
                        // changes only once the receiver stores a new point.
                        SCCControler.getInstance().setDeviceCtrl(new SCCFmCtrl()).getCurrPonit();
                    }
                });
            }
        };
        binding.fmList.setAdapter(adapter);
        // The decoration is added to a RecyclerView inflated in this call, so it is added once per
        // view.
        binding.fmList.addItemDecoration(new RecycleViewLineDivider(getActivity(),
                LinearLayoutManager.VERTICAL));
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    /**
     * This runs on the main thread via LocalBroadcastManager, so adapter calls need no thread hop.
     */
    private BroadcastReceiver fmBroad = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "DEVICE_FM_CURRENT_FREQ"://电台当前频点
                    final ScancochipMsg scancochipMsg = (ScancochipMsg) intent.getSerializableExtra("DEVICE_FM_CURRENT_FREQ");
                    // 模式 3: FM, 17: AM
                    if (AppContent.getInstance().userData.currentMode == DataSave.DEVICE_AUDIO_FM) {
                        // The float cast happens first, so dividing by 100 keeps the fraction: a
                        // value of 9870 is stored as 98.7.
                        AppContent.getInstance().userData.currentFmPoint = (float) scancochipMsg.getObj() / 100;
                        Log.e("TAG", "收到电台频点:" + AppContent.getInstance().userData.currentFmPoint);
                    } else if (AppContent.getInstance().userData.currentMode == DataSave.DEVICE_AUDIO_AM) {
                        // The AM value is kept as reported. For a mode that is neither FM nor AM,
                        // no point is stored, yet the refresh below still shows amList.
                        AppContent.getInstance().userData.currentAmPoint = (float) scancochipMsg.getObj();
                    }
                    break;
            }
            // setData is chosen by the current mode, so the list follows a band switch made after
            // the view was created.
            if (AppContent.getInstance().userData.currentMode == DataSave.DEVICE_AUDIO_FM) {
                adapter.setData(AppContent.getInstance().userData.fmList);
            } else {
                adapter.setData(AppContent.getInstance().userData.amList);
            }
            // A full rebind repaints both the old and the new highlighted rows.
            adapter.notifyDataSetChanged();
        }
    };
}
