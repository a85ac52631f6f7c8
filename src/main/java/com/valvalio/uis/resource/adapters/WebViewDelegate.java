/*
 * Shows a CapitalResourceDetailsBean's H5 page inside a list row by loading its show URL into the
 * row's WebView with JavaScript enabled.
 */
package com.valvalio.uis.resource.adapters;

import android.annotation.SuppressLint;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valvalio.R;
import com.valvalio.beans.CapitalResourceDetailsBean;
import com.valvalio.beans.MultiItem;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class WebViewDelegate implements ItemViewDelegate<MultiItem> {

    /**
     * Package-private, so only classes in this package can create it.
     */
    WebViewDelegate() {
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.common_webkit_item;
    }

    @Override
    public boolean isForViewType(MultiItem item, int position) {
        return ResourceMultiItemAdapter.ITEM_TYPE_2 == item.getItemType();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void convert(ViewHolder holder, MultiItem item, int position) {
        if (item.getModel() == null || !(item.getModel() instanceof CapitalResourceDetailsBean)) {
            return;
        }
        CapitalResourceDetailsBean bean = (CapitalResourceDetailsBean) item.getModel();
        if (bean == null) {
            return;
        }
        final WebView webView = holder.getView(R.id.webView);
        webView.loadUrl(bean.getH5ShowUrl());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Keeps the WebView from taking focus when it is bound inside the list.
        webView.setFocusable(false);
        // An empty WebChromeClient provides only the default behaviour of its callbacks.
        webView.setWebChromeClient(new WebChromeClient(){

        });

        // Setting a WebViewClient, even with no overrides, makes links followed in the page load
        // inside this WebView instead of being handed to another app.
        webView.setWebViewClient(new WebViewClient(){

        });
    }
}
