/*
 * Shows one project resource's details on top of CommonDetailsActivity. bindEventWithLayout sets
 * up the input bar and the risk-warning title button, then starts the first load. Every successful
 * load goes through createProjectDataModel, which stores the bean and rebuilds dataSets as typed
 * MultiItems for the shared adapter. A pull refresh reloads the same data without the status
 * layout and also posts a TitledItem event. Share and copy actions read the stored bean, so they
 * do nothing until a load has succeeded. Reply dialogs open only after
 * AppPermissionConfig.checkPermission calls back.
 */
package com.valvalio.uis.user.activity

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
import com.valvalio.api.ActivityApi
import com.valvalio.api.ResourceRequest
import com.valvalio.base.BaseActivity
import com.valvalio.beans.MsgBean
import com.valvalio.beans.MsgReplyDataBean
import com.valvalio.beans.MultiItem
import com.valvalio.beans.ResourceDetailsBean
import com.valvalio.beans.ShareBean
import com.valvalio.dialog.RiskWarningDialogFragment
import com.valvalio.event.TitledItem
import com.valvalio.http.EmbaSubscriber
import com.valvalio.uis.commons.ReplyMoreActivity
import com.valvalio.uis.commons.ReportMessageActivity
import com.valvalio.uis.help.listeners.ReportListener
import com.valvalio.uis.reply.CommonDetailsActivity
import com.valvalio.uis.reply.ReplyInputDialogFragment
import com.valvalio.uis.user.adapter.ProjectDetailsAdapter
import com.valvalio.uis.user.listeners.OnReportListener
import com.valvalio.uis.user.listeners.OnShareEventListener
import com.valvalio.utils.AppPermissionConfig
import com.valvalio.utils.CollectionUtils
import com.valvalio.utils.Callback
import com.valvalio.utils.ShareHelper
import com.valvalio.weight.StatusLayout
import com.valvalio.weight.TitleLayout
import com.valvalio.weight.ToastUtils
import com.umeng.analytics.MobclickAgent
import com.umeng.socialize.bean.SHARE_MEDIA
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import org.greenrobot.eventbus.EventBus
import rx.Observable

/**
 * 项目资源 详情
 */
class ProjectDetailsActivity : CommonDetailsActivity(), ReportListener, OnReportListener, OnShareEventListener {

    /**
     * Holds the latest loaded bean and stays null until the first successful load. doOnUMShare and
     * onShareEvent check it before reading share data.
     */
    private var mResourceDetailsBean: ResourceDetailsBean? = null

    override fun setActivityTitle(): String {
        return "项目资源详情"
    }

    /**
     * The getter builds a new ProjectDetailsAdapter on every read. It passes this activity four
     * times as its listeners, along with the current list and mDetailsId.
     */
    override val commonDetailsAdapter: MultiItemTypeAdapter<MultiItem>
        get() = ProjectDetailsAdapter(this, dataSets, this, this, this, this, mDetailsId)

    override val upvoteCancelRequestUrl: String
        get() = "setResourcesMsgUpvoteCancel"

    override val upvoteRequestUrl: String
        get() = "setResourcesMsgUpvote"

    override fun routerToReplyLists() {
        ReplyMoreActivity.start(this, mDetailsId, "resource")
    }

    /**
     * Opens a reply dialog in mode 1 aimed at one message and user. The dialog starts with the
     * current text of etInputLayout, and the activity listens for its result. Nothing opens unless
     * the "resources_msgs_reply" permission check completes.
     */
    override fun onReportSubmitted(msgsId: String?, userId: String?, userName: String?) {
        AppPermissionConfig.checkPermission(this, "resources_msgs_reply", object : Callback {
            override fun onCompleted() {
                mReplyInputDialogFragment = ReplyInputDialogFragment.newInstance(1,
                        msgsId, userId, userName, findViewById<TextView>(R.id.etInputLayout).text.toString())
                mReplyInputDialogFragment.showDialog(supportFragmentManager)
                mReplyInputDialogFragment.setListener(this@ProjectDetailsActivity)
            }
        })
    }

    /**
     * Opens a mode 2 dialog for a top-level comment with no target message. It uses the input
     * bar's current text as its hint and is gated by the "resources_msgs" permission key.
     */
    override fun setInputLayoutEvent() {
        ToastUtil.showToast("ProjectDetail_comment")

        AppPermissionConfig.checkPermission(this, "resources_msgs", object : Callback {
            override fun onCompleted() {
                val inputDialog = ReplyInputDialogFragment.newInstanceWithHint(2, findViewById<TextView>(R.id.etInputLayout).text.toString())
                inputDialog.showDialog(supportFragmentManager)
                inputDialog.setListener(this@ProjectDetailsActivity)
            }
        })
    }

