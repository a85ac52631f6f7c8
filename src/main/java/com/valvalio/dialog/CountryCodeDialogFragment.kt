/*
 * Shows a bottom-anchored, full-width dialog that fetches country codes through UserRequest, lists
 * them in a wheel, and hands the chosen CountryCodeBean to a listener. onCreateDialog builds the
 * window and looks up the views, and onActivityCreated starts the first load and wires the retry
 * and submit taps. loadCountryCodes switches between the loading and error layouts, and on success
 * replaces dataSets and the wheel adapter. The submit handler reads dataSets by the wheel's
 * current index, so both rely on the adapter items being in the same order as dataSets.
 */
package com.valvalio.dialog

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.contrarywind.view.WheelView
import com.valvalio.R
import com.valvalio.api.UserRequest
import com.valvalio.beans.CountryCodeBean
import com.valvalio.http.EmbaSubscriber
import com.jakewharton.rxbinding.view.RxView
import java.util.concurrent.TimeUnit

/**
 * 国コード一覧を取得して表示する。
 * 選択した情報をコールバックする
 */
class CountryCodeDialogFragment : DialogFragment() {

    /**
     * 通信に失敗した場合に表示するレイアウト
     */
    private var rlErrorLayout: RelativeLayout? = null

    /**
     * コードリストを表示するスピナー
     */
    private var wheelView: WheelView? = null

    /**
     * Loading状態を表示するレイアウト
     */
    private var rlLoadingLayout: RelativeLayout? = null

    /**
     * 選択を終了する
     */
    private var tvSubmitChoice: TextView? = null

    /**
     * Stays null until setOnConfirmListener is called; submit then dismisses without any callback.
     */
    private var mOnConfirmListener: OnConfirmListener? = null

    private var arrayWheelAdapter: ArrayWheelAdapter<*>? = null

    /**
     * Starts empty, so a submit before loading succeeds fails the bounds check (0 < 0) and only
     * dismisses.
     */
    private var dataSets: List<CountryCodeBean> = ArrayList()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dlg = Dialog(activity, R.style.BottomDialog)
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dlg.setContentView(R.layout.fragment_country_code_dialog)
        dlg.setCanceledOnTouchOutside(true)
        val window = dlg.window
        // The attributes are edited and then assigned back at the end, which is what applies the
        // bottom gravity and full width.
        val lp = window!!.attributes
        rlErrorLayout = dlg.findViewById(R.id.rlErrorLayout)
        wheelView = dlg.findViewById(R.id.wheelView)
        tvSubmitChoice = dlg.findViewById(R.id.tvSubmitChoice)
        rlLoadingLayout = dlg.findViewById(R.id.rlLoadingLayout)

        //set dialog from bottom
        lp.gravity = Gravity.BOTTOM
        //set dialog full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = lp

        return dlg
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        //Load Country List by Api
        loadCountryCodes()

        //Retry button inside of an error layout
        RxView.clicks(rlErrorLayout!!).throttleFirst(400, TimeUnit.MILLISECONDS).subscribe {
            // Throttling keeps only the first tap in each 400 ms, so quick repeated taps start a
            // single reload; loadCountryCodes then shows the loading layout.
            rlErrorLayout!!.visibility = View.GONE
            loadCountryCodes()
        }

        //Submit Select
        tvSubmitChoice!!.setOnClickListener {
            // Guards an empty or not-yet-loaded list: currentItem 0 with size 0 skips the
            // callback, but the dialog is still dismissed.
            if (wheelView!!.currentItem < dataSets.size) {
                mOnConfirmListener?.onConfirm(dataSets[wheelView!!.currentItem])
            }
            dismiss()
        }
    }

    /**
     * load country codes from Api
     */
    private fun loadCountryCodes() {
        rlLoadingLayout!!.visibility = View.VISIBLE
        UserRequest.getMobileAreaCodeList(object : EmbaSubscriber<List<CountryCodeBean>>() {
            override fun onNext(countryCodeBeans: List<CountryCodeBean>) {
                // The response can arrive after the fragment is detached, when resources and the
                // views would no longer be usable.
                if (!this@CountryCodeDialogFragment.isAdded) return
                dataSets = countryCodeBeans
                // Each item is formatted from login_wheel_item with the name and the id, in the
                // same order as dataSets, so a wheel index maps straight to a bean.
                arrayWheelAdapter = ArrayWheelAdapter<Any?>(dataSets.map {
                    resources.getString(R.string.login_wheel_item, it.name, it.id)
                })
                wheelView!!.adapter = arrayWheelAdapter
                rlLoadingLayout!!.visibility = View.GONE
            }

            // App and HTTP errors are handled the same way: the spinner is hidden and the error
            // layout is shown, and tapping it retries.
            override fun doOnAppError(errorMsg: String) {
                rlLoadingLayout!!.visibility = View.GONE
                rlErrorLayout!!.visibility = View.VISIBLE
            }
            override fun doOnHttpError(errorMsg: String) {
                rlLoadingLayout!!.visibility = View.GONE
                rlErrorLayout!!.visibility = View.VISIBLE
            }
        })
    }

    interface OnConfirmListener {
        fun onConfirm(countryCodeBean: CountryCodeBean)
    }

    fun setOnConfirmListener(onConfirmListener: OnConfirmListener) {
        this.mOnConfirmListener = onConfirmListener
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
