/*
 * Collects a platform cooperation application. On start it prefills the applicant and company name
 * from the locally stored user, loads the selectable resource and attendee tags in one
 * ActivityApi.mergeActionTags call, and binds them to two tag flow layouts. The lists received in
 * bindTags are kept in fields so that, on submit, the selected tag positions can be mapped back to
 * beans and serialised to JSON. A throttled submit click validates the form, sends every field
 * through ActivityApi.applyActivity and shows a success dialog that closes the screen. Page start
 * and end are reported to Umeng analytics in onResume and onPause.
 */
package com.valvalio.uis.action.activitys;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.jakewharton.rxbinding.view.RxView;
import com.valvalio.R;
import com.valvalio.api.ActivityApi;
import com.valvalio.base.BaseActivity;
import com.valvalio.beans.ActivityParticipantsBean;
import com.valvalio.beans.ActivityResourceBean;
import com.valvalio.beans.MergeActionTagModel;
import com.valvalio.beans.UserInformationBean;
import com.valvalio.db.dao.UserDaoManager;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.http.ResponseInfo;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.weight.TitleLayout;
import com.valvalio.weight.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * 描述: 平台合作申请页面
 */
public class PlatformActionApplyActivity extends BaseActivity {

    @BindView(R.id.flResource) TagFlowLayout flResource;
    @BindView(R.id.flAttendMeet) TagFlowLayout flAttendMeet;
    @BindView(R.id.etApplyUserName) TextView etApplyUserName;
    @BindView(R.id.etCompanyName) TextView etCompanyName;
    @BindView(R.id.etCompanyWeb) EditText etCompanyWeb;
    @BindView(R.id.etCompanyIntroduce) EditText etCompanyIntroduce;
    @BindView(R.id.etActionIntroduce) EditText etActionIntroduce;
    @BindView(R.id.etCompanyContract) EditText etCompanyContract;
    @BindView(R.id.tvSubmitApply) TextView tvSubmitApply;
    @BindView(R.id.tvTitleLayout) TitleLayout tvTitleLayout;
    /**
     * Set in bindTags from the tag response and null until then; while null, the selected JSON
     * helpers produce an empty list.
     */
    private List<ActivityResourceBean> activityResources;
    private List<ActivityParticipantsBean> activityParticipants;

    @Override
    protected void initViews() {
        // Prefill is skipped when no user is stored, and the two fields then keep whatever the
        // layout defines.
        UserInformationBean user = UserDaoManager.getInstance().getUser();
        if (user != null) {
            etApplyUserName.setText(user.getRealName());
            etCompanyName.setText(user.getCustomerName());
        }
        // The loading indicator shown here is hidden by the tag request, both in bindTags and in
        // requestFinish.
        showLoading2();
        loadActionTags();

        tvTitleLayout.setLeftEvent(v -> onBackPressed());
        // throttleFirst lets only the first click in each 400 ms window through, so a quick double
        // tap submits once; e.g. clicks at 0 ms and 300 ms send one request, and a click at 450 ms
        // sends a second.
        RxView.clicks(tvSubmitApply).throttleFirst(400, TimeUnit.MILLISECONDS).subscribe(v -> {
                    //检查表单信息
                    if (validateForm()) return;
                    // Reached only when validateForm returned false; the loading shown here is
                    // hidden again in requestFinish and in handleResponse.
                    showLoading2();
                    String selectedParticipantJson = selectedParticipantJson();
                    ActivityApi.applyActivity(etApplyUserName.getText().toString(),
                            selectedResourceJson(),
                            selectedParticipantJson,
                            etCompanyName.getText().toString(),
                            etCompanyWeb.getText().toString(),
                            etCompanyIntroduce.getText().toString(),
                            etActionIntroduce.getText().toString(),
                            etCompanyContract.getText().toString(),
                            new EmbaSubscriber() {
                                @Override
                                public void onNext(Object o) {
                                    // The response is cast to ResponseInfo and its content is not
                                    // inspected, so any onNext leads to the success dialog.
                                    handleResponse((ResponseInfo) o);
                                }

                                @Override
                                public void requestFinish() {
                                    hideLoading2();
                                }

                                public void handleResponse(ResponseInfo info) {
                                    hideLoading2();
                                    showSuccessDialog();
                                }
                            });
                });
    }

