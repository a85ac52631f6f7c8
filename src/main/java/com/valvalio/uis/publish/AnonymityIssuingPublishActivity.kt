/*
 * An activity that reloads an existing anonymous demand, lets the user edit it and publishes it
 * again. bindEventWithLayout wires the back, text, submit and switch listeners, then fetches the
 * saved record and the list of demand types together. The results prefill the description, a
 * single-choice type grid, the urgent switch and the image grid. Submitting runs validate, then
 * uploadImages, and the submit override sends the text, flags, chosen type id and image JSON.
 * mResourcesDemandBeans is read by the tag adapter, validate and submit, and its isChecked flags
 * hold the one selected type.
 */
package com.valvalio.uis.publish

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.valvalio.R
import com.valvalio.api.CooperationApi
import com.valvalio.api.ResourceRequest
import com.valvalio.base.BaseActivity
import com.valvalio.beans.AnonyPubMergeBean
import com.valvalio.beans.AnonymityIssuingPublishBean
import com.valvalio.beans.ImgListBean
import com.valvalio.beans.PublishImageBean
import com.valvalio.beans.ResourcesDemandBean
import com.valvalio.event.PublishSuccessEvent
import com.valvalio.http.EmbaRequest
import com.valvalio.http.EmbaSubscriber
import com.valvalio.http.ResponseInfo
import com.valvalio.utils.CollectionUtils
import com.valvalio.utils.ScreenUtils
import com.valvalio.weight.SimpleFlowLayout
import com.valvalio.weight.StatusLayout
import com.valvalio.weight.TagAdapter
import com.valvalio.weight.ToastUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.suke.widget.SwitchButton
import rx.Observable
import java.util.concurrent.TimeUnit
import com.jakewharton.rxbinding.view.RxView
import com.jakewharton.rxbinding.widget.RxTextView
import com.umeng.analytics.MobclickAgent
import org.greenrobot.eventbus.EventBus
import com.orhanobut.logger.Logger
import rx.android.schedulers.AndroidSchedulers

/**
 * 匿名需求发布
 * */
class AnonymityIssuingPublishActivity : CommonPublishActivity() {

    private var mExpandGridView: SimpleFlowLayout? = null
    /**
     * Read from the intent in handleIntent and passed both to the detail request and to
     * publishAnonymity.
     */
    private var cooperationId: String? = null
    /**
     * Stays null until a load returns a non-empty type list. While it is null, hasChecked returns
     * false, so doSubmitInformation stops before submit dereferences it.
     */
    private var mResourcesDemandBeans: List<ResourcesDemandBean>? = null
    /**
     * One shared params object is applied to every tag view the adapter inflates.
     */
    private var layoutParams: ViewGroup.MarginLayoutParams? = null
    /**
     * Holds the string "0" or "1" that publishAnonymity receives, and the switch listeners toggle
     * it.
     */
    private var mUrgentFlag = NOT_INSTANCY
    private var mTopFlag = NOT_INSTANCY
    /**
     * Images of the loaded record. getImagesJson uses them to map the URLs still selected back to
     * their keys.
     */
    private val mReloadImageKeys = ArrayList<ImgListBean>()


    override fun handleIntent() {
        super.handleIntent()
        cooperationId = intent.getStringExtra(PARAM_ANONYMITY_ID)
    }

