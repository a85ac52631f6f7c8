/*
 * Hosts a three-step activity publishing flow in a pager: basic info, details and publish,
 * switched through showBaseTab, showDetailTab and showPubTab. Data passes between the steps
 * through SPUtils under the keys action_basic and action_detail, which initViews clears and
 * submitPublish reads. When the screen is started with fullBack and an action id, the presenter
 * first loads the existing action, and showActionDetail fills action_detail and the pager from it.
 * Publishing uploads the cover image if it has no key yet, then walks the detail items one at a
 * time, uploading local images, and ends in the presenter's publish or publishWithDetail. Back
 * moves from details to basic info and can open a discard sheet on the first step.
 */
package com.valvalio.uis.action.activitys;

import android.content.Context;
import com.alibaba.fastjson.JSON;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.valvalio.R;
import com.valvalio.base.BaseActivity;
import com.valvalio.beans.ActionDetailBean;
import com.valvalio.beans.ActionDetailJsonBean;
import com.valvalio.beans.ActionPubBean;
import com.valvalio.beans.PubActionCallbackBean;
import com.valvalio.uis.action.fragment.ActionBaseFragment;
import com.valvalio.uis.action.fragment.ActionDetailFragment;
import com.valvalio.uis.action.fragment.ActionPubFragment;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.utils.ImageUploader;
import com.valvalio.utils.SPUtils;
import com.valvalio.weight.TagAdapter;
import com.valvalio.weight.DynamicLinearLayout;
import com.valvalio.weight.NoScollerViewpager;
import com.valvalio.weight.StatusLayout;
import com.valvalio.weight.TitleLayout;
import com.valvalio.weight.ToastUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;

public class PublishActionActivity extends BaseActivity implements PublishContract.PublishView {

    @BindView(R.id.tvActionBase) TextView tvActionBase;
    @BindView(R.id.tvActionDetail) TextView tvActionDetail;
    @BindView(R.id.tvActionPub) TextView tvActionPub;
    @BindView(R.id.viewPager) NoScollerViewpager viewPager;
    @BindView(R.id.statusLayout) StatusLayout statusLayout;
    @BindView(R.id.tvTitleLayout) TitleLayout tvTitleLayout;


    /**
     * All loading, retry and publish calls go through this field, so they use whichever presenter
     * was set last.
     */
    private PublishContract.PublishPresenter presenter;
    private static final String ACTION_ID_EXTRA = "actionId";
    private static final String FULL_BACK_EXTRA = "fullback";
    private String actionId;
    /**
     * Read from the intent; together with a non-empty actionId it makes initViews load an existing
     * action before building the pager.
     */
    private boolean fullBack;

    @Override
    protected void initAfterCreate() {
        // Created here; onResult can replace it later.
        presenter = new PublishActivityPresenter(this);
    }

