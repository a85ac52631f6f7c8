/*
 * Renders an editable row for each product bean and writes name and description edits straight
 * back into that bean as the user types, so the adapter's list holds the edited state. Image taps
 * are passed, by row position, to a listener set from outside. Deleting removes an unsaved bean
 * from the list at once. A saved bean is first deleted through UserRequest and is removed from the
 * list only when the response arrives. Both delete paths end with notifyDataSetChanged.
 */
package com.valvalio.uis.user.adapter

import android.support.v4.app.FragmentActivity
import android.text.Editable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.bigkoo.svprogresshud.SVProgressHUD
import com.valvalio.R
import com.valvalio.api.UserRequest
import com.valvalio.beans.BusinessCardBean
import com.valvalio.http.EmbaSubscriber
import com.valvalio.http.ResponseInfo
import com.valvalio.weight.CommLayoutAdapter
import com.valvalio.weight.SimpleTextWatcher
import com.valvalio.weight.ToastUtils
import com.facebook.drawee.view.SimpleDraweeView

class CompanyProductAddAdapter(private val fragmentActivity: FragmentActivity, _dataSets: List<BusinessCardBean.ProductBean>) : CommLayoutAdapter<BusinessCardBean.ProductBean>(_dataSets) {
    /**
     * Null until setOnProductImagePickerListener is called; image taps are ignored while it is
     * null.
     */
    private var onProductImagePickerListener: OnProductImagePickerListener? = null
    private val progressHud = SVProgressHUD(fragmentActivity)

    override fun getView(parent: ViewGroup, position: Int, productBean: BusinessCardBean.ProductBean?): View {
        // Every call inflates a new row view instead of reusing one, so the watchers and listeners
        // below attach to fresh views and do not pile up across rebinds.
        val itemView = LayoutInflater.from(fragmentActivity).inflate(R.layout.item_product_service_editor, parent, false)
        if (productBean != null) {
            val etProductName = itemView.findViewById<View>(R.id.etProductName) as EditText
            etProductName.setText(productBean.productName)

            val etProductDesc = itemView.findViewById<View>(R.id.etProductDesc) as EditText

            val ivProductImage = itemView.findViewById<View>(R.id.ivProductImage) as SimpleDraweeView

            val tvDelete = itemView.findViewById<View>(R.id.tvDelete) as TextView
            etProductDesc.setText(productBean.productDesc)
            if (!TextUtils.isEmpty(productBean.productUrl)) {
                if (productBean.productUrl!!.startsWith("http://")) {
                    ivProductImage.setImageURI(productBean.productUrl)
                } else if (productBean.productUrl!!.startsWith("https://")) {
                    ivProductImage.setImageURI(productBean.productUrl)
                } else {
                    // anything without an http(s) scheme is a local file path
                    ivProductImage.setImageURI("file://" + productBean.productUrl)
                }
            } else {
                ivProductImage.setImageURI(productBean.productUrl)
            }
            tvDelete.setOnClickListener {
                deleteProductAndService(productBean)
            }

            // Each edit overwrites the bean field, so callers read the edited values from the
            // beans with no separate collect step.
            etProductName.addTextChangedListener(object : SimpleTextWatcher() {
                override fun afterTextChanged(s: Editable) {
                    productBean.productName = s.toString()
                }
            })
            etProductDesc.addTextChangedListener(object : SimpleTextWatcher() {
                override fun afterTextChanged(s: Editable) {
                    productBean.productDesc = s.toString()
                }
            })
            // Only the row position is reported, so the listener must look the bean up in this
            // same data set.
            ivProductImage.setOnClickListener {
                if (onProductImagePickerListener != null) {
                    onProductImagePickerListener!!.onProductImagePicker(position)
                }
            }
        }
        return itemView
    }

    fun setOnProductImagePickerListener(onProductImagePickerListener: OnProductImagePickerListener) {
        this.onProductImagePickerListener = onProductImagePickerListener
    }

    private fun deleteProductAndService(productBean: BusinessCardBean.ProductBean) {
        // a product without an id was never saved, so it is only removed locally
        if (TextUtils.isEmpty(productBean.productId)) {
            // The contains check makes a second delete of the same bean leave the list unchanged.
            if (dataSets != null && dataSets.contains(productBean)) {
                dataSets.remove(productBean)
            }
            notifyDataSetChanged()
            return
        }
        // The bean stays in the list until the server answers: onNext removes it and refreshes,
        // while requestFinish only dismisses the hud.
        UserRequest.deleteCustomerProduct(productBean.productId,
                object : EmbaSubscriber<ResponseInfo>() {
                    override fun onNext(responseInfo: ResponseInfo) {
                        progressHud.dismiss()
                        ToastUtils.show(responseInfo.msg)
                        if (dataSets != null && dataSets.contains(productBean)) {
                            dataSets.remove(productBean)
                        }
                        notifyDataSetChanged()
                    }

                    override fun requestFinish() {
                        progressHud.dismiss()
                    }
                })
    }

    interface OnProductImagePickerListener {
        fun onProductImagePicker(position: Int)
    }
}
