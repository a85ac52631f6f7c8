/*
 * Draws the header row of a professor's details page from a ProfessorDetailsBean. It fills an
 * avatar, name, title, read count and date, and hides the intro and date when they are empty. It
 * loads the bean's h5ShowUrl into a WebView with JavaScript on, and it inflates one label view per
 * industry tag and one thumbnail per image. Tapping a thumbnail opens a full-size preview of every
 * image, starting at the one tapped.
 */
package com.valvalio.uis.resource.adapters

import android.annotation.SuppressLint
import android.support.v4.app.FragmentActivity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.TextView
import com.valvalio.R
import com.valvalio.beans.ImageUrlBean
import com.valvalio.beans.MultiItem
import com.valvalio.beans.ProfessorDetailsBean
import com.valvalio.beans.RecommendLabelBean
import com.valvalio.utils.CollectionUtils
import com.valvalio.utils.PhotoPreviewLauncher
import com.valvalio.utils.ScreenUtils
import com.valvalio.weight.DynamicLinearLayout
import com.valvalio.weight.TagAdapter
import com.facebook.drawee.view.SimpleDraweeView
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * 描述       教授详情页面的头部
 *
 */

class ProfessorDetailsHeaderDelegate(private val fragmentActivity: FragmentActivity) : ItemViewDelegate<MultiItem> {
    override fun getItemViewLayoutId(): Int = R.layout.professor_details_header_item

    /**
     * Only items whose itemType is 1 are claimed, which matches ITEM_TYPE_HEADER in the adapters
     * of this package.
     */
    override fun isForViewType(item: MultiItem, position: Int): Boolean = 1 == item.itemType

    /**
     * One LayoutParams object, built once per delegate, is shared by every tag label it inflates.
     * Kotlin runs initializers in textual order, so the init block below must stay after this
     * line.
     */
    private val params: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT)

    init {
        // Gives each tag a 10dp right margin so neighbouring labels do not touch.
        params.setMargins(0, 0, ScreenUtils.DensityHelper.dp2px(fragmentActivity, 10f), 0)
    }

    /**
     * The annotation only silences lint's warning about enabling JavaScript below.
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun convert(holder: ViewHolder, multiItem: MultiItem, position: Int) {
        // If the model is some other type, the method does nothing.
        if (multiItem.model is ProfessorDetailsBean) {
            val b = multiItem.model as ProfessorDetailsBean
            holder.getView<SimpleDraweeView>(R.id.sdvProfessorIcon).setImageURI(b.headImgUrl)
            holder.getView<TextView>(R.id.tvProfessorName).text = b.expertName
            val introducView = holder.getView<TextView>(R.id.tvProfessorDetails)
            if (TextUtils.isEmpty(b.introduce)) {
                introducView.visibility = View.GONE
            } else {
                introducView.visibility = View.VISIBLE
            }
            // The text is set even when it is empty, because the visibility check above has
            // already hidden the view in that case.
            introducView.text = b.introduce
            val webView = holder.getView<WebView>(R.id.wvContent)
            val webSettings = webView.settings
            webSettings.javaScriptEnabled = true
            webView.isFocusable = false
            webView.loadUrl(b.h5ShowUrl)
            // An empty WebViewClient keeps link navigation inside this WebView, and an empty
            // WebChromeClient turns on the default handling of JavaScript dialogs.
            webView.webViewClient = object : WebViewClient() {
            }
            webView.webChromeClient = object : WebChromeClient() {

            }
            val dataView = holder.getView<TextView>(R.id.tvCreateTime)
            dataView.text = b.date
            if (TextUtils.isEmpty(b.date)) {
                dataView.visibility = View.GONE
            } else {
                dataView.visibility = View.VISIBLE
            }

            val layout = holder.getView<DynamicLinearLayout>(R.id.dlDomainLabel)
            // Each RecommendLabelBean in expertIndustry becomes one inflated TextView that shows
            // its name.
            layout.setAdapter(object : TagAdapter<RecommendLabelBean>(b.expertIndustry) {
                override fun getView(parent: ViewGroup, position: Int, bean: RecommendLabelBean): View {
                    val text = LayoutInflater.from(parent.context).inflate(R.layout.recommend_noborder_label_text, parent, false) as TextView
                    text.text = bean.name
                    text.layoutParams = params
                    return text
                }
            })

            holder.getView<TextView>(R.id.tvProfessorTitle).text = b.expertHonor
            holder.getView<TextView>(R.id.tvHotCount).text = b.readNum
            val images = holder.getView<DynamicLinearLayout>(R.id.dlImages)
            // Thumbnails are only rebuilt when imgUrl has entries. removeAllViews clears views
            // left from an earlier bind of this recycled holder.
            if (!CollectionUtils.isEmpty(b.imgUrl)) {
                images.removeAllViews()
                images.setAdapter(object : TagAdapter<ImageUrlBean>(b.imgUrl) {
                    override fun getView(parent: ViewGroup, position: Int, imageUrlBean: ImageUrlBean): View {
                        val image = LayoutInflater.from(parent.context).inflate(R.layout.news_details_image_item, parent, false) as SimpleDraweeView
                        try {
                            // The width and height fall back on their own. For example, "1080" and
                            // "720" give 1.5, and a missing width with a height of "700" gives
                            // 16/700. A string that cannot be parsed throws and falls through to
                            // 16/7.
                            image.aspectRatio = (imageUrlBean.imgurlWidth?.toFloat() ?: 16f) / (imageUrlBean.imgurlHeight?.toFloat()
                                    ?: 7f)
                        } catch (e: NumberFormatException) {
                            e.printStackTrace()
                            image.aspectRatio = 16f / 7f
                        }

                        // The thumbnail shows imglimurl, but the preview list below uses each
                        // bean's imgurl.
                        image.setImageURI(imageUrlBean.imglimurl)
                        image.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View) {
                                // 创建图片地址列表
                                val pictuesUrlList = ArrayList<String>()
                                for (item in b.imgUrl) {
                                    pictuesUrlList.add(item.imgurl)
                                }
                                // This position is the TagAdapter item index, not convert's row
                                // position, so the preview opens on the image that was tapped.
                                PhotoPreviewLauncher.previewPhotos(fragmentActivity, pictuesUrlList, position)
                            }
                        })
                        return image
                    }
                })
            }
        }
    }
}
