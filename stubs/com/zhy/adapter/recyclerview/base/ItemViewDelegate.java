// Stand-in for zhy baseAdapter-recyclerview's ItemViewDelegate (not served by the registry): one row type of a MultiItemTypeAdapter, with its layout, its match test and its binding.
package com.zhy.adapter.recyclerview.base;

public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
