/*
 * Shows a row whose model is an EmbaInfoDetailsBean as embedded web content: the adapter picks
 * this delegate for items of type 2, and convert loads the bean's h5ShowUrl into the row's WebView
 * with JavaScript turned on.
 */
package com.valvalio.uis.user.adapter

import android.annotation.SuppressLint
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.valvalio.R
import com.valvalio.beans.EmbaInfoDetailsBean
import com.valvalio.beans.MultiItem
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class EmbaInfoDetailsWebKitDelegate : ItemViewDelegate<MultiItem> {
    override fun getItemViewLayoutId(): Int {
        return R.layout.item_info_details_webkit
    }

    override fun isForViewType(item: MultiItem, position: Int): Boolean {
        return item.itemType == 2
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun convert(holder: ViewHolder, multiItem: MultiItem, position: Int) {
        multiItem.model?.let {
            if (it is EmbaInfoDetailsBean) {
                holder.getView<WebView>(R.id.mwvDescProduction).apply {
                    // This runs on every bind, so a recycled or rebound row loads the page again.
                    loadUrl(it.h5ShowUrl)
                    //支持javascript
                    settings.javaScriptEnabled = true
                    webChromeClient = object : WebChromeClient(){

                    }
                    // Setting a plain WebViewClient keeps link navigation inside this WebView
                    // rather than handing it to an external browser.
                    webViewClient = object : WebViewClient(){

                    }
                }
            }
        }
    }
}
