/*
 * Shows the about screen. getLayoutId supplies its layout, and bindEventWithLayout makes the title
 * bar's left action go back and fills in the app version text. onResume and onPause report page
 * start and end, and session resume and pause, to MobclickAgent in matching pairs. Other screens
 * open it through start.
 */
package com.valvalio.uis.user.activity

import android.content.Context
import android.view.View
import android.widget.TextView
import com.valvalio.R
import com.valvalio.base.BaseActivity
import com.valvalio.utils.AppInfoUtil
import com.valvalio.weight.TitleLayout
import com.umeng.analytics.MobclickAgent

/**
 * 关于界面
 */
class AboutUsActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.user_about_us_activity


    override fun bindEventWithLayout() {
        val titleLayout = findViewById<TitleLayout>(R.id.tvTitleLayout)
        titleLayout.setLeftEvent(object : View.OnClickListener {
            override fun onClick(view: View) {
                onBackPressed()
            }
        })
        var tvAppVersion = findViewById<TextView>(R.id.tvAppVersion)
        // The version name from AppInfoUtil is passed as the argument of the version_info format
        // string.
        tvAppVersion.text = getString(R.string.version_info, AppInfoUtil.getVersionName(this))
    }

    override fun onResume() {
        super.onResume()
        // Each onPageStart here is matched by an onPageEnd in onPause.
        MobclickAgent.onPageStart(getString(R.string.mobclickagent_setting_resume))
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(getString(R.string.mobclickagent_setting_pause))
        MobclickAgent.onPause(this)
    }

    companion object {

        fun start(context: Context) {
            // Only the target class is passed to startActivity3; this screen takes no extras.
            BaseActivity.startActivity3(context, AboutUsActivity::class.java)
        }
    }
}
