/*
 * A base screen for detail pages that reads an id and a recommend type from its intent, binds the
 * title bar, the list and the share, collect and input buttons, and leaves content-specific
 * requests to subclasses through abstract members. Collecting toggles on the `mIsConcern` flag: on
 * success the flag flips, the icon is redrawn and a `TitledItem` carrying the new status is posted
 * on the default EventBus. Messages and their replies are flattened into the shared `dataSets`
 * list as multi-type items. Each successful comment, reply or upvote calls
 * `getDetailsInformationForRefresh`, so the subclass reloads the whole detail instead of patching
 * the list locally.
 */
package com.valvalio.uis.reply

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View

import com.jakewharton.rxbinding.view.RxView
import com.valvalio.R
import com.valvalio.api.ApiClient
import com.valvalio.base.BaseActivity
import com.valvalio.beans.MsgBean
import com.valvalio.beans.MsgReplyDataBean
import com.valvalio.beans.MultiItem
import com.valvalio.dialog.CollectTipDialogFragment
import com.valvalio.dialog.IntegralDialog
import com.valvalio.event.TitledItem
import com.valvalio.http.EmbaSubscriber
import com.valvalio.http.ResponseInfo
import com.valvalio.uis.help.listeners.ReplySendListener
import com.valvalio.utils.CollectionUtils
import com.valvalio.utils.SPUtils
import com.valvalio.weight.ToastUtils
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

import kotlinx.android.synthetic.main.common_details_activity.*

import org.greenrobot.eventbus.EventBus

import rx.Observable

import java.util.concurrent.TimeUnit

abstract class CommonDetailsActivity : BaseActivity(), ReplyInputDialogFragment.OnReplySubmitListener, ReplySendListener {

    companion object {

        /**
         * 跳转到不同的页面
         */
        fun router(context: Context, routerActivity: Class<out Activity>, bundle: Bundle?) {
            // A null bundle starts the activity with no extras.
            val intent = Intent(context, routerActivity)
            if (bundle != null)
                intent.putExtras(bundle)
            context.startActivity(intent)
        }

        fun start(context: Context, dist: Class<out Activity>, detailsId: String?, recommendType: String?) {
            // The keys "id" and "recommend_type" must match the ones read in `handleIntent`, or
            // the opened screen gets null for both values.
            val bundle = Bundle()
            bundle.putString("id", detailsId)
            bundle.putString("recommend_type", recommendType)
            BaseActivity.startActivity2(context, dist, bundle)
        }
    }

    protected var mDetailsId: String? = null
    protected lateinit var mCommonDetailsAdapter: MultiItemTypeAdapter<MultiItem>
    lateinit var mReplyInputDialogFragment: ReplyInputDialogFragment

    protected var mRecommendType: String? = null

    override fun handleIntent() {
        // A missing extra leaves these fields null; they are passed on as-is to the concern
        // requests and the posted events.
        mDetailsId = intent.getStringExtra("id")
        mRecommendType = intent.getStringExtra("recommend_type")
    }

    override fun getLayoutId(): Int {
        return R.layout.common_details_activity
    }

    override fun bindEventWithLayout() {
        tvTitleLayout.setTitle(setActivityTitle())
        tvTitleLayout.setLeftEvent(View.OnClickListener { onBackPressed() })

        recycleView.layoutManager = LinearLayoutManager(this)
        // The subclass's adapter getter is read once here and cached, so the lateinit field is
        // only usable after `bindEventWithLayout` has run.
        mCommonDetailsAdapter = commonDetailsAdapter
        recycleView.adapter = mCommonDetailsAdapter

        // throttleFirst lets the first tap through and drops further taps for 400 ms. For example,
        // taps at 0, 150 and 450 ms fire at 0 and 450 only. This keeps a double tap from sending
        // two requests.
        RxView.clicks(ivResourceShare)
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .subscribe { doOnUMShare() }

        RxView.clicks(ivResourceCollection)
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .subscribe { setResourceConcern() }

        RxView.clicks(etInputLayout)
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .subscribe { setInputLayoutEvent() }

        ivMeetLw.setOnClickListener { routerToReplyLists() }
    }

