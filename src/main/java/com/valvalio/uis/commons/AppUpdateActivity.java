/*
 * Shows the app update prompt as an activity, built from the CheckVersionBean passed under the
 * "checkVersion" extra. When forceFlag is 1 every way of leaving is blocked: the close icon is
 * hidden, taps on the root view are ignored, the back key is consumed, and the update button opens
 * the download page but keeps the prompt open. Otherwise each of these closes it with no
 * transition animation.
 */
package com.valvalio.uis.commons;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvalio.R;
import com.valvalio.beans.CheckVersionBean;

/**
 * 版本更新弹框
 */
public class AppUpdateActivity extends AppCompatActivity {


    /**
     * Null when the extra is missing; then only the root tap and back key can close the screen,
     * and the update button has no listener.
     */
    private CheckVersionBean updateInfo;
    @BindView(R.id.ivUpdateClose)
    ImageView ivUpdateClose;
    @BindView(R.id.tvUpdateContent)
    TextView tvUpdateContent;
    @BindView(R.id.tvUpdateButton)
    TextView tvUpdateButton;
    @BindView(R.id.rootView)
    LinearLayout rootView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_update);
        ButterKnife.bind(this, this);
        ivUpdateClose.setOnClickListener((View v) -> {
            finish();
            overridePendingTransition(0, 0);
        });
        updateInfo = (CheckVersionBean) getIntent().getSerializableExtra("checkVersion");
        if (updateInfo != null) {
            tvUpdateContent.setText(updateInfo.getDetail());
            //强制更新时隐藏关闭按钮。
            if (updateInfo.getForceFlag() == 1) {
                ivUpdateClose.setVisibility(View.GONE);
            } else {
                ivUpdateClose.setVisibility(View.VISIBLE);
            }
            // The listener is registered only inside the null check, so updateInfo is non-null
            // whenever it runs.
            tvUpdateButton.setOnClickListener((View v) -> {
                if (updateInfo != null && updateInfo.getForceFlag() == 1) {
                    openDownloadPage(AppUpdateActivity.this, updateInfo.getDownload());
                } else {
                    openDownloadPage(AppUpdateActivity.this, updateInfo.getDownload());
                    finish();
                    overridePendingTransition(0, 0);
                }
            });
        }
        // Root taps close the prompt unless the update is forced; with no update info they always
        // close it.
        rootView.setOnClickListener((View v) -> {
            if (updateInfo == null || updateInfo.getForceFlag() != 1) {
                finish();
                overridePendingTransition(0, 0);
            }
        });
    }


    public static void openDownloadPage(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        // Prefers a fixed browser package and falls back to any handler on devices that lack it.
        // A null url makes Uri.parse throw.
        intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
        // Clearing the component leaves an implicit VIEW intent; if nothing handles it,
        // startActivity throws.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent.setComponent(null);
        }
        context.startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming KEYCODE_BACK here stops onBackPressed from running for a forced update.
        if (KeyEvent.KEYCODE_BACK == keyCode && updateInfo != null && updateInfo.getForceFlag() == 1) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }

    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        // Every caller's exit animation is replaced with 0, so closing never animates out.
        super.overridePendingTransition(enterAnim, 0);
    }


}
