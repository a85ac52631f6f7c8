/*
 * Shows a paged ranking of users with their point totals and invitation counts in a RecyclerView,
 * with a LoadMoreLayout footer added by a LoadMoreWrapper. onCreate reads the position and month
 * flag from the arguments. onActivityCreated builds the adapter over the shared dataSets list and
 * starts the first request. A first page replaces dataSets and sets mCurrentPage to 1. Each later
 * non-empty page is appended and moves mCurrentPage on by one, while an empty page puts the footer
 * into its complete state. The current user's row shows a clickable count that asks the host
 * activity to scroll to that user's own invitations.
 */
package com.valvalio.uis.user.fragment

import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.valvalio.R
import com.valvalio.api.UserRequest
import com.valvalio.beans.InvitationFriendsBean
import com.valvalio.event.FriendsHolder
import com.valvalio.http.EmbaSubscriber
import com.valvalio.uis.user.activity.EmbaCardActivity
import com.valvalio.uis.user.activity.InvitationFriendsActivity
import com.valvalio.utils.CollectionUtils
import com.valvalio.utils.ColorClickableSpan
import com.valvalio.utils.ScreenUtils
import com.valvalio.weight.AutoResizeTextView
import com.valvalio.weight.LoadMoreLayout
import com.facebook.drawee.view.SimpleDraweeView
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper
import kotlinx.android.synthetic.main.fragment_invitation.*
import org.greenrobot.eventbus.EventBus

/**
 * The fragment is its own load-more listener, so the wrapper calls onLoadMoreRequested when the
 * footer comes into view.
 */
class InvitationFragment : Fragment(), LoadMoreWrapper.OnLoadMoreListener {

    /**
     * This is null until onActivityCreated runs, which is why updateForFirst checks it before
     * touching the list.
     */
    private var loadMoreWrapper: LoadMoreWrapper<CommonAdapter<InvitationFriendsBean.RankingListBean>>? = null
    private var layout: LoadMoreLayout? = null
    /**
     * The page number sent with the next request. It is set to 1 after a first page arrives and
     * goes up by one for each appended page. For example, after the first load and two more pages
     * it is 3.
     */
    private var mCurrentPage = 0
    /**
     * This is nullable because it is read through arguments?.getInt. Only the value 1 starts the
     * initial request.
     */
    private var position : Int? = 0
    private var mMonthFlag : String? = null
    /**
     * The adapter is built over this same list, so it is changed in place and the wrapper must be
     * notified after each change.
     */
    private var dataSets: MutableList<InvitationFriendsBean.RankingListBean> = mutableListOf()

