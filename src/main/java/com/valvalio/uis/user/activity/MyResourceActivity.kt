/*
 * Loads the user's own project, capital and expert resources through UserRequest.getSelfResources
 * and shows them as one flat list in a RecyclerView. A status layout switches among loading,
 * empty, error and content. The last non-empty response is kept in myResourceBean, and
 * fillDataSets flattens it into dataSets, the list the adapter was built on. EventBus events drive
 * later updates: a MyResourceRefresh refetches the data quietly, while a TitledItem patches the
 * follow status and message count of one kept item and rebuilds the list. initViews must run
 * first, since it registers with EventBus, creates the adapter and starts the first request.
 */
package com.valvalio.uis.user.activity

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View

import com.valvalio.R
import com.valvalio.analytics.ToastUtil
import com.valvalio.api.UserRequest
import com.valvalio.base.BaseActivity
import com.valvalio.beans.MultiItem
import com.valvalio.beans.MyResourceBean
import com.valvalio.event.MyResourceRefresh
import com.valvalio.event.TitledItem
import com.valvalio.http.EmbaSubscriber
import com.valvalio.uis.publish.PublishResourceActivity
import com.valvalio.uis.user.adapter.MyResourceAdapter
import com.valvalio.utils.AppPermissionConfig
import com.valvalio.utils.Callback
import com.valvalio.utils.CollectionUtils
import com.valvalio.weight.StatusLayout
import com.umeng.analytics.MobclickAgent

