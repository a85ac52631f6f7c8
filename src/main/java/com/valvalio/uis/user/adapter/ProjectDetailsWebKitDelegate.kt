/*
 * Binds the rows whose itemType is 2 in a multi-type list to a WebView that loads the
 * ResourceDetailsBean's h5ShowUrl with JavaScript enabled. Other models leave the WebView as it
 * was.
 */
package com.valvalio.uis.user.adapter

import android.annotation.SuppressLint
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.valvalio.R
import com.valvalio.beans.MultiItem
import com.valvalio.beans.ResourceDetailsBean
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class ProjectDetailsWebKitDelegate : ItemViewDelegate<MultiItem> {

    override fun getItemViewLayoutId() = R.layout.item_info_details_webkit

    override fun isForViewType(item: MultiItem, position: Int) = item.itemType == 2

    @SuppressLint("SetJavaScriptEnabled")
    override fun convert(holder: ViewHolder, multiItem: MultiItem, position: Int) {
        if (multiItem.model != null && multiItem.model is ResourceDetailsBean) {
            val bean = multiItem.model as ResourceDetailsBean
            holder.getView<WebView>(R.id.mwvDescProduction)
                    .apply {
                        loadUrl(bean.h5ShowUrl)
                        // Keeping the WebView non-focusable stops it from taking focus, and with
                        // it the scroll position, from the surrounding list when it loads.
                        isFocusable = false
                        settings.javaScriptEnabled = true
                        setWebChromeClient(object : WebChromeClient() {})
                        // A plain WebViewClient keeps link navigation inside this WebView instead
                        // of handing URLs to an external browser.
                        setWebViewClient(object : WebViewClient() {})
                    }
        }
    }
}
