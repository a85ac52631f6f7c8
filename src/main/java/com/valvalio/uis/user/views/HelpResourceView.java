/*
 * Shows one publish item either as a success-case row or as a help cell, choosing by whether the
 * bean carries a success case. The constructor inflates the layout into this view and binds the
 * three view fields, so populate can only run after construction. Each populate call shows exactly
 * one of the two parts, hides the other, and attaches a click listener that opens the matching
 * detail screen.
 */
package com.valvalio.uis.user.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvalio.R;
import com.valvalio.beans.PlatformPublishBean;
import com.valvalio.uis.components.HelpCellView;
import com.valvalio.uis.help.activitys.HelpDetailsActivity;
import com.valvalio.uis.help.activitys.HelpSuccessfulCaseActivity;

public class HelpResourceView extends FrameLayout {
    @BindView(R.id.llSuccessCase)
    LinearLayout llSuccessCase;
    @BindView(R.id.helpCellView)
    HelpCellView helpCellView;
    @BindView(R.id.tvSuccessCaseTime)
    TextView tvSuccessCaseTime;


    public HelpResourceView(@NonNull Context context) {
        this(context, null);
    }

    public HelpResourceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as the inflate root attaches the layout to this view. Binding against the
        // inflated tree fills the three fields that populate later relies on.
        ButterKnife.bind(this, inflater.inflate(R.layout.help_platform_publish_item, this));
    }

    public void populate(FragmentActivity activity, PlatformPublishBean bean) {
        if(bean.getSuccessCaseBean() != null) {
            llSuccessCase.setVisibility(View.VISIBLE);
            helpCellView.setVisibility(View.GONE);
            tvSuccessCaseTime.setText(bean.getSuccessCaseBean().getCaseTitle());
            // The bean's success case is read again when the click happens, not when the listener
            // is attached.
            llSuccessCase.setOnClickListener(v -> HelpSuccessfulCaseActivity.launch(activity, bean.getSuccessCaseBean().getId(), bean.getSuccessCaseBean().getH5ShareUrl()));
        } else {
            llSuccessCase.setVisibility(View.GONE);
            helpCellView.setVisibility(View.VISIBLE);
            // Clearing the title keeps a success-case title from an earlier populate call on this
            // same view from staying in the hidden row.
            tvSuccessCaseTime.setText("");
            // The help cell is shown with its like control hidden before the bean data is set.
            helpCellView.setLikeVisible(false);
            helpCellView.setData(activity, bean);
            helpCellView.setOnClickListener(v -> HelpDetailsActivity.start(activity, HelpDetailsActivity.class, bean.getCooperationId()));
        }
    }
}
