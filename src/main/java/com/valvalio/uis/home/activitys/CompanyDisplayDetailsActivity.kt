/*
 * Shows one company's detail page on top of CommonDetailsActivity. It fetches the company by
 * mDetailsId, flattens the result into typed MultiItem rows in dataSets, and lets HomeFeedAdapter
 * draw them. The base class supplies the id, list, adapter, loading and state layouts and the
 * follow flag, and calls back into the hooks overridden here. The first load and each refresh both
 * end in createCompanyDisplayDataModel, which rebuilds the whole list. Following, replying,
 * sharing, video playback and page analytics are handled around that shared list.
 */
package com.valvalio.uis.home.activitys

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView
import cn.jzvd.Jzvd
import com.valvalio.R
import com.valvalio.analytics.ToastUtil
import com.valvalio.api.FollowService
import com.valvalio.api.MsgApi
import com.valvalio.beans.CompanyDetailsBean
import com.valvalio.beans.ExtensionBean
import com.valvalio.beans.FollowBean
import com.valvalio.beans.MsgBean
import com.valvalio.beans.MsgReplyDataBean
import com.valvalio.base.BaseActivity
import com.valvalio.beans.MultiItem
import com.valvalio.event.TitledItem
import com.valvalio.http.EmbaSubscriber
import com.valvalio.uis.commons.ReplyMoreActivity
import com.valvalio.uis.help.listeners.ReplySendListener
import com.valvalio.uis.help.listeners.ReportListener
import com.valvalio.uis.home.adapter.HomeFeedAdapter
import com.valvalio.uis.home.extension.ExtensionCallback
import com.valvalio.uis.reply.CommonDetailsActivity
import com.valvalio.uis.reply.ReplyInputDialogFragment
import com.valvalio.utils.AppPermissionConfig
import com.valvalio.utils.CollectionUtils
import com.valvalio.utils.ShareHelper
import com.valvalio.weight.StatusLayout
import com.valvalio.weight.TitleLayout
import com.valvalio.weight.ToastUtils
import com.umeng.analytics.MobclickAgent
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import org.greenrobot.eventbus.EventBus
import rx.Observable

