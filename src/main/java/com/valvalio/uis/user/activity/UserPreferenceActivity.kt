/*
 * Lets the user pick interests from a grid, submits the chosen ids to the server, and on success
 * moves on to the main screen. bindEventWithLayout creates the adapter, whose check callback
 * enables or disables the submit button. It then loads the interest list into that adapter and
 * sends throttled submit clicks to doOnSubmitPreferences. That method joins the checked ids and
 * sends them with the token read in handleIntent. handleIntent must run before a submit, since the
 * token is dereferenced with !!.
 */
package com.valvalio.uis.user.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.GridView
import android.widget.TextView
import com.jakewharton.rxbinding.view.RxView
import com.valvalio.MainActivity
import com.valvalio.R
import com.valvalio.api.UserRequest
import com.valvalio.base.BaseActivity
import com.valvalio.beans.InterestBean
import com.valvalio.db.dao.TokenDaoManager
import com.valvalio.http.EmbaSubscriber
import com.valvalio.http.ResponseInfo
import com.valvalio.uis.user.adapter.UserPreferenceAdapter
import com.valvalio.utils.ActivityStack
import com.umeng.analytics.MobclickAgent
import rx.functions.Action1
import java.util.concurrent.TimeUnit

class UserPreferenceActivity : BaseActivity() {

	companion object {
		private const val PARAM_TOKEN = "token"
		private const val PARAM_AUTHENTICATION = "authentication"
		private const val PARAM_USER_ID = "userid"

		/**
		 * Packs all three values into the bundle under the companion keys; handleIntent reads back
		 * only the token.
		 */
		fun start(context: Context, token: String, authentication: String, userId: String) {
			val bundle = Bundle()
			bundle.putString(PARAM_TOKEN, token)
			bundle.putString(PARAM_AUTHENTICATION, authentication)
			bundle.putString(PARAM_USER_ID, userId)
			BaseActivity.startActivity2(context, UserPreferenceActivity::class.java, bundle)
		}
	}

	/**
	 * Starts empty and is given to the adapter; fetched interests arrive through adapter.setData,
	 * not by filling this list.
	 */
	private val dataSets = ArrayList<InterestBean>()
	private var adapter: UserPreferenceAdapter? = null

	private var token: String? = null

	override fun handleIntent() {
		token = intent.getStringExtra("token")
	}

	override fun bindEventWithLayout() {
		adapter = UserPreferenceAdapter(this, dataSets, object : UserPreferenceAdapter.OnItemCheckChangedListener {
			override fun onItemCheckedChanged(checked: Boolean) {
				val view = findViewById<View>(R.id.tvLoginOrSubmit) as TextView
				// The adapter's check callback is the only place that toggles the submit button
				// here.
				view.isEnabled = checked
			}
		})
		val gridView = findViewById<View>(R.id.gvPreferences) as GridView
		gridView.adapter = adapter

		// Both onNext and requestFinish hide the loading indicator, so it is cleared on either
		// callback.
		showLoading2()
		UserRequest.getInterestList(object : EmbaSubscriber<List<InterestBean>>() {
			override fun onNext(interestBeans: List<InterestBean>) {
				hideLoading2()
				adapter!!.setData(interestBeans)
			}

			override fun requestFinish() {
				hideLoading2()
			}
		})
		// Throttle submit clicks to one per 400 ms
		RxView.clicks(findViewById<View>(R.id.tvLoginOrSubmit) as TextView).throttleFirst(400, TimeUnit.MILLISECONDS).subscribe(object : Action1<Void> {
			override fun call(v: Void?) {
				doOnSubmitPreferences()
			}
		})
	}

	private fun doOnSubmitPreferences() {
		MobclickAgent.onEvent(this, "感兴趣_进入E盟按钮")
		val list = adapter!!.checkedItems
		val builder = StringBuilder("")
		val size = list.size
		// Appends a comma after every id but the last; checked ids 3, 7 and 9 give "3,7,9", and no
		// checked items give an empty string.
		for (i in 0 until size) {
			builder.append(list[i].id)
			if (i < list.size - 1) {
				builder.append(",")
			}
		}
		showLoading2()
		UserRequest.setUserInterest(token!!, builder.toString(), object : EmbaSubscriber<ResponseInfo>() {
			override fun onNext(responseInfo: ResponseInfo) {
				hideLoading2()
				// The token is stored only after the server accepts the interests.
				TokenDaoManager.getInstance().insertToken(token)
				MainActivity.start(this@UserPreferenceActivity)
				// Opens the main screen, then asks ActivityStack to finish its activities, then
				// closes this one.
				ActivityStack.getInstance().finishActivities()
				finish()
			}

			override fun requestFinish() {
				hideLoading2()
			}
		})
	}

	/**
	 * Page-start and session resume here pair with page-end and pause in onPause under the same
	 * page name.
	 */
	override fun onResume() {
		super.onResume()
		MobclickAgent.onPageStart("选择感兴趣内容页面")
		MobclickAgent.onResume(this)
	}

	override fun onPause() {
		super.onPause()
		MobclickAgent.onPageEnd("选择感兴趣内容页面")
		MobclickAgent.onPause(this)
	}

	override fun getLayoutId(): Int = R.layout.user_preference_activity
}
