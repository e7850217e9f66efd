/*
 * Shows a four-column grid of EQ presets plus a custom entry, and eight vertical sliders for the
 * eight band values. The grid position (currentPress, 0 to 6, where 6 is custom) is kept apart
 * from the unit's mode code in userData.currentEqMode (0x00 to 0x05, or 0xFF for custom), and the
 * code maps between the two in both directions. Tapping a preset loads its curve into the sliders
 * and sends the mode. Dragging a slider switches to custom, and on release the whole curve is sent
 * and saved. A local broadcast from the unit updates the shared mode and custom data and then
 * re-syncs the screen.
 */
package com.cyleto.syx_car.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyleto.library.SCCControler;
import com.cyleto.library.bean.ScancochipMsg;
import com.cyleto.library.business.SCCEqCtrl;
import com.cyleto.syx_car.R;
import com.cyleto.syx_car.adapter.CommonAdapter;
import com.cyleto.syx_car.adapter.MultiItemCommonAdapter;
import com.cyleto.syx_car.adapter.MultiItemTypeSupport;
import com.cyleto.syx_car.adapter.ViewHolder;
import com.cyleto.syx_car.base.AppContent;
import com.cyleto.syx_car.base.BaseFragment;
import com.cyleto.syx_car.databinding.LbEqEquilizerBinding;
import com.cyleto.syx_car.datactrl.DataSave;
import com.cyleto.syx_car.entity.CoustomEquilizerModle;
import com.cyleto.syx_car.view.VerticalSeekBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EqEquilizerFragment extends BaseFragment implements View.OnClickListener, VerticalSeekBar.OnSeekBarChangeListener {

    private LbEqEquilizerBinding equilizerBinding;
    private CommonAdapter adapter;
    /**
     * Index i holds the slider for band i; initView registers each slider's listener with that
     * same index.
     */
    private List<VerticalSeekBar> seekBars = new ArrayList<>();
    /**
     * Always eight band values. getEqProgressData replaces the array and the slider callbacks edit
     * it in place.
     */
    private int[] seekValues = new int[8];
    /**
     * Created in initView and used to send both preset modes and custom curves.
     */
    private SCCEqCtrl eqController;
    private LocalBroadcastManager localManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        equilizerBinding = DataBindingUtil.inflate(inflater, R.layout.lb_eq_equilizer, container, false);
        initView();
        return equilizerBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the sliders and highlight on each resume, so the screen follows the mode
        // currently stored in userData.
        initSeekValues();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        localManager.unregisterReceiver(mReceiver);
    }

    /**
     * Maps the unit's mode code to a grid position; for example, mode 0x04 gives position 2 and
     * 0xFF gives 6. A code not listed leaves currentPress at its previous value.
     */
    private void initSeekValues() {
        switch (AppContent.getInstance().userData.currentEqMode) {
            case 0x00:
                currentPress = 0;
                break;
            case 0x01:
                currentPress = 3;
                break;
            case 0x02:
                currentPress = 4;
                break;
            case 0x03:
                currentPress = 5;
                break;
            case 0x04:
                currentPress = 2;
                break;
            case 0x05:
                currentPress = 1;
                break;
            case 0xFF:
                currentPress = 6;
                break;
        }
        // For positions 0 to 6 the array has eight entries, so the loop below can index all eight
        // sliders.
        seekValues = getEqProgressData(currentPress);
        for (int i = 0; i < 8; i++)
            seekBars.get(i).setProgress(seekValues[i]);
        // Redraws the grid so the highlighted cell matches the new currentPress.
        adapter.notifyDataSetChanged();
    }

    /**
     * Takes a grid position, not a mode code. Presets are cloned so that slider edits to
     * seekValues never change the shared DataSave arrays. Any type outside 0 to 6 returns null.
     */
    private int[] getEqProgressData(int type) {
        int[] equalizer = null;
        switch (type) {
            case 0x00: //平直
                equalizer = DataSave.EQ_NORMAL.clone();
                break;
            case 0x01: //山村
                equalizer = DataSave.EQ_VILLAGE.clone();
                break;
            case 0x02: //古典
                equalizer = DataSave.EQ_CLASICAL.clone();
                break;
            case 0x03:  //流行
                equalizer = DataSave.EQ_POP.clone();
                break;
            case 0x04: //摇滚
                equalizer = DataSave.EQ_ROCK.clone();
                break;
            case 0x05:  //爵士
                equalizer = DataSave.EQ_JAZZ.clone();
                break;
            // The custom entry shows the unit's curve while the unit is in custom mode; else the
            // eight bands saved under "coustom1" by saveBtnPress, as keys seek1 to seek8. If
            // nothing has been saved, it falls back to the flat preset.
            case 0x06:  //自定义
                equalizer = new int[8];
                JSONObject coustomObj = JSON.parseObject(AppContent.getInstance().getString("coustom1"));
                if (null != coustomObj) {
                    for (int i = 0; i < 8; i++) {
                        // Each stored value is read as a string and parsed, so all eight keys must
                        // be present and numeric.
                        equalizer[i] = Integer.parseInt(coustomObj.getString("seek" + (i + 1)));
                    }
                } else {
                    equalizer = DataSave.EQ_NORMAL.clone();
                }
                if (AppContent.getInstance().userData.currentEqMode == 0xFF)
                    equalizer = AppContent.getInstance().userData.eqCoustomData.clone();
                break;
            default:
                break;
        }
        return equalizer;
    }

    /**
     * Runs once per view. It creates the controller and registers the receiver before the adapter
     * and sliders exist. onResume then relies on the adapter and all eight sliders being in place.
     */
    private void initView() {
        eqController = SCCControler.getInstance().setDeviceCtrl(new SCCEqCtrl());
        localManager = LocalBroadcastManager.getInstance(getActivity());
        // LocalBroadcastManager.getInstance returns one process-wide instance, so unregistering
        // through localManager in onDestroyView removes this same registration.
        LocalBroadcastManager.getInstance(AppContent.getInstance()).registerReceiver(mReceiver, makeFilter());
        // Every item uses view type 0 and the same item layout.
        adapter = new MultiItemCommonAdapter<Map<String, Object>>(getActivity(), creatData(), new MultiItemTypeSupport<Map<String, Object>>() {
            @Override
            public int getItemViewType(int postion, Map<String, Object> stringObjectMap) {
                return 0;
            }

            @Override
            public int getLayoutId(int itemType) {
                return R.layout.lb_equilizer_item;
            }
        }) {
            @Override
            public void convert(ViewHolder holder, Map<String, Object> stringObjectMap, int position) {
                holder.setText(R.id.lb_eq_item_tv, stringObjectMap.get("text").toString());
                // Only the cell at currentPress gets the "imgch" icon and the selected text color;
                // every other cell gets "img" and white.
                if (currentPress == position) {
                    holder.setImageResource(R.id.lb_eq_item_img, (Integer) stringObjectMap.get("imgch"));
                    holder.setTextColor(R.id.lb_eq_item_tv, getResources().getColor(R.color.eq_selected_text));
                } else {
                    holder.setImageResource(R.id.lb_eq_item_img, (Integer) stringObjectMap.get("img"));
                    holder.setTextColor(R.id.lb_eq_item_tv, getResources().getColor(R.color.white));
                }
                holder.setOnClickListener(R.id.lb_eq_item_ly, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The sliders are loaded before currentPress changes. For position 6 the
                        // custom values of getEqProgressData end up in seekValues, and sendSeekValues
                        // then pushes them.
                        seekValues = getEqProgressData(position);
                        for (int i = 0; i < 8; i++)
                            seekBars.get(i).setProgress(seekValues[i]);
                        currentPress = position;
                        // Reverse of the mapping in initSeekValues; for example, position 2 gives
                        // mode 0x04. Position 6 leaves type at 0x00, but that branch never uses
                        // it.
                        int type = 0x00;
                        switch (currentPress) {
                            case 0:
                                type = 0x00;
                                break;
                            case 1:
                                type = 0x05;
                                break;
                            case 2:
                                type = 0x04;
                                break;
                            case 3:
                                type = 0x01;
                                break;
                            case 4:
                                type = 0x02;
                                break;
                            case 5:
                                type = 0x03;
                                break;
                        }
                        // A preset only sends its mode code to the unit. Custom instead sends the
                        // eight slider values and stores 0xff as the mode.
                        if (currentPress != 6) {
                            eqController.setEqMode(type);
                            AppContent.getInstance().userData.currentEqMode = type;
                        } else {
                            AppContent.getInstance().userData.currentEqMode = 0xff;
                            sendSeekValues();
                        }
                        // Refreshes the whole grid so the old cell loses its highlight and the
                        // tapped one gains it.
                        notifyDataSetChanged();
                    }
                });
            }
        };
        equilizerBinding.lbEquilizerList.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        equilizerBinding.lbEquilizerList.setAdapter(adapter);
        seekBars.clear();
        seekBars.add(equilizerBinding.eqSeekbar1);
        seekBars.add(equilizerBinding.eqSeekbar2);
        seekBars.add(equilizerBinding.eqSeekbar3);
        seekBars.add(equilizerBinding.eqSeekbar4);
        seekBars.add(equilizerBinding.eqSeekbar5);
        seekBars.add(equilizerBinding.eqSeekbar6);
        seekBars.add(equilizerBinding.eqSeekbar7);
        seekBars.add(equilizerBinding.eqSeekbar8);
        // Passing i lets onProgressChanged write the value straight into seekValues[i].
        for (int i = 0; i < seekBars.size(); i++)
            seekBars.get(i).setOnSeekBarChangeListener(this, i);
    }

    /**
     * Builds one map per entry of the text array, holding its label and its normal and selected
     * icons. An index missing from an icon array yields resource id 0.
     */
    private ArrayList<Map<String, Object>> creatData() {
        ArrayList<Map<String, Object>> dataS = new ArrayList<>();
        Map<String, Object> mData = null;
        String[] conts = getResources().getStringArray(R.array.lb_equilizer_tv_daytime);
        TypedArray imgs = getResources().obtainTypedArray(R.array.lb_equilizer_img_daytime);
        TypedArray imgs_ch = getResources().obtainTypedArray(R.array.lb_equilizer_img_ch);
        for (int i = 0; i < conts.length; i++) {
            mData = new HashMap<String, Object>();
            mData.put("text", conts[i]);
            mData.put("img", imgs.getResourceId(i, 0));
            mData.put("imgch", imgs_ch.getResourceId(i, 0));
            dataS.add(mData);
        }
        // The typed arrays are released once their ids have been copied into the maps.
        imgs.recycle();
        imgs_ch.recycle();
        return dataS;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * 均衡调节点击保存接口，保存数据
     */
    private void saveBtnPress(int[] seekValue) {
        // Needs at least eight values. The model's name is the storage key and its string form is
        // the stored value.
        CoustomEquilizerModle cmodle = new CoustomEquilizerModle("coustom1",
                seekValue[0],
                seekValue[1],
                seekValue[2],
                seekValue[3],
                seekValue[4],
                seekValue[5],
                seekValue[6],
                seekValue[7]);
        Log.e("TAGB", "saveBtnPress: " + cmodle.toString());
        AppContent.getInstance().saveData(cmodle.getName(), cmodle.toString());
    }

    /**
     * Reacts only to "DEVICE_EQ_MODE", the single action in makeFilter.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "DEVICE_EQ_MODE": {
                    ScancochipMsg msg = (ScancochipMsg) intent.getSerializableExtra("DEVICE_EQ_MODE");
                    // The payload is expected to be an int array, as the cast requires.
                    int[] data = (int[]) msg.getObj();
                    // data[0] is the mode code. For custom (0xFF), the band values follow from
                    // data[1], so data must hold eqCoustomData.length + 1 entries.
                    AppContent.getInstance().userData.currentEqMode = data[0];
                    if (data[0] == 0xFF)
                        for (int i = 0; i < AppContent.getInstance().userData.eqCoustomData.length; i++)
                            AppContent.getInstance().userData.eqCoustomData[i] = data[i + 1];
                    // Re-syncs the highlighted preset and the sliders with the mode just received.
                    initSeekValues();
                }
                break;
            }
        }
    };
    /**
     * Selected grid position, starting at 0. It is set by initSeekValues, grid taps and slider
     * drags.
     */
    private int currentPress = 0;

    private IntentFilter makeFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("DEVICE_EQ_MODE");
        return intentFilter;
    }

    /**
     * Switches the screen to custom on the first drag only. Later drags while already on position
     * 6 skip the redraw.
     */
    private void notifySeekValuesChange() {
        if (currentPress != 6) {
            currentPress = 6;
            AppContent.getInstance().userData.currentEqMode = 0xff;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean fromUser, int postions) {
        // Only user drags count, so setProgress calls from initSeekValues or a preset tap never
        // force custom mode.
        if (fromUser) {
            seekValues[postions] = progress;
            notifySeekValuesChange();
        }
    }

    @Override
    public void onStopTrackingTouch(int progress, int position) {
        sendSeekValues();
        saveBtnPress(seekValues);
        Log.e("TAG", "onStopTrackingTouch: ");
    }

    private void sendSeekValues() {
        eqController.setCustomEqMode(seekValues);
    }
}
