/*
 * Same dialog pattern as RegisterDialogActivity with its own layout, but the positive button leads
 * to MultiLoginActivity instead of RegisterActivity. The close button, the negative button, back
 * and any touch on the root view finish it. The overridden overridePendingTransition suppresses
 * the exit animation on every one of those paths.
 */
package com.valvalio.http;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvalio.R;
import com.valvalio.uis.user.activity.MultiLoginActivity;

/**
 * 注册登录信息提示框
 */
public class RegisteredDialogActivity extends AppCompatActivity {

    @BindView(R.id.tvMessageContent)
    TextView tvMessageContent;
    @BindView(R.id.rlCloseBtn)
    RelativeLayout rlCloseBtn;
    @BindView(R.id.tvNegativeButton)
    TextView tvNegativeButton;
    @BindView(R.id.tvPositiveButton)
    TextView tvPositiveButton;
    @BindView(R.id.rootView)
    LinearLayout rootView;
    @BindView(R.id.llDialogView)
    LinearLayout llDialogView;
    private String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registered_dialog);
        ButterKnife.bind(this);
        mobile = getIntent().getStringExtra("mobile");
        // The content extra is only needed here, so it stays a local variable; mobile is kept in a
        // field because the positive-button listener reads it later.
        String mContent = getIntent().getStringExtra("content");
        tvMessageContent.setText(mContent);
        rlCloseBtn.setOnClickListener((v) -> {
            finish();
            overridePendingTransition(0, 0);
        });

        tvNegativeButton.setOnClickListener((v) -> {
            finish();
            overridePendingTransition(0, 0);
        });

        tvPositiveButton.setOnClickListener((v) -> {
            Intent intent = new Intent(RegisteredDialogActivity.this, MultiLoginActivity.class);
            // The mobile extra is forwarded only when it is non-empty, so MultiLoginActivity
            // receives no mobile key at all rather than a null or empty one.
            if (!TextUtils.isEmpty(mobile)) intent.putExtra("mobile", mobile);
            startActivity(intent);
            // Finishing right after startActivity removes this dialog from the back stack once the
            // login screen opens.
            finish();
            overridePendingTransition(0, 0);
        });
        //拦截touch事件，防止穿透
        llDialogView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Every motion event on the root, the first press included, closes the dialog at once with
        // no exit animation.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                finish();
                overridePendingTransition(0, 0);
                return true;
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }

    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        // Every caller gets exit animation 0, whatever it passes, while the enter animation is
        // passed through unchanged.
        super.overridePendingTransition(enterAnim, 0);
    }
}
