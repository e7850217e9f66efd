/*
 * RecyclerView holder that keeps a data binding as T and uses the binding's root as the item view;
 * the cast is unchecked.
 */
package com.cyleto.syx_car.entity;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class ViewHolder<T extends ViewDataBinding> extends RecyclerView.ViewHolder {

    public T t;
    public ViewHolder(ViewDataBinding t) {
        super(t.getRoot());
        this.t = (T) t;
    }

    public T getT() {
        return t;
    }


}
