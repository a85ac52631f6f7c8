/*
 * Runs the form for creating a personal activity, or for reopening an earlier one, and sends it to
 * ActivityApi.savePersonalActivity. On start it loads either the resource tags alone or the
 * resources together with an earlier submission, which fillRollbackData writes back into the form.
 * The cover image goes through pick, 16:7 crop, Luban compression and upload, and the returned key
 * is kept in coverImageKey. Other inputs are kept in widgets and fields until submit() copies them
 * into an ActivityRequestModel. Field handlers share handleFlag: when it is "1", editing relabels
 * the bottom button, and updateSubmitState re-checks the required fields after most edits.
 */
package com.valvalio.uis.action.activitys;

import android.content.Context;
import com.alibaba.fastjson.JSON;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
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

import com.orhanobut.logger.Logger;
import com.valvalio.R;
import com.valvalio.api.ActivityApi;
import com.valvalio.activity.request.ActivityRequestModel;
import com.valvalio.base.BaseActivity;
import com.valvalio.beans.ActivityResourceBean;
import com.valvalio.beans.ImgListBean;
import com.valvalio.beans.MergeResourceAndPublishBean;
import com.valvalio.beans.PersonalRollbackBean;
import com.valvalio.beans.ProvinceCityLinkBean;
import com.valvalio.beans.PublishImageBean;
import com.valvalio.beans.RecommendLabelBean;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.http.ResponseInfo;
import com.valvalio.uis.publish.CommonPublishActivity;
import com.valvalio.uis.resource.activitys.ProfessorIndustryActivity;
import com.valvalio.utils.CityPicker;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.utils.DatePickerHelper;
import com.valvalio.utils.ImagePathUtils;
import com.valvalio.utils.ImageUploader;
import com.valvalio.utils.KeyboardUtils;
import com.valvalio.utils.ProvinceCityData;
import com.valvalio.utils.ProvinceCityRepository;
import com.valvalio.utils.UCropOptionsUtils;
import com.valvalio.weight.DynamicLinearLayout;
import com.valvalio.weight.SimpleFlowLayout;
import com.valvalio.weight.SimpleTextWatcher;
import com.valvalio.weight.TagAdapter;
import com.valvalio.weight.TitleLayout;
import com.valvalio.weight.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.suke.widget.SwitchButton;
import com.yalantis.ucrop.UCrop;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import me.iwf.photopicker.PhotoPicker;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Relies on members it does not declare, which it must inherit from CommonPublishActivity:
 * selectedPaths, displayPaths, imageAdapter, publishImages, uploadImages and the loading helpers.
 * The bottom button runs validateInput and then uploadImages, and submit() here overrides the base
 * hook that builds and posts the request.
 */
public class PersonalPublishActivity extends CommonPublishActivity {

    /**
     * Intent extra keys. The static start helpers write them and handleIntent reads them back, so
     * the three must stay in step.
     */
    private static final String ACTION_ID_EXTRA = "action_id";
    private static final String ROLLBACK_EXTRA = "hasShowRollback";
    private static final String SHOW_CLOSE_EXTRA = "showClose";

    /**
     * Request codes that onActivityResult dispatches on. REQUEST_CROP is not sent by a caller;
     * cropImage passes it to UCrop so that the crop result comes back here.
     */
    private static final int REQUEST_PICK_PHOTO = 1;
    private static final int REQUEST_INDUSTRY = 2;
    private static final int REQUEST_CROP = 3;

    @BindView(R.id.tvTitleLayout)
    TitleLayout tvTitleLayout;

    @BindView(R.id.expandGridView)
    SimpleFlowLayout expandGridView;

    @BindView(R.id.ivActionCover)
    SimpleDraweeView ivActionCover;

    @BindView(R.id.tvDelete)
    ImageView tvDelete;

    @BindView(R.id.etActionTitle)
    EditText etActionTitle;

    @BindView(R.id.dlDomainLabel)
    DynamicLinearLayout dlDomainLabel;

    @BindView(R.id.rlDomainType)
    RelativeLayout rlDomainType;

    @BindView(R.id.tvChoiceStartTime)
    TextView tvChoiceStartTime;

    @BindView(R.id.tvChoiceEndTime)
    TextView tvChoiceEndTime;

    @BindView(R.id.etActionUserCount)
    EditText etActionUserCount;

    @BindView(R.id.etActionDesc)
    EditText etActionDesc;

    @BindView(R.id.tvPlatformPublish)
    TextView tvPlatformPublish;

    @BindView(R.id.tvPersonalPublish)
    TextView tvPersonalPublish;

    @BindView(R.id.llPlatformPublish)
    LinearLayout llPlatformPublish;

    @BindView(R.id.llPersonalPublish)
    LinearLayout llPersonalPublish;

    @BindView(R.id.tvBottomSubmit)
    TextView tvBottomSubmit;

    @BindView(R.id.flResource)
    TagFlowLayout flResource;

    @BindView(R.id.ivPlatformPublish)
    ImageView ivPlatformPublish;

    @BindView(R.id.ivPersonalPublish)
    ImageView ivPersonalPublish;

    @BindView(R.id.sbFeeSwitch)
    SwitchButton sbFeeSwitch;

    @BindView(R.id.llActionFeeInput)
    LinearLayout llActionFeeInput;

    @BindView(R.id.etActionFee)
    EditText etActionFee;

    @BindView(R.id.tvFreeFee)
    TextView tvFreeFee;

    @BindView(R.id.etActionAddress)
    EditText etActionAddress;

    @BindView(R.id.tvChoiceActionCity)
    TextView tvChoiceActionCity;

