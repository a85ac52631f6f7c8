/*
 * Chat message list adapter that chooses each row's layout by the MultiItem's item type,
 * registering one delegate per type and passing the listener to the two right-side delegates.
 */
package com.valvalio.uis.im.adapter;

import android.support.v4.app.FragmentActivity;

import com.valvalio.beans.MultiItem;
import com.valvalio.uis.im.listener.MessageDetailListener;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class MessageAdapter extends MultiItemTypeAdapter<MultiItem> {

    /**
     * Each of these five values is claimed by exactly one delegate's isForViewType, so every item
     * type maps to one layout; an item with any other type matches no delegate.
     */
    public static final int TYPE_TIP = 1;
    public static final int TYPE_LEFT_IMAGE = 2;
    public static final int TYPE_LEFT_TEXT = 3;
    public static final int TYPE_RIGHT_IMAGE = 4;
    public static final int TYPE_RIGHT_TEXT = 5;

    public MessageAdapter(FragmentActivity activity,
            List<MultiItem> multiItems,
            MessageDetailListener listener) {
        super(activity, multiItems);

        addItemViewDelegate(
                new LeftImageDelegate(activity)
        );
        addItemViewDelegate(
                new RightImageDelegate(activity, listener)
        );
        addItemViewDelegate(
                new LeftTextDelegate(activity)
        );
        addItemViewDelegate(
                new RightTextDelegate(activity, listener)
        );
        addItemViewDelegate(
                new TipDelegate(activity)
        );
    }
}
