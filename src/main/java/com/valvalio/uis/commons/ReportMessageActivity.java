/*
 * Collects a contact value and a complaint text for one resource id and submits them. Two
 * debounced text streams keep a character counter and the submit button's enabled state current. A
 * throttled click stream sends the request, and the screen closes once a response arrives. Page
 * start and end are reported to analytics in onResume and onPause.
 */
package com.valvalio.uis.commons;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.valvalio.R;
import com.valvalio.analytics.ToastUtil;
import com.valvalio.api.FollowService;
import com.valvalio.base.BaseActivity;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.http.ResponseInfo;
import com.valvalio.weight.TitleLayout;
import com.valvalio.weight.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import rx.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

/**
 * 投诉举报
 */
public class ReportMessageActivity extends BaseActivity {
    @BindView(R.id.tvTitleLayout)
    TitleLayout tvTitleLayout;
    @BindView(R.id.tvContactNumber)
    EditText tvContactNumber;
    @BindView(R.id.etReportMessage)
    EditText etReportMessage;
    @BindView(R.id.tvReportMessageCount)
    TextView tvReportMessageCount;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;
    /**
     * Read from the intent in handleIntent and sent unchanged with the complaint.
     */
    private String resourcesId;
    private final static String EXTRA_RESOURCES_ID = "resourcesId";

    @Override
    public int getLayoutId() {
        return R.layout.activity_report_message;
    }

    @Override
    protected void handleIntent() {
        resourcesId = getIntent().getStringExtra(EXTRA_RESOURCES_ID);
    }

    @Override
    protected void initViews() {
        tvTitleLayout.setLeftEvent(v -> onBackPressed());
        // debounce emits on a background scheduler, so observeOn moves the update back to the main
        // thread before the views are touched. textChanges also emits the current text on
        // subscribe, so the counter and button state are set about 100 ms after start.
        RxTextView.textChanges(etReportMessage)
                .debounce(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(text -> {
                    tvReportMessageCount.setText(getString(R.string.report_text_count, String.valueOf(text.length())));
                    updateSubmitState();
                });
        RxTextView.textChanges(tvContactNumber)
                .debounce(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(text -> {
                    updateSubmitState();
                });
        // throttleFirst keeps only the first tap in each 400 ms window, so a quick double tap
        // sends one complaint.
        RxView.clicks(tvSubmit)
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    submit();
                });
    }

    /**
     * An analytics event is logged before the request. Only a response reaching onNext shows the
     * done toast and closes the screen, while requestFinish just removes the loading dialog.
     */
    private void submit() {
        ToastUtil.showToast("ComplaintPage_submit");
        showLoading2();
        FollowService.INSTANCE.submitComplaint(resourcesId, tvContactNumber.getText().toString(), etReportMessage.getText().toString(), new EmbaSubscriber() {
            @Override
            public void onNext(Object response) {
                handleSubmitResult((ResponseInfo) response);
            }

            @Override
            public void requestFinish() {
                hideLoading2();
            }

            public void handleSubmitResult(ResponseInfo response) {
                hideLoading2();
                ToastUtils.show("提交完成");
                finish();
            }
        });
    }

    /**
     * Submit is enabled only when the contact field is non-empty and the complaint text is longer
     * than 10 characters. For example, 10 characters leaves it disabled, and 11 enables it.
     */
    private void updateSubmitState() {
        if (TextUtils.isEmpty(tvContactNumber.getText().toString())
                || TextUtils.isEmpty(etReportMessage.getText().toString())
                || etReportMessage.getText().toString().length() <= 10) {
            tvSubmit.setEnabled(false);
        } else {
            tvSubmit.setEnabled(true);
        }
    }

    /**
     * Stores the id under the key that handleIntent reads back.
     */
    public static void start(Context context, String resourceId) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_RESOURCES_ID, resourceId);
        ReportMessageActivity.startActivity2(context, ReportMessageActivity.class, bundle);
    }

    /**
     * Page start and end are paired under the same page name in onResume and onPause, so the time
     * on this screen is recorded per visit.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("我要报错页面");
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我要报错页面");
        MobclickAgent.onPause(this);
    }


}
