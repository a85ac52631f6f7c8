/*
 * Edits the logged-in user's profile. When the layout is bound, the screen registers for EventBus,
 * wires its clicks and fills the fields from UserInfoSync.loadUserInfo. The avatar goes through
 * PhotoPicker, then a square UCrop, then ImageUploader, and the resulting key replaces mAvatarUrl.
 * Saving checks the required fields, sends everything through UserRequest.updateUserInfo, then
 * re-fetches the user and posts refresh events. The school field changes only through LabelHolder
 * events. The registration made in bindEventWithLayout is undone in onDestroy.
 */
package com.valvalio.uis.user.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.jakewharton.rxbinding.view.RxView
import com.valvalio.R
import com.valvalio.api.UserRequest
import com.valvalio.base.BaseActivity
import com.valvalio.beans.UserInformationBean
import com.valvalio.event.BusinessCardRefreshEvent
import com.valvalio.event.LabelHolder
import com.valvalio.event.UserInfoChangeEvent
import com.valvalio.http.EmbaSubscriber
import com.valvalio.http.ResponseInfo
import com.valvalio.utils.ImagePathUtils
import com.valvalio.utils.ImageUploader
import com.valvalio.utils.UCropOptionsUtils
import com.valvalio.utils.UserInfoSync
import com.valvalio.weight.TitleLayout
import com.valvalio.weight.ToastUtils
import com.yalantis.ucrop.UCrop
import me.iwf.photopicker.PhotoPicker
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * 个人信息: the user's avatar, name, school, class, company, position and e-mail, as the business
 * card shows them; saving sends them (updateUserInfo) and tells the card and the "me" tab.
 */
class UserInformationActivity : BaseActivity() {

    companion object {
        /**
         * Both request codes let onActivityResult tell the picker's result from the crop's result.
         */
        private const val REQUEST_CODE_PICK = 233
        private const val REQUEST_CODE_CROP = 0x001

        fun start(context: Context) {
            BaseActivity.startActivity3(context, UserInformationActivity::class.java)
        }
    }

    /**
     * The avatar as stored on the server: the user's url, or the key of a new upload.
     */
    private var mAvatarUrl: String? = null

    override fun getLayoutId(): Int {
        return R.layout.user_information_activity
    }

    override fun bindEventWithLayout() {
        EventBus.getDefault().register(this)
        val titleLayout = findViewById<TitleLayout>(R.id.tvTitleLayout)
        titleLayout.setLeftEvent { onBackPressed() }
        titleLayout.setRightEvent(getString(R.string.save)) { saveUserInformation() }

        // throttleFirst passes the first click and drops any further clicks within 400 ms. For
        // example, taps at 0, 150 and 450 ms open the picker twice, at 0 and 450. The picker
        // allows exactly one photo.
        RxView.clicks(findViewById<RelativeLayout>(R.id.rlUserAvatar)).throttleFirst(400L, TimeUnit.MILLISECONDS).subscribe {
            PhotoPicker.builder()
                    .setPhotoCount(1)
                    .setShowCamera(true)
                    .setShowGif(true)
                    .setPreviewEnabled(false)
                    .start(this@UserInformationActivity, REQUEST_CODE_PICK)
        }
        RxView.clicks(findViewById<LinearLayout>(R.id.llSchoolName)).throttleFirst(400L, TimeUnit.MILLISECONDS).subscribe {
            BaseActivity.startActivity3(this@UserInformationActivity, EmbaSchoolsActivity::class.java)
        }

        // A null user leaves every field as laid out. A null field becomes "" on screen.
        // mAvatarUrl starts from the loaded url, so a save without a new upload sends the existing
        // avatar back.
        UserInfoSync.loadUserInfo(object : EmbaSubscriber<UserInformationBean>() {
            override fun onNext(user: UserInformationBean?) {
                user ?: return
                mAvatarUrl = user.headImgUrl
                findViewById<SimpleDraweeView>(R.id.ivUserAvatar).setImageURI(user.headImgUrl ?: "")
                findViewById<EditText>(R.id.etUserName).setText(user.realName ?: "")
                findViewById<TextView>(R.id.etUserSchool).text = user.school ?: ""
                findViewById<EditText>(R.id.etUserClass).setText(user.sessional ?: "")
                findViewById<EditText>(R.id.dtUserCompany).setText(user.customerName ?: "")
                findViewById<EditText>(R.id.etUserDuty).setText(user.position ?: "")
                findViewById<EditText>(R.id.etUserEmail).setText(user.email ?: "")
            }
        })
    }

