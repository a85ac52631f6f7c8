/*
 * Shows a paged list of user recommendation records and lets the reviewer approve or reject each
 * pending one. The first load, started from bindEventWithLayout and repeated by the status
 * layout's retry, goes through getRightUserRecommendList, which builds the RecyclerView and
 * adapter only when that page is non-empty. Pull-to-refresh and load-more then use their own
 * request methods. All three share dataList, the adapter and currentPage, the next page number to
 * ask for. Approving or rejecting calls examineUserRecommendAuthentication, which on success
 * reloads the list from page 0.
 */
package com.valvalio.uis.user.activity

import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.valvalio.R
import com.valvalio.api.UserRequest
import com.valvalio.base.BaseActivity
import com.valvalio.beans.CheckAuthListBean
import com.valvalio.dialog.AuthFailureResultDialogFragment
import com.valvalio.http.EmbaSubscriber
import com.valvalio.http.ResponseInfo
import com.valvalio.uis.user.listeners.FailureReasonCallback
import com.valvalio.utils.CollectionUtils
import com.valvalio.utils.ScreenUtils
import com.valvalio.weight.StatusLayout
import com.valvalio.weight.ToastUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import kotlinx.android.synthetic.main.common_check_auth_activity.*

class CheckAuthActivity : BaseActivity(), OnRefreshListener, OnLoadMoreListener {
    // Backing list the adapter reads directly; every loader changes it in place and then notifies
    // the adapter, so the list object itself is never replaced.
    private val dataList: ArrayList<CheckAuthListBean> = arrayListOf()
    // Next page to request. It starts at 0 and rises by one after each non-empty page, so the
    // first load asks for page 0, the first load-more for page 1, then 2, and so on; refresh sets
    // it back to 0.
    private var currentPage: Int = 0
    // Null until createRecycleView runs. The refresh and load-more loaders dereference it with !!,
    // which holds because their swipe listeners are registered in that same method.
    private var adapter: CommonAdapter<CheckAuthListBean>? = null

    override fun getLayoutId(): Int {
        return R.layout.common_check_auth_activity
    }

