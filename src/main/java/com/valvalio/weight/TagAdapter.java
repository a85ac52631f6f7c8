/*
 * Holds the items of a tag list and leaves the view of each tag to the subclass's getView. A
 * change is announced by calling notifyDataChanged, which passes it straight to the one registered
 * listener.
 */
package com.valvalio.weight;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class TagAdapter<T> {
    private OnDataChangedListener listener;
    protected List<T> items;

    public TagAdapter(List<T> items) {
        this.items = items;
    }

    /**
     * Arrays.asList gives a fixed-size list, so it is copied into an ArrayList that can still
     * grow.
     */
    public TagAdapter(T item){
        this.items = new ArrayList(Arrays.asList(item));
    }

    public T getItem(int position){
        return items.get(position);
    }

    public int getCount() {
        // A null list counts as zero items.
        return items == null ? 0 : items.size();
    }

    public abstract View getView(ViewGroup parent,int position, T item);

    public void setOnDataChangedListener(OnDataChangedListener listener){
        this.listener=listener;
    }

    /**
     * A listener must have been set before this is called, since the call goes straight to it.
     */
    public void notifyDataChanged(){
        listener.onChanged();
    }

    public interface OnDataChangedListener{
        void onChanged();
    }
}
