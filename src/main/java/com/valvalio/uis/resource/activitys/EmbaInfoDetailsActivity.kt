/*
 * Shows a news detail screen built on CommonDetailsActivity. It loads one EmbaInfoDetailsBean for
 * mDetailsId through NewsApi, keeps that bean, and rebuilds the inherited dataSets list of
 * MultiItem rows that EmbaInfoDetailsAdapter draws. The kept bean also feeds sharing, so
 * doOnUMShare and onShareEvent do nothing until a load has succeeded. Reply and report callbacks
 * open dialogs or other screens behind AppPermissionConfig checks. The base class gets the request
 * names and observables it needs for posting messages, replies, upvotes and favourites.
 */
package com.valvalio.uis.resource.activitys

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView
import com.valvalio.R
import com.valvalio.analytics.ToastUtil
import com.valvalio.api.NewsApi
import com.valvalio.api.ResourceRequest
import com.valvalio.base.BaseActivity
import com.valvalio.beans.EmbaInfoDetailsBean
import com.valvalio.beans.MsgBean
import com.valvalio.beans.MsgReplyDataBean
import com.valvalio.beans.MultiItem
import com.valvalio.beans.ShareBean
import com.valvalio.http.EmbaSubscriber
import com.valvalio.uis.commons.ReplyMoreActivity
import com.valvalio.uis.commons.ReportMessageActivity
import com.valvalio.uis.help.listeners.ReplySendListener
import com.valvalio.uis.help.listeners.ReportListener
import com.valvalio.uis.reply.CommonDetailsActivity
import com.valvalio.uis.reply.ReplyInputDialogFragment
import com.valvalio.uis.resource.adapters.EmbaInfoDetailsAdapter
import com.valvalio.uis.user.listeners.OnReportListener
import com.valvalio.uis.user.listeners.OnShareEventListener
import com.valvalio.utils.AppPermissionConfig
import com.valvalio.utils.CollectionUtils
import com.valvalio.utils.ShareHelper
import com.valvalio.weight.StatusLayout
import com.valvalio.weight.ToastUtils
import com.umeng.analytics.MobclickAgent
import com.umeng.socialize.bean.SHARE_MEDIA
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import rx.Observable

/**
 * 资讯详情界面
 */
class EmbaInfoDetailsActivity : CommonDetailsActivity(), ReplySendListener, ReportListener, OnReportListener, OnShareEventListener {
    /**
     * Set only in showDetails, so it stays null until the first successful load, and both share
     * handlers return early while it is null.
     */
    private var embaInfoDetailsBean: EmbaInfoDetailsBean? = null


    override fun routerToReplyLists() {
        // Passes the news id with the type string "news", not a message id.
        ReplyMoreActivity.start(this, mDetailsId, "news")
    }

    override fun sendReply(msgId: String?, replyMessage: String?) {
        TODO("not implemented")
    }

    override fun sendReplyAtPosition(msgId: String?, userId: String?, replyMessage: String?, position: Int) {
        TODO("not implemented")
    }

    override fun onReportSubmitted(msgId: String?, userId: String?, replyMessage: String?) {
        // The dialog is built only inside the callback of the "news_msgs_reply" check, so nothing
        // opens if the check never runs that block.
        AppPermissionConfig.checkPermission(this, "news_msgs_reply") {
            // Mode 1 targets the given msgId and userId, and it also passes the current text of
            // etInputLayout along.
            mReplyInputDialogFragment = ReplyInputDialogFragment.newInstance(
                    1,
                    msgId,
                    userId,
                    replyMessage,
                    findViewById<TextView>(R.id.etInputLayout).text.toString()
            )
            mReplyInputDialogFragment.showDialog(supportFragmentManager)
            // The activity itself receives the dialog's send callbacks as its ReplySendListener.
            mReplyInputDialogFragment.setListener(this)
        }
    }

    override fun setInputLayoutEvent() {
        ToastUtil.showToast("ENewsDetail_comment")
        AppPermissionConfig.checkPermission(this, "news_msgs") {
            val hintStr = findViewById<TextView>(R.id.etInputLayout).text.toString()

            // Mode 2 gets only the hint text and is kept in a local variable, unlike the mode 1
            // dialog, which is stored in mReplyInputDialogFragment.
            val replyInputDialogFragment = ReplyInputDialogFragment.newInstanceWithHint(
                    2,
                    hintStr)
            replyInputDialogFragment.showDialog(supportFragmentManager)
            replyInputDialogFragment.setListener(this)
        }

    }

    override fun onReport() {
        // Reports against the news id itself, not a single message.
        ReportMessageActivity.start(this, mDetailsId)
    }

