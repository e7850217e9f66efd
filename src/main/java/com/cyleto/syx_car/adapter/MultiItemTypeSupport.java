package com.cyleto.syx_car.adapter;

/**
 * Gives MultiItemCommonAdapter each row's view type and the layout of each type.
 */
public interface MultiItemTypeSupport<T> {
    int getLayoutId(int itemType);

    int getItemViewType(int position, T t);
}
