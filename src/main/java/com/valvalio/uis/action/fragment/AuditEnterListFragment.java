/*
 * Shows a paged list of activities awaiting audit and lets the user approve or reject each one.
 * The presenter created in onViewReady loads pages, and mergeItems appends each page to the
 * adapter. convert draws each row according to its handleFlag. The row buttons open dialogs, and
 * confirming a dialog calls presenter2.audit. The presenter answers through onAuditResult, which
 * updates the item in place, redraws the list and reloads the bubble count on the host's first
 * tab. The adapter and activity fields are shared by every callback.
 */
package com.valvalio.uis.action.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvalio.R;
import com.valvalio.beans.AuditAcitivityEnterBean;
import com.valvalio.dialog.ActionMgrDialogFragment;
import com.valvalio.dialog.ActionMgrFailureDialogFragment;
import com.valvalio.uis.action.activitys.ActionDetailActivity;
import com.valvalio.uis.action.activitys.ActionMgrActivity;
import com.valvalio.uis.components.ActionCellView;
import com.valvalio.uis.template.SimpleListFragment;
import com.valvalio.utils.ActionBubbleLoader;
import com.valvalio.weight.ToastUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class AuditEnterListFragment extends SimpleListFragment<AuditAcitivityEnterBean, AuditAcitivityEnterBean> implements AuditEnterContract.View2<AuditAcitivityEnterBean> {

    /**
     * Assigned only in createAdapter. mergeItems and onAuditResult both call notifyDataSetChanged
     * on it, so they depend on createAdapter having run first.
     */
    private CommonAdapter<AuditAcitivityEnterBean> adapter;

    /**
     * Set in onAttach. It backs the adapter, detail navigation and the dialogs' fragment manager.
     */
    private FragmentActivity activity;

    /**
     * Kept with its concrete type so row buttons can call audit, which the plain list presenter
     * does not declare.
     */
    private AuditEnterPresenter presenter2;

    public static AuditEnterListFragment newInstance() {
        Bundle args = new Bundle();
        AuditEnterListFragment fragment = new AuditEnterListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onViewReady() {
        // The same instance is handed to onResult for list loading and used directly for audits,
        // so both share one view callback.
        presenter2 = new AuditEnterPresenter(this);
        onResult(presenter2);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host context is not a FragmentActivity.
        activity = (FragmentActivity) context;
    }

    @Override
    protected String[] getParams() {
        // No extra request parameters are needed, because createPageRequest uses only the page
        // number.
        return new String[0];
    }

    @Override
    protected void mergeItems(List<AuditAcitivityEnterBean> items, List<AuditAcitivityEnterBean> newItems) {
        // New pages are appended without filtering duplicates, and the whole list is redrawn
        // rather than only the inserted range.
        items.addAll(newItems);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected MultiItemTypeAdapter<AuditAcitivityEnterBean> createAdapter(List<AuditAcitivityEnterBean> items) {
        adapter = new CommonAdapter<AuditAcitivityEnterBean>(activity, R.layout.action_pub_mgr, items) {
            @Override
            protected void convert(ViewHolder holder, AuditAcitivityEnterBean item, int position) {
                // A null item skips binding entirely, so none of the row's views or listeners are
                // set.
                if (item == null) return;
                final TextView tvActionState = (TextView) holder.getView(R.id.tvActionState);
                final TextView tvActionTime = (TextView) holder.getView(R.id.tvActionTime);

                LinearLayout llReturnReason = (LinearLayout) holder.getView(R.id.llReturnReason);
                TextView tvReturnReason = (TextView) holder.getView(R.id.tvReturnReason);
                TextView tvMgrSuccess = (TextView) holder.getView(R.id.tvMgrSuccess);
                TextView tvMgrFailure = (TextView) holder.getView(R.id.tvMgrFailure);

                tvActionTime.setText(item.getCreateDate());

                // Every branch sets the visibility of the reason block and of both buttons,
                // because recycled rows would otherwise keep an earlier row's state. A flag of 2
                // shows the rejection reason.
                if (2 == item.getHandleFlag()) {
                    // 不通过
                    tvMgrSuccess.setVisibility(View.GONE);
                    tvMgrFailure.setVisibility(View.GONE);
                    llReturnReason.setVisibility(View.VISIBLE);
                    tvActionState.setText("审核未通过");
                    tvActionState.setTextColor(Color.parseColor("#F14400"));
                    tvReturnReason.setText(item.getReturnReason());
                } else if (3 == item.getHandleFlag()) {
                    // 通过
                    llReturnReason.setVisibility(View.GONE);
                    tvMgrSuccess.setVisibility(View.GONE);
                    tvMgrFailure.setVisibility(View.GONE);
                    tvActionState.setText("审核通过");
                    tvActionState.setTextColor(Color.parseColor("#5FA306"));
                } else {
                    // Any flag other than 2 or 3 counts as pending: the state text is cleared and
                    // both audit buttons are shown.
                    llReturnReason.setVisibility(View.GONE);
                    tvActionState.setText("");
                    tvMgrSuccess.setVisibility(View.VISIBLE);
                    tvMgrFailure.setVisibility(View.VISIBLE);
                }

                final ActionCellView cellView = (ActionCellView) holder.getView(R.id.actionCellView);
                cellView.bindData(item.getActivityImageUrl(), item.getTheme(), item.getActivityDate(), item.getActivityCity(), item.getLabel());
                // Tapping the activity cell opens its detail page by activityId, independent of
                // audit state.
                cellView.setOnClickListener(v -> ActionDetailActivity.start(activity, item.getActivityId()));

                // 审核通过
                tvMgrSuccess.setOnClickListener(v -> {
                    // Confirming this dialog audits the item with state "3" and no reason.
                    ActionMgrDialogFragment f = ActionMgrDialogFragment.Companion.newInstance("", "审核通过");
                    f.show(activity.getSupportFragmentManager());
                    f.setOnActionMgrListener(() -> presenter2.audit(item, item.getActivityId(), "3", null));
                });

                // 审核失败
                tvMgrFailure.setOnClickListener(v -> {
                    // The failure dialog returns a code and a reason. Only the reason is
                    // forwarded, with state "2".
                    ActionMgrFailureDialogFragment f = ActionMgrFailureDialogFragment.Companion.newInstance(item.getActivityId());
                    f.show(activity.getSupportFragmentManager(), "");

                    f.setOnAuthFailureResultListener((code, reason) -> {
                        presenter2.audit(item, item.getActivityId(), "2", reason);
                    });
                });
            }
        };
        return adapter;
    }

    @Override
    public void onAuditResult(AuditAcitivityEnterBean item, String state, boolean success, String message, String reason) {
        // The server message is shown only when it is non-empty; the failure path passes null, so
        // it shows nothing.
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.show(message);
        }
        if (success) {
            // On success the state string becomes the row's flag. For example, "2" parses to 2, so
            // the next bind takes the rejected branch and shows the stored reason; "3" leads to
            // the approved branch. On failure the item is left as it was, but the list is still
            // redrawn.
            item.setHandleFlag(Integer.parseInt(state));
            if ("2".equals(state)) {
                item.setReturnReason(reason);
            }
        }
        adapter.notifyDataSetChanged();

        // The pending count is reloaded after every result. getActivity is null once the fragment
        // is detached, and the cast expects an ActionMgrActivity host; the bubble goes to slot 0.
        ActionBubbleLoader.loadActionBubble(bubble -> {
            ActionMgrActivity host = (ActionMgrActivity) getActivity();
            if (host != null) {
                host.setBubble(0, bubble);
            }
        });
    }
}
