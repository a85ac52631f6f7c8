/*
 * Screen for publishing a capital resource: title, description, scale, rate, chosen fields
 * (industries) and up to nine images handled by CommonPublishActivity. Text changes and the field
 * picker refresh the submit button's selected look, while a tap on that button runs validateInput
 * and then uploadImages, which ends in submit. submit posts everything through
 * ResourceRequest.INSTANCE.setCapital; on a reward result it broadcasts refresh events and shows
 * one of two dialogs, each of which finishes the screen when dismissed.
 */
package com.valvalio.uis.publish;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.valvalio.R;
import com.valvalio.api.ResourceRequest;
import com.valvalio.beans.RecommendLabelBean;
import com.valvalio.beans.RewardPointBean;
import com.valvalio.dialog.IntegralDialog;
import com.valvalio.dialog.ShareSuccessDialog;
import com.valvalio.event.PublishSuccessEvent;
import com.valvalio.event.CapitalRefreshEvent;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.uis.commons.CustomerServiceActivity;
import com.valvalio.uis.resource.activitys.ProfessorIndustryActivity;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.utils.SPUtils;
import com.valvalio.weight.DynamicLinearLayout;
import com.valvalio.weight.SimpleFlowLayout;
import com.valvalio.weight.TagAdapter;
import com.valvalio.weight.ToastUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import com.umeng.analytics.MobclickAgent;
import rx.android.schedulers.AndroidSchedulers;

public class PublishCapitalActivity extends CommonPublishActivity {
    @BindView(R.id.rlDomainType)
    RelativeLayout rlDomainType;

    /**
     * Request code for the field picker; distinct from the image picker's 233, which the
     * superclass handles.
     */
    private static final int REQUEST_INDUSTRY = 1;

    @BindView(R.id.rlLeftIcon)
    RelativeLayout rlLeftIcon;
    @BindView(R.id.etPublishMessage)
    EditText etPublishMessage;
    @BindView(R.id.tvBottomSubmit)
    TextView tvBottomSubmit;
    @BindView(R.id.dynamicLinearLayout)
    DynamicLinearLayout dynamicLinearLayout;
    @BindView(R.id.etCapitalTitle)
    EditText etCapitalTitle;
    @BindView(R.id.etCapitalScale)
    EditText etCapitalScale;
    @BindView(R.id.etCapitalRate)
    EditText etCapitalRate;

    @BindView(R.id.expandGridView)
    SimpleFlowLayout expandGridView;
    @BindView(R.id.tvContractService)
    TextView tvContractService;
    //所属行业
    private List<RecommendLabelBean> industries;

    public static void start(Context context) {
        startActivity3(context, PublishCapitalActivity.class);
    }

    @Override
    protected void initViews() {
        // super.initViews must run first: it sets up the image grid and the uploader that
        // uploadImages uses later.
        super.initViews();

        // The top-left icon prompts to discard when anything has been entered; otherwise it simply
        // goes back.
        RxView.clicks(rlLeftIcon).throttleFirst(400L, TimeUnit.MILLISECONDS).subscribe(o -> {
            if (!isInputEmpty()) {
                showDiscardDialog();
            } else {
                onBackPressed();
            }
        });

        // debounce emits on a background scheduler, so observeOn moves updateSubmitState back to
        // the main thread, where views may be touched.
        RxTextView.textChanges(etPublishMessage).debounce(100L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(charSequence -> updateSubmitState());


        RxTextView.textChanges(etCapitalTitle).debounce(100L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(charSequence -> updateSubmitState());

        // validateInput returns true when it found a problem and showed a toast, so the click
        // stops there; otherwise loading is shown until submit's request finishes or the upload
        // fails.
        RxView.clicks(tvBottomSubmit).throttleFirst(400L, TimeUnit.MILLISECONDS).subscribe(o -> {
            if (validateInput()) return;
            showLoading2();
            uploadImages();
        });

        // Opens the field picker with a title; its result comes back to onActivityResult under
        // REQUEST_INDUSTRY.
        rlDomainType.setOnClickListener(v -> {
            Intent intent = new Intent(this, ProfessorIndustryActivity.class);
            intent.putExtra("title", "所属领域");
            startActivityForResult(intent, REQUEST_INDUSTRY);
        });

        RxView.clicks(tvContractService).throttleFirst(400L, TimeUnit.MILLISECONDS).subscribe(o -> {
            CustomerServiceActivity.start(this, "capital");
        });
    }

    @Override
    public boolean isInputEmpty() {
        // Counts as empty only when title, description, scale and rate are blank and neither
        // images nor fields are chosen.
        return TextUtils.isEmpty(etCapitalTitle.getText().toString()) &&
                TextUtils.isEmpty(etPublishMessage.getText().toString())
                && CollectionUtils.isEmpty(selectedPaths)
                && TextUtils.isEmpty(etCapitalScale.getText().toString())
                && TextUtils.isEmpty(etCapitalRate.getText().toString())
                && CollectionUtils.isEmpty(industries);
    }

    private void updateSubmitState() {
        // Only styles the button: length > 4 matches validateInput's minimum of five characters,
        // and scale, rate and images are not required. Example: a four-character description
        // leaves the button unselected.
        boolean isValid = !TextUtils.isEmpty(etPublishMessage.getText().toString())
                && etPublishMessage.getText().length() > 4
                && !TextUtils.isEmpty(etCapitalTitle.getText().toString())
                && !CollectionUtils.isEmpty(industries);

        tvBottomSubmit.setSelected(isValid);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super handles the image picker result; this override only adds the field picker.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_INDUSTRY) {
            if (data != null) {
                loadIndustries(data);
            }

        }
    }

    private void loadIndustries(Intent data) {
        // Replaces the whole field list with the picker's serializable extra, which may be null;
        // chips are rebuilt only when it has items.
        industries = (List<RecommendLabelBean>) data.getSerializableExtra("industry");
        if (!CollectionUtils.isEmpty(industries)) {
            updateSubmitState();
            TagAdapter<RecommendLabelBean> adapter = new TagAdapter<RecommendLabelBean>(industries) {
                @Override
                public View getView(ViewGroup parent, int position, RecommendLabelBean o) {
                    View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pub_help_industry_item, parent, false);
                    TextView domainChoosed = itemView.findViewById(R.id.tvIndustry);
                    ImageView imageView = itemView.findViewById(R.id.ivIndustryDel);

                    domainChoosed.setText(o.getName());
                    // The delete icon removes that field from industries and redraws the chips.
                    imageView.setOnClickListener(v -> {
                        industries.remove(o);
                        notifyDataChanged();
                    });
                    return itemView;
                }
            };
            dynamicLinearLayout.setAdapter(adapter);
        }
    }

