/*
 * Builds one row for each product shown by a CommLayoutAdapter. Every call inflates a fresh row
 * view. The image is hidden when the product has no URL, and the divider is hidden on the first
 * row, so separators appear only between products.
 */
package com.valvalio.uis.user.adapter

import android.support.v4.app.FragmentActivity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.valvalio.R
import com.valvalio.beans.BusinessCardBean
import com.valvalio.weight.CommLayoutAdapter
import com.facebook.drawee.view.SimpleDraweeView

/**
 * 产品和服务的相关布局
 */
class ProduceAndServiceAdapter(private val fragmentActivity: FragmentActivity, _dataSets: List<BusinessCardBean.ProductBean>)
    : CommLayoutAdapter<BusinessCardBean.ProductBean>(_dataSets) {

    /**
     * When t is null, the row is returned just as inflated, with its layout defaults and no text
     * set.
     */
    override fun getView(parent: ViewGroup, position: Int, t: BusinessCardBean.ProductBean?): View {
        val layoutInflater = LayoutInflater.from(fragmentActivity)
        // attachToRoot is false, so parent only supplies layout params and the caller adds the
        // row.
        val view = layoutInflater.inflate(R.layout.user_card_product_item, parent, false)

        val productImage = view.findViewById<SimpleDraweeView>(R.id.ivProductImage)
        val divide = view.findViewById<TextView>(R.id.tvDivide)
        val productTitle = view.findViewById<TextView>(R.id.tvProductTitle)
        val productContent = view.findViewById<TextView>(R.id.tvProductContent)

        if (t != null) {
            //设置图片
            if(TextUtils.isEmpty(t.productUrl)){
                productImage.visibility = View.GONE
            }else {
                productImage.visibility = View.VISIBLE
                //网络url所以加http和https
                if (t.productUrl.startsWith("http://") || t.productUrl.startsWith("https://")) {
                    productImage.setImageURI(t.productUrl)
                } else
                //本地图片加file://
                    productImage.setImageURI("file://" + t.productUrl)
            }

            // With three products, rows 1 and 2 show a divider and row 0 does not.
            if(position == 0){
                divide.visibility = View.GONE
            }else{
                divide.visibility = View.VISIBLE
            }
            productTitle.text = t.productName
            productContent.text = t.productDesc
        }
        return view
    }
}
