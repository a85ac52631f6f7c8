/*
 * Shows the user's invitation ranking screen: it loads the ranking data, fills a header with
 * invite count, points, avatar and rank, and hosts a three-page pager whose pages are the month
 * list, the total list and the invitation list. The month header bean comes from the network load,
 * while the total header bean only arrives through EventBus FriendsHolder events. Because of that,
 * the activity registers with EventBus while it binds the layout and unregisters in onDestroy. Tab
 * clicks switch the header between those two beans and pass a "month" or "year" flag to the list
 * page. Share and QR actions read the loaded data.
 */
package com.valvalio.uis.user.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import com.valvalio.R
import com.valvalio.analytics.ToastUtil
import com.valvalio.api.UserRequest
import com.valvalio.base.BaseActivity
import com.valvalio.beans.InvitationFriendsBean
import com.valvalio.beans.UserInformationBean
import com.valvalio.dialog.QrCardDialogFragment
import com.valvalio.event.FriendsHolder
import com.valvalio.http.EmbaSubscriber
import com.valvalio.uis.search.EmbaSearchActivity
import com.valvalio.uis.user.adapter.InvitationFriendsAdapter
import com.valvalio.uis.user.fragment.InvitationFragment
import com.valvalio.uis.user.fragment.MyInvitationListFragment
import com.valvalio.utils.AppPermissionConfig
import com.valvalio.utils.Callback
import com.valvalio.utils.ScreenUtils.DensityHelper
import com.valvalio.utils.ShareHelper
import com.valvalio.utils.UserInfoSync
import com.valvalio.weight.StatusLayout
import com.umeng.socialize.UMShareAPI

