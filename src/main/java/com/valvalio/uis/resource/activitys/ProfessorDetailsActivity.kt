/*
 * Shows an expert's detail page as a multi-type list on top of CommonDetailsActivity, and handles
 * following, sharing, messages and replies for it. getExpertDetail fetches the expert and hands
 * the result to createProfessorDetailsDataModel, which rebuilds the shared dataSets list and
 * refreshes mCommonDetailsAdapter. getDetailsInformationForRefresh reruns the same fetch after a
 * message is sent. detailsBean holds the last loaded expert, and the share handlers read it, so
 * they do nothing until a load has succeeded. The message, reply, upvote and concern hooks give
 * the base class expert-specific requests and endpoint names.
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
import com.valvalio.api.FollowService
import com.valvalio.api.MessageApi
import com.valvalio.api.ResourceRequest
import com.valvalio.base.BaseActivity
import com.valvalio.beans.ExtensionBean
import com.valvalio.beans.FollowBean
import com.valvalio.beans.MsgBean
import com.valvalio.beans.MsgReplyDataBean
import com.valvalio.beans.MultiItem
import com.valvalio.beans.ProfessorDetailsBean
import com.valvalio.beans.ShareBean
import com.valvalio.event.TitledItem
import com.valvalio.http.EmbaSubscriber
import com.valvalio.uis.commons.ReplyMoreActivity
import com.valvalio.uis.commons.ReportMessageActivity
import com.valvalio.uis.help.listeners.ReplySendListener
import com.valvalio.uis.help.listeners.ReportListener
import com.valvalio.uis.home.extension.ExtensionCallback
import com.valvalio.uis.resource.adapters.ResourceMultiItemAdapter
import com.valvalio.uis.reply.CommonDetailsActivity
import com.valvalio.uis.reply.ReplyInputDialogFragment
import com.valvalio.uis.user.listeners.OnReportListener
import com.valvalio.uis.user.listeners.OnShareEventListener
import com.valvalio.utils.AppPermissionConfig
import com.valvalio.utils.Callback
import com.valvalio.utils.CollectionUtils
import com.valvalio.utils.ShareHelper
import com.valvalio.weight.StatusLayout
import com.valvalio.weight.ToastUtils
import com.umeng.socialize.bean.SHARE_MEDIA
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import org.greenrobot.eventbus.EventBus
import rx.Observable

/**
 * 专家详情页面
 */
