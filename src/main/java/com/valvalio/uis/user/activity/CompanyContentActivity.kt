/*
 * Edits a company's introduction text and logo and saves both to the server. A logo is chosen with
 * PhotoPicker, resolved to a file path, shown at once as a local preview, compressed with Luban
 * and uploaded through ImageUploader. The shared field mCompanyLogoUrl starts from the "logo"
 * extra. A successful upload replaces it with the returned key, and a delete or failure sets it to
 * "". Saving sends it along with the text. On success the activity returns the text and the
 * server's logo URL with RESULT_OK and finishes.
 */
package com.valvalio.uis.user.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.valvalio.R
import com.valvalio.api.UserRequest
import com.valvalio.base.BaseActivity
import com.valvalio.beans.CustomerIntroductionModifyBean
import com.valvalio.http.EmbaSubscriber
import com.valvalio.utils.ImagePathUtils
import com.valvalio.utils.ImageUploader
import com.valvalio.utils.ScreenUtils
import com.valvalio.weight.TitleLayout
import com.valvalio.weight.ToastUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.jakewharton.rxbinding.widget.RxTextView
import me.iwf.photopicker.PhotoPicker
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import java.io.File
import java.util.concurrent.TimeUnit

class CompanyContentActivity : BaseActivity() {

    companion object {
        /**
         * onActivityResult uses this request code to match the picker's result.
         */
        private val REQUEST_CODE_LOGO = 1
    }

    private var mCompanyContent: String? = null
    /**
     * This holds the logo value sent on save. It is null if there was no "logo" extra and nothing
     * has been uploaded since.
     */
    private var mCompanyLogoUrl: String? = null

    override fun getLayoutId(): Int {
        return R.layout.company_content_activity
    }

    override fun handleIntent() {
        mCompanyContent = intent.getStringExtra("desc")
        mCompanyLogoUrl = intent.getStringExtra("logo")
    }

