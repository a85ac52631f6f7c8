/*
 * Shows the signed-in user's message list and opens the screen that a tapped message's type names.
 * bindEventWithLayout wires the title back button, the status layout's retry, pull-to-refresh and
 * a RecyclerView adapter over the shared dataSets list, then starts the first load. The first load
 * and the retry move the status layout through its loading, content, empty or error views.
 * Pull-to-refresh replaces the rows in place and only ends the refresh animation. Tapping a row
 * asks the server to mark it read and opens the target screen at once, without waiting for that
 * reply.
 */
package com.valvalio.uis.user.activity

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.valvalio.R
import com.valvalio.api.UserRequest
import com.valvalio.base.BaseActivity
import com.valvalio.beans.UserMessageBean
import com.valvalio.http.EmbaSubscriber
import com.valvalio.http.ResponseInfo
import com.valvalio.uis.action.activitys.ActionDetailActivity
import com.valvalio.uis.action.activitys.PersonalPublishActivity
import com.valvalio.uis.action.activitys.SponsorPublishActivity
import com.valvalio.uis.commons.EmbaWebkitActivity
import com.valvalio.uis.help.activitys.AnonymityIssuingListActivity
import com.valvalio.uis.help.activitys.HelpDetailsActivity
import com.valvalio.uis.home.activitys.CompanyDisplayDetailsActivity
import com.valvalio.uis.resource.activitys.CapitalResourceDetailsActivity
import com.valvalio.uis.resource.activitys.EmbaInfoDetailsActivity
import com.valvalio.uis.resource.activitys.ProfessorDetailsActivity
import com.valvalio.weight.StatusLayout
import com.valvalio.weight.TitleLayout
import com.valvalio.weight.ToastUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.umeng.analytics.MobclickAgent
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

class UserMessageActivity: BaseActivity(), OnRefreshListener {

    companion object {
        /**
         * Value of hasReaded that marks a message as read; any other value, null included, counts
         * as unread, so the row shows its red dot and the darker text colours.
         */
        private const val HAS_READED = "1"

        fun start(context: Context) {
            startActivity3(context, UserMessageActivity::class.java)
        }
    }

    /**
     * Backing list shared with the adapter by reference; loads clear and refill it in place and
     * then notify the adapter, so it must not be swapped for a new list.
     */
    private val dataSets = ArrayList<UserMessageBean>()
    /**
     * Built in bindEventWithLayout before the first load starts, which is why the load callbacks
     * can dereference it with !!.
     */
    private var mUserMessageAdapter: CommonAdapter<UserMessageBean>? = null

    override fun getLayoutId(): Int {
        return R.layout.user_message_activity
    }

    override fun bindEventWithLayout() {

        // Clears the window's background drawable, leaving the layout's own views to paint the
        // screen.
        window.setBackgroundDrawable(null)

        findViewById<TitleLayout>(R.id.tvTitleLayout).setLeftEvent(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })

        findViewById<StatusLayout>(R.id.stateLayout).setOnRequestRetryListener(object : StatusLayout.OnRequestRetryListener {
            override fun onRetry() {
                doOnRequestRetry()
            }
        })

        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener(this)
        // Only pull-down refresh is used; getSelfAppMessages takes no paging argument, so
        // load-more is turned off.
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(false)

        findViewById<RecyclerView>(R.id.recycleView).layoutManager = LinearLayoutManager(this)

