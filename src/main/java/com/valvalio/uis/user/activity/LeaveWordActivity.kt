/*
 * Shows the signed-in user's messages and the replies under them in one list, and lets the user
 * answer a message. On first load or retry, the status layout shows loading, then empty or
 * content. Each loaded message and its non-null replies are flattened into the shared dataSets
 * list that the adapter reads. A report from the adapter opens the reply dialog, and sending a
 * reply posts it and then reloads the list. Page start and end are reported to Umeng analytics in
 * onResume and onPause.
 */
package com.valvalio.uis.user.activity

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.valvalio.R
import com.valvalio.api.UserRequest
import com.valvalio.base.BaseActivity
import com.valvalio.beans.LeaveWordBean
import com.valvalio.beans.MultiItem
import com.valvalio.http.EmbaSubscriber
import com.valvalio.http.ResponseInfo
import com.valvalio.uis.help.listeners.ReportListener
import com.valvalio.uis.reply.ReplyInputDialogFragment
import com.valvalio.uis.user.adapter.LeaveWordAdapter
import com.valvalio.utils.CollectionUtils
import com.valvalio.weight.StatusLayout
import com.valvalio.weight.ToastUtils
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.user_leave_word_activity.*

class LeaveWordActivity : BaseActivity(), ReportListener, ReplyInputDialogFragment.OnReplySubmitListener {

    // Flat backing list shared with the adapter: messages are type 1 items and replies are type 2
    // items, in display order.
    private val dataSets = ArrayList<MultiItem>()
    // Assigned in bindEventWithLayout. createLeaveWordDataModel dereferences it with !!, so data
    // can only be built after that setup has run.
    private var adapter: LeaveWordAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.user_leave_word_activity
    }



    // Wires retry and back, attaches the adapter, and starts the first load. The adapter must be
    // set before the load so that results have a list to notify.
    override fun bindEventWithLayout() {
        statusLayout.setOnRequestRetryListener(object :StatusLayout.OnRequestRetryListener{
            override fun onRetry() {
                doOnRequestRetry()
            }
        })
        tvTitleLayout.setLeftEvent(object:View.OnClickListener{
            override fun onClick(view: View) {
                onBackPressed()
            }
        })
        rvLeaveWordList.layoutManager=LinearLayoutManager(this)
        // The activity is passed both as context and as the ReportListener that receives reply
        // requests from rows.
        adapter=LeaveWordAdapter(this,dataSets,this)
        rvLeaveWordList.adapter=adapter
        getUserMsgsForFirstLoad()

    }

    private fun getUserMsgsForFirstLoad(){
        statusLayout.showLoading()
        UserRequest.getUserMsgs(object :EmbaSubscriber<List<LeaveWordBean>>(){
            override fun onNext(`object`: List<LeaveWordBean>) {
                onLeaveWordsLoaded(`object`)
            }

            override fun requestFinish() {
                statusLayout.showError()
            }

            private fun onLeaveWordsLoaded(leaveWordBeans: List<LeaveWordBean>){
                // An empty result switches to the empty state and leaves any old dataSets
                // untouched.
                if(CollectionUtils.isEmpty(leaveWordBeans)){
                    statusLayout.showEmpty()
                    return
                }
                statusLayout.showContent()
                createLeaveWordDataModel(leaveWordBeans)
            }

        })
    }

    // Reloads silently after a reply, with no status-layout changes. An empty result keeps the
    // current list rather than clearing it.
    private fun getUserMsgsForRefresh(){
        UserRequest.getUserMsgs(object: EmbaSubscriber<List<LeaveWordBean>>(){
            override fun onNext(`object`: List<LeaveWordBean>) {
                onLeaveWordsRefreshed(`object`)
            }

            override fun requestFinish() {
               hideLoading2()
            }

            private fun onLeaveWordsRefreshed(leaveWordBeans: List<LeaveWordBean>){
                hideLoading2()
                if(CollectionUtils.isEmpty(leaveWordBeans)){
                    return
                }
                createLeaveWordDataModel(leaveWordBeans)
            }

        })
    }

    // Rebuilds dataSets from scratch. For example, message A with replies r0 and r1, followed by
    // message B with none, gives [A(1), r0(2, isShowSpace), r1(2, isShowBottomSpace), B(1)]. A
    // single reply gets both flags.
    private fun createLeaveWordDataModel(list:List<LeaveWordBean>){
        dataSets.clear()
        for (i in list.indices){
            val leaveWordBean = list[i]
            dataSets.add(MultiItem(1,leaveWordBean))
            if(!CollectionUtils.isEmpty(leaveWordBean.replyData)){
                for(j in leaveWordBean.replyData.indices){
                    val replyDataBean = leaveWordBean.replyData[j]
                    if(replyDataBean!==null){
                        // Each reply is stamped with its parent message id, so the row can refer
                        // back to the message.
                        replyDataBean.msgsId = leaveWordBean.msgsId;

                        if(j===0){
                            replyDataBean.isShowSpace = true;
                        }
                        if(j===leaveWordBean.replyData.size-1){
                            replyDataBean.isShowBottomSpace = true;
                        }
                        dataSets.add(MultiItem(2,replyDataBean))
                    }
                }
            }
        }
        // A full refresh is used because the whole list is replaced.
        adapter!!.notifyDataSetChanged()
    }


    private fun doOnRequestRetry(){
        getUserMsgsForFirstLoad()
    }

    // Opens the reply dialog for the reported message. This activity is registered as its submit
    // listener, so the text returns in sendReplyToUser.
    override fun onReportSubmitted(msgsId: String, userId: String, userName: String) {
        //弹出式
        val fragment:ReplyInputDialogFragment = ReplyInputDialogFragment.newInstance(1, msgsId, userId, userName)
        fragment.showDialog(supportFragmentManager)
        fragment.setListener(this)

    }

    override fun sendReply(replyMessage: String?, id: String?) {
    }

    override fun sendReplyAtPosition(msgId: String?, userId: String?, replyMessage: String?, position: Int) {
    }

    // Posts the reply while the loading overlay is shown. On success it toasts and re-fetches the
    // messages, so the new reply appears in the list.
    override fun sendReplyToUser(msgId: String, userId: String, replyMessage: String) {
        showLoading2()
        UserRequest.setUserMsgsReply(msgId,userId,replyMessage,object : EmbaSubscriber<ResponseInfo>(){
            override fun onNext(`object`: ResponseInfo) {
                onReplySuccess(`object`)
            }

            override fun requestFinish() {
                hideLoading2()
            }

            private fun onReplySuccess(responseInfo: ResponseInfo){
                ToastUtils.show("回复成功");
                getUserMsgsForRefresh();
            }

        })


    }



    // The page-start and resume calls are paired with the page-end and pause calls in onPause,
    // using the same page name.
    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart("我的留言页面");
        MobclickAgent.onResume(this);

    }

    override fun sendComment(replyMessage: String) {
    }
    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("我的留言页面");
        MobclickAgent.onPause(this);
    }

    companion object {
        fun start(context: Context) {
            startActivity3(context, LeaveWordActivity::class.java)
        }
    }



}
