/*
 * Shows a reward dialog built from a CooperationMsgRewardBean passed in the fragment arguments
 * under the key "cooperationMsgRewardBean". onCreate reads that bean, and onCreateDialog sets the
 * layout and caches the views. onActivityCreated runs after the dialog exists; it fills the views
 * and wires the clicks. In a three-column grid of reward amounts, currentSelectItem and each
 * item's checked flag track a single choice. The present button hands the chosen codeValue to the
 * listener set through setOnRewardActionListener, and the users who already gave appear as avatars
 * in a DynamicLinearLayout fed by a TagAdapter.
 */
package com.valvalio.dialog

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.valvalio.R
import com.valvalio.beans.CooperationMsgRewardBean
import com.valvalio.uis.help.listeners.TextListener
import com.valvalio.uis.user.activity.IntegrationActivity
import com.valvalio.utils.CollectionUtils
import com.valvalio.weight.DynamicLinearLayout
import com.valvalio.weight.TagAdapter
import com.valvalio.weight.ToastUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * 积分奖励弹框dialog
 */
class IntegralRewardDialogFragment : DialogFragment() {

    private var rlCloseBtn: RelativeLayout? = null

    private var ivUserAvatar: SimpleDraweeView? = null
    private var tvUserName: TextView? = null
    private var tvRewardTip: TextView? = null

    private var llAvailableIntegral: LinearLayout? = null
    private var tvAvailableIntegral: TextView? = null

    private var tvPresentBtn: TextView? = null
    private var tvAlreadyPresent: TextView? = null

    private var dyllAlreadyPresentUsers: DynamicLinearLayout? = null
    private var rvRewardMoney: RecyclerView? = null

    /**
     * Stays null when the arguments lack the bean. Then onActivityCreated binds nothing and sets
     * no click listeners, so the dialog can only be closed by back or an outside touch.
     */
    private var cooperationMsgRewardBean: CooperationMsgRewardBean? = null

    /**
     * Index into cooperationRewards of the chosen item. It starts at 0 to match the first item,
     * which is checked by default when it is affordable.
     */
    private var currentSelectItem: Int = 0

