/*
 * Renders tip rows, item type TYPE_TIP, in the chat list by showing the bean's send date as the
 * row's only text.
 */
package com.valvalio.uis.im.adapter;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.valvalio.R;
import com.valvalio.beans.MessageDetailBean;
import com.valvalio.beans.MultiItem;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class TipDelegate implements ItemViewDelegate<MultiItem> {

    private FragmentActivity activity;

    public TipDelegate(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.message_tip;
    }

    @Override
    public boolean isForViewType(MultiItem item, int position) {
        return MessageAdapter.TYPE_TIP == item.getItemType();
    }

    @Override
    public void convert(ViewHolder holder,
            MultiItem item,
            int position) {

        if (holder == null || item.getModel() == null) {
            return;
        }

        // A model that is not a MessageDetailBean, or a missing holder or model, returns early and
        // leaves the recycled row's old text in place.
        if (!(item.getModel() instanceof MessageDetailBean)) {
            return;
        }

        MessageDetailBean model = (MessageDetailBean) item.getModel();

        if (model == null) {
            return;
        }

        TextView tvTips = holder.getView(R.id.tvTips);
        // The send date string is shown as it is, with no formatting.
        tvTips.setText(model.getSendDate());

    }
}
