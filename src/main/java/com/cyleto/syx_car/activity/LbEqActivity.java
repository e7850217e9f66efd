/*
 * Hosts the EQ screen: three fragments (volume, equalizer, microphone) in a pager whose page
 * follows the title radio group. userData.eqMode holds the selected index, 0 to 2. It sets the
 * checked tab and the page on creation and is rewritten on every tab change. Choosing the
 * microphone tab shows a toast when userData.isMicExist is false.
 */
package com.cyleto.syx_car.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import com.cyleto.syx_car.R;
import com.cyleto.syx_car.adapter.FragmentAdapter;
import com.cyleto.syx_car.base.ActivityBase;
import com.cyleto.syx_car.base.AppContent;
import com.cyleto.syx_car.base.BaseFragment;
import com.cyleto.syx_car.databinding.LbEqBinding;
import com.cyleto.syx_car.util.ManageActivity;

import java.util.ArrayList;
import java.util.List;

public class LbEqActivity extends ActivityBase {
    private LbEqBinding eqBinding;
    private List<BaseFragment> fragmentList = new ArrayList<>();
    private FragmentTransaction ft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eqBinding = DataBindingUtil.setContentView(this, R.layout.lb_eq);
        initView();
        isOpenOneBackBtn = true;
        ManageActivity.addReceiver(this);
        ManageActivity.clearCls();
        ManageActivity.addCls(getClass());
    }

    private void initView() {
        home_menu = findViewById(R.id.home_menu);
        home_menu.setOnClickListener(MenuListener);
        eq_menu = findViewById(R.id.eq_menu);
        eq_menu.setOnClickListener(MenuListener);
        lamp_menu = findViewById(R.id.lamp_menu);
        lamp_menu.setOnClickListener(MenuListener);

        // The checked icon marks EQ as the current page in the shared bottom menu.
        eq_menu.setImageResource(R.mipmap.eqmenu_ch);

        // Fragment order must match the radio buttons' child order, because eqMode serves as both
        // a child index and a page index.
        fragmentList.add(new EqVolumeFragment());
        fragmentList.add(new EqEquilizerFragment());
        fragmentList.add(new EqMicFragment());
        eqBinding.eqViewpage.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragmentList));
        // With only three pages, a limit of 3 keeps every fragment alive while switching between
        // them.
        eqBinding.eqViewpage.setOffscreenPageLimit(3);
        eqBinding.eqViewpage.setNoscroll(true);
        // check() runs before the listener is attached, so restoring the tab does not trigger it.
        // That is why the mic toast is shown here separately for mode 2.
        switch (AppContent.getInstance().userData.eqMode) {
            case 0:
                eqBinding.lbLampTitleGroup.check(R.id.lb_eq_volume);
                break;
            case 1:
                eqBinding.lbLampTitleGroup.check(R.id.lb_eq_equalizer);
                break;
            case 2:
                eqBinding.lbLampTitleGroup.check(R.id.lb_eq_mic);
                if (!AppContent.getInstance().userData.isMicExist) {
                    AppContent.getInstance().mGlobalToast.show(R.string.sub_tips, 100, Gravity.CENTER);
                }
                break;
        }
        eqBinding.eqViewpage.setCurrentItem(AppContent.getInstance().userData.eqMode);
        eqBinding.lbLampTitleGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Tapping the equalizer button, which is child 1, sets eqMode to 1 and shows
                // EqEquilizerFragment.
                AppContent.getInstance().userData.eqMode = radioGroup.indexOfChild(radioGroup.findViewById(checkedId));
                eqBinding.eqViewpage.setCurrentItem(AppContent.getInstance().userData.eqMode);
                // isPressed limits the toast to a tap on the third child.
                if (radioGroup.getChildAt(2).isPressed() && checkedId == R.id.lb_eq_mic) {
                    if (!AppContent.getInstance().userData.isMicExist) {
                        AppContent.getInstance().mGlobalToast.show(R.string.sub_tips, 100, Gravity.CENTER);
                    }
                }
            }
        });
    }
}
