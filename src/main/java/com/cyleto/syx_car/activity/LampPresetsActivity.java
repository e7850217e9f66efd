/*
 * Shows the lamp scene presets as a two-column grid with scrolling turned off, and keeps at most
 * one selected. creatData pairs each cell's normal and pressed image from two resource arrays, and
 * convert draws the selected cell with its pressed image. A tap on an unselected cell selects it
 * and sends an on command; a tap on the selected cell clears it and sends an off command. Position
 * 0 drives the sound-rhythm switch through SCCMusicCtrl, and every other position sends a lamp
 * scene through SCCLampCtrl. The open or closed state is saved under "sencestate", and mReceiver
 * reloads the selection from userData when DEVICE_LAMP_SCENE_MODE arrives.
 */
package com.cyleto.syx_car.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.collection.ArrayMap;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyleto.library.SCCControler;
import com.cyleto.library.business.SCCLampCtrl;
import com.cyleto.library.business.SCCMusicCtrl;
import com.cyleto.syx_car.R;
import com.cyleto.syx_car.adapter.CommonAdapter;
import com.cyleto.syx_car.adapter.StyleGridLayoutManager;
import com.cyleto.syx_car.adapter.ViewHolder;
import com.cyleto.syx_car.base.ActivityBase;
import com.cyleto.syx_car.base.AppContent;
import com.cyleto.syx_car.datactrl.ConstantDefine;
import com.cyleto.syx_car.util.ManageActivity;

import java.util.ArrayList;
import java.util.Map;

/**
 * Grid of lamp scenes. index is the selected position, with -1 meaning none. userData keeps the
 * unit's scene code (position + 1, 0 for none): it is read on start and written back in onStop.
 */
public class LampPresetsActivity extends ActivityBase {
    /**
     * Created once in initView and reused for every scene command.
     */
    private SCCLampCtrl lampController;
    private LocalBroadcastManager localManager;
    private RecyclerView secenList;
    private CommonAdapter adapter;
    private int index = -1;

    private IntentFilter makeFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("DEVICE_LAMP_SCENE_MODE");// 灯光场景模式
        return intentFilter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lamp_presets_layout);
        isOpenOneBackBtn = true;
        ManageActivity.addReceiver(this);
        ManageActivity.clearCls();
        ManageActivity.addCls(getClass());
        initView();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Saving in onStop stores the code whenever the screen leaves view: no selection (-1)
        // stores 0, and position 2 stores 3.
        AppContent.getInstance().userData.setSecenIndex(index + 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes mReceiver, which was registered in initView.
        localManager.unregisterReceiver(mReceiver);
    }

    private void initView() {
        lampController = SCCControler.getInstance().setDeviceCtrl(new SCCLampCtrl());
        localManager = LocalBroadcastManager.getInstance(this);
        localManager.registerReceiver(mReceiver, makeFilter());
        home_menu = findViewById(R.id.home_menu);
        home_menu.setOnClickListener(MenuListener);
        eq_menu = findViewById(R.id.eq_menu);
        eq_menu.setOnClickListener(MenuListener);
        lamp_menu = findViewById(R.id.lamp_menu);
        lamp_menu.setOnClickListener(MenuListener);
        // Restores the selection from the stored code: 0 gives -1 (no selection), and 3 gives
        // position 2.
        index = AppContent.getInstance().userData.getSecenIndex() - 1;
        secenList = findViewById(R.id.secen_list);
        adapter = new CommonAdapter(this, R.layout.secen_list_item, creatData()) {
            @Override
            public void convert(ViewHolder holder, final Object item, final int position) {
                Map<String, Object> map = (Map<String, Object>) item;
                // Only the cell at index gets the pressed image; with index -1 every cell shows
                // its normal image.
                if (index != position) {
                    holder.setImageResource(R.id.secen_list_item, (int) map.get("normal"));
                } else {
                    holder.setImageResource(R.id.secen_list_item, (int) map.get("press"));
                }
                holder.setOnClickListener(R.id.secen_list_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Both the tapped cell and the old selection are marked changed before
                        // index moves. Rebinding happens on a later layout pass, so both redraw
                        // with the new index. For example, with index 0 a tap on position 2
                        // repaints cells 2 and 0, sets index to 2 and sends setScene(3).
                        if (index != position) {
                            adapter.notifyItemChanged(position);
                            adapter.notifyItemChanged(index);
                            index = position;
                            // Position 0 is the rhythm switch rather than a scene, so it turns
                            // rhythm on instead of sending a scene code.
                            if (position == 0) {
                                SCCControler.getInstance().setDeviceCtrl(new SCCMusicCtrl()).setRhythState(true);//打开声响节奏
                            } else {
                                // The scene code is position + 1, the same offset stored in
                                // onStop.
                                lampController.setScene(position + 1);
                            }
                            AppContent.getInstance().saveData("sencestate", ConstantDefine.SENCE_OPEN);
                        } else {
                            // A tap on the selected cell clears it: index becomes -1, and the
                            // matching off command follows, setRhythState(false) for position 0 or
                            // setScene(0) otherwise.
                            adapter.notifyItemChanged(index);
                            index = -1;
                            if (position == 0) {
                                SCCControler.getInstance().setDeviceCtrl(new SCCMusicCtrl()).setRhythState(false);//关闭
                            } else {
                                lampController.setScene(0);//关闭
                            }
                            AppContent.getInstance().saveData("sencestate", ConstantDefine.SENCE_CLOSE);
                        }

                    }
                });
            }
        };
        StyleGridLayoutManager layoutManager = new StyleGridLayoutManager(this, 2);
        layoutManager.setScrollEnabled(false);
        secenList.setLayoutManager(layoutManager);
        secenList.setAdapter(adapter);
    }

    private ArrayList<Map<String, Object>> creatData() {
        ArrayList<Map<String, Object>> mlist = new ArrayList<>();
        // The two arrays are parallel: entry i of presets_normal and entry i of presets_press make
        // cell i. The cell count follows presets_normal, and a missing press entry yields resource
        // id 0.
        TypedArray normal = getResources().obtainTypedArray(R.array.presets_normal);
        TypedArray press = getResources().obtainTypedArray(R.array.presets_press);
        for (int i = 0; i < normal.length(); i++) {
            Map<String, Object> map = new ArrayMap<>();
            map.put("normal", normal.getResourceId(i, 0));
            map.put("press", press.getResourceId(i, 0));
            mlist.add(map);
        }
        // TypedArrays are recycled once their ids have been copied into the maps.
        normal.recycle();
        press.recycle();
        return mlist;
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "DEVICE_LAMP_SCENE_MODE"://灯光场景模式
                    // The selection is taken from the stored code, not from the intent, and then
                    // every cell is repainted.
                    index = AppContent.getInstance().userData.getSecenIndex() - 1;
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };
}