    override fun initViews() {
        super.initViews()
        // The first load runs after super.initViews(), and the retry listener below reruns the
        // same load from the status layout.
        cancelConcern()
        // 点击重新刷新一次
        findViewById<StatusLayout>(R.id.stateLayout).setOnRequestRetryListener(StatusLayout.OnRequestRetryListener {
            cancelConcern()
        })
    }

    private fun cancelConcern() {
        // The loading layout is shown before the request; if no bean arrives the error layout is
        // shown and the retry listener can call this again.
        showStateLayoutLoading()
        NewsApi.getNewsDetail(mDetailsId, object : EmbaSubscriber<EmbaInfoDetailsBean>() {
            override fun onNext(embaInfoDetailsBean: EmbaInfoDetailsBean?) {
                onBeanLoaded(embaInfoDetailsBean)
            }

            override fun requestFinish() {
                showRequestErrorLayout()
            }

            // A null bean only shows the error layout and leaves the list as it was.
            fun onBeanLoaded(bean: EmbaInfoDetailsBean?) {
                if (bean == null) {
                    showRequestErrorLayout()
                    return
                }
                hideStateLayout()
                showDetails(bean)
            }
        })
    }

    /**
     * 通过bean 展示数据详情
     */
    private fun showDetails(bean: EmbaInfoDetailsBean) {
        // Stored before the rows are built, so the share handlers always read the bean that is on
        // screen.
        embaInfoDetailsBean = bean
        // The favourite flag is taken from the bean before notifyUpdateConcern() runs, so that
        // call sees this bean's state.
        mIsConcern = bean.isConcern
        // Cleared first so that a refresh replaces the rows instead of appending a second copy.
        dataSets.clear()
        notifyUpdateConcern()
        // Types 1 and 2 both wrap the whole bean, and type 3 wraps the list of share targets built
        // below.
        dataSets.add(MultiItem(1, bean))
        dataSets.add(MultiItem(2, bean))

        val shareBeans = ArrayList<ShareBean>()
        shareBeans.add(
                ShareBean(
                        "微信好友",
                        R.drawable.icon_wechat_friends,
                        "内容详情_微信好友分享",
                        SHARE_MEDIA.WEIXIN)
        )
        shareBeans.add(
                ShareBean(
                        "微信朋友圈",
                        R.drawable.icon_wechat_circle,
                        "内容详情_微信朋友圈分享",
                        SHARE_MEDIA.WEIXIN_CIRCLE)
        )
        // onShareEvent treats WEIXIN_FAVORITE as the copy-link entry and puts the URL on the
        // clipboard rather than sharing to a platform.
        shareBeans.add(ShareBean("复制链接", R.drawable.icon_copy_url, "内容详情_复制链接", SHARE_MEDIA.WEIXIN_FAVORITE))
        dataSets.add(MultiItem(3, shareBeans))

        if (!CollectionUtils.isEmpty(bean.msgs)) {
            val msgBeans = bean.msgs
            val discussTitle = getString(R.string.recent_discuss_count)
            // Messages are added through the inherited appendReplyMsg, under the
            // recent_discuss_count title.
            appendReplyMsg(msgBeans, discussTitle)
            // The type 105 row depends on the server count, not on the list size. For example,
            // msgsNum 5 adds it and msgsNum 3 does not.
            if (bean.msgsNum > 3) {
                dataSets.add(MultiItem(105, 1))
            }
        } else {
            // With a null or empty msgs list, a single type 103 row stands in for the messages.
            dataSets.add(MultiItem(103, null))
        }
        val recommendBeans = bean.recommend
        if (!CollectionUtils.isEmpty(recommendBeans)) {
            // Marks the ends of the recommendation run. With 3 items, index 0 gets isFirst and
            // index 2 gets isLast. With 1 item, both flags go on the same bean.
            var i = 0
            val size = recommendBeans.size

            while (i < size) {
                val recommendBean = recommendBeans[i]
                if (i == 0) {
                    recommendBean.isFirst = true
                }
                if (i == recommendBeans.size - 1) {
                    recommendBean.isLast = true
                }
                dataSets.add(MultiItem(4, recommendBean))

                i++
            }
        }
        // A single full refresh, once the whole list has been rebuilt.
        mCommonDetailsAdapter.notifyDataSetChanged()
    }

    protected override fun setActivityTitle(): String = "资讯详情"

    protected override val upvoteRequestUrl: String
        get() = "setNewsMsgUpvote"

    protected override val upvoteCancelRequestUrl: String
        get() = "setNewsMsgUpvoteCancel"

    /**
     * Only builds the request. The base class decides when to subscribe to it.
     */
    protected override fun getConcernObservable(id: String?): Observable<*> {

        ToastUtil.showToast("ENewsDetail_collect")

        return NewsApi.setNewsConcern(id)
    }

