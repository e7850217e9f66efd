package com.cyleto.syx_car.base;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * Base of the app's pages. onVisible() runs each time the page shows: on resume, which
 * FragmentAdapter gives only to the current page of a pager.
 */
public class BaseFragment extends Fragment {

    @Override
    public void onResume() {
        super.onResume();
        onVisible();
    }

    protected void onVisible() {
    }

    protected int getmColor(int colorRes) {
        return ContextCompat.getColor(getActivity(), colorRes);
    }
}
