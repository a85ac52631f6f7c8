/*
 * Full-screen activity used as a dialog: it shows the text from the content extra and offers to
 * continue to RegisterActivity, passing the mobile extra along. The close button, the negative
 * button, back and any touch on the root view all finish it. Each of these exits asks for no exit
 * animation through the overridden overridePendingTransition.
 */
package com.valvalio.http;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvalio.R;
import com.valvalio.uis.user.activity.RegisterActivity;

/**
 * 注册方式弹窗
 */
public class RegisterDialogActivity extends AppCompatActivity {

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

    private String mContent;
    private String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_dialog);
        ButterKnife.bind(this);
        // Either extra may be absent: setText(null) shows empty text, and a null mobile is
        // forwarded as it is.
        mobile = getIntent().getStringExtra("mobile");
        mContent = getIntent().getStringExtra("content");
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
            Intent intent = new Intent(RegisterDialogActivity.this, RegisterActivity.class);
            // Unlike RegisteredDialogActivity, mobile is put here even when it is null or empty.
            intent.putExtra("mobile", mobile);
            startActivity(intent);
            // finish() follows startActivity, so this dialog leaves the back stack once the
            // registration screen opens.
            finish();
            overridePendingTransition(0, 0);

        });
        //拦截touch事件，防止穿透
        llDialogView.setOnTouchListener((v, event) -> {
            return true;
        });

        // Any touch event, including the first press, closes the dialog at once instead of waiting
        // for a completed click.
        rootView.setOnTouchListener((v, event) -> {
            finish();
            overridePendingTransition(0, 0);
            return true;
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed() finishes the activity, and the call right after it removes the
        // closing animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        // The exit animation is forced to 0 whatever the caller asks for, while the enter
        // animation is passed through.
        super.overridePendingTransition(enterAnim, 0);
    }
}