    protected override fun getConcernCancelObservable(id: String?): Observable<*> {
        ToastUtil.showToast("ENewsDetail_collect")
        return NewsApi.setNewsConcernCancel(id)
    }

    override fun doOnUMShare() {
        ToastUtil.showToast("ENewsDetail_share")

        // Returns silently when nothing has loaded yet or the bean has no h5ShareUrl.
        val bean = embaInfoDetailsBean ?: return

        if (TextUtils.isEmpty(bean.h5ShareUrl)) {
            return
        }
        var imageUrl: String? = null
        // The image is the first imgUrl entry's imgurl. If there is none, or it is empty, the
        // fixed icon URL below is used.
        if (!CollectionUtils.isEmpty(bean.imgUrl)) {
            val imgUrl = bean.imgUrl[0]
            imageUrl = imgUrl.imgurl
        }
        if (TextUtils.isEmpty(imageUrl)) {
            imageUrl = "http://api.app-host.example/static/share_icon.png"
        }
        val shareMedia = 1
        // imageUrl!! cannot throw here, because TextUtils.isEmpty(null) is true and the fallback
        // has then already filled it.
        ShareHelper.shareWebLink(this, bean.h5ShareUrl,
                bean.title,
                bean.detail,
                imageUrl!!,
                shareMedia
        )
    }

    override val commonDetailsAdapter: MultiItemTypeAdapter<MultiItem>
        get() = EmbaInfoDetailsAdapter(this, dataSets, this, this, this, this, mDetailsId)

    override fun setDetailsMsgObservable(replyMessage: String?): Observable<MsgBean> = ResourceRequest.buildSetNewsMsg(mDetailsId, replyMessage)

    /**
     * Unlike cancelConcern, a failed or null result here only hides the loading view and keeps the
     * existing rows, with no error layout.
     */
    override fun getDetailsInformationForRefresh() {
        NewsApi.getNewsDetail(mDetailsId, object : EmbaSubscriber<EmbaInfoDetailsBean>() {
            override fun onNext(embaInfoDetailsBean: EmbaInfoDetailsBean?) {
                onBeanLoaded(embaInfoDetailsBean)
            }

            override fun requestFinish() {
                hideLoading2()
            }

            fun onBeanLoaded(bean: EmbaInfoDetailsBean?) {
                // Hidden before the null check, so the loading view goes away even when no bean
                // arrives.
                hideLoading2()
                bean?.let {
                    showDetails(it)
                }
            }
        })
    }

    protected override fun setDetailsReplyMsgObservable(msgId: String, userId: String, replyMessage: String): Observable<MsgReplyDataBean> {
        return ResourceRequest.buildSetNewsMsgReply(msgId, userId, replyMessage)
    }

    override fun onResume() {
        super.onResume()
        // Page tracking starts here and is ended with the same page name in onPause.
        MobclickAgent.onPageStart("资讯内容详情页面")
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("资讯内容详情页面")
        MobclickAgent.onPause(this)
    }

    override fun onShareEvent(shareBean: ShareBean) {
        // Uses the same guards and image fallback as doOnUMShare, so any change there likely
        // belongs here too.
        val bean = embaInfoDetailsBean ?: return

        if (TextUtils.isEmpty(bean.h5ShareUrl)) {
            return
        }
        var imageUrl: String? = null
        if (!CollectionUtils.isEmpty(bean.imgUrl)) {
            val imgUrl = bean.imgUrl[0]
            imageUrl = imgUrl.imgurl
        }
        if (TextUtils.isEmpty(imageUrl)) {
            imageUrl = "http://api.app-host.example/static/share_icon.png"
        }

        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Identity check on the enum constant. The copy-link entry returns right after the toast,
        // before any platform call.
        if (shareBean.shareMedia === SHARE_MEDIA.WEIXIN_FAVORITE) {
            clipboard.text = bean.h5ShareUrl
            ToastUtils.show("链接已复制，快去分享吧")
            return
        }

        val shareMedia = 1
        // Every other entry is sent to the platform carried in its ShareBean.
        ShareHelper.shareToPlatform(
                this,
                shareBean.shareMedia,
                bean.h5ShareUrl,
                bean.title,
                bean.detail,
                imageUrl!!,
                shareMedia
        )
    }

    companion object Launcher {

        /**
         * Puts detailsId into the bundle under "id", and the caller chooses the activity class to
         * launch through dist.
         */
        fun start(context: Context, dist: Class<out Activity>, detailsId: String) {
            val bundle = Bundle()
            bundle.putString("id", detailsId)
            BaseActivity.startActivity2(context, dist, bundle)
        }
    }
}
