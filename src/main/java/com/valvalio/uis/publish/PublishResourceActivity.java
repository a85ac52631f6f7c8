/*
 * Runs the screen for publishing a project resource. The user enters a title and a description,
 * can add images through the inherited image grid, picks one demand tile from a list loaded from
 * the server, and picks one or more fields in a separate screen. Text changes, demand taps and
 * returned fields all call updateSubmitState, which only sets the submit button's selected look.
 * The real check is validateInput, run when the button is tapped; if it passes, the loading
 * indicator shows and the image upload starts. submit then sends the title, description, image
 * JSON, fields JSON and checked demand id, posts refresh events on EventBus, and shows a dialog
 * whose close finishes the screen.
 */
package com.valvalio.uis.publish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.valvalio.R;
import com.valvalio.analytics.ToastUtil;
import com.valvalio.api.GroupConcernRequest;
import com.valvalio.api.ResourceRequest;
import com.valvalio.beans.RecommendLabelBean;
import com.valvalio.beans.ResourcesDemandBean;
import com.valvalio.beans.RewardPointBean;
import com.valvalio.dialog.IntegralDialog;
import com.valvalio.dialog.ShareSuccessDialog;
import com.valvalio.event.MyResourceRefresh;
import com.valvalio.event.ResourceListRefreshEvent;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.uis.commons.CustomerServiceActivity;
import com.valvalio.uis.help.activitys.MyResourceListActivity;
import com.valvalio.uis.home.fragment.RecommendFragment;
import com.valvalio.uis.resource.activitys.ProfessorIndustryActivity;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.utils.SPUtils;
import com.valvalio.utils.ScreenUtils;
import com.valvalio.weight.DynamicLinearLayout;
import com.valvalio.weight.SimpleFlowLayout;
import com.valvalio.weight.TagAdapter;
import com.valvalio.weight.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import com.umeng.analytics.MobclickAgent;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Relies on CommonPublishActivity for selectedPaths, uploadImages, getImagesJson,
 * showDiscardDialog and the loading helpers, and overrides its hooks for the image grid, the empty
 * check and submit.
 */
public class PublishResourceActivity extends CommonPublishActivity {

    /**
     * Intent key read in handleIntent; its int value is compared with
     * RecommendFragment.projectPublishType.
     */
    private static final String EXTRA_ROUTER = "type";

    @BindView(R.id.etResourceTitle)
    EditText etResourceTitle;

    @BindView(R.id.editSpace)
    TextView editSpace;

    @BindView(R.id.etPublishMessage)
    EditText etPublishMessage;

    @BindView(R.id.expandGridView)
    SimpleFlowLayout expandGridView;

    @BindView(R.id.tvBottomSubmit)
    TextView tvBottomSubmit;

    @BindView(R.id.rlLeftIcon)
    RelativeLayout rlLeftIcon;

    @BindView(R.id.simpleFlowLayout)
    SimpleFlowLayout simpleFlowLayout;

    @BindView(R.id.tvContractService)
    TextView tvContractService;

    @BindView(R.id.rlDomainType)
    RelativeLayout rlDomainType;

    @BindView(R.id.dlDomainLabel)
    DynamicLinearLayout dlDomainLabel;

    /**
     * Request code for the field picker started from rlDomainType, matched again in
     * onActivityResult.
     */
    public static final int REQUEST_INDUSTRY = 0x01;

    /**
     * Null until the picker returns a result; replaced as a whole on each result, shrunk in place
     * by the label delete buttons, and serialized in submit.
     */
    private List<RecommendLabelBean> industries;

    /**
     * Null until the demand request delivers; the beans' checked flags are changed in place, and a
     * null list counts as no demand chosen.
     */
    private List<ResourcesDemandBean> demands;

    /**
     * One instance shared by every demand tile; built in initViews before the demand request
     * starts.
     */
    private ViewGroup.MarginLayoutParams itemLayoutParams;