    override fun bindEventWithLayout() {
        mExpandGridView = findViewById(R.id.expandGridView)
        super.bindEventWithLayout()
        val diameter = ScreenUtils.DensityHelper.dp2px(this, 28f)
        // Four tags fit per row because each takes perWidth plus 14dp margins on both sides
        // (28dp). For example, a 1080px screen at density 3 gives diameter 84px, so perWidth is
        // (1080 - 336) / 4 = 186px.
        val perWidth = (ScreenUtils.DensityHelper.getScreenWidth(this) - diameter * 4) / 4
        layoutParams = ViewGroup.MarginLayoutParams(perWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams!!.setMargins(ScreenUtils.DensityHelper.dp2px(this, 14f),ScreenUtils.DensityHelper.dp2px(this, 14f),ScreenUtils.DensityHelper.dp2px(this, 14f), ScreenUtils.DensityHelper.dp2px(this, 14f))
        // throttleFirst drops further taps within 400ms. Any typed text shows the discard dialog
        // instead of leaving at once.
        RxView.clicks(findViewById(R.id.rlLeftIcon)).throttleFirst(400, TimeUnit.MILLISECONDS).subscribe {
            if (!isInputEmpty()) {
                showDiscardDialog()
            } else {
                onBackPressed()
            }
        }
        // debounce emits off the main thread, so observeOn is needed before touching the button.
        // The button is selected only for more than 4 characters, the same threshold validate
        // enforces.
        RxTextView.textChanges(findViewById<EditText>(R.id.etPublishMessage)).debounce(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe { `object` ->
            val editable = `object` as CharSequence
            val tvBottomSubmit = findViewById<Button>(R.id.tvBottomSubmit)
            tvBottomSubmit.isSelected = !TextUtils.isEmpty(editable) && editable.length > 4
        }
        // The click always proceeds whatever the selected state; validate is what blocks short
        // input.
        findViewById<Button>(R.id.tvBottomSubmit).setOnClickListener { doSubmitInformation() }
        findViewById<SwitchButton>(R.id.sbInstancyHelp).setOnCheckedChangeListener { _, isChecked -> mUrgentFlag = if (isChecked) INSTANCY else NOT_INSTANCY }
        findViewById<SwitchButton>(R.id.sbTopHelp).setOnCheckedChangeListener { _, isChecked -> mTopFlag = if (isChecked) INSTANCY else NOT_INSTANCY }
        // Loads once on bind. The status layout's retry button repeats the same request.
        getPrivateCooperationDetail()
        findViewById<StatusLayout>(R.id.stateLayout).setOnRequestRetryListener { getPrivateCooperationDetail() }
    }

    private fun getPrivateCooperationDetail() {
        findViewById<StatusLayout>(R.id.stateLayout).showLoading()
        // zip emits one AnonyPubMergeBean only after both requests deliver. If either one fails,
        // no onNext happens.
        EmbaRequest.with().setObservable(Observable.zip(CooperationApi.CooperationConcernRequest.getCooperationDetailObservable(cooperationId), ResourceRequest.getResourcesDemandObservable()) { bean, beanList -> AnonyPubMergeBean(bean, beanList) }, object : EmbaSubscriber<Any>() {
            override fun onNext(`object`: Any) {
                onMergeLoaded(`object` as AnonyPubMergeBean)
            }

            // requestFinish switches the status layout to its error view; a successful load
            // replaces it with showContent in onMergeLoaded.
            override fun requestFinish() {
                findViewById<StatusLayout>(R.id.stateLayout).showError()
            }

            private fun onMergeLoaded(mergeBean: AnonyPubMergeBean?) {
                findViewById<StatusLayout>(R.id.stateLayout).showContent()
                // Content is shown even when the record or the type list is missing or empty; the
                // form is then left unfilled.
                if (mergeBean != null && mergeBean.bean != null && mergeBean.beanList != null && mergeBean.beanList.size > 0) {
                    val bean = mergeBean.bean
                    val beanList = mergeBean.beanList
                    fullAnonymityData(bean, beanList)
                }
            }
        })
    }

    private fun fullAnonymityData(bean: AnonymityIssuingPublishBean, q1: List<ResourcesDemandBean>) {

        val etMessage = findViewById<EditText>(R.id.etPublishMessage)
        etMessage.setText(bean.describe)

        // Marks every type whose id equals the saved typeId. If none matches, nothing is checked
        // and validate asks the user to pick one.
        for (demandBean in q1) {
            if (demandBean.id == bean.typeId) {
                demandBean.isChecked = true
            }
        }
        mResourcesDemandBeans = q1
        findViewById<SimpleFlowLayout>(R.id.dyPubType).setAdapter(object : TagAdapter<ResourcesDemandBean>(mResourcesDemandBeans) {
            override fun getView(parent: ViewGroup, position: Int, bean: ResourcesDemandBean): View {
                val rootView = LayoutInflater.from(parent.context).inflate(R.layout.publish_resource_demand, parent, false)
                rootView.layoutParams = layoutParams
                val llBusinessType = rootView.findViewById<LinearLayout>(R.id.llBusinessType)
                val tvDemandIcon = rootView.findViewById<SimpleDraweeView>(R.id.tvDemandIcon)
                tvDemandIcon.setImageURI(bean.image)
                val tvDemandTitle = rootView.findViewById<TextView>(R.id.tvDemandTitle)
                tvDemandTitle.text = bean.name
                if (bean.isChecked) {
                    llBusinessType.setBackgroundResource(R.drawable.help_publish_type_border_checked)
                } else {
                    llBusinessType.setBackgroundResource(R.drawable.help_publish_type_border_normal)
                }
                // Clears every flag before checking the tapped type, which keeps a single
                // selection. notifyDataChanged then rebuilds the views so the borders reflect it.
                llBusinessType.setOnClickListener {
                    for (i in mResourcesDemandBeans!!.indices) {
                        mResourcesDemandBeans!![i].isChecked = false
                    }
                    bean.isChecked = true
                    notifyDataChanged()
                }
                return rootView
            }
        })

        // Only the value 1 turns the urgent switch on. Any other value leaves the switch as the
        // layout set it.
        if (bean.urgentFlag == 1) {
            val sbInstancyHelp = findViewById<SwitchButton>(R.id.sbInstancyHelp)
            sbInstancyHelp.isChecked = true
        }
        // The inherited image lists are replaced by the saved URLs, so earlier picks are dropped.
        selectedPaths.clear()
        displayPaths.clear()

        mReloadImageKeys.clear()
        mReloadImageKeys.addAll(bean.imgList)
        for (imageEntity in bean.imgList) {
            selectedPaths.add(imageEntity.imgurl)
            displayPaths.add(imageEntity.imgurl)
        }
        // The "album_default" entry adds an add-image slot while fewer than 9 images are present.
        // Three saved images give four entries, while nine give none.
        if (displayPaths.size < 9) {
            displayPaths.add("album_default")
        }

        imageAdapter.notifyDataChanged()
    }


    private fun doSubmitInformation() {

        // validate returns true on failure, so a true result stops the submission here.
        if (validate()) {
            return
        }
        showLoading2()
        uploadImages()
    }

    override fun getImageGrid(): SimpleFlowLayout {
        // initViews asks for the grid before bindEventWithLayout has set mExpandGridView.
        return findViewById(R.id.expandGridView)
    }

    override fun submit() {
        var demandId = ""
        // Takes the id of the first checked type. validate has already required at least one.
        for (bean in mResourcesDemandBeans!!) {
            if (bean.isChecked) {
                demandId = bean.id
                break
            }
        }
        val etMessage = findViewById<EditText>(R.id.etPublishMessage)
        CooperationApi.CooperationConcernRequest.publishAnonymity(cooperationId, mTopFlag, etMessage.text.toString(), getImagesJson(), demandId, mUrgentFlag, object : EmbaSubscriber<Any>() {
            override fun onNext(`object`: Any) {
                onSubmitSuccess(`object` as ResponseInfo)
            }

            override fun requestFinish() {
                hideLoading2()
            }

            private fun onSubmitSuccess(response: ResponseInfo) {
                hideLoading2()
                ToastUtils.show(response.msg)
                EventBus.getDefault().post(PublishSuccessEvent())
                finish()
            }
        })
    }

    /**
     * Appends a PublishImageBean to publishImages for each saved image whose URL is still in
     * selectedPaths. The whole list is then serialized. For example, if A and B were loaded and B
     * was removed, only A's key is added.
     */
    override fun getImagesJson(): String {

        if (!CollectionUtils.isEmpty(selectedPaths)) {
            for (entity in mReloadImageKeys) {
                for (path in selectedPaths) {
                    if (entity.imgurl == path) {
                        val imageBean = PublishImageBean(entity.key)
                        publishImages.add(imageBean)
                    }
                }
            }
        }
        // The serialized list also contains whatever publishImages held before this method ran.
        val imageJSONs = com.alibaba.fastjson.JSON.toJSONString(publishImages)
        Logger.d(imageJSONs)
        return imageJSONs
    }

    /**
     * Shows a toast and returns true at the first failing rule: fewer than 5 characters of
     * description, or no demand type checked.
     */
    private fun validate(): Boolean {
        val etMessage = findViewById<EditText>(R.id.etPublishMessage)
        if (etMessage.text.toString().length < 5) {
            ToastUtils.show("您的描述不够详细")
            return true
        }

        if (!hasChecked()) {
            ToastUtils.show("请选择需求类型")
            return true
        }
        return false
    }

    private fun hasChecked(): Boolean {
        if (mResourcesDemandBeans == null) return false
        for (bean in mResourcesDemandBeans!!) {
            if (bean.isChecked) {
                return true
            }
        }
        return false
    }

    /**
     * Only the description counts, so a chosen type or images alone still let the back button
     * leave without the discard dialog.
     */
    override fun isInputEmpty(): Boolean {
        val etMessage = findViewById<EditText>(R.id.etPublishMessage)

        return TextUtils.isEmpty(etMessage.text.toString())
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_anonymity_issuing_publish
    }

    override fun onResume() {
        super.onResume()
        // The page start in onResume and the page end in onPause bracket one visible session with
        // the same page name.
        MobclickAgent.onPageStart("发布需求页面")
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("发布需求页面")
        MobclickAgent.onPause(this)
    }

    companion object {
        private const val NOT_INSTANCY = "0"
        private const val INSTANCY = "1"
        private const val PARAM_ANONYMITY_ID = "anonymityId"

        /**
         * The id goes into the bundle under PARAM_ANONYMITY_ID, the key that handleIntent reads
         * back.
         */
        fun start(context: Context, anonymityId: String?) {
            val bundle = Bundle()
            bundle.putString(PARAM_ANONYMITY_ID, anonymityId)
            BaseActivity.startActivity2(context, AnonymityIssuingPublishActivity::class.java, bundle)
        }
    }
}