    /**
     * Images from the earlier submission. getImagesJson matches their URLs against selectedPaths
     * to recover each image's server key.
     */
    private List<ImgListBean> images = new ArrayList<>();    //从服务器读取的图片列表

    /**
     * Publish-type choice. Each click handler turns the other flag off, so at most one is true
     * after a click. submit() checks personalChecked first.
     */
    private boolean platformChecked;
    private boolean personalChecked;

    /**
     * Server key of the cover. Null means no usable cover: validateInput fails on null, and
     * updateSubmitState keeps the button unselected.
     */
    private String coverImageKey;
    private ActivityRequestModel publishRequest;
    private DatePickerHelper startDatePicker;
    /**
     * Default matches the switch being turned on in initViews: "30" goes with the free state and
     * "10" with the paid state, where the fee input is shown.
     */
    private String feeType = "30";
    private TagAdapter labelAdapter;
    private DatePickerHelper endDatePicker;
    private Date startDate;
    private Date endDate;
    /**
     * Domain labels. The whole list is replaced by the industry picker result or by the reopened
     * data, and the chips' delete buttons remove entries from it.
     */
    private List<RecommendLabelBean> labels;
    private com.zhy.view.flowlayout.TagAdapter<ActivityResourceBean> resourceTagAdapter;
    /**
     * Backs flResource. The selection indices from the tag layout are positions in this list,
     * which buildResourceIdsJson and fillRollbackData both depend on.
     */
    private List<ActivityResourceBean> resources;
    private String actionId;
    /**
     * Set only from reopened data and cleared to null by a successful new upload. While it is
     * non-null, submit() does not overwrite the activity image in the request.
     */
    private String coverImageUrl;
    /**
     * Review state from reopened data. It stays null for a new activity, so every
     * "1".equals(handleFlag) check is false there.
     */
    private String handleFlag;
    /**
     * Picker positions into selectedCityData. submit() reads them only when selectedCityData is
     * non-null, which happens only after the city picker has been confirmed.
     */
    private int provinceIndex;
    private int cityIndex;
    private int districtIndex;
    private ProvinceCityData selectedCityData;
    private boolean hasRollback = false;  //是否有回调结果要展示
    private boolean showClose = true;  //显示关闭按钮

    @Override
    protected void handleIntent() {
        // showClose defaults to true when the extra is absent, as it is for startWithRollback.
        hasRollback = getIntent().getBooleanExtra(ROLLBACK_EXTRA, false);
        actionId = getIntent().getStringExtra(ACTION_ID_EXTRA);
        showClose = getIntent().getBooleanExtra(SHOW_CLOSE_EXTRA,true);
    }

