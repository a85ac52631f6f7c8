/*
 * Gathers the basic fields of an activity being published into one ActionPubBean, either on a
 * blank form or prefilled from a PubActionCallbackBean passed in the arguments. Listeners
 * registered in bindListeners copy each edit into pubBean as it happens. Date pickers, a city
 * picker, three started screens (domain, publish type, fee) and a photo picker feed their choices
 * back through callbacks and onActivityResult. pubBean reports its changes through
 * onNotifyDataSetChanged, which sets the submit button's selected state. On submit the fields are
 * checked in a fixed order: the first gap shows a toast, and only a complete form moves the host
 * to its detail tab and saves pubBean as JSON.
 */
package com.valvalio.uis.action.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.valvalio.R;
import com.valvalio.base.BaseFragment;
import com.valvalio.beans.ActionFeeBean;
import com.valvalio.beans.ActionPubBean;
import com.valvalio.beans.ActivityResourceBean;
import com.valvalio.beans.NotifyDataSetChangedListener;
import com.valvalio.beans.ProvinceCityLinkBean;
import com.valvalio.beans.PubActionCallbackBean;
import com.valvalio.beans.RecommendLabelBean;
import com.valvalio.uis.action.activitys.ActionFeeActivity;
import com.valvalio.uis.action.activitys.ActionPubTypeActivity;
import com.valvalio.uis.action.activitys.PublishActionActivity;
import com.valvalio.uis.resource.activitys.ProfessorIndustryActivity;
import com.valvalio.utils.CityPicker;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.utils.DatePickerHelper;
import com.valvalio.utils.KeyboardUtils;
import com.valvalio.utils.ProvinceCityData;
import com.valvalio.utils.ProvinceCityRepository;
import com.valvalio.utils.SPUtils;
import com.valvalio.weight.DynamicLinearLayout;
import com.valvalio.weight.SimpleTextWatcher;
import com.valvalio.weight.TagAdapter;
import com.valvalio.weight.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.obrovo.lib_photopicker.PhotoPickerConfig;

public class ActionBaseFragment extends BaseFragment implements NotifyDataSetChangedListener {
    /**
     * Request codes for startActivityForResult. onActivityResult switches on them, so they must
     * stay distinct from each other and from the photo picker's 4097 and 4098 cases.
     */
    private final static int REQUEST_DOMAIN = 2;
    private final static int REQUEST_PUB_TYPE = 4;
    private final static int REQUEST_FEE = 5;
    @BindView(R.id.ivActionCover)
    SimpleDraweeView ivActionCover;
    @BindView(R.id.tvDelete)
    ImageView tvDelete;
    @BindView(R.id.etActionTitle)
    EditText etActionTitle;
    @BindView(R.id.tvChoiceStartTime)
    TextView tvChoiceStartTime;
    @BindView(R.id.tvChoiceEndTime)
    TextView tvChoiceEndTime;
    @BindView(R.id.etActionUserCount)
    EditText etActionUserCount;
    @BindView(R.id.tvChoiceActionCity)
    TextView tvChoiceActionCity;
    @BindView(R.id.etActionAddress)
    EditText etActionAddress;
    @BindView(R.id.etActionDesc)
    EditText etActionDesc;
    @BindView(R.id.dlDomainLabel)
    DynamicLinearLayout dlDomainLabel;
    @BindView(R.id.rlDomainType)
    RelativeLayout rlDomainType;
    @BindView(R.id.tvBottomSubmit)
    TextView tvBottomSubmit;