    companion object {

        private const val PARAM_POSITION = "position"
        private const val PARAM_MONTH_FLAG = "monthFlag"

        // The values go into the arguments bundle so that onCreate can read them back after the
        // fragment is recreated.
        fun newInstance(position: Int, monthFlag: String?): InvitationFragment {
            val fragment = InvitationFragment()
            val bundle = Bundle()
            bundle.putInt(PARAM_POSITION, position)
            bundle.putString(PARAM_MONTH_FLAG, monthFlag)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        position = arguments?.getInt(PARAM_POSITION)
        mMonthFlag = arguments?.getString(PARAM_MONTH_FLAG)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_invitation, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The footer view is 35dp high, converted to pixels for the current screen density.
        layout = LoadMoreLayout(activity!!)
        layout!!.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ScreenUtils.DensityHelper.dp2px(activity!!, 35f)
        )

        rvInvitationLists.layoutManager = LinearLayoutManager(activity)
        // convert fills one recycled row. Every view it sets, including spans, visibility and
        // background, is set again on each call so that no state from an earlier row is left
        // behind.
        val mAdapter = object : CommonAdapter<InvitationFriendsBean.RankingListBean>(
            activity,
            R.layout.item_invitation_friends,
            dataSets
        ) {
            override fun convert(
                holder: ViewHolder?,
                invitationFriendsBean: InvitationFriendsBean.RankingListBean?,
                position: Int
            ) {
                if (holder != null) {
                    if (invitationFriendsBean != null) {
                        holder.getView<TextView>(R.id.tvIntegral).text =
                            getString(R.string.invitation_score, invitationFriendsBean.sumIntegral)

                        val invitation = holder.getView<TextView>(R.id.tvInvitation)
                        // The invitation text is built from two spans: a fixed label in dark grey,
                        // then the count followed by a suffix.
                        val invitationSpan = SpannableStringBuilder()

                        val invitationTitle = SpannableString("邀请人数：")
                        invitationTitle.setSpan(
                            ForegroundColorSpan(Color.parseColor("#333333")),
                            0,
                            invitationTitle.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )

                        invitationSpan.append(invitationTitle)

                        val invitationNumber =
                            SpannableString("${invitationFriendsBean.recommendCount}人")

                        // 如果是本人，判断是否有点击事件
                        if (ScreenUtils.DensityHelper.isFlagSet(invitationFriendsBean.isMyself)) {
                            invitationNumber.setSpan(
                                ForegroundColorSpan(Color.parseColor("#FE6E38")),
                                0,
                                invitationNumber.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )

                            // This span sits on top of the orange colour span. Tapping the count
                            // on the user's own row calls routerToMyInvitationFragment.
                            invitationNumber.setSpan(object: ColorClickableSpan(Color.parseColor("#FE6E38")) {
                                override fun onClick(widget: View) {
                                    routerToMyInvitationFragment()
                                }
                            }, 0, invitationNumber.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        } else {
                            invitationNumber.setSpan(
                                ForegroundColorSpan(Color.parseColor("#333333")),
                                0,
                                invitationNumber.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }

                        invitationSpan.append(invitationNumber)

                        invitation.text = invitationSpan
                        // LinkMovementMethod is needed for the clickable span to receive touches.
                        // It is set on every row, not only the user's own.
                        invitation.movementMethod = LinkMovementMethod.getInstance()

                        val ivTrophyIcon = holder.getView<ImageView>(R.id.ivTrophyIcon)
                        val tvTrophyIcon = holder.getView<AutoResizeTextView>(R.id.tvTrophyIcon)
                        // This is the one-based rank. Ranks 1 to 10 get a cup image and higher
                        // ranks show the number as text. For example, position 10 gives
                        // orderNumber 11, which is shown as the text "11".
                        val orderNumber = position + 1
                        if (orderNumber > 10) {
                            tvTrophyIcon.setMinTextSize(10f)
                            tvTrophyIcon.text = orderNumber.toString()
                            ivTrophyIcon.visibility = View.GONE
                            tvTrophyIcon.visibility = View.VISIBLE
                        } else {
                            setTrophyIconResource(ivTrophyIcon, position)
                            ivTrophyIcon.visibility = View.VISIBLE
                            tvTrophyIcon.visibility = View.GONE
                        }
                        val imageRight = holder.getView<SimpleDraweeView>(R.id.imageRight)
                        imageRight.setImageURI(invitationFriendsBean.headImgUrl)
                        // Tapping the avatar opens EmbaCardActivity for this row's user id and
                        // name.
                        imageRight.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                EmbaCardActivity.start(activity!!, invitationFriendsBean.userId, invitationFriendsBean.realName)
                            }
                        })

                        holder.getView<SimpleDraweeView>(R.id.imageAuth)
                            .setImageURI(invitationFriendsBean.authIcon)

                        val svIcon = holder.getView<SimpleDraweeView>(R.id.svIcon)
                        ScreenUtils.DensityHelper.loadIcon(svIcon, invitationFriendsBean.vipIcon)

                        holder.getView<TextView>(R.id.tvUserName).text = invitationFriendsBean.realName
                        holder.getView<TextView>(R.id.tvUserSchool).text =
                            getString(
                                R.string.school_and_class_v2,
                                invitationFriendsBean.school,
                                invitationFriendsBean.sessional
                            )
                        holder.getView<TextView>(R.id.tvUserCompany).text =
                            getString(
                                R.string.company_and_position,
                                invitationFriendsBean.customerName,
                                invitationFriendsBean.position
                            )

                        // Rows alternate background colours. Even adapter positions, starting with
                        // the first row at index 0, get #F5F5F5 and odd positions get white.
                        val rootBg = if (position % 2 == 0) {
                            Color.parseColor("#F5F5F5")
                        } else {
                            Color.parseColor("#FFFFFF")
                        }
                        holder.getView<LinearLayout>(R.id.llItemRoot).setBackgroundColor(rootBg)
                    }
                }
            }

        }
        // The wrapper, not mAdapter, is set on the RecyclerView. All later change notifications
        // therefore go through loadMoreWrapper, which also handles the footer row.
        loadMoreWrapper = LoadMoreWrapper<CommonAdapter<InvitationFriendsBean.RankingListBean>>(mAdapter).also {
            it.setLoadMoreView(layout)
            it.setOnLoadMoreListener(this)
        }
        rvInvitationLists.adapter = loadMoreWrapper
        getRecommendRankingListForFirstLoad()
    }

    /**
     * The cast requires the host activity to be InvitationFriendsActivity. The isAdded check keeps
     * the call from running once the fragment is detached.
     */
    private fun routerToMyInvitationFragment() {
        if (isAdded && activity!!.supportFragmentManager != null) {
            (activity as InvitationFriendsActivity).scrollToMyInvitation(mMonthFlag)
        }
    }

    /**
     * Maps indexes 0 to 9 to the ten cup drawables. Any other index leaves the image unchanged,
     * but convert only calls this for positions below 10.
     */
    private fun setTrophyIconResource(imageViewIcon: ImageView, position: Int) {
        when (position) {
            0 -> imageViewIcon.setImageResource(R.drawable.icon_cup_1)
            1 -> imageViewIcon.setImageResource(R.drawable.icon_cup_2)
            2 -> imageViewIcon.setImageResource(R.drawable.icon_cup_3)
            3 -> imageViewIcon.setImageResource(R.drawable.icon_cup_4)
            4 -> imageViewIcon.setImageResource(R.drawable.icon_cup_5)
            5 -> imageViewIcon.setImageResource(R.drawable.icon_cup_6)
            6 -> imageViewIcon.setImageResource(R.drawable.icon_cup_7)
            7 -> imageViewIcon.setImageResource(R.drawable.icon_cup_8)
            8 -> imageViewIcon.setImageResource(R.drawable.icon_cup_9)
            9 -> imageViewIcon.setImageResource(R.drawable.icon_cup_10)
        }
    }

    /**
     * Lets a caller supply the first page directly. A null or empty list, or a call before the
     * wrapper exists, only marks the footer complete and leaves dataSets alone. Otherwise the list
     * is replaced and the page reset to 1. Fewer than 10 items also marks it complete: 7 items
     * ends paging, while 10 leaves load-more active.
     */
    fun updateForFirst(rankingList: MutableList<InvitationFriendsBean.RankingListBean>?) {
        if (loadMoreWrapper == null || CollectionUtils.isEmpty(rankingList)) {
            layout!!.showComplete()
        } else {
            dataSets.clear()
            dataSets.addAll(rankingList!!)
            loadMoreWrapper!!.notifyDataSetChanged()

            mCurrentPage = 1

            if (rankingList.size < 10) {
                layout!!.showComplete()
            }
        }
    }
    /**
     * Only the fragment created with position 1 loads on its own. It shows the loading state and
     * asks for page mCurrentPage, which is 0 at this point.
     */
    private fun getRecommendRankingListForFirstLoad() {
        if (position != null && position == 1) {
            stateLayout.showLoading()
            UserRequest.getRecommendRankingList(
                position,
                mCurrentPage,
                object : EmbaSubscriber<InvitationFriendsBean>() {
                    override fun onNext(t: InvitationFriendsBean?) {
                        handleFirstResult(t)
                    }

                    override fun requestFinish() {
                        stateLayout.showError()
                    }

                    // A non-null response switches to content. A non-empty list replaces dataSets
                    // and sets the page to 1, while an empty list marks the footer complete. In
                    // both cases the whole response is posted as a FriendsHolder event.
                    private fun handleFirstResult(friendsBean: InvitationFriendsBean?) {
                        stateLayout.showContent()
                        if (friendsBean != null) {
                            if (!CollectionUtils.isEmpty(friendsBean.rankingList)) {
                                mCurrentPage = 1
                                dataSets.clear()
                                dataSets.addAll(friendsBean.rankingList)
                                loadMoreWrapper!!.notifyDataSetChanged()
                            } else {
                                layout!!.showComplete()
                            }
                            val myInfoEvent = FriendsHolder(friendsBean)
                            EventBus.getDefault().post(myInfoEvent)
                        }
                    }
                })
        }
    }

    override fun onLoadMoreRequested() {
        // A page of 0 means no first page has arrived yet, so scrolling to the footer before the
        // initial load requests nothing.
        if (mCurrentPage > 0) {
            getRecommendRankingListForLoadMore()
        }
    }

    /**
     * Asks for page mCurrentPage. For example, after the first load it asks for page 1 and, on
     * success, mCurrentPage becomes 2. The first load itself used page 0.
     */
    private fun getRecommendRankingListForLoadMore() {
        UserRequest.getRecommendRankingList(
            position,
            mCurrentPage,
            object : EmbaSubscriber<InvitationFriendsBean>() {
                override fun onNext(t: InvitationFriendsBean?) {
                    handleNextResult(t)
                }

                // A null response or an empty list ends paging without changing mCurrentPage.
                // Otherwise the rows are appended after the existing ones.
                private fun handleNextResult(friendsBean: InvitationFriendsBean?) {
                    if (friendsBean == null || CollectionUtils.isEmpty(friendsBean.rankingList)) {
                        layout!!.showComplete()
                    } else {
                        mCurrentPage += 1
                        dataSets.addAll(friendsBean.rankingList)
                        loadMoreWrapper!!.notifyDataSetChanged()
                    }
                }

            })
    }
}
