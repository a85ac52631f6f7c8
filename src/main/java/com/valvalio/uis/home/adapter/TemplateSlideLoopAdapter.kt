/*
 * Shows a looping slideshow of banner images in a RollPagerView, where tapping an image opens a
 * matching detail screen. The pager asks getRealCount for the number of banners and getView for
 * each page. getView inflates an image view, loads the banner's image URL and binds a click
 * stream. That stream's handler picks the destination from the banner's type string. The banner
 * list is kept as given and read again on every page build and every click.
 */
package com.valvalio.uis.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valvalio.R
import com.valvalio.beans.CategoryBannerBean
import com.valvalio.uis.action.activitys.ActionDetailActivity
import com.valvalio.uis.commons.EmbaWebkitActivity
import com.valvalio.uis.help.activitys.HelpDetailsActivity
import com.valvalio.uis.help.activitys.HelpSuccessfulCaseActivity
import com.valvalio.uis.home.activitys.CompanyDisplayDetailsActivity
import com.valvalio.uis.reply.CommonDetailsActivity
import com.valvalio.uis.resource.activitys.CapitalResourceDetailsActivity
import com.valvalio.uis.resource.activitys.EmbaInfoDetailsActivity
import com.valvalio.uis.resource.activitys.ProfessorDetailsActivity
import com.valvalio.uis.user.activity.EmbaCardActivity
import com.valvalio.uis.user.activity.ProjectDetailsActivity
import com.facebook.drawee.view.SimpleDraweeView
import com.jude.rollviewpager.RollPagerView
import com.jude.rollviewpager.adapter.LoopPagerAdapter
import com.jakewharton.rxbinding.view.RxView
import java.util.concurrent.TimeUnit

class TemplateSlideLoopAdapter(
        viewPager: RollPagerView,
        private val slideUrls: List<CategoryBannerBean>?) : LoopPagerAdapter(viewPager) {
    /**
     * A null list gives zero pages, so the pager shows nothing instead of failing.
     */
    override fun getRealCount(): Int = slideUrls?.size ?: 0

    /**
     * position indexes slideUrls directly, so it must fall in 0 until getRealCount().
     */
    override fun getView(container: ViewGroup, position: Int): View {
        // A fresh view is inflated on each call, with attachToRoot false so the pager adds it
        // itself; the cast needs the layout's root to be a SimpleDraweeView.
        val simpleDraweeView = LayoutInflater.from(container.context).inflate(R.layout.item_simpledraweeview_slide, container, false) as SimpleDraweeView
        // The !! assumes a non-null list here; with a null list getRealCount reports zero pages.
        simpleDraweeView.setImageURI(slideUrls!![position].bannerUrl)
        // Clicks are throttled; the banner's type code decides which detail page opens
        RxView.clicks(simpleDraweeView).throttleFirst(400, TimeUnit.MILLISECONDS).subscribe {
            // Type codes not listed here fall through and the tap does nothing; "110" converts the
            // id with toInt, so it needs a numeric id.
            when (slideUrls[position].type) {
                "10" -> ProjectDetailsActivity.start(container.context, ProjectDetailsActivity::class.java, slideUrls[position].id)
                "20" -> CommonDetailsActivity.start(container.context, CapitalResourceDetailsActivity::class.java, slideUrls[position].id, "capital")
                "30" -> CommonDetailsActivity.start(container.context, ProfessorDetailsActivity::class.java, slideUrls[position].id, "professor")
                "40" -> HelpDetailsActivity.start(container.context, HelpDetailsActivity::class.java, slideUrls[position].id)
                "50" -> ActionDetailActivity.start(container.context, slideUrls[position].id)
                "60" -> EmbaCardActivity.start(container.context, slideUrls[position].id, "")
                "70" -> CompanyDisplayDetailsActivity.start(container.context, CompanyDisplayDetailsActivity::class.java, slideUrls[position].id, slideUrls[position].urlTitle)
                "80" -> EmbaInfoDetailsActivity.start(container.context, EmbaInfoDetailsActivity::class.java, slideUrls[position].id)
                "90" -> EmbaWebkitActivity.start(container.context, slideUrls[position].url, "")
                "110" -> HelpSuccessfulCaseActivity.launch(container.context, (slideUrls[position].id).toInt(), slideUrls[position].url)
            }
        }
        // Each returned view carries its own click handler, tied to the position it was built for.
        return simpleDraweeView
    }
}
