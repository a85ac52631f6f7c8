/*
 * Collects a real-name verification submission: an avatar, a typed real name, ID card front and
 * back images and a certificate image, which it sends with UserRequest.setIdentityAuthentication.
 * On start it loads any earlier submission and fills the five fields and their views from it. Each
 * image tap opens a single-photo picker. The avatar first goes through a 1:1 UCrop step; then
 * every image is shown locally, compressed with Luban and uploaded by ImageUploader, and only the
 * returned key is written to the matching field. Request codes double as slot tags that route
 * picker, crop, upload and failure results back to the right field and view.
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
import com.valvalio.beans.IdentityAuthenticationShowBean
import com.valvalio.event.AuthenticationSubmitEvent
import com.valvalio.http.EmbaSubscriber
import com.valvalio.http.ResponseInfo
import com.valvalio.utils.ActivityStack
import com.valvalio.utils.ImagePathUtils
import com.valvalio.utils.ImageUploader
import com.valvalio.utils.UCropOptionsUtils
import com.valvalio.weight.StatusLayout
import com.valvalio.weight.TitleLayout
import com.valvalio.weight.ToastUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.jakewharton.rxbinding.widget.RxTextView
import com.umeng.analytics.MobclickAgent
import com.yalantis.ucrop.UCrop
import me.iwf.photopicker.PhotoPicker
import org.greenrobot.eventbus.EventBus
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener
import java.io.File
import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * 实名认证-提交身份信息页面
 */
class AuthUploadInfoActivity : BaseActivity() {

    /**
     * Request codes for startActivityForResult. The avatar has two codes: 1 starts the picker and
     * 11 returns from the crop. For the avatar slot, uploads and clears use 11, not 1, as the tag.
     * The other three codes serve both as picker codes and as slot tags.
     */
    companion object {
        private const val REQUEST_CODE_AVATAR: Int = 1
        private const val REQUEST_CODE_ID_CARD_FRONT = 2
        private const val REQUEST_CODE_ID_CARD_BACK = 3
        private const val REQUEST_CODE_CERTIFICATE = 4
        private const val REQUEST_CODE_AVATAR_CROP = 11
    }

    /**
     * Server keys of the current images, plus the typed name. A delete sets a slot to null and a
     * failed upload sets it to an empty string; TextUtils.isEmpty treats both as missing, so
     * submit rejects either the same way. A slot changes only after an upload returns, so it keeps
     * its previous value while an upload runs.
     */
    private var mUserRealAvatar: String? = ""
    private var mUserRealName: String? = ""
    private var mIdCardFrontUrl: String? = ""
    private var mIdCardBackUrl: String? = ""
    private var mCertificateUrl: String? = ""

    override fun getLayoutId(): Int = R.layout.user_authentication_edit_activity

