/*
 * Collects and sends a help, demand or resource post: its text, its images (kept by the base
 * class), one publish type, industry labels and the urgent and anonymous flags. initViews wires
 * the screen and starts up to three requests: app config for the hour and point cost, the list of
 * publish types, and, in edit mode, the existing post, which fillEditData copies into the views. A
 * tap on submit runs validateInput and then the base class's uploadImages; submit sends either an
 * update or a new publish depending on the editable extra. Both success paths deduct costIntegral
 * from the local user record and post EventBus refresh events.
 */
package com.valvalio.uis.publish;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.orhanobut.logger.Logger;
import com.valvalio.R;
import com.valvalio.analytics.ToastUtil;
import com.valvalio.api.AppApi;
import com.valvalio.api.CooperationApi;
import com.valvalio.api.ResourceRequest;
import com.valvalio.beans.AppConfigurationBean;
import com.valvalio.beans.CooperationEditDetailBean;
import com.valvalio.beans.ImageUrlBean;
import com.valvalio.beans.PublishImageBean;
import com.valvalio.beans.RecommendLabelBean;
import com.valvalio.beans.ResourcesDemandBean;
import com.valvalio.beans.RewardPointBean;
import com.valvalio.db.dao.UserDaoManager;
import com.valvalio.dialog.AnonymityTipMessageDialogFragment;
import com.valvalio.dialog.InstancyTipMessageDialogFragment;
import com.valvalio.dialog.IntegralDialog;
import com.valvalio.dialog.IntegralLessTipFragment;
import com.valvalio.dialog.ShareSuccessDialog;
import com.valvalio.event.HelpRefreshEvent;
import com.valvalio.event.PublishSuccessEvent;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.http.ResponseInfo;
import com.valvalio.uis.commons.CustomerServiceActivity;
import com.valvalio.uis.resource.activitys.ProfessorIndustryActivity;
import com.valvalio.uis.user.activity.InvitationFriendsActivity;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.utils.SPUtils;
import com.valvalio.utils.ScreenUtils;
import com.valvalio.utils.UserInfoSync;
import com.valvalio.weight.DynamicLinearLayout;
import com.valvalio.weight.SimpleFlowLayout;
import com.valvalio.weight.TagAdapter;
import com.valvalio.weight.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import com.umeng.analytics.MobclickAgent;
import rx.android.schedulers.AndroidSchedulers;

public class PublishHelpActivity extends CommonPublishActivity {

    /**
     * Industry labels from the industry picker or from the edited post. The field stays null until
     * one of those arrives, and a null or empty list keeps submit unselected and fails validation.
     */
    private List<RecommendLabelBean> labels;
    /**
     * Post kind from the "type" extra. Kinds 3 and 1 get their own titles and reward keys, and any
     * other value, including the default 0, takes the resource branch.
     */
    private int type;
    /**
     * Kept in step with sbInstancyHelp by that switch's listener, the urgency dialog's callback
     * and fillEditData, and sent to the server as it is.
     */
    private String urgentValue = "0";//0否 1是
    private String anonymousValue = "0";//0否 1是
    /**
     * Server images of the post being edited, each pairing a URL with a key; getImagesJson matches
     * selectedPaths against these URLs to recover the keys.
     */
    private List<ImageUrlBean> imageUrls = new ArrayList<>();
    private static final String KEY_EDITABLE = "editable";
    private static final String KEY_COOPERATION_ID = "cooperationId";
    private static final String FLAG_URGENT_ON = "1";
    private static final String FLAG_URGENT_OFF = "0";
    private static final String FLAG_ANONYMOUS_ON = "1";
    private static final String FLAG_ANONYMOUS_OFF = "0";
    /**
     * Replaced by the config response only when that value is non-empty.
     */
    private String defaultHour = "8";//普通从服务端去取值，允许设置
    private String costIntegral = "10";//普通从服务端去取值，允许设置
    /**
     * When true, the page loads the post for cooperationId, and submit calls update instead of
     * publish.
     */
    private boolean editable = false;
    private TagAdapter labelAdapter;
    private String cooperationId;
    @BindView(R.id.rlDomainType)
    RelativeLayout rlDomainType;
    @BindView(R.id.dynamicLinearLayout)
    DynamicLinearLayout dynamicLinearLayout;
    /**
     * Set by fillEditData just before it turns the urgent switch on, so the listener skips the tip
     * dialog for a value the post already had; cleared when the switch goes off.
     */
    private boolean urgentFromEdit = false;//来源编辑
    private boolean anonymousFromEdit = false;//来源编辑
    /**
     * Publish types from the server, null until the response arrives. The selection is each bean's
     * checked flag, and the tile click handler keeps at most one of them checked.
     */
    private List<ResourcesDemandBean> resourceDemands;
    /**
     * Request code for the industry picker, matched in onActivityResult.
     */
    private static final int REQUEST_INDUSTRY = 1;

