/*
 * Shows a searchable list of EMBA schools, grouped under index-letter headers, and hands the
 * picked school name back through EventBus. The full list is read once from a JSON string in
 * SPUtils into fullDataSets, and each keyword change is filtered against it off the main thread.
 * Both paths end in formatForDisplay, which rebuilds dataSets, the list the adapter reads, and
 * mQuickIndexMap, which gives each letter's header position. The side letter bar uses that map to
 * jump, and moveToPosition may finish the jump in the scroll listener through the shared mIndex
 * and move fields.
 */
package com.valvalio.uis.user.activity

import com.alibaba.fastjson.JSON
import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.jakewharton.rxbinding.widget.RxTextView
import com.valvalio.R
import com.valvalio.base.BaseActivity
import com.valvalio.beans.EMBASchoolBean
import com.valvalio.beans.MultiItem
import com.valvalio.dialog.SchoolNotFoundDialogFragment
import com.valvalio.event.LabelHolder
import com.valvalio.uis.user.adapter.EmbaSchoolListAdapter
import com.valvalio.utils.ActivityStack
import com.valvalio.utils.CollectionUtils
import com.valvalio.utils.RxSchedulers
import com.valvalio.utils.SPUtils
import com.valvalio.weight.DividerItemDecoration
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import kotlinx.android.synthetic.main.user_schools_search_activity.*
import org.greenrobot.eventbus.EventBus
import rx.Observable
import rx.Subscriber
import rx.functions.Action1
import rx.functions.Func1
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator
import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * EMBA 院校搜索界面
 */

class EmbaSchoolsSearchActivity : BaseActivity(), SchoolNotFoundDialogFragment.OnSchoolDialogConfirmListener {

    /**
     * The adapter and layout manager are created in bindEventWithLayout and dereferenced with !!
     * later, so nothing may call the display or scroll helpers before that.
     */
    private var mEmbaSchoolListAdapter: EmbaSchoolListAdapter? = null
    private var mLinearLayoutManager: LinearLayoutManager? = null
    /**
     * Target adapter position of the last letter jump, read again by the scroll listener when move
     * is set.
     */
    private var mIndex = 0
    private var move: Boolean = false
    /**
     * Rows handed to the adapter: type 1 holds an index header, type 2 a school bean and type 3
     * the trailing spacer.
     */
    private val dataSets: ArrayList<MultiItem> = arrayListOf()

    /**
     * 全量data set
     */
    private val fullDataSets: ArrayList<EMBASchoolBean> = arrayListOf()

    /**
     * Maps an index letter to the adapter position of its header row, filled by formatForDisplay.
     */
    private val mQuickIndexMap = HashMap<String, Int>()

    companion object {
        fun start(context: Context) {
            BaseActivity.startActivity3(context, EmbaSchoolsSearchActivity::class.java)
        }
    }

    override fun getLayoutId() = R.layout.user_schools_search_activity

