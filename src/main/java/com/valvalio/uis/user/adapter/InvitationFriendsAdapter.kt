/*
 * Feeds a three-page pager. Pages 0 and 1 are InvitationFragment with "month" and "year", and page
 * 2 is MyInvitationListFragment for the stored user id.
 */
package com.valvalio.uis.user.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import com.valvalio.uis.user.fragment.InvitationFragment
import com.valvalio.uis.user.fragment.MyInvitationListFragment

class InvitationFriendsAdapter(fm: FragmentManager, userId: String?) : FragmentStatePagerAdapter(fm) {

    private val mUserId: String? = userId

    override fun getItem(position: Int): Fragment = when (position) {
        0 -> InvitationFragment.newInstance(position, "month")
        1 -> InvitationFragment.newInstance(position, "year")
        else -> MyInvitationListFragment.newInstance(mUserId, "year")
    }

    /**
     * Fixed at 3, so position 2 is the only one that reaches the else branch.
     */
    override fun getCount() = 3
}
