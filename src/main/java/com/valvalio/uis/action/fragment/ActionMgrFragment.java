/*
 * Shows a paged management list of ActionMgrBean rows through ActionMgrListPresenter, drawing each
 * row as an ActionSignView. A row's two actions report to the presenter through callback: one with
 * sign code "4", the other with code "3" and a reason. onSignChanged, declared by the list
 * callback, updates the bean in place, redraws the list and reloads the bubble count on the host
 * activity.
 */
package com.valvalio.uis.action.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.valvalio.R;
import com.valvalio.beans.ActionMgrBean;
import com.valvalio.uis.action.activitys.ActionMgrActivity;
import com.valvalio.uis.action.activitys.ActionMgrListPresenter;
import com.valvalio.uis.components.ActionSignView;
import com.valvalio.uis.template.SimpleListFragment;
import com.valvalio.utils.ActionBubbleLoader;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ActionMgrFragment extends SimpleListFragment<ActionMgrBean, ActionMgrBean>
        implements ActionMgrCallbacks.ActionMgrListCallback<ActionMgrBean> {
    public static ActionMgrFragment newInstance() {
        Bundle args = new Bundle();
        ActionMgrFragment fragment = new ActionMgrFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private FragmentActivity activity;

    private CommonAdapter<ActionMgrBean> adapter;

    private ActionMgrCallbacks.ActionMgrCallback callback;

    @Override
    protected String[] getParams() {
        // No request parameters are sent; the presenter gets an empty array.
        return new String[0];
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (FragmentActivity) context;
    }

    @Override
    protected void onViewReady() {
        // The assignment runs before onResult is called, so callback is already set when the row
        // actions can fire.
        onResult(callback = new ActionMgrListPresenter(this));
    }

    @Override
    protected void mergeItems(List<ActionMgrBean> original, List<ActionMgrBean> needAdds) {
        original.addAll(needAdds);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected MultiItemTypeAdapter<ActionMgrBean> createAdapter(List<ActionMgrBean> items) {
        this.adapter = new CommonAdapter<ActionMgrBean>(activity, R.layout.action_mgr_item, items) {
            @Override
            protected void convert(ViewHolder viewHolder, ActionMgrBean bean, int position) {
                if (bean != null) {
                    ActionSignView signView = (ActionSignView) viewHolder.getConvertView();
                    // The first action reports code "4" with no reason. The second passes on the
                    // reason it receives, with code "3".
                    signView.bindData(activity, bean, () -> {
                        callback.onSignChanged(bean, "4", null);
                    }, (v$, reason) -> {
                        callback.onSignChanged(bean, "3", reason);
                    });
                }
            }
        };

        return adapter;
    }

    @Override
    public void onSignChanged(ActionMgrBean bean, String signCode, String reason) {
        // The bean is changed in place, so the redraw below shows the new flag without reloading
        // the page.
        bean.setEnterFlag(signCode);
        // Only code "3" stores a reason. Other codes keep whatever reason the bean already had.
        if ("3".equals(signCode)) {
            bean.setReturn_reason(reason);
        }
        adapter.notifyDataSetChanged();
        // The bubble is set only while the fragment is still attached to an ActionMgrActivity
        // when the callback runs.
        ActionBubbleLoader.loadActionBubble((bubble) -> {
            FragmentActivity host = getActivity();
            if (host instanceof ActionMgrActivity) {
                ((ActionMgrActivity) host).setBubble(1, bubble);
            }
        });
    }
}
