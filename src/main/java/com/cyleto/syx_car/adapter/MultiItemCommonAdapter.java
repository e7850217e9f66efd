/*
 * Lets one CommonAdapter list mix row layouts: getItemViewType asks the MultiItemTypeSupport for a
 * row's type from its position and item, and onCreateViewHolder inflates the layout that the
 * support maps that type to.
 */
package com.cyleto.syx_car.adapter;

import android.content.Context;
import android.view.ViewGroup;

import java.util.List;

/**
 * CommonAdapter whose rows take the layout of their view type, both given by a MultiItemTypeSupport.
 */
public abstract class MultiItemCommonAdapter<T> extends CommonAdapter<T> {
    protected MultiItemTypeSupport<T> mMultiItemTypeSupport;

    public MultiItemCommonAdapter(Context context, List<T> datas, MultiItemTypeSupport<T> multiItemTypeSupport) {
        // -1 is passed as layoutId because onCreateViewHolder is overridden here and never reads
        // mLayoutId.
        super(context, -1, datas);
        mMultiItemTypeSupport = multiItemTypeSupport;
    }

    @Override
    public int getItemViewType(int position) {
        return mMultiItemTypeSupport.getItemViewType(position, mDatas.get(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(mMultiItemTypeSupport.getLayoutId(viewType), parent, false));
    }
}
