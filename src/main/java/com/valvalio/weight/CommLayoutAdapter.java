package com.valvalio.weight;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter for a ListView over the caller's own list: the caller may change dataSets and then call
 * notifyDataSetChanged. Each row's view is built by getView(parent, position, item).
 */
public abstract class CommLayoutAdapter<T> extends BaseAdapter {
    protected List<T> dataSets;

    public CommLayoutAdapter(List<T> dataSets) {
        // Keeps the caller's list itself, not a copy; null shows an empty list.
        this.dataSets = dataSets;
    }

    public abstract View getView(ViewGroup parent, int position, T item);

    @Override
    public int getCount() {
        return dataSets == null ? 0 : dataSets.size();
    }

    @Override
    public T getItem(int position) {
        // No null check, but with dataSets null getCount is 0, so the list asks for no items.
        return dataSets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call has to build a fresh row.
        return getView(parent, position, getItem(position));
    }
}
