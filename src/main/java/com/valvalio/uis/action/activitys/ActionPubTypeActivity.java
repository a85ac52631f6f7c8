/*
 * Lets the user pick one activity type from a list of resources fetched through a presenter, and
 * returns the choice to the caller as an activity result. The presenter is created in
 * initAfterCreate or replaced through onResult. initViews asks it to load, and it drives the
 * status layout and hands the list to showResources, which fills the tag flow layout. A non-empty
 * "info" extra pre-selects the resource with that id. The submit button returns the chosen bean
 * under "actionType" with RESULT_OK.
 */
package com.valvalio.uis.action.activitys;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.valvalio.R;
import com.valvalio.base.BaseActivity;
import com.valvalio.beans.ActivityResourceBean;
import com.valvalio.utils.ScreenUtils;
import com.valvalio.weight.StatusLayout;
import com.valvalio.weight.TitleLayout;
import com.valvalio.weight.ToastUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;
import java.util.Set;

public class ActionPubTypeActivity extends BaseActivity implements ActivityResourceContract.ActivityResourceView {
    /**
     * Set by showResources; the tag positions in the selection set are indexes into this list.
     */
    private List<ActivityResourceBean> resources;
    private ActivityResourceContract.ActivityResourcePresenter presenter;
    /**
     * Id of a previously chosen resource; when non-empty it decides which tag starts selected.
     */
    private String activityInfo;
    @BindView(R.id.tvTitleLayout) TitleLayout tvTitleLayout;
    @BindView(R.id.sflPubType) TagFlowLayout sflPubType;
    @BindView(R.id.btnSubmit) TextView btnSubmit;
    @BindView(R.id.stateLayout) StatusLayout stateLayout;

    @Override
    protected void handleIntent() {
        activityInfo = getIntent().getStringExtra("info");
    }

    @Override
    protected void initViews() {
        tvTitleLayout.setLeftEvent(v -> onBackPressed());
        btnSubmit.setOnClickListener(v -> {
            // If several tags are selected, the loop keeps the bean for whichever index the set
            // yields last, so exactly one bean is returned.
            Set<Integer> selected = sflPubType.getSelectedList();
            if (resources != null && selected != null && selected.size() > 0) {
                ActivityResourceBean resource = null;
                for (Integer i : selected) {
                    resource = resources.get(i);
                }
                Intent intent = new Intent();
                intent.putExtra("actionType", resource);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                // With no data loaded or nothing selected, the screen stays open and only a toast
                // prompt is shown.
                ToastUtils.show("请选择一个活动类型");
            }
        });
        // presenter must already be assigned here, so initAfterCreate or onResult has to have run
        // before initViews.
        presenter.loadResources();
        stateLayout.setOnRequestRetryListener(() -> presenter.loadResources());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_action_pub_type;
    }

    @Override
    protected void initAfterCreate() {
        presenter = new ActivityResourcePresenterImpl(this);
    }

    public static void start(Context context) {
        startActivity3(context, ActionPubTypeActivity.class);
    }

    @Override
    public FragmentActivity getActivity2() {
        return this;
    }

    @Override
    public void showLoading() {
        stateLayout.showLoading();
    }

    @Override
    public void hideLoading() {
        stateLayout.showContent();
    }

    @Override
    public void showEmptyView() {
        stateLayout.showEmpty();
    }

    @Override
    public void showErrorView() {
        stateLayout.showError();
    }

    @Override
    public void showResources(List<ActivityResourceBean> resourceBeans) {
        this.resources = resourceBeans;
        // Four tags share the screen width minus 60dp; for example, if getScreenWidth gives 1080
        // and dp2px(60f) gives 180, each tag is (1080 - 180) / 4 = 225 pixels wide.
        int itemWidth = (ScreenUtils.DensityHelper.getScreenWidth(this) - ScreenUtils.DensityHelper.dp2px(this, 60f)) / 4;
        // One params object is shared by every tag view the adapter creates.
        final ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = ScreenUtils.DensityHelper.dp2px(this, 5f);
        params.rightMargin = ScreenUtils.DensityHelper.dp2px(this, 5f);
        params.topMargin = ScreenUtils.DensityHelper.dp2px(this, 10f);
        params.bottomMargin = ScreenUtils.DensityHelper.dp2px(this, 10f);
        TagAdapter<ActivityResourceBean> adapter = new TagAdapter<ActivityResourceBean>(resourceBeans) {
            @Override
            public View getView(FlowLayout parent, int position, ActivityResourceBean o) {
                TextView tv = (TextView) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.action_tag_item, parent, false);
                tv.setLayoutParams(params);
                tv.setText(o.getName());
                return tv;
            }
        };
        sflPubType.setAdapter(adapter);
        // Only the first resource whose id equals the extra is selected; with no match, nothing
        // starts selected.
        if (!TextUtils.isEmpty(activityInfo)) {
            for (int i=0;i<resources.size();i++) {
                ActivityResourceBean r = resources.get(i);
                if (r.getId().equals(activityInfo)) {
                    adapter.setSelectedList(i);
                    break;
                }
            }
        }
    }

    @Override
    public void onResult(ActivityResourceContract.ActivityResourcePresenter presenter) {
        this.presenter = presenter;
    }
}
