/*
 * Lets the user edit a list of company products (name, description, image) in an expandable list
 * and hands the list back to the calling screen under the "products" extra. The incoming list
 * becomes dataSets, which the adapter and every callback here share. When the adapter reports an
 * image tap, the row index is stored and the photo picker is started. The chosen photo is cropped
 * 1:1, its local path is put into productUrl, and the file is uploaded; the returned key goes into
 * productKey. Save checks every row, sends the list as fastjson JSON and returns the server's
 * products, while Back returns only rows that have a productId.
 */
package com.valvalio.uis.user.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.valvalio.R
import com.valvalio.base.BaseActivity
import com.valvalio.beans.BusinessCardBean
import com.valvalio.beans.CompanyProductBean
import com.valvalio.beans.ProductUploadModel
import com.valvalio.http.EmbaSubscriber
import com.valvalio.api.UserRequest
import com.valvalio.uis.user.adapter.CompanyProductAddAdapter
import com.valvalio.utils.CollectionUtils
import com.valvalio.utils.ImagePathUtils
import com.valvalio.utils.ImageUploader
import com.valvalio.utils.UCropOptionsUtils
import com.valvalio.weight.ToastUtils
import com.jakewharton.rxbinding.view.RxView
import com.orhanobut.logger.Logger
import com.yalantis.ucrop.UCrop
import kotlinx.android.synthetic.main.company_product_activity.*
import me.iwf.photopicker.PhotoPicker
import java.io.File
import java.io.Serializable
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class CompanyProductActivity : BaseActivity(), CompanyProductAddAdapter.OnProductImagePickerListener {

    /**
     * Created in bindEventWithLayout; the later !! uses rely on that having run first.
     */
    private var mCompanyProductAddAdapter: CompanyProductAddAdapter? = null
    private var productBeanList: MutableList<BusinessCardBean.ProductBean>? = null
    /**
     * Index of the row whose image is being replaced; written in onProductImagePicker and read by
     * the crop result and both upload callbacks.
     */
    private var mCurrentModifyPosition: Int = 0
    /**
     * Holds the same list object the adapter was given, so changing it and then calling
     * notifyDataSetChanged updates the screen.
     */
    private var dataSets: MutableList<BusinessCardBean.ProductBean> = ArrayList()

    override fun handleIntent() {
        // Null when the caller passed no "products" extra.
        productBeanList = intent.getSerializableExtra("products") as MutableList<BusinessCardBean.ProductBean>?
    }

    override fun bindEventWithLayout() {
        tvTitleLayout.setLeftEvent { onBackPressed() }
        tvTitleLayout.setRightEvent(getString(R.string.save)) {
            updateCustomerProducts()
        }

        // A null or empty input yields one blank ProductBean, so the form opens with one row to
        // fill in.
        val dataList: MutableList<BusinessCardBean.ProductBean> = if (CollectionUtils.isEmpty(productBeanList)) {
            val mutableList = ArrayList<BusinessCardBean.ProductBean>()
            mutableList.add(BusinessCardBean.ProductBean())
            mutableList
        } else {
            productBeanList!!
        }
        // With non-empty input, dataSets is the caller's own list instance, not a copy.
        dataSets = dataList
        mCompanyProductAddAdapter = CompanyProductAddAdapter(this, dataSets)
        mCompanyProductAddAdapter!!.setOnProductImagePickerListener(this)
        expandListView.setAdapter(mCompanyProductAddAdapter)

        // throttleFirst ignores further clicks for 400 ms after one passes, so a double tap adds a
        // single blank row.
        RxView.clicks(tvAddProductOrService).throttleFirst(400, TimeUnit.MILLISECONDS).subscribe {
            val mutableList = ArrayList<BusinessCardBean.ProductBean>()
            mutableList.add(BusinessCardBean.ProductBean())
            dataSets.addAll(mutableList)
            mCompanyProductAddAdapter!!.notifyDataSetChanged()
        }
    }

    override fun onBackPressed() {
        // Rows without a productId are left out of the result, so blank rows added on this screen
        // are dropped.
        val productBeanList = dataSets.filter {
            null != it.productId
        }.toList()
        val intent = Intent()
        intent.putExtra("products", productBeanList as Serializable)
        setResult(Activity.RESULT_OK, intent)
        super.onBackPressed()
    }

    private fun updateCustomerProducts() {
        // 判断数据是否都正确填写
        var isAllFilled = true
        // Stops at the first incomplete row and checks name, then description, then image, so a
        // row missing both name and image reports only the name.
        for (productBean in dataSets) {
            if (TextUtils.isEmpty(productBean.productName)) {
                ToastUtils.show("请检查产品名称是否正确填写")
                isAllFilled = false
                break
            } else if (TextUtils.isEmpty(productBean.productDesc)) {
                ToastUtils.show("请检查产品描述是否正确填写")
                isAllFilled = false
                break
            } else if (TextUtils.isEmpty(productBean.productUrl)) {
                ToastUtils.show("请检查是否选择产品图")
                isAllFilled = false
                break
            }
        }
        // Nothing is sent unless every row passed the checks above.
        if (isAllFilled) {
            val productUploadModelList = ArrayList<ProductUploadModel>()
            for (productBean in dataSets) {
                val uploadModel = ProductUploadModel()
                uploadModel.setProductId(productBean.productId)
                uploadModel.setProductDesc(productBean.productDesc)
                uploadModel.setProductName(productBean.productName)
                // The payload's URL field takes productKey, the upload key, while the check above
                // tested productUrl, the local path.
                uploadModel.setProductUrl(productBean.productKey)
                productUploadModelList.add(uploadModel)
            }

            val productJSONString = JSON.toJSONString(productUploadModelList)
            Logger.d(productJSONString)

            // The loading view is hidden again in both onNext and requestFinish.
            showLoading2()
            UserRequest.updateCustomerProducts(productJSONString, object : EmbaSubscriber<CompanyProductBean>() {
                override fun onNext(responseInfo: CompanyProductBean) {
                    hideLoading2()
                    ToastUtils.show("提交成功")
                    val intent = Intent()
                    // Returns the server's product list rather than dataSets, so ids assigned on
                    // saving reach the caller.
                    val product = responseInfo.getProduct()
                    intent.putExtra("products", product as Serializable)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }

                override fun requestFinish() {
                    hideLoading2()
                }
            })
        }
    }

    override fun onProductImagePicker(position: Int) {
        // The index must be stored before the picker starts, because its result arrives later in
        // onActivityResult.
        mCurrentModifyPosition = position
        PhotoPicker.builder().setPhotoCount(1).setShowCamera(true).setShowGif(true).setPreviewEnabled(false)
                .start(this, REQUEST_CODE_AVATAR)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and crops, and results without data, are ignored.
        if (Activity.RESULT_OK == resultCode && data != null) {
            when (requestCode) {

                REQUEST_CODE_AVATAR -> {
                    // Passes the picked photo on to the crop step with a 1:1 ratio; the cropped
                    // image comes back under REQUEST_CODE_CROP.
                    doOnImageCrop(data, REQUEST_CODE_CROP, 1, 1)
                }

                REQUEST_CODE_CROP -> {
                    try {
                        val resultUri = UCrop.getOutput(data)
                        val path = ImagePathUtils.getPath(this, resultUri)
                        if (!TextUtils.isEmpty(path)) {
                            // Bounds check on the stored index before writing to the row.
                            if (dataSets.size > mCurrentModifyPosition) {
                                val productBean = dataSets[mCurrentModifyPosition]
                                // The local path goes into the row right away so the image can be
                                // shown while the upload is still running.
                                productBean.productUrl = path!!
                            }
                            mCompanyProductAddAdapter!!.notifyDataSetChanged()
                            uploadProductImage(File(path))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ToastUtils.show("图片处理失败")
                    }
                }
            }
        }
    }

    private fun doOnImageCrop(data: Intent?, requestCode: Int, aspectRatioX: Int, aspectRatioY: Int) {
        if (data != null) {
            val returnsPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS")
            // Continues only when exactly one photo came back, which matches setPhotoCount(1).
            if (returnsPhotos != null && returnsPhotos.size == 1) {
                // The crop output goes into cacheDir under the source's file name, e.g. a picked
                // .../DCIM/a.jpg is cropped to cacheDir/a.jpg.
                val resultUri = Uri.fromFile(File(cacheDir, File(returnsPhotos[0]).name))
                UCrop.of(Uri.fromFile(File(returnsPhotos[0])), resultUri)
                        .withAspectRatio(aspectRatioX.toFloat(), aspectRatioY.toFloat())
                        .withOptions(UCropOptionsUtils.getOptions(this)).start(this, requestCode)
            }
        }
    }

    private fun uploadProductImage(file: File) {
        showLoading2()
        ImageUploader.uploadImage(file, object : ImageUploader.UploadListener {
            override fun onUploaded(key: String) {
                hideLoading2()
                ToastUtils.show("图片上传成功")
                // Uses the index as it is when the upload returns, not when it started.
                if (dataSets.size > mCurrentModifyPosition) {
                    val productBean = dataSets[mCurrentModifyPosition]
                    productBean.productKey = key
                }
                mCompanyProductAddAdapter!!.notifyDataSetChanged()
            }

            // Shows the failure toast and clears productUrl, so the row shows no image and saving
            // is blocked until a new image is picked.
            override fun onComplete() {
                hideLoading2()
                ToastUtils.show("图片上传失败")
                if (dataSets.size > mCurrentModifyPosition) {
                    val productBean = dataSets[mCurrentModifyPosition]
                    productBean.productUrl = null
                }
                mCompanyProductAddAdapter!!.notifyDataSetChanged()
            }
        })
    }

    /**
     * Layout that provides tvTitleLayout, expandListView and tvAddProductOrService through the
     * synthetic import.
     */
    override fun getLayoutId(): Int {
        return R.layout.company_product_activity
    }


    companion object {

        /**
         * Request codes that let onActivityResult tell picker results from crop results.
         */
        private const val REQUEST_CODE_AVATAR = 1
        private const val REQUEST_CODE_CROP = 2
    }
}