    override fun bindEventWithLayout() {
        // This placeholder is set before anything else, so both reply dialogs read "我想联系" as their
        // starting text until the bar changes.
        findViewById<TextView>(R.id.etInputLayout).text = "我想联系"
        super.bindEventWithLayout()
        val titleLayout = findViewById<TitleLayout>(R.id.tvTitleLayout)
        titleLayout.setRightText("风险提示", Color.parseColor("#F14400"), 14, object : View.OnClickListener {
            override fun onClick(v: View) {
                ToastUtil.showToast("ProjectDetail_risk")
                RiskWarningDialogFragment.newInstance().show(supportFragmentManager, "risk")
            }
        })

        // The first load runs once here. The retry listener below runs the same method again,
        // loading spinner included.
        getResourceDetailsForFirstLoad()

        findViewById<StatusLayout>(R.id.stateLayout).setOnRequestRetryListener(object : StatusLayout.OnRequestRetryListener {
            override fun onRetry() {
                getResourceDetailsForFirstLoad()
            }
        })

    }

    override fun onReport() {
        ReportMessageActivity.start(this, mDetailsId)
    }

    /**
     * Following and unfollowing both pass the same "ProjectDetail_collect" string to ToastUtil
     * before building their request.
     */
    override fun getConcernObservable(detailsId: String?): Observable<*> {
        ToastUtil.showToast("ProjectDetail_collect")
        return ActivityApi.buildConcernResource(detailsId)
    }

    override fun getConcernCancelObservable(detailsId: String?): Observable<*> {
        ToastUtil.showToast("ProjectDetail_collect")
        return ActivityApi.buildCancelResourceConcern(detailsId)
    }

    /**
     * Does nothing if no bean has loaded or the bean has no h5ShareUrl. The icon is the first
     * image's URL, or the fixed default when there are no images or the first URL is empty. The
     * share uses mode 2 through ShareHelper.shareWebLink.
     */
    override fun doOnUMShare() {
        ToastUtil.showToast("ProjectDetail_share")
        if (mResourceDetailsBean != null) {
            val model = mResourceDetailsBean
            if (!TextUtils.isEmpty(model!!.h5ShareUrl)) {
                var iconUrl: String? = null
                if (!CollectionUtils.isEmpty(model.imgUrl)) {
                    iconUrl = model.imgUrl[0].imgurl
                }
                if (TextUtils.isEmpty(iconUrl)) {
                    iconUrl = "http://api.example/static/share_icon.png"
                }
                val shareUrl = model.h5ShareUrl
                ShareHelper.shareWebLink(this, shareUrl, model.title, model.detail, iconUrl!!, 2)
            }
        }
    }

    private fun getResourceDetailsForFirstLoad() {
        // A retry through the status layout re-runs this whole load; requestFinish (a failed
        // request) shows the error layout.
        showStateLayoutLoading()
        ActivityApi.loadResourceDetail(mDetailsId, object : EmbaSubscriber<ResourceDetailsBean>() {
            override fun onNext(o: ResourceDetailsBean?) {
                onBeanLoaded(o)
            }

            override fun requestFinish() {
                showRequestErrorLayout()
            }

            // A null bean is handled like a failed request and shows the error layout. Only a
            // non-null bean hides the status layout and reaches createProjectDataModel, which
            // needs a non-null bean.
            fun onBeanLoaded(bean: ResourceDetailsBean?) {
                if (bean == null) {
                    showRequestErrorLayout()
                    return
                }
                // The state layout is hidden and the list is rebuilt.
                hideStateLayout()
                createProjectDataModel(bean)

            }
        })
    }


    /**
     * Expects a non-null bean: the !! on the next-but-one line throws otherwise, and both callers
     * filter null first. The list is cleared and rebuilt from scratch in fixed order. The order is
     * detail items (types 1 and 2), the share row (3), replies or the empty-reply marker (103),
     * the optional "more" item (105), then recommendations (4).
     */
    private fun createProjectDataModel(resourceDetailsBean: ResourceDetailsBean?) {
        this.mResourceDetailsBean = resourceDetailsBean
        mIsConcern = resourceDetailsBean!!.isConcern
        dataSets.clear()
        notifyUpdateConcern()

        /**
         * 内容详情
         */
        dataSets.add(MultiItem(1, resourceDetailsBean))

        dataSets.add(MultiItem(2, resourceDetailsBean))

        /**
         * 分享界面
         */
        val shareList = ArrayList<ShareBean>()
        shareList.add(ShareBean(getString(R.string.wechat_friend),
                R.drawable.icon_wechat_friends, "内容详情_微信好友分享", SHARE_MEDIA.WEIXIN))
        shareList.add(ShareBean(getString(R.string.wechat_moment),
                R.drawable.icon_wechat_circle, "内容详情_微信朋友圈分享", SHARE_MEDIA.WEIXIN_CIRCLE))
        // WEIXIN_FAVORITE marks the copy-link entry. onShareEvent copies the URL to the clipboard
        // for it instead of sharing.
        shareList.add(ShareBean(getString(R.string.copy_link),
                R.drawable.icon_copy_url, "内容详情_复制链接", SHARE_MEDIA.WEIXIN_FAVORITE))
        dataSets.add(MultiItem(3, shareList))

        /**
         * 最近回复
         */
        if (!CollectionUtils.isEmpty(resourceDetailsBean.msgs)) {
            appendReplyMsg(resourceDetailsBean.msgs, getString(R.string.recent_reply_count))

            // Uses the server's msgsNum, not the size of the msgs list. For example, msgsNum 5
            // adds the "more" item, while msgsNum 3 does not.
            if (resourceDetailsBean.msgsNum > 3) {
                /**
                 * 查看更多
                 */
                dataSets.add(MultiItem(105, 4))
            }
        } else {
            /**
             * 暂无回复
             */
            dataSets.add(MultiItem(103, null))
        }

        /**
         * 推荐阅读
         */
        val list = resourceDetailsBean.recommend
        if (!CollectionUtils.isEmpty(list)) {
            val size = list.size
            var resourceItemBean: ResourceDetailsBean.RecommendBean
            // Marks list edges for the adapter. With three recommendations, index 0 gets isFirst
            // and index 2 gets isLast. A single recommendation gets both flags.
            for (i in 0 until size) {
                resourceItemBean = list[i]
                if (i == 0) {
                    resourceItemBean.isFirst = true
                }
                if (i == list.size - 1) {
                    resourceItemBean.isLast = true
                }
                dataSets.add(MultiItem(4, resourceItemBean))
            }
        }

        // The adapter is notified once, after the whole list has been rebuilt.
        mCommonDetailsAdapter.notifyDataSetChanged()
    }

