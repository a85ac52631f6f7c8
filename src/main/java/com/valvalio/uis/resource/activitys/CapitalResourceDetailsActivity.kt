/*
 * Shows the details screen for a capital resource on top of CommonDetailsActivity and plugs
 * capital-specific request builders, upvote URL names and an adapter into it. bindEventWithLayout
 * registers with EventBus, wires the risk-warning title button and the retry listener, then starts
 * the first fetch; onDestroy unregisters. Each successful fetch stores the bean in
 * mCapitalResourceDetailsBean and rebuilds dataSets in a fixed order of item types, which the
 * adapter renders. The share and copy-link actions later read that stored bean and do nothing
 * until a fetch has set it.
 */
package com.valvalio.uis.resource.activitys

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.valvalio.R
import com.valvalio.analytics.ToastUtil
import com.valvalio.api.ResourceRequest
import com.valvalio.base.BaseActivity
import com.valvalio.beans.CapitalResourceDetailsBean
import com.valvalio.beans.MsgBean
import com.valvalio.beans.MsgReplyDataBean
import com.valvalio.beans.MultiItem
import com.valvalio.beans.ShareBean
import com.valvalio.dialog.RiskWarningDialogFragment
import com.valvalio.eventmodel.CapitalDetailsRefresh
import com.valvalio.event.TitledItem
import com.valvalio.http.EmbaSubscriber
import com.valvalio.uis.commons.ReplyMoreActivity
import com.valvalio.uis.commons.ReportMessageActivity
import com.valvalio.uis.help.listeners.ReplySendListener
import com.valvalio.uis.help.listeners.ReportListener
import com.valvalio.uis.reply.CommonDetailsActivity
import com.valvalio.uis.reply.ReplyInputDialogFragment
import com.valvalio.uis.resource.adapters.CapitalResourceDetailsAdapter
import com.valvalio.uis.user.listeners.OnReportListener
import com.valvalio.uis.user.listeners.OnShareEventListener
import com.valvalio.utils.AppPermissionConfig
import com.valvalio.utils.Callback
import com.valvalio.utils.CollectionUtils
import com.valvalio.utils.ShareHelper
import com.valvalio.weight.StatusLayout
import com.valvalio.weight.TitleLayout
import com.valvalio.weight.ToastUtils
import com.umeng.analytics.MobclickAgent
import com.umeng.socialize.bean.SHARE_MEDIA
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.Observable

class CapitalResourceDetailsActivity : CommonDetailsActivity(), ReportListener, ReplySendListener, OnReportListener, OnShareEventListener {

    companion object {
        /**
         * Packs the id under "id" and the fixed type "capital" into a bundle and launches dist
         * through BaseActivity.startActivity2, so the target can be any activity class, not only
         * this one.
         */
        fun start(context: Context, dist: Class<out Activity>, detailsId: String) {
            val bundle = Bundle()
            bundle.putString("id", detailsId)
            bundle.putString("recommend_type", "capital")
            BaseActivity.startActivity2(context, dist, bundle)
        }
    }

    /**
     * Null until the first successful fetch; doOnUMShare and onShareEvent return without sharing
     * while it is null.
     */
    private var mCapitalResourceDetailsBean: CapitalResourceDetailsBean? = null

    override val upvoteCancelRequestUrl: String
        get() = "setCapitalMsgUpvoteCancel"

    override val upvoteRequestUrl: String
        get() = "setCapitalMsgUpvote"

    /**
     * The getter builds a new CapitalResourceDetailsAdapter on every read, passing this activity
     * for each of the four listener slots and the shared dataSets list.
     */
    override val commonDetailsAdapter: MultiItemTypeAdapter<MultiItem>
        get() = CapitalResourceDetailsAdapter(this, dataSets, this, this, this,
                this, mDetailsId)

    override fun setActivityTitle(): String {
        return "资金资源详情"
    }

