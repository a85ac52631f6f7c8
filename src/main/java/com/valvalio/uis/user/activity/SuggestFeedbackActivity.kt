/*
 * Hosts a feedback form whose text field enables the title bar's right button only while it holds
 * text, and shows the current character count after each change. Pressing the submit view reads
 * the field again. If it is empty, a prompt is toasted; otherwise a Umeng event is logged and the
 * text goes to the presenter created in bindEventWithLayout. The presenter reports back through
 * setFeedbackSuccess, which toasts the message and closes the screen. onResume and onPause pair
 * Umeng page-start and page-end calls under the same page name.
 */
package com.valvalio.uis.user.activity

import android.content.Context
import android.support.v4.app.FragmentActivity
import android.text.TextUtils
import android.view.View
import com.jakewharton.rxbinding.widget.RxTextView
import com.valvalio.R
import com.valvalio.base.BaseActivity
import com.valvalio.uis.user.contract.SuggestFeedbackContract
import com.valvalio.uis.user.presenter.SuggestFeedbackPresenter
import com.valvalio.weight.ToastUtils
import com.umeng.analytics.MobclickAgent
import rx.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.activity_suggest_feedback.*
import java.util.concurrent.TimeUnit

/**
 * Describe:意见反馈页面
 */

class SuggestFeedbackActivity : BaseActivity(), SuggestFeedbackContract.View {
    override fun getActivity(): FragmentActivity {
        return this
    }

    override fun bindEventWithLayout() {

        // Submit calls presenter!!, so this assignment must run before the first click.
        presenter = SuggestFeedbackPresenter(this)
        // debounce handles only the text left after a 100 ms pause in typing. It delivers on a
        // background scheduler, so observeOn moves the view updates back to the main thread.
        RxTextView.textChanges(etSuggestFeedback)
                .debounce(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { s ->
                    tvTitleLayout
                            .setTvRightButtonEnable(!TextUtils.isEmpty(s.toString()))
                    val tvLength = tvSuggestMessageLength
                    // Counts every character, spaces included, so "ab c" shows 4.
                    tvLength.text = s.length.toString()
                }

        tvTitleLayout.setLeftEvent(View.OnClickListener {
            //关闭页面
            onBackPressed()
        })


        tvLoginOrSubmit.setOnClickListener {
            val content: String
            content = etSuggestFeedback.text.toString()

            // TextUtils.isEmpty treats whitespace-only text as non-empty, so such text is sent to
            // the presenter.
            if (TextUtils.isEmpty(content)) {
                ToastUtils.show("请写下您的意见或遇到的问题")
            } else {
                MobclickAgent.onEvent(this@SuggestFeedbackActivity, "意见反馈_提交意见")

                val etSuggestFeedback = etSuggestFeedback
                presenter!!.setFeedback(etSuggestFeedback.text.toString())
            }
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_suggest_feedback
    }

    private var presenter: SuggestFeedbackContract.Presenter? = null

    override fun setPresenter(presenter: SuggestFeedbackContract.Presenter) {
        this.presenter = presenter
    }

    override fun setFeedbackSuccess(msg: String) {
        ToastUtils.show(msg)
        // The toast stays on screen after finish() closes the activity.
        finish()
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart("设置-意见反馈页面")
        MobclickAgent.onResume(this@SuggestFeedbackActivity)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("设置-意见反馈页面")
        MobclickAgent.onPause(this@SuggestFeedbackActivity)
    }

    companion object {
        fun start(context: Context) {
            BaseActivity.startActivity3(context, SuggestFeedbackActivity::class.java)
        }
    }
}