    override fun setDetailsMsgObservable(replyMessage: String?): Observable<MsgBean> {
        return ActivityApi.buildResourceMessage(mDetailsId, replyMessage)
    }

    /**
     * Refresh path. It never shows the status layout, and hideLoading2 runs on both request end
     * and delivery. A null bean leaves the current list untouched. Otherwise a TitledItem carrying
     * msgsCount is posted on the default EventBus before the list is rebuilt.
     */
    override fun getDetailsInformationForRefresh() {
        ActivityApi.loadResourceDetail(mDetailsId, object : EmbaSubscriber<ResourceDetailsBean>() {
            override fun onNext(o: ResourceDetailsBean?) {
                onBeanLoaded(o)
            }

            override fun requestFinish() {
                hideLoading2()
            }

            fun onBeanLoaded(bean: ResourceDetailsBean?) {
                hideLoading2()
                if (bean == null) {
                    return
                }
                val event = TitledItem(mDetailsId, "project")
                event.source = bean.msgsCount
                EventBus.getDefault().post(event)
                createProjectDataModel(bean)
            }
        })
    }

    override fun setDetailsReplyMsgObservable(msgId: String,
                                              userId: String,
                                              replyMessage: String): Observable<MsgReplyDataBean> {
        return ResourceRequest.buildSetResourcesMsgReply(msgId, userId, replyMessage)
    }

    override fun sendReply(replyMessage: String?, id: String?) {

    }

    override fun sendReplyAtPosition(msgId: String?, userId: String?, replyMessage: String?, position: Int) {
    }

    /**
     * The page name matches the onPageEnd call in onPause, so the page's analytics start and end
     * pair up.
     */
    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart("项目资源详情页面")
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("项目资源详情页面")
        MobclickAgent.onPause(this)
    }

    /**
     * Called from the share row, with the same guard and icon fallback as doOnUMShare. The
     * copy-link entry puts the share URL on the clipboard and shows a confirmation. Any other
     * entry shares to its own platform in mode 2.
     */
    override fun onShareEvent(bean: ShareBean) {
        if (mResourceDetailsBean != null) {
            val model = mResourceDetailsBean
            if (!TextUtils.isEmpty(model!!.h5ShareUrl)) {
                var iconUrl: String? = null
                if (!CollectionUtils.isEmpty(model.imgUrl)) {
                    iconUrl = model.imgUrl[0].imgurl
                }
                if (TextUtils.isEmpty(iconUrl)) {
                    iconUrl = "http://api.example/static/share_icon.png"
                }
                val shareUrl = model.h5ShareUrl
                val clipboardManager = this.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                if (SHARE_MEDIA.WEIXIN_FAVORITE == bean.shareMedia) {
                    clipboardManager.text = shareUrl
                    ToastUtils.show("链接已复制，快去分享吧")
                    ToastUtil.showToast("ProjectDetail_copy")
                } else {
                    ShareHelper.shareToPlatform(this, bean.shareMedia, shareUrl, model.title, model.detail, iconUrl!!, 2)
                }
            }
        }
    }

    companion object {

        /**
         * dist is the activity class to launch. The bundle carries the details id under "id" and
         * the fixed type "project" under "recommend_type".
         */
        fun start(context: Context, dist: Class<out Activity>, detailsId: String) {
            val bundle = Bundle()
            bundle.putString("id", detailsId)
            bundle.putString("recommend_type", "project")
            BaseActivity.startActivity2(context, dist, bundle)
        }
    }
}