    private boolean validateInput() {
        // Checks run in this order and stop at the first failure, so only one toast appears per
        // tap.
        if (TextUtils.isEmpty(etCapitalTitle.getText().toString())) {
            ToastUtils.show("请添加资源标题");
            return true;
        }
        if (TextUtils.isEmpty(etPublishMessage.getText().toString())) {
            ToastUtils.show("请描述您的资源");
            return true;
        }
        // The description needs at least five characters; for example "abcd" fails with the
        // not-detailed-enough toast.
        if (etPublishMessage.getText().toString().length() < 5) {
            ToastUtils.show("您的描述不够详细");
            return true;
        }
        if (CollectionUtils.isEmpty(industries)) {
            ToastUtils.show("请选择所属领域");
            return true;
        }
        return false;
    }

    @Override
    protected SimpleFlowLayout getImageGrid() {
        return expandGridView;
    }

    @Override
    protected void submit() {
        String title = etCapitalTitle.getText().toString();
        String msg = etPublishMessage.getText().toString();
        String scale = etCapitalScale.getText().toString();
        String rate = etCapitalRate.getText().toString();
        // Fields are sent as a fastjson array of the chosen RecommendLabelBean objects, and images
        // as getImagesJson.
        String industry = com.alibaba.fastjson.JSON.toJSONString(industries);

        ResourceRequest.INSTANCE.setCapital(title, msg, getImagesJson(), scale, rate, industry, new EmbaSubscriber() {
            @Override
            public void onNext(Object o) {
                // The result object is cast to RewardPointBean, so the request is expected to
                // deliver that type.
                onRewardReceived((RewardPointBean) o);
            }

            @Override
            public void requestFinish() {
                // Runs when the request ends and hides loading; the reward path hides it as well.
                hideLoading2();
            }

            public void onRewardReceived(RewardPointBean bean) {
                hideLoading2();
                EventBus.getDefault().post(new PublishSuccessEvent());
                EventBus.getDefault().post(new CapitalRefreshEvent());
                // Once the stored first_capital flag is true, later publishes show the reward
                // dialog with the points and tips from the response.
                if (SPUtils.INSTANCE.getBoolean("first_capital")) {
                    IntegralDialog dialog = IntegralDialog.Companion.newInstance(IntegralDialog.Companion.getDefaultStyle(), bean.getIntegralNum(), bean.getIntegralTips());
                    dialog.show(getSupportFragmentManager());

                    dialog.setOnCloseListener(new IntegralDialog.OnRewardDismissListener() {
                        @Override
                        public void onDismiss() {
                            finish();
                        }
                    });
                } else {
                    // When getBoolean returns false, the flag is set so the next publish takes the
                    // reward branch, and a plain success dialog is shown instead.
                    SPUtils.INSTANCE.putBoolean("first_capital", true);
                    ShareSuccessDialog dialog = ShareSuccessDialog.Companion.newInstance("已同步至“我的-我的资源”");
                    dialog.show(getSupportFragmentManager());
                    dialog.setOnCloseListener(new ShareSuccessDialog.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            finish();
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name is reported on resume and matched on pause, so the analytics page duration
        // spans the time the screen is visible.
        MobclickAgent.onPageStart("发布资金资源页面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("发布资金资源页面");
        MobclickAgent.onPause(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.capital_publish_activity;
    }
}