    @Override
    protected void handleIntent() {
        actionId = getIntent().getStringExtra(ACTION_ID_EXTRA);
        fullBack = getIntent().getBooleanExtra(FULL_BACK_EXTRA, false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // On the detail step the back key moves to the basic step and is consumed; on the
            // publish step it falls through to the default handling.
            if (viewPager.getCurrentItem() == 1) {
                showBaseTab();
                return true;
            } else if (viewPager.getCurrentItem() == 0) {
                List<Fragment> fragments = getSupportFragmentManager().getFragments();
                // Only the first attached fragment is checked, and only when it is the basic-info
                // fragment; otherwise back gets the default handling.
                if (!CollectionUtils.isEmpty(fragments) && fragments.get(0) instanceof ActionBaseFragment) {
                    ActionBaseFragment baseFragment = (ActionBaseFragment) fragments.get(0);
                    // The discard sheet opens when the basic fragment's pub bean returns true from
                    // isEmpty(); a null fragment or a null bean lets back proceed.
                    if (baseFragment != null && baseFragment.getPubBean() != null && baseFragment.getPubBean().isEmpty()) {
                        showDiscardSheet();
                        return true;
                    } else {
                        return super.onKeyDown(keyCode, event);
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Repeats the first-step branch of onKeyDown, and on the other steps back takes the
        // default path. The title bar's left button also calls this method.
        if (viewPager.getCurrentItem() == 0) {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            if (!CollectionUtils.isEmpty(fragments) && fragments.get(0) instanceof ActionBaseFragment) {
                ActionBaseFragment baseFragment = (ActionBaseFragment) fragments.get(0);
                if (baseFragment != null && baseFragment.getPubBean() != null && baseFragment.getPubBean().isEmpty()) {
                    showDiscardSheet();
                }else{
                    super.onBackPressed();
                }
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    protected void showDiscardSheet() {
        QMUIBottomSheet builder = new QMUIBottomSheet(this);
        View v = LayoutInflater.from(this).inflate(R.layout.actionsheet_layout, null);
        // Tapping anywhere on the sheet's root view dismisses it and stays on the screen.
        v.setOnClickListener(view -> builder.dismiss());
        DynamicLinearLayout content = (DynamicLinearLayout) v.findViewById(R.id.contentPanel);
        TextView Cancle_Button = (TextView) v.findViewById(R.id.cancle_button);
        Cancle_Button.setOnClickListener(view -> builder.dismiss());
        String[] arr = new String[]{"放弃发布"};
        content.setAdapter(new TagAdapter<String>(Arrays.asList(arr)) {
            @Override
            public View getView(ViewGroup parent, int position, String o) {
                TextView itemView = (TextView) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.actionsheet_default_item, parent, false);
                itemView.setTextColor(Color.parseColor("#F14400"));
                itemView.setTextSize(16);
                itemView.setText(o);
                // The single item finishes the activity directly, so the input is dropped without
                // reaching the presenter.
                itemView.setOnClickListener(click -> finish());
                return itemView;
            }
        });
        builder.setContentView(v);
        builder.show();
    }


    @Override
    protected void initViews() {
        // Editing an existing action: the pager is built later, in showActionDetail, once the
        // detail has loaded, and a retry from the status layout repeats the same load.
        if (fullBack && !TextUtils.isEmpty(actionId)) {
            presenter.loadActionDetail(actionId);
            statusLayout.setOnRequestRetryListener(() -> presenter.loadActionDetail(actionId));
        } else {
            // New action: an adapter without callback data gives an empty basic-info fragment.
            ActionPagerAdapter pagerAdapter = new ActionPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            tvTitleLayout.setLeftEvent(view -> onBackPressed());
            viewPager.setScanScroll(false);
        }
        // Both draft keys are emptied on every start, so submitPublish does not pick up data
        // stored during an earlier session.
        SPUtils.INSTANCE.putString("action_detail", "");
        SPUtils.INSTANCE.putString("action_basic", "");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_action;
    }

    /**
     * Extras use the same keys that handleIntent reads; an unset fullBack reads as false and an
     * unset id as null.
     */
    public static class PublishActionBuilder {
        Bundle mExtras = new Bundle();
        Context mContext;

        public PublishActionBuilder(Context context) {
            this.mContext = context;
        }

        public PublishActionBuilder withActionId(String activityId) {
            mExtras.putString(ACTION_ID_EXTRA, activityId);
            return this;
        }

        public PublishActionBuilder withFullBack(boolean fullBack) {
            mExtras.putBoolean(FULL_BACK_EXTRA, fullBack);
            return this;
        }

        public static PublishActionBuilder builder(Context context) {
            return new PublishActionBuilder(context);
        }

        public void start() {
            Intent intent = new Intent(mContext, PublishActionActivity.class);
            intent.putExtras(mExtras);
            mContext.startActivity(intent);
        }
    }

    @Override
    public FragmentActivity getActivity2() {
        return this;
    }

    /**
     * Each tab method sets all three indicator backgrounds, moves the pager and replaces the title
     * bar's right action: the basic step clears it, the detail step offers a preview, and the
     * publish step offers close through onBackPressed.
     */
    public void showBaseTab() {
        tvActionBase.setBackgroundResource(R.drawable.icon_action_base_checked);
        tvActionDetail.setBackgroundResource(R.drawable.icon_action_detail_normal);
        tvActionPub.setBackgroundResource(R.drawable.icon_action_pub_normal);
        viewPager.setCurrentItem(0);
        tvTitleLayout.setRightEvent("", null);
    }

    public void showDetailTab() {
        tvActionBase.setBackgroundResource(R.drawable.icon_action_base_normal);
        tvActionDetail.setBackgroundResource(R.drawable.icon_action_detail_checked);
        tvActionPub.setBackgroundResource(R.drawable.icon_action_pub_normal);
        viewPager.setCurrentItem(1);
        tvTitleLayout.setRightEvent("预览", v -> ActionDetailActivity.startPreview(this));
    }

    public void showPubTab() {
        tvActionBase.setBackgroundResource(R.drawable.icon_action_base_normal);
        tvActionDetail.setBackgroundResource(R.drawable.icon_action_detail_normal);
        tvActionPub.setBackgroundResource(R.drawable.icon_action_pub_checked);
        viewPager.setCurrentItem(2);
        tvTitleLayout.setRightEvent("关闭", v -> onBackPressed());
    }

    @Override
    public void onResult(PublishContract.PublishPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * This method and the three below only switch statusLayout between its loading, error, content
     * and empty states, in that order.
     */
    @Override
    public void getActivityId() {
        statusLayout.showLoading();
    }

    @Override
    public void getQuantity() {
        statusLayout.showError();
    }

    @Override
    public void showSuccess() {
        statusLayout.showContent();
    }

    @Override
    public void showRechargePrompt() {
        statusLayout.showEmpty();
    }

    /**
     * Besides showing the toast, every message moves the pager to the publish step.
     */
    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
        showPubTab();
    }

    @Override
    public void showActionDetail(PubActionCallbackBean callbackBean) {
        // Each description item becomes one detail bean, typed by its first non-empty field: a
        // title gives type 10, text gives 11, and an image URL gives 12 with the image key kept.
        // For example, an item with both a title and text is stored as a title only. An item with
        // none of the three is still added, with no type or content set.
        if (callbackBean != null && !CollectionUtils.isEmpty(callbackBean.getActivityDesc())) {
            List<ActionDetailBean> actionDetailBeens = new ArrayList<>();
            for (PubActionCallbackBean.ActivityDescBean activityDescBean : callbackBean.getActivityDesc()) {
                ActionDetailBean bean = new ActionDetailBean();
                if (!TextUtils.isEmpty(activityDescBean.getTitle())) {
                    bean.setType(10);
                    bean.setContent(activityDescBean.getTitle());
                } else if (!TextUtils.isEmpty(activityDescBean.getActivityDesc())) {
                    bean.setType(11);
                    bean.setContent(activityDescBean.getActivityDesc());
                } else if (!TextUtils.isEmpty(activityDescBean.getImageUrl())) {
                    bean.setType(12);
                    bean.setContent(activityDescBean.getImageUrl());
                    bean.setKey(activityDescBean.getImageKey());
                }
                actionDetailBeens.add(bean);
            }
            String json = JSON.toJSONString(actionDetailBeens);
            SPUtils.INSTANCE.putString("action_detail", json);
        }
        // The pager is built here in every case, including a null callback, and the first step
        // then opens empty.
        ActionPagerAdapter pagerAdapter = new ActionPagerAdapter(getSupportFragmentManager(), callbackBean);
        viewPager.setAdapter(pagerAdapter);
        tvTitleLayout.setLeftEvent(view -> onBackPressed());
        viewPager.setScanScroll(false);
    }

    /**
     * Does nothing when no basic info is stored. The cover image needs a local path in imageUrl.
     * If it has no uploaded key in image yet, it is uploaded first and the key is written into the
     * bean before publishing; otherwise publishing starts at once. With stored details the flow
     * continues in publishWithDetails, and without them the presenter publishes the basic JSON
     * alone.
     */
    public void submitPublish() {
        String activityJson = SPUtils.INSTANCE.getString("action_basic");
        String detailJson = SPUtils.INSTANCE.getString("action_detail");
        if (!TextUtils.isEmpty(activityJson)) {
            showLoading2();
            //发布时先上传所有图片
            ActionPubBean pubBean = JSON.parseObject(activityJson, ActionPubBean.class);
            if (pubBean != null) {
                String imageUrl = pubBean.getImageUrl();
                if (!TextUtils.isEmpty(imageUrl)) {
                    if (TextUtils.isEmpty(pubBean.getImage())) {
                        ImageUploader.uploadImage(new File(imageUrl), new ImageUploader.UploadListener() {
                            @Override
                            public void onUploaded(String key) {
                                //上传成功填充key值
                                pubBean.setImage(key);
                                //上传活动详情
                                if (!TextUtils.isEmpty(detailJson)) {
                                    publishWithDetails(JSON.toJSONString(pubBean), detailJson);
                                } else {
                                    //直接提交活动
                                    presenter.publish(JSON.toJSONString(pubBean));
                                }
                            }

                            // When this fires, loading is hidden and the submit-failed toast is
                            // shown, and this callback publishes nothing.
                            @Override
                            public void onComplete() {
                                hideLoading2();
                                ToastUtils.show("提交数据失败");
                            }
                        });
                    } else {
                        //如果有key值，代表已上传，检查是否有活动详情
                        if (!TextUtils.isEmpty(detailJson)) {
                            publishWithDetails(JSON.toJSONString(pubBean), detailJson);
                        } else {
                            //直接提交活动
                            presenter.publish(JSON.toJSONString(pubBean));
                        }
                    }
                } else {
                    hideLoading2();
                    ToastUtils.show("提交数据失败");
                }
            } else {
                hideLoading2();
                ToastUtils.show("提交数据失败");
            }

        }
    }


    /**
     * Copies the parsed items into a queue and a fresh result list, then hands both to
     * uploadDetailImages; an empty list starts no upload and no publish.
     */
    private void publishWithDetails(final String activityJson, final String detailJson) {
        List<ActionDetailBean> actionDetailBeens = JSON.parseArray(detailJson, ActionDetailBean.class);
        if (!CollectionUtils.isEmpty(actionDetailBeens)) {
            //上传详情示例。从上传队列中取出一条开始上传
            LinkedBlockingDeque<ActionDetailBean> deque = new LinkedBlockingDeque<>();
            deque.addAll(actionDetailBeens);
            List<ActionDetailJsonBean> jsonBeens = new ArrayList<>();
            uploadDetailImages(activityJson, deque, jsonBeens);
        }
    }

    /**
     * Handles one queued item per call and then recurses, so items are processed strictly in
     * order. Each json bean is appended before its upload starts, so the result keeps the input
     * order even when an image finishes later. An existing key is reused as the image, type 10
     * becomes a title, type 12 uploads the local file and continues only in onUploaded, and
     * anything else becomes description text. Example: title, local image, text gives three json
     * beans, with the chain paused at the second until its upload returns. An empty queue triggers
     * publishWithDetail.
     */
    private void uploadDetailImages(final String activityJson, final LinkedBlockingDeque<ActionDetailBean> queue, final List<ActionDetailJsonBean> actionDetailJsonBeens) {
        ActionDetailBean detailBean = queue.poll();
        if (detailBean != null) {
            final ActionDetailJsonBean jsonBean = new ActionDetailJsonBean();
            actionDetailJsonBeens.add(jsonBean);
            if (!TextUtils.isEmpty(detailBean.getKey())) {
                //有上传标识，直接取上次的值
                jsonBean.setImage(detailBean.getKey());
                uploadDetailImages(activityJson, queue, actionDetailJsonBeens);
            } else if (detailBean.getType() == 10) {
                jsonBean.setTitle(detailBean.getContent());
                //标题
                uploadDetailImages(activityJson, queue, actionDetailJsonBeens);
            } else if (detailBean.getType() == 12) {
                jsonBean.setImage(detailBean.getContent());
                if (detailBean.getType() == 12) {
                    //图片上传本地，需要先上传图片
                    ImageUploader.uploadImage(new File(jsonBean.getImage()), new ImageUploader.UploadListener() {
                        @Override
                        public void onUploaded(String imageKey) {
                            jsonBean.setImage(imageKey);
                            //递归上传
                            uploadDetailImages(activityJson, queue, actionDetailJsonBeens);
                        }

                        // The chain stops here: the remaining items stay in the queue and
                        // publishWithDetail is not reached.
                        @Override
                        public void onComplete() {
                            hideLoading2();
                            ToastUtils.show("提交数据失败");
                        }
                    });
                }
            } else {
                //内容
                jsonBean.setActivityDesc(detailBean.getContent());
                uploadDetailImages(activityJson, queue, actionDetailJsonBeens);
            }

        } else {
            //递归一次上传结束
            presenter.publishWithDetail(activityJson, JSON.toJSONString(actionDetailJsonBeens));
        }
    }

    public class ActionPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Only the length is used, which fixes the pager at three pages.
         */
        private final String[] titles = {"基本信息", "活动详情", "活动发布"};
        private PubActionCallbackBean callbackBean;

        ActionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        ActionPagerAdapter(FragmentManager fm, PubActionCallbackBean callbackBean) {
            super(fm);
            this.callbackBean = callbackBean;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is prefilled from the loaded action when callback data exists; positions
            // 1 and 2 are always new fragments.
            if (position == 0) {
                if (callbackBean != null) {
                    return ActionBaseFragment.newInstance(callbackBean);
                } else {
                    return ActionBaseFragment.newEmptyInstance();
                }
            } else if (position == 1) {
                return ActionDetailFragment.newInstance();
            } else {
                return ActionPubFragment.newInstance();
            }
        }

        @Override
        public int getCount() {
            return titles.length;
        }
    }
}