    @BindView(R.id.tvActionPubType)
    TextView tvActionPubType;
    @BindView(R.id.tvActionFee)
    TextView tvActionFee;
    @BindView(R.id.tvIntroCount)
    TextView tvIntroCount;
    @BindView(R.id.tvPersonalPublish)
    TextView tvPersonalPublish;
    @BindView(R.id.tvPlatformPublish)
    TextView tvPlatformPublish;
    /**
     * Host stored in onAttach. The cast requires a FragmentActivity, and submitting further
     * requires it to be a PublishActionActivity.
     */
    private FragmentActivity activity;
    /**
     * Kept so the validators can dismiss the picker whose date they accept.
     */
    private DatePickerHelper startPicker;
    private DatePickerHelper endPicker;
    /**
     * Set only by the pickers, never by prefill. The end picker refuses to open while startDate is
     * null.
     */
    private Date startDate;
    private Date endDate;
    /**
     * Current domain tags. The same list is sent to the domain screen, and it is edited in place
     * when a tag's delete icon is tapped.
     */
    private List<RecommendLabelBean> domainLabels;
    /**
     * Form state, built up field by field. getPubBean returns it as is, and submit serializes it.
     */
    private ActionPubBean pubBean = new ActionPubBean();
    /**
     * Existing activity to edit, read from the "bean" argument; null means a blank form.
     */
    private PubActionCallbackBean callbackBean;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (FragmentActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // newEmptyInstance supplies a Bundle without "bean", so getSerializable returns null and
        // the form starts blank.
        if (getArguments() != null) {
            callbackBean = (PubActionCallbackBean) getArguments().getSerializable("bean");
        }
    }

