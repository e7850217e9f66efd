/*
 * Lamp-strip color screen. The color comes from preset buttons or the color reel, brightness from
 * a vertical seek bar, and there is an on/off switch plus scene buttons. Each color choice is
 * written into AppContent userData.rgbsColor. sendRGB then scales it by the brightness ratio,
 * sends it through SCCLampCtrl, saves degree, colors and brightness to storage, and turns the
 * switch on if it was off. initView restores the saved values from storage, and onResume copies
 * userData back into the views. An EventBus COLOR_LAMP_MODE_ACTION message resends the color, but
 * only while the lamp switch in userData is on.
 */
package com.cyleto.syx_car.activity;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.cyleto.library.SCCControler;
import com.cyleto.library.business.SCCLampCtrl;
import com.cyleto.syx_car.R;
import com.cyleto.syx_car.adapter.CommonAdapterV2;
import com.cyleto.syx_car.base.ActivityBase;
import com.cyleto.syx_car.base.AppContent;
import com.cyleto.syx_car.databinding.LbColorFragmentBinding;
import com.cyleto.syx_car.databinding.LightColorBtnListItemBinding;
import com.cyleto.syx_car.eventbusentity.EventMessage;
import com.cyleto.syx_car.view.ColorReelView;
import com.cyleto.syx_car.view.VerticalSeekBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ColorLampActivity extends ActivityBase{
    private LbColorFragmentBinding binding;

    private SCCLampCtrl lampController;

    /**
     * RGB按钮颜色
     */
    private final int[][] rgbBtn = {
            {255, 0, 0},
            {0, 255, 0},
            {0, 0, 255},
            {0, 255, 255},
            {173, 69, 131},
            {255, 255, 0},
    };
    /**
     * 上次发送RGB的时间
     */
    private long timeStamp = 0;
    /**
     * 发送RGB的最小间隔(毫秒)
     */
    private static final int SEND_RGB_DELAY = 200;
    /**
     * 灯带模式索引
     */
    int sceneIndex = -1;
    /**
     * 灯带按钮索引
     */
    int colorIndex;
    /**
     * 场景适配器
     */
    CommonAdapterV2<Map<String, Object>, LightColorBtnListItemBinding> sceneAdapter;
    /**
     * 颜色适配器
     */
    CommonAdapterV2<Map<String, Object>, LightColorBtnListItemBinding> colorAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.lb_color_fragment);
        initView();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs every time the screen comes to the front, so the switch, seek bar and reel reflect
        // the current userData values.
        recoveryState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void useLampMessage(EventMessage message) {
        switch (message.getAction()) {
            case "COLOR_LAMP_MODE_ACTION":
                // This early return matters because sendRGB ends in openLightSw; without it, an
                // incoming message would turn a switched-off lamp back on.
                if (!AppContent.getInstance().userData.lampSw) {
                    return;
                }
                sendRGB();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        home_menu = findViewById(R.id.home_menu);
        home_menu.setOnClickListener(MenuListener);

        eq_menu = findViewById(R.id.eq_menu);
        eq_menu.setOnClickListener(MenuListener);

        lamp_menu = findViewById(R.id.lamp_menu);
        lamp_menu.setOnClickListener(MenuListener);

        //灯带控制器
        lampController = SCCControler.getInstance().setDeviceCtrl(new SCCLampCtrl());
        /**
         * 场景适配器
         */
        sceneAdapter = new CommonAdapterV2<Map<String, Object>, LightColorBtnListItemBinding>(this, R.layout.light_color_btn_list_item, fillSceneData()) {
            @Override
            public void convert(LightColorBtnListItemBinding binding, Map<String, Object> item, final int position) {
                // The selected scene shows its selected icon and text color #07cbcb; all others
                // show the normal icon and white text.
                if (sceneIndex == position) {
                    binding.lightColorBtnListItemIcon.setImageResource((Integer) item.get("selected"));
                    binding.lightColorBtnListItemTv.setTextColor(Color.parseColor("#07cbcb"));
                } else {
                    binding.lightColorBtnListItemIcon.setImageResource((Integer) item.get("normal"));
                    binding.lightColorBtnListItemTv.setTextColor(Color.parseColor("#ffffff"));
                }
                binding.lightColorBtnListItemTv.setText((String) item.get("text"));
                binding.lightColorBtnListItemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping toggles the selection. For example, with nothing selected a tap
                        // on position 2 sets sceneIndex 2 and sends setScene(3, 0); a second tap
                        // sets -1 and sends setScene(0, 0).
                        if (position == sceneIndex) {
                            sceneIndex = -1;
                        } else {
                            sceneIndex = position;
                        }
                        sceneAdapter.notifyDataSetChanged();
                        // A new SCCLampCtrl is passed to setDeviceCtrl on each tap rather than
                        // reusing lampController.
                        SCCControler.getInstance().setDeviceCtrl(new SCCLampCtrl()).setScene(sceneIndex + 1,0);
                    }
                });
            }
        };

        /**
         * 颜色适配器
         */
        colorAdapter = new CommonAdapterV2<Map<String, Object>, LightColorBtnListItemBinding>(this, R.layout.light_color_btn_list_item, fillColorsData()) {
            @Override
            public void convert(LightColorBtnListItemBinding binding, Map<String, Object> item, final int position) {
                if (colorIndex == position) {
                    binding.lightColorBtnListItemIcon.setImageResource((Integer) item.get("selected"));
                } else {
                    binding.lightColorBtnListItemIcon.setImageResource((Integer) item.get("normal"));
                }
                binding.lightColorBtnListItemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The list is redrawn only when the selection changes, but the color is
                        // copied and sent even when the already selected button is tapped again.
                        if (colorIndex != position) {
                            colorIndex = position;
                            colorAdapter.notifyDataSetChanged();
                        }
                        for (int i = 0; i < 3; i++) {
                            AppContent.getInstance().userData.rgbsColor[i] = rgbBtn[position][i];
                        }
                        sendRGB();
                    }
                });
            }
        };
        binding.lightSceneBtnList.setAdapter(sceneAdapter);
        binding.lightColorBtnList.setAdapter(colorAdapter);
        //设置RecyclerView的布局管理器,并设置管理器类型(此处是gridView)
        GridLayoutManager sceneManager = new GridLayoutManager(this, binding.lightSceneBtnList.getAdapter().getItemCount()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        GridLayoutManager colorManager = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        binding.lightSceneBtnList.setLayoutManager(sceneManager);
        binding.lightColorBtnList.setLayoutManager(colorManager);
        binding.lbColorPicker.setCallBack(new ColorReelView.ColorCallBack() {
            @Override
            public void getColor(int color, int r, int g, int b) {
                AppContent.getInstance().userData.rgbsColor[0] = r;
                AppContent.getInstance().userData.rgbsColor[1] = g;
                AppContent.getInstance().userData.rgbsColor[2] = b;
                // Every drag callback stores the color, but a command is sent only when more than
                // SEND_RGB_DELAY ms have passed since the last send; finger-up sends the last one.
                if (System.currentTimeMillis() - timeStamp > SEND_RGB_DELAY) {
                    timeStamp = System.currentTimeMillis();
                    sendRGB();
                }
            }

            @Override
            public void fingerUpSaveDegrees(float degrees) {
                // The reel angle is stored only on finger-up; the sendRGB call that follows saves
                // it along with the color.
                AppContent.getInstance().userData.degree = degrees;
                sendRGB();
            }
        });
        binding.lbColorSw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time the click listener runs, isChecked already reflects the new state.
                // Switching on also resends the stored color; switching off sends only the switch
                // command.
                if (binding.lbColorSw.isChecked()) {
                    lampController.setLightSwitch(1,0);
                    sendRGB();
                } else {
                    lampController.setLightSwitch(0,0);
                }
                AppContent.getInstance().userData.lampSw = binding.lbColorSw.isChecked();
            }
        });


        binding.lbLampBrightSeekbar.setOnSeekBarChangeListener(new VerticalSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean fromUser, int position) {
                // Only user drags send, so setProgress calls made in initView and recoveryState do
                // not. sendRGB reads the live progress, but userData.light, which saveColorState
                // stores, is updated only on touch-up.
                if (fromUser) {
                    sendRGB();
                }
            }

            @Override
            public void onStopTrackingTouch(int progress, int position) {
                AppContent.getInstance().userData.light= binding.lbLampBrightSeekbar.getProgress();
                sendRGB();
            }
        });
        // Falls back to 127 when no brightness has been saved.
        AppContent.getInstance().userData.light = AppContent.getInstance().getInt("LAMP_LIGHT", 127);
        binding.lbLampBrightSeekbar.setProgress(AppContent.getInstance().userData.light);

        AppContent.getInstance().userData.degree = AppContent.getInstance().getFloat("COLOR_DEGREE");
        binding.lbColorPicker.setDegree(AppContent.getInstance().userData.degree);
        // COLOR_RGBS holds the JSON array string written by saveColorState. If it is missing, the
        // current rgbsColor values are kept; otherwise each element is parsed as a float into the
        // matching index.
        JSONArray rgbsColorJson = JSONArray.parseArray(AppContent.getInstance().getString("COLOR_RGBS"));
        if (rgbsColorJson != null && !rgbsColorJson.isEmpty()) {
            for (int i = 0; i < rgbsColorJson.size(); i++) {
                AppContent.getInstance().userData.rgbsColor[i] = Float.parseFloat(rgbsColorJson.get(i).toString());

            }
        }

        // lightSceneIndex 1 checks white, 2 checks auto, and anything else clears the group. This
        // runs before the change listener is attached, so restoring the check sends no scene
        // command.
        switch (AppContent.getInstance().userData.lightSceneIndex) {
            case 1:
                binding.lightSceneGroup.check(R.id.light_scene_group_white);
                break;
            case 2:
                binding.lightSceneGroup.check(R.id.light_scene_group_auto);
                break;
            default:
                binding.lightSceneGroup.clearCheck();
                break;
        }
        binding.lightSceneGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The white button stores and sends scene 1, and the auto button scene 2. Any
                // other id, including a cleared group, does nothing.
                switch (checkedId) {
                    case R.id.light_scene_group_white:
                        AppContent.getInstance().userData.lightSceneIndex = 1;
                        SCCControler.getInstance().setDeviceCtrl(new SCCLampCtrl()).setScene(1,0);
                        break;
                    case R.id.light_scene_group_auto:
                        AppContent.getInstance().userData.lightSceneIndex = 2;
                        SCCControler.getInstance().setDeviceCtrl(new SCCLampCtrl()).setScene(2,0);
                        break;
                    default:
                        break;
                }
            }
        });
    }
    /**
     * 发送RGB命令
     */
    private void sendRGB() {
        // Brightness is applied as a ratio of the seek bar's range. For example, progress 50 of
        // max 100 gives rate 0.5, so a stored {255, 0, 0} is sent as (127, 0, 0) after the int
        // cast truncates 127.5.
        float rate = (float) binding.lbLampBrightSeekbar.getProgress() /
                (float) binding.lbLampBrightSeekbar.getMax();
        if (lampController != null) {
            // The two trailing channel values are always sent as 0 from this screen.
            lampController.setRgbwVal((int) (AppContent.getInstance().userData.rgbsColor[0] * rate),
                    (int) (AppContent.getInstance().userData.rgbsColor[1] * rate),
                    (int) (AppContent.getInstance().userData.rgbsColor[2] * rate), 0, 0);
        }
        // Every color send is also saved and forces the switch on, so callers need no separate
        // save or switch-on step.
        saveColorState();
        openLightSw();
    }

    /**
     * 打开灯
     */
    private void openLightSw() {
        // setChecked does not fire the switch's click listener, so the switch-on command is sent
        // here, as a tap on the switch sends it.
        if (!binding.lbColorSw.isChecked()) {
            binding.lbColorSw.setChecked(true);
            lampController.setLightSwitch(1,0);
            AppContent.getInstance().userData.lampSw = binding.lbColorSw.isChecked();
        }
    }
    /**
     * 保存多彩模式下的颜色状态
     */
    private void saveColorState() {
        AppContent.getInstance().saveData("COLOR_DEGREE", AppContent.getInstance().userData.degree);
        // Arrays.toString gives a bracketed, comma-separated list that parses as a JSON array. Its
        // JSON string is what initView parses back from COLOR_RGBS.
        JSONArray jsonArray = JSONArray.parseArray(Arrays.toString(AppContent.getInstance().userData.rgbsColor));
        AppContent.getInstance().saveData("COLOR_RGBS", jsonArray.toJSONString());
        AppContent.getInstance().saveData("LAMP_LIGHT", AppContent.getInstance().userData.light);
    }
    /**
     * 从保存的配置中恢复界面
     */
    private void recoveryState() {

        // Guards against onResume running before the binding is set, in which case nothing is
        // restored.
        if (binding == null) {
            return;
        }
        if (binding.lbColorSw != null) {
            binding.lbColorSw.setChecked(AppContent.getInstance().userData.lampSw);
        }
        if (binding.lbLampBrightSeekbar != null) {
            binding.lbLampBrightSeekbar.setProgress(AppContent.getInstance().userData.light);
        }
        if (binding.lbColorPicker != null) {
            binding.lbColorPicker.setDegree(AppContent.getInstance().userData.degree);
        }
    }

    /**
     * The normal and selected icon arrays are paired by index. The loop length comes from the
     * normal array, so the selected array needs at least as many entries. Both TypedArrays are
     * recycled after reading.
     */
    private List<Map<String, Object>> fillColorsData() {
        List<Map<String, Object>> list = new ArrayList<>();

        TypedArray ta = getResources().obtainTypedArray(R.array.fragment_light_colors_images);
        TypedArray sta = getResources().obtainTypedArray(R.array.fragment_light_colors_selected_images);
        for (int i = 0; i < ta.length(); i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("normal", ta.getResourceId(i, 0));
            map.put("selected", sta.getResourceId(i, 0));

            list.add(map);
        }
        ta.recycle();
        sta.recycle();
        return list;
    }

    /**
     * Scene texts, normal icons and selected icons are paired by index, with the count taken from
     * the normal icon array.
     */
    private List<Map<String, Object>> fillSceneData() {
        List<Map<String, Object>> list = new ArrayList<>();

        String[] texts = getResources().getStringArray(R.array.fragment_light_scene_texts);
        TypedArray ta = getResources().obtainTypedArray(R.array.fragment_light_scene_images);
        TypedArray sta = getResources().obtainTypedArray(R.array.fragment_light_scene_selected_images);
        for (int i = 0; i < ta.length(); i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("text", texts[i]);
            map.put("normal", ta.getResourceId(i, 0));
            map.put("selected", sta.getResourceId(i, 0));

            list.add(map);
        }
        ta.recycle();
        sta.recycle();
        return list;
    }
}