    /**
     * The fields are checked in screen order: name, school, class, company, position. The first
     * empty one shows its toast and stops. The e-mail is not checked and may go out empty.
     */
    private fun saveUserInformation() {
        val realName = findViewById<EditText>(R.id.etUserName).text.toString()
        if (TextUtils.isEmpty(realName)) {
            ToastUtils.show("请输入真实姓名")
            return
        }
        val school = findViewById<TextView>(R.id.etUserSchool).text.toString()
        if (TextUtils.isEmpty(school)) {
            ToastUtils.show("请输入用户学校")
            return
        }
        val sessional = findViewById<EditText>(R.id.etUserClass).text.toString()
        if (TextUtils.isEmpty(sessional)) {
            ToastUtils.show("请输入用户届别")
            return
        }
        val customerName = findViewById<EditText>(R.id.dtUserCompany).text.toString()
        if (TextUtils.isEmpty(customerName)) {
            ToastUtils.show("请输入企业名称")
            return
        }
        val position = findViewById<EditText>(R.id.etUserDuty).text.toString()
        if (TextUtils.isEmpty(position)) {
            ToastUtils.show("请输入所在企业职位")
            return
        }
        showLoading2()
        // mAvatarUrl is read at this moment. It is the upload key if onUploaded has already run,
        // otherwise the loaded url.
        UserRequest.updateUserInfo(mAvatarUrl, realName, school, sessional, customerName, position,
                findViewById<EditText>(R.id.etUserEmail).text.toString(), object : EmbaSubscriber<ResponseInfo>() {
            override fun onNext(responseInfo: ResponseInfo?) {
                hideLoading2()
                ToastUtils.show("保存成功")
                // The stored user is read again, then the card and the "me" tab reload theirs.
                UserInfoSync.fetchAndCacheUserThen(object : EmbaSubscriber<UserInformationBean>() {
                    override fun onNext(user: UserInformationBean?) {
                        EventBus.getDefault().post(BusinessCardRefreshEvent())
                        EventBus.getDefault().post(UserInfoChangeEvent())
                    }
                })
                // finish() is called right after the re-fetch is started, not from inside it. The
                // two events are posted whenever that fetch delivers a user.
                finish()
            }

            override fun requestFinish() {
                hideLoading2()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or empty result ends here for both request codes.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return
        }
        when (requestCode) {
            REQUEST_CODE_PICK -> {
                val photos = data.getStringArrayListExtra("SELECTED_PHOTOS")
                // Anything other than exactly one selected path is ignored.
                if (photos == null || photos.size != 1) {
                    return
                }
                // The crop output goes to the cache directory under the source file's name. For
                // example, a picked /sdcard/DCIM/a.jpg is cropped into cacheDir/a.jpg, at a 1:1
                // aspect ratio.
                UCrop.of(Uri.fromFile(File(photos[0])), Uri.fromFile(File(cacheDir, File(photos[0]).name)))
                        .withAspectRatio(1f, 1f)
                        .withOptions(UCropOptionsUtils.getOptions(this))
                        .start(this, REQUEST_CODE_CROP)
            }
            REQUEST_CODE_CROP -> {
                // The crop output Uri is turned into a file path. An empty path means the image
                // cannot be shown or uploaded.
                val avatarPath = ImagePathUtils.getPath(this, UCrop.getOutput(data))
                if (TextUtils.isEmpty(avatarPath)) {
                    ToastUtils.show("图片处理失败")
                    return
                }
                findViewById<SimpleDraweeView>(R.id.ivUserAvatar).setImageURI("file://$avatarPath")
                showLoading2()
                ImageUploader.uploadImage(File(avatarPath), object : ImageUploader.UploadListener {
                    // The upload key becomes the avatar value that the next save sends.
                    override fun onUploaded(key: String) {
                        hideLoading2()
                        mAvatarUrl = key
                    }

                    // This callback hides the loading view and shows the avatar-upload-failed
                    // toast.
                    override fun onComplete() {
                        hideLoading2()
                        ToastUtils.show("上传头像失败")
                    }
                })
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSchoolInfoPostEvent(data: LabelHolder?) {
        if (data != null) {
            findViewById<TextView>(R.id.etUserSchool).text = data.label
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with the register call in bindEventWithLayout.
        EventBus.getDefault().unregister(this)
    }
}
