/*
 * Binds the leave-word section of the detail list: a title with the total message count, a
 * view-more link, a publish link, and one inflated cell per message in a DynamicLinearLayout. The
 * total count and the preview flag checked by the more link come from the first bean in the row's
 * list, while each cell checks its own bean's flag. Every navigation opens ActionLeaveWordActivity
 * for the same action id and passes that total count.
 */
package com.valvalio.uis.action.adapter;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvalio.R;
import com.valvalio.beans.ActionLeaveWordBean;
import com.valvalio.beans.MultiItem;
import com.valvalio.uis.action.activitys.ActionLeaveWordActivity;
import com.valvalio.utils.TextStyleUtils;
import com.valvalio.weight.DynamicLinearLayout;
import com.valvalio.weight.TagAdapter;
import com.valvalio.weight.ToastUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class LeaveWordItemDelegate implements ItemViewDelegate<MultiItem> {

    private FragmentActivity activity;
    private String actionId;

    LeaveWordItemDelegate(FragmentActivity activity, String actionId) {
        this.activity = activity;
        this.actionId = actionId;
    }

    @Override
    public boolean isForViewType(MultiItem item, int position) {
        return ActionDetailAdapter.TYPE_LEAVE_WORD == item.getItemType();
    }

    @Override
    public void convert(ViewHolder holder, final MultiItem item, final int position) {
        // The model must be a List of ActionLeaveWordBean with at least one element, since the
        // title and the links read list.get(0); other model types leave the row untouched.
        if (item.getModel() == null || !(item.getModel() instanceof List))
            return;
        final List<ActionLeaveWordBean> list = (List<ActionLeaveWordBean>) item.getModel();
        TextView tvLeaveWordTitle = holder.getView(R.id.tvLeaveWordTitle);
        tvLeaveWordTitle.setText(activity.getString(R.string.leave_word_title,  String.valueOf(list.get(0).getBbsCounts())));

        TextView tvLeaveWordPub = holder.getView(R.id.tvLeaveWordPub);
        TextView tvLeaveWordMore = holder.getView(R.id.tvLeaveWordMore);
        DynamicLinearLayout dllLeaveWordList = (DynamicLinearLayout) holder.getView(R.id.dllLeaveWordList);
        TextStyleUtils.setColoredText(tvLeaveWordMore, "查看更多", "留言", Color.parseColor("#666666"), Color.parseColor("#0EB7FD"));

        tvLeaveWordMore.setOnClickListener(v -> {
            if (list.get(0).getPreviewModel()) {
                ToastUtils.show("对不起,预览模式不支持");
                return;
            }
            ActionLeaveWordActivity.start(activity, actionId, list.get(0).getBbsCounts());
        });
        // The publish link opens the screen directly, without the preview check the more link and
        // the cells apply.
        tvLeaveWordPub.setOnClickListener(v -> ActionLeaveWordActivity.start(activity, actionId, list.get(0).getBbsCounts()));
        // A new TagAdapter over the current list is built on every bind; its getView inflates and
        // fills one cell for the bean it is given.
        dllLeaveWordList.setAdapter(new TagAdapter<ActionLeaveWordBean>(list) {

            @Override
            public View getView(ViewGroup parent, int position, ActionLeaveWordBean bean) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                View cell = inflater.inflate(R.layout.action_details_main_leave_word_cell, parent, false);
                TextView tvQuestion = (TextView) cell.findViewById(R.id.tvQuestion);
                TextView tvResponse = (TextView) cell.findViewById(R.id.tvResponse);
                tvQuestion.setText(bean.getContent());
                // The reply count goes into the leave_word_reply_num format string as returned,
                // without the String.valueOf conversion the title uses.
                tvResponse.setText(activity.getString(R.string.leave_word_reply_num, bean.getBbsReplyNum()));
                cell.setOnClickListener(v -> {
                    if (bean.getPreviewModel()) {
                        ToastUtils.show("对不起,预览模式不支持");
                        return;
                    }
                    // A cell's click passes the section total taken from the first bean, not
                    // anything specific to that cell.
                    ActionLeaveWordActivity.start(activity, actionId, list.get(0).getBbsCounts());
                });
                return cell;
            }
        });
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.action_details_main_leaveword_item;
    }
}
