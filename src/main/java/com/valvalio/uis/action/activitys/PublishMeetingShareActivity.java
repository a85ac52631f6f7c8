/*
 * Screen for writing a meeting share: a text message plus images picked through the inherited
 * image grid, posted against an activity id passed in at start. start stores the id in the intent
 * bundle, and handleIntent reads it back under the same key. Pressing submit with text shows a
 * loader and hands off to the inherited upload step. submit then posts the text and image JSON,
 * and the response decides between a plain success toast and a reward dialog. Both outcomes post
 * an ActivityListUpdateEvent and end with finish.
 */
package com.valvalio.uis.action.activitys;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.valvalio.R;
import com.valvalio.api.ActivityApi;
import com.valvalio.base.BaseActivity;
import com.valvalio.beans.RewardPointBean;
import com.valvalio.dialog.IntegralDialog;
import com.valvalio.event.ActivityListUpdateEvent;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.uis.publish.CommonPublishActivity;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.weight.SimpleFlowLayout;
import com.valvalio.weight.TitleLayout;
import com.valvalio.weight.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 发表会议分享
 */

public class PublishMeetingShareActivity extends CommonPublishActivity {
    /**
     * Bundle key shared by start and handleIntent; changing it in only one of them leaves
     * activityId null.
     */
    private static final String ACTIVITY_ID_KEY = "activity_Id";
    private String activityId;

    @BindView(R.id.etPublishMessage)
    EditText etPublishMessage;
    @BindView(R.id.expandGridView)
    SimpleFlowLayout expandGridView;
    @BindView(R.id.tvTitleLayout)
    TitleLayout tvTitleLayout;
    @BindView(R.id.tvBottomSubmit)
    TextView tvBottomSubmit;

    public static void start(Context context, String activityId) {
        Bundle bundle = new Bundle();
        bundle.putString(ACTIVITY_ID_KEY, activityId);
        BaseActivity.startActivity2(context, PublishMeetingShareActivity.class, bundle);
    }

    @Override
    protected void handleIntent() {
        super.handleIntent();
        activityId = getIntent().getStringExtra(ACTIVITY_ID_KEY);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Back leaves at once only when isInputEmpty is true; any typed text or selected image
        // first opens the discard dialog.
        tvTitleLayout.setLeftEvent(view -> {
            if (!isInputEmpty()) {
                showDiscardDialog();
            } else
                onBackPressed();
        });


        etPublishMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The selected state follows only the text, so images alone never mark the submit
                // button.
                if (!TextUtils.isEmpty(charSequence)) {
                    tvBottomSubmit.setSelected(true);
                } else
                    tvBottomSubmit.setSelected(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        tvBottomSubmit.setOnClickListener(view -> {
            // Text is required even when images are selected; with images alone, submit only shows
            // a toast.
            boolean messageEmpty = TextUtils.isEmpty(etPublishMessage.getText().toString());
            if (messageEmpty) {
                ToastUtils.show("请输入参会分享描述");
            } else {
                showLoading2();
                uploadImages();
            }
        });

    }

    @Override
    public boolean isInputEmpty() {
        // True only when the message is blank and selectedPaths holds nothing, so either kind of
        // input triggers the discard dialog.
        return TextUtils.isEmpty(etPublishMessage.getText().toString()) && CollectionUtils.isEmpty(selectedPaths);
    }

    @Override
    protected SimpleFlowLayout getImageGrid() {
        return expandGridView;
    }

    @Override
    protected void submit() {
        ActivityApi.postActivityMessage(activityId, etPublishMessage.getText().toString(), getImagesJson(), new EmbaSubscriber<RewardPointBean>() {
            @Override
            public void onNext(RewardPointBean rewardPointBean) {
                handleResult(rewardPointBean);
            }

            @Override
            public void requestFinish() {
                hideLoading2();
            }

            public void handleResult(RewardPointBean rewardPointBean) {
                hideLoading2();
                // Both reward fields empty means there are no points to show: an empty number and
                // empty tips give the toast and an immediate finish. If either field is set, the
                // dialog appears and finishing waits for its close listener.
                if (TextUtils.isEmpty(rewardPointBean.getIntegralNum()) && TextUtils.isEmpty(rewardPointBean.getIntegralTips())) {
                    ToastUtils.show("发布成功");
                    EventBus.getDefault().post(new ActivityListUpdateEvent());
                    finish();
                } else {
                    EventBus.getDefault().post(new ActivityListUpdateEvent());
                    IntegralDialog integralDialog = IntegralDialog.Companion.newInstance(IntegralDialog.Companion.getDefaultStyle(), rewardPointBean.getIntegralNum(), rewardPointBean.getIntegralTips());
                    integralDialog.show(getSupportFragmentManager());
                    integralDialog.setOnCloseListener(() -> finish());

                }

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_meeting_share;
    }
}
