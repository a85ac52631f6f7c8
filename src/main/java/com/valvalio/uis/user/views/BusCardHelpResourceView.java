/*
 * Shows two optional lists on a business card, help posts and resource posts, each with a header,
 * a "more" link and a row of item views. bind decides the view's own visibility from both lists
 * together. It then fills each non-empty section on its own, using an adapter that builds one
 * HelpResourceView per post and passes the activity so each item can be populated.
 */
package com.valvalio.uis.user.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvalio.R;
import com.valvalio.beans.PlatformPublishBean;
import com.valvalio.uis.help.activitys.HelpMessageListActivity;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.weight.DynamicLinearLayout;
import com.valvalio.weight.TagAdapter;

import java.util.List;

public class BusCardHelpResourceView extends LinearLayout {

    @BindView(R.id.rlHelpLayout)
    RelativeLayout rlHelpLayout;
    @BindView(R.id.tvHelpMore)
    TextView tvHelpMore;
    @BindView(R.id.dllHelp)
    DynamicLinearLayout dllHelp;
    @BindView(R.id.rlResourceLayout)
    RelativeLayout rlResourceLayout;
    @BindView(R.id.tvResourceMore)
    TextView tvResourceMore;
    @BindView(R.id.dllResource)
    DynamicLinearLayout dllResource;


    public BusCardHelpResourceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.bus_card_help_resource_view, this));
    }

    public void bind(FragmentActivity activity, List<PlatformPublishBean> helpList, List<PlatformPublishBean> resourceList) {
        // If both lists are null or empty the whole view is hidden; otherwise it is shown, even
        // when only one section has content.
        if (CollectionUtils.isEmpty(helpList) && CollectionUtils.isEmpty(resourceList)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            // An empty section's views are not touched here, so they keep the visibility they had
            // from the layout or from an earlier bind.
            if (!CollectionUtils.isEmpty(helpList)) {
                rlHelpLayout.setVisibility(VISIBLE);
                tvHelpMore.setVisibility(VISIBLE);
                dllHelp.setVisibility(VISIBLE);
                // The more link takes the user, type and name from the first post only, so the
                // posts in one list are expected to share them.
                String publishType = helpList.get(0).getPublishType();
                String userId = helpList.get(0).getUserId();
                String realName = helpList.get(0).getRealName();
                tvHelpMore.setOnClickListener(v -> {
                    HelpMessageListActivity.start(activity, userId, publishType, realName);
                });
                dllHelp.setAdapter(new TagAdapter<PlatformPublishBean>(helpList) {
                    @Override
                    public View getView(ViewGroup parent, int position, PlatformPublishBean bean) {
                        // A new item view is created for every position, and a null bean yields an
                        // empty item instead of an exception.
                        HelpResourceView view = new HelpResourceView(parent.getContext());
                        if (bean != null) {
                            view.populate(activity, bean);
                        }
                        return view;
                    }
                });
            }
            if (!CollectionUtils.isEmpty(resourceList)) {
                rlResourceLayout.setVisibility(VISIBLE);
                tvResourceMore.setVisibility(VISIBLE);
                dllResource.setVisibility(VISIBLE);
                // Same steps as the help section, using the first post of the resource list.
                String publishType = resourceList.get(0).getPublishType();
                String userId = resourceList.get(0).getUserId();
                String realName = resourceList.get(0).getRealName();
                tvResourceMore.setOnClickListener(v -> {
                    HelpMessageListActivity.start(activity, userId, publishType, realName);
                });
                dllResource.setAdapter(new TagAdapter<PlatformPublishBean>(resourceList) {
                    @Override
                    public View getView(ViewGroup parent, int position, PlatformPublishBean bean) {
                        HelpResourceView view = new HelpResourceView(parent.getContext());
                        if (bean != null) {
                            view.populate(activity, bean);
                        }
                        return view;
                    }
                });
            }
        }
    }
}
