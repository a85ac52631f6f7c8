/*
 * Shows a paged list of activities for one type, which comes in as a fragment argument and is
 * fetched through ActionConcernEnterPresenter. The type goes from newInstance into the arguments,
 * then into getParams, which the presenter reads as its first request parameter. mergeItems
 * appends each page and flags that page's first row, so the adapter hides the spacer on that row.
 * Tapping a row opens ActionDetailActivity for that activity.
 */
package com.valvalio.uis.action.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.valvalio.R;
import com.valvalio.beans.ActionConcernEnterBean;
import com.valvalio.uis.action.activitys.ActionDetailActivity;
import com.valvalio.uis.components.ActionCellView;
import com.valvalio.uis.template.SimpleListFragment;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ActionConcernListFragment extends SimpleListFragment<ActionConcernEnterBean, ActionConcernEnterBean> {
    public static ActionConcernListFragment newInstance(String type) {
        Bundle args = new Bundle();
        ActionConcernListFragment fragment = new ActionConcernListFragment();
        args.putString("type", type);
        fragment.setArguments(args);

        return fragment;
    }

    private String type;

    private CommonAdapter<ActionConcernEnterBean> adapter;

    private FragmentActivity activity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, type stays null, and null is then sent as the request parameter.
        if (getArguments() != null) {
            this.type = getArguments().getString("type");
        }
    }

    @Override
    protected void onViewReady() {
        onResult(new ActionConcernEnterPresenter(this));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a FragmentActivity or this cast throws. The stored activity is the
        // context for the adapter and for starting the detail screen.
        activity = (FragmentActivity) context;
    }

    @Override
    protected String[] getParams() {
        return new String[]{type};
    }

    @Override
    protected void mergeItems(List<ActionConcernEnterBean> original, List<ActionConcernEnterBean> needAdds) {
        for (int i = 0; i < needAdds.size(); i++) {
            // Every appended page marks its own first item. With pages of 10 rows, both row 0 and
            // row 10 hide their spacer.
            if (i == 0) {
                needAdds.get(i).setFirst(true);
            }
            original.add(needAdds.get(i));
        }
        // adapter is set in createAdapter, which must have run before any page is merged. An empty
        // page still triggers a redraw.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected MultiItemTypeAdapter<ActionConcernEnterBean> createAdapter(List<ActionConcernEnterBean> items) {
        this.adapter = new CommonAdapter<ActionConcernEnterBean>(activity, R.layout.action_list_fragment, items) {
            @Override
            protected void convert(ViewHolder viewHolder, ActionConcernEnterBean bean, int position) {
                if (bean != null) {
                    ActionCellView cellView = viewHolder.getView(R.id.actionCellView);
                    cellView.bindData(bean.getActivityImageUrl(), bean.getTheme(),
                            bean.getActivityDate(), bean.getActivityCity(), bean.getLabel());
                    cellView.setOnClickListener((v) -> ActionDetailActivity.start(activity, bean.getActivityId()));

                    TextView tvSpace = viewHolder.getView(R.id.tvSpace);
                    // The spacer above a row is hidden only for items that mergeItems flagged as
                    // first.
                    if (bean.isFirst()) {
                        tvSpace.setVisibility(View.GONE);
                    } else {
                        tvSpace.setVisibility(View.VISIBLE);
                    }
                }
            }
        };

        return adapter;
    }
}