    @Override
    public int getLayoutId() {
        return R.layout.help_publish_activity;
    }

    @BindView(R.id.rlLeftIcon)
    RelativeLayout rlLeftIcon;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.tvContractService)
    TextView tvContractService;//显示联系客服

    @BindView(R.id.etPublishMessage)
    EditText etPublishMessage;

    @BindView(R.id.expandGridView)
    SimpleFlowLayout expandGridView;//显示照片

    @BindView(R.id.tvBottomSubmit)
    TextView tvBottomSubmit;

    @BindView(R.id.sbAnonymityHelp)
    SwitchButton sbAnonymityHelp;//匿名

    @BindView(R.id.sbInstancyHelp)
    SwitchButton sbInstancyHelp;//紧急

    @BindView(R.id.tvPublishLabel)
    TextView tvPublishLabel;

    @BindView(R.id.tvAnonymitySpce)
    TextView tvAnonymitySpce;
    @BindView(R.id.rlAnonymityModel)
    RelativeLayout rlAnonymityModel;
    @BindView(R.id.dyPubType)
    SimpleFlowLayout dyPubType;//发布帮助或资源


    private AnonymityTipMessageDialogFragment anonymityDialog;
    private InstancyTipMessageDialogFragment urgencyDialog;
    private IntegralLessTipFragment integralLessDialog;
    /**
     * One params object, built in initViews and set on every publish-type tile.
     */
    private ViewGroup.MarginLayoutParams itemLayoutParams;

    @Override
    protected void handleIntent() {
        super.handleIntent();
        // start() puts only "type", so a new post gets editable false and a null cooperationId;
        // startEdit adds both.
        type = getIntent().getIntExtra("type", 0);
        editable = getIntent().getBooleanExtra(KEY_EDITABLE, false);
        cooperationId = getIntent().getStringExtra(KEY_COOPERATION_ID);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Four tiles per row, each with 14dp margins on both sides, so 28dp of margin per tile.
        // Example: on a 1080px screen at density 3, 28dp is 84px, so itemWidth = (1080 - 4*84)/4 =
        // 186px.
        int itemMargin = ScreenUtils.DensityHelper.dp2px(this,28);
        int screenWidth = ScreenUtils.DensityHelper.getScreenWidth(this);
        int itemWidth = (screenWidth-itemMargin*4)/4;
        itemLayoutParams = new ViewGroup.MarginLayoutParams(itemWidth,ViewGroup.LayoutParams.WRAP_CONTENT);
        itemLayoutParams.topMargin = ScreenUtils.DensityHelper.dp2px(this,14);
        itemLayoutParams.leftMargin = ScreenUtils.DensityHelper.dp2px(this,14);
        itemLayoutParams.rightMargin = ScreenUtils.DensityHelper.dp2px(this,14);
        itemLayoutParams.bottomMargin = ScreenUtils.DensityHelper.dp2px(this,14);
        // Each response handler and each requestFinish below calls hideLoading2.
        showLoading2();
        AppApi.fetchAppConfig("20", new EmbaSubscriber() {
            @Override
            public void onNext(Object response) {
                AppConfigurationBean configurationBean = (AppConfigurationBean) response;
                handleConfig(configurationBean);
            }

            @Override
            public void requestFinish() {
                hideLoading2();
            }

            public void handleConfig(AppConfigurationBean configurationBean) {
                hideLoading2();
                // A missing or empty value keeps the defaults of "8" hours and "10" points.
                if (!TextUtils.isEmpty(configurationBean.getHour()))
                    defaultHour = configurationBean.getHour();
                if (!TextUtils.isEmpty(configurationBean.getCostIntegral()))
                    costIntegral = configurationBean.getCostIntegral();
            }
        });


        rlDomainType.setOnClickListener(v -> {
            Intent intent = new Intent(PublishHelpActivity.this, ProfessorIndustryActivity.class);
            intent.putExtra("title", "所属领域");
            startActivityForResult(intent, REQUEST_INDUSTRY);
        });


        // The dialogs are built once and reused on each toggle. The urgency dialog receives
        // defaultHour and costIntegral as they stand at this point.
        integralLessDialog = IntegralLessTipFragment.Companion.newInstance();
        integralLessDialog.setOnIntegralLessTipListener(() -> InvitationFriendsActivity.Companion.start(this));
        urgencyDialog = InstancyTipMessageDialogFragment.Companion.newInstance(defaultHour, costIntegral);
        // When the dialog calls back, the switch and the flag are both reset to off.
        urgencyDialog.setOnInstancyTipMessageListener(() -> {
            sbInstancyHelp.setChecked(false);
            urgentValue = FLAG_URGENT_OFF;
        });
        anonymityDialog = new AnonymityTipMessageDialogFragment();
        anonymityDialog.setOnAnonymityTipMessageListener(() -> {
            sbAnonymityHelp.setChecked(false);
            anonymousValue = FLAG_ANONYMOUS_OFF;
        });
        // Only kind 1 keeps the anonymity row visible; the other kinds hide it and its spacer.
        if (type == 3) {
            tvTitle.setText("发需求");
            tvAnonymitySpce.setVisibility(View.GONE);
            rlAnonymityModel.setVisibility(View.GONE);
            tvPublishLabel.setText("需求描述");
            etPublishMessage.setHint(getString(R.string.help_content_hint, "需求"));
        } else if (type == 1) {
            tvTitle.setText("发求助");
            tvPublishLabel.setText("求助描述");
            etPublishMessage.setHint(getString(R.string.help_content_hint, "求助"));
        } else {
            //资源
            tvAnonymitySpce.setVisibility(View.GONE);
            rlAnonymityModel.setVisibility(View.GONE);
            tvTitle.setText("发资源");
            tvPublishLabel.setText(" 资源描述");
            etPublishMessage.setHint(getString(R.string.help_content_hint, "资源"));
        }

        // throttleFirst drops repeat taps within 400ms. If anything has been entered, the user is
        // asked to discard; otherwise the page just goes back.
        RxView.clicks(rlLeftIcon).throttleFirst(400, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            if (!isInputEmpty()) {
                showDiscardDialog();
            } else {
                onBackPressed();
            }
        });
        // debounce emits on a background scheduler, so observeOn moves back to the main thread
        // before the submit button is touched.
        RxTextView.textChanges(etPublishMessage)
                .debounce(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(charSequence -> {
                    updateSubmitState();
                });


        RxView.clicks(tvBottomSubmit).throttleFirst(400, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            onSubmitClicked();
        });

        // fillEditData sets urgentFromEdit before it checks the switch, so a listener call coming
        // from there shows no dialog and leaves urgentValue to fillEditData.
        sbInstancyHelp.setOnCheckedChangeListener((button, isChecked) -> {
            ToastUtil.showToast("CooperationReleasePage_urgency");
            if (isChecked) {
                if (!urgentFromEdit) {
                    urgencyDialog.show(getSupportFragmentManager(), "instancy");
                    urgentValue = FLAG_URGENT_ON;
                }
            } else {
                urgentValue = FLAG_URGENT_OFF;
                urgentFromEdit = false;
            }
        });

        // Loads the publish types and shows them as fixed-width tiles in dyPubType; a tile's
        // border reflects its bean's checked flag.
        ResourceRequest.INSTANCE.getResourcesDemand(new EmbaSubscriber() {
            @Override
            public void onNext(Object response) {
                List<ResourcesDemandBean> resourcesDemandBeans = (List<ResourcesDemandBean>) response;
                handleResourcesDemand(resourcesDemandBeans);
            }

            @Override
            public void requestFinish() {
                hideLoading2();
            }

            public void handleResourcesDemand(List<ResourcesDemandBean> resourcesDemandBeans) {
                hideLoading2();
                resourceDemands = resourcesDemandBeans;
                dyPubType.setAdapter(new TagAdapter<ResourcesDemandBean>(resourceDemands) {
                    @Override
                    public View getView(ViewGroup parent, int position, ResourcesDemandBean resourcesDemandBean) {
                        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.publish_resource_demand,parent,false);
                        itemView.setLayoutParams(itemLayoutParams);
                        LinearLayout llBusinessType = (LinearLayout) itemView.findViewById(R.id.llBusinessType);
                        SimpleDraweeView tvDemandIcon = (SimpleDraweeView) itemView.findViewById(R.id.tvDemandIcon);
                        TextView tvDemandTitle = (TextView) itemView.findViewById(R.id.tvDemandTitle);
                        tvDemandIcon.setImageURI(resourcesDemandBean.getImage());
                        tvDemandTitle.setText(resourcesDemandBean.getName());
                        if (resourcesDemandBean.isChecked()) {
                            llBusinessType.setBackgroundResource(R.drawable.help_publish_type_border_checked);
                        } else {
                            llBusinessType.setBackgroundResource(R.drawable.help_publish_type_border_normal);
                        }
                        // Single selection: every bean is cleared and then this one is checked.
                        // notifyDataChanged rebuilds the tiles so the borders redraw, and the
                        // submit state is rechecked.
                        llBusinessType.setOnClickListener(v -> {
                            for (int i = 0; i < resourceDemands.size(); i++) {
                                resourceDemands.get(i).setChecked(false);
                            }
                            resourcesDemandBean.setChecked(true);
                            // 刷新选中状态
                            notifyDataChanged();
                            updateSubmitState();
                        });
                        return itemView;
                    }
                });
            }
        });

        // Mirrors the urgent switch: anonymousFromEdit suppresses the dialog when fillEditData
        // restores an anonymous post.
        sbAnonymityHelp.setOnCheckedChangeListener((button, isChecked) -> {
            ToastUtil.showToast("CooperationReleasePage_anonymity");
            if (isChecked) {
                if (!anonymousFromEdit) {
                    anonymityDialog.show(getSupportFragmentManager(), "anonymity");
                    anonymousValue = FLAG_ANONYMOUS_ON;
                }
            } else {
                anonymousValue = FLAG_ANONYMOUS_OFF;
                anonymousFromEdit = false;
            }
        });
        // Opens customer service with the "cooperation" source, with the same 400ms tap throttle.
        RxView.clicks(tvContractService).throttleFirst(400, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            ToastUtil.showToast("CooperationReleasePage_service");
            CustomerServiceActivity.start(this, "cooperation");
        });
        // Loads the post to edit; a null body leaves the form empty.
        if (editable) {
            showLoading2();
            CooperationApi.CooperationConcernRequest.getEditDetail(cooperationId, new EmbaSubscriber() {
                @Override
                public void onNext(Object response) {
                    CooperationEditDetailBean editDetailBean = (CooperationEditDetailBean) response;
                    handleCooperation(editDetailBean);
                }

                @Override
                public void requestFinish() {
                    hideLoading2();
                }

                public void handleCooperation(CooperationEditDetailBean editDetailBean) {
                    hideLoading2();
                    if (editDetailBean != null) {
                        fillEditData(editDetailBean);
                    }
                }
            });
        }

    }

    /**
     * Returns the id of the last checked type, or "" when none is checked. Unlike hasCheckedType
     * it has no null check, so it relies on validateInput having already confirmed a checked type.
     */
    private String getSelectedTypeId() {
        String selectedId = "";
        for (ResourcesDemandBean type : resourceDemands) {
            if (type.isChecked()) {
                selectedId = type.getId();
            }
        }
        return selectedId;
    }

    /**
     * False while the type list has not loaded yet.
     */
    private boolean hasCheckedType() {
        boolean hasChecked = false;
        if (resourceDemands == null) return false;
        for (ResourcesDemandBean type : resourceDemands) {
            if (type.isChecked()) {
                hasChecked = true;
            }
        }
        return hasChecked;
    }

    /**
     * setCompoundDrawables does not size the drawable itself, so its bounds are set to its minimum
     * size first.
     */
    private void setDrawableTop(TextView textView, int resId) {
        Drawable topDrawable = getResources().getDrawable(resId);
        topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
        textView.setCompoundDrawables(null, topDrawable, null, null);
    }

    /**
     * True only when nothing at all has been entered. The back icon uses this to decide whether to
     * ask before discarding.
     */
    @Override
    public boolean isInputEmpty() {
        return TextUtils.isEmpty(etPublishMessage.getText().toString())
                && CollectionUtils.isEmpty(selectedPaths)
                && !hasCheckedType()
                && !sbInstancyHelp.isChecked()
                && !sbAnonymityHelp.isChecked()
                && CollectionUtils.isEmpty(labels);
    }

    /**
     * The selected state is only the look of the button; onSubmitClicked ignores it and relies on
     * validateInput. Example: "abcd" (length 4) stays unselected, while "abcde" with a type and
     * labels becomes selected.
     */
    private void updateSubmitState() {
        boolean shouldEnable = !TextUtils.isEmpty(etPublishMessage.getText().toString())
                && etPublishMessage.getText().length() > 4
                && hasCheckedType()
                && !CollectionUtils.isEmpty(labels);
        tvBottomSubmit.setSelected(shouldEnable);
    }

    /**
     * The image lists are cleared only when the post has images; an edit without images keeps
     * whatever the base lists already hold.
     */
    private void fillEditData(CooperationEditDetailBean editDetailBean) {
        if (!CollectionUtils.isEmpty(editDetailBean.getImgList())) {
            selectedPaths.clear();
            displayPaths.clear();
            imageUrls.clear();
            imageUrls.addAll(editDetailBean.getImgList());
        }
        if (!CollectionUtils.isEmpty(editDetailBean.getImgList())) {
            for (ImageUrlBean imageUrlBean : editDetailBean.getImgList()) {
                selectedPaths.add(imageUrlBean.getImgurl());
                displayPaths.add(imageUrlBean.getImgurl());
            }
            // The "album_default" entry is appended after the images while fewer than nine are
            // shown. For example, three images give four display entries, and nine images give
            // nine.
            if (displayPaths.size() < 9) {
                displayPaths.add("album_default");
            }
            imageAdapter.notifyDataChanged();
        }
        etPublishMessage.setText(editDetailBean.getDescribe());
        // Marked selected directly, because the loaded post is treated as already complete.
        tvBottomSubmit.setSelected(true);
        tvBottomSubmit.setText("重新发布");

        // The adapter and the delete icons work on this same list, so removals change what
        // submitEdit sends.
        labels = editDetailBean.getLabel();
        if (!CollectionUtils.isEmpty(labels)) {
            labelAdapter = new TagAdapter<RecommendLabelBean>(labels) {
                @Override
                public View getView(ViewGroup parent, int position, RecommendLabelBean label) {
                    View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pub_help_industry_item, parent, false);
                    TextView tvIndustry = (TextView) itemView.findViewById(R.id.tvIndustry);
                    ImageView ivIndustryDel = (ImageView) itemView.findViewById(R.id.ivIndustryDel);
                    tvIndustry.setText(label.getName());
                    ivIndustryDel.setOnClickListener(v -> {
                        labels.remove(label);
                        notifyDataChanged();
                    });
                    return itemView;
                }
            };
            dynamicLinearLayout.setAdapter(labelAdapter);
        }

        // urgentFromEdit must be set before setChecked so the listener skips the tip dialog.
        if (editDetailBean.getUrgentFlag() == 1) {
            urgentFromEdit = true;
            sbInstancyHelp.setChecked(true);
            this.urgentValue = FLAG_URGENT_ON;
        } else {
            sbInstancyHelp.setChecked(false);
            this.urgentValue = FLAG_URGENT_OFF;
        }
        // Anonymity is read back only for kind 1, the only kind that shows the switch.
        if (type == 1) {
            if (editDetailBean.getPublicFlag() == 1) {
                anonymousFromEdit = true;
                sbAnonymityHelp.setChecked(true);
                anonymousValue = FLAG_ANONYMOUS_ON;
            } else {
                sbAnonymityHelp.setChecked(false);
                anonymousValue = FLAG_ANONYMOUS_OFF;
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without data leave the labels as they are.
        if (RESULT_OK == resultCode && requestCode == REQUEST_INDUSTRY && data != null) {
            restoreIndustry(data);
        }
    }

    /**
     * The picker's serialized list replaces labels. A null or empty result still replaces the
     * field, so validation then fails on the field check, but the adapter is not rebuilt.
     */
    private void restoreIndustry(Intent data) {
        List<RecommendLabelBean> lastLabels = (List<RecommendLabelBean>) data.getSerializableExtra("industry");
        labels = lastLabels;
        if (!CollectionUtils.isEmpty(labels)) {
            updateSubmitState();
            labelAdapter = new TagAdapter<RecommendLabelBean>(labels) {
                @Override
                public View getView(ViewGroup parent, int position, RecommendLabelBean label) {
                    View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pub_help_industry_item, parent, false);
                    TextView tvIndustry = (TextView) itemView.findViewById(R.id.tvIndustry);
                    ImageView ivIndustryDel = (ImageView) itemView.findViewById(R.id.ivIndustryDel);
                    tvIndustry.setText(label.getName());
                    ivIndustryDel.setOnClickListener(v -> {
                        labels.remove(label);
                        notifyDataChanged();
                    });
                    return itemView;
                }
            };
            dynamicLinearLayout.setAdapter(labelAdapter);
        }
    }

    /**
     * validateInput returns true when a check fails, so images upload only after every check
     * passes.
     */
    private void onSubmitClicked() {
        if (!validateInput()) {
            showLoading2();
            uploadImages();
        }
    }

    @Override
    protected SimpleFlowLayout getImageGrid() {
        return expandGridView;
    }

    /**
     * @return 图片 key 列表的 JSON
     */
    @Override
    public String getImagesJson() {
        if (!CollectionUtils.isEmpty(selectedPaths)) {
            for (ImageUrlBean publishImageBean : imageUrls) {
                for (String localPath : selectedPaths) {
                    if (publishImageBean.getImgurl().equals(localPath)) {
                        PublishImageBean image = new PublishImageBean(publishImageBean.getKey());
                        publishImages.add(image);
                    }
                }
            }
        }
        String imageKeyJson = com.alibaba.fastjson.JSON.toJSONString(publishImages);
        Logger.d(imageKeyJson);
        return imageKeyJson;
    }

    /**
     * Chooses the endpoint according to the editable extra.
     */
    @Override
    protected void submit() {
        if (editable) {
            submitEdit();
        } else {
            submitNew();
        }
    }

    /**
     * Sends the same fields as submitNew, but through update. Long.parseLong throws if the
     * configured cost is not numeric.
     */
    private void submitEdit() {
        ToastUtil.showToast("CooperationReleasePage_submit");
        String jsonLabels = com.alibaba.fastjson.JSON.toJSONString(labels);
        CooperationApi.CooperationConcernRequest.update(
                cooperationId,
                etPublishMessage.getText().toString(),
                getImagesJson(),
                getSelectedTypeId(),
                urgentValue,
                anonymousValue,
                jsonLabels,
                type,
                new EmbaSubscriber() {
                    @Override
                    public void onNext(Object result) {
                        ResponseInfo resData = (ResponseInfo) result;
                        handleResponse(resData);
                    }

                    public void handleResponse(ResponseInfo resData) {
                        hideLoading2();
                        UserDaoManager.getInstance().costIntegral(Long.parseLong(costIntegral));
                        // These events let other screens refresh after the post changes.
                        EventBus.getDefault().post(new PublishSuccessEvent());
                        EventBus.getDefault().post(new HelpRefreshEvent());
                        UserInfoSync.fetchAndCacheUser();
                        ToastUtils.show("发布成功");
                        finish();
                    }

                    @Override
                    public void requestFinish() {
                        hideLoading2();
                    }
                });
    }

    /**
     * For a page opened with start, cooperationId is null here.
     */
    private void submitNew() {
        ToastUtil.showToast("CooperationReleasePage_submit");
        String jsonLabels = com.alibaba.fastjson.JSON.toJSONString(labels);

        CooperationApi.CooperationConcernRequest.publish(
                cooperationId,
                etPublishMessage.getText().toString(),
                getImagesJson(),
                getSelectedTypeId(),
                urgentValue,
                anonymousValue,
                jsonLabels,
                type,
                new EmbaSubscriber() {
                    @Override
                    public void onNext(Object result) {
                        RewardPointBean rewardPointBean = (RewardPointBean) result;
                        handleReward(rewardPointBean);
                    }

                    @Override
                    protected void doOnAppError(String errCode, String errDesc) {
                        super.doOnAppError(errCode, errDesc);
                        // The dialog is shown only for this error string, after the base handling
                        // has run.
                        if ("1011".equals(errDesc)) {
                            integralLessDialog.show(getSupportFragmentManager(), "integralLess");
                        }
                    }

                    @Override
                    public void requestFinish() {
                        hideLoading2();
                    }

                    public void handleReward(RewardPointBean rewardPointBean) {
                        hideLoading2();
                        UserDaoManager.getInstance().costIntegral(Long.parseLong(costIntegral));
                        EventBus.getDefault().post(new PublishSuccessEvent());
                        EventBus.getDefault().post(new HelpRefreshEvent());
                        UserInfoSync.fetchAndCacheUser();
                        // Each kind has its own first-time key, so the reward dialogs are tracked
                        // per kind.
                        if (type == 3) {
                            showRewardResult(rewardPointBean, "first_desired");
                        } else if (type == 1) {
                            showRewardResult(rewardPointBean, "first_help");
                        } else {
                            showRewardResult(rewardPointBean, "first_resource");
                        }
                    }
                });
    }

    /**
     * The first success for a key stores the key and shows the share-success dialog; later
     * successes show the points dialog with the reward amount and tips. The page finishes when
     * either dialog closes.
     */
    private void showRewardResult(RewardPointBean rewardPointBean, String sharedPrefKey) {
        if (SPUtils.INSTANCE.getBoolean(sharedPrefKey)) {
            IntegralDialog integralDialog = IntegralDialog.Companion.newInstance(IntegralDialog.Companion.getDefaultStyle(),
                    rewardPointBean.getIntegralNum(),
                    rewardPointBean.getIntegralTips());
            integralDialog.show(getSupportFragmentManager());
            integralDialog.setOnCloseListener(this::finish);
        } else {
            SPUtils.INSTANCE.putBoolean(sharedPrefKey, true);
            ShareSuccessDialog shareSuccessDialog = ShareSuccessDialog.Companion.newInstance("已同步至“我的-我的互助”");
            shareSuccessDialog.show(getSupportFragmentManager());
            shareSuccessDialog.setOnCloseListener(this::finish);
        }
    }

    /**
     * Returns true on the first failing check, after showing its toast. Any kind other than 3 gets
     * the help wording for empty text. The five-character minimum matches the length > 4 rule in
     * updateSubmitState.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(etPublishMessage.getText().toString())) {
            if (type == 3) {
                ToastUtils.show("请描述你的需求");
            } else {
                ToastUtils.show("请描述你的求助");
            }
            return true;
        }
        if (etPublishMessage.getText().toString().length() < 5) {
            ToastUtils.show("您的描述不够详细");
            return true;
        }

        if (!hasCheckedType()) {
            ToastUtils.show("请选择发布类型");
            return true;
        }
        if (CollectionUtils.isEmpty(labels)) {
            ToastUtils.show("请选择所属领域");
            return true;
        }
        return false;
    }

    static class PendingDraft {
        String title;
        int count;
        boolean enabled;
        String id;

        PendingDraft(String title, int count, boolean enabled, String id) {
            this.title = title;
            this.count = count;
            this.enabled = enabled;
            this.id = id;
        }
    }

    /**
     * Opens the page for a new post of the given kind.
     */
    public static void start(Context context, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        startActivity2(context, PublishHelpActivity.class, bundle);
    }

    /**
     * Opens the page for an existing post; only when editable is true is cooperationId loaded and
     * updated.
     */
    public static void startEdit(Context context, int type, boolean editable, String cooperationId) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putBoolean(KEY_EDITABLE, editable);
        bundle.putString(KEY_COOPERATION_ID, cooperationId);
        startActivity2(context, PublishHelpActivity.class, bundle);
    }

    /**
     * The page start and end calls use the same name so the analytics library can pair them.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("发布需求页面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("发布需求页面");
        MobclickAgent.onPause(this);
    }

}