    protected abstract fun doOnUMShare()

    protected abstract fun setInputLayoutEvent()

    protected abstract fun routerToReplyLists()

    protected abstract val commonDetailsAdapter: MultiItemTypeAdapter<MultiItem>

    protected abstract fun setActivityTitle(): String

    private fun setResourceConcern() {
        // Only the exact value "1" counts as already collected; null or any other value makes the
        // tap add a concern.
        if ("1" == mIsConcern) {
            setCapitalConcernCancel()
        } else {
            setCapitalConcern()
        }
    }

    private fun setCapitalConcernCancel() {
        // The flag, icon and event change only inside onNext, so a request that never reaches
        // onNext leaves the screen state as it was.
        ApiClient.ConcernRequest.cancelConcern(getConcernCancelObservable(mDetailsId), object : EmbaSubscriber<Any>() {
            override fun onNext(`object`: Any) {
                handleResponse(`object` as ResponseInfo)
            }

            fun handleResponse(responseInfo: ResponseInfo) {
                mIsConcern = "0"
                notifyUpdateConcern()
                ToastUtils.show("已取消关注")
                // Other screens can match the posted event by id and recommend type and update
                // their own items to status "0".
                EventBus.getDefault().post(TitledItem(mDetailsId, mRecommendType).setStatus("0"))
            }

            override fun requestFinish() {

            }

        })
    }

    protected abstract fun getConcernCancelObservable(mDetailsId: String?): Observable<*>

    private fun setCapitalConcern() {
        ApiClient.ConcernRequest.addConcern(getConcernObservable(mDetailsId), object : EmbaSubscriber<Any>() {
            override fun onNext(`object`: Any) {
                handleResponse(`object` as ResponseInfo)
            }

            fun handleResponse(responseInfo: ResponseInfo) {
                mIsConcern = "1"
                notifyUpdateConcern()


                ToastUtils.show("关注成功")

                // The flag is saved before the dialog is shown, so the tip appears only once,
                // after the first successful collect.
                if (!SPUtils.getBoolean("collection_tip")) {
                    SPUtils.putBoolean("collection_tip", true)
                    CollectTipDialogFragment.newInstance().show(supportFragmentManager, "collection")
                }

                EventBus.getDefault().post(TitledItem(mDetailsId, mRecommendType).setStatus("1"))
            }

            override fun requestFinish() {

            }

        })
    }

    protected abstract fun getConcernObservable(mDetailsId: String?): Observable<*>

    /**
     * Subclasses that set `mIsConcern` after loading must call this method to redraw the icon;
     * assigning the field alone does not change the image.
     */
    protected fun notifyUpdateConcern() {
        if ("1" == mIsConcern) {
            ivResourceCollection.setImageResource(R.drawable.icon_collection_checked)
        } else {
            ivResourceCollection.setImageResource(R.drawable.icon_details_collect)
        }
    }
    protected var mIsConcern: String? = null

    protected fun showRequestErrorLayout() {
        stateLayout.showError()
    }

    protected fun showStateLayoutLoading() {
        stateLayout.showLoading()
    }

    protected fun hideStateLayout() {
        stateLayout.showContent()
    }

    /**
     * `appendReplyMsg` only appends here and never clears, so callers must reset the list before
     * rebuilding it.
     */
    protected var dataSets: MutableList<MultiItem> = ArrayList()

    protected fun appendReplyMsg(msgBeans: List<MsgBean>, msgLabel: String) {
        // For two messages, where the first has two replies and the second has none, the items
        // are: 101 for message one (space shown, label set), 102 for reply 0 (no top space, no
        // bottom space), 102 for reply 1 (top space, bottom space), then 101 for message two (no
        // space, no label).
        msgBeans
                .indices
                .map { msgBeans[it] }
                .forEachIndexed { index, msgBean ->
                    // 不是第一条的不要显示头部的“留言数(×)"
                    if (index == 0) {
                        msgBean.isShowSpace = true
                        msgBean.msgLabel = msgLabel
                    } else {
                        msgBean.isShowSpace = false
                    }

                    dataSets.add(MultiItem(101, msgBean))

                    // 添加回复（可能会有）
                    if (!CollectionUtils.isEmpty(msgBean.replyData)) {
                        msgBean.replyData
                                .indices.map { msgBean.replyData[it] }
                                .forEachIndexed { replyIndex, msgReplyDataBean ->
                                    msgReplyDataBean.isShowSpace = replyIndex != 0
                                    // Each reply copies its parent's `msgsId`, so a reply row can
                                    // refer to the message it belongs to.
                                    msgReplyDataBean.msgsId = msgBean.msgsId
                                    msgReplyDataBean.isShowBottomSpace = replyIndex == msgBean.replyData.size - 1
                                    dataSets.add(MultiItem(102, msgReplyDataBean))
                                }
                    }
                }
    }

