/*
 * Lamp scene picker that shows eight colored swatches in a six-column grid. Each swatch's size
 * value is its column span, which sets the grid layout. Tapping a swatch marks it and sends scene
 * position + 1 through the lamp controller. The selection starts unmarked and is kept only in
 * sceneIndex, so it is not restored when the screen is recreated.
 */
package com.cyleto.syx_car.activity;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.cyleto.library.SCCControler;
import com.cyleto.library.business.SCCLampCtrl;
import com.cyleto.syx_car.R;
import com.cyleto.syx_car.adapter.CommonAdapterV2;
import com.cyleto.syx_car.base.ActivityBase;
import com.cyleto.syx_car.databinding.ItemColorBinding;
import com.cyleto.syx_car.databinding.LbColorTempFragmentBinding;
import com.cyleto.syx_car.entity.ColorMode;

import java.util.ArrayList;
import java.util.List;

public class ColorTempActivity extends ActivityBase {
    private LbColorTempFragmentBinding binding;

    private SCCLampCtrl lampController;

    /**
     * 灯带模式索引
     */
    int sceneIndex = -1;
    /**
     * 颜色适配器
     */
    CommonAdapterV2<ColorMode, ItemColorBinding> colorAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOpenOneBackBtn = true;
        binding = DataBindingUtil.setContentView(this, R.layout.lb_color_temp_fragment);
        initView();
    }

    private void initView() {
        home_menu = findViewById(R.id.home_menu);
        home_menu.setOnClickListener(MenuListener);

        eq_menu = findViewById(R.id.eq_menu);
        eq_menu.setOnClickListener(MenuListener);

        lamp_menu = findViewById(R.id.lamp_menu);
        lamp_menu.setOnClickListener(MenuListener);

        /**
         * 场景颜色列表
         */
        List<ColorMode> colorModes = new ArrayList<>();
        // The third argument is the column span in the six-column grid. The two 3-span white
        // swatches fill the first row, and the six 2-span colors fill two rows of three.
        colorModes.add(new ColorMode(Color.WHITE, "", 3));
        colorModes.add(new ColorMode(Color.WHITE, "AUTO", 3));
        colorModes.add(new ColorMode(Color.RED, "", 2));
        colorModes.add(new ColorMode(Color.GREEN, "", 2));
        colorModes.add(new ColorMode(Color.BLUE, "", 2));
        colorModes.add(new ColorMode(Color.CYAN, "", 2));
        colorModes.add(new ColorMode(Color.parseColor("#800080"), "", 2));
        colorModes.add(new ColorMode(Color.YELLOW, "", 2));
        //灯带控制器
        lampController = SCCControler.getInstance().setDeviceCtrl(new SCCLampCtrl());
        colorAdapter = new CommonAdapterV2<ColorMode, ItemColorBinding>(this, R.layout.item_color, colorModes) {
            @Override
            public void convert(ItemColorBinding binding, ColorMode item, final int position) {
                // Calling mutate lets each item recolor its own background without changing the
                // drawable state other items share.
                GradientDrawable background = (GradientDrawable) binding.center.getBackground().mutate();
                background.setColor(item.getColor());
                binding.center.setBackground(background);
                if (sceneIndex == position) {
                    binding.bg.setVisibility(View.VISIBLE);
                } else {
                    binding.bg.setVisibility(View.INVISIBLE);
                }
                binding.text.setText(item.getText());
                binding.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the color screen, tapping the marked swatch keeps it marked. The
                        // scene sent is position + 1, so AUTO at position 1 sends scene 2 and
                        // yellow at position 7 sends scene 8.
                        sceneIndex = position;
                        // 更新界面
                        notifyDataSetChanged();
                        lampController.setScene(position + 1);
                    }
                });
            }
        };
        binding.lightSceneBtnList.setAdapter(colorAdapter);
        //设置RecyclerView的布局管理器,并设置管理器类型(此处是gridView)
        GridLayoutManager manager = new GridLayoutManager(this, 6);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Returns the swatch's own size, which must divide the six columns so that rows
                // fill evenly.
                return colorModes.get(position).getSize();
            }
        });
        binding.lightSceneBtnList.setLayoutManager(manager);
    }
}
