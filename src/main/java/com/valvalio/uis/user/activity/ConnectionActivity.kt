/*
 * Shows the current user's connections in a list and lets each row be followed or unfollowed.
 * bindEventWithLayout builds the presenter and adapter, then asks the presenter for connections
 * while the status layout shows loading. The presenter answers through the three
 * getUserConnections callbacks, which switch the layout to empty, error or content. The adapter
 * reads the dataSets list directly, so the screen refreshes by refilling that list and notifying
 * the adapter. Follow taps call FollowService directly rather than the presenter, and they update
 * the tapped bean in place.
 */
package com.valvalio.uis.user.activity

import android.content.Context
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.LinearLayoutManager
import android.widget.TextView
import com.valvalio.R
import com.valvalio.api.FollowService
import com.valvalio.base.BaseActivity
import com.valvalio.beans.ConnectionBean
import com.valvalio.beans.FollowBean
import com.valvalio.http.EmbaSubscriber
import com.valvalio.uis.user.contract.ConnectionContract
import com.valvalio.uis.user.presenter.ConnectionPresenter
import com.valvalio.utils.ScreenUtils
import com.valvalio.weight.StatusLayout
import com.valvalio.weight.ToastUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.umeng.analytics.MobclickAgent
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import kotlinx.android.synthetic.main.user_connection_activity.*

class ConnectionActivity : BaseActivity(), ConnectionContract.View {

    // Backing list handed to the adapter by reference; it is only cleared and refilled, never
    // reassigned, so the adapter keeps seeing the current rows.
    private val dataSets = ArrayList<ConnectionBean>()
    // Set in bindEventWithLayout before the first request goes out, which is why the response
    // handlers can assert it is non-null.
    private var mCommonAdapter: CommonAdapter<*>? = null
    private var presenter: ConnectionContract.Presenter? = null

    override fun getActivity(): FragmentActivity {
        return this
    }

    override fun bindEventWithLayout() {
        // The retry listener is registered before the presenter exists, but it only reaches the
        // presenter when tapped later.
        stateLayout.setOnRequestRetryListener(object : StatusLayout.OnRequestRetryListener{
            override fun onRetry() {
                doOnRequestRetry()
            }
        })
        // Created here with this activity as its view; setPresenter can replace it afterwards.
        presenter = ConnectionPresenter(this)

        rvConnectionList.layoutManager = LinearLayoutManager(this)

        mCommonAdapter = object : CommonAdapter<ConnectionBean>(this, R.layout.item_funs, dataSets) {
            override fun convert(holder: ViewHolder, bean: ConnectionBean, position: Int) {
                holder.getView<SimpleDraweeView>(R.id.ivHeadImg).setImageURI(bean.headImgUrl)
                holder.getView<TextView>(R.id.tvUserName).text = bean.realName
                holder.getView<TextView>(R.id.tvSchoolName).text = getString(R.string.school_and_class, bean.school, bean.sessional)
                holder.getView<TextView>(R.id.tvCompanyName).text = getString(R.string.company_and_position, bean.customerName, bean.position)
                val tvFollow = holder.getView<TextView>(R.id.tvFollow)
                val ivVipIcon = holder.getView<SimpleDraweeView>(R.id.ivVipIcon)
                ScreenUtils.DensityHelper.loadIcon(ivVipIcon, bean.vipIcon)
                holder.getView<SimpleDraweeView>(R.id.ivAuthIcon).setImageURI(bean.authIcon)
                // Mutual following is checked before one-way following, so a bean with both flags
                // shows the mutual label. Only the not-followed state marks the button as
                // selected.
                if (bean.isFollowEachOther) {
                    tvFollow.text = getString(R.string.follow_each_other)
                    tvFollow.isSelected = false
                } else if (bean.isFollowUser) {
                    tvFollow.text = getString(R.string.followed)
                    tvFollow.isSelected = false
                } else {
                    tvFollow.text = getString(R.string.follow)
                    tvFollow.isSelected = true
                }
                // A tap on the row opens that user's card, while the follow button below has its
                // own listener.
                holder.convertView.setOnClickListener {
                    EmbaCardActivity.start(this@ConnectionActivity, bean.userId, bean.realName)
                }
                tvFollow.setOnClickListener {
                    doOnFollowFans(bean)
                }
            }
        }
        rvConnectionList.adapter = mCommonAdapter
        // The request is sent only after the adapter is attached, so a success callback always
        // finds mCommonAdapter set.
        presenter!!.getUserConnections()
        stateLayout.showLoading()

        tvTitleLayout.setLeftEvent{
            onBackPressed()
        }
    }

