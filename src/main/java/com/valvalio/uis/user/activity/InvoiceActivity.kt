/*
 * Shows the user's saved invoice headers as horizontally paged cards, loaded through
 * UserRequest.getUserInvoiceList into dataSets, which the CommonAdapter is built over.
 * bindEventWithLayout wires the list, snap helper, page indicator and buttons, then starts the
 * first load. getUserInvoiceListRefresh moves stateLayout from loading to content, while
 * getUserInvoiceList reloads without touching stateLayout after a delete. Adding or editing opens
 * InvoiceEditActivity, and an InvoiceChangedEvent posted on the EventBus triggers a full refresh.
 * Registration with EventBus happens in bindEventWithLayout and is undone in onDestroy, so those
 * two calls must stay paired.
 */
package com.valvalio.uis.user.activity

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.PagerSnapHelper
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.valvalio.R
import com.valvalio.analytics.ToastUtil
import com.valvalio.api.UserRequest
import com.valvalio.base.BaseActivity
import com.valvalio.beans.UserInvitationListBean
import com.valvalio.event.InvoiceChangedEvent
import com.valvalio.http.EmbaSubscriber
import com.valvalio.http.ResponseInfo
import com.valvalio.utils.CollectionUtils
import com.valvalio.utils.ShareHelper
import com.valvalio.weight.StatusLayout
import com.valvalio.weight.ToastUtils
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import kotlinx.android.synthetic.main.activity_invoice.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class InvoiceActivity : BaseActivity() {
    companion object {
        /**
         * No extras are passed, so the screen fetches its own data once it is bound.
         */
        fun start(context: Context) {
            BaseActivity.startActivity3(context, InvoiceActivity::class.java)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_invoice

    override fun bindEventWithLayout() {
        // Clears the window background so only the layout's own background is drawn.
        window.setBackgroundDrawable(null)
        // Without this registration onInvoiceRefreshEvent is never called, and the matching
        // unregister in onDestroy depends on it having happened.
        EventBus.getDefault().register(this)
        tvTitleLayout.setLeftEvent {
            onBackPressed()
        }

        // The layout is horizontal and not reversed. It is kept in a field because the scroll
        // listener below reads the first visible position from it.
        linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvInvoiceList.layoutManager = linearLayoutManager
        // The adapter is built over dataSets. Both load methods clear and refill that same list
        // and then notify the adapter.
        commonAdapter = object : CommonAdapter<UserInvitationListBean.UserInvoiceBean>(this, R.layout.item_invoice, dataSets) {
            override fun convert(holder: ViewHolder?, bean: UserInvitationListBean.UserInvoiceBean?, position: Int) {
                if (holder != null && bean != null) {
                    val tvCompanyName = holder.getView<TextView>(R.id.tvCompanyName)
                    // Name and tax number are shown as given. The four optional fields go through
                    // showText and fall back to the placeholder when null or empty.
                    tvCompanyName.text = bean.customerName
                    val tvInvitationCode = holder.getView<TextView>(R.id.tvInvitationCode)
                    tvInvitationCode.text = bean.taxNumber
                    val tvCompanyAddress = holder.getView<TextView>(R.id.tvCompanyAddress)
                    showText(tvCompanyAddress, bean.address)
                    val tvCompanyMobile = holder.getView<TextView>(R.id.tvCompanyMobile)
                    showText(tvCompanyMobile, bean.mobile)
                    val tvOpenBank = holder.getView<TextView>(R.id.tvOpenBank)
                    showText(tvOpenBank, bean.depositBank)
                    val tvBankCode = holder.getView<TextView>(R.id.tvBankCode)
                    showText(tvBankCode, bean.bankAccount)

                    val llInvoiceEdit = holder.getView<LinearLayout>(R.id.llInvoiceEdit)
                    val llInvoiceDelete = holder.getView<LinearLayout>(R.id.llInvoiceDelete)
                    llInvoiceEdit.setOnClickListener {
                        ToastUtil.showToast("MyInvoice_edit")
                        // Passes this card's bean for editing, whereas both add buttons pass null.
                        InvoiceEditActivity.start(this@InvoiceActivity, bean)
                    }
                    holder.getView<LinearLayout>(R.id.llInvoiceShare).setOnClickListener {
                        ToastUtil.showToast("MyInvoice_share")
                        // Sharing does nothing when the bean has no h5ShareUrl. The text built
                        // from customerName wraps the name in full-width parentheses.
                        if (!TextUtils.isEmpty(bean.h5ShareUrl)) {
                            ShareHelper.shareWebLink(this@InvoiceActivity,
                                    bean.h5ShareUrl,
                                    "发票抬头",
                                    "（" + bean.customerName + "）的开票信息",
                                    "http://api.host.example/static/share_icon.png",
                                    0)
                        }
                    }
                    llInvoiceDelete.setOnClickListener {
                        ToastUtil.showToast("MyInvoice_delete")
                        // The loading indicator is hidden both in handleDeleteResult and in
                        // requestFinish.
                        showLoading2()
                        UserRequest.deleteUserInvoice(bean.id.toString(), object : EmbaSubscriber<ResponseInfo>() {
                            override fun onNext(result: ResponseInfo?) {
                                handleDeleteResult(result)
                            }

                            override fun requestFinish() {
                                hideLoading2()
                            }

                            private fun handleDeleteResult(info: ResponseInfo?) {
                                hideLoading2()
                                ToastUtils.show(info?.msg)
                                // Uses the quiet reload, which leaves stateLayout alone, so the
                                // cards are not swapped for a loading view after a delete.
                                getUserInvoiceList()
                            }
                        })
                    }
                }

            }
        }
        rvInvoiceList.adapter = commonAdapter

        // Makes scrolling settle on one card at a time.
        PagerSnapHelper().attachToRecyclerView(rvInvoiceList)

        tvInvoiceBtn.setOnClickListener {
            InvoiceEditActivity.start(this@InvoiceActivity, null)
            ToastUtil.showToast("MyInvoice_add")
        }

        // The first load starts after the adapter and indicator are wired, so results always have
        // a list to land in.
        getUserInvoiceListRefresh()
        // Retrying from the error state reruns the full refresh, including the loading view.
        stateLayout.setOnRequestRetryListener(object : StatusLayout.OnRequestRetryListener {
            override fun onRetry() {
                getUserInvoiceListRefresh()
            }
        })
        // Same action as tvInvoiceBtn. handleInvoiceList shows this entry only when at least one
        // invoice exists.
        rlAppendInvoiceTitle.setOnClickListener {
            InvoiceEditActivity.start(this@InvoiceActivity, null)
            ToastUtil.showToast("MyInvoice_add")
        }

        invoiceViewIndicator.setUpRecycleView(rvInvoiceList)
        rvInvoiceList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                // For example, when the third card is the first visible one, position 2 goes to
                // the indicator. The !! relies on linearLayoutManager being set before this
                // listener is added.
                val firstVisibleItemPosition = linearLayoutManager!!.findFirstVisibleItemPosition()
                invoiceViewIndicator.setCurrentItem(firstVisibleItemPosition)
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInvoiceRefreshEvent(event: InvoiceChangedEvent?) {
        // A null event is ignored. Any non-null InvoiceChangedEvent reloads the list on the main
        // thread.
        event ?: return
        getUserInvoiceListRefresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Example: null or "" shows the placeholder text, while "abc" shows "abc".
     */
    private fun showText(textView: TextView, content: String?) {
        if (!TextUtils.isEmpty(content)) {
            textView.text = content
        } else {
            textView.text = "暂无数据"
        }
    }

    /**
     * This is the backing list for commonAdapter. As a val it is only cleared and refilled, never
     * reassigned.
     */
    private val dataSets: MutableList<UserInvitationListBean.UserInvoiceBean> = mutableListOf()
    private var commonAdapter: CommonAdapter<UserInvitationListBean.UserInvoiceBean>? = null
    private var linearLayoutManager: LinearLayoutManager? = null

    /**
     * Reloads after a delete without showing loading or error states. Its list handling matches
     * getUserInvoiceListRefresh, so any change to the visibility rules has to be made in both.
     */
    private fun getUserInvoiceList() {
        UserRequest.getUserInvoiceList(object : EmbaSubscriber<UserInvitationListBean>() {
            override fun onNext(result: UserInvitationListBean?) {
                handleInvoiceList(result)
            }

            private fun handleInvoiceList(bean: UserInvitationListBean?) {
                // A null response and an empty userInvoice list both take the empty branch.
                // Example: three invoices replace dataSets, set the indicator count to 3, show
                // rlAppendInvoiceTitle and hide llInvoiceEmpty.
                if (bean != null && !CollectionUtils.isEmpty(bean.userInvoice)) {
                    dataSets.apply {
                        clear()
                        addAll(bean.userInvoice!!)
                        commonAdapter!!.notifyDataSetChanged()
                    }
                    llInvoiceEmpty.visibility = View.GONE
                    rlAppendInvoiceTitle.visibility = View.VISIBLE
                    invoiceViewIndicator.visibility = View.VISIBLE
                    invoiceViewIndicator.setIndicatorCount(dataSets.size)
                } else {
                    // 数据为空，显示空布局
                    dataSets.clear()
                    invoiceViewIndicator.visibility = View.GONE
                    // Clearing and notifying removes stale cards, for example after the last
                    // invoice is deleted. The !! assumes bindEventWithLayout has already created
                    // the adapter.
                    commonAdapter!!.notifyDataSetChanged()
                    llInvoiceEmpty.visibility = View.VISIBLE
                    rlAppendInvoiceTitle.visibility = View.GONE
                }
            }

        })
    }

    /**
     * Performs a full reload: the loading view is shown first, then handleInvoiceList switches to
     * content before applying the same list rules.
     */
    private fun getUserInvoiceListRefresh() {
        stateLayout.showLoading()
        UserRequest.getUserInvoiceList(object : EmbaSubscriber<UserInvitationListBean>() {
            override fun onNext(result: UserInvitationListBean?) {
                handleInvoiceList(result)
            }

            override fun requestFinish() {
                stateLayout.showError()
            }

            private fun handleInvoiceList(bean: UserInvitationListBean?) {
                // Content is shown before the branch, so the empty layout inside it becomes
                // visible when there are no invoices.
                stateLayout.showContent()
                if (bean != null && !CollectionUtils.isEmpty(bean.userInvoice)) {
                    dataSets.apply {
                        clear()
                        addAll(bean.userInvoice!!)
                        commonAdapter!!.notifyDataSetChanged()
                    }
                    llInvoiceEmpty.visibility = View.GONE
                    rlAppendInvoiceTitle.visibility = View.VISIBLE
                    invoiceViewIndicator.visibility = View.VISIBLE
                    invoiceViewIndicator.setIndicatorCount(dataSets.size)
                } else {
                    // 数据为空，显示空布局
                    dataSets.clear()
                    invoiceViewIndicator.visibility = View.GONE
                    commonAdapter!!.notifyDataSetChanged()
                    llInvoiceEmpty.visibility = View.VISIBLE
                    rlAppendInvoiceTitle.visibility = View.GONE
                }
            }

        })
    }
}
