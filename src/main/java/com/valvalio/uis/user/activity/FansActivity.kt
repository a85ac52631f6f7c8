/*
 * Shows the current user's fans in a list with loading, empty and error states, and lets each row
 * open that user's card or follow or unfollow them. bindEventWithLayout wires the retry listener,
 * builds the adapter over the shared dataSets list and starts the first load. getUserFans fills
 * dataSets and refreshes the adapter. A follow tap goes through doOnFollowFans to a follow or
 * unfollow request, whose returned mutualFlag is written into the tapped bean before all rows are
 * rebound. onResume and onPause open and close an analytics page session.
 */
package com.valvalio.uis.user.activity

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.widget.TextView
import com.valvalio.R
import com.valvalio.api.FollowService
import com.valvalio.api.UserRequest
import com.valvalio.base.BaseActivity
import com.valvalio.beans.FansBean
import com.valvalio.beans.FollowBean
import com.valvalio.http.EmbaSubscriber
import com.valvalio.utils.ScreenUtils
import com.valvalio.weight.StatusLayout
import com.valvalio.weight.ToastUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.umeng.analytics.MobclickAgent
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import kotlinx.android.synthetic.main.user_fans_activity.*

class FansActivity : BaseActivity() {

    // Star-typed so it can hold the anonymous CommonAdapter<FansBean>. It is only assigned in
    // bindEventWithLayout, and the later !! uses depend on that having run first.
    private var mCommonAdapter: CommonAdapter<*>? = null

    // Backing list passed to the adapter. It is changed in place, never replaced, so the adapter
    // keeps reading the same instance.
    private val dataSets = ArrayList<FansBean>()

    override fun bindEventWithLayout() {
        stateLayout.setOnRequestRetryListener(object : StatusLayout.OnRequestRetryListener {
            override fun onRetry() {
                doOnRequestRetry()
            }
        })
        val context: Context = this
        rvFunsList.layoutManager = LinearLayoutManager(context)
        // convert binds one FansBean to one row. Since rows are recycled, every view and listener
        // is set again on each bind.
        mCommonAdapter = object : CommonAdapter<FansBean>(context, R.layout.item_funs, dataSets) {
            override fun convert(holder: ViewHolder, fansBean: FansBean, position: Int) {
                holder.getView<SimpleDraweeView>(R.id.ivHeadImg).setImageURI(fansBean.headImgUrl)
                holder.getView<TextView>(R.id.tvUserName).text = fansBean.realName
                holder.getView<TextView>(R.id.tvSchoolName).text = getString(R.string.school_and_class, fansBean.school, fansBean.sessional)
                holder.getView<TextView>(R.id.tvCompanyName).text = getString(R.string.company_and_position, fansBean.customerName, fansBean.position)
                val followView = holder.getView<TextView>(R.id.tvFollow)
                holder.getView<SimpleDraweeView>(R.id.ivAuthIcon).setImageURI(fansBean.authIcon)
                val vipIconView = holder.getView<SimpleDraweeView>(R.id.ivVipIcon)
                ScreenUtils.DensityHelper.loadIcon(vipIconView, fansBean.vipIcon)
                // Mutual follow is checked before one-way follow, so a fan with both flags true
                // shows the mutual label. Only the not-yet-followed case marks the button as
                // selected.
                if (fansBean.isFollowEachOther) {
                    followView.text = getString(R.string.follow_each_other)
                    followView.isSelected = false
                } else if (fansBean.isFollowUser) {
                    followView.text = getString(R.string.followed)
                    followView.isSelected = false
                } else {
                    followView.text = getString(R.string.follow)
                    followView.isSelected = true
                }
                // Opens the tapped user's card with that user's id and name.
                holder.convertView.setOnClickListener {
                    EmbaCardActivity.start(this@FansActivity, fansBean.userId, fansBean.realName)
                }
                followView.setOnClickListener {
                    doOnFollowFans(fansBean)
                }
            }
        }
        rvFunsList.adapter = mCommonAdapter
        // Loading starts only after the adapter is attached, because onFansLoaded dereferences
        // mCommonAdapter.
        getUserFans()
        tvTitleLayout.setLeftEvent {
            onBackPressed()
        }
    }

    private fun getUserFans() {
        stateLayout.showLoading()
        UserRequest.getUserFans(object : EmbaSubscriber<List<FansBean>?>() {
            override fun onNext(data: List<FansBean>?) {
                onFansLoaded(data)
            }

            override fun requestFinish() {
                stateLayout.showError()
            }

            private fun onFansLoaded(data: List<FansBean>?) {
                // A null list and an empty list both show the empty state. A non-empty list is
                // cleared before adding, so a retry does not duplicate rows.
                if (data is List<FansBean> && !data.isEmpty()) {
                    stateLayout.showContent()
                    dataSets.clear()
                    dataSets.addAll(data)
                    mCommonAdapter!!.notifyDataSetChanged()
                } else {
                    stateLayout.showEmpty()
                }
            }
        })
    }

    // Shows the loading state and then reloads. getUserFans shows loading again, so the retry path
    // calls showLoading twice.
    private fun doOnRequestRetry() {
        stateLayout.showLoading()
        getUserFans()
    }

    private fun doOnFollowFans(fansBean: FansBean) {
        // A follow request is sent only when neither flag is set. Otherwise the tap unfollows, so
        // a mutual-follow row also goes through setFollowCancel.
        if (!fansBean.isFollowUser && !fansBean.isFollowEachOther) {
            setFollowUser(fansBean)
        } else {
            setFollowCancel(fansBean)
        }
    }

    private fun setFollowUser(fansBean: FansBean) {
        showLoading2()
        FollowService.follow(
                (fansBean.userId),
                object : EmbaSubscriber<FollowBean>() {
                    override fun onNext(data: FollowBean) {
                        onFollowSuccess(data)
                    }

                    override fun requestFinish() {
                        hideLoading2()
                    }

                    private fun onFollowSuccess(responseInfo: FollowBean) {
                        hideLoading2()
                        ToastUtils.show("关注成功")
                        // Stores the server's mutualFlag on the same bean held in dataSets, so the
                        // rebind below redraws the button from the updated bean.
                        fansBean.mutualFlag = responseInfo.mutualFlag
                        mCommonAdapter!!.notifyDataSetChanged()
                    }
                }
        )
    }

    private fun setFollowCancel(fansBean: FansBean) {
        showLoading2()
        FollowService.unfollow(
                (fansBean.userId),
                object : EmbaSubscriber<FollowBean>() {
                    override fun onNext(data: FollowBean) {
                        onUnfollowSuccess(data)
                    }

                    override fun requestFinish() {
                        hideLoading2()
                    }

                    private fun onUnfollowSuccess(responseInfo: FollowBean) {
                        hideLoading2()
                        ToastUtils.show("已取消关注")
                        // Same write-back as after following, then every row is rebound.
                        fansBean.mutualFlag = responseInfo.mutualFlag
                        mCommonAdapter!!.notifyDataSetChanged()
                    }
                }
        )
    }

    /**
     * 友盟统计会话 的开始
     */
    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart("我的粉丝页面")
        MobclickAgent.onResume(this)
    }

    /**
     * 友盟统计会话 的结束
     */
    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("我的粉丝页面")
        MobclickAgent.onPause(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.user_fans_activity
    }

    companion object {
        /**
         * Launches this screen through the BaseActivity helper; no extras are passed.
         */
        fun start(context: Context) {
            BaseActivity.startActivity3(context, FansActivity::class.java)
        }
    }
}