    override fun bindEventWithLayout() {
        tvTitleLayout.setLeftEvent(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
        stateLayout.setOnRequestRetryListener(object : StatusLayout.OnRequestRetryListener {
            override fun onRetry() {
                getRightUserRecommendList()
            }
        })
        // Initial load; the retry listener above repeats this same call with whatever value
        // currentPage holds at that moment.
        getRightUserRecommendList()
    }

    // Runs on every non-empty initial load, so a successful retry builds a new adapter over the
    // same dataList and registers both swipe listeners on this activity again.
    private fun createRecycleView() {
        swipeRefreshLayout.setOnLoadMoreListener(this)
        swipeRefreshLayout.setOnRefreshListener(this)
        recycleView.layoutManager = LinearLayoutManager(this)
        adapter = object : CommonAdapter<CheckAuthListBean>(this, R.layout.item_check_auth, dataList) {
            // Layout params are rebuilt on each bind so a row's margins always match its current
            // position in the list.
            override fun convert(holder: ViewHolder, item: CheckAuthListBean?, position: Int) {
                item?.let {
                    var par = RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT
                    )
                    par.leftMargin = ScreenUtils.DensityHelper.dp2px(this@CheckAuthActivity, 12.0f)
                    par.rightMargin = ScreenUtils.DensityHelper.dp2px(this@CheckAuthActivity, 12.0f)
                    // Outer rows get 12dp on their outside edge and every row gets 6dp toward its
                    // neighbours, so two adjacent rows are 6 + 6 = 12dp apart. With a single row,
                    // position 0 matches first, so that row gets 12dp on top but only 6dp below.
                    if (position == 0) {
                        par.topMargin = ScreenUtils.DensityHelper.dp2px(this@CheckAuthActivity, 12.0f)
                        par.bottomMargin = ScreenUtils.DensityHelper.dp2px(this@CheckAuthActivity, 6.0f)
                    } else if (position == dataList.size - 1) {
                        par.topMargin = ScreenUtils.DensityHelper.dp2px(this@CheckAuthActivity, 6.0f)
                        par.bottomMargin = ScreenUtils.DensityHelper.dp2px(this@CheckAuthActivity, 12.0f)
                    } else {
                        par.topMargin = ScreenUtils.DensityHelper.dp2px(this@CheckAuthActivity, 6.0f)
                        par.bottomMargin = ScreenUtils.DensityHelper.dp2px(this@CheckAuthActivity, 6.0f)
                    }
                    holder.convertView.layoutParams = par
                    val createTime = holder.getView<TextView>(R.id.tvAuthCreateTime)
                    createTime.text = it.createDate

                    val userHead = holder.getView<SimpleDraweeView>(R.id.ivUserAvatar)
                    userHead.setImageURI(it.headImgUrl)

                    val nameTv = holder.getView<TextView>(R.id.tvUserName)
                    nameTv.text = it.realName
                    val school = holder.getView<TextView>(R.id.tvUserSchool)
                    // The school line and the company line are each formatted from a string
                    // resource with two arguments, so their wording and order live in the
                    // resources.
                    school.text = this@CheckAuthActivity.getString(
                        R.string.school_and_class,
                        it.school, it.sessional
                    )

                    val mobile = holder.getView<TextView>(R.id.tvUserMobile)
                    mobile.text = it.mobile
                    val company = holder.getView<TextView>(R.id.tvUserCompany)
                    company.text = this@CheckAuthActivity.getString(
                        R.string.company_and_position,
                        it.customerName, it.position
                    )

                    // Rows are recycled, so both action buttons, the reason box and the result
                    // label are hidden first. The branch below then reveals only what fits this
                    // row's state; without this reset, a reused row could keep another item's
                    // buttons or reason.
                    val optAuthSuccess = holder.getView<TextView>(R.id.tvOptAuthSuccess)
                    val optAuthFailure = holder.getView<TextView>(R.id.tvOptAuthFailure)
                    optAuthSuccess.visibility = View.GONE
                    optAuthFailure.visibility = View.GONE
                    val failureReason = holder.getView<TextView>(R.id.tvFailureReason)
                    val failureReasonBox = holder.getView<LinearLayout>(R.id.llFailureReason)
                    failureReasonBox.visibility = View.GONE
                    val authResult = holder.getView<TextView>(R.id.tvAuthResult)
                    authResult.visibility = View.GONE

                    // The flag is compared as a string. OPERATOR_FAILURE shows the stored reason
                    // and a rejection label, OPERATOR_SUCCESS shows an approval label in a
                    // different colour, and any other value, null included, counts as pending and
                    // shows the two action buttons.
                    if (OPERATOR_FAILURE == it.recommendFlag) {
                        failureReason.text = it.reason
                        failureReasonBox.visibility = View.VISIBLE
                        authResult.visibility = View.VISIBLE
                        authResult.text = "认证未通过"
                        authResult.setTextColor(Color.parseColor("#F14400"))
                    } else if (OPERATOR_SUCCESS == it.recommendFlag) {
                        authResult.text = "认证通过"
                        authResult.visibility = View.VISIBLE
                        authResult.setTextColor(Color.parseColor("#3EAC89"))
                    } else {
                        // Not yet reviewed: offer approve / reject actions
                        optAuthSuccess.visibility = View.VISIBLE
                        optAuthFailure.visibility = View.VISIBLE
                    }

                    // Listeners are attached on every bind, even when the buttons are hidden. Each
                    // bind replaces the previous listener, so the closure captures the id of the
                    // item this row shows now.
                    optAuthSuccess.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            examineUserRecommendAuthentication(it.id, OPERATOR_SUCCESS, null)
                        }
                    })

                    optAuthFailure.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // The dialog receives the item id and hands it back through the
                            // callback, and the rejection is submitted with that returned id.
                            val fgd = AuthFailureResultDialogFragment.newInstance(it.id)
                            fgd.setOnAuthFailureResultListener(object : FailureReasonCallback {
                                override fun onFailureReason(id: String?, fre: String?) {
                                    // A null or empty reason stops here with a prompt, and no
                                    // request is sent.
                                    if (TextUtils.isEmpty(fre)) {
                                        ToastUtils.show("请选择认证未通过的原因")
                                        return
                                    }
                                    examineUserRecommendAuthentication(id, OPERATOR_FAILURE, fre)
                                }

                            })
                            fgd.show(supportFragmentManager, "auth_failure")
                        }
                    })
                }
            }
        }
        recycleView.adapter = adapter
    }

    private fun examineUserRecommendAuthentication(id: String?, flag: String, authFailureReason: String?) {
        // Shows a blocking loading indicator; hideLoading2 is called both from the success handler
        // and from requestFinish.
        showLoading2()
        UserRequest.examineUserRecommendAuthentication(
            id, flag, authFailureReason,
            object : EmbaSubscriber<ResponseInfo>() {
                override fun onNext(t: ResponseInfo) {
                    handleResponse(t)
                }

                override fun requestFinish() {
                    hideLoading2()
                }

                fun handleResponse(responseInfo: ResponseInfo) {
                    hideLoading2()
                    ToastUtils.show("提交成功")
                    // The reload is posted to the refresh layout rather than called inline, so it
                    // runs on a later pass of the UI thread's message queue. It fetches from page
                    // 0, so the reviewed row comes back showing its new state.
                    swipeRefreshLayout.post(object : Runnable {
                        override fun run() {
                            getRightUserRecommendListRefresh()
                        }
                    })
                }
            })
    }

    private fun getRightUserRecommendList() {
        // Full-screen loading state, replaced by the empty, content or error state depending on
        // which callback runs.
        stateLayout.showLoading()
        UserRequest.getRightUserRecommendList(
            currentPage,
            object : EmbaSubscriber<List<CheckAuthListBean>>() {
                override fun onNext(t: List<CheckAuthListBean>) {
                    handleCheckAuthList(t)
                }

                // Switches the status layout to its error view, whose retry listener calls this
                // method again.
                override fun requestFinish() {
                    stateLayout.showError()
                }

                fun handleCheckAuthList(checkAuthListBeans: List<CheckAuthListBean>) {
                    if (CollectionUtils.isEmpty(checkAuthListBeans)) {
                        stateLayout.showEmpty()
                    } else {
                        stateLayout.showContent()
                        // The adapter must exist before notifyDataSetChanged, and the page counter
                        // only advances when rows arrive. For example, a first response of 10
                        // items leaves dataList at 10 and currentPage at 1.
                        createRecycleView()
                        dataList.clear()
                        this@CheckAuthActivity.currentPage += 1
                        dataList.addAll(checkAuthListBeans)
                        adapter!!.notifyDataSetChanged()
                    }
                }
            })
    }

    private fun getRightUserRecommendListLoadMore() {
        UserRequest.getRightUserRecommendList(
            currentPage,
            object : EmbaSubscriber<List<CheckAuthListBean>>() {
                override fun onNext(t: List<CheckAuthListBean>) {
                    handleCheckAuthList(t)
                }

                // Tells the refresh layout the load-more did not succeed.
                override fun requestFinish() {
                    swipeRefreshLayout.finishLoadMore(false)
                }

                fun handleCheckAuthList(checkAuthListBeans: List<CheckAuthListBean>) {
                    // A non-empty page is appended and the counter advances; with currentPage at
                    // 1, page 1 is requested and the counter ends at 2. An empty page puts the
                    // layout into its no-more-data state.
                    if (!CollectionUtils.isEmpty(checkAuthListBeans)) {
                        this@CheckAuthActivity.currentPage += 1
                        dataList.addAll(checkAuthListBeans)
                        adapter!!.notifyDataSetChanged()
                        swipeRefreshLayout.finishLoadMore(true)
                    } else {
                        swipeRefreshLayout.finishLoadMoreWithNoMoreData()
                    }
                }
            })
    }

    private fun getRightUserRecommendListRefresh() {
        // Reset before the request so page 0 is fetched; the handler raises it to 1 only if rows
        // come back.
        currentPage = 0
        UserRequest.getRightUserRecommendList(
            currentPage,
            object : EmbaSubscriber<List<CheckAuthListBean>>() {
                override fun onNext(t: List<CheckAuthListBean>) {
                    handleCheckAuthList(t)
                }

                override fun requestFinish() {
                    swipeRefreshLayout.finishRefresh(false)
                }

                fun handleCheckAuthList(checkAuthListBeans: List<CheckAuthListBean>) {
                    // The refresh is closed as successful even for an empty page. In that case the
                    // shown rows stay as they were and currentPage stays 0.
                    swipeRefreshLayout.finishRefresh(true)
                    if (!CollectionUtils.isEmpty(checkAuthListBeans)) {
                        this@CheckAuthActivity.currentPage += 1
                        // Clearing happens inside the non-empty branch, so refreshed rows replace
                        // the old ones rather than being appended, and a later load-more continues
                        // from page 1.
                        dataList.clear()
                        dataList.addAll(checkAuthListBeans)
                        adapter!!.notifyDataSetChanged()
                    }
                }
            })
    }

    // recommendFlag values shared by the row binding and the submit calls; they are compared as
    // strings.
    companion object {
        // Recommend flags: approved / rejected
        private const val OPERATOR_SUCCESS = "3"
        private const val OPERATOR_FAILURE = "2"
    }

    // Pull-to-refresh entry point, registered in createRecycleView.
    override fun onRefresh(refreshLayout: RefreshLayout?) {
        getRightUserRecommendListRefresh()
    }

    // Load-more entry point, which continues from the current value of currentPage.
    override fun onLoadMore(refreshLayout: RefreshLayout?) {
        getRightUserRecommendListLoadMore()
    }
}