import kotlinx.android.synthetic.main.activity_invatation_friends.*

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class InvitationFriendsActivity : BaseActivity() {

    companion object {
        fun start(context: Context) {
            BaseActivity.startActivity3(context, InvitationFriendsActivity::class.java)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_invatation_friends
    }

    override fun bindEventWithLayout() {

        EventBus.getDefault().register(this)

        tvTitleLayout.setLeftEvent(View.OnClickListener { onBackPressed() })
        tvTitleLayout.setRightEvent(R.drawable.icon_recommend_search, View.OnClickListener {
            ToastUtil.showToast("InviteFirendPage_search")
            // The search screen opens only from the permission callback's onCompleted, so when the
            // check does not complete, the tap does nothing beyond the analytics toast.
            AppPermissionConfig.checkPermission(this@InvitationFriendsActivity, "cooperation_publish", object : Callback {
                override fun onCompleted() {
                    EmbaSearchActivity.start(this@InvitationFriendsActivity, 7)
                }
            })
        })

        loadInvitationFriends()
        stateLayout.setOnRequestRetryListener(object : StatusLayout.OnRequestRetryListener {
            override fun onRetry() {
                loadInvitationFriends()
            }
        })

        createIndicator()

        llInvitationBtb.setOnClickListener {
            ToastUtil.showToast("InviteFirendPage_invite")
            UserInfoSync.loadUserInfo(object : EmbaSubscriber<UserInformationBean>() {
                override fun onNext(t: UserInformationBean?) {
                    val bean = t
                    // When the loaded user info is null or has no invitation URL, nothing is
                    // shared and no message is shown.
                    if (bean != null && !bean.invitationUrl.isNullOrEmpty()) {
                        ShareHelper.shareWebLink(
                                this@InvitationFriendsActivity,
                                bean.invitationUrl,
                                "找活动、找项目、找资金、找专家、发互助，来云桥",
                                "找资源来云桥",
                                "http://api.share.example/static/share_icon.png",
                                6
                        )
                    }
                }
            })

        }

        // Opens the points screen without checking whether the header has been rendered yet.
        tvInvitationScore.setOnClickListener {
            IntegrationActivity.start(this)
        }

        tvInvitationNumber.setOnClickListener {
            // Index 2 is the third title in mTitleDataList, the list page.
            viewPager.setCurrentItem(2)
        }

        llQrCode.setOnClickListener {
            ToastUtil.showToast("InviteFirendPage_sweep")
            // Before the ranking load succeeds, invitationFriendsBean is null, so the QR tap is
            // ignored. A loaded bean with an empty downloadUrl is also ignored.
            invitationFriendsBean?.let {
                if (!it.downloadUrl.isNullOrEmpty()) {
                    QrCardDialogFragment.newInstance(it.downloadUrl).show(supportFragmentManager)
                }
            }

        }


    }


    /**
     * Replaced with a new adapter on every load, including retries from the status layout.
     */
    private var pagerAdapter: InvitationFriendsAdapter? = null

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun loadInvitationFriends() {

        // The retry listener calls this same method, so each retry shows the loading state again
        // and rebuilds the adapter.
        stateLayout.showLoading()


        UserRequest.getRecommendRankingList(0, 0, object : EmbaSubscriber<InvitationFriendsBean>() {
            override fun onNext(t: InvitationFriendsBean?) {
                val rankingList = t
                // Kept for the QR action, even when the response is null.
                invitationFriendsBean = rankingList

                pagerAdapter = InvitationFriendsAdapter(supportFragmentManager, rankingList?.rankingMyself?.userId)
                // mTitleDataList has three titles, so all three pages stay attached. The
                // fragment-index lookups below depend on this.
                viewPager.offscreenPageLimit = mTitleDataList.size
                viewPager.adapter = pagerAdapter
                viewPager.setScanScroll(false)

                rankingList?.let {
                    // This is the only place the month header bean is set. The total tab uses
                    // allMyselfBean instead.
                    monthMyselfBean = it.rankingMyself

                    // Reads the first attached fragment as the month page, once the pager has made
                    // its pages on its first layout (an early answer comes before it). The `as
                    // InvitationFragment?` cast throws if that fragment is another type. A null
                    // entry simply skips the list update.
                    viewPager.post {
                    val fragment = supportFragmentManager.fragments[0] as InvitationFragment?
                    fragment?.updateForFirst(it.rankingList)
                    }
                    val selfBean = it.rankingMyself
                    // Only a non-null rankingMyself renders the header and switches to content.
                    // Without it, this callback does not call showContent.
                    selfBean?.let {
                        renderMyselfHeader(selfBean)
                        stateLayout.showContent()
                    }
                }
            }

            override fun requestFinish() {
                stateLayout.showError()
            }

        })
    }

    /**
     * Assumes the fragment manager lists the pager's pages in tab order, so that the list page
     * sits at index 2. If the cast fails or fewer than three fragments exist, the page is not
     * changed.
     */
    fun scrollToMyInvitation(month: String?) {
        //找到我的邀请页面
        val listFragment = supportFragmentManager.fragments
        if (listFragment.size > 2) {
            val friendsFragment = listFragment[2] as? MyInvitationListFragment
            friendsFragment?.let {
                it.setMonthFlag(month)
                viewPager.setCurrentItem(2)
            }
        }
    }

    /**
     * Same lookup as scrollToMyInvitation, but it only sets the flag and stays on the current
     * page. The tab clicks use it to tell the list page which ranking is shown.
     */
    fun updateMyInvitation(month: String?) {
        //找到我的邀请页面
        val listFragment = supportFragmentManager.fragments
        if (listFragment.size > 2) {
            val friendsFragment = listFragment[2] as? MyInvitationListFragment
            friendsFragment?.let {
                it.setMonthFlag(month)
            }
        }
    }


    /**
     * Called after the load and again on each month or total tab click. Each call overwrites every
     * header field with the given bean.
     */
    private fun renderMyselfHeader(rankingMyself: InvitationFriendsBean.RankingMyselfBean) {
        val spannableStringBuilder = SpannableStringBuilder()
        val grayString = SpannableString("邀请人数：")
        // Each span is set on its own piece before appending, so the colours cover exactly that
        // piece. For example, a recommendCount of 5 gives the label in #333333 followed by "5人" in
        // #FE6E38.
        grayString.setSpan(ForegroundColorSpan(Color.parseColor("#333333")), 0, grayString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableStringBuilder.append(grayString)
        val redString = SpannableString("${rankingMyself.recommendCount}人")
        redString.setSpan(ForegroundColorSpan(Color.parseColor("#FE6E38")), 0, redString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableStringBuilder.append(redString)
        tvInvitationNumber.text = spannableStringBuilder
        tvInvitationScore.text = getString(R.string.invitation_score, rankingMyself.sumIntegral)
        setCompoundDrawableWithTextView(tvInvitationNumber, R.drawable.icon_inv_num_white)
        setCompoundDrawableWithTextView(tvInvitationScore, R.drawable.icon_inv_score_white)
        ivUserAvatar.setImageURI(rankingMyself.headImgUrl)

        DensityHelper.loadIcon(ivAuthIcon, rankingMyself.authIcon)
        DensityHelper.loadIcon(ivVipIcon, rankingMyself.vipIcon)

        tvUserName.text = rankingMyself.realName

        tvUserRankNum.text = rankingMyself.ranking.toString()
        // The listener is replaced on every render, so the avatar opens the card of whichever bean
        // was rendered last.
        ivUserAvatar.setOnClickListener {
            EmbaCardActivity.start(this@InvitationFriendsActivity, rankingMyself.userId, rankingMyself.realName)
        }
    }

    private var invitationFriendsBean: InvitationFriendsBean? = null
    private var monthMyselfBean: InvitationFriendsBean.RankingMyselfBean? = null
    /**
     * Filled only by onInvitationRefreshEvent. Until such an event arrives, a click on the total
     * tab leaves the header as it was.
     */
    private var allMyselfBean: InvitationFriendsBean.RankingMyselfBean? = null

    /**
     * MAIN thread mode delivers the event on the UI thread. The field is only stored here; the
     * header is not redrawn until the total tab is clicked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInvitationRefreshEvent(event: FriendsHolder?) {
        // Events with null friends are ignored, so the previous total bean is kept.
        if (event?.friends != null) {
            allMyselfBean = event.friends.rankingMyself
        }

    }

    private fun setCompoundDrawableWithTextView(textView: TextView, drawableIcon: Int) {
        val drawable = resources.getDrawable(drawableIcon)
        // setCompoundDrawables uses the drawable's own bounds, so they must be set first. Here
        // both icons are drawn as 11.5dp squares.
        drawable.setBounds(0, 0, DensityHelper.dp2px(this, 11.5f), DensityHelper.dp2px(this, 11.5f))
        textView.setCompoundDrawables(drawable, null, null, null)
    }

    /**
     * The order is meaningful: indices 0, 1 and 2 are used as month, total and list throughout the
     * tab-click logic and the fragment lookups.
     */
    private val mTitleDataList = arrayListOf("月榜", "总榜", "名单")


    private fun createIndicator() {


        val commonNavigator = CommonNavigator(this)

        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mTitleDataList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val clipPagerTitleView = ColorTransitionPagerTitleView(context)
                clipPagerTitleView.setNormalColor(Color.parseColor("#333333"))
                // Normal and selected colours are the same, so titles do not change colour on
                // selection. Only the line indicator marks the current tab.
                clipPagerTitleView.setSelectedColor(Color.parseColor("#333333"))
                clipPagerTitleView.textSize = 16f
                clipPagerTitleView.text = mTitleDataList[index]


                clipPagerTitleView.setOnClickListener {
                    viewPager.setCurrentItem(index)
                    // Index 0 sends "month" and index 1 sends "year". Index 2 changes neither the
                    // flag nor the header. For example, clicking index 1 sets "year" and then
                    // renders allMyselfBean if it exists.
                    if (index == 0) {
                        updateMyInvitation("month")
                    } else if (index == 1) {
                        updateMyInvitation("year")
                    }
                    if (index != 2) {
                        val bean: InvitationFriendsBean.RankingMyselfBean? = if (index == 0) {
                            monthMyselfBean
                        } else {
                            allMyselfBean
                        }

                        bean?.let { renderMyselfHeader(it) }
                    }
                }

                return clipPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.lineHeight = DensityHelper.dp2pxFloat(this@InvitationFriendsActivity, 3f)

                indicator.setColors(Color.parseColor("#FA5649"), Color.parseColor("#FA5649"))

                indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
                return indicator
            }
        }
        // Adjust mode spreads the three titles evenly across the indicator's width.
        commonNavigator.isAdjustMode = true

        magicIndicator.navigator = commonNavigator

        // This runs before the load result arrives. The load later sets the same value of 3 again
        // from mTitleDataList.size.
        viewPager.offscreenPageLimit = 3

        // Keeps the indicator in step with pager swipes. The title click handler only covers taps.
        ViewPagerHelper.bind(magicIndicator, viewPager)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards activity results to the share SDK so that share flows started from this screen
        // receive their results.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }
}
