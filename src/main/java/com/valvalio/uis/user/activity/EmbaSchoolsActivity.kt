/*
 * Shows an alphabetical list of schools, grouped under index-letter headers, that a presenter
 * loads and passes back through setEmbaSchools. Each index letter's header row position is kept in
 * quickIndexMap, so touching a letter on the side bar jumps the list to that header. Jumping works
 * in two steps: moveToPosition scrolls the target into view, and if it lay below the screen, the
 * scroll listener then pulls it to the top. Tapping the search box opens the search screen.
 * Confirming in the school-not-found dialog posts the typed name as a LabelHolder event.
 */
package com.valvalio.uis.user.activity

import android.support.v4.app.FragmentActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.valvalio.R
import com.valvalio.base.BaseActivity
import com.valvalio.beans.EMBASchoolBean
import com.valvalio.beans.MultiItem
import com.valvalio.dialog.SchoolNotFoundDialogFragment
import com.valvalio.event.LabelHolder
import com.valvalio.uis.user.adapter.EmbaSchoolListAdapter
import com.valvalio.uis.user.contract.EmbaSchoolsContract
import com.valvalio.uis.user.presenter.EmbaSchoolsPresenter
import com.valvalio.utils.ActivityStack
import com.valvalio.utils.SPUtils
import com.valvalio.weight.DividerItemDecoration
import kotlinx.android.synthetic.main.user_emba_schools_activity.*
import org.greenrobot.eventbus.EventBus
import java.util.Collections

class EmbaSchoolsActivity : BaseActivity(), SchoolNotFoundDialogFragment.OnSchoolDialogConfirmListener, EmbaSchoolsContract.View {

    override fun getActivity(): FragmentActivity {
        return this;
    }

    override fun getLayoutId(): Int {
        return R.layout.user_emba_schools_activity;
    }

    private var presenter: EmbaSchoolsContract.Presenter? = null;

    private var mEmbaSchoolListAdapter: EmbaSchoolListAdapter? = null;

    private var linearLayoutManager: LinearLayoutManager? = null;

    /**
     * Adapter position the side bar last asked for, kept so the scroll listener can finish a jump.
     */
    private var targetPosition: Int = 0;

    /**
     * Set only when the target was below the visible range, and cleared on the next onScrolled.
     */
    private var needScroll: Boolean = false;

    private val dataSets: ArrayList<MultiItem> = ArrayList<MultiItem>();

    /**
     * Maps an index string, in the casing of its first school, to the adapter position of its
     * header row.
     */
    private val quickIndexMap = HashMap<String, Int>();

    override fun bindEventWithLayout() {
        // Registered here so that onConfirm's finishActivities call can close this screen with the
        // others.
        ActivityStack.getInstance().addActivity(this);
        presenter = EmbaSchoolsPresenter(this);
        presenter!!.getEmbaSchool();
        showLoading2();
        linearLayoutManager = LinearLayoutManager(this);
        mEmbaSchoolListAdapter = EmbaSchoolListAdapter(this, dataSets, this);
        rvEmbaSchoolList.layoutManager = linearLayoutManager;
        rvEmbaSchoolList.addItemDecoration(DividerItemDecoration(this, 1));
        rvEmbaSchoolList.adapter = mEmbaSchoolListAdapter;
        tvTitleLayout.setLeftEvent {
            onBackPressed();
        }
        // Letters that no school uses are ignored, so the list does not move.
        slideBar.setOnTouchingLetterChangedListener { letter ->
            if (quickIndexMap.containsKey(letter)) {
                val position = quickIndexMap[letter];
                targetPosition = position ?: 0;
                moveToPosition(targetPosition);
            }
        }
        llSearchBoxMask.setOnClickListener {
            EmbaSchoolsSearchActivity.start(this);
        }
        rvEmbaSchoolList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy);
                if (needScroll) {
                    needScroll = false;
                    // The target's child index among the views on screen; it is out of range if
                    // the first scroll did not bring the target into view.
                    val n = targetPosition-linearLayoutManager!!.findFirstVisibleItemPosition();
                    if (n in 0 until rvEmbaSchoolList.childCount) {
                        val childTop = rvEmbaSchoolList.getChildAt(n).top;
                        rvEmbaSchoolList.scrollBy(0, childTop);
                    }
                }
            }
        });
    }

    /**
     * With rows 10 to 20 visible: position 5 gets scrollToPosition, which puts it at the top;
     * position 15 is child 5, so the list scrolls by that child's top; position 30 only reaches
     * the bottom edge, so needScroll asks onScrolled to finish the move.
     */
    private fun moveToPosition(position: Int) {
        val firstItem = linearLayoutManager!!.findFirstVisibleItemPosition();
        val lastItem = linearLayoutManager!!.findLastVisibleItemPosition();
        if (position <= firstItem) {
            rvEmbaSchoolList.scrollToPosition(position);
        } else if (position <= lastItem) {
            val top = rvEmbaSchoolList.getChildAt(position - firstItem).top;
            rvEmbaSchoolList.scrollBy(0, top);
        } else {
            rvEmbaSchoolList.scrollToPosition(position);
            needScroll = true;
        }
    }

    override fun setEmbaSchools(embaSchools: List<EMBASchoolBean>?) {
        hideLoading2();
        if (embaSchools == null) {
            return;
        }
        // Stores the unsorted list as JSON before formatForDisplay sorts it.
        SPUtils.putString("school_message", JSON.toJSONString(embaSchools));
        formatForDisplay(embaSchools);
    }

    private fun formatForDisplay(embaSchools: List<EMBASchoolBean>) {
        dataSets.clear();
        // Sorts in place, ignoring case; one header per index relies on equal indices being next
        // to each other.
        Collections.sort(embaSchools) { embaSchoolBean, t1 -> embaSchoolBean.index.compareTo(t1.index, true) };
        var indexNow: String? = null;
        // Adapter position of the next row to be added. For indices A, A, B: header A at 0,
        // schools at 1 and 2, header B at 3, school at 4, footer at 5.
        var wordsPosition = 0;
        // item types: 1 index letter, 2 school, 3 trailing footer
        embaSchools.forEachIndexed { i, embaSchoolBean ->
            when {
                i == 0 -> {//头
                    indexNow = embaSchoolBean.index;
                    quickIndexMap[indexNow!!] = wordsPosition;
                    dataSets.add(MultiItem(1, indexNow));
                    dataSets.add(MultiItem(2, embaSchoolBean));
                    wordsPosition += 2;
                }
                indexNow!!.equals(embaSchoolBean.index, true) -> {//同一索引
                    dataSets.add(MultiItem(2, embaSchoolBean));
                    wordsPosition++;
                }
                else -> {//不是同一索引
                    indexNow = embaSchoolBean.index;
                    quickIndexMap[indexNow!!] = wordsPosition;
                    dataSets.add(MultiItem(1, indexNow));
                    dataSets.add(MultiItem(2, embaSchoolBean));
                    wordsPosition += 2;
                }
            }
        }
        // The footer is always added, so an empty list shows only the footer.
        dataSets.add(MultiItem(3, null));
        mEmbaSchoolListAdapter!!.notifyDataSetChanged();
    }

    override fun hideRequestLoading() {
        hideLoading2();
    }

    override fun setPresenter(presenter: EmbaSchoolsContract.Presenter) {
        this.presenter = presenter
    }

    /**
     * Every activity in ActivityStack is finished after the event is posted, this one included.
     */
    override fun onConfirm(schoolName: String) {
        EventBus.getDefault().post(LabelHolder(schoolName));
        ActivityStack.getInstance().finishActivities();
    }
}