    @Override
    public boolean isDiscardAllowed() {
        // A false value makes the back arrow leave at once without the discard dialog, and
        // isInputEmpty also returns false.
        return showClose;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Leaves at once when nothing was entered or discarding is not offered; otherwise it asks
        // the user to confirm throwing away the input.
        tvTitleLayout.setLeftEvent(v -> {
            if (isInputEmpty() || !isDiscardAllowed()){
                onBackPressed();
            }else {
                showDiscardDialog();
            }
        });
        // Placeholder artwork for the cover. The delete icon stays hidden until a real cover is
        // shown.
        ivActionCover.setImageResource(R.drawable.icon_personal_publish_cover);
        tvDelete.setVisibility(View.GONE);
        etActionTitle.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitState();
            }
        });
        // Limits the picker to one photo. The result comes back as REQUEST_PICK_PHOTO and is then
        // sent on to be cropped.
        ivActionCover.setOnClickListener(v -> PhotoPicker.builder().setPhotoCount(1).setShowCamera(true).setShowGif(true).setPreviewEnabled(true).start(PersonalPublishActivity.this, REQUEST_PICK_PHOTO));
        tvDelete.setOnClickListener(v -> {
            // Clearing the key makes validateInput reject the form until a new cover has been
            // uploaded.
            coverImageKey = null;
            ivActionCover.setImageURI("");
            ivActionCover.setImageResource(R.drawable.icon_personal_publish_cover);
            tvDelete.setVisibility(View.GONE);
            // Same rule repeated in most handlers: when the loaded state is "1" (shown as under
            // review), any edit switches the button text to the resubmit label.
            if ("1".equals(handleFlag)){
                tvBottomSubmit.setText("重新提交");
            }

        });
        tvChoiceStartTime.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitState();
            }
        });
        tvChoiceStartTime.setOnClickListener(v -> {
            KeyboardUtils.hideKeyboard(PersonalPublishActivity.this, tvChoiceStartTime);                          //隐藏软键盘
            // Builds a new picker on every tap. A date is taken only if isStartValid passes, that
            // is, if it is more than two hours ahead of now. Taking a new start clears any chosen
            // end, so the end has to be picked again and checked against the new start.
            startDatePicker = DatePickerHelper.createPicker(this, (date, v1) -> {
                if (isStartValid(date)) {
                    startDate = date;
                    tvChoiceStartTime.setText(DatePickerHelper.formatDate(date));                      //格式化时间显示
                    updateSubmitState();
                    clearEndDate();
                    if ("1".equals(handleFlag)){
                        tvBottomSubmit.setText("重新提交");
                    }
                }
            });
            startDatePicker.show();
        });
        tvChoiceEndTime.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitState();
            }
        });
        tvChoiceEndTime.setOnClickListener(v -> {                                        //选择活动结束时间
            KeyboardUtils.hideKeyboard(PersonalPublishActivity.this, tvChoiceEndTime);
            // An end date can only be compared with a start, so the picker does not open until a
            // start exists.
            if (startDate == null) {
                ToastUtils.show("请先选择活动开始时间");
                return;
            }
            endDatePicker = DatePickerHelper.createPicker(this, (date, view) -> {
                // Kept only when strictly after startDate. If not, the picker stays open and a
                // toast explains why.
                if (isEndAfterStart(startDate, date)) {
                    endDate = date;                                                  //保存活动结束时间
                    tvChoiceEndTime.setText(DatePickerHelper.formatDate(date));
                    if ("1".equals(handleFlag)){
                        tvBottomSubmit.setText("重新提交");
                    }
                }
            });
            endDatePicker.show();
        });
        rlDomainType.setOnClickListener(v -> {
            // The industry screen sends its selection back under the "industry" extra, which
            // handleIndustryResult reads.
            Intent intent = new Intent(PersonalPublishActivity.this, ProfessorIndustryActivity.class);
            intent.putExtra("title", "所属领域");
            startActivityForResult(intent, REQUEST_INDUSTRY);
        });
        sbFeeSwitch.setOnCheckedChangeListener((view, isChecked) -> {
            // On means free: the fee text is cleared and its row hidden, so validateInput and
            // submit() skip the fee. Off shows the input and switches feeType to "10".
            if (isChecked) {
                etActionFee.setText("");
                tvFreeFee.setVisibility(View.VISIBLE);
                llActionFeeInput.setVisibility(View.GONE);
                feeType = "30";
            } else {
                tvFreeFee.setVisibility(View.GONE);
                llActionFeeInput.setVisibility(View.VISIBLE);
                feeType = "10";
            }
        });
        // The form starts in the free state. fillRollbackData turns the switch off again when the
        // loaded fee is positive.
        sbFeeSwitch.setChecked(true);
        tvChoiceActionCity.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitState();
            }
        });
        tvChoiceActionCity.setOnClickListener(v -> {
            KeyboardUtils.hideKeyboard(PersonalPublishActivity.this, tvChoiceActionCity);  //隐藏软键盘
            //先读取已有数据, 为空或出错时重新获取
            ProvinceCityRepository.loadFromCache(provinceCityLinkBeans -> {
                if (CollectionUtils.isEmpty(provinceCityLinkBeans)) {
                    ProvinceCityRepository.fetchProvinceCities(provinceCityLinkBeans1 -> showCityPicker(provinceCityLinkBeans1));
                } else {
                    showCityPicker(provinceCityLinkBeans);
                }
            }, throwable -> {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(throwable);
                Logger.d("获取数据失败", new Object[0]);
                ProvinceCityRepository.fetchProvinceCities(provinceCityLinkBeans -> showCityPicker(provinceCityLinkBeans));
            });
        });
        etActionAddress.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if ("1".equals(handleFlag)){
                    tvBottomSubmit.setText("重新提交");
                }
            }
        });
        etActionUserCount.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the exact text "0" is cleared here. Input like "00" stays, but
                // isPositiveNumber parses it as 0 and validateInput rejects it.
                if (s.toString().equals("0")){
                    etActionUserCount.getText().clear();
                    ToastUtils.show("参加活动人数规模不能为0");
                }
                updateSubmitState();
                if ("1".equals(handleFlag)){
                    tvBottomSubmit.setText("重新提交");
                }
            }
        });
        etActionDesc.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if ("1".equals(handleFlag)){
                    tvBottomSubmit.setText("重新提交");
                }
                updateSubmitState();
            }
        });
        tvBottomSubmit.setOnClickListener(v -> {
            // Submission is gated only by validateInput, not by the button's selected look. Valid
            // input shows the loading state and starts the inherited image upload.
            if (validateInput()) {
                showLoading2();
                uploadImages();
            }
        });
        if (hasRollback) {
            showLoading2();
            // When reopening, one call returns both the resource list and the earlier submission.
            // The resource adapter is set before applyRollback so that fillRollbackData can mark
            // the saved resources as selected.
            ActivityApi.loadPersonalActivityWithResources(actionId, new EmbaSubscriber() {
                @Override
                public void onNext(Object responseInfo) {
                    handleMergeResult((MergeResourceAndPublishBean) responseInfo);
                }

                @Override
                public void onError(Throwable e) {
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                    hideLoading2();
                }

                public void handleMergeResult(MergeResourceAndPublishBean bean) {
                    hideLoading2();
                    if (!CollectionUtils.isEmpty(bean.getActivityResourceBeanList())) {
                        resources = bean.getActivityResourceBeanList();
                        flResource.setAdapter(resourceTagAdapter = new com.zhy.view.flowlayout.TagAdapter<ActivityResourceBean>(resources) {
                            @Override
                            public View getView(FlowLayout parent, int position, ActivityResourceBean resourceBean) {
                                TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.action_tag_item, parent, false);
                                tv.setText(resourceBean.getName());
                                return tv;
                            }
                        });
                    }

                    if (bean.getPersonalRollbackBean() != null) {
                        applyRollback(bean.getPersonalRollbackBean());
                    }
                }
            });

        } else {
            showLoading2();
            // A new activity needs only the resource tags. An empty result leaves flResource
            // without an adapter and resources null.
            ActivityApi.loadResources(new EmbaSubscriber() {
                @Override
                public void onNext(Object responseInfo) {
                    handleResourceList((List<ActivityResourceBean>) responseInfo);
                }

                @Override
                public void onError(Throwable e) {
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                    hideLoading2();
                }

                public void handleResourceList(List<ActivityResourceBean> beans) {
                    hideLoading2();
                    if (!CollectionUtils.isEmpty(beans)) {
                        resources = beans;
                        flResource.setAdapter(resourceTagAdapter = new com.zhy.view.flowlayout.TagAdapter<ActivityResourceBean>(resources) {
                            @Override
                            public View getView(FlowLayout parent, int position, ActivityResourceBean resourceBean) {
                                TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.action_tag_item, parent, false);
                                tv.setText(resourceBean.getName());
                                return tv;
                            }
                        });
                    }
                }
            });
        }

        flResource.setOnTagClickListener((view, position, parent) -> {
            if ("1".equals(handleFlag)){
                tvBottomSubmit.setText("重新提交");
            }
            updateSubmitState();
            // Returning true marks the tap as handled. TagFlowLayout keeps the selection, which
            // buildResourceIdsJson reads at submit time.
            return true;
        });
        llPlatformPublish.setOnClickListener(v -> {
            // Example: with personal selected, tapping platform selects platform and clears
            // personal, so the two never show as checked together after a click.
            platformChecked = !platformChecked;
            if ("1".equals(handleFlag)){
                tvBottomSubmit.setText("重新提交");
            }
            if (platformChecked) {
                llPlatformPublish.setBackgroundResource(R.drawable.pub_type_checked);
                tvPlatformPublish.setTextColor(Color.parseColor("#FFFFFF"));
                ivPlatformPublish.setImageResource(R.drawable.icon_platform_checked);
            } else {
                llPlatformPublish.setBackgroundResource(R.drawable.pub_type_normal);
                tvPlatformPublish.setTextColor(Color.parseColor("#999999"));
                ivPlatformPublish.setImageResource(R.drawable.icon_platform_normal);
            }
            if (personalChecked) {
                personalChecked = false;
                tvPersonalPublish.setTextColor(Color.parseColor("#999999"));
                llPersonalPublish.setBackgroundResource(R.drawable.pub_type_normal);
                ivPersonalPublish.setImageResource(R.drawable.icon_personal_normal);
            }
            updateSubmitState();
        });
        llPersonalPublish.setOnClickListener(v -> {
            if ("1".equals(handleFlag)){
                tvBottomSubmit.setText("重新提交");
            }
            personalChecked = !personalChecked;
            if (personalChecked) {
                llPersonalPublish.setBackgroundResource(R.drawable.pub_type_checked);
                tvPersonalPublish.setTextColor(Color.parseColor("#FFFFFF"));
                ivPersonalPublish.setImageResource(R.drawable.icon_personal_checked);
            } else {
                llPersonalPublish.setBackgroundResource(R.drawable.pub_type_normal);
                tvPersonalPublish.setTextColor(Color.parseColor("#999999"));
                ivPersonalPublish.setImageResource(R.drawable.icon_personal_normal);
            }
            if (platformChecked) {
                platformChecked = false;
                tvPlatformPublish.setTextColor(Color.parseColor("#999999"));
                llPlatformPublish.setBackgroundResource(R.drawable.pub_type_normal);
                ivPlatformPublish.setImageResource(R.drawable.icon_platform_normal);
            }
            updateSubmitState();
        });
    }

    @Override
    public boolean isInputEmpty() {
        // True only when every input is still in its initial state: the fee switch still on, no
        // images or resources selected, neither publish type chosen. It also requires showClose,
        // so a screen opened without the close option never counts as empty.
        return coverImageKey == null && TextUtils.isEmpty(etActionTitle.getText().toString()) && CollectionUtils.isEmpty(labels) &&
                TextUtils.isEmpty(etActionDesc.getText().toString()) && TextUtils.isEmpty(tvChoiceEndTime.getText().toString()) &&
                TextUtils.isEmpty(tvChoiceStartTime.getText().toString()) && TextUtils.isEmpty(etActionUserCount.getText().toString()) &&
                TextUtils.isEmpty(etActionDesc.getText().toString()) && CollectionUtils.isEmpty(selectedPaths) && !personalChecked &&
                !platformChecked && CollectionUtils.isEmpty(flResource.getSelectedList()) && sbFeeSwitch.isChecked() &&
                TextUtils.isEmpty(tvChoiceActionCity.getText().toString()) && TextUtils.isEmpty(etActionAddress.getText().toString())&&showClose;
    }

    @Override
    protected void onImagesChanged() {
        // Base-class hook for changes to the extra image grid. Image edits only relabel the
        // button; they are not part of updateSubmitState.
        if ("1".equals(handleFlag)){
            tvBottomSubmit.setText("重新提交");
        }
    }

    /**
     * Marks the button as selected only when every required field is filled. The description must
     * be longer than four characters: "abcd" fails and "abcde" passes. Fee, city, address and
     * resources are not part of this check.
     */
    private void updateSubmitState() {
        if (coverImageKey != null &&
                !TextUtils.isEmpty(etActionTitle.getText().toString()) &&
                !CollectionUtils.isEmpty(labels) &&
                !TextUtils.isEmpty(tvChoiceEndTime.getText().toString()) &&
                !TextUtils.isEmpty(tvChoiceStartTime.getText().toString()) &&
                !TextUtils.isEmpty(etActionUserCount.getText().toString())&&
                !"0".equals(etActionUserCount.getText().toString()) &&
                !TextUtils.isEmpty(etActionDesc.getText().toString()) &&
                etActionDesc.getText().length()>4 &&
                (personalChecked || platformChecked)) {
            tvBottomSubmit.setSelected(true);
        } else {
            tvBottomSubmit.setSelected(false);
        }
    }

    private void applyRollback(PersonalRollbackBean personalRollbackBean) {
        // Builds the request from the loaded data, so submit() starts from those values instead of
        // a blank model.
        publishRequest = ActivityRequestModel.fromBean(personalRollbackBean);
        fillRollbackData(personalRollbackBean);
    }


    private void fillRollbackData(PersonalRollbackBean data) {

        //初始化图片列表数据
        if (!CollectionUtils.isEmpty(data.getImage())) {
            //选中列表和展示列表都先清空
            selectedPaths.clear();
            displayPaths.clear();

            //表示图片列表是有数据
            images.clear();
            images.addAll(data.getImage());
        }

        //展示状态
        handleFlag = data.getHandleFlag();
        // "2" and "0" offer resubmission at once. "1" shows the under-review label, which the edit
        // handlers later replace with the resubmit label.
        if ("2".equals(handleFlag) || "0".equals(handleFlag)){
            tvBottomSubmit.setText("重新提交");
        }else if ("1".equals(handleFlag)){
            tvBottomSubmit.setText("审核中");
        }

        //展示类型
        if ("3".equals(data.getPublishType())) {
            //平台发布
            platformChecked = true;
            llPlatformPublish.setBackgroundResource(R.drawable.pub_type_checked);
            tvPlatformPublish.setTextColor(Color.parseColor("#FFFFFF"));
            ivPlatformPublish.setImageResource(R.drawable.icon_platform_checked);
        } else if ("2".equals(data.getPublishType())) {
            //个人发布
            personalChecked = true;
            llPersonalPublish.setBackgroundResource(R.drawable.pub_type_checked);
            tvPersonalPublish.setTextColor(Color.parseColor("#FFFFFF"));
            ivPersonalPublish.setImageResource(R.drawable.icon_personal_checked);
        }

        // Marks each resource position whose id appears in the saved list. Example: resource ids
        // [a, b, c] and saved [c] give the selection {2}. It needs the adapter set up before this
        // method runs, as the rollback load does.
        if (!CollectionUtils.isEmpty(data.getResourcesId()) && !CollectionUtils.isEmpty(resources)) {
            Set<Integer> selectedResources = new HashSet<>();
            for (int i = 0; i < resources.size(); i++) {
                //循环判断哪些资源被选中了
                ActivityResourceBean resourceBean = resources.get(i);
                for (ActivityResourceBean rollbackResourceBean : data.getResourcesId()) {
                    if (resourceBean.getId().equals(rollbackResourceBean.getId())) {
                        selectedResources.add(i);
                    }
                }
            }
            if (resourceTagAdapter != null) {
                resourceTagAdapter.setSelectedList(selectedResources);
            }
        }

        if (!CollectionUtils.isEmpty(data.getImage())) {
            for (ImgListBean imgListBean : data.getImage()) {
                selectedPaths.add(imgListBean.getImgurl());
                displayPaths.add(imgListBean.getImgurl());
            }
            // A grid holds at most nine images. Below nine, the "album_default" entry is added to
            // displayPaths only, so it is never sent as a selected image.
            if (displayPaths.size() < 9) {
                displayPaths.add("album_default");
            }
            imageAdapter.notifyDataChanged();
        }

        // Both the key and the URL come from the loaded data. Because coverImageUrl is now
        // non-null, submit() keeps the request's existing image unless a new upload clears it.
        coverImageKey = data.getActivityImage();
        coverImageUrl = data.getActivityImageUrl();
        if (!TextUtils.isEmpty(data.getActivityImageUrl())) {
            ivActionCover.setImageURI(data.getActivityImageUrl());
            tvDelete.setVisibility(View.VISIBLE);
        }
        etActionTitle.setText(data.getTheme());

        // Added after the title is filled in, and it relabels only when the text differs from the
        // loaded theme, so restoring the title does not count as an edit.
        etActionTitle.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().equals(data.getTheme())) {
                    if ("1".equals(handleFlag)){
                        tvBottomSubmit.setText("重新提交");
                    }
                }
            }
        });

        // A value of zero or less means no date was saved. Otherwise the millis become startDate
        // or endDate, so submit() and the end-date check see the loaded times.
        if (data.getHoldStartDate() > 0) {
            Calendar start = Calendar.getInstance();
            start.setTimeInMillis(data.getHoldStartDate());
            startDate = start.getTime();
            tvChoiceStartTime.setText(DatePickerHelper.formatMillis(data.getHoldStartDate()));
        }
        if (data.getHoldEndDate() > 0) {
            Calendar end = Calendar.getInstance();
            end.setTimeInMillis(data.getHoldEndDate());
            endDate = end.getTime();
            tvChoiceEndTime.setText(DatePickerHelper.formatMillis(data.getHoldEndDate()));
        }
        if (data.getTotalNumber() > 0) {
            etActionUserCount.setText(String.valueOf(data.getTotalNumber()));
        }
        // Only the display text is restored here. selectedCityData stays null, so submit() leaves
        // the request's province, city and district as they were loaded.
        if (!TextUtils.isEmpty(data.getHoldProvinceName()) ||
                !TextUtils.isEmpty(data.getHoldCityName()) || !TextUtils.isEmpty(data.getHoldDistrictName())) {
            tvChoiceActionCity.setText(data.getHoldProvinceName() + data.getHoldCityName() + data.getHoldDistrictName());
        }
        etActionAddress.setText(data.getHoldPalce());
        etActionDesc.setText(data.getActivityDesc());

        //金额
        if (data.getFee() > 0) {
            sbFeeSwitch.setChecked(false);
            tvFreeFee.setVisibility(View.GONE);
            llActionFeeInput.setVisibility(View.VISIBLE);
            etActionFee.setText(String.valueOf(data.getFee()));
            feeType = "10";
        } else {
            feeType = "30";
            etActionFee.setText("");
        }

        labels = data.getLabel();
        if (!CollectionUtils.isEmpty(labels)) {
            updateSubmitState();
            // Builds the label chips again for the loaded list. Each delete button removes its
            // label from the shared list, refreshes the chips and checks the button state again.
            labelAdapter = new TagAdapter<RecommendLabelBean>(labels) {
                @Override
                public View getView(ViewGroup parent, int position, RecommendLabelBean recommendLabelBean) {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pub_help_industry_item, parent, false);
                    TextView textView = (TextView) view.findViewById(R.id.tvIndustry);
                    textView.setText(recommendLabelBean.getName());
                    ImageView ivDel = (ImageView) view.findViewById(R.id.ivIndustryDel);
                    ivDel.setOnClickListener(v -> {
                        labels.remove(recommendLabelBean);
                        notifyDataChanged();
                        updateSubmitState();
                        if ("1".equals(handleFlag)){
                            tvBottomSubmit.setText("重新提交");
                        }
                    });
                    return view;
                }
            };
            dlDomainLabel.setAdapter(labelAdapter);
        }
    }

    @Override
    public String getImagesJson() {
        // For each loaded image whose URL is still selected, adds a PublishImageBean carrying its
        // server key to publishImages. Example: loaded u1 and u2, with selectedPaths [u2, a local
        // file], adds only u2's key. The whole publishImages list is then serialized with
        // fastjson.
        if (!CollectionUtils.isEmpty(selectedPaths)) {
            //仍被选中的已有图片, 按其key加入提交列表
            for (ImgListBean bean : images) {
                for (String selectPath : selectedPaths) {
                    if (bean.getImgurl().equals(selectPath)) {
                        PublishImageBean publishImageBean = new PublishImageBean(bean.getKey());
                        publishImages.add(publishImageBean);
                    }
                }
            }
        }
        String imagesJson = JSON.toJSONString(publishImages);
        Logger.d(imagesJson, new Object[0]);
        return imagesJson;
    }


    private boolean validateInput() {
        // The checks run in screen order and the first one that fails shows its toast and stops,
        // so only one message appears per tap.
        if (coverImageKey == null) {
            ToastUtils.show("请选择活动封面图片");
            return false;
        }

        if (TextUtils.isEmpty(etActionTitle.getText().toString())) {
            ToastUtils.show("请填写活动标题");
            return false;
        }

        if (CollectionUtils.isEmpty(labels)) {
            ToastUtils.show("请选择活动所属领域");
            return false;
        }

        if (TextUtils.isEmpty(tvChoiceStartTime.getText().toString())) {
            ToastUtils.show("请选择活动开始时间");
            return false;
        }

        if (TextUtils.isEmpty(tvChoiceEndTime.getText().toString())) {
            ToastUtils.show("请选择活动结束时间");
            return false;
        }

        // The headcount must parse as a long greater than zero. Empty, "0", "-3" and "1.5" all
        // fail.
        if (!isPositiveNumber(etActionUserCount.getText().toString())) {
            ToastUtils.show("请输入活动规模");
            return false;
        }

        // The fee is checked only in the paid state, when its input row is visible.
        if (llActionFeeInput.getVisibility() == View.VISIBLE && !isPositiveNumber(etActionFee.getText().toString())) {
            ToastUtils.show("请输入活动参会费用");
            return false;
        }

        if (TextUtils.isEmpty(etActionDesc.getText().toString())) {
            ToastUtils.show("请输入活动详情");
            return false;
        }

        if (!platformChecked && !personalChecked) {
            ToastUtils.show("请选择发布类型");
            return false;
        }
        return true;
    }

    private boolean isPositiveNumber(String s) {
        try {
            // Empty or non-numeric text throws NumberFormatException and falls through to false.
            // Values beyond the range of a long fail the same way.
            return Long.parseLong(s) > 0;
        } catch (NumberFormatException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }

        return false;
    }

    private void showCityPicker(List<ProvinceCityLinkBean> provinceCityLinkBeans) {
        // Turns the raw list into parallel lists: provinces, city names per province, and district
        // names per province and city. The three picker indices select from these, so the same
        // indices later locate the ids in submit().
        ProvinceCityRepository.convertToCityData(provinceCityLinkBeans, provinceCityData -> {
                CityPicker.create(PersonalPublishActivity.this,
                        provinceCityData.getProvinces (),
                        provinceCityData.getCityNames(),
                        provinceCityData.getDistrictNames(), (provinceIndex, cityIndex, districtIndex, v) -> {
                            selectedCityData = provinceCityData;
                            StringBuilder stringBuilder = new StringBuilder();
                            // Example: indices (0, 1, 2) join province 0's name, city 1 of that
                            // province and district 2 of that city with no separator.
                            stringBuilder.append(provinceCityData.getProvinces().get(provinceIndex).getState())
                                    .append(provinceCityData.getCityNames().get(provinceIndex).get(cityIndex))
                                    .append(provinceCityData.getDistrictNames().get(provinceIndex).get(cityIndex).get(districtIndex));
                            tvChoiceActionCity.setText(stringBuilder.toString());
                            this.provinceIndex = provinceIndex;
                            this.cityIndex = cityIndex;
                            this.districtIndex = districtIndex;
                            if ("1".equals(handleFlag)){
                                tvBottomSubmit.setText("重新提交");
                            }
                        }).show();
        }, throwable -> {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(throwable);
            ToastUtils.show("城市选择失败");
        });
    }

    private void clearEndDate() {
        // Called after a new start is taken, so an end chosen against an older start cannot stay.
        if (endDate != null) {                    //活动已选择结束时间
            endDate = null;
            tvChoiceEndTime.setText("");
        }
    }

    private boolean isEndAfterStart(Date startDate, Date endDate) {
        // Strictly later only; an end equal to the start is rejected. On success the end picker is
        // dismissed, otherwise it stays open.
        if (startDate.getTime() < endDate.getTime()) {
            if (endDatePicker != null) endDatePicker.dismiss();
            return true;
        }
        ToastUtils.show("活动结束时间必须大于活动开始时间");
        return false;
    }

    /**
     * 活动开始时间小于当前时间两小时, 则提示用户两小时之后才能开始, 返回false;
     */
    private boolean isStartValid(Date pickDate) {
        if (pickDate == null) {
            ToastUtils.show("选择日期有误，请重新选择");
            return false;
        }
        // The limit is now plus two hours, and the check is strict. Example: at 10:00, a start of
        // exactly 12:00 is rejected and 12:01 is accepted. On success the start picker is
        // dismissed.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.add(Calendar.HOUR_OF_DAY, 2);
        if (calendar.getTimeInMillis() < pickDate.getTime()) {
            if (startDatePicker != null) {
                startDatePicker.dismiss();
            }
            return true;
        }
        ToastUtils.show("为保证活动体验，当前时间两小时之内停止创建活动");
        return false;
    }

    /**
     * 裁剪图片
     */
    private void cropImage(Intent data, int requestCode, int ratioX, int ratioY) {
        // A cancelled pick can come back without data, and then there is nothing to crop.
        if (data == null) {
            return;
        }
        ArrayList<String> selectedPaths = data.getStringArrayListExtra("SELECTED_PHOTOS");      //理论上只有一张
        // Goes on only with exactly one picked path, matching the photo count of 1 set on the
        // picker.
        if (selectedPaths == null || selectedPaths.size() != 1) {
            return;
        }

        // The crop is written to the app cache under the source file's name, so cropping the same
        // photo again replaces the earlier output.
        Uri dest_Uri = Uri.fromFile(new File(getCacheDir(), new File(selectedPaths.get(0)).getName()));//截图保存在系统缓存目录

        UCrop.of(Uri.fromFile(new File(selectedPaths.get(0))), dest_Uri)          //第一个参数为从哪里，第二个为保存到哪
                .withAspectRatio(ratioX, ratioY)                    //设置宽高比
                .withOptions(UCropOptionsUtils.getOptions(this))
                .start(this, requestCode);
    }

    /**
     * 处理截图和图片选择的返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch below reads extras from data, so a null result is ignored for all request
        // codes.
        if (data == null) {                                          //返回非预期值则不做处理
            return;
        }

        if (REQUEST_PICK_PHOTO == requestCode && resultCode == RESULT_OK) {    //从图库选择图片之后, 进行剪切
            // 16:7 is the cover's aspect ratio. The cropped file comes back under REQUEST_CROP.
            cropImage(data, REQUEST_CROP, 16, 7);        //从图库选择图片之后, 进行剪切, 得到结果就是剪切的uri(就是系统缓存路径)
        } else if (REQUEST_INDUSTRY == requestCode && RESULT_OK == resultCode) {              //所属领域
            handleIndustryResult(data);
        } else if (REQUEST_CROP == requestCode && RESULT_OK == resultCode) {
            try {
                // The cropped image is shown before compression and upload. If the upload fails,
                // the handlers below reset the preview and coverImageKey.
                String realPath = ImagePathUtils.getPath(this, UCrop.getOutput(data));
                ivActionCover.setImageURI("file://" + realPath);
                tvDelete.setVisibility(View.VISIBLE);

                // Luban compresses the image, and only the compressed file is uploaded. onStart
                // shows the loading state and each outcome hides it.
                Luban.with(this).load(realPath).setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        showLoading2();
                    }

                    @Override
                    public void onSuccess(File file) {
                        uploadCover(file);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        hideLoading2();
                        ToastUtils.show("上传图片失败");
                        tvDelete.setVisibility(View.GONE);
                        coverImageKey = null;
                        ivActionCover.setImageURI("");
                    }
                }).launch();
            } catch (Exception e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                ToastUtils.show("图片处理失败");
            }
        }

    }

    private void handleIndustryResult(Intent data) {
        // Replaces labels with whatever the industry screen returned. The chips are rebuilt only
        // when that list is not empty.
        if ("1".equals(handleFlag)){
            tvBottomSubmit.setText("重新提交");
        }
        labels = (List<RecommendLabelBean>) data.getSerializableExtra("industry");
        if (!CollectionUtils.isEmpty(labels)) {
            updateSubmitState();
            labelAdapter = new TagAdapter<RecommendLabelBean>(labels) {
                @Override
                public View getView(ViewGroup parent, int position, RecommendLabelBean recommendLabelBean) {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pub_help_industry_item, parent, false);
                    TextView textView = (TextView) view.findViewById(R.id.tvIndustry);
                    textView.setText(recommendLabelBean.getName());
                    ImageView ivDel = (ImageView) view.findViewById(R.id.ivIndustryDel);
                    // Removes the label from the shared list and checks the button state again, so
                    // removing the last label deselects the submit button.
                    ivDel.setOnClickListener(v -> {
                        labels.remove(recommendLabelBean);
                        notifyDataChanged();
                        updateSubmitState();

                    });
                    return view;
                }
            };
            dlDomainLabel.setAdapter(labelAdapter);
        }
    }

    private void uploadCover(File file) {
        // On success the new key replaces the old one and coverImageUrl is cleared, so submit()
        // sends this key instead of keeping the loaded image.
        ImageUploader.uploadImage(file, new ImageUploader.UploadListener() {
            @Override
            public void onUploaded(String imgKey) {
                hideLoading2();
                coverImageKey = imgKey;
                coverImageUrl = null;
                updateSubmitState();
                ToastUtils.show("图片上传成功");
                if ("1".equals(handleFlag)){
                    tvBottomSubmit.setText("重新提交");
                }
            }

            @Override
            public void onComplete() {
                hideLoading2();
                tvDelete.setVisibility(View.GONE);
                coverImageKey = null;
                ivActionCover.setImageURI("");
                ToastUtils.show("图片上传失败");
            }
        });
    }

    /**
     * Leaves SHOW_CLOSE_EXTRA unset, so handleIntent falls back to showing the close option.
     */
    public static void startWithRollback(Context context, String id, boolean hasRollback) {
        Bundle bundle = new Bundle();
        bundle.putString(ACTION_ID_EXTRA, id);
        bundle.putBoolean(ROLLBACK_EXTRA, hasRollback);
        BaseActivity.startActivity2(context, PersonalPublishActivity.class, bundle);
    }

    /**
     * Like startWithRollback, but the caller also decides whether discarding is offered.
     */
    public static void startWithRollbackAndClose(Context context, String id, boolean hasRollback,boolean showClose) {
        Bundle bundle = new Bundle();
        bundle.putString(ACTION_ID_EXTRA, id);
        bundle.putBoolean(ROLLBACK_EXTRA, hasRollback);
        bundle.putBoolean(SHOW_CLOSE_EXTRA, showClose);
        BaseActivity.startActivity2(context, PersonalPublishActivity.class, bundle);
    }

    @Override
    protected SimpleFlowLayout getImageGrid() {
        return expandGridView;
    }

    @Override
    protected void submit() {
        // Reuses the model from applyRollback when reopening, so fields set only there, such as
        // the loaded city ids, carry over.
        if (publishRequest == null) {
            publishRequest = new ActivityRequestModel();
        }
        // When a loaded cover was never replaced, the request keeps the image value that fromBean
        // put in the model.
        if (coverImageUrl == null) {
            publishRequest.setActivityImage(coverImageKey);
        }

        publishRequest.setTheme(etActionTitle.getText().toString());
        if (startDate != null) {
            publishRequest.setHoldStartDate(startDate.getTime());
        }
        if (endDate != null) {
            publishRequest.setHoldEndDate(endDate.getTime());
        }
        // The fee is sent only in the paid state. In the free state, feeType "30" is what the
        // request carries.
        if (llActionFeeInput.getVisibility() == View.VISIBLE) {
            publishRequest.setFee(etActionFee.getText().toString());
        }
        publishRequest.setTotalNumber(etActionUserCount.getText().toString());
        publishRequest.setActivityType(feeType);
        // Ids come from the same three indices that built the display text in showCityPicker.
        if (selectedCityData != null) {
            publishRequest.setHoldProvince(String.valueOf(selectedCityData.getProvinces().get(provinceIndex).getProvinceId()));
            publishRequest.setHoldCity(String.valueOf(selectedCityData.getProvinces().get(provinceIndex).getCities().get(cityIndex).getCityId()));
            publishRequest.setHoldDistrict(String.valueOf(selectedCityData.getProvinces().get(provinceIndex).getCities().get(cityIndex).getDistricts().get(districtIndex).getDistrictId()));
        }

        // Personal wins if both flags were ever true. With neither set, validateInput has already
        // stopped the submit.
        if (personalChecked) {
            //个人发布
            publishRequest.setPublishType("2");
        } else if (platformChecked) {
            publishRequest.setPublishType("3");
        }
        publishRequest.setResourcesId(buildResourceIdsJson());
        publishRequest.setHoldPalce(etActionAddress.getText().toString());
        publishRequest.setActivityDesc(etActionDesc.getText().toString());
        publishRequest.setImage(getImagesJson());
        publishRequest.setLabel(JSON.toJSONString(labels));
        ActivityApi.savePersonalActivity(publishRequest, new EmbaSubscriber() {
            @Override
            public void onNext(Object responseInfo) {
                handleResponse((ResponseInfo) responseInfo);
            }

            @Override
            public void requestFinish() {
                hideLoading2();
            }

            public void handleResponse(ResponseInfo info) {
                // On success the screen closes. Failures only clear the loading state through
                // requestFinish.
                hideLoading2();
                ToastUtils.show("发布成功");
                finish();
            }
        });
    }

    private String buildResourceIdsJson() {
        // Keeps only indices that are still inside resources. Example: selection {0, 2} with two
        // resources sends only the bean at position 0. Whole beans are serialized, not just their
        // ids.
        Set<Integer> selectedIndices = flResource.getSelectedList();
        List<ActivityResourceBean> resourceBeans = new ArrayList<>();
        if (resources != null && selectedIndices != null) {
            for (Integer index : selectedIndices) {
                if (index < resources.size()) {
                    ActivityResourceBean bean = resources.get(index);
                    resourceBeans.add(bean);
                }
            }
        }
        return JSON.toJSONString(resourceBeans);
    }

    @Override
    public int getLayoutId() {
        // The layout must contain every view id bound above.
        return R.layout.activity_personal_publish;
    }
}