    override fun bindEventWithLayout() {
        super.bindEventWithLayout()
        // Paired with the unregister in onDestroy; onCapitalDetailsRefreshEvent receives events
        // only between the two calls.
        EventBus.getDefault().register(this)

        val mTitleLayout = findViewById<TitleLayout>(R.id.tvTitleLayout)
        mTitleLayout.setRightText("风险提示", Color.parseColor("#F14400"), 14, View.OnClickListener {
            RiskWarningDialogFragment.newInstance().show(supportFragmentManager, "risk")
            ToastUtil.showToast("CapitalDetailPage_risk")
        })

        getCapitalDetail()

        val mStateLayout = findViewById<StatusLayout>(R.id.stateLayout)
        // A retry reruns the full fetch, which shows the loading layout again before requesting.
        mStateLayout.setOnRequestRetryListener(object : StatusLayout.OnRequestRetryListener {
            override fun onRetry() {
                getCapitalDetail()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun setInputLayoutEvent() {
        ToastUtil.showToast("CapitalDetailPage_comment")
        // The reply dialog opens only if the permission check calls onCompleted; the text already
        // in etInputLayout is handed to the dialog as its hint.
        AppPermissionConfig.checkPermission(this, "captial_msgs", object : Callback {
            override fun onCompleted() {
                val etInputLayout = findViewById<TextView>(R.id.etInputLayout)
                val fragment = ReplyInputDialogFragment.newInstanceWithHint(2, etInputLayout.text.toString())
                fragment.showDialog(supportFragmentManager)
                fragment.setListener(this@CapitalResourceDetailsActivity)
            }
        })

    }

    override fun routerToReplyLists() {
        ReplyMoreActivity.start(this, mDetailsId, "capital")
    }

    override fun sendReply(id: String?, replyMessage: String?) {
    }

    override fun sendReplyAtPosition(msgId: String?, userId: String?, replyMessage: String?, position: Int) {
        TODO("not implemented")
    }


    /**
     * Despite the callback's name, this opens a type 1 reply dialog addressed to the given message
     * and user after the "captial_msgs_reply" check, keeping it in the inherited
     * mReplyInputDialogFragment.
     */
    override fun onReportSubmitted(msgsId: String?, userId: String?, userName: String?) {
        AppPermissionConfig.checkPermission(this, "captial_msgs_reply", object : Callback {
            override fun onCompleted() {
                val etInputLayout = findViewById<TextView>(R.id.etInputLayout)
                mReplyInputDialogFragment = ReplyInputDialogFragment.newInstance(1,
                        msgsId, userId, userName, etInputLayout.text.toString())

                mReplyInputDialogFragment.showDialog(supportFragmentManager)
                mReplyInputDialogFragment.setListener(this@CapitalResourceDetailsActivity)
            }
        })
    }

    /**
     * The analytics event is logged when the observable is built, before any request result; the
     * cancel path logs the same key.
     */
    override fun getConcernObservable(mDetailsId: String?): Observable<*> {
        ToastUtil.showToast("CapitalDetailPage_collect")
        return ResourceRequest.buildSetCapitalConcern(mDetailsId)
    }

    override fun getConcernCancelObservable(mDetailsId: String?): Observable<*> {
        ToastUtil.showToast("CapitalDetailPage_collect")
        return ResourceRequest.buildSetCapitalConcernCancel(mDetailsId)
    }

    override fun setDetailsMsgObservable(replyMessage: String?): Observable<MsgBean> {
        // Top-level messages are posted against the resource id, while replies below are keyed
        // only by message and user ids.
        return ResourceRequest.buildSetCapitalMsg(mDetailsId, replyMessage)
    }

    override fun setDetailsReplyMsgObservable(msgId: String, userId: String, replyMessage: String): Observable<MsgReplyDataBean> {
        return ResourceRequest.buildSetCapitalMsgReply(msgId, userId, replyMessage)
    }

    override fun doOnUMShare() {
        ToastUtil.showToast("CapitalDetailPage_share")
        // Returns without sharing when no details have loaded yet or the bean has no h5ShareUrl.
        mCapitalResourceDetailsBean?.let {
            if (TextUtils.isEmpty(it.h5ShareUrl)) {
                return
            }
            var imageUrl: String? = null
            if (!CollectionUtils.isEmpty(it.imgUrl)) {
                imageUrl = it.imgUrl[0].imgurl
            }

            // Also covers a first image whose imgurl is null or empty, so imageUrl is never null
            // at the !! below; for example an empty imgUrl list ends with the fixed share icon
            // URL.
            if (TextUtils.isEmpty(imageUrl)) {
                imageUrl = "http://api.share.example/static/share_icon.png"
            }

            ShareHelper.shareWebLink(this, it.h5ShareUrl, it.title, it.describe,
                    imageUrl!!, 5)
        }
    }

    private fun getCapitalDetail() {
        // The loading layout is shown before the request, and content replaces it only when a
        // non-null bean arrives. A null bean or a failed request shows the error layout with retry
        // available.
        showStateLayoutLoading()
        ResourceRequest.getCapitalDetail(mDetailsId, object : EmbaSubscriber<CapitalResourceDetailsBean>() {
            override fun onNext(bean: CapitalResourceDetailsBean?) {
                handleDetails(bean)
            }

            // Plain helper on the subscriber, called only from onNext.
            fun handleDetails(bean: CapitalResourceDetailsBean?) {
                if (bean == null) {
                    showRequestErrorLayout()
                    return
                }

                hideStateLayout()
                createCapitalDetailsDataModel(bean)
            }

            override fun requestFinish() {
                showRequestErrorLayout()
            }
        })
    }

    /**
     * The !! on the next lines means a null bean throws; both callers pass only non-null beans.
     * Items are added in order: type 1 and type 2 each carry the whole bean, type 3 carries the
     * share list, then messages or a placeholder, then recommendations. Example: 3 messages with
     * msgsNum 5 and 2 recommendations gives 1, 2, 3, the appended messages, 105, 4, 4.
     */
    private fun createCapitalDetailsDataModel(capitalResourceDetailsBean: CapitalResourceDetailsBean?) {
        mCapitalResourceDetailsBean = capitalResourceDetailsBean
        mIsConcern = mCapitalResourceDetailsBean!!.isConcern
        notifyUpdateConcern()
        // Clearing first makes each refresh replace the list instead of appending a second copy.
        dataSets.clear()
        dataSets.add(MultiItem(1, mCapitalResourceDetailsBean))
        dataSets.add(MultiItem(2, mCapitalResourceDetailsBean))

        val shareList = ArrayList<ShareBean>()
        shareList.add(ShareBean(getString(R.string.wechat_friend),
                R.drawable.icon_wechat_friends, "内容详情_微信好友分享", SHARE_MEDIA.WEIXIN))
        shareList.add(ShareBean(getString(R.string.wechat_moment),
                R.drawable.icon_wechat_circle, "内容详情_微信朋友圈分享", SHARE_MEDIA.WEIXIN_CIRCLE))
        // onShareEvent recognises this entry by its WEIXIN_FAVORITE media value and copies the
        // link instead of opening a share.
        shareList.add(ShareBean(getString(R.string.copy_link),
                R.drawable.icon_copy_url, "内容详情_复制链接", SHARE_MEDIA.WEIXIN_FAVORITE))
        dataSets.add(MultiItem(3, shareList))


        if (!CollectionUtils.isEmpty(mCapitalResourceDetailsBean!!.msgs)) {
            appendReplyMsg(mCapitalResourceDetailsBean!!.msgs, getString(R.string.recent_discuss_count))

            // The type 105 item is added only when the total count exceeds 3, and it carries the
            // number 3.
            if (mCapitalResourceDetailsBean!!.msgsNum > 3) {
                dataSets.add(MultiItem(105, 3))
            }
        } else {
            // With no messages, a type 103 item with no data takes the place of the message
            // section.
            dataSets.add(MultiItem(103, null))
        }

        if (!CollectionUtils.isEmpty(mCapitalResourceDetailsBean!!.recommend)) {
            val recommendCount = mCapitalResourceDetailsBean!!.recommend.size
            for (index in 0 until recommendCount) {
                // Only element 0 is flagged; the loop leaves isFirst on the other entries
                // untouched.
                if (index == 0) mCapitalResourceDetailsBean!!.recommend[0].isFirst = true
                dataSets.add(MultiItem(4, mCapitalResourceDetailsBean!!.recommend[index]))
            }
        }

        // A single full refresh after the whole rebuild, since items were both removed and added.
        mCommonDetailsAdapter.notifyDataSetChanged()
    }

    /**
     * Refreshes without the loading layout. A null bean leaves the current list as it is, and
     * hideLoading2 runs from both onNext and requestFinish.
     */
    override fun getDetailsInformationForRefresh() {
        ResourceRequest.getCapitalDetail(mDetailsId, object : EmbaSubscriber<CapitalResourceDetailsBean>() {
            override fun onNext(bean: CapitalResourceDetailsBean?) {
                handleBean(bean)
            }

            override fun requestFinish() {
                hideLoading2()
            }

            fun handleBean(bean: CapitalResourceDetailsBean?) {
                hideLoading2()
                if (null != bean) {
                    val eventBus = EventBus.getDefault()
                    // The message count is pushed out before the list is rebuilt, so other screens
                    // see the new count.
                    eventBus.post(TitledItem(mDetailsId, "capital").apply { source = bean.msgsCount })
                    createCapitalDetailsDataModel(bean)
                }
            }
        })
    }

    /**
     * Page-start timing here pairs with the page-end call in onPause under the same page name.
     */
    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart("资金资源详情页面")
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("资金资源详情页面")
        MobclickAgent.onPause(this)
    }

    /**
     * Opens the report screen for the whole resource id, not for a single message.
     */
    override fun onReport() {
        ReportMessageActivity.start(this, mDetailsId)
    }

    override fun onShareEvent(bean: ShareBean) {
        // Same guards and image fallback as doOnUMShare: no loaded bean or an empty h5ShareUrl
        // means nothing happens.
        mCapitalResourceDetailsBean?.let {
            if (TextUtils.isEmpty(it.h5ShareUrl)) {
                return
            }
            var imageUrl: String? = null
            if (!CollectionUtils.isEmpty(it.imgUrl)) {
                imageUrl = it.imgUrl[0].imgurl
            }

            if (TextUtils.isEmpty(imageUrl)) {
                imageUrl = "http://api.share.example/static/share_icon.png"
            }
            val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // WEIXIN_FAVORITE marks the copy-link entry
            if (SHARE_MEDIA.WEIXIN_FAVORITE === bean.shareMedia) {
                clipboardManager.text = it.h5ShareUrl
                ToastUtils.show("链接已复制，快去分享吧")
                ToastUtil.showToast("CapitalDetailPage_copy")
            } else {
                // Every entry other than copy-link shares to the platform named by that entry's
                // shareMedia.
                ShareHelper.shareToPlatform(this, bean.shareMedia, it.h5ShareUrl, it.title, it.describe, imageUrl!!,
                        5)
            }
        }
    }

    /**
     * Delivered on the main thread; it only redraws the current dataSets without fetching again,
     * and a null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCapitalDetailsRefreshEvent(refresh: CapitalDetailsRefresh?) {
        if (null != refresh) {
            mCommonDetailsAdapter.notifyDataSetChanged()
        }
    }
}