    private fun doOnRequestRetry() {
        presenter!!.getUserConnections()
        stateLayout.showLoading()
    }

    // Unfollows when any follow relation exists, otherwise follows.
    private fun doOnFollowFans(bean: ConnectionBean) {
        if (bean.isFollowUser || bean.isFollowEachOther) {
            setFollowCancel(bean)
        } else {
            setFollowUser(bean)
        }
    }

    private fun setFollowUser(fansBean: ConnectionBean) {
        // A loading indicator blocks the screen during the call, and requestFinish hides it again.
        showLoading2()
        val userId = fansBean.userId
        FollowService.follow(userId, object : EmbaSubscriber<FollowBean>() {
            override fun onNext(o: FollowBean) {
                onFollowResponse(o)
            }
            override fun requestFinish() {
                hideLoading2()
            }
            // On success, only mutualFlag is copied from the response into the bean. All rows are
            // then rebound, so convert recomputes the follow label from the bean.
            fun onFollowResponse(responseInfo: FollowBean) {
                hideLoading2()
                ToastUtils.show("关注成功")
                fansBean.mutualFlag = responseInfo.mutualFlag
                mCommonAdapter!!.notifyDataSetChanged()
            }
        })
    }

    private fun setFollowCancel(fansBean: ConnectionBean) {
        showLoading2()
        val userId = fansBean.userId
        FollowService.unfollow(userId, object : EmbaSubscriber<FollowBean>() {
            override fun onNext(o: FollowBean) {
                onFollowResponse(o)
            }
            override fun requestFinish() {
                hideLoading2()
            }
            // Mirrors the follow handler: the unfollow response's mutualFlag overwrites the
            // bean's, and the list is redrawn.
            fun onFollowResponse(responseInfo: FollowBean) {
                hideLoading2()
                ToastUtils.show("已取消关注")
                fansBean.mutualFlag = responseInfo.mutualFlag
                mCommonAdapter!!.notifyDataSetChanged()
            }
        })
    }

    override fun setPresenter(presenter: ConnectionContract.Presenter) {
        this.presenter = presenter
    }

    override fun getUserConnectionsEmpty() {
        stateLayout.showEmpty()
    }

    override fun getUserConnectionsFailure() {
        stateLayout.showError()
    }

    override fun getUserConnectionsSuccess(connectionBeans: List<ConnectionBean>) {
        // The old rows are cleared before the new ones are added, so a second fetch after a retry
        // replaces the list instead of appending to it.
        stateLayout.showContent()
       dataSets.clear()
       dataSets.addAll(connectionBeans)
       mCommonAdapter!!.notifyDataSetChanged()
    }

    override fun getLayoutId(): Int {
        return R.layout.user_connection_activity
    }

    override fun onResume() {
        super.onResume()
        // Page analytics start here and end in onPause under the same page name, so each visit is
        // counted as one page view.
        MobclickAgent.onPageStart("我的人脉页面")
        MobclickAgent.onResume(this@ConnectionActivity)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("我的人脉页面")
        MobclickAgent.onPause(this@ConnectionActivity)
    }

    companion object {
        /**
         * Entry point for other screens; it launches this activity through BaseActivity's helper.
         */
        fun start(context: Context) {
            BaseActivity.startActivity3(context, ConnectionActivity::class.java)
        }
    }
}
