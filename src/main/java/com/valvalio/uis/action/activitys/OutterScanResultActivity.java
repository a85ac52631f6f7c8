/*
 * Displays the text passed in by start, falling back to a fixed message when that text is null or
 * empty.
 */
package com.valvalio.uis.action.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.valvalio.R;
import com.valvalio.base.BaseActivity;
import com.valvalio.weight.TitleLayout;

public class OutterScanResultActivity extends BaseActivity {

    @BindView(R.id.tvTitleLayout)
    TitleLayout tvTitleLayout;

    @BindView(R.id.tvScanResult)
    TextView tvScanResult;

    private static final String CONTENT_KEY = "content";

    private String content;

    @Override
    protected void handleIntent() {
        Intent intent = getIntent();
        // Null when the extra is absent; TextUtils.isEmpty in initViews covers both that case and
        // an empty string.
        content = intent.getStringExtra(CONTENT_KEY);
    }

    @Override
    protected void initViews() {
        tvTitleLayout.setLeftEvent(v -> onBackPressed());

        if (TextUtils.isEmpty(content)) {
            tvScanResult.setText("没有检测到数据");
        } else {
            tvScanResult.setText(content);
        }

    }

    /**
     * Pairs with handleIntent through CONTENT_KEY. An empty or null content still launches the
     * screen, which then shows the fallback.
     */
    public static void start(Context context, String content) {
        Bundle bundle = new Bundle();
        bundle.putString(CONTENT_KEY, content);
        startActivity2(context, OutterScanResultActivity.class, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_outter_scan_result;
    }
}