    /**
     * Registers in ActivityStack first, so that onConfirm's finishActivities also closes this
     * screen.
     */
    override fun bindEventWithLayout() {
        ActivityStack.getInstance().addActivity(this)
        mLinearLayoutManager = LinearLayoutManager(this)
        mEmbaSchoolListAdapter = EmbaSchoolListAdapter(this, dataSets, this)
        rvEmbaSchoolList.layoutManager = mLinearLayoutManager
        rvEmbaSchoolList.addItemDecoration(DividerItemDecoration(this, 1))
        rvEmbaSchoolList.adapter = mEmbaSchoolListAdapter
        slideBar.setOnTouchingLetterChangedListener {
            // A letter with no entry in the map is ignored, so the list stays where it is.
            if (mQuickIndexMap.containsKey(it)) {
                mIndex = mQuickIndexMap[it] ?: 0
                moveToPosition(mIndex)
            }
        }
        tvClose.setOnClickListener {
            onBackPressed()
        }
        rvEmbaSchoolList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only the far-down case of moveToPosition sets move. The target then lands near
                // the bottom, and this pass scrolls by the target child's top to pin it to the
                // top. Example: mIndex 40 with first visible 30 uses child 10.
                if (move) {
                    move = false
                    val n: Int = mIndex - mLinearLayoutManager!!.findFirstVisibleItemPosition()
                    if (n in 0 until rvEmbaSchoolList.childCount) {
                        val top = rvEmbaSchoolList.getChildAt(n).top
                        rvEmbaSchoolList.scrollBy(0, top)
                    }
                }
            }
        })
        // Waits for a 600 ms pause in typing, filters on the io scheduler and renders on the main
        // thread.
        RxTextView.textChanges(etSearchKeyword).debounce(600, TimeUnit.MILLISECONDS)
                .map(ToStringFunc)
                .observeOn(Schedulers.io())
                .map { filterWithKeyword(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    formatForDisplay(it)
                }, {
                    // On an error in the chain, the unfiltered list is shown.
                    formatForDisplay(fullDataSets)
                })
        Observable.create(SchoolLoader).compose(RxSchedulers.io<List<EMBASchoolBean>>())
                .subscribe({
                    // A null parse result is skipped. Otherwise fullDataSets gets a copy for later
                    // filtering, and the list is rendered.
                    it?.let {
                        fullDataSets.clear()
                        fullDataSets.addAll(it)
                        formatForDisplay(it)
                    }
                }, IgnoreErrorAction)
    }

    /**
     * Matches the lowercased keyword against firstPinyin, then fullPinyin, then name.
     * return@forEach moves on to the next bean after the first hit, so each school is added at
     * most once. An empty keyword matches every bean, because contains("") is true.
     */
    private fun filterWithKeyword(keyword: String): List<EMBASchoolBean> {
        val targetList = arrayListOf<EMBASchoolBean>()
        if (!CollectionUtils.isEmpty(fullDataSets)) {
            fullDataSets.forEach { bean ->
                val firstPinyin = bean.firstPinyin
                if (firstPinyin.contains(keyword.toLowerCase())) {
                    targetList.add(bean)
                    return@forEach
                }
                val fullPinyin = bean.fullPinyin
                if (fullPinyin.contains(keyword.toLowerCase())) {
                    targetList.add(bean)
                    return@forEach
                }

                if (bean.name.contains(keyword.toLowerCase())) {
                    targetList.add(bean)
                }
            }
        }
        return targetList
    }

    //滑动到指定位置
    private fun moveToPosition(n: Int) {
        // Positions are adapter positions, and n - firstItem turns one into a child index among
        // the views on screen.
        val firstItem: Int = mLinearLayoutManager!!.findFirstVisibleItemPosition()
        val last: Int = mLinearLayoutManager!!.findLastVisibleItemPosition()
        if (n <= firstItem) {
            //当要置顶的项在当前显示的第一个项的前面时
            rvEmbaSchoolList.scrollToPosition(n)
        } else if (n <= last) {
            //当要置顶的项已经在屏幕上显示时
            val top: Int = rvEmbaSchoolList.getChildAt(n - firstItem).top
            rvEmbaSchoolList.scrollBy(0, top)
        } else {
            //要置顶的项在当前显示的最后一项的后面
            rvEmbaSchoolList.scrollToPosition(n)
            //这里这个变量是用在RecyclerView滚动监听里面的
            move = true
        }
    }

    /**
     * 不带分组标题的数据渲染
     */
    private fun formatForDisplayFilter(embaSchools: List<EMBASchoolBean>) {
        // Sorts the given list in place by index and adds school rows only, with no header rows,
        // ending with the spacer row.
        dataSets.clear()
        Collections.sort(embaSchools, SchoolIndexOrderComparator)
        var preIndex = ""
        var index = 0
        //2 Item 1 Group
        for (i in 0 until embaSchools.size) {
            val bean = embaSchools[i]
            if (i == 0) {
                preIndex = bean.index
                mQuickIndexMap[preIndex] = index
                dataSets.add(MultiItem(2, bean))
                index += 2
            } else {
                if (preIndex.equals(bean.index, true)) {
                    dataSets.add(MultiItem(2, bean))
                    index++
                } else {
                    preIndex = bean.index
                    mQuickIndexMap[preIndex] = index
                    dataSets.add(MultiItem(2, bean))
                    index += 2
                }
            }
        }
        // 添加最后一个末尾间距
        dataSets.add(MultiItem(3, null))
        mEmbaSchoolListAdapter!!.notifyDataSetChanged()
    }

    /**
     * 带分组标题的数据渲染
     */
    private fun formatForDisplay(embaSchools: List<EMBASchoolBean>?) {
        dataSets.clear()
        // Sorts the caller's list in place and needs a non-null list. Each new index adds a header
        // plus the bean and advances index by 2; a repeated index adds 1. Example: sorted indexes
        // A, A, B give header A(0), item, item, header B(3), item, spacer, so the map holds A→0
        // and B→3.
        Collections.sort(embaSchools!!, SchoolIndexComparator)
        var preIndex = ""
        var index = 0
        //2 Item 1 Group
        for (i in 0 until embaSchools.size) {
            val bean = embaSchools[i]
            if (i == 0) {
                preIndex = bean.index
                mQuickIndexMap[preIndex] = index
                dataSets.add(MultiItem(1, preIndex))
                dataSets.add(MultiItem(2, bean))
                index += 2
            } else {
                if (preIndex.equals(bean.index, true)) {
                    dataSets.add(MultiItem(2, bean))
                    index++
                } else {
                    preIndex = bean.index
                    mQuickIndexMap[preIndex] = index
                    dataSets.add(MultiItem(1, preIndex))
                    dataSets.add(MultiItem(2, bean))
                    index += 2
                }
            }
        }
        // 添加最后一个末尾间距
        dataSets.add(MultiItem(3, null))
        mEmbaSchoolListAdapter!!.notifyDataSetChanged()
    }

    /**
     * Posts the chosen name as a LabelHolder, then closes every activity held in ActivityStack,
     * this one included.
     */
    override fun onConfirm(schoolName: String) {
        EventBus.getDefault().post(LabelHolder(schoolName))
        ActivityStack.getInstance().finishActivities()
    }

    private object SchoolLoader : Observable.OnSubscribe<List<EMBASchoolBean>> {
        override fun call(t: Subscriber<in List<EMBASchoolBean>>) {
            // Reads and parses only if the subscriber is still subscribed. Any parse exception
            // reaches onError, which IgnoreErrorAction swallows, so the list stays empty.
            if (!t.isUnsubscribed) {
                try {
                    val studyCenterJson = SPUtils.getString("school_message")
                    val list = JSON.parseArray(studyCenterJson, EMBASchoolBean::class.java)
                    t.onNext(list)
                    t.onCompleted()
                } catch (e: Exception) {
                    t.onError(e)
                }
            }
        }
    }

    /**
     * String 转换
     */
    private object ToStringFunc : Func1<CharSequence, String> {
        override fun call(t: CharSequence) = t.toString()
    }

    private object IgnoreErrorAction : Action1<Throwable> {
        /**
         * Does nothing, so a failed load leaves the screen empty without a message.
         */
        fun ignoreError(e: Throwable?) {}
        override fun call(t: Throwable?) = ignoreError(t)
    }

    /**
     * index -> display 排序
     */
    private object SchoolIndexComparator : Comparator<EMBASchoolBean> {
        /**
         * Orders by index, ignoring case; a null first argument throws through the !!.
         */
        override fun compare(embaSchoolBean: EMBASchoolBean?, t1: EMBASchoolBean) = embaSchoolBean!!.index.compareTo(t1.index, true)
    }

    /**
     * index 忽略大小写次序排列
     */
    private object SchoolIndexOrderComparator : Comparator<EMBASchoolBean> {
        /**
         * Same ordering as SchoolIndexComparator, used by formatForDisplayFilter.
         */
        override fun compare(embaSchoolBean: EMBASchoolBean?, t1: EMBASchoolBean) = embaSchoolBean!!.index.compareTo(t1.index, true)
    }
}