    override fun bindEventWithLayout() {
        findViewById<TextView>(R.id.tvSave).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The save button always passes the card type "1".
                updateCustomerInfo("1")
            }
        })
        // Text changes of the content field, 100 ms apart, delivered on the main thread
        val contentTextObservable = RxTextView.textChanges(findViewById<EditText>(R.id.inputContent))
                .debounce(100L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
        contentTextObservable.subscribe(object : Action1<CharSequence> {
            override fun call(charSequence: CharSequence) {
                updateSubmitState(charSequence)
            }

            // Save is enabled only when the trimmed text is non-empty, so "   " keeps it disabled.
            // The counter uses the untrimmed length, so "ab " passes "3" and "500" into the format
            // string.
            private fun updateSubmitState(charSequence: CharSequence) {
                findViewById<TextView>(R.id.tvSave).isEnabled = charSequence.trim().length > 0
                findViewById<TextView>(R.id.tvContentSize).text = getString(
                        R.string.dedicated_service_desc_length, java.lang.String.valueOf(charSequence.length), "500")
            }
        })

        findViewById<TitleLayout>(R.id.tvTitleLayout).setLeftEvent(object : View.OnClickListener {
            override fun onClick(v: View) {
                onBackPressed()
            }
        })
        // The text-change subscription is already in place, so prefilled text also updates the
        // counter and the save button.
        if (!TextUtils.isEmpty(mCompanyContent)) {
            val etCompanyContent = findViewById<EditText>(R.id.inputContent)
            etCompanyContent.setText(mCompanyContent)
        }
        // An existing logo is shown together with its delete icon.
        if (!TextUtils.isEmpty(mCompanyLogoUrl)) {
            val ivCompanyLogo = findViewById<SimpleDraweeView>(R.id.ivCompanyLogo)
            ScreenUtils.DensityHelper.loadIcon(ivCompanyLogo, mCompanyLogoUrl!!)
            val icDelete = findViewById<ImageView>(R.id.ivDelete)
            icDelete.setVisibility(View.VISIBLE)
        }
        findViewById<SimpleDraweeView>(R.id.ivCompanyLogo).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The picker allows one photo, and its result comes back under REQUEST_CODE_LOGO.
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .setShowCamera(true)
                        .setShowGif(true)
                        .setPreviewEnabled(false)
                        .start(this@CompanyContentActivity, REQUEST_CODE_LOGO)
            }
        })
        findViewById<ImageView>(R.id.ivDelete).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Deleting clears the preview and sets mCompanyLogoUrl to "", so a later save
                // sends an empty logo.
                clearImageForFailure(findViewById(R.id.ivCompanyLogo))
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or a result with no data is ignored.
        if (data == null || resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            REQUEST_CODE_LOGO -> try {
                val photos = data!!.getStringArrayListExtra("SELECTED_PHOTOS")
                // Processing continues only when exactly one photo came back and its URI resolves
                // to a non-empty path.
                if (photos != null && photos!!.size == 1 && !TextUtils.isEmpty(ImagePathUtils.getPath(this, Uri.parse(photos!!.get(0))))) {
                    val headPath = ImagePathUtils.getPath(this, Uri.parse(photos!!.get(0)))
                    val logo = findViewById<SimpleDraweeView>(R.id.ivCompanyLogo)
                    doZipImage(headPath, logo)
                }
            } catch (e: Exception) {
                // Any exception while handling the picked image ends in a toast instead of
                // propagating.
                e.printStackTrace()
                ToastUtils.show("图片处理失败")
            }

            else -> {
            }
        }
    }

    private fun doZipImage(url: String?, showImageView: SimpleDraweeView) {
        if (!TextUtils.isEmpty(url)) {
            val icDelete = findViewById<ImageView>(R.id.ivDelete)
            icDelete.setVisibility(View.VISIBLE)
            showImageView.setImageURI("file://" + url!!)
            // Compress the picked image, then upload the compressed file
            Luban.with(this)
                    .load(url)
                    .setCompressListener(object : OnCompressListener {

                        override fun onStart() {
                            showProgressMessage("上传图片中...")
                        }

                        // Only the compressed file is uploaded. The progress message stays up
                        // until the upload listener hides it.
                        override fun onSuccess(file: File) {
                            uploadImage(showImageView, file)
                        }

                        // If compression fails, the preview and the logo value are cleared, just
                        // as when the user deletes the logo.
                        override fun onError(e: Throwable) {
                            hideLoading2()
                            clearImageForFailure(showImageView)
                            ToastUtils.show("上传图片失败")
                        }
                    }).launch()
        }
    }

    private fun uploadImage(showImageView: SimpleDraweeView, file: File) {
        // The uploaded key becomes the logo value that is sent on save. When onComplete is called,
        // the preview and the logo value are cleared.
        ImageUploader.uploadImage(file, object : ImageUploader.UploadListener {
            override fun onUploaded(key: String) {
                hideLoading2()
                ToastUtils.show("上传成功")
                mCompanyLogoUrl = key
            }

            override fun onComplete() {
                hideLoading2()
                ToastUtils.show("上传失败")
                clearImageForFailure(showImageView)
            }
        })
    }

    /**
     * This resets the view, the stored logo and the delete icon together, so all three stay
     * consistent.
     */
    private fun clearImageForFailure(showImageView: SimpleDraweeView) {
        showImageView.setImageURI("")
        mCompanyLogoUrl = ""
        val icDelete = findViewById<ImageView>(R.id.ivDelete)
        icDelete.setVisibility(View.GONE)
    }

    private fun updateCustomerInfo(cardType: String) {
        showLoading2()
        val content = findViewById<EditText>(R.id.inputContent)
        // The text is read at save time, and the logo value is whatever the latest upload, delete
        // or launch extra left in mCompanyLogoUrl.
        UserRequest.updateCustomerInfo(cardType, content.text.toString(), mCompanyLogoUrl,
                object : EmbaSubscriber<CustomerIntroductionModifyBean>() {
                    override fun requestFinish() {
                        hideLoading2()
                    }

                    override fun onNext(o: CustomerIntroductionModifyBean) {
                        handleResponse(o)
                    }

                    private fun handleResponse(customerIntroductionModifyBean: CustomerIntroductionModifyBean) {
                        hideLoading2()

                        val resultIntent = Intent()
                        resultIntent.putExtra("desc", findViewById<EditText>(R.id.inputContent).text.toString())
                        // The logo returned to the caller comes from the server's response bean,
                        // not from mCompanyLogoUrl.
                        resultIntent.putExtra("logo", customerIntroductionModifyBean.customerIntroductionImgUrl)
                        setResult(Activity.RESULT_OK, resultIntent)
                        finish()

                        findViewById<EditText>(R.id.inputContent).text.clear()
                    }

                })
    }
}
