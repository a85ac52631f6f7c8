/*
 * Binds the row of item type 4 that ends a reply list. It shows a two-colour label and, on tap,
 * opens the full reply list for the event id given to the constructor. The model must be an
 * ActionDetailsBean that supplies entry state, details, share URL, theme and image. The host
 * activity must be an ActionDetailActivity, because the tap handler casts it to read its collected
 * state.
 */
package com.valvalio.uis.action.adapter;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.valvalio.R;
import com.valvalio.analytics.ToastUtil;
import com.valvalio.beans.ActionDetailsBean;
import com.valvalio.beans.MultiItem;
import com.valvalio.uis.action.activitys.ActionDetailActivity;
import com.valvalio.uis.action.activitys.ActionReplyMoreActivity;
import com.valvalio.utils.TextStyleUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ActionReplyMoreDelegate implements ItemViewDelegate<MultiItem> {

    private FragmentActivity activity;
    private String activityId;

    public ActionReplyMoreDelegate(FragmentActivity activity, String activityId) {
        this.activity = activity;
        this.activityId = activityId;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.action_reply_more_item;
    }

    @Override
    public boolean isForViewType(MultiItem item, int position) {
        return 4 == item.getItemType();
    }

    @Override
    public void convert(ViewHolder holder, MultiItem item, int position) {
        // A null holder or model, or a model of another type, leaves the row unbound.
        if(holder == null) return;
        if(item.getModel() == null) return;
        if(item.getModel() instanceof ActionDetailsBean) {
            final ActionDetailsBean model = (ActionDetailsBean) item.getModel();
            if(model != null) {
                TextView tvMoreLabel = (TextView) holder.getView(R.id.tvMoreLabel);
                // The two phrases are passed to TextStyleUtils with grey #666666 and blue #0EB7FD.
                TextStyleUtils.setColoredText(tvMoreLabel, "查看更多", "分享",
                        Color.parseColor("#666666"), Color.parseColor("#0EB7FD"));

                //查看更多
                holder.getConvertView().setOnClickListener(v -> {
                    // The event key goes to the analytics ToastUtil before the screen opens. The
                    // event id comes from the constructor, not from the bean.
                    ToastUtil.showToast("ActivityDetail_moreComment");
                    ActionReplyMoreActivity.start(activity, activityId, model.getIsEntered(),
                            model.getDetails(), model.getH5ShareUrl(), model.getTheme(),
                            model.getActivityImageUrl(), ((ActionDetailActivity)activity).isCollected());
                });
            }
        }
    }
}
