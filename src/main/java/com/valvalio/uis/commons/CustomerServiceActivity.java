/*
 * Collects a feedback message and submits it with the optional type from the launching intent.
 * Typing updates a character counter and enables submit only for messages over ten characters; a
 * submit tap shows loading, sends text and type through UserRequest, and on success toasts and
 * closes. Page start and end are reported to Umeng analytics on resume and pause.
 */
package com.valvalio.uis.commons;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.valvalio.R;
import com.valvalio.api.UserRequest;
import com.valvalio.base.BaseActivity;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.http.ResponseInfo;
import com.valvalio.weight.TitleLayout;
import com.valvalio.weight.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import rx.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

/**
 * 功能描述：客服中心
 */
public class CustomerServiceActivity extends BaseActivity {

    /**
     * Null when started through start(Context) without a type; sent as-is with the message.
     */
    private String feedbackType;
    @BindView(R.id.etFeedbackMessage)
    EditText etFeedbackMessage;
    @BindView(R.id.tvServiceSubmit)
    TextView tvServiceSubmit;
    @BindView(R.id.tvMessageCount)
    TextView tvMessageCount;
    @BindView(R.id.tvTitleLayout)
    TitleLayout tvTitleLayout;

    @Override
    protected void handleIntent() {
        feedbackType = getIntent().getStringExtra("type");
    }

    @Override
    protected void initViews() {
        tvTitleLayout.setLeftEvent((View v) -> {
            onBackPressed();
        });

        // debounce emits on a background scheduler, so observeOn returns to the main thread before
        // views are touched; the counter lags typing by 100 ms.
        RxTextView.textChanges(etFeedbackMessage).debounce(100L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(charSequence -> {
            tvMessageCount.setText(getString(R.string.publish_text_count, String.valueOf(charSequence.length())));
            // Length 10 keeps submit disabled; 11 enables it.
            if (!TextUtils.isEmpty(charSequence) && charSequence.length() > 10) {
                tvServiceSubmit.setEnabled(true);
            } else {
                tvServiceSubmit.setEnabled(false);
            }
        });

        // throttleFirst drops repeated taps within 400 ms of one that passed, so a quick double
        // tap sends one request.
        RxView.clicks(tvServiceSubmit).throttleFirst(400L, TimeUnit.MILLISECONDS).subscribe(v -> {
            showLoading2();
            UserRequest.INSTANCE.setFeedback(etFeedbackMessage.getText().toString(), feedbackType, new EmbaSubscriber() {
                @Override
                public void onNext(Object o) {
                    handleResult((ResponseInfo) o);
                }

                @Override
                public void requestFinish() {
                    CustomerServiceActivity.this.hideLoading2();
                }

                // On success, loading is hidden here as well as in requestFinish, then the screen
                // finishes.
                public void handleResult(ResponseInfo responseInfo) {
                    CustomerServiceActivity.this.hideLoading2();
                    ToastUtils.show("提交成功");
                    CustomerServiceActivity.this.finish();
                }
            });
        });
    }


    /**
     * Both starters open the same screen; only the second passes a type extra.
     */
    public static void start(Context context) {
        startActivity3(context, CustomerServiceActivity.class);
    }

    public static void start(Context context, String type) {
        Bundle info = new Bundle();
        info.putString("type", type);
        startActivity2(context, CustomerServiceActivity.class, info);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The page name must match onPageEnd in onPause for the session to pair up.
        MobclickAgent.onPageStart("问题反馈页面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("问题反馈页面");
        MobclickAgent.onPause(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_customer_service_activity;
    }
}
