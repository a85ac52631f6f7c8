/*
 * Shows a web page in a SafeWebView with a title bar, taking the URL and title from the intent
 * extras written by start. The intent title is shown first and is replaced by the page's own title
 * once WebChromeClient reports it. Both the back icon and a tap on the title bar go back, and
 * Umeng analytics records the page on resume and pause.
 */
package com.valvalio.uis.commons;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.valvalio.R;
import com.valvalio.base.BaseActivity;
import com.valvalio.utils.SafeWebView;
import com.valvalio.weight.TitleLayout;
import com.umeng.analytics.MobclickAgent;

/**
 * 网页浏览页面
 */
public class EmbaWebkitActivity extends BaseActivity {

    /**
     * The url extra uses a literal key instead; both sides use the same string.
     */
    private static final String EXTRA_TITLE_KEY = "title";
    private String url;
    private String title;

    @BindView(R.id.wvUserAgreement)
    SafeWebView wvUserAgreement;
    @BindView(R.id.tvTitleLayout)
    TitleLayout tvTitleLayout;

    @Override
    protected void handleIntent() {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra(EXTRA_TITLE_KEY);
    }


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initViews() {
        tvTitleLayout.setLeftEvent((View v) -> {
            onBackPressed();
        });
        wvUserAgreement.loadUrl(url);
        tvTitleLayout.setTitle(title);
        wvUserAgreement.getSettings().setAppCacheEnabled(true);
        wvUserAgreement.getSettings().setJavaScriptEnabled(true);
        wvUserAgreement.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                tvTitleLayout.setTitle(title);
            }
        });
        // Tapping anywhere on the title bar also goes back, not just the left icon.
        tvTitleLayout.setOnClickListener((View view) -> {
            onBackPressed();
        });
        wvUserAgreement.setWebViewClient(new WebViewClient() {
            // Defers to the default, which returns false, so links load inside this WebView.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
    }

    /**
     * Writes the two extras read back by handleIntent.
     */
    public static void start(Context context, String url, String title) {
        Bundle info = new Bundle();
        info.putString("url", url);
        info.putString(EXTRA_TITLE_KEY, title);
        startActivity2(context, EmbaWebkitActivity.class, info);
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_agreement_activity;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("用户协议页面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("用户协议页面");
        MobclickAgent.onPause(this);
    }
}
