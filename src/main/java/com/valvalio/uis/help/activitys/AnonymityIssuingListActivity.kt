/*
 * Shows a paged list of anonymous help requests from CooperationApi, with pull-to-refresh and
 * load-more. bindEventWithLayout registers for EventBus, wires the retry and back actions, and
 * starts the first load. The first non-empty page builds an adapter over dataSets and installs the
 * refresh listeners. mCurrentPage is the next page to ask for: first load and load-more add one
 * after each non-empty page, and refresh sets it to 1 after fetching page 0. Publish and
 * help-refresh events trigger that same refresh, and each row can open a detail, publish or user
 * card screen.
 */
package com.valvalio.uis.help.activitys

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.valvalio.R
import com.valvalio.api.CooperationApi
import com.valvalio.base.BaseActivity
import com.valvalio.beans.PlatformPublishBean
import com.valvalio.event.HelpRefreshEvent
import com.valvalio.event.PublishSuccessEvent
import com.valvalio.http.EmbaSubscriber
import com.valvalio.uis.publish.AnonymityIssuingPublishActivity
import com.valvalio.uis.user.activity.EmbaCardActivity
import com.valvalio.utils.CollectionUtils
import com.valvalio.utils.ScreenUtils
import com.valvalio.weight.StatusLayout
import com.facebook.drawee.view.SimpleDraweeView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_anonymity_issuing_list.*
import com.jakewharton.rxbinding.view.RxView
import com.qmuiteam.qmui.span.QMUIAlignMiddleImageSpan
import com.qmuiteam.qmui.span.QMUIMarginImageSpan
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * description: 匿名助力请求表
 */

class AnonymityIssuingListActivity : BaseActivity(),OnRefreshListener, OnLoadMoreListener {

    /**
     * Next page index to request. Example: the first load fetches page 0 and moves it to 1, then
     * load-more fetches page 1 and moves it to 2; a refresh puts it back to 1.
     */
    private var mCurrentPage = 0

    companion object {
        /**
         * TOP_FLAG and HOT_FLAG hold the same value but are compared against different fields:
         * topFlag and urgentFlag.
         */
        private const val TOP_FLAG = "1"
        private const val HOT_FLAG = "1"
        fun start(context: Context) {
            BaseActivity.startActivity3(context, AnonymityIssuingListActivity::class.java)
        }
    }

    // region 变量
    private var mPlatformPublishAdapter: CommonAdapter<PlatformPublishBean>? = null
    // endregion

