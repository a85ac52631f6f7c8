/*
 * Fills the company rich-text row (item type 2) by loading the details bean's H5 URL into a
 * SafeWebView and configuring its settings. JavaScript and network images are enabled, file access
 * is disabled, and mixed content uses compatibility mode on API 21 and above. An empty
 * WebChromeClient and an empty WebViewClient are set on the view.
 */
package com.valvalio.uis.home.adapter;

import android.annotation.SuppressLint;
import android.os.Build;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.valvalio.R;
import com.valvalio.beans.CompanyDetailsBean;
import com.valvalio.beans.MultiItem;
import com.valvalio.utils.SafeWebView;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class RichTextItemDelegate implements ItemViewDelegate<MultiItem> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.company_display_rich_text_item;
    }

    @Override
    public boolean isForViewType(MultiItem item, int position) {

        // CategoryItemDelegate also answers true for item type 2, so each of the two claims every
        // item of that type.
        return 2 == item.getItemType();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void convert(ViewHolder holder, MultiItem item, int position) {
        if (item.getModel() == null || !(item.getModel() instanceof CompanyDetailsBean)) {
            return;
        }
        CompanyDetailsBean details = (CompanyDetailsBean) item.getModel();

        if (details != null) {
            SafeWebView webView = (SafeWebView) holder.getView(R.id.wvTextViews);
            String url = details.getH5ShowUrl();
            webView.loadUrl(url);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setBlockNetworkImage(false);

            // setMixedContentMode exists only from API 21, so older devices skip the call and keep
            // their default mixed-content handling.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setAllowFileAccess(false);
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            // This encoding is used only for pages that do not declare their own.
            webView.getSettings().setDefaultTextEncodingName("utf-8");

            webView.setWebChromeClient(new WebChromeClient() {

            });

            // Setting any WebViewClient, even an empty one, keeps link navigation inside this
            // WebView instead of handing it to another app.
            webView.setWebViewClient(new WebViewClient() {

            });
        }

    }
}
