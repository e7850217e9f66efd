/*
 * Adapts a list the caller keeps for RecyclerView: onCreateViewHolder inflates the one layout into
 * a ViewHolder, and onBindViewHolder hands the row's item and position to the subclass's convert.
 * The list is held by reference, so getItemCount and binding read it as it is at that moment.
 */
package com.cyleto.syx_car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter over the caller's own list: each row inflates layoutId and is filled by
 * convert.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mDatas;
    protected LayoutInflater mInflater;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mLayoutId = layoutId;
        mDatas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false the parent only supplies layout params, and RecyclerView adds
        // the row itself.
        return new ViewHolder(mInflater.inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Only the reference is swapped and RecyclerView is not told, so the caller notifies it before
     * the next layout.
     */
    public void setData(List<T> datas) {
        mDatas = datas;
    }

    public abstract void convert(ViewHolder holder, T t, int position);
}
