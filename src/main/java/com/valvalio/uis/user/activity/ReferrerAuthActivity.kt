/*
 * Lets a user send a country code and mobile number for authentication, or skip straight to the
 * main screen. bindEventWithLayout creates the CountryCodeDialogFragment, and the dialog reports
 * the chosen code back through onConfirm, which updates tvCountryCode. The submit request reads
 * tvCountryCode and the mobile field at the moment of the tap. A debounced watcher on the mobile
 * field marks the entry button selected only while the field holds text. bindEventWithLayout must
 * run before the country label is tapped, because the dialog field is dereferenced with !!.
 */
package com.valvalio.uis.user.activity

import android.text.TextUtils
import android.view.View
import com.jakewharton.rxbinding.view.RxView
import com.jakewharton.rxbinding.widget.RxTextView
import com.valvalio.MainActivity
import com.valvalio.R
import com.valvalio.analytics.ToastUtil
import com.valvalio.api.UserRequest
import com.valvalio.base.BaseActivity
import com.valvalio.beans.CountryCodeBean
import com.valvalio.dialog.CountryCodeDialogFragment
import com.valvalio.http.EmbaSubscriber
import com.valvalio.http.ResponseInfo
import com.valvalio.weight.ToastUtils
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import kotlinx.android.synthetic.main.activity_referrer_authentication.*
import java.util.concurrent.TimeUnit

class ReferrerAuthActivity : BaseActivity(), CountryCodeDialogFragment.OnConfirmListener {

    private var mCountryCodeDialogFragment: CountryCodeDialogFragment? = null

    /**
     * Holds the last confirmed country code, starting at +86; onConfirm compares against it to
     * tell a real change from picking the same code again.
     */
    private var mPreCountryCode = "+86"

    override fun getLayoutId(): Int {
        return R.layout.activity_referrer_authentication
    }

    override fun onConfirm(countryCodeBean: CountryCodeBean) {
        // Picking the current code again keeps the typed number. A different id replaces the label
        // and empties etUserMobile, which in turn deselects the entry button through the text
        // watcher.
        if (mPreCountryCode != countryCodeBean.id) {
            tvCountryCode.text = countryCodeBean.id
            etUserMobile.text.clear()
            mPreCountryCode = countryCodeBean.id
        }
    }

    override fun bindEventWithLayout() {
        mCountryCodeDialogFragment = CountryCodeDialogFragment()
        mCountryCodeDialogFragment!!.setOnConfirmListener(this)

        RxView.clicks(tvSkipReferrer)
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .subscribe(object : Action1<Void> {
                    override fun call(t: Void?) {
                        ToastUtil.showToast("Authentication_skip")
                        MainActivity.start(this@ReferrerAuthActivity)
                    }
                })
        tvCountryCode.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mCountryCodeDialogFragment!!.show(supportFragmentManager, "country")
            }
        })
        tvEntryApp.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showLoading2()
                ToastUtil.showToast("Authentication_apply")
                // The label and field text are read as they are when tapped. The loading indicator
                // shown above is hidden by requestFinish, and again in onNext on success.
                UserRequest.setUserAuthentication(tvCountryCode.text.toString(), etUserMobile.text.toString(),
                        object : EmbaSubscriber<ResponseInfo>() {
                            override fun requestFinish() {
                                hideLoading2()
                            }

                            override fun onNext(t: ResponseInfo?) {
                                hideLoading2()
                                ToastUtils.show("申请认证提交成功")
                                MainActivity.start(this@ReferrerAuthActivity)
                            }
                        })
            }
        })
        // Re-evaluate the entry button whenever the mobile number input settles
        RxTextView.textChanges(etUserMobile)
                .debounce(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Action1<CharSequence> {
                    // Fires once input has been quiet for 100 ms. debounce emits on a background
                    // scheduler, so the observeOn above is what keeps this view update on the main
                    // thread.
                    override fun call(t: CharSequence?) {
                        changeStatus()
                    }
                })
    }

    private fun changeStatus() {
        // An empty field, including one just cleared by onConfirm, leaves the button unselected;
        // any text at all selects it.
        tvEntryApp.isSelected = !TextUtils.isEmpty(etUserMobile.text.toString())
    }
}