    private val dataSets = ArrayList<PlatformPublishBean>()
    override fun bindEventWithLayout() {
        // Paired with the unregister in onDestroy, so the subscribers below only receive events
        // while this activity exists.
        EventBus.getDefault().register(this)
        stateLayout.setOnRequestRetryListener(object : StatusLayout.OnRequestRetryListener {
            override fun onRetry() {
                doOnRequestRetry()
            }
        })
        tvTitleLayout.setLeftEvent(object : View.OnClickListener {
            override fun onClick(v: View) {
                onBackPressed()
            }
        })
        // The first fetch uses mCurrentPage, which is still 0 at this point.
        getPrivateCooperationsForFirstLoad()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * A post was issued: a null event is ignored, a real one triggers a reload from page 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAnonymityIssuingRefreshEvent(event: PublishSuccessEvent?) {
        // Runs on the main thread, so the refresh callbacks may update views directly.
        if (event != null)
            getPrivateCooperationsForRefresh()
    }


    /**
     * HelpRefreshEvent events reload the list the same way as PublishSuccessEvent events do.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHelpRefresh(event: HelpRefreshEvent?) {
        if (event != null)
            getPrivateCooperationsForRefresh()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_anonymity_issuing_list
    }

    /**
     * Reached from the error view's retry button and runs the whole first-load path again, loading
     * indicator included.
     */
    private fun doOnRequestRetry() {
        getPrivateCooperationsForFirstLoad()
    }

    private fun getPrivateCooperationsForFirstLoad() {
        // Shows the loading view before the request; exactly one of empty, content or error
        // replaces it in the callbacks below.
        stateLayout!!.showLoading()
        CooperationApi.CooperationConcernRequest.getPrivateCooperations(mCurrentPage, object : EmbaSubscriber<List<com.valvalio.beans.PlatformPublishBean>>() {

            override fun onNext(platformPublishBeans: List<com.valvalio.beans.PlatformPublishBean>) {
                // An empty first page leaves mCurrentPage at 0 and creates no adapter or refresh
                // listeners, so the empty view stays until a retry or an event-driven refresh
                // brings data.
                if (CollectionUtils.isEmpty(platformPublishBeans)) {
                    stateLayout!!.showEmpty()
                } else {
                    stateLayout!!.showContent()
                    // The adapter and the refresh listeners are created here after the first
                    // non-empty page, or by a later refresh if none exists. The load-more path
                    // dereferences mPlatformPublishAdapter with !!, so it relies on this having run first.
                    createRecycleViewContent()
                    // Clear before adding so a repeated first load does not duplicate rows; the
                    // page moves on only for a non-empty result.
                    dataSets.clear()
                    mCurrentPage += 1
                    dataSets.addAll(platformPublishBeans)

                    mPlatformPublishAdapter!!.notifyDataSetChanged()
                }
            }

            override fun requestFinish() {
                // Switches to the error view, whose retry listener (set in bindEventWithLayout)
                // calls doOnRequestRetry.
                stateLayout!!.showError()
            }
        })
    }

    private fun getPrivateCooperationsForLoadMore() {
        CooperationApi.CooperationConcernRequest.getPrivateCooperations(mCurrentPage, object : EmbaSubscriber<List<com.valvalio.beans.PlatformPublishBean>>() {
            override fun onNext(platformPublishBeans: List<com.valvalio.beans.PlatformPublishBean>) {
                // Only a non-empty page advances mCurrentPage, so an empty page is not skipped on
                // a later request.
                if (!CollectionUtils.isEmpty(platformPublishBeans)) {
                    mCurrentPage += 1
                    dataSets.addAll(platformPublishBeans)
                    mPlatformPublishAdapter!!.notifyDataSetChanged()
                    smartRefreshLayout.finishLoadMore(true)
                } else {
                    // An empty page means the end of the list, so the footer is closed in its
                    // no-more-data state instead of as a plain finish.
                    smartRefreshLayout.finishLoadMoreWithNoMoreData()
                }
            }

            override fun requestFinish() {
                // Ends the load-more animation as failed; on its own this does not change the page
                // counter or the data.
                smartRefreshLayout.finishLoadMore(false)
            }
        })
    }

    private fun createRecycleViewContent() {
        val mScreenWidth = ScreenUtils.DensityHelper.getScreenWidth(this)
        val gapWidth = com.valvalio.utils.ScreenUtils.DensityHelper.dp2pxFloat(this, 10f)
        val count = 3f//显示的数量
        val imgWidth = (mScreenWidth.toFloat() - (gapWidth * count) - com.valvalio.utils.ScreenUtils.DensityHelper.dp2pxFloat(this, 7f) * 2) / count
        val params = RecyclerView.LayoutParams(imgWidth.toInt(), RecyclerView.LayoutParams.WRAP_CONTENT)
        val margin = com.valvalio.utils.ScreenUtils.DensityHelper.dp2px(this, 5f)
        params.setMargins(margin, 0, margin, 0)
        // The refresh and load-more listeners are installed only here, so pull gestures do nothing
        // until a non-empty page has built the adapter.
        smartRefreshLayout.setOnLoadMoreListener(this as OnLoadMoreListener)
        smartRefreshLayout.setOnRefreshListener(this as OnRefreshListener)
        // Each row is bound from dataSets, the same list the load methods update before
        // calling notifyDataSetChanged.
        mPlatformPublishAdapter = object : CommonAdapter<com.valvalio.beans.PlatformPublishBean>(this@AnonymityIssuingListActivity, R.layout.item_anonymity_issuing, dataSets) {
            override fun convert(holder: ViewHolder, item: PlatformPublishBean?, position: Int) {
                // A null row is left unbound and keeps whatever views the holder already shows.
                if(item == null) return
                // throttleFirst passes the first click and drops any further clicks for the next
                // 400 ms, so a quick double tap opens the detail screen once.
                RxView.clicks(holder.convertView)
                        .throttleFirst(400, TimeUnit.MILLISECONDS)
                        .subscribe(object : rx.functions.Action1<Void> {
                            override fun call(v: Void?) {
                                HelpDetailsActivity.start(this@AnonymityIssuingListActivity, HelpDetailsActivity::class.java, item.cooperationId)
                            }
                        })
                val tvPublishContext = holder.getView<TextView>(R.id.tvPublishContext)
                val builder = SpannableStringBuilder();
                // The pinned icon is added before the description so it leads the text; a null
                // topFlag simply fails the comparison.
                if(TOP_FLAG == item.topFlag){
                    val topDrawable = resources.getDrawable(R.drawable.icon_help_stick)
                    // ImageSpan draws using the drawable's bounds, so they must be set first: 32
                    // by 14 dp here, and 15 by 15 dp for the urgent icon.
                    topDrawable.setBounds(
                            0,
                            0,
                            ScreenUtils.DensityHelper.dp2px(this@AnonymityIssuingListActivity, 32f),
                            ScreenUtils.DensityHelper.dp2px(this@AnonymityIssuingListActivity, 14f)
                    )
                    val spanStick = SpannableString("(置顶)")

                    // The span covers the whole placeholder text, so the icon is drawn in place of
                    // those characters rather than beside them.
                    spanStick.setSpan(
                            QMUIMarginImageSpan(topDrawable,-100,0,ScreenUtils.DensityHelper.dp2px(this@AnonymityIssuingListActivity, 6f)),
                            0,
                            spanStick.length,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    builder.append(spanStick)
                }

                builder.append(item.describe)

                // The urgent icon is appended after the description, so it trails the text.
                if(HOT_FLAG == item.urgentFlag){
                    val hotDrawable = resources.getDrawable(R.drawable.icon_help_hot)
                    hotDrawable.setBounds(
                            0,
                            0,
                            ScreenUtils.DensityHelper.dp2px(this@AnonymityIssuingListActivity, 15f),
                            ScreenUtils.DensityHelper.dp2px(this@AnonymityIssuingListActivity, 15f)
                    )
                    val spanHot = SpannableString("(紧急)")
                    spanHot.setSpan(
                            QMUIAlignMiddleImageSpan(hotDrawable,-100),
                            0,
                            spanHot.length,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    builder.append(spanHot)
                }
                tvPublishContext.text = builder

                //时间
                val tvCreateTime = holder.getView<TextView>(R.id.tvCreateTime)
                tvCreateTime.text = item.date

                val tvHelpLabel = holder.getView<TextView>(R.id.tvHelpLabel)
                // The type is formatted into the help_label string resource rather than shown raw.
                tvHelpLabel.text = getString(R.string.help_label, item.type)
                val tvPublish = holder.getView<TextView>(R.id.tvPublish)

                // A privateHandle of "1" marks the request as already published on someone's
                // behalf; isSelected lets the button's selector style that state.
                if (item.privateHandle == "1") {
                    tvPublish.text = "已被代发"
                    tvPublish.isSelected = true
                } else {
                    tvPublish.text = "立即代发"
                    tvPublish.isSelected = false
                }
                tvPublish.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // The check is repeated at click time against the row's bound item, so an
                        // already-handled request shows a toast instead of opening the publish
                        // screen.
                        if (item.privateHandle == "1") {
                            com.valvalio.weight.ToastUtils.show( "该互助信息已经被代发过了")


                        } else {
                            AnonymityIssuingPublishActivity.start(this@AnonymityIssuingListActivity, item.cooperationId)
                        }
                    }

                })
                //head img

                val userHead = holder.getView<SimpleDraweeView>(R.id.userHead)
                // Avatar and auth badge load by URI, while the VIP icon goes through loadIcon.
                userHead.setImageURI(item.headImgUrl)

                val vFlag = holder.getView<SimpleDraweeView>(R.id.vFlag)
                vFlag.setImageURI(item.authIcon)

                val ivVipIcon = holder.getView<SimpleDraweeView>(R.id.ivVipIcon)
                ScreenUtils.DensityHelper.loadIcon(ivVipIcon, item.vipIcon)

                //用户

                val tvUserName = holder.getView<TextView>(R.id.tvUserName)
                tvUserName.text = item.realName
                //公司

                val tvUserCompany = holder.getView<TextView>(R.id.tvUserCompany)
                // Company and position, and school and class below, are combined by format string
                // resources.
                tvUserCompany.text = getString(R.string.company_and_position, item.customerName, item.position)
                //学校

                val tvUserSchool = holder.getView<TextView>(R.id.tvUserSchool)
                tvUserSchool.text = getString(R.string.school_and_class, item.school, item.sessional)
                val rlUserInfo = holder.getView<RelativeLayout>(R.id.rlUserInfo)
                rlUserInfo.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        EmbaCardActivity.start(this@AnonymityIssuingListActivity, item.userId, item.realName)
                    }

                })
            }
        }
        // The adapter is set on the RecyclerView again on each call, so the newest adapter
        // replaces any earlier one.
        recycleView!!.layoutManager = LinearLayoutManager(this)
        recycleView!!.adapter = mPlatformPublishAdapter

    }

    private fun getPrivateCooperationsForRefresh() {
        // The fetch always starts from the first page. On success, the first page then moves the
        // page to 1.
        CooperationApi.CooperationConcernRequest.getPrivateCooperations(0, object : EmbaSubscriber<List<com.valvalio.beans.PlatformPublishBean>>() {

            override fun onNext(platformPublishBeans: List<com.valvalio.beans.PlatformPublishBean>) {
                // The refresh header is marked successful even when the page is empty; in that
                // case the current rows and page counter stay as they are.
                smartRefreshLayout.finishRefresh(true)
                if (!CollectionUtils.isEmpty(platformPublishBeans)) {
                    // A refresh that arrives while there is still no adapter (after an empty or
                    // failed first load) builds the list and switches to content here.
                    if (mPlatformPublishAdapter == null) {
                        stateLayout!!.showContent()
                        createRecycleViewContent()
                    }
                    dataSets.clear()
                    // Set to 1, not incremented, because page 0 has just been reloaded and the
                    // next load-more should ask for page 1.
                    mCurrentPage = 1
                    dataSets.addAll(platformPublishBeans)
                    mPlatformPublishAdapter!!.notifyDataSetChanged()
                }
            }


            override fun requestFinish() {
                smartRefreshLayout.finishRefresh(false)
            }
        })
    }

    /**
     * Fetches the page stored in mCurrentPage and appends it to the rows already shown.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout?) {
        getPrivateCooperationsForLoadMore()
    }

    /**
     * Pull-to-refresh uses the same reload from page 0 as the publish and help-refresh events.
     */
    override fun onRefresh(refreshLayout: RefreshLayout?) {
        getPrivateCooperationsForRefresh()
    }


}