class CompanyDisplayDetailsActivity : CommonDetailsActivity(),
    ReplySendListener, ReportListener, ExtensionCallback {

    companion object {
        private const val PARAM_COMPANY_NAME = "company_name"

        /**
         * Packs the detail id, the display name under PARAM_COMPANY_NAME and a fixed "customer"
         * recommend_type into one bundle, then starts the activity class given by dist with it.
         */
        fun start(
            context: Context,
            dist: Class<out Activity>,
            detailsId: String,
            name: String
        ) {
            val bundle = Bundle()
            bundle.putString("id", detailsId)
            bundle.putString(CompanyDisplayDetailsActivity.PARAM_COMPANY_NAME, name)
            bundle.putString("recommend_type", "customer")
            BaseActivity.startActivity2(context, dist, bundle)
        }
    }

    /**
     * Holds the bean from the most recent successful load. It stays null until then, so sharing
     * does nothing before the first load returns.
     */
    private var mCompanyDetailsBean: CompanyDetailsBean? = null
    private var mCompanyName: String? = null

    override fun sendReply(id: String?, replyMessage: String?) {
        TODO("not implemented")
    }

    override fun sendReplyAtPosition(msgId: String?, userId: String?, replyMessage: String?, position: Int) {
        TODO("not implemented")
    }

    override fun onReportSubmitted(msgsId: String?, userId: String?, userName: String?) {
        // The reply dialog opens only after the "customer_msgs_reply" permission check passes.
        // Mode 1 targets the given message and user and is prefilled with the input field's
        // current text. This activity is set as its listener, so sent replies come back through
        // ReplySendListener.
        AppPermissionConfig.checkPermission(this, "customer_msgs_reply") {
            mReplyInputDialogFragment = ReplyInputDialogFragment.newInstance(
                1, msgsId, userId, userName, findViewById<TextView>(R.id.etInputLayout).text.toString()
            )
            mReplyInputDialogFragment.showDialog(supportFragmentManager)
            mReplyInputDialogFragment.setListener(this)
        }
    }

    /**
     * The getter builds a new HomeFeedAdapter on every read. Each one shares dataSets, so it shows
     * whatever rows createCompanyDisplayDataModel last built.
     */
    override val commonDetailsAdapter: MultiItemTypeAdapter<MultiItem>
        get() = HomeFeedAdapter(this, dataSets,this,this,this,mDetailsId)

    override fun bindEventWithLayout() {
        super.bindEventWithLayout()

        // The first fetch starts after the base setup has run. The retry listener below repeats
        // the same fetch, loading state included.
        getCustomerDetailForFirstLoad()

        findViewById<StatusLayout>(R.id.stateLayout).setOnRequestRetryListener {
            getCustomerDetailForFirstLoad()
        }
    }

    override fun handleIntent() {
        super.handleIntent()
        // The name is read here and returned by setActivityTitle, so the title stays empty until
        // this read runs.
        mCompanyName = intent.getStringExtra(PARAM_COMPANY_NAME)

    }

    override fun setActivityTitle(): String {
        return mCompanyName ?: ""
    }

    /**
     * 进行评论的弹框
     */
    override fun setInputLayoutEvent() {
        // Mode 2 opens a dialog for a new top-level comment, gated by the "customer_msgs"
        // permission. Sent text comes back to this activity as the listener.
        AppPermissionConfig.checkPermission(this, "customer_msgs") {
            ReplyInputDialogFragment.newInstanceWithHint(
                2,
                findViewById<TextView>(R.id.etInputLayout).text.toString()
            )
                .apply {
                    this.showDialog(supportFragmentManager)
                }.setListener(this)
        }
    }

    override fun getConcernObservable(mDetailsId: String?): Observable<*> {
        // Follow and unfollow both log the same toast key before returning the request for the
        // base class to run.
        ToastUtil.showToast("CompanyDeatilPage_collect")
        return FollowService.buildConcern(mDetailsId)
    }

    override fun getConcernCancelObservable(mDetailsId: String?): Observable<*> {
        ToastUtil.showToast("CompanyDeatilPage_collect")
        return FollowService.buildCancelConcern(mDetailsId)
    }

    override val upvoteCancelRequestUrl: String
        get() = "setCustomerMsgUpvoteCancel"

    override val upvoteRequestUrl: String
        get() = "setCustomerMsgUpvote"

    private fun getCustomerDetailForFirstLoad() {
        // The loading layout is shown before the request starts and is hidden only when a bean
        // comes back. A null bean or a failed request shows the error layout.
        showStateLayoutLoading()
        FollowService.getCompanyDetails(
            mDetailsId,
            object : EmbaSubscriber<CompanyDetailsBean>() {
                override fun onNext(bean: CompanyDetailsBean?) {
                    if (bean == null) {
                        showRequestErrorLayout()
                        return
                    }
                    // Once data arrives, the server's customerName replaces the title taken from
                    // the intent.
                    findViewById<TitleLayout>(R.id.tvTitleLayout).setTitle(bean.customerName)
                    hideStateLayout()
                    createCompanyDisplayDataModel(bean)
                }

                override fun requestFinish() {
                    showRequestErrorLayout()
                }

            }
        )
    }

    /**
     * Rebuilds the list from scratch: clearing first keeps a refresh from doubling rows. For
     * example, 2 products, 3 extensions and msgsNum 5 give rows 1, 2, 3, 4, 4, 4, then the
     * appended messages and a 105 row.
     */
    private fun createCompanyDisplayDataModel(companyDetailsBean: CompanyDetailsBean?) {
        mCompanyDetailsBean = companyDetailsBean

        dataSets.clear()
        dataSets += MultiItem(1, companyDetailsBean)
        dataSets += MultiItem(2, companyDetailsBean)

        // The !! throws on a null bean. Both callers return early on null, so this line is only
        // reached with a bean.
        mIsConcern = companyDetailsBean!!.isConcern
        notifyUpdateConcern()

        //公司产品
        if (!CollectionUtils.isEmpty(companyDetailsBean.product)) {
            dataSets += MultiItem(3, companyDetailsBean.product)
        }

        //拓展信息
        val extension = companyDetailsBean.extension
        if (!CollectionUtils.isEmpty(extension)) {
            for (index in 0 until extension.size) {
                val item = extension.get(index)
                // Only the first extension row is flagged, so the adapter can tell it apart from
                // the rest.
                if (index==0){
                    item.setFirst(true)
                }
                dataSets += MultiItem(4, item)
            }
        }

        //公司讨论
        if (!CollectionUtils.isEmpty(mCompanyDetailsBean!!.msgs)) {
            appendReplyMsg(mCompanyDetailsBean!!.msgs, getString(R.string.recent_discuss_count))

            // The extra 105 row is added only when more than three messages exist in total:
            // msgsNum 4 adds it, 3 does not.
            if (mCompanyDetailsBean!!.msgsNum > 3) {
                dataSets += MultiItem(
                    105,
                    6
                )
            }
        } else {
            // With no messages, a single 103 row takes the discussion's place.
            dataSets += MultiItem(
                103,
                null
            )
        }
        mCommonDetailsAdapter.notifyDataSetChanged()
    }

    override fun setDetailsMsgObservable(replyMessage: String?): Observable<MsgBean> {
        // Posts a new top-level message against this company's id.
        return MsgApi.getMsgs(mDetailsId, replyMessage)
    }


    /**
     * Refresh shows no state layout. If the bean is null, the current list stays as it is.
     */
    override fun getDetailsInformationForRefresh() {
        FollowService.getCompanyDetails(
            mDetailsId,
            object : EmbaSubscriber<CompanyDetailsBean>() {
                override fun onNext(bean: CompanyDetailsBean?) {
                    hideLoading2()

                    if (bean == null) {
                        return
                    }
                    // Broadcasts the new message count, keyed by this id and "customer", to any
                    // EventBus subscriber.
                    EventBus.getDefault()
                        .post(
                            TitledItem(mDetailsId, "customer").apply {
                                source = bean.msgsCount
                            }
                        )
                    createCompanyDisplayDataModel(bean)
                }

                override fun requestFinish() {
                    hideLoading2()
                }

            }
        )
    }

    override fun setDetailsReplyMsgObservable(
        msgId: String,
        userId: String,
        replyMessage: String
    ): Observable<MsgReplyDataBean> {
        return MsgApi.replyChild(msgId, userId, replyMessage)
    }

    override fun onExtensionSelected(extensionBean: ExtensionBean) {
        ToastUtil.showToast("CompanyDeatilPage_concern")
        // Either follow flag being true counts as already following, so the tap unfollows.
        // Otherwise it follows.
        if (extensionBean.isFollowUser || extensionBean.isEachFollow) {
            setFollowUserCancel(extensionBean)
        } else {
            setFollowUser(extensionBean)
        }
    }

    private fun setFollowUser(extensionBean: ExtensionBean) {
        showLoading2()

        val userId = extensionBean.userId
        FollowService.follow(userId, object : EmbaSubscriber<FollowBean>() {
            override fun onNext(responseInfo: FollowBean) {
                hideLoading2()
                ToastUtils.show("关注成功")

                // The mutual flag is written onto the same ExtensionBean held in dataSets. A full
                // notify then redraws its row.
                extensionBean.mutualFlag = responseInfo.mutualFlag

                //刷新一下列表
                mCommonDetailsAdapter.notifyDataSetChanged()
            }

            override fun requestFinish() {
                hideLoading2()
            }
        })
    }

    private fun setFollowUserCancel(extensionBean: ExtensionBean) {
        showLoading2()
        FollowService.unfollow(extensionBean.userId, object : EmbaSubscriber<FollowBean>() {
            override fun onNext(responseInfo: FollowBean) {
                hideLoading2()
                ToastUtils.show("已取消关注")
                // As with following, the response's mutualFlag updates the row's bean in place.
                extensionBean.mutualFlag = responseInfo.mutualFlag

                //刷新一下列表
                mCommonDetailsAdapter.notifyDataSetChanged()
            }

            override fun requestFinish() {
                hideLoading2()
            }
        })
    }

    override fun routerToReplyLists() {
        // Opens the full reply list for this company under the "customer" type.
        ReplyMoreActivity.start(this, mDetailsId, "customer")
    }

    override fun doOnUMShare() {
        ToastUtil.showToast("CompanyDeatilPage_share")
        // Sharing happens only after a load and only with a non-empty h5ShareUrl. Otherwise the
        // tap does nothing.
        if (mCompanyDetailsBean != null) {
            if (!TextUtils.isEmpty(mCompanyDetailsBean!!.h5ShareUrl)) {

                ShareHelper.shareWebLink(
                    this,
                    mCompanyDetailsBean!!.h5ShareUrl,
                    mCompanyDetailsBean!!.shareDetail,
                    mCompanyDetailsBean!!.detail,
                    mCompanyDetailsBean!!.imageUrl,
                    4
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Page tracking starts here and ends in onPause, so each visible period is counted once.
        MobclickAgent.onPageStart("企业展示页面")
        MobclickAgent.onResume(this)
    }

    override fun onBackPressed() {
        // When the video player handles back itself, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed()
    }


    override fun onPause() {
        super.onPause()
        // Releases all playing videos so playback does not continue after the page is left.
        Jzvd.releaseAllVideos()
        MobclickAgent.onPageEnd("企业展示页面")
        MobclickAgent.onPause(this)
    }

}