    /**
     * Creates a fragment that opens prefilled from bean, stored under the "bean" key that onCreate
     * reads.
     */
    public static ActionBaseFragment newInstance(PubActionCallbackBean bean) {
        ActionBaseFragment fragment = new ActionBaseFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Creates a fragment with an empty argument bundle, which gives a blank form.
     */
    public static ActionBaseFragment newEmptyInstance() {
        Bundle bundle = new Bundle();
        ActionBaseFragment fragment = new ActionBaseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The listener is registered and bindListeners runs before the prefill. That way the text
        // watchers copy the prefilled title, description, address and count into pubBean, so no
        // separate setters are needed here.
        pubBean.setNotifyDataSetChangedListener(this);
        bindListeners();
        if (callbackBean != null) {
            pubBean.setActivityId(callbackBean.getActivityId());
            pubBean.setImageUrl(callbackBean.getActivityImageUrl());
            pubBean.setImage(String.valueOf(callbackBean.getImageKey()));
            // bindListeners hid the delete icon; it is shown again because the prefilled activity
            // already has a cover.
            tvDelete.setVisibility(View.VISIBLE);
            ivActionCover.setImageURI(callbackBean.getActivityImageUrl());
            etActionTitle.setText(callbackBean.getTheme());
            etActionDesc.setText(callbackBean.getDetails());
            setDomainLabels(callbackBean.getLabel());
            tvChoiceStartTime.setText(DatePickerHelper.formatDate(new Date(callbackBean.getHoldStartDate())));
            pubBean.setHoldStartDate(callbackBean.getHoldStartDate());
            pubBean.setHoldEndDate(callbackBean.getHoldEndDate());
            tvChoiceEndTime.setText(DatePickerHelper.formatDate(new Date(callbackBean.getHoldEndDate())));

            // Region ids arrive as strings and are parsed only when a province id is present. City
            // and district are parsed along with it, without a check of their own.
            if (!TextUtils.isEmpty(callbackBean.getHoldProvince())) {
                pubBean.setHoldProvince(Integer.parseInt(callbackBean.getHoldProvince()));
                pubBean.setProvinceName(callbackBean.getHoldProvinceName());
                pubBean.setHoldCity(Integer.parseInt(callbackBean.getHoldCity()));
                pubBean.setCityName(callbackBean.getHoldCityName());
                pubBean.setHoldDistrict(Integer.parseInt(callbackBean.getHoldDistrict()));
                pubBean.setDistrictName(callbackBean.getHoldDistrictName());
                // The label joins the three names with no separator; for example, province "A",
                // city "B" and district "C" give "ABC".
                if (!TextUtils.isEmpty(pubBean.getProvinceName())) {
                    StringBuilder builder = new StringBuilder().append(pubBean.getProvinceName())
                            .append(pubBean.getCityName())
                            .append(pubBean.getDistrictName());
                    tvChoiceActionCity.setText(builder);
                }
            }

            etActionAddress.setText(callbackBean.getHoldPalce());
            etActionUserCount.setText(callbackBean.getTotalNumber());
            // Only the first resource entry is used, for both pubBean's id and the label.
            if (!CollectionUtils.isEmpty(callbackBean.getResourcesId())) {
                pubBean.setResourcesId(callbackBean.getResourcesId().get(0).getId());
                tvActionPubType.setText(callbackBean.getResourcesId().get(0).getName());
            }
            // Rebuilds the fee settings from the flat fields, so the fee screen can later be
            // opened with them.
            ActionFeeBean bean = new ActionFeeBean();
            bean.setAccount(callbackBean.getAccount());
            bean.setAccountBank(callbackBean.getAccountBank());
            bean.setAccountName(callbackBean.getAccountName());
            bean.setActivityType(callbackBean.getActivityType());
            bean.setFee(callbackBean.getFee());
            bean.setNeedAuditing(callbackBean.getNeedAuditing());
            bean.setPaymentType(callbackBean.getPaymentType());
            pubBean.setActionFeeBean(bean);
            // Uses the same label rule as the REQUEST_FEE result. Type "30" shows the free label,
            // and "10" shows the fee per person, e.g. fee "20" gives "20元/人". Any other type
            // leaves the label unchanged.
            if ("30".equals(bean.getActivityType())) {
                tvActionFee.setText("免费");
            } else if ("10".equals(bean.getActivityType())) {
                tvActionFee.setText("".concat(bean.getFee()).concat("元/人"));
            }
            // Publish type "2" selects personal publishing. Anything else, including null, falls
            // to platform publishing with the value 3.
            if ("2".equals(callbackBean.getPublishType())) {
                tvPersonalPublish.setSelected(true);
                tvPlatformPublish.setSelected(false);
                pubBean.setPublishType(2);
            } else {
                tvPlatformPublish.setSelected(true);
                tvPersonalPublish.setSelected(false);
                pubBean.setPublishType(3);
            }
        }

        // Checks run top to bottom and stop at the first missing field, so each tap shows at most
        // one toast.
        tvBottomSubmit.setOnClickListener(v -> {

            if (TextUtils.isEmpty(pubBean.getImageUrl())) { // 没有选择封面图
                ToastUtils.show("请选择活动封面图");

            } else if (TextUtils.isEmpty(pubBean.getTheme())) { // 没有输入主题
                ToastUtils.show("请输入活动标题");

            } else if (TextUtils.isEmpty(pubBean.getIntroduction())) { // 没有输入活动描述
                ToastUtils.show("请输入活动分享描述");

            } else if (CollectionUtils.isEmpty(pubBean.getActionDomain())) { // 未选择领域
                ToastUtils.show("请选择活动所属领域");

            } else if (pubBean.getHoldStartDate() == 0) { // 未设置活动开始时间
                ToastUtils.show("请选择一个开始时间");

            } else if (pubBean.getHoldEndDate() == 0) { // 未设置活动结束时间
                ToastUtils.show("请选择一个结束时间");

            } else if (pubBean.getTotalNumber() == 0) { // 未输入活动人数规模
                ToastUtils.show("请输入活动人数规模");

            } else if (TextUtils.isEmpty(pubBean.getActivityType())) {
                ToastUtils.show("请选择活动费用");

            } else if (pubBean.getPublishType() == 0) {
                ToastUtils.show("请选择活动发布类型");

            } else {
                ((PublishActionActivity) activity).showDetailTab();
                SPUtils.INSTANCE.putString("action_basic", com.alibaba.fastjson.JSON.toJSONString(pubBean));
            }
        });

    }

    /**
     * 获取创建活动的基本信息
     */
    public ActionPubBean getPubBean() {
        // Returns the live instance, so later edits in this fragment show up in what the caller
        // holds.
        return pubBean;
    }

    private void bindListeners() {

        // Starts hidden for a blank form; prefill and a successful photo pick show it again.
        tvDelete.setVisibility(View.GONE);

        // 选择封面图
        ivActionCover.setOnClickListener(v -> PhotoPickerConfig
                .getInstance()
                .setMaxCount(1)
                .setAspectRatio(16, 9)
                .start(ActionBaseFragment.this, activity));


        // 删除图片
        tvDelete.setOnClickListener(v -> {
            // Clears both the image key and the URL, so the cover check on submit fails until a
            // new cover is picked.
            ivActionCover.setImageURI("");
            pubBean.setImage("");
            pubBean.setImageUrl("");
            tvDelete.setVisibility(View.GONE);
        });

        etActionTitle.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                pubBean.setTheme(s.toString());
            }
        });

        etActionDesc.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 50, e.g. 12 characters give "12/50". The
                // counter does not limit input itself.
                tvIntroCount.setText(String.valueOf(s.length()).concat("/").concat("50"));
                pubBean.setIntroduction(s.toString());
            }
        });

        rlDomainType.setOnClickListener(v -> {
            Intent intent = new Intent(activity, ProfessorIndustryActivity.class);
            intent.putExtra("title", "所属领域");
            // Sends the current tags so the domain screen can start from them; its result comes
            // back under the same "industry" key.
            intent.putExtra("industry", (Serializable) domainLabels);
            startActivityForResult(intent, REQUEST_DOMAIN);
        });

        tvChoiceStartTime.setOnClickListener(v -> {
            KeyboardUtils.hideKeyboard(activity, tvChoiceStartTime);
            // A new picker is built on each tap. An accepted start also clears any chosen end,
            // since that end may no longer come after the new start.
            startPicker = DatePickerHelper.createPicker(activity, (date, v1) -> {
                if (isStartDateValid(date)) {
                    startDate = date;
                    tvChoiceStartTime.setText(DatePickerHelper.formatDate(date));
                    pubBean.setHoldStartDate(date.getTime());
                    clearEndDate();
                }
            });
            startPicker.show();
        });

        tvChoiceEndTime.setOnClickListener(v -> {
            KeyboardUtils.hideKeyboard(activity, tvChoiceEndTime);
            // Only the start picker sets startDate, so a prefilled form still needs a start to be
            // picked here first.
            if (startDate == null) { // 未选择开始时间
                ToastUtils.show("请先选择活动开始时间");
            } else {
                endPicker = DatePickerHelper.createPicker(activity, (date, v1) -> {
                    // Checked against the in-memory startDate, which the start picker keeps in
                    // step with pubBean.
                    if (isEndDateValid(startDate, date)) {
                        endDate = date;
                        pubBean.setHoldEndDate(date.getTime());
                        tvChoiceEndTime.setText(DatePickerHelper.formatDate(date));
                    }
                });
                endPicker.show();
            }
        });

        // region 城市选择相关
        tvChoiceActionCity.setOnClickListener(v -> {
            KeyboardUtils.hideKeyboard(activity, tvChoiceActionCity);
            // An empty or unreadable cached province list falls back to the network list.
            ProvinceCityRepository.loadFromCache(list -> {
                if (CollectionUtils.isEmpty(list)) {
                    ProvinceCityRepository.fetchProvinceCities(this::buildAddressOptions);
                } else {
                    buildAddressOptions(list);
                }
            }, throwable -> {
                // A failed cache read is logged, and the list is then fetched from the network
                // instead.
                throwable.printStackTrace();
                Logger.d("获取数据失败");
                ProvinceCityRepository.fetchProvinceCities(this::buildAddressOptions);
            });

        });
        // endregion

        etActionAddress.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                pubBean.setHoldPalce(s.toString());
            }
        });

        etActionUserCount.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing "0" clears the field. The clear fires this watcher again with empty text,
                // and either way the stored count ends as 0.
                if (s.toString().equals("0")) {
                    etActionUserCount.getText().clear();
                    ToastUtils.show("参加活动人数规模不能为0");
                }
                // Empty text stores 0, which the submit check treats as missing.
                if (!TextUtils.isEmpty(s.toString())) {
                    pubBean.setTotalNumber(Integer.parseInt(s.toString()));
                } else {
                    pubBean.setTotalNumber(0);
                }
            }
        });

        tvActionPubType.setOnClickListener(v -> {
            Intent intent = new Intent(activity, ActionPubTypeActivity.class);
            // Sends the current resource id, when one is set, so the type screen can show it; the
            // choice comes back as "actionType".
            if (pubBean.getResourcesId() != null) {
                intent.putExtra("info", pubBean.getResourcesId());
            }
            startActivityForResult(intent, REQUEST_PUB_TYPE);

        });

        tvActionFee.setOnClickListener(v -> {
            Intent intent = new Intent(activity, ActionFeeActivity.class);
            // Passes the current fee settings and expects the edited ones back under "fee".
            intent.putExtra("fee", pubBean.getActionFeeBean());
            startActivityForResult(intent, REQUEST_FEE);
        });

        // The two publish buttons act as a pair: selecting one deselects the other and stores 3
        // for platform or 2 for personal.
        tvPlatformPublish.setOnClickListener(v -> {
            tvPlatformPublish.setSelected(true);
            tvPersonalPublish.setSelected(false);
            pubBean.setPublishType(3);
        });

        tvPersonalPublish.setOnClickListener(v -> {
            tvPersonalPublish.setSelected(true);
            tvPlatformPublish.setSelected(false);
            pubBean.setPublishType(2);
        });
    }

    /**
     * Converts the raw province list into picker data and opens the picker; a conversion error
     * only shows a toast.
     */
    private void buildAddressOptions(List<ProvinceCityLinkBean> list) {
        ProvinceCityRepository.convertToCityData(list, this::showCityPicker, throwable -> {
            throwable.printStackTrace();
            ToastUtils.show("城市选择失败");
        });
    }

    /**
     * Opens a three-column picker. On confirm, it writes both the names and the ids into pubBean
     * and sets the label.
     */
    private void showCityPicker(final ProvinceCityData cityData) {
        CityPicker.create(activity,
                cityData.getProvinces(),
                cityData.getCityNames(),
                cityData.getDistrictNames(),
                (options1, options2, option3, v) -> {

                    // options1 indexes the province, options2 a city within it and option3 a
                    // district within that city; e.g. 0, 1, 2 pick the first province's second
                    // city's third district. Names come from the parallel name lists and ids from
                    // the province tree, so both must keep the same order.
                    StringBuilder builder = new StringBuilder()
                            .append(cityData.getProvinces().get(options1).getState())
                            .append(cityData.getCityNames().get(options1).get(options2))
                            .append(cityData.getDistrictNames().get(options1).get(options2).get(option3));
                    tvChoiceActionCity.setText(builder);

                    pubBean.setHoldProvince(cityData.getProvinces().get(options1).getProvinceId());
                    pubBean.setProvinceName(String.valueOf(cityData.getProvinces().get(options1).getState()));
                    pubBean.setHoldCity(cityData.getProvinces().get(options1).getCities().get(options2).getCityId());
                    pubBean.setCityName(cityData.getCityNames().get(options1).get(options2));
                    pubBean.setHoldDistrict(cityData.getProvinces().get(options1).getCities().get(options2).getDistricts().get(option3).getDistrictId());
                    pubBean.setDistrictName(cityData.getDistrictNames().get(options1).get(options2).get(option3));
                }).show();
    }

    private void clearEndDate() {
        // The field, the label and pubBean's end time are cleared, so a new one must be picked.
        if (endDate != null || pubBean.getHoldEndDate() != 0) { // 开始时间已经修改，结束时间必须重新选择，清空当前已选结束时间
            endDate = null;
            tvChoiceEndTime.setText("");
            pubBean.setHoldEndDate(0);
        }
    }

    /**
     * Accepts only an end strictly after the start, so equal times are rejected. The end picker is
     * dismissed only for an accepted date.
     */
    private boolean isEndDateValid(Date startDate, Date endDate) {
        if (startDate.getTime() < endDate.getTime()) {
            if (endPicker != null) {
                endPicker.dismiss();
            }
            return true;
        } else {
            ToastUtils.show("活动结束时间必须大于活动开始时间");
            return false;
        }
    }

    private boolean isStartDateValid(Date startDate) {
        if (startDate == null) {
            ToastUtils.show("选择日期有误，请重新选择");
            return false;
        }
        // The start must fall strictly after now plus two hours, in the default time zone. For
        // example, at 10:00 a start of 12:00 is rejected and 12:01 is accepted.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.add(Calendar.HOUR_OF_DAY, 2);
        final long checkMills = calendar.getTimeInMillis();
        if (checkMills < startDate.getTime()) {
            if (startPicker != null) {
                startPicker.dismiss();
            }
            return true;
        } else {
            ToastUtils.show("为保证活动体验，当前时间两小时之内停止创建活动");
            return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are ignored unless the screen returned RESULT_OK with data.
        if (data != null && Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_DOMAIN:
                    handleDomainResult(data);
                    break;
                case REQUEST_PUB_TYPE: {
                    // A null result leaves the previous type and label untouched.
                    ActivityResourceBean bean = (ActivityResourceBean) data.getSerializableExtra("actionType");
                    if (bean != null) {
                        pubBean.setResourcesId(bean.getId());
                        tvActionPubType.setText(bean.getName());
                    }
                    break;
                }
                case REQUEST_FEE: {
                    ActionFeeBean bean = (ActionFeeBean) data.getSerializableExtra("fee");
                    // Uses the same label rule as the prefill in onActivityCreated, so the two
                    // must be kept in step.
                    pubBean.setActionFeeBean(bean);
                    if ("30".equals(bean.getActivityType())) {
                        tvActionFee.setText("免费");
                    } else if ("10".equals(bean.getActivityType())) {
                        tvActionFee.setText("".concat(bean.getFee()).concat("元/人"));
                    }
                    break;
                }
                // photo picker returned the chosen images
                case 4097: {
                    // Only the first path is used, matching the max count of 1 set when the picker
                    // opens. The view needs a file URI, while pubBean keeps the bare path.
                    List<String> photoResult = (List<String>) data.getSerializableExtra("get_photos");
                    ivActionCover.setImageURI("file://" + photoResult.get(0));
                    tvDelete.setVisibility(View.VISIBLE);
                    pubBean.setImageUrl(photoResult.get(0));
                    break;
                }
                // photo picker reported a failure
                case 4098:
                    ToastUtils.show("图片选择失败");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Replaces the tag list. A null or empty list changes only domainLabels and leaves pubBean's
     * domains and the shown tags as they were.
     */
    private void setDomainLabels(List<RecommendLabelBean> labels) {
        domainLabels = labels;
        if (!CollectionUtils.isEmpty(domainLabels)) {
            pubBean.setActionDomain(domainLabels);
            // Each tag inflates its own item view. Its delete icon removes that bean from
            // domainLabels and asks the adapter to refresh.
            TagAdapter<RecommendLabelBean> mTagAdapter = new TagAdapter<RecommendLabelBean>(domainLabels) {
                @Override
                public View getView(ViewGroup parent, int position, RecommendLabelBean bean) {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pub_help_industry_item,
                            parent, false);
                    TextView tvIndustry = view.findViewById(R.id.tvIndustry);
                    tvIndustry.setText(bean.getName());
                    view.findViewById(R.id.ivIndustryDel).setOnClickListener(v -> {
                        domainLabels.remove(bean);
                        notifyDataChanged();
                    });
                    return view;
                }
            };
            dlDomainLabel.setAdapter(mTagAdapter);
        }
    }

    private void handleDomainResult(Intent data) {
        List<RecommendLabelBean> list = (List<RecommendLabelBean>) data.getSerializableExtra("industry");
        setDomainLabels(list);
    }


    @Override
    public void onNotifyDataSetChanged() {
        // The selected state follows pubBean.hasPrefect() on each change that pubBean reports.
        tvBottomSubmit.setSelected(pubBean.hasPrefect());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_action_base;
    }
}
