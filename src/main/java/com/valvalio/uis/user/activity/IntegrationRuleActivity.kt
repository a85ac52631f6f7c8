/*
 * Shows a fixed remote page in a web view with JavaScript turned on, with a title bar whose left
 * button goes back. It reports page timing and session resume and pause to Umeng analytics.
 */
package com.valvalio.uis.user.activity

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import com.valvalio.R
import com.valvalio.base.BaseActivity
import com.valvalio.utils.SafeWebView
import com.valvalio.weight.TitleLayout
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.integration_rule_activity.*

class IntegrationRuleActivity : BaseActivity() {

    // The lint warning is suppressed because JavaScript is switched on below.
    @SuppressLint("SetJavaScriptEnabled")
    override fun bindEventWithLayout() {
        tvTitleLayout.setLeftEvent(View.OnClickListener {
          onBackPressed()
        })

        webView.loadUrl("https://api.shop.example/web/Integralrules.html")
        webView.webChromeClient = WebChromeClient()
        // A plain WebViewClient keeps link navigation inside this web view instead of opening
        // another app.
        webView.webViewClient = WebViewClient()
        val settings = webView.settings
        settings.javaScriptEnabled = true
    }


    override fun getLayoutId() = R.layout.integration_rule_activity

    companion object {
        fun start(context: Context) {
            // Callers need only a Context, and launching goes through the base class helper.
            BaseActivity.startActivity3(context, IntegrationRuleActivity::class.java)
        }
    }
    override fun onResume() {
        super.onResume()
        // Page timing starts here and is closed by onPageEnd in onPause, so each visit records one
        // start and one end.
        MobclickAgent.onPageStart(getString(R.string.integral_rule_resume))
        MobclickAgent.onResume(this)
    }
    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(getString(R.string.integral_rule_pause))
        MobclickAgent.onPause(this)
    }
}
