/*
 * Shows a list of ActivityConcernBean items for one activity by filling in the hooks of
 * SimpleListActivity. The activity id from the intent becomes the only request parameter. After
 * creation an ActivityConcernListPresenter is built and passed to onResult, and each incoming page
 * is appended to the target list and redrawn. Each row fills a UserBannerView and opens the user's
 * card when tapped; binding the first row also puts that row's number into the title.
 */
package com.valvalio.uis.action.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valvalio.R;
import com.valvalio.beans.ActivityConcernBean;
import com.valvalio.uis.components.UserBannerView;
import com.valvalio.uis.template.SimpleListActivity;
import com.valvalio.uis.user.activity.EmbaCardActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ActionPubFollowActivity extends SimpleListActivity<ActivityConcernBean.Item, ActivityConcernBean.Item> {
    private static final String ACTIVITY_ID_KEY = "activityId";
    private String activityId;
    private CommonAdapter<ActivityConcernBean.Item> adapter;

    @Override
    protected String[] getRequestParams() {
        // The activity id is the only request parameter, so it must be read in handleIntent before
        // any request is made.
        return new String[]{activityId};
    }

    @Override
    protected void handleIntent() {
        // The base class handles the intent first, and then the id is read under the key start()
        // writes.
        super.handleIntent();
        Intent intent = getIntent();
        activityId = intent.getStringExtra(ACTIVITY_ID_KEY);
    }

    @Override
    protected void mergeItems(List<ActivityConcernBean.Item> targetBeans, List<ActivityConcernBean.Item> appendBeans) {
        targetBeans.addAll(appendBeans);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // This plain title is replaced once the first row is bound.
        setTitle("关注");
    }

    @Override
    protected void initAfterCreate() {
        // The presenter receives this activity and is handed to onResult right after creation.
        ActivityConcernListPresenter presenter = new ActivityConcernListPresenter(this);
        onResult(presenter);
    }

    @Override
    protected MultiItemTypeAdapter<ActivityConcernBean.Item> createAdapter(List<ActivityConcernBean.Item> mItems) {
        // The adapter is kept in a field as well as returned, so that mergeItems can notify it.
        adapter = new CommonAdapter<ActivityConcernBean.Item>(this, R.layout.action_publish_follow_item, mItems) {
            @Override
            protected void convert(ViewHolder viewHolder, ActivityConcernBean.Item bean, int position) {
                if (bean != null) {

                    TextView tvSpace = (TextView) viewHolder.getView(R.id.tvSpace);
                    UserBannerView userBannerView = (UserBannerView) viewHolder.getView(R.id.userBannerView);
                    // Each time row 0 binds, the title shows that row's number, for example 12
                    // gives "关注(12)", and the top spacer is hidden; every other row shows the
                    // spacer.
                    if (position == 0) {
                        setTitle("关注(" + bean.getNumber() + ")");
                        tvSpace.setVisibility(View.GONE);
                    } else {
                        tvSpace.setVisibility(View.VISIBLE);
                    }

                    // A new BannerInfo is filled for each binding from the row's icons, names,
                    // school and company strings.
                    UserBannerView.BannerInfo bannerInfo = new UserBannerView.BannerInfo();
                    bannerInfo.coverUrl = bean.getAuthIcon();
                    bannerInfo.company = getString(R.string.company_and_position, bean.getCustomerName(), bean.getPosition());
                    bannerInfo.avatarUrl = bean.getHeadImgUrl();
                    bannerInfo.name = bean.getRealName();
                    bannerInfo.school = getString(R.string.school_and_class_v2, bean.getSchool(), bean.getSessional());
                    bannerInfo.logoUrl = bean.getVipIcon();
                    // The banner's own callback and the click on the whole view both open the same
                    // user's card.
                    userBannerView.bindBannerInfo(bannerInfo, v -> EmbaCardActivity.start(ActionPubFollowActivity.this, bean.getUserId(), bean.getRealName()));
                    userBannerView.setOnClickListener(view -> EmbaCardActivity.start(ActionPubFollowActivity.this, bean.getUserId(), bean.getRealName()));
                }
            }
        };
        return adapter;
    }

    /**
     * Stores activityId under the key handleIntent reads and opens this screen through
     * startActivity2.
     */
    public static void start(Context context, String activityId) {
        Bundle params = new Bundle();
        params.putString(ACTIVITY_ID_KEY, activityId);
        startActivity2(context, ActionPubFollowActivity.class, params);
    }
}