    override fun bindEventWithLayout() {

        // Registers this screen in ActivityStack, so the finishActivities call after a successful
        // submit covers it.
        ActivityStack.getInstance().addActivity(this)

        findViewById<TitleLayout>(R.id.tvTitleLayout).setLeftEvent(object : View.OnClickListener{
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })

        findViewById<SimpleDraweeView>(R.id.ivUserAvatar).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                pickerSingleImage(REQUEST_CODE_AVATAR)
            }
        })

        findViewById<SimpleDraweeView>(R.id.ivIDCardFront).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                pickerSingleImage(REQUEST_CODE_ID_CARD_FRONT)
            }
        })

        findViewById<SimpleDraweeView>(R.id.ivIDCardBack).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                pickerSingleImage(REQUEST_CODE_ID_CARD_BACK)
            }
        })

        findViewById<SimpleDraweeView>(R.id.ivCertificate).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                pickerSingleImage(REQUEST_CODE_CERTIFICATE)
            }
        })

        findViewById<ImageView>(R.id.ivIDCardFrontClose).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                ivIDCardFrontDelete()
            }
        })

        findViewById<ImageView>(R.id.ivIDCardBackClose).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                ivIDCardBackDelete()
            }
        })

        findViewById<ImageView>(R.id.ivCertificateClose).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                ivCertificateDelete()
            }
        })

        findViewById<TextView>(R.id.tvSubmitAuthentication).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                submitIdentityAuthentication()
            }
        })

        // RxTextView.textChanges emits the current text on subscribe and on every edit. The
        // debounce keeps a value only once input has paused for 100 ms, so mUserRealName lags
        // typing by that much. The setText from the loaded data also passes through this stream.
        RxTextView.textChanges(findViewById<EditText>(R.id.etUserName))
                .debounce(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Action1<CharSequence>{
                    override fun call(t: CharSequence) {
                        changeUserName(t)
                    }
                })

        // Shows loading while the earlier submission is fetched. onNext switches the layout to
        // content, and requestFinish switches it to its error view.
        findViewById<StatusLayout>(R.id.stateLayout).showLoading()
        UserRequest.getIdentityAuthenticationShow(object : EmbaSubscriber<IdentityAuthenticationShowBean?>(){
            override fun onNext(bean: IdentityAuthenticationShowBean?) {

                findViewById<StatusLayout>(R.id.stateLayout).showContent()

                // A null bean leaves all fields at empty strings. Each image slot is filled, and
                // its close button shown, only when the server value is non-empty; the avatar has
                // no close button.
                if (bean != null) {
                    mUserRealAvatar = bean.realHeadImg
                    mUserRealName = bean.realName
                    mIdCardFrontUrl = bean.idCardFacadeImg
                    mIdCardBackUrl = bean.idCardBackImg
                    mCertificateUrl = bean.embaCertificateImg

                    if (!TextUtils.isEmpty(mUserRealAvatar)) {
                        findViewById<SimpleDraweeView>(R.id.ivUserAvatar).setImageURI(mUserRealAvatar)
                    }

                    if (!TextUtils.isEmpty(mUserRealName)) {
                        findViewById<EditText>(R.id.etUserName).setText(mUserRealName)
                    }

                    if (!TextUtils.isEmpty(mIdCardFrontUrl)) {
                        findViewById<SimpleDraweeView>(R.id.ivIDCardFront).setImageURI(mIdCardFrontUrl)
                        findViewById<ImageView>(R.id.ivIDCardFrontClose).visibility = View.VISIBLE
                    }

                    if (!TextUtils.isEmpty(mIdCardBackUrl)) {
                        findViewById<SimpleDraweeView>(R.id.ivIDCardBack).setImageURI(mIdCardBackUrl)
                        findViewById<ImageView>(R.id.ivIDCardBackClose).visibility = View.VISIBLE
                    }

                    if (!TextUtils.isEmpty(mCertificateUrl)) {
                        findViewById<SimpleDraweeView>(R.id.ivCertificate).setImageURI(mCertificateUrl)
                        findViewById<ImageView>(R.id.ivCertificateClose).visibility = View.VISIBLE
                    }
                }
            }

            override fun requestFinish() {
                findViewById<StatusLayout>(R.id.stateLayout).showError()
            }
        })

    }

    /**
     * Clears the certificate slot: null field, hidden close button and an empty image URI. The two
     * ID card slots below follow the same pattern.
     */
    private fun ivCertificateDelete() {
        mCertificateUrl = null
        findViewById<ImageView>(R.id.ivCertificateClose).visibility = View.GONE
        findViewById<SimpleDraweeView>(R.id.ivCertificate).setImageURI("")
    }

    private fun ivIDCardBackDelete() {
        mIdCardBackUrl = null
        findViewById<ImageView>(R.id.ivIDCardBackClose).visibility = View.GONE
        findViewById<SimpleDraweeView>(R.id.ivIDCardBack).setImageURI("")
    }

    private fun ivIDCardFrontDelete() {
        mIdCardFrontUrl = null
        findViewById<ImageView>(R.id.ivIDCardFrontClose).visibility = View.GONE
        findViewById<SimpleDraweeView>(R.id.ivIDCardFront).setImageURI("")
    }

    /**
     * Called from the debounced text stream. The name is stored as typed, without trimming, so
     * whitespace alone passes the submit check.
     */
    private fun changeUserName(s: CharSequence) {
        mUserRealName = s.toString()
    }

    /**
     * 提交实名认证信息
     */
    private fun submitIdentityAuthentication() {

        // Checks run in order and stop at the first failure with a toast: avatar, then name, then
        // at least one document, then front and back as a pair. For example, a certificate alone
        // passes. A front image with no back stops at the fourth check, even when a certificate is
        // present.
        if (TextUtils.isEmpty(mUserRealAvatar)) {
            ToastUtils.show("请选择用户头像")
            return
        }

        if (TextUtils.isEmpty(mUserRealName)) {
            ToastUtils.show("请输入真实姓名")
            return
        }

        if (TextUtils.isEmpty(mIdCardFrontUrl) && TextUtils.isEmpty(mIdCardBackUrl) && TextUtils.isEmpty(mCertificateUrl)) {
            ToastUtils.show("请上传认证资料")
            return
        }

        if (!TextUtils.isEmpty(mIdCardFrontUrl) && TextUtils.isEmpty(mIdCardBackUrl)) {
            ToastUtils.show("请上传身份证反面图片")
            return
        }

        if (!TextUtils.isEmpty(mIdCardBackUrl) && TextUtils.isEmpty(mIdCardFrontUrl)) {
            ToastUtils.show("请上传身份证正面图片")
            return
        }

        // Sends the five values as stored. Empty document slots go through unchanged: null after a
        // delete, or an empty string after a failure.
        showLoading2()
        UserRequest.setIdentityAuthentication(mUserRealAvatar, mUserRealName, mIdCardFrontUrl, mIdCardBackUrl, mCertificateUrl, object : EmbaSubscriber<ResponseInfo>(){
            override fun onNext(responseInfo: ResponseInfo) {
                hideLoading2()
                ToastUtils.show("提交成功")
                // On success, finishActivities is called on the shared stack before
                // AuthenticationSubmitEvent is posted. requestFinish only hides the loading
                // dialog.
                ActivityStack.getInstance().finishActivities()
                EventBus.getDefault().post(AuthenticationSubmitEvent())
            }

            override fun requestFinish() {
                hideLoading2()
            }
        })

    }

    /**
     * 图片选择
     * @param requestCode 请求码
     */
    private fun pickerSingleImage(requestCode: Int) {
        // Allows one photo per pick, with camera and GIFs allowed and preview disabled. The result
        // comes back in onActivityResult under requestCode.
        PhotoPicker.builder()
                .setPhotoCount(1)
                .setShowCamera(true)
                .setShowGif(true)
                .setPreviewEnabled(false)
                .start(this@AuthUploadInfoActivity as Activity, requestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled or empty results leave every slot as it was. ID card and certificate picks go
        // straight to compression. An avatar pick goes to UCrop with a 1:1 ratio, and only its
        // crop result is uploaded.
        if (resultCode == Activity.RESULT_OK && data != null) {
            when (requestCode) {

                REQUEST_CODE_AVATAR -> {
                    doOnImageCrop(data, REQUEST_CODE_AVATAR_CROP, 1, 1)
                }

                REQUEST_CODE_ID_CARD_FRONT -> {
                    doZipImage(data, findViewById(R.id.ivIDCardFront), REQUEST_CODE_ID_CARD_FRONT)
                }

                REQUEST_CODE_ID_CARD_BACK -> {
                    doZipImage(data, findViewById(R.id.ivIDCardBack), REQUEST_CODE_ID_CARD_BACK)
                }

                REQUEST_CODE_CERTIFICATE -> {
                    doZipImage(data, findViewById(R.id.ivCertificate), REQUEST_CODE_CERTIFICATE)
                }

                REQUEST_CODE_AVATAR_CROP -> {
                    try {
                        // UCrop.getOutput gives the cropped file's Uri, which ImagePathUtils turns
                        // into a file path. An empty path skips the upload silently, and any
                        // exception shows a processing-failure toast instead.
                        val output = UCrop.getOutput(data)
                        if (!TextUtils.isEmpty(ImagePathUtils.getPath(this, output))) {
                            doZipImage(ImagePathUtils.getPath(this, output)!!, findViewById(R.id.ivUserAvatar), REQUEST_CODE_AVATAR_CROP)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ToastUtils.show("图片处理失败")
                    }
                }
            }
        }
    }

    /**
     * 显示图片，压缩后上传
     * @param path 图片路径
     * @param view 显示的图片
     * @param startFor - 图片来源
     */
    private fun doZipImage(path: String, view: SimpleDraweeView, startFor: Int) {

        if (TextUtils.isEmpty(path)) return

        view.setImageURI("file://$path")
        // Luban compresses asynchronously. onStart shows the progress message, and onSuccess hands
        // the compressed file to uploadImage. onError hides the dialog, blanks the view and resets
        // the slot.
        Luban.with(this).load(path).setCompressListener(object : OnCompressListener{
            override fun onSuccess(file: File) {
                uploadImage(view, file, startFor)
            }

            override fun onStart() {
                showProgressMessage("上传图片中...")
            }

            override fun onError(e: Throwable) {
                hideLoading2()

                clearImageForFailure(startFor, view)
                ToastUtils.show("上传图片失败")
            }

        }).launch()
    }

    /**
     * 处理选中的图片
     * @param view 显示选中的图片
     * @param startFor - 图片来源
     */
    private fun doZipImage(data: Intent, view: SimpleDraweeView, startFor: Int) {
        // Reads the picker's selected paths from the SELECTED_PHOTOS extra. Anything other than
        // exactly one path does nothing.
        val result: ArrayList<String>? = data.getStringArrayListExtra("SELECTED_PHOTOS")

        if (result != null && result.size == 1) {
            view.setImageURI("file://${result[0]}")

            // The slot's close button appears as soon as the image is chosen, before compression
            // and upload finish. The avatar never reaches this overload, so its tag is not matched
            // here.
            when (startFor) {
                REQUEST_CODE_ID_CARD_FRONT -> findViewById<ImageView>(R.id.ivIDCardFrontClose).visibility = View.VISIBLE
                REQUEST_CODE_ID_CARD_BACK -> findViewById<ImageView>(R.id.ivIDCardBackClose).visibility = View.VISIBLE
                REQUEST_CODE_CERTIFICATE -> findViewById<ImageView>(R.id.ivCertificateClose).visibility = View.VISIBLE
            }

            //图片压缩后上传
            Luban.with(this)
                    .load(result[0])

                    .setCompressListener(object : OnCompressListener {
                        // Same callback flow as the path overload: the progress message opens here
                        // and is closed by onError or by the upload callbacks.
                        override fun onStart() {
                            showProgressMessage("上传图片中...")
                        }

                        override fun onSuccess(file: File) {
                            uploadImage(view, file, startFor)
                        }

                        override fun onError(e: Throwable) {
                            hideLoading2()
                            clearImageForFailure(startFor, view)
                            ToastUtils.show("上传图片失败")
                        }
                    }).launch()
        }
    }

    /**
     * Shared by compression and upload failures. It blanks the view and sets the matching field to
     * an empty string, so the slot reads as missing at submit.
     */
    private fun clearImageForFailure(startFor: Int, view: SimpleDraweeView) {
        view.setImageURI("")
        when (startFor) {
            REQUEST_CODE_AVATAR_CROP -> mUserRealAvatar = ""
            REQUEST_CODE_ID_CARD_FRONT -> mIdCardFrontUrl = ""
            REQUEST_CODE_ID_CARD_BACK -> mIdCardBackUrl = ""
            REQUEST_CODE_CERTIFICATE -> mCertificateUrl = ""
        }
    }

    /**
     * 图片上传
     */
    private fun uploadImage(view: SimpleDraweeView, file: File, startFor: Int) {
        // onUploaded receives the stored key and writes it to the slot; this class treats
        // onComplete as the failure path. Both hide the progress dialog opened by the compressor's
        // onStart.
        ImageUploader.uploadImage(file, object : ImageUploader.UploadListener {
            override fun onUploaded(path: String?) {
                hideLoading2()
                uploadSuccess(path, startFor)
            }

            override fun onComplete() {
                hideLoading2()
                uploadFailure(startFor, view)
            }
        })
    }

    /**
     * 上传失败
     */
    private fun uploadFailure(startFor: Int, view: SimpleDraweeView) {
        // Shows the failure toast, then resets the view and the field through the same routine
        // that compression errors use.
        ToastUtils.show("上传失败")
        clearImageForFailure(startFor, view)
    }

    /**
     * 上传成功
     * @param path 上传后返回的图片 key
     */
    private fun uploadSuccess(path: String?, startFor: Int) {
        // Maps the tag to its field; the avatar arrives under the crop code 11, not 1. A null path
        // is stored as is and will read as missing at submit.
        ToastUtils.show("上传成功")
        when (startFor) {
            REQUEST_CODE_ID_CARD_FRONT -> mIdCardFrontUrl = path
            REQUEST_CODE_ID_CARD_BACK -> mIdCardBackUrl = path
            REQUEST_CODE_CERTIFICATE -> mCertificateUrl = path
            REQUEST_CODE_AVATAR_CROP -> mUserRealAvatar = path
        }
    }

    /**
     * 裁剪
     */
    private fun doOnImageCrop(data: Intent?, reqCode: Int, aspectX: Int, aspectY: Int) {

        // Needs exactly one picked path, or no crop starts.
        if (data == null) return

        val result: ArrayList<String>? = data.getStringArrayListExtra("SELECTED_PHOTOS")

        if (result == null || result.size != 1) return

        // The local val shadows the Activity's cacheDir, but the right-hand side still reads the
        // property. The crop output goes to a file in the cache directory with the source file's
        // name: for example, /x/IMG_1.jpg is cropped to IMG_1.jpg under cacheDir.
        val cacheDir = File(cacheDir, File(result[0]).name)
        val path = Uri.fromFile(File(result[0]))
        UCrop.of(path, Uri.fromFile(cacheDir))
                .withAspectRatio(aspectX.toFloat(), aspectY.toFloat())
                .withOptions(UCropOptionsUtils.getOptions(this))
                .start(this@AuthUploadInfoActivity as Activity, reqCode)

    }

    override fun onResume() {
        super.onResume()
        // Page start and end are paired in onResume and onPause under the same page name, so
        // analytics time each visit to this screen.
        MobclickAgent.onPageStart("实名身份认证-资料提交页面")
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("实名身份认证-资料提交页面")
        MobclickAgent.onPause(this)
    }

}