    override fun sendComment(replyMessage: String?) {
        // The loading indicator shown here is hidden in `requestFinish`, not in onNext.
        showLoading2()
        ApiClient.ConcernRequest.sendMessage(setDetailsMsgObservable(replyMessage), object : EmbaSubscriber<Any>() {
            override fun onNext(`object`: Any) {
                handleResponse(`object` as MsgBean)
            }

            override fun requestFinish() {
                hideLoading2()
            }

            fun handleResponse(responseInfo: MsgBean) {
                // The returned bean is not added to `dataSets`; the list is rebuilt through the
                // subclass refresh instead.
                getDetailsInformationForRefresh()

                // 有积分奖励时弹出提示
                if (!TextUtils.isEmpty(responseInfo.integralNum) && !TextUtils.isEmpty(responseInfo.integralTips)) {
                    val dialog = IntegralDialog
                    dialog.newInstance(dialog.defaultStyle, responseInfo.integralNum, responseInfo.integralTips)
                            .show(supportFragmentManager)
                }

            }
        })
    }


    protected abstract fun setDetailsMsgObservable(replyMessage: String?): Observable<MsgBean>

    protected abstract fun getDetailsInformationForRefresh()

    override fun sendReplyToUser(msgId: String, userId: String, replyMessage: String) {
        // Same flow as `sendComment`: loading is shown, hidden in `requestFinish`, and a success
        // triggers a full refresh.
        showLoading2()
        ApiClient.ConcernRequest.sendReply(setDetailsReplyMsgObservable(msgId, userId, replyMessage), object : EmbaSubscriber<Any>() {
            override fun onNext(`object`: Any) {
                handleResponse(`object` as MsgReplyDataBean)
            }

            override fun requestFinish() {
                hideLoading2()
            }

            fun handleResponse(responseInfo: MsgReplyDataBean) {
                getDetailsInformationForRefresh()
            }

        })
    }

    protected abstract fun setDetailsReplyMsgObservable(msgId: String, userId: String, replyMessage: String): Observable<MsgReplyDataBean>

    override fun onReplySent(msgsBean: MsgBean, msgId: String) {
        // An upvoteFlag of "1" means already upvoted, so the tap cancels it; otherwise it upvotes.
        // After either request succeeds, the whole detail is refreshed to pick up the new flag and
        // count.
        if ("1" == msgsBean.upvoteFlag) {
            // Neither upvote request shows a loading indicator, so the only visible change is the
            // refreshed data.
            ApiClient.ConcernRequest.cancelUpvote(upvoteCancelRequestUrl, msgId, object : EmbaSubscriber<Any>() {
                override fun onNext(`object`: Any) {
                    handleResponse(`object` as ResponseInfo)
                }

                fun handleResponse(responseInfo: ResponseInfo) {
                    getDetailsInformationForRefresh()
                }

            })
        } else {
            ApiClient.ConcernRequest.upvote(upvoteRequestUrl, msgId, object : EmbaSubscriber<Any>() {
                override fun onNext(`object`: Any) {
                    handleResponse(`object` as ResponseInfo)
                }

                fun handleResponse(responseInfo: ResponseInfo) {
                    getDetailsInformationForRefresh()
                }
            })

        }
    }

    /**
     * Both URLs come from the subclass and are sent together with the tapped message id.
     */
    protected abstract val upvoteCancelRequestUrl: String

    protected abstract val upvoteRequestUrl: String
}
