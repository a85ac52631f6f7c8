/*
 * Collects a profile (name, school, class, company, duty and avatar) and submits it with the
 * mobile number and country code that arrive through the launch Intent. start packs the extras and
 * handleIntent reads them back. bindEventWithLayout registers with EventBus, shows mWechatUrl as
 * the avatar, and wires debounced text watchers and throttled click handlers. The avatar runs
 * picker (request 233), then crop (REQUEST_CODE_CROP), then upload, and the uploaded key lands in
 * mCurrentUserAvatarUrl. The school field is filled by LabelHolder events, and a successful submit
 * stores the returned token and opens ReferrerAuthActivity, with EventBus unregistered in
 * onDestroy.
 */
package com.valvalio.uis.user.activity

import com.umeng.analytics.MobclickAgent
import me.iwf.photopicker.PhotoPicker
import rx.android.schedulers.AndroidSchedulers
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.jakewharton.rxbinding.view.RxView
import com.jakewharton.rxbinding.widget.RxTextView
import com.valvalio.R
import com.valvalio.analytics.ToastUtil
import com.valvalio.api.UserRequest
import com.valvalio.base.BaseActivity
import com.valvalio.beans.VerifyCodeLoginBean
import com.valvalio.db.dao.TokenDaoManager
import com.valvalio.event.LabelHolder
import com.valvalio.http.EmbaSubscriber
import com.valvalio.utils.ImagePathUtils
import com.valvalio.utils.ImageUploader
import com.valvalio.utils.UCropOptionsUtils
import com.valvalio.weight.ToastUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.yalantis.ucrop.UCrop
import java.io.File
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PerfectInformationActivity : BaseActivity() {
    companion object {

        /**
         * Extra keys are shared by start, which writes them, and handleIntent, which reads them,
         * so both sides must use the same constants.
         */
        private const val PARAM_WECHAT_NAME = "name"
        private const val PARAM_WECHAT_ICON_URL = "iconUrl"
        private const val PARAM_MOBILE = "mobile"
        private const val PARAM_COUNTRY_CODE = "country"
        /**
         * Equals 1, which keeps it distinct from the picker's request code 233 that
         * onActivityResult also matches.
         */
        private const val REQUEST_CODE_CROP = 0x001

        /**
         * Any argument may be null; a null is stored as-is and later read back as null.
         */
        fun start(context: Context, countryCode: String?, mobile: String?, iconUrl: String?, name: String?) {
            val bundle = Bundle()
            bundle.putString(PARAM_COUNTRY_CODE, countryCode)
            bundle.putString(PARAM_MOBILE, mobile)
            bundle.putString(PARAM_WECHAT_ICON_URL, iconUrl)
            bundle.putString(PARAM_WECHAT_NAME, name)
            BaseActivity.startActivity2(context, PerfectInformationActivity::class.java, bundle)
        }
    }

    /**
     * 微信头像
     */
    private var mWechatUrl: String? = null
    /**
     * 当前用户头像url
     */
    private var mCurrentUserAvatarUrl: String? = null
    /**
     * 手机号
     */
    private var mParamMobile: String? = null
    /**
     * 区号
     */
    private var mParamCountry: String? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_perfect_information
    }

    override fun handleIntent() {
        // getStringExtra yields null for a missing extra, so these fields can stay null and are
        // forwarded that way to improveBasicInfo.
        mParamMobile = intent.getStringExtra(PARAM_MOBILE)
        mParamCountry = intent.getStringExtra(PARAM_COUNTRY_CODE)
        mWechatUrl = intent.getStringExtra(PARAM_WECHAT_ICON_URL)
    }

    override fun bindEventWithLayout() {
        //订阅事件
        EventBus.getDefault().register(this)
        fullUserNameAndAvatarWithWeChat()

        // Recomputation happens only after the field has been quiet for 400 ms; observeOn is
        // needed because RxJava's debounce emits on a background scheduler, and the views must be
        // touched on the main thread.
        RxTextView.textChanges(findViewById<EditText>(R.id.etUserDuty)).debounce(400L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe {
                    changeSubmitButtonState()
                }

        RxTextView.textChanges(findViewById<EditText>(R.id.dtUserCompany)).debounce(400L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe {
                    changeSubmitButtonState()
                }

        RxTextView.textChanges(findViewById<EditText>(R.id.etUserClass)).debounce(400L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe {
                    changeSubmitButtonState()
                }

        // etUserSchool is a TextView filled by onSchoolInfoPostEvent rather than typing, but its
        // text changes still reach this watcher.
        RxTextView.textChanges(findViewById<TextView>(R.id.etUserSchool)).debounce(400L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe {
                    changeSubmitButtonState()
                }

        RxTextView.textChanges(findViewById<EditText>(R.id.etUserName)).debounce(400L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe {
                    changeSubmitButtonState()
                }

        // 修改头像
        RxView.clicks(findViewById<RelativeLayout>(R.id.rlUserAvatar)).throttleFirst(400L, TimeUnit.MILLISECONDS).subscribe {
            ToastUtil.showToast("CompleteDataPage_exchangePhoto")
            changeUserAvatar()
        }
        //提交信息
        RxView.clicks(findViewById<TextView>(R.id.tvSubmitInformation)).throttleFirst(400L, TimeUnit.MILLISECONDS).subscribe {
            validateSubmitInformation()
        }
        //EMBA学院选择
        RxView.clicks(findViewById<LinearLayout>(R.id.llSchoolName)).throttleFirst(400L, TimeUnit.MILLISECONDS).subscribe {
            ToastUtil.showToast("CompleteDataPage_EMBAacademy")
            BaseActivity.startActivity3(this@PerfectInformationActivity, EmbaSchoolsActivity::class.java)
        }
    }


    /**
     * 校验
     */
    private fun validateSubmitInformation() {
        // Either avatar source satisfies the check; with no mWechatUrl and no finished upload, the
        // user is stopped here.
        if (TextUtils.isEmpty(mWechatUrl) && TextUtils.isEmpty(mCurrentUserAvatarUrl)) {
            ToastUtils.show("请选择上传用户头像")
            return
        }

        // Fields are checked in screen order, and only the first empty one is reported per tap.
        val userNameText = findViewById<EditText>(R.id.etUserName).text.toString()
        if (TextUtils.isEmpty(userNameText)) {
            ToastUtils.show("请输入真实姓名")
            return
        }

        val userSchoolText = findViewById<TextView>(R.id.etUserSchool).text.toString()
        if (TextUtils.isEmpty(userSchoolText)) {
            ToastUtils.show("请输入用户学校")
            return
        }

        val userClassText = findViewById<EditText>(R.id.etUserClass).text.toString()
        if (TextUtils.isEmpty(userClassText)) {
            ToastUtils.show("请输入用户届别")
            return
        }

        val userCompanyText = findViewById<EditText>(R.id.dtUserCompany).text.toString()
        if (TextUtils.isEmpty(userCompanyText)) {
            ToastUtils.show("请输入企业名称")
            return
        }

        val userDutyText = findViewById<EditText>(R.id.etUserDuty).text.toString()
        if (TextUtils.isEmpty(userDutyText)) {
            ToastUtils.show("请输入所在企业职位")
            return
        }


        ToastUtil.showToast("CompleteDataPage_submit")

        // The loading indicator is hidden in both onNext and requestFinish, so it closes on
        // success and on the finish path alike.
        showLoading2()
        // Field texts are read again rather than reusing the values checked above, and both avatar
        // values are sent, either of which may be null.
        UserRequest.improveBasicInfo(
                mParamCountry,
                mParamMobile,
                findViewById<EditText>(R.id.etUserName).text.toString(),
                findViewById<TextView>(R.id.etUserSchool).text.toString(),
                findViewById<EditText>(R.id.etUserClass).text.toString(),
                findViewById<EditText>(R.id.dtUserCompany).text.toString(),
                findViewById<EditText>(R.id.etUserDuty).text.toString(),
                mCurrentUserAvatarUrl, mWechatUrl,
                object : EmbaSubscriber<VerifyCodeLoginBean>() {
                    override fun onNext(loginBean: VerifyCodeLoginBean) {
                        hideLoading2()
                        // An empty token means the server did not complete the profile; the page
                        // stays open so the user can retry.
                        if (TextUtils.isEmpty(loginBean.token)) {
                            // token为空说明完善失败
                            ToastUtils.show(getString(R.string.perfect_failure))
                            return
                        }
                        // The token is saved before navigating, and this activity is not finished,
                        // so it stays on the back stack.
                        TokenDaoManager.getInstance().insertToken(loginBean.token)

                        //跳转推荐码页面
                        BaseActivity.startActivity3(this@PerfectInformationActivity, ReferrerAuthActivity::class.java)
                    }

                    override fun requestFinish() {
                        hideLoading2()
                    }

                }
        )
    }

    //打开相册修改用户头像
    private fun changeUserAvatar() {
        // Allows one photo, offers the camera and skips preview; the result returns to
        // onActivityResult with request code 233.
        PhotoPicker.builder()
                .setPhotoCount(1)
                .setShowCamera(true)
                .setShowGif(true)
                .setPreviewEnabled(false)
                .start(this@PerfectInformationActivity, 233)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and crops end here for both request codes.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return
        }
        when (requestCode) {
            REQUEST_CODE_CROP -> try {
                val resultUri = UCrop.getOutput(data)
                // An empty path ends handling silently, leaving the previous avatar and URL
                // untouched.
                var avatarPath: String? = ImagePathUtils.getPath(this@PerfectInformationActivity, resultUri)
                if (TextUtils.isEmpty(avatarPath)) return
                if (!avatarPath!!.startsWith("http://") && !avatarPath.startsWith("https://")) {
                    findViewById<SimpleDraweeView>(R.id.ivUserAvatar)
                            .setImageURI("file://" + avatarPath)
                } else {
                    findViewById<SimpleDraweeView>(R.id.ivUserAvatar)
                            .setImageURI(avatarPath)
                }
                showLoading2()
                // The preview is shown before the upload starts, so it can show the new image even
                // if the upload fails; only onUploaded sets mCurrentUserAvatarUrl, which
                // validation checks.
                ImageUploader.uploadImage(File(avatarPath), object : ImageUploader.UploadListener {
                    override fun onUploaded(key: String) {
                        hideLoading2()
                        mCurrentUserAvatarUrl = key
                    }

                    override fun onComplete() {
                        hideLoading2()
                        ToastUtils.show("上传头像失败")
                    }
                })
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtils.show("图片处理失败")
            }
            // 选择照片后进入裁剪
            233 -> {
                // Forces a square crop, with the crop result coming back under REQUEST_CODE_CROP.
                doOnImageCrop(data, REQUEST_CODE_CROP, 1, 1)
            }
            else -> {
            }
        }
    }

    private fun doOnImageCrop(data: Intent?, requestCode: Int, aspectRatioX: Int, aspectRatioY: Int) {
        if (data == null) {
            return
        }
        // The list is read under the "SELECTED_PHOTOS" key; anything other than exactly one path
        // aborts the crop.
        val res = data.getStringArrayListExtra("SELECTED_PHOTOS")
        if (res == null || res.size != 1) {
            return
        }
        // The crop is written into cacheDir under the source file name, so "/sdcard/DCIM/x.jpg"
        // crops to "<cacheDir>/x.jpg", and re-cropping a same-named file overwrites it.
        val destinationUri = Uri.fromFile(File(cacheDir, File(res[0]).name))
        val options = UCropOptionsUtils.getOptions(this@PerfectInformationActivity)
        UCrop.of(Uri.fromFile(File(res[0])), destinationUri)
                .withAspectRatio(aspectRatioX.toFloat(), aspectRatioY.toFloat())
                .withOptions(options)
                .start(this@PerfectInformationActivity, requestCode)
    }

    /**
     * 取消订阅事件
     */
    override fun onDestroy() {
        super.onDestroy()
        // Balances the register call in bindEventWithLayout so a destroyed activity no longer
        // receives events.
        EventBus.getDefault().unregister(this)
    }

    /**
     * 订阅事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSchoolInfoPostEvent(data: LabelHolder?) {
        // Runs on the main thread because of ThreadMode.MAIN; null events are ignored, and setting
        // the text fires the school watcher, which refreshes the button state.
        if (null != data) {
            findViewById<TextView>(R.id.etUserSchool).text = data?.label
        }
    }


    /**
     * 填充用户微信头像等
     */
    private fun fullUserNameAndAvatarWithWeChat() {
        // With no URL, the layout's default avatar image stays.
        if (!TextUtils.isEmpty(mWechatUrl)) {
            findViewById<SimpleDraweeView>(R.id.ivUserAvatar).setImageURI(mWechatUrl)
        }
    }

    /**
     * 改变提交按钮的状态
     */
    private fun changeSubmitButtonState() {
        // The button is selected only when all five texts are non-empty; the avatar is not
        // considered, and the submit click runs validation whether or not the button is selected.
        val userNameText = findViewById<EditText>(R.id.etUserName).text.toString()
        val userSchoolText = findViewById<TextView>(R.id.etUserSchool).text.toString()
        val userClassText = findViewById<EditText>(R.id.etUserClass).text.toString()
        val userCompanyText = findViewById<EditText>(R.id.dtUserCompany).text.toString()
        val userDutyText = findViewById<EditText>(R.id.etUserDuty).text.toString()
        findViewById<TextView>(R.id.tvSubmitInformation).setSelected(
                !TextUtils.isEmpty(userNameText)
                        && !TextUtils.isEmpty(userSchoolText)
                        && !TextUtils.isEmpty(userClassText)
                        && !TextUtils.isEmpty(userCompanyText)
                        && !TextUtils.isEmpty(userDutyText)
        )

    }

    override fun onResume() {
        super.onResume()
        // The page name must match the one passed to onPageEnd in onPause so the two calls pair
        // up.
        MobclickAgent.onPageStart("完善基本信息页面");
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("完善基本信息页面");
        MobclickAgent.onPause(this)
    }
}