        // Each row binds title, date and content and styles itself by read state; recycled rows
        // are rebound whenever notifyDataSetChanged runs, so the dot and colours must be set in
        // both branches, not only for unread rows.
        mUserMessageAdapter = object : CommonAdapter<UserMessageBean>(this, R.layout.user_message_item, dataSets) {
            override fun convert(holder: ViewHolder, userMessageBean: UserMessageBean, position: Int) {

                holder.itemView.findViewById<TextView>(R.id.tvMessageTitle).text = userMessageBean.title
                holder.itemView.findViewById<TextView>(R.id.tvMessageTime).text = userMessageBean.date
                holder.itemView.findViewById<TextView>(R.id.tvMessageDesc).text = userMessageBean.content

                // The dot is hidden for read messages and shown otherwise, e.g. hasReaded "1"
                // gives GONE while "0" or null gives VISIBLE.
                holder.itemView.findViewById<TextView>(R.id.tvMessageRedDot).visibility = if(HAS_READED == userMessageBean.hasReaded) View.GONE else View.VISIBLE

                // 消息已读与未读：
                if(HAS_READED == userMessageBean.hasReaded) {
                    holder.itemView.findViewById<TextView>(R.id.tvMessageTitle).setTextColor(Color.parseColor("#999999"))
                    holder.itemView.findViewById<TextView>(R.id.tvMessageTime).setTextColor(Color.parseColor("#999999"))
                    holder.itemView.findViewById<TextView>(R.id.tvMessageDesc).setTextColor(Color.parseColor("#999999"))
                }else{
                    holder.itemView.findViewById<TextView>(R.id.tvMessageTitle).setTextColor(Color.parseColor("#333333"))
                    holder.itemView.findViewById<TextView>(R.id.tvMessageTime).setTextColor(Color.parseColor("#666666"))
                    holder.itemView.findViewById<TextView>(R.id.tvMessageDesc).setTextColor(Color.parseColor("#666666"))
                }

                // The read request and the navigation below run together; if the read call fails
                // the row keeps its unread look, and on success onNext sets hasReaded on the bound
                // item and rebinds every row.
                holder.itemView.setOnClickListener {

                    // 设置已读：
                    UserRequest.setAppMessagesRead(userMessageBean.messageId, object : EmbaSubscriber<ResponseInfo>() {
                        override fun onNext(responseInfo: ResponseInfo) {
                            userMessageBean.hasReaded = HAS_READED
                            notifyDataSetChanged()
                        }
                    })

                    // The type string picks the target screen: most branches pass the message id,
                    // type 70 also passes the title, type 90 opens the message url in the web
                    // view, and some types open screens with no argument. Types 50, 140 and 155
                    // all open the same action detail screen.
                    when(userMessageBean.type) {
                        "10" -> {
                            ProjectDetailsActivity.start(this@UserMessageActivity, ProjectDetailsActivity::class.java, userMessageBean.id)
                        }
                        "20" -> {
                            CapitalResourceDetailsActivity.start(this@UserMessageActivity, CapitalResourceDetailsActivity::class.java, userMessageBean.id)
                        }
                        "30" -> {
                            ProfessorDetailsActivity.start(this@UserMessageActivity, ProfessorDetailsActivity::class.java, userMessageBean.id)
                        }
                        "40" -> {
                            HelpDetailsActivity.start(this@UserMessageActivity, HelpDetailsActivity::class.java, userMessageBean.id)
                        }
                        "50" -> {
                            ActionDetailActivity.start(this@UserMessageActivity, userMessageBean.id)
                        }
                        "60" -> {
                            EmbaCardActivity.start(this@UserMessageActivity, userMessageBean.id, "")
                        }
                        "63" -> {
                            FansActivity.start(this@UserMessageActivity)
                        }
                        "65" -> {
                            LeaveWordActivity.start(this@UserMessageActivity)
                        }
                        "70" -> {
                            CompanyDisplayDetailsActivity.start(this@UserMessageActivity, CompanyDisplayDetailsActivity::class.java, userMessageBean.id, userMessageBean.title)
                        }
                        "80" -> {
                            EmbaInfoDetailsActivity.start(this@UserMessageActivity, EmbaInfoDetailsActivity::class.java, userMessageBean.id)
                        }
                        "90" -> {
                            EmbaWebkitActivity.start(this@UserMessageActivity, userMessageBean.url, "")
                        }
                        "100" -> {
                            AuthSchoolfellowActivity.start(this@UserMessageActivity)
                        }
                        "110" -> {
                            IntegrationActivity.start(this@UserMessageActivity)
                        }

                        "115" -> {
                            startActivity3(this@UserMessageActivity, UpgradeVipActivity::class.java)
                        }
                        "120" -> {
                            startActivity3(this@UserMessageActivity, ReferrerAuthBackableActivity::class.java)
                        }
                        "125" -> {
                            startActivity3(this@UserMessageActivity, CheckAuthActivity::class.java)
                        }
                        "130" -> {
                            AnonymityIssuingListActivity.start(this@UserMessageActivity)
                        }
                        "135" -> {
                            SponsorPublishActivity.start(this@UserMessageActivity, userMessageBean.id, true)
                        }
                        "140" -> {
                            ActionDetailActivity.start(this@UserMessageActivity, userMessageBean.id)
                        }
                        "150" -> {
                            PersonalPublishActivity.startWithRollbackAndClose(this@UserMessageActivity, userMessageBean.id, true, false)
                        }
                        "155" -> {
                            com.valvalio.uis.action.activitys.ActionDetailActivity.start(this@UserMessageActivity, userMessageBean.id)
                        }
                        else -> {
                            // Unknown or null types open nothing and only toast the message title.
                            ToastUtils.show(userMessageBean.title);
                        }
                    }
                }
            }
        }