    /**
     * Receives the chosen item's codeValue when the present button is tapped on a checked item. If
     * it stays null, presenting only dismisses the dialog.
     */
    private var mOnRewardActionListener: TextListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cooperationMsgRewardBean = arguments?.getSerializable("cooperationMsgRewardBean") as CooperationMsgRewardBean?  // 通过序列化后展示数据
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Views are looked up on the Dialog itself because the content view is set here rather
        // than returned from onCreateView. The fields are only read later, in onActivityCreated.
        val dialog = Dialog(activity, R.style.MyDialogRadius10)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.integral_reward_fragment)

        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)

        rlCloseBtn = dialog.findViewById(R.id.rlCloseBtn)

        ivUserAvatar = dialog.findViewById(R.id.ivUserAvatar)
        tvUserName = dialog.findViewById(R.id.tvUserName)
        tvRewardTip = dialog.findViewById(R.id.tvRewardTip)

        llAvailableIntegral = dialog.findViewById(R.id.llAvailableIntegral)
        tvAvailableIntegral = dialog.findViewById(R.id.tvAvailableIntegral)

        tvPresentBtn = dialog.findViewById(R.id.tvPresentBtn)
        tvAlreadyPresent = dialog.findViewById(R.id.tvAlreadyPresent)

        dyllAlreadyPresentUsers = dialog.findViewById(R.id.dyllAlreadyPresentUsers)

        rvRewardMoney = dialog.findViewById(R.id.rvRewardMoney)
        return dialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Every view field below is dereferenced with !!, which relies on onCreateDialog having
        // already filled them.
        cooperationMsgRewardBean?.let{
            ivUserAvatar!!.setImageURI(it.headImgUrl)  // 头像
            tvUserName!!.text = getString(R.string.reward_username_tip, it.realName)  // 姓名
            tvRewardTip!!.text = it.tipMessage  // 描述信息

            tvAlreadyPresent!!.text = getString(R.string.present_count, it.rewardCount)  // 已经赠送的次数

            tvAvailableIntegral!!.text = it.integral  // 积分

            rvRewardMoney!!.layoutManager = GridLayoutManager(activity, 3)

            val rewardItems = it.cooperationRewards
            if (!CollectionUtils.isEmpty(rewardItems)) {

                // Both amounts are parsed with toInt(). integral is computed once here and
                // captured by the adapter, so the grid's enabled state reflects the bean as it was
                // at this point. Example: with integral "50" and a first codeValue of "100", 100
                // <= 50 is false, so no item starts checked although currentSelectItem is 0.
                val firstCodeValue = rewardItems[0].codeValue.toInt()
                val integral = it.integral.toInt()
                val defaultPosition = firstCodeValue <= integral
                rewardItems[0].isChecked = defaultPosition  // 默认选中第一项，如果第一项大于当前积分，则默认不选中

                val itemAdapter = object : CommonAdapter<CooperationMsgRewardBean.CooperationRewardsBean>(
                        activity,
                        R.layout.item_integral_reward,
                        rewardItems
                ) {
                    // Inside this let, it is the bound reward item, not the outer bean; the click
                    // listener below checks and unchecks that item.
                    override fun convert(holder: ViewHolder?, bean: CooperationMsgRewardBean.CooperationRewardsBean?, position: Int) {
                        bean?.let {
                            val tvRewardItem = holder!!.getView<TextView>(R.id.tvRewardItem)
                            tvRewardItem.text = it.codeValue

                            // 当前积分是否足够兑换该项
                            val active = it.codeValue.toInt() <= integral

                            // An item the user cannot afford gets the disabled background and grey
                            // text, and tapping it only shows the shortage toast.
                            if (active) {
                                tvRewardItem.setTextColor(resources.getColorStateList(R.drawable.reward_item_color))
                                tvRewardItem.setBackgroundResource(R.drawable.reward_item_bg)
                            } else {
                                tvRewardItem.setTextColor(Color.parseColor("#DCDCDC"))
                                tvRewardItem.setBackgroundResource(R.drawable.reward_item_bg_enable)
                            }

                            tvRewardItem.setOnClickListener(
                                object : View.OnClickListener {
                                    override fun onClick(view: View?) {
                                        // Selection is single choice: the item at the old index is
                                        // unchecked, the tapped one is checked, and
                                        // notifyDataSetChanged rebinds every cell so each
                                        // isSelected follows isChecked again. Example: with index
                                        // 0 chosen, tapping position 2 unchecks item 0, checks
                                        // item 2 and sets currentSelectItem to 2.
                                        if (active) {
                                            // 如果当前积分足够,显示并设置选中
                                            if (currentSelectItem != position) {
                                                // currentSelectItem 对应到rewardItems的角标
                                                if (currentSelectItem < rewardItems.size) {
                                                    rewardItems[currentSelectItem].setChecked(false)
                                                }
                                                it.setChecked(true)
                                                notifyDataSetChanged()
                                                // position is the value captured when this cell was
                                                // bound.
                                                currentSelectItem = position
                                            } // 如果用户重复点击已经选中的item，什么都不用做
                                        } else {
                                            // 。。。积分不足
                                            ToastUtils.show("积分不足")
                                        }
                                    }
                                }
                            )
                            // The selected state is what lets the reward_item_color state list and
                            // the background mark the chosen cell.
                            tvRewardItem.isSelected = it.isChecked
                        }
                    }
                }

                rvRewardMoney!!.adapter = itemAdapter
            }

            // 设置显示已经赠送的用户
            val showData = if (CollectionUtils.isEmpty(cooperationMsgRewardBean?.rewards) || cooperationMsgRewardBean?.rewards!!.size <= 6) {
                cooperationMsgRewardBean?.rewards
            } else {
                cooperationMsgRewardBean?.rewards!!.subList(0,5)
            }
            // showData is the rewards list unchanged when it is null, empty or has at most six
            // entries, and otherwise its first five entries. For example, eight givers show five
            // avatars.
            if (!CollectionUtils.isEmpty(showData)) {

                    dyllAlreadyPresentUsers!!.setAdapter(object : TagAdapter<CooperationMsgRewardBean.RewardsBean>(showData) {
                        override fun getView(parent: ViewGroup?, position: Int, bean: CooperationMsgRewardBean.RewardsBean?): View {
                            val inflate = LayoutInflater.from(activity).inflate(R.layout.item_already_present, parent, false)
                                val ivRewardUserIcon = inflate.findViewById<SimpleDraweeView>(R.id.ivRewardUserIcon)
                                // A null entry still gets an inflated view, but it is hidden with
                                // GONE so it takes no space.
                                if (bean == null) {
                                    inflate.visibility = View.GONE
                                } else {
                                    inflate.visibility = View.VISIBLE
                                    ivRewardUserIcon.setImageURI(bean.headImgUrl)
                                }
                            return inflate
                        }
                    })
            }

            // Tapping the points area closes this dialog and then opens IntegrationActivity.
            // activity!! requires the fragment to still be attached at that moment.
            llAvailableIntegral!!.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        dismiss()
                        IntegrationActivity.start(activity!!, true)
                    }
                }
            )

            rlCloseBtn!!.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        dismiss()
                    }
                }
            )

            tvPresentBtn!!.setOnClickListener(
                    object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // Reads the item at currentSelectItem; when cooperationRewards is
                            // empty the tap does nothing. When the first item was not affordable
                            // it stays unchecked, so tapping here shows the shortage toast
                            // instead.
                            if (CollectionUtils.isEmpty(rewardItems)) {
                                return
                            }
                            val cooperationRewardsBean = rewardItems[currentSelectItem]

                            if (cooperationRewardsBean.isChecked) {
                                // Dismiss comes before the callback, so the listener runs while
                                // the dialog is already closing.
                                dismiss()

                                if (mOnRewardActionListener != null) {
                                    mOnRewardActionListener!!.onTextChanged(rewardItems[currentSelectItem].codeValue)
                                }
                            } else {
                                ToastUtils.show("当前积分不足")
                            }
                        }

                    }
            )
        }
    }

    /**
     * 设置打赏的事件
     * @param onRewardActionListener
     */
    fun setOnRewardActionListener(onRewardActionListener: TextListener) {
        mOnRewardActionListener = onRewardActionListener
    }

    /**
     * Uses the fixed tag "integral_reward", under which the fragment can be found in the manager.
     */
    fun show(fragmentManager: FragmentManager) {
        show(fragmentManager, "integral_reward")
    }

    companion object {
        /**
         * Returns a fragment without arguments. Callers must set arguments that hold the bean
         * under "cooperationMsgRewardBean" before showing it, or nothing is bound.
         */
        fun newInstance(): IntegralRewardDialogFragment {
            return IntegralRewardDialogFragment()
        }
    }


}