import kotlinx.android.synthetic.main.user_resource_activity.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyResourceActivity : BaseActivity() {

    /**
     * Created in initViews; fillDataSets dereferences it with !!, so a rebuild before initViews
     * would throw.
     */
    private var adapter: MyResourceAdapter? = null
    /**
     * Last response with at least one non-empty group; the update*Concern methods edit its items
     * in place and return early while it is null.
     */
    private var myResourceBean: MyResourceBean? = null
    /**
     * Handed to the adapter once and only mutated afterwards, so clearing and refilling it is how
     * the adapter sees new rows; assigning a new list would leave the adapter on the old one.
     */
    private val dataSets = ArrayList<MultiItem>()

    override fun getLayoutId() = R.layout.user_resource_activity

    override fun initViews() {
        // Registered here and unregistered in onDestroy, so both @Subscribe handlers receive
        // events only while the activity exists.
        EventBus.getDefault().register(this)
        adapter = MyResourceAdapter(this, dataSets)
        // Retry re-runs the full request, including the loading state.
        stateLayout.setOnRequestRetryListener(object : StatusLayout.OnRequestRetryListener {
            override fun onRetry() {
                reloadData()
            }
        })
        tvTitleLayout.setLeftEvent(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
        recycleView.layoutManager = LinearLayoutManager(this)
        recycleView.adapter = adapter
        tvTitleLayout.setRightEvent("发项目", object : View.OnClickListener {
            override fun onClick(v: View) {
                ToastUtil.showToast("MyResources_publishProject")
                // PublishResourceActivity opens only once checkPermission calls onCompleted for
                // the "resources_publish" key.
                AppPermissionConfig.checkPermission(this@MyResourceActivity, "resources_publish"
                        , object : Callback {
                    override fun onCompleted() {
                        PublishResourceActivity.start(this@MyResourceActivity)
                    }
                })
            }
        })
        requestData()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun reloadData() {
        requestData()
    }

    private fun requestData() {
        stateLayout.showLoading()
        UserRequest.getSelfResources(object : EmbaSubscriber<MyResourceBean>() {
            override fun onNext(bean: MyResourceBean) {
                handleBean(bean)
            }

            override fun requestFinish() {
                stateLayout.showError()
            }

            private fun handleBean(bean: MyResourceBean) {
                // Empty only when all three groups are empty; e.g. zero projects, zero capital and
                // one expert still shows content with a single row.
                if (CollectionUtils.isEmpty(bean.capital)
                        && CollectionUtils.isEmpty(bean.expert)
                        && CollectionUtils.isEmpty(bean.project)) {
                    stateLayout.showEmpty()
                } else {
                    stateLayout.showContent()
                    myResourceBean = bean
                    fillDataSets(bean)
                }
            }
        })
    }

    // Rebuilds the list as projects, then capital, then experts; the first item of each group is flagged
    private fun fillDataSets(bean: MyResourceBean) {
        // Clearing first keeps a rebuild from appending copies of rows already shown; e.g. 2
        // projects, 0 capital and 1 expert give rows [project 0 (first), project 1, expert 0
        // (first)] with type codes 2, 2, 3.
        dataSets.clear()
        if (!CollectionUtils.isEmpty(bean.project)) {
            val projectSize = bean.project.size
            for (i in 0 until projectSize) {
                val projectBean = bean.project.get(i) as MyResourceBean.ProjectBean
                // Only index 0 is set; the flag is never set back to false, so a bean that was
                // first keeps it on later rebuilds of the same response.
                if (i == 0) {
                    projectBean.isFirst = true
                }
                dataSets.add(MultiItem(2, projectBean))
            }
        }
        if (!CollectionUtils.isEmpty(bean.capital)) {
            val capitalSize = bean.capital.size
            for (i in 0 until capitalSize) {
                val capitalBean = bean.capital.get(i) as MyResourceBean.CapitalBean
                if (i == 0) {
                    capitalBean.isFirst = true
                }
                dataSets.add(MultiItem(1, capitalBean))
            }
        }
        if (!CollectionUtils.isEmpty(bean.expert)) {
            val expertSize = bean.expert.size
            for (i in 0 until expertSize) {
                val expertBean = bean.expert.get(i) as MyResourceBean.ExpertBean
                if (i == 0) {
                    expertBean.isFirst = true
                }
                dataSets.add(MultiItem(3, expertBean))
            }
        }
        // One full-list notification after all groups are added.
        adapter!!.notifyDataSetChanged()
    }

    private fun reloadForRefresh() {
        // Unlike requestData, no loading or empty state is shown, and an all-empty response leaves
        // the current list and myResourceBean untouched.
        UserRequest.getSelfResources(object : EmbaSubscriber<MyResourceBean>() {
            override fun onNext(bean: MyResourceBean) {
                handleBean(bean)
            }

            private fun handleBean(bean: MyResourceBean) {
                if (!CollectionUtils.isEmpty(bean.project)
                        || !CollectionUtils.isEmpty(bean.expert)
                        || !CollectionUtils.isEmpty(bean.capital)) {
                    myResourceBean = bean
                    fillDataSets(bean)
                }
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMyResourceRefresh(refresh: MyResourceRefresh?) {
        refresh ?: return
        reloadForRefresh()
    }

    override fun onResume() {
        super.onResume()
        // The same page name is used in onResume and onPause so the start and end calls pair up.
        MobclickAgent.onPageStart("我的资源页面")
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("我的资源页面")
        MobclickAgent.onPause(this)
    }

    /**
     * title carries the item id, status the follow value and source the message count; subtitle
     * picks the group, with "professor" mapping to the expert list and any other value ignored.
     */
    private fun dispatchCommonDetails(g1: TitledItem) {
        if ("project" == g1.subtitle) {
            updateProjectConcern(g1.title, g1.status, g1.source)
        } else if ("capital" == g1.subtitle) {
            updateCapitalConcern(g1.title, g1.status, g1.source)
        } else if ("professor" == g1.subtitle) {
            updateExpertConcern(g1.title, g1.status, g1.source)
        }
    }

    private fun updateExpertConcern(id: String?, follow: String?, msgsCount: String?) {
        val bean = myResourceBean
        bean ?: return
        bean.expert ?: return
        // Every item whose id equals the given id is patched, so duplicate ids all change; an
        // empty follow or count leaves that field as it was, and the list is rebuilt only when the
        // group has items.
        if (bean.expert.size > 0) {
            for (item in bean.expert) {
                if (id == item.id) {
                    if (!TextUtils.isEmpty(follow)) {
                        item.isConcern = follow!!
                    }
                    if (!TextUtils.isEmpty(msgsCount)) {
                        item.msgsCount = msgsCount!!
                    }
                }
            }
            fillDataSets(bean)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommonDetailsRefreshEvent(g1: TitledItem?) {
        g1 ?: return
        // Events without an id or group name are dropped before dispatch.
        if (TextUtils.isEmpty(g1.title) || TextUtils.isEmpty(g1.subtitle)) {
            return
        }
        dispatchCommonDetails(g1)
    }

    private fun updateProjectConcern(id: String?, follow: String?, msgsCount: String?) {
        val bean = myResourceBean
        bean ?: return
        bean.project ?: return
        // Same matching and rebuild rules as updateExpertConcern, applied to the project list.
        if (bean.project.size > 0) {
            for (item in bean.project) {
                if (id == item.id) {
                    if (!TextUtils.isEmpty(follow)) {
                        item.isConcern = follow!!
                    }
                    if (!TextUtils.isEmpty(msgsCount)) {
                        item.msgsCount = msgsCount!!
                    }
                }
            }
            fillDataSets(bean)
        }
    }

    private fun updateCapitalConcern(id: String?, follow: String?, msgsCount: String?) {
        val bean = myResourceBean
        bean ?: return
        bean.capital ?: return
        // Same matching and rebuild rules as updateExpertConcern, applied to the capital list.
        if (bean.capital.size > 0) {
            for (item in bean.capital) {
                if (id == item.id) {
                    if (!TextUtils.isEmpty(follow)) {
                        item.isConcern = follow!!
                    }
                    if (!TextUtils.isEmpty(msgsCount)) {
                        item.msgsCount = msgsCount!!
                    }
                }
            }
            fillDataSets(bean)
        }
    }

    companion object {
        fun start(context: Context) {
            // No extras are passed; the Bundle is empty.
            BaseActivity.startActivity2(context, MyResourceActivity::class.java, Bundle())
        }
    }
}