    /**
     * Returns true when the form is incomplete, the reverse of a validity flag, and the caller
     * stops on true. Checks run in this order and stop at the first one that fails, so only one
     * toast is shown: both tag groups need a selection, then company name, website, company intro,
     * activity intro and contact must be non-empty.
     */
    private boolean validateForm() {
        if (CollectionUtils.isEmpty(flResource.getSelectedList())) {
            ToastUtils.show("请选择可提供的资源");
            return true;
        }
        if (CollectionUtils.isEmpty(flAttendMeet.getSelectedList())) {
            ToastUtils.show("请选择参会对象");
            return true;
        }

        if (TextUtils.isEmpty(etCompanyName.getText().toString())) {
            ToastUtils.show("请输入企业名称");
            return true;
        }

        if (TextUtils.isEmpty(etCompanyWeb.getText().toString())) {
            ToastUtils.show("请填写公司网站信息");
            return true;
        }
        if (TextUtils.isEmpty(etCompanyIntroduce.getText().toString())) {
            ToastUtils.show("请填写公司简介");
            return true;
        }
        if (TextUtils.isEmpty(etActionIntroduce.getText().toString())) {
            ToastUtils.show("请描述举办活动主题及简介");
            return true;
        }

        if (TextUtils.isEmpty(etCompanyContract.getText().toString())) {
            ToastUtils.show("请填写对接人信息");
            return true;
        }
        return false;
    }

    /**
     * The dialog is not cancelable, so it closes only through its button, which also finishes the
     * activity.
     */
    private void showSuccessDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示")
                .setMessage("您的请求已经提交成功，我们会尽快联系您");
        builder.setPositiveButton("我知道了", (di, i) -> {
            di.dismiss();
            finish();
        });
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Indexes at or beyond the list size are skipped. A null list or null selection gives an empty
     * list to JSON.toJSONString instead of failing.
     */
    private String selectedResourceJson() {
        Set<Integer> selectedList = flResource.getSelectedList();
        List<ActivityResourceBean> selectedResource = new ArrayList<>();
        if (activityResources != null && selectedList != null) {
            for (Integer i : selectedList) {
                if (i < activityResources.size()) {
                    selectedResource.add(activityResources.get(i));
                }
            }
        }
        return JSON.toJSONString(selectedResource);
    }

    /**
     * Same mapping as selectedResourceJson, applied to the attendee tags and activityParticipants;
     * e.g. selection {0, 2} over three participants serialises the first and third beans.
     */
    private String selectedParticipantJson() {
        Set<Integer> selectedList = flAttendMeet.getSelectedList();
        List<ActivityParticipantsBean> select = new ArrayList<>();
        if (activityParticipants != null && selectedList != null) {
            for (Integer i : selectedList) {
                if (i < activityParticipants.size()) {
                    select.add(activityParticipants.get(i));
                }
            }
        }
        return JSON.toJSONString(select);
    }

    public static void launch(Context ctx) {
        startActivity3(ctx, PlatformActionApplyActivity.class);
    }

    /**
     * Both tag lists come from one call. Each list is bound only when the model carries it, so a
     * missing list leaves its flow layout without an adapter and its field null.
     */
    public void loadActionTags() {
        ActivityApi.mergeActionTags(new EmbaSubscriber() {
            @Override
            public void onNext(Object o) {
                bindTags((MergeActionTagModel) o);
            }

            @Override
            public void requestFinish() {
                hideLoading2();
            }

            public void bindTags(MergeActionTagModel model) {
                hideLoading2();
                if (model.activityResourceBeans != null) {
                    activityResources = model.activityResourceBeans;
                    // Positions in this adapter are the indexes that flResource.getSelectedList
                    // later returns, which is why the same list is kept in activityResources.
                    flResource.setAdapter(new TagAdapter<ActivityResourceBean>(model.activityResourceBeans) {
                        @Override
                        public View getView(FlowLayout parent, int position, ActivityResourceBean resourceBean) {
                            // Inflated with a null parent, so layout parameters declared on the
                            // tag item's root are not applied by the flow layout.
                            TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.action_tag_item, null);
                            tv.setText(resourceBean.getName());
                            return tv;
                        }
                    });
                }

                if (model.activityParticipantsBeans != null) {
                    activityParticipants = model.activityParticipantsBeans;
                    flAttendMeet.setAdapter(new TagAdapter<ActivityParticipantsBean>(model.activityParticipantsBeans) {
                        @Override
                        public View getView(FlowLayout parent, int position, ActivityParticipantsBean resourceBean) {
                            TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.action_tag_item, null);
                            tv.setText(resourceBean.getName());
                            return tv;
                        }
                    });
                }
            }
        });

    }


    @Override
    public int getLayoutId() {
        return R.layout.action_platform_activity;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart and onPageEnd use the same page name so that Umeng can pair them into one
        // page visit.
        MobclickAgent.onPageStart("平台合作申请页面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("平台合作申请页面");
        MobclickAgent.onPause(this);
    }
}
