/*
 * Rows live in the adapter's own list: the list constructor and setData copy what they are given,
 * and null means no rows. getDatas hands out that inner list itself, so edits made through it need
 * notifyDataSetChanged. getView inflates and tags a row only when no recycled view is offered,
 * then binds the row on every call.
 */
package com.valvalio.weight;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for a ListView or GridView: each row is inflated once from getLayoutId(), its views are
 * kept in a ViewHolder (the row's tag), and onBindViewHolder fills them for the row's position.
 */
public abstract class CommAdapter<T, VH extends ViewHolder> extends BaseAdapter {
    protected final Context context;
    private final List<T> datas = new ArrayList<>();

    public CommAdapter(Context context) {
        this.context = context;
    }

    public CommAdapter(Context context, List<T> datas) {
        this(context);
        if (datas != null) {
            this.datas.addAll(datas);
        }
    }

    protected abstract int getLayoutId();

    public abstract VH onCreateViewHolder(View convertView);

    public abstract void onBindViewHolder(VH holder, int position);

    /**
     * Replaces the rows and redraws the list.
     */
    public void setData(List<T> data) {
        datas.clear();
        if (data != null) {
            datas.addAll(data);
        }
        notifyDataSetChanged();
    }

    public List<T> getDatas() {
        return datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        VH holder;
        if (convertView == null) {
            // With attachToRoot false, the row itself is returned while still taking layout params
            // from the parent.
            convertView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
            holder = onCreateViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled view from this adapter carries the VH that was set as its tag above.
            holder = (VH) convertView.getTag();
        }
        // Recycled rows keep the previous item's values, so onBindViewHolder must set every view
        // it uses.
        onBindViewHolder(holder, position);
        return convertView;
    }
}
