/*
 * Builds a centred dialog with a name field whose hint is the frequency tag. Confirm builds an
 * FmFavMode, marks it as a favourite, appends it to the shared user data's AM or FM list, saves,
 * and then reports true to the listener. Cancel reports false. Both buttons dismiss the dialog.
 * The tag given to show() must parse as a float, because confirm reads the frequency from it.
 */
package com.cyleto.syx_car.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.cyleto.syx_car.R;
import com.cyleto.syx_car.base.AppContent;
import com.cyleto.syx_car.databinding.FmFavDialogBinding;
import com.cyleto.syx_car.entity.FmFavMode;

/**
 * Dialog for saving the frequency passed as the show() tag as a favourite of the current band (FM,
 * or AM in mode 17), optionally under a name the user types.
 */
public class FmFavoriteDialog extends DialogFragment implements View.OnClickListener {


    private OnClickLister clickListener;
    private FmFavDialogBinding fmBinding;

    private String name;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//把白角去掉
        fmBinding = DataBindingUtil.inflate(inflater, R.layout.fm_fav_dialog, container, false);
        initView();
        return fmBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        ViewGroup.LayoutParams layoutParams = fmBinding.getRoot().getLayoutParams();
        // The width is 75% of the display width, so a 1280 px display gives 960. The height
        // follows the content.
        layoutParams.width = (int) (display.getWidth() * 0.75f);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        fmBinding.fmFavLy.setLayoutParams(layoutParams);
        getDialog().getWindow().setLayout(layoutParams.width, ViewGroup.LayoutParams.WRAP_CONTENT);//设置窗口的宽高
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;//设置在屏幕中央
        getDialog().getWindow().setAttributes(lp);//设置给dialog
    }

    private void initView() {
        fmBinding.fmFavCancel.setOnClickListener(this);
        fmBinding.fmFavConfirm.setOnClickListener(this);

        // The hint shows the frequency tag. The tag is the fragment's own, so it is here again when
        // the framework recreates the dialog (e.g. after a rotation), which show() does not see.
        name = getTag();
        fmBinding.fmFavEdtv.setHint(name);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fm_fav_cancel:
                if (clickListener != null) {
                    clickListener.click(false);
                }
                dismiss();
                break;
            case R.id.fm_fav_confirm:
                FmFavMode fmFavMode = new FmFavMode();
                // Typed text, when not empty, becomes the name; otherwise the tag itself is the
                // name. The point always comes from the tag. For example, tag "98.5" with nothing
                // typed gives name "98.5" and point 98.5f. A tag that is not a number throws
                // NumberFormatException here.
                if (fmBinding.fmFavEdtv != null && !TextUtils.isEmpty(fmBinding.fmFavEdtv.getText().toString())) {
                    fmFavMode.setName(fmBinding.fmFavEdtv.getText().toString());
                    fmFavMode.setPoint(Float.parseFloat(name));
                } else {
                    fmFavMode.setName(name);
                    fmFavMode.setPoint(Float.parseFloat(name));
                }
                Log.e("TAG", fmFavMode.toString());
                fmFavMode.setFavorite(true);
                (AppContent.getInstance().userData.currentMode == 17 ? AppContent.getInstance().userData.amFavList : AppContent.getInstance().userData.fmFavList).add(fmFavMode);
                // Writes the shared FM favourite list to local storage through FmFavMode's JSON
                // helper.
                FmFavMode.savaFmFav2Local();
                // The listener hears true only after the list has been changed and saved, so it
                // can reload the list at once.
                if (clickListener != null) {
                    clickListener.click(true);
                }
                dismiss();
                break;
        }
    }


    /**
     * Tells the listener which button closed the dialog: true after a favourite was added, false
     * on cancel.
     */
    public interface OnClickLister {
        public void click(boolean isOk);
    }

    public void setClickListener(OnClickLister clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Stores the tag at once as well, so name holds the frequency before the view exists; this
        // is the same value initView later reads from getTag().
        super.show(manager, tag);
        this.name = tag;
    }
}
