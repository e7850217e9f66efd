/*
 * Inflates each data-binding layout the way its screen does, either as an activity's content
 * through DataBindingUtil.setContentView or into a detached FrameLayout parent, and checks every
 * field of the generated binding by reflection. The setContentView helper also requires the layout
 * root to sit directly in the content frame, and both paths end in assertAllViewsBound, which
 * requires each bound view, or each included binding's root, to be non-null and to lie under the
 * binding's root. A few layouts get one extra check of a default state or of their structure.
 */
package com.cyleto.syx_car.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyleto.syx_car.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * Every data-binding layout, bound as its screen binds it, with every view that its binding maps.
 */
@RunWith(RobolectricTestRunner.class)
public class DataBindingLayoutsTest {

    @Test
    public void everyLayoutBindsAllItsViewsAsTheScreensUseThem() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).create().get();
        // The theme is set before any layout is inflated, so every layout below inflates under the
        // app's theme.
        activity.setTheme(R.style.AppTheme);

        RadioActivityBinding radio = setContentView(activity, R.layout.radio_activity);
        assertSame(activity.findViewById(R.id.home_menu), radio.include.homeMenu);
        assertEquals(540, radio.lbFmPro.getMaxValue());
        assertTrue(radio.modeFm.isChecked());
        LbEqBinding eq = setContentView(activity, R.layout.lb_eq);
        // indexOfChild returns -1 for a view that is not a direct child, so lb_eq_mic must be the
        // third direct child of the group, not a deeper descendant.
        assertEquals(2, eq.lbLampTitleGroup.indexOfChild(eq.lbLampTitleGroup.findViewById(R.id.lb_eq_mic)));
        LbLampBinding lamp = setContentView(activity, R.layout.lb_lamp);
        assertSame(activity.findViewById(R.id.bottom_menu), lamp.bottomMenu.getRoot());
        for (int layout : new int[]{R.layout.activity_welcome, R.layout.activity_radio_list,
                R.layout.lb_color_fragment, R.layout.lb_color_temp_fragment}) {
            setContentView(activity, layout);
            // The welcome layout is only checked for its bindings; each other layout here must
            // also contain a lamp_menu view.
            if (layout != R.layout.activity_welcome) {
                assertNotNull(activity.findViewById(R.id.lamp_menu));
            }
        }

        // With attachToRoot false the parent only supplies layout parameters; the inflated views
        // are never added to it.
        FrameLayout parent = new FrameLayout(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (int layout : new int[]{R.layout.fm_fav_dialog, R.layout.fragment_fm_list, R.layout.lb_eq_equilizer,
                R.layout.lb_eq_mic, R.layout.lb_eq_volume, R.layout.lb_light_lamp_fragment, R.layout.lb_fm_fav_item,
                R.layout.lb_equilizer_item, R.layout.light_color_btn_list_item, R.layout.menu_layout}) {
            assertAllViewsBound(DataBindingUtil.inflate(inflater, layout, parent, false));
        }
        ItemColorBinding color = DataBindingUtil.inflate(inflater, R.layout.item_color, parent, false);
        assertAllViewsBound(color);
        assertTrue(color.center.getBackground() instanceof GradientDrawable);
    }

    private static <T extends ViewDataBinding> T setContentView(AppCompatActivity activity, int layout) throws Exception {
        T binding = DataBindingUtil.setContentView(activity, layout);
        assertSame(activity.findViewById(android.R.id.content), binding.getRoot().getParent());
        assertAllViewsBound(binding);
        return binding;
    }

    private static void assertAllViewsBound(ViewDataBinding binding) throws Exception {
        // DataBindingUtil returns the generated implementation class, whose superclass is the
        // binding class declaring one field per view with an id and per included binding.
        for (Field field : binding.getClass().getSuperclass().getDeclaredFields()) {
            Object value = field.get(binding);
            assertNotNull(binding.getClass().getSimpleName() + "." + field.getName(), value);
            View view = value instanceof ViewDataBinding ? ((ViewDataBinding) value).getRoot() : (View) value;
            // Walking up the parents must reach the root; a view outside the tree reaches a null
            // or non-View parent, so the loop ends in an exception rather than an assertion.
            while (view != binding.getRoot()) {
                view = (View) view.getParent();
            }
        }
    }
}
