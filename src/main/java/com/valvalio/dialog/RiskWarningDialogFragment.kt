/*
 * Shows a centred, cancelable dialog with a risk warning text and a submit button that closes it.
 * The text is read from a locally cached value under the key risk_warning. When that value is
 * empty, AppApi.fetchAppConfig loads it, writes it back under the same key and shows it, so later
 * openings use the cache. Views are looked up in onCreateDialog and used in onActivityCreated,
 * which runs after it.
 */
package com.valvalio.dialog

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.text.TextUtils
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.valvalio.R
import com.valvalio.api.AppApi
import com.valvalio.beans.AppConfigurationBean
import com.valvalio.http.EmbaSubscriber
import com.valvalio.utils.RxSchedulers
import com.valvalio.utils.SPUtils
import com.jakewharton.rxbinding.view.RxView
import rx.Observable
import java.util.concurrent.TimeUnit

class RiskWarningDialogFragment : DialogFragment() {
    private var tvSubmit: TextView? = null
    private var tvRiskWarnning: TextView? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(activity, R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.common_risk_warnning_dialog_fragment)
        dialog.setCanceledOnTouchOutside(true)
        val window = dialog.window
        val params = window!!.attributes
        params.gravity = Gravity.CENTER
        params.width = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = params
        dialog.setCanceledOnTouchOutside(true)
        tvSubmit = dialog.findViewById(R.id.tvSubmit)
        tvRiskWarnning = dialog.findViewById(R.id.tvRiskWarnning)
        dialog.setCancelable(true)
        return dialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Show the cached warning text; reload it from the server when nothing is cached
        Observable.just(SPUtils.getString("risk_warning"))
                .compose(RxSchedulers.io<String?>())
                .subscribe {
                    // When empty, the request starts and the empty text is still set below; the
                    // server text replaces it later in onNext.
                    if (TextUtils.isEmpty(it)) {
                        doOnRetryLoadRiskMessage()
                    }
                    tvRiskWarnning?.text = it
                }
        // throttleFirst passes only the first click in each 400 ms window, so a quick double tap
        // dismisses once.
        RxView.clicks(tvSubmit!!).throttleFirst(400, TimeUnit.MILLISECONDS).subscribe { dismiss() }
    }

    private fun doOnRetryLoadRiskMessage() {
        // Skips the request when the fragment is no longer attached to an activity.
        if (!isAdded) return
        AppApi.fetchAppConfig("10", object :
                EmbaSubscriber<AppConfigurationBean>() {

            override fun onNext(appConfigurationBean: AppConfigurationBean) {
                // Caching before display means the next dialog finds the text in the cache and
                // makes no request.
                SPUtils.putString("risk_warning", appConfigurationBean.detail)
                // Safe-call, because the view field can still be null if this callback arrives
                // before onCreateDialog has set it.
                tvRiskWarnning?.text = appConfigurationBean.detail
            }
        })
    }

    companion object {

        fun newInstance(): RiskWarningDialogFragment {
            val fragment = RiskWarningDialogFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }
}
