/*
 * Shows the radio's two lists, search results and favourites, as pages in a pager whose page is
 * picked through a radio group. initView wires the shared menu buttons and adds the two fragments
 * in a fixed order. It then maps the two title buttons to pages 0 and 1, so the order of the adds
 * must match that mapping. The lifecycle overrides only call through to ActivityBase.
 */
package com.cyleto.syx_car.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import com.cyleto.syx_car.R;
import com.cyleto.syx_car.adapter.FragmentAdapter;
import com.cyleto.syx_car.base.ActivityBase;
import com.cyleto.syx_car.base.BaseFragment;
import com.cyleto.syx_car.databinding.ActivityRadioListBinding;
import com.cyleto.syx_car.util.ManageActivity;

import java.util.ArrayList;
import java.util.List;

public class RadioListActivity extends ActivityBase implements View.OnClickListener {
    private ActivityRadioListBinding binding;
    private List<BaseFragment> fragmentList = new ArrayList<>();
    private FragmentTransaction ft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_radio_list);
        isOpenOneBackBtn = true;

        // As on the radio screen, ManageActivity's class list is reset so that it holds only this
        // class.
        ManageActivity.addReceiver(this);
        ManageActivity.clearCls();
        ManageActivity.addCls(getClass());

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        //菜单
        home_menu = this.findViewById(R.id.home_menu);
        home_menu.setOnClickListener(MenuListener);
        eq_menu = this.findViewById(R.id.eq_menu);
        eq_menu.setOnClickListener(MenuListener);
        lamp_menu = this.findViewById(R.id.lamp_menu);
        lamp_menu.setOnClickListener(MenuListener);

        fragmentList.add(new FmSearchListFragment());
        fragmentList.add(new FmFavoriteListFragment());
        binding.fmViewpage.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragmentList));
        // An offscreen limit of 2 covers both pages, so neither fragment is torn down when the
        // other page is shown.
        binding.fmViewpage.setOffscreenPageLimit(2);
        binding.fmViewpage.setNoscroll(true);
        binding.fmListGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Any other checked id leaves the current page unchanged.
                switch (checkedId){
                    case R.id.fm_search_list_title:
                        binding.fmViewpage.setCurrentItem(0);
                        break;
                    case R.id.fm_collection_list_title:
                        binding.fmViewpage.setCurrentItem(1);
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {

    }
}