        findViewById<RecyclerView>(R.id.recycleView).adapter = mUserMessageAdapter

        // Must stay after the adapter is assigned, since the load callback dereferences
        // mUserMessageAdapter.
        getSelfAppMessagesForFirstLoad()
    }

    // 重试：
    private fun doOnRequestRetry() {
        // Retry from the status layout reruns the full first load, so the loading view shows
        // again.
        getSelfAppMessagesForFirstLoad()
    }

    // 获取用户消息及系列初始化操作：
    private fun getSelfAppMessagesForFirstLoad() {

        // The loading view stays until the callback picks content, empty or error.
        findViewById<StatusLayout>(R.id.stateLayout).showLoading()

        UserRequest.getSelfAppMessages(object : EmbaSubscriber<List<UserMessageBean>>() {
            override fun onNext(messages: List<UserMessageBean>?) {
                // A non-empty list replaces the rows and returns early; a null or empty list falls
                // through to the empty view, e.g. zero messages shows the empty view rather than a
                // blank RecyclerView.
                messages?.let {
                    if(it.isNotEmpty()) {
                        findViewById<StatusLayout>(R.id.stateLayout).showContent()
                        dataSets.clear()
                        dataSets.addAll(it)
                        mUserMessageAdapter!!.notifyDataSetChanged()
                        return
                    }
                }
                findViewById<StatusLayout>(R.id.stateLayout).showEmpty()
            }

            override fun requestFinish() {
                // Switches the status layout to its error view whenever EmbaSubscriber calls
                // requestFinish.
                findViewById<StatusLayout>(R.id.stateLayout).showError()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // The page name here must match the one passed to onPageEnd in onPause so the analytics
        // library can pair the two calls.
        MobclickAgent.onPageStart("我的消息页面")
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("我的消息页面")
        MobclickAgent.onPause(this)
    }

    /**
     * Reloads the same list without touching the status layout, so a refresh never shows the
     * loading, empty or error views.
     */
    override fun onRefresh(refreshLayout: RefreshLayout?) {

        UserRequest.getSelfAppMessages(object : EmbaSubscriber<List<UserMessageBean>>() {
            override fun onNext(messages: List<UserMessageBean>?) {
                // Ends the refresh animation as successful before the rows are updated.
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh(true)

                messages?.let {
                    // Unlike the first load, a null or empty reply leaves the current rows on
                    // screen instead of clearing them.
                    if(it.isNotEmpty()) {
                        dataSets.clear()
                        dataSets.addAll(it)
                        mUserMessageAdapter!!.notifyDataSetChanged()
                    }
                }
            }

            override fun requestFinish() {
                // Ends the refresh animation as failed whenever EmbaSubscriber calls
                // requestFinish.
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh(false)
            }
        })
    }
}