    /**
     * Starts the screen without the "type" extra.
     */
    public static void start(Context context) {
        startActivity3(context, PublishResourceActivity.class);
    }

    private boolean fromRouter;

    @Override
    public int getLayoutId() {
        return R.layout.project_publish_activity;
    }

    @Override
    protected void handleIntent() {
        // False when the extra is absent, which is the case for start(). Only the home page's
        // project shortcut, which sends "type" = projectPublishType, gets the extra jump to the
        // resource list after publishing.
        fromRouter = getIntent().getIntExtra(EXTRA_ROUTER, 0) == RecommendFragment.projectPublishType;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // four demand items share the screen width
        int paddingAndMargin = ScreenUtils.DensityHelper.dp2px(this, 28f);
        // Example: a 1080 px screen at density 3 gives 28 dp = 84 px, so (1080 - 336) / 4 = 186
        // px, and each tile plus its 14 dp left and right margins takes 270 px, four of them
        // exactly 1080.
        int itemWidth = (ScreenUtils.DensityHelper.getScreenWidth(this) - paddingAndMargin * 4) / 4;
        itemLayoutParams = new ViewGroup.MarginLayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemLayoutParams.topMargin = ScreenUtils.DensityHelper.dp2px(this, 14f);
        itemLayoutParams.leftMargin = ScreenUtils.DensityHelper.dp2px(this, 14f);
        itemLayoutParams.rightMargin = ScreenUtils.DensityHelper.dp2px(this, 14f);
        itemLayoutParams.bottomMargin = ScreenUtils.DensityHelper.dp2px(this, 14f);

        // throttleFirst keeps the first tap and drops the rest for 400 ms, so a double tap does
        // not open two dialogs or go back twice.
        RxView.clicks(rlLeftIcon)
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    if(!isInputEmpty()) {
                        showDiscardDialog();
                    } else {
                        onBackPressed();
                    }
                });

        // The picked fields come back as the "industry" extra in onActivityResult.
        RxView.clicks(rlDomainType)
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    Intent intent = new Intent(PublishResourceActivity.this, ProfessorIndustryActivity.class);
                    intent.putExtra("title", "所属领域");
                    startActivityForResult(intent, REQUEST_INDUSTRY);
                });

        // debounce emits on a background scheduler, so observeOn moves the update back to the main
        // thread before it touches the button.
        RxTextView.textChanges(etPublishMessage)
                .debounce(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(text -> {
                    updateSubmitState();
                });

        RxTextView.textChanges(etResourceTitle)
                .debounce(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(text -> {
                    updateSubmitState();
                });

        RxView.clicks(tvBottomSubmit)
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    // validateInput returns true on failure, so the tap stops here after its
                    // toast.
                    if (validateInput()) {
                        return;
                    }
                    // The loading indicator stays up through the upload; the submit callbacks hide
                    // it.
                    showLoading2();
                    uploadImages();
                });

        RxView.clicks(tvContractService)
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    ToastUtil.showToast("ProjectSubmitPage_service");
                    CustomerServiceActivity.start(this, "resources");
                });

        // Hidden again in either requestFinish or handleDemands.
        showLoading2();
        ResourceRequest.INSTANCE.getResourcesDemand(new EmbaSubscriber() {
            @Override
            public void onNext(Object data) {
                handleDemands((List<ResourcesDemandBean>) data);
            }

            @Override
            public void requestFinish() {
                hideLoading2();
            }

            public void handleDemands(List<ResourcesDemandBean> result) {
                hideLoading2();
                demands = result;
                // The adapter holds the same list as demands, so the checked flags set in the
                // click handler are what notifyDataChanged redraws and what submit reads.
                TagAdapter<ResourcesDemandBean> adapter = new TagAdapter<ResourcesDemandBean>(demands) {
                    @Override
                    public View getView(ViewGroup parent, int position, ResourcesDemandBean bean) {
                        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.publish_resource_demand, parent, false);
                        itemView.setLayoutParams(itemLayoutParams);
                        LinearLayout llBusinessType = itemView.findViewById(R.id.llBusinessType);
                        SimpleDraweeView tvDemandIcon = itemView.findViewById(R.id.tvDemandIcon);
                        TextView tvDemandTitle = itemView.findViewById(R.id.tvDemandTitle);
                        tvDemandIcon.setImageURI(bean.getImage());
                        tvDemandTitle.setText(bean.getName());
                        if(bean.isChecked()) {
                            llBusinessType.setBackgroundResource(R.drawable.help_publish_type_border_checked);
                        } else {
                            llBusinessType.setBackgroundResource(R.drawable.help_publish_type_border_normal);
                        }
                        // single choice: only the tapped demand stays checked
                        llBusinessType.setOnClickListener(v -> {
                            // Clearing every flag first leaves at most one demand checked, so the
                            // first checked one found in submit is the only one.
                            for(int i = 0; i < demands.size(); i++) {
                                demands.get(i).setChecked(false);
                            }
                            bean.setChecked(true);
                            notifyDataChanged();
                            updateSubmitState();
                        });
                        return itemView;
                    }
                };
                simpleFlowLayout.setAdapter(adapter);
            }
        });
    }

    /**
     * True only when all five inputs are empty; any one filled means the back icon shows the
     * discard dialog instead of leaving.
     */
    @Override
    public boolean isInputEmpty() {
        return TextUtils.isEmpty(etPublishMessage.getText().toString())
                && TextUtils.isEmpty(etResourceTitle.getText().toString())
                && CollectionUtils.isEmpty(selectedPaths)
                && noDemandChecked()
                && CollectionUtils.isEmpty(industries);
    }

    /**
     * Uses the same rules as validateInput: a description of "abcd" (4 chars) leaves the button
     * unselected, and "abcde" selects it once the title, a demand and a field are also set. It
     * changes only the selected look, not whether taps go through.
     */
    private void updateSubmitState() {
        boolean active = !TextUtils.isEmpty(etPublishMessage.getText().toString()) && etPublishMessage.getText().toString().length() > 4
                && !TextUtils.isEmpty(etResourceTitle.getText().toString())
                && !noDemandChecked()
                && !CollectionUtils.isEmpty(industries);
        tvBottomSubmit.setSelected(active);
    }

    // returns true when something is missing; a toast tells the user what
    private boolean validateInput() {
        // Checks run in a fixed order and only the first failure shows a toast, so the user fixes
        // one thing at a time.
        if(TextUtils.isEmpty(etResourceTitle.getText().toString())) {
            ToastUtils.show("请添加项目标题");
            return true;
        }

        if(TextUtils.isEmpty(etPublishMessage.getText().toString())) {
            ToastUtils.show("请描述您的项目");
            return true;
        }

        if(etPublishMessage.getText().length() < 5) {
            ToastUtils.show("您的描述不够详细");
            return true;
        }

        if(noDemandChecked()) {
            ToastUtils.show("请选择项目需求");
            return true;
        }

        if(CollectionUtils.isEmpty(industries)) {
            ToastUtils.show("请选择所属领域");
            return true;
        }
        return false;
    }

    /**
     * A null list, meaning the demands have not loaded yet, counts the same as an unchecked one.
     */
    private boolean noDemandChecked() {
        if(demands == null) {
            return true;
        }
        for(int i = 0; i < demands.size(); i++) {
            if(demands.get(i).isChecked()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Gives the base class the flow layout that holds the image thumbnails.
     */
    @Override
    protected SimpleFlowLayout getImageGrid() {
        return expandGridView;
    }

    @Override
    protected void submit() {
        ToastUtil.showToast("ProjectSubmitPage_submit");
        // Stays "" when nothing is checked; validateInput normally stops the flow before that
        // happens.
        String demandId = "";
        if(demands != null) {
            for(int i = 0; i < demands.size(); i++) {
                if(demands.get(i).isChecked()) {
                    demandId = demands.get(i).getId();
                    break;
                }
            }
        }
        // fastjson turns the field beans into a JSON array string; the image JSON comes from the
        // base class.
        submitProject(etResourceTitle.getText().toString(), etPublishMessage.getText().toString(), getImagesJson(), com.alibaba.fastjson.JSON.toJSONString(industries), demandId);
    }

    private void submitProject(String title, String content, String images, String labels, String needID) {
        GroupConcernRequest.instance.submitProject(title, content, images, labels, needID, new EmbaSubscriber() {
            @Override
            public void onNext(Object data) {
                handleSubmitResult((RewardPointBean) data);
            }

            @Override
            public void requestFinish() {
                hideLoading2();
            }

            public void handleSubmitResult(RewardPointBean rewardPoint) {
                hideLoading2();
                // Both refresh events go out before the dialog, so subscribers update while it is
                // showing.
                EventBus.getDefault().post(new MyResourceRefresh());
                EventBus.getDefault().post(new ResourceListRefreshEvent());
                // If the "first_project" flag is already set, the reward dialog shows the points
                // and tips from the response; if not, the flag is set and the share dialog shows
                // instead.
                if(SPUtils.INSTANCE.getBoolean("first_project")) {
                    IntegralDialog dialog = IntegralDialog.Companion.newInstance(IntegralDialog.Companion.getDefaultStyle(),
                            rewardPoint.getIntegralNum(), rewardPoint.getIntegralTips());
                    dialog.show(getSupportFragmentManager());
                    // The screen finishes only when the dialog is closed; with fromRouter set, the
                    // resource list is opened first, with 2 and the list title.
                    dialog.setOnCloseListener(() -> {
                        if(fromRouter) {
                            MyResourceListActivity.start(PublishResourceActivity.this, 2, "项目资源");
                        }
                        PublishResourceActivity.this.finish();
                    });
                } else {
                    // Saving the flag here makes every later publish take the reward dialog
                    // branch.
                    SPUtils.INSTANCE.putBoolean("first_project", true);
                    ShareSuccessDialog shareSuccessDialog = ShareSuccessDialog.Companion.newInstance("已同步至“我的-我的资源”");
                    shareSuccessDialog.show(getSupportFragmentManager());
                    shareSuccessDialog.setOnCloseListener(() -> {
                        if(fromRouter) {
                            MyResourceListActivity.start(PublishResourceActivity.this, 2, "项目资源");
                        }
                        PublishResourceActivity.this.finish();
                    });
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a different request code leaves the current fields unchanged.
        if(resultCode == Activity.RESULT_OK && requestCode == REQUEST_INDUSTRY) {
            if(data != null) {
                loadIndustries(data);
            }
        }
    }

    private void loadIndustries(Intent data) {
        // When the returned list is null or empty, the field still takes that value, but the label
        // row and submit state are left as they were.
        industries = (List<RecommendLabelBean>) data.getSerializableExtra("industry");
        if(!CollectionUtils.isEmpty(industries)) {
            updateSubmitState();
            TagAdapter<RecommendLabelBean> adapter = new TagAdapter<RecommendLabelBean>(industries) {
                @Override
                public View getView(ViewGroup parent, int position, RecommendLabelBean industry) {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pub_help_industry_item, parent, false);
                    TextView tvIndustry = view.findViewById(R.id.tvIndustry);
                    tvIndustry.setText(industry.getName());
                    ImageView ivIndustryDel = view.findViewById(R.id.ivIndustryDel);
                    ivIndustryDel.setOnClickListener(v -> {
                        // Removing from the shared list means validation and submit see the
                        // change, and notifyDataChanged redraws the labels.
                        industries.remove(industry);
                        notifyDataChanged();
                    });
                    return view;
                }
            };
            dlDomainLabel.setAdapter(adapter);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking is paired: onPageStart and onResume here match onPageEnd and onPause in
        // onPause.
        MobclickAgent.onPageStart("发布项目页面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("发布项目页面");
        MobclickAgent.onPause(this);
    }
}
