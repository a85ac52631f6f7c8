/*
 * Shows one list built from the three lists in a MyHelpBean: publish, help and concern entries.
 * The bean is fetched through UserRequest and flattened into MultiItem rows for HelpListAdapter,
 * while StatusLayout switches between loading, empty, error and content. The title bar's right
 * icon opens a popup that dims the window and offers three publish actions, each passed through a
 * permission check before PublishHelpActivity opens. Between initViews and onDestroy the activity
 * is registered on EventBus, so HelpRefreshEvent and PublishSuccessEvent trigger a quiet reload.
 * onResume and onPause report page start and end to MobclickAgent.
 */
package com.valvalio.uis.help.activitys;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.valvalio.R;
import com.valvalio.analytics.ToastUtil;
import com.valvalio.api.UserRequest;
import com.valvalio.base.BaseActivity;
import com.valvalio.beans.AuthMerge;
import com.valvalio.beans.MultiItem;
import com.valvalio.beans.MyHelpBean;
import com.valvalio.event.HelpRefreshEvent;
import com.valvalio.event.PublishSuccessEvent;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.uis.help.adapter.HelpListAdapter;
import com.valvalio.uis.publish.PublishHelpActivity;
import com.valvalio.utils.AppPermissionConfig;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.utils.ScreenUtils;
import com.valvalio.weight.DynamicLinearLayout;
import com.valvalio.weight.StatusLayout;
import com.valvalio.weight.TagAdapter;
import com.valvalio.weight.TitleLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyHelpActivity extends BaseActivity {

    @BindView(R.id.tvTitleLayout)
    TitleLayout tvTitleLayout;

    @BindView(R.id.recycleView)
    RecyclerView recycleView;

    @BindView(R.id.stateLayout)
    StatusLayout stateLayout;

    /**
     * The adapter is handed this same list object. showHelpData changes it in place and then
     * notifies, so the field must not be reassigned.
     */
    private List<MultiItem> items = new ArrayList<>();

    private HelpListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.user_help_activity;
    }

    @Override
    protected void initViews() {
        getWindow().setBackgroundDrawable(null);
        // Pairs with the unregister in onDestroy. Both @Subscribe methods receive events only
        // between these two calls.
        EventBus.getDefault().register(this);
        // Retry repeats the full load, including the loading state.
        stateLayout.setOnRequestRetryListener(() -> onRetry());
        tvTitleLayout.setLeftEvent(view1 -> onBackPressed());
        adapter = new HelpListAdapter(this, items);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setAdapter(adapter);
        tvTitleLayout.setRightEvent(R.drawable.icon_action_more, view -> showMoreMenu());
        // The first load runs only after the adapter is attached, because showHelpData notifies
        // that adapter.
        loadHelpData();
    }

    private void showMoreMenu() {
        // A new popup is built on every tap and is not kept in a field. Only its own click
        // handlers and the dismiss listener reach it.
        PopupWindow mPopupWindow = new PopupWindow(MyHelpActivity.this);
        // Dim the window while the popup is shown
        WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
        // An alpha of 0.7 dims the whole activity window. The dismiss listener set below restores
        // it to 1.0, however the popup is closed.
        attributes.alpha = 0.7f;
        this.getWindow().setAttributes(attributes);
        // The type strings "1", "2" and "3" are matched in the click switch below. The order of
        // this list sets the order of the rows.
        List<AuthMerge> authMerges = Arrays.asList(new AuthMerge("1", R.drawable.icon_pub_res, "发资源"),
                new AuthMerge("2", R.drawable.icon_pub_des, "发需求"),
                new AuthMerge("3", R.drawable.icon_pub_help, "发求助"));
        View   contentView = LayoutInflater.from(this).inflate(R.layout.auth_popwindow, null);
        DynamicLinearLayout dynamicLinearLayout = contentView.findViewById(R.id.dllAuth);

        dynamicLinearLayout.setAdapter(new TagAdapter<AuthMerge>(authMerges) {
            @Override
            public View getView(ViewGroup parent, int position, AuthMerge bean) {
                LinearLayout view = (LinearLayout) LayoutInflater.from(MyHelpActivity.this).inflate(R.layout.auth_popwindow_item, parent, false);
                ImageView popImage = view.findViewById(R.id.ivPopImage);
                TextView tvSpace = view.findViewById(R.id.tvSpace);
                // The spacer shows on every row except the first, so it separates entries rather
                // than sitting above the top one.
                if (position == 0) {
                    tvSpace.setVisibility(View.GONE);
                } else {
                    tvSpace.setVisibility(View.VISIBLE);
                }
                popImage.setImageResource(bean.getResId());
                TextView  popTitle = view.findViewById(R.id.tvPopTitle);
                popTitle.setText(bean.getTitle());
                view.setOnClickListener(v -> {
                    // Menu types and publish codes differ: "1" starts PublishHelpActivity with 2,
                    // "2" with 3 and "3" with 1. Keep both sides in step when editing. All three
                    // use the permission key "resources_publish" and pass the start call as the
                    // callback to checkPermission.
                    switch (bean.getType()) {
                        case "1":
                            ToastUtil.showToast("MyHelp_publishResources");
                            AppPermissionConfig.INSTANCE.checkPermission(MyHelpActivity.this, "resources_publish", () -> PublishHelpActivity.start(MyHelpActivity.this, 2));
                            break;
                        case "2":
                            ToastUtil.showToast("MyHelp_publishDemand");
                            AppPermissionConfig.INSTANCE.checkPermission(MyHelpActivity.this, "resources_publish", () -> PublishHelpActivity.start(MyHelpActivity.this, 3));
                            break;
                        case "3":
                            ToastUtil.showToast("MyHelp_publishHelp");
                            AppPermissionConfig.INSTANCE.checkPermission(MyHelpActivity.this, "resources_publish", () -> PublishHelpActivity.start(MyHelpActivity.this, 1));
                            break;
                    }
                    // The popup is dismissed after every tap, whatever the permission check
                    // decides. That dismissal also restores the window alpha.
                    mPopupWindow.dismiss();
                });
                return view;
            }
        });
        // A non-null background, together with outside-touchable and focusable, lets a touch
        // outside the popup or the back key dismiss it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setContentView(contentView);
        // The width is fixed at 140dp converted to pixels, and the height wraps the rows.
        mPopupWindow.setWidth(ScreenUtils.DensityHelper.dp2px(this, 140f));
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOnDismissListener(this::restoreWindowAlpha);
        // The popup is anchored below the title bar's right icon, shifted 16dp across and 8dp
        // down.
        mPopupWindow.showAsDropDown(tvTitleLayout.getRightIcon(), ScreenUtils.DensityHelper.dp2px(this, 16f), ScreenUtils.DensityHelper.dp2px(this, 8f));
    }

    private void restoreWindowAlpha() {
        WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
        attributes.alpha = 1.0f;
        this.getWindow().setAttributes(attributes);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events from reaching a destroyed activity whose views are gone.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyHelpRefreshEvent(HelpRefreshEvent event) {
        if (event != null) {
            loadRefreshData();
        }
    }

    private void onRetry() {
        loadHelpData();
    }

    /**
     * Full load: shows the loading state first, then content or empty from handleBean.
     * requestFinish is overridden to show the error state.
     */
    private void loadHelpData() {
        stateLayout.showLoading();
        UserRequest.INSTANCE.getSelfAppCooperations(new EmbaSubscriber() {
            @Override
            public void onNext(Object data) {
                MyHelpBean bean = (MyHelpBean) data;
                handleBean(bean);
            }

            @Override
            public void requestFinish() {
                stateLayout.showError();
            }

            public void handleBean(MyHelpBean bean) {
                // The empty state is chosen when the bean is null or all three lists are empty. A
                // single non-empty list is enough to show content.
                if (bean == null || (CollectionUtils.isEmpty(bean.getConcern()) && CollectionUtils.isEmpty(bean.getHelp()) && CollectionUtils.isEmpty(bean.getPublish()))) {
                    stateLayout.showEmpty();
                } else {
                    stateLayout.showContent();
                    showHelpData(bean);
                }
            }
        });
    }

    // Lists published items first, then help requests, then followed items; the first of each group is marked
    private void showHelpData(MyHelpBean bean) {
        // Clearing first makes each call replace the rows instead of appending to them.
        items.clear();
        if (!CollectionUtils.isEmpty(bean.getPublish())) {
            for (int i = 0; i < bean.getPublish().size(); i++) {
                MyHelpBean.ListBean listBean = bean.getPublish().get(i);
                if (i == 0) {
                    listBean.setFirst(true);
                }
                // View types are 1 for publish, 3 for help and 2 for concern. Rows are ordered
                // publish, help, concern. Example: two publish entries, no help and one concern
                // gives types 1, 1, 2, with the first flag set at positions 0 and 2.
                items.add(new MultiItem(1, listBean));
            }
        }
        if (!CollectionUtils.isEmpty(bean.getHelp())) {
            for (int i = 0; i < bean.getHelp().size(); i++) {
                MyHelpBean.ListBean listBean = bean.getHelp().get(i);
                if (i == 0) {
                    // The first flag is only ever set to true here, on the first entry of each
                    // non-empty group.
                    listBean.setFirst(true);
                }
                items.add(new MultiItem(3, listBean));
            }
        }
        if (!CollectionUtils.isEmpty(bean.getConcern())) {
            for (int i = 0; i < bean.getConcern().size(); i++) {
                MyHelpBean.ListBean listBean = bean.getConcern().get(i);
                if (i == 0) {
                    listBean.setFirst(true);
                }
                items.add(new MultiItem(2, listBean));
            }
        }
        // One full notify redraws every row, since the whole list was rebuilt.
        adapter.notifyDataSetChanged();
    }

    public static void start(Context context) {
        startActivity3(context, MyHelpActivity.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyHelpRefresh(PublishSuccessEvent event) {
        if (event != null) {
            loadRefreshData();
        }
    }

    /**
     * Quiet reload used by the event handlers. It shows no loading state and has no requestFinish
     * override. If the new bean is null or all lists are empty, the current rows and state stay as
     * they are.
     */
    private void loadRefreshData() {
        UserRequest.INSTANCE.getSelfAppCooperations(new EmbaSubscriber() {
            @Override
            public void onNext(Object data) {
                MyHelpBean bean = (MyHelpBean) data;
                handleBean(bean);
            }

            public void handleBean(MyHelpBean bean) {
                if (bean != null && (!CollectionUtils.isEmpty(bean.getConcern()) || !CollectionUtils.isEmpty(bean.getHelp()) || !CollectionUtils.isEmpty(bean.getPublish()))) {
                    stateLayout.showContent();
                    showHelpData(bean);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart and onPageEnd take the same literal page name, so a change to one must be
        // made to the other.
        MobclickAgent.onPageStart("我的互助页面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的互助页面");
        MobclickAgent.onPause(this);
    }
}
