/*
 * Binds a list the caller keeps to RecyclerView rows built from a data-binding layout.
 * onCreateViewHolder inflates layoutId through DataBindingUtil and wraps the binding in the entity
 * ViewHolder. onBindViewHolder passes what that holder's getT returns, typed B, to convert, along
 * with the item and its position. The list is read live, so the caller notifies the adapter after
 * changing it.
 */
package com.cyleto.syx_car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cyleto.syx_car.entity.ViewHolder;

import java.util.List;

/**
 * RecyclerView adapter over the caller's own list for data-binding rows: each row inflates the
 * binding layout layoutId and convert fills its binding.
 */
public abstract class CommonAdapterV2<T, B extends ViewDataBinding> extends RecyclerView.Adapter<ViewHolder<B>> {
    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mDatas;

    public CommonAdapterV2(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
    }

    @Override
    public ViewHolder<B> onCreateViewHolder(ViewGroup parent, int viewType) {
        // A LayoutInflater is taken from mContext on each call; none is kept.
        return new ViewHolder<>(DataBindingUtil.inflate(LayoutInflater.from(mContext), mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder<B> holder, int position) {
        convert(holder.getT(), mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public abstract void convert(B binding, T item, int position);
}
