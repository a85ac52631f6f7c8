/*
 * A screen where the user enters a mobile number and a description, submits them through a
 * presenter, and can place a phone call from a confirmation dialog. bindEventWithLayout wires
 * everything: text watchers enable the submit button only when both fields are filled, the title
 * bar opens the call dialog, and submit taps pass both strings to presenter.setExclusiveService.
 * The presenter answers through setExclusiveServiceSuccess or setExclusiveServiceFailure, and both
 * clear the loading indicator shown at submit time. A call goes from the dialog listener to
 * checkCallPhonePermission, which then calls directly, requests the permission (answered in
 * onRequestPermissionsResult), or opens the settings page.
 */
package com.valvalio.uis.user.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.support.v4.app.ActivityCompat
import android.support.v4.app.FragmentActivity
import android.text.TextUtils
import com.jakewharton.rxbinding.view.RxView
import com.jakewharton.rxbinding.widget.RxTextView
import com.valvalio.R
import com.valvalio.analytics.ToastUtil
import com.valvalio.base.BaseActivity
import com.valvalio.dialog.PhoneCallDialogFragment
import com.valvalio.uis.user.contract.DedicatedServiceContract
import com.valvalio.uis.user.presenter.DedicatedServicePresenter
import com.valvalio.weight.ToastUtils
import com.umeng.analytics.MobclickAgent
import rx.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_dedicated_service.*

class DedicatedServiceActivity : BaseActivity(), DedicatedServiceContract.View {
    // Assigned in bindEventWithLayout and replaceable via setPresenter; it is non-null asserted at
    // submit time, so bindEventWithLayout must run before any click.
    private var presenter: DedicatedServiceContract.Presenter? = null
    // Created once in bindEventWithLayout and reused each time the title bar's right action is
    // tapped.
    private var mPhoneCallDialogFragment: PhoneCallDialogFragment? = null

    companion object {
        /**
         * Matched in onRequestPermissionsResult so that only the answer to this request triggers a
         * call.
         */
        private const val MY_PERMISSIONS_REQUEST_CALL_PHONE = 1

        fun start(context: Context) {
            BaseActivity.startActivity3(context, DedicatedServiceActivity::class.java)
        }
    }

    override fun getActivity(): FragmentActivity {
        return this
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_dedicated_service
    }

    // Three outcomes: if already granted, call at once; if a rationale should be shown, show a
    // toast and open this app's details settings page without calling; otherwise show the system
    // permission dialog, whose answer arrives in onRequestPermissionsResult.
    private fun checkCallPhonePermission() {
        if (ActivityCompat.checkSelfPermission(this@DedicatedServiceActivity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this@DedicatedServiceActivity, Manifest.permission.CALL_PHONE)) {
                // Send the user to the app's settings page to grant the permission
                ToastUtils.show("该操作需要拨打电话的权限，请授权")
                val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.data = Uri.fromParts("package", packageName, null)
                startActivity(intent)
            } else {
                ActivityCompat.requestPermissions(this@DedicatedServiceActivity, arrayOf(Manifest.permission.CALL_PHONE), MY_PERMISSIONS_REQUEST_CALL_PHONE)
            }
        } else {
            callPhone()
        }
    }

    // ACTION_CALL dials immediately instead of opening the dialer, which is why CALL_PHONE has to
    // be granted before this runs.
    private fun callPhone() {
        val intent = Intent()
        intent.action = Intent.ACTION_CALL
        intent.data = Uri.parse("tel:12345678900")
        startActivity(intent)
    }

    override fun bindEventWithLayout() {
        mPhoneCallDialogFragment = PhoneCallDialogFragment.newInstance("12345678900")
        mPhoneCallDialogFragment!!.setOnPhoneCallListener(object : PhoneCallDialogFragment.OnPhoneCallListener {
            override fun onPhoneCall() {
                checkCallPhonePermission()
            }
        })
        presenter = DedicatedServicePresenter(this)
        // Each debounced change refreshes the counter and re-checks the submit button; for
        // example, 37 typed characters show "37" against the fixed "200".
        RxTextView.textChanges(etInputDesc)
                .debounce(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    tvDescTextLength.text = getString(R.string.dedicated_service_desc_length, it.length.toString(), "200")
                    changeLayoutState()
                }
        RxTextView.textChanges(etInputMobile!!)
                .debounce(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    changeLayoutState()
                }
        tvTitleLayout.setLeftEvent {
            onBackPressed()
        }

        tvTitleLayout.setRightEvent(getString(R.string.link_service), {
            mPhoneCallDialogFragment!!.show(supportFragmentManager, "call")
        })

        // throttleFirst drops further taps within 400 ms of the first one, so a quick double tap
        // sends a single request.
        RxView.clicks(tvLoginOrSubmit)
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .subscribe {
                    showLoading2()
                    ToastUtil.showToast("VIPservice_submit")
                    val mobile = etInputMobile.text.toString()
                    val desContent = etInputDesc.text.toString()
                    presenter!!.setExclusiveService(mobile, desContent)
                }
    }

    // An empty grantResults, as when the request is interrupted, is treated the same as a denial.
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callPhone()
            } else {
                ToastUtils.show("授权失败")
            }
        }
    }

    private fun changeLayoutState() {
        // Both fields must be non-empty; whitespace-only text still counts as filled.
        tvLoginOrSubmit.isEnabled = !TextUtils.isEmpty(etInputMobile.text.toString()) && !TextUtils.isEmpty(etInputDesc.text.toString())
    }

    override fun setPresenter(presenter: DedicatedServiceContract.Presenter) {
        this.presenter = presenter
    }

    override fun setExclusiveServiceFailure() {
        hideLoading2()
    }

    // Closes the screen after showing the presenter's message; on failure the form stays open with
    // its input intact for another attempt.
    override fun setExclusiveServiceSuccess(msg: String) {
        hideLoading2()
        ToastUtils.show(msg)
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Paired with the onPageEnd and onPause calls in onPause so each visit is recorded as one
        // start and one end.
        MobclickAgent.onPageStart(getString(R.string.mobclickagent_dedicated_service_resume))
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(getString(R.string.mobclickagent_dedicated_service_pause))
        MobclickAgent.onPause(this)
    }
}