class ProfessorDetailsActivity : CommonDetailsActivity(), ReportListener, ReplySendListener, ExtensionCallback,
    OnReportListener, OnShareEventListener {

    /**
     * 专家的详情bean
     */
    private var detailsBean: ProfessorDetailsBean? = null

    override fun setActivityTitle(): String {
        return "专家智库详情"
    }

    override fun routerToReplyLists() {
        ReplyMoreActivity.start(this, mDetailsId, "expert")
    }

    override fun sendReplyAtPosition(msgId: String?, userId: String?, replyMessage: String?, position: Int) {
        TODO("not implemented")
    }

    /**
     * Each read builds a new ResourceMultiItemAdapter, with this activity passed as all five
     * listener arguments, over the shared dataSets and the current detail id.
     */
    override val commonDetailsAdapter: MultiItemTypeAdapter<MultiItem>
        get() = ResourceMultiItemAdapter(this, dataSets, this, this, this, this, this, mDetailsId)

    /**
     * Endpoint name the base class uses to cancel an upvote on an expert message; upvoteRequestUrl
     * below is its counterpart.
     */
    override val upvoteCancelRequestUrl: String
        get() = "setExpertMsgUpvoteCancel"

    override val upvoteRequestUrl: String
        get() = "setExpertMsgUpvote"

    override fun bindEventWithLayout() {
        // This label is read back later as the hint text of both reply input dialogs.
        findViewById<TextView>(R.id.etInputLayout).text = "我给专家留言"
        super.bindEventWithLayout()
        // The first load runs right after the base layout binding, and the retry listener below
        // repeats the same request.
        getExpertDetail()
        //设置重新加载的事件
        findViewById<StatusLayout>(R.id.stateLayout).setOnRequestRetryListener(object : StatusLayout.OnRequestRetryListener {
            override fun onRetry() {
                getExpertDetail()
            }
        })
    }

    /**
     * 请求数据
     */
    private fun getExpertDetail() {
        // The loading layout is shown first; a failed request (requestFinish) shows the retry
        // layout.
        showStateLayoutLoading()
        ResourceRequest.getExpertDetail(mDetailsId, object : EmbaSubscriber<ProfessorDetailsBean>() {
            override fun onNext(data: ProfessorDetailsBean?) {
                showDetails(data)
            }

            override fun requestFinish() {
                showRequestErrorLayout()
            }


            fun showDetails(bean: ProfessorDetailsBean?) {
                // A null detail shows the error layout and leaves the list and detailsBean
                // unchanged.
                if (bean == null) {
                    showRequestErrorLayout()
                    return
                }

                detailsBean = bean
                // The state layout is hidden before the list is rebuilt.
                hideStateLayout()
                // Only a non-null bean reaches this point and is stored, so detailsBean always
                // holds the last expert that loaded successfully.
                createProfessorDetailsDataModel(bean)
            }
        })
    }

    /**
     * 创建资源详情界面的数据
     * @param bean 数据实体类
     */
    private fun createProfessorDetailsDataModel(bean: ProfessorDetailsBean) {
        // 清空已有数据
        dataSets.clear()

        // 专家收藏状态
        mIsConcern = bean.isConcern
        // The concern flag is copied into the base field before the concern UI is updated.
        notifyUpdateConcern()

        //    头部分
        dataSets.add(MultiItem(1, bean))
        //    分享渠道
        val shares = ArrayList<ShareBean>()
        shares.add(ShareBean("微信好友", R.drawable.icon_wechat_friends, "内容详情_微信好友分享", SHARE_MEDIA.WEIXIN))
        shares.add(ShareBean("微信朋友圈", R.drawable.icon_wechat_circle, "内容详情_微信朋友圈分享", SHARE_MEDIA.WEIXIN_CIRCLE))
        // The copy-link entry reuses SHARE_MEDIA.WEIXIN_FAVORITE as its marker, and onShareEvent
        // checks that value to copy the link instead of sharing.
        shares.add(ShareBean("复制链接", R.drawable.icon_copy_url, "内容详情_复制链接", SHARE_MEDIA.WEIXIN_FAVORITE))
        dataSets.add(MultiItem(3, shares))

        //    留言部分
        if (!CollectionUtils.isEmpty(bean.msgs)) {
            appendReplyMsg(bean.msgs, getString(R.string.recent_leaveWord))
            // 留言多于3条时追加一项
            if (bean.msgsNum > 3) {
                // For example, three messages shown with msgsNum 5 add one extra row carrying the
                // value 5, while msgsNum 3 adds nothing.
                dataSets.add(MultiItem(105, 5))
            }
        } else {
            // An empty or null message list adds a single placeholder row with no data.
            dataSets.add(MultiItem(103, null))
        }

        // 扩展列表，第一项做标记
        val extension = bean.extension
        if (extension != null && extension.size > 0) {
            for (i in 0..extension.size-1) {
                val relatedBean = extension.get(i)
                // With three extension beans, only the first gets isFirst set to true. The flag is
                // written on the bean itself, and all three are added as type 2 rows.
                if (i == 0) {
                    relatedBean.isFirst = true
                }
                dataSets.add(MultiItem(2, relatedBean))
            }
        }

        mCommonDetailsAdapter.notifyDataSetChanged()
    }

    override fun getConcernObservable(detailsId: String?): Observable<*> {
        // Called each time the base class builds a concern request; concern and cancel both pass
        // the same key.
        ToastUtil.showToast("ExpertDeatilPage_collect")
        return ResourceRequest.buildSetExpertConcern(detailsId)
    }

    override fun getConcernCancelObservable(detailsId: String?): Observable<*> {
        ToastUtil.showToast("ExpertDeatilPage_collect")
        return ResourceRequest.buildSetExpertConcernCancel(detailsId)
    }

    override fun onReport() {
        ReportMessageActivity.start(this, mDetailsId)
    }

    override fun doOnUMShare() {
        ToastUtil.showToast("ExpertDeatilPage_share")
        // Sharing needs a loaded expert with a non-empty h5ShareUrl; otherwise the call does
        // nothing. This path uses the head image, not the content images.
        detailsBean?.let {
            if (!TextUtils.isEmpty(it.h5ShareUrl)) {
                ShareHelper.shareWebLink(this, it.h5ShareUrl, it.expertName, it.content, it.headImgUrl, 3)
            }
        }
    }

    override fun onShareEvent(shareBean: ShareBean) {
        detailsBean?.let {
            if (!TextUtils.isEmpty(it.h5ShareUrl)) {
                // Only the first content image is used. An empty list, or an empty first URL,
                // falls back to the fixed share icon below.
                val imgUrl = if (CollectionUtils.isEmpty(it.imgUrl)) {
                    ""
                } else {
                    it.imgUrl.get(0).imgurl
                }
                val shareImgUrl = if (TextUtils.isEmpty(imgUrl)) "http://api.shareicons.example/static/share_icon.png" else imgUrl
                val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                if (shareBean.shareMedia == SHARE_MEDIA.WEIXIN_FAVORITE) {
                    cm.text = it.h5ShareUrl
                    ToastUtils.show("链接已复制，快去分享吧")
                } else {
                    ShareHelper.shareToPlatform(this, shareBean.shareMedia, it.h5ShareUrl, it.expertName, it.content, shareImgUrl, 3)
                }
            }
        }
    }

    /*--------------------------------------留言相关（我给专家留言）-----------------------------------*/
    override fun setInputLayoutEvent() {
        ToastUtil.showToast("ExpertDeatilPage_comment")
        AppPermissionConfig.checkPermission(this, "expert_msgs", object : Callback {
            override fun onCompleted() {
                // Mode 2 opens the dialog for a new message to the expert, with the bound label as
                // hint; the dialog reports back through this activity's ReplySendListener.
                val fragment = ReplyInputDialogFragment.newInstanceWithHint(2, findViewById<TextView>(R.id.etInputLayout).text.toString())
                fragment.showDialog(supportFragmentManager)
                fragment.setListener(this@ProfessorDetailsActivity)
            }
        })
    }


    /**
     * The base class sends a new message through this observable, and the refresh method below
     * reloads the page afterwards.
     */
    override fun setDetailsMsgObservable(replyMessage: String?): Observable<MsgBean> {
        return MessageApi.buildExpertMessageRequest(mDetailsId, replyMessage)
    }

    override fun getDetailsInformationForRefresh() {
        // Unlike getExpertDetail, this refresh leaves the state layout alone and only hides the
        // secondary loading indicator.
        ResourceRequest.getExpertDetail(mDetailsId, object : EmbaSubscriber<ProfessorDetailsBean>() {
            override fun onNext(data: ProfessorDetailsBean?) {
                onDetailsLoaded(data)
            }

            override fun requestFinish() {
                // Also hidden in onDetailsLoaded, so the indicator is cleared whether or not data
                // arrives.
                hideLoading2()
            }

            fun onDetailsLoaded(detailsBean: ProfessorDetailsBean?) {
                hideLoading2()
                // A null result leaves the current list as it is and posts no event.
                if (detailsBean == null) {
                    return
                }

                // Posts the new message count for this detail id, tagged "professor", before the
                // list is rebuilt.
                EventBus.getDefault().post(TitledItem(mDetailsId, "professor").apply { setSource(detailsBean.msgsCount) })
                createProfessorDetailsDataModel(detailsBean)
            }
        })
    }

    override fun setDetailsReplyMsgObservable(msgId: String, userId: String, replyMessage: String): Observable<MsgReplyDataBean> {
        return MessageApi.buildExpertMessageReplyRequest(msgId, userId, replyMessage)
    }

    override fun sendReply(userId: String?, replyMessage: String?) {
    }

    override fun onReportSubmitted(msgId: String?, userId: String?, replyMessage: String?) {
        AppPermissionConfig.checkPermission(this, "expert_msgs_reply", object : Callback {
            override fun onCompleted() {
                //回复的留言
                mReplyInputDialogFragment = ReplyInputDialogFragment.newInstance(
                    1, msgId, userId, replyMessage,
                    findViewById<TextView>(R.id.etInputLayout).text.toString()
                )
                mReplyInputDialogFragment.showDialog(supportFragmentManager)
                mReplyInputDialogFragment.setListener(this@ProfessorDetailsActivity)
            }
        })
    }

    override fun onExtensionSelected(extensionBean: ExtensionBean?) {
        extensionBean?.let {

            // 先判断，是不是关注过，如果关注过，就是取消关注，如果没有关注过，就是关注
            if (extensionBean.isFollowUser || extensionBean.isEachFollow) {
                // 取消关注
                setFollowUserCancel(extensionBean)
            } else {
                // 没有关注
                setFollowUser(extensionBean)
            }
        }
    }

    /**
     * 关注
     * @param extensionBean
     */
    private fun setFollowUser(extensionBean: ExtensionBean) {
        showLoading2()
        // The follow request passes userId as it is, while the unfollow request below converts it
        // with toString().
        FollowService.follow(extensionBean.userId, object : EmbaSubscriber<FollowBean>() {
            override fun onNext(data: FollowBean) {
                onFollowResult(data)
            }

            override fun requestFinish() {
                hideLoading2()
            }

            fun onFollowResult(responseInfo: FollowBean) {
                hideLoading2()
                ToastUtils.show("关注成功")
                // Only mutualFlag is copied from the response. The whole adapter is then refreshed
                // so the row reflects the new relation.
                extensionBean.mutualFlag = responseInfo.mutualFlag
                mCommonDetailsAdapter.notifyDataSetChanged()
            }
        })
    }

    /**
     * 取消关注
     */
    private fun setFollowUserCancel(extensionBean: ExtensionBean) {
        showLoading2()
        FollowService.unfollow(extensionBean.userId.toString(), object : EmbaSubscriber<FollowBean>() {
            override fun onNext(data: FollowBean) {
                onFollowResult(data)
            }

            override fun requestFinish() {
                hideLoading2()
            }

            fun onFollowResult(responseInfo: FollowBean) {
                hideLoading2()
                ToastUtils.show("已取消关注")
                extensionBean.mutualFlag = responseInfo.mutualFlag
                mCommonDetailsAdapter.notifyDataSetChanged()
            }

        })
    }

    companion object {
        /**
         * The caller picks the activity class to open. The extras carry the detail id under "id"
         * and mark the type as "professor".
         */
        fun start(context: Context, dist: Class<out Activity>, detailsId: String) {
            val extras = Bundle()
            extras.putString("id", detailsId)
            extras.putString("recommend_type", "professor")
            BaseActivity.startActivity2(context, dist, extras)
        }
    }
}
