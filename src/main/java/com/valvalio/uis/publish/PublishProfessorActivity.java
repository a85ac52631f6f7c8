/*
 * Form screen for publishing an expert profile. The user picks an avatar, crops it to a square and
 * has it uploaded at once; fills in name, title and description; and picks industries and an area
 * on other screens before tapping submit. Picker results arrive in onActivityResult, which stores
 * them in avatarUrl, industryList and area. Those fields and the text boxes feed three checks:
 * updateSubmitState sets how the button looks, checkInput actually gates the submit, and
 * isInputEmpty decides whether leaving asks for confirmation. The submit override sends everything
 * through ResourceRequest and, on success, posts two EventBus events and closes the screen.
 */
package com.valvalio.uis.publish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.valvalio.R;
import com.valvalio.analytics.ToastUtil;
import com.valvalio.api.ResourceRequest;
import com.valvalio.beans.ProfessorAreaBean;
import com.valvalio.beans.RecommendLabelBean;
import com.valvalio.event.PublishSuccessEvent;
import com.valvalio.event.ProfessorRefreshEvent;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.http.ResponseInfo;
import com.valvalio.uis.commons.CustomerServiceActivity;
import com.valvalio.uis.resource.activitys.ProfessorAreaActivity;
import com.valvalio.uis.resource.activitys.ProfessorIndustryActivity;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.utils.ImagePathUtils;
import com.valvalio.utils.ImageUploader;
import com.valvalio.utils.UCropOptionsUtils;
import com.valvalio.weight.DynamicLinearLayout;
import com.valvalio.weight.SimpleFlowLayout;
import com.valvalio.weight.TagAdapter;
import com.valvalio.weight.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.iwf.photopicker.PhotoPicker;

import org.greenrobot.eventbus.EventBus;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 发布专家
 */
public class PublishProfessorActivity extends CommonPublishActivity {
    private static final int PHOTO_COUNT = 1;
    /**
     * Request codes let onActivityResult tell apart the results of the photo picker, industry
     * picker, area picker and cropper.
     */
    private static final int REQUEST_AVATAR = 100;
    private static final int REQUEST_INDUSTRY = 101;
    private static final int REQUEST_AREA = 102;
    private static final int REQUEST_CROP = 103;

    @BindView(R.id.rlLeftIcon)
    RelativeLayout rlLeftIcon;
    @BindView(R.id.etPublishMessage)
    EditText etPublishMessage;
    @BindView(R.id.expandGridView)
    SimpleFlowLayout expandGridView;
    @BindView(R.id.tvBottomSubmit)
    TextView tvBottomSubmit;
    @BindView(R.id.etNameLabel)
    EditText etNameLabel;
    @BindView(R.id.etProfessorTitle)
    EditText etProfessorTitle;
    @BindView(R.id.rlDomainType)
    RelativeLayout rlDomainType;
    @BindView(R.id.dlDomainLabel)
    DynamicLinearLayout dlDomainLabel;
    @BindView(R.id.rlAreaType)
    RelativeLayout rlAreaType;
    @BindView(R.id.edAbutmentUserLabel)
    EditText edAbutmentUserLabel;
    @BindView(R.id.edAbutmentMobileLabel)
    EditText edAbutmentMobileLabel;
    @BindView(R.id.ivProfessorAvatar)
    SimpleDraweeView ivProfessorAvatar;
    @BindView(R.id.tvContractService)
    TextView tvContractService;
    @BindView(R.id.etAreaType)
    EditText etAreaType;

    /**
     * Passed to the picker as the preselected photos and replaced by the picker's result each time
     * an avatar is chosen.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * Remote URL of the uploaded avatar. It is set only in the upload success callback, so a photo
     * that was picked but not uploaded still counts as missing.
     */
    private String avatarUrl;
    /**
     * Industries returned by the industry picker. The tag row's delete buttons also shrink this
     * list, and submit serializes it to JSON.
     */
    private List<RecommendLabelBean> industryList;
    /**
     * Area returned by the area picker; submit sends its id and the checks look at its name.
     */
    private ProfessorAreaBean area;

    /**
     * Launches this screen through the inherited startActivity3 helper.
     */
    public static void start(Context context) {
        startActivity3(context, PublishProfessorActivity.class);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // throttleFirst keeps the first tap and drops any further taps within 400 ms, so a double
        // tap cannot open two dialogs or go back twice. The same guard is used on every click
        // stream below.
        RxView.clicks(rlLeftIcon).throttleFirst(400L, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            if (!isInputEmpty()) {
                showDiscardDialog();
            } else {
                onBackPressed();
            }
        });

        // debounce emits off the main thread, so observeOn brings the result back before
        // updateSubmitState touches views. The wait is 100 ms after the last keystroke.
        RxTextView.textChanges(etPublishMessage)
                .debounce(100L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(charSequence -> {
                    updateSubmitState();
                });

        RxTextView.textChanges(etNameLabel)
                .debounce(100L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(charSequence -> {
                    updateSubmitState();
                });

        RxTextView.textChanges(etProfessorTitle)
                .debounce(100L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(charSequence -> {
                    updateSubmitState();
                });

        RxView.clicks(tvBottomSubmit)
                .throttleFirst(400L, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    // checkInput returns true when something is missing and has already shown a
                    // message, so the tap stops here.
                    if (checkInput()) {
                        return;
                    }
                    showLoading2();
                    uploadImages();
                });

        RxView.clicks(ivProfessorAvatar)
                .throttleFirst(400L, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    // At most one photo can be chosen. The result comes back under REQUEST_AVATAR
                    // and is then cropped.
                    PhotoPicker.builder()
                            .setPhotoCount(1)
                            .setShowCamera(true)
                            .setShowGif(true)
                            .setSelected(selectedPhotos)
                            .setPreviewEnabled(true)
                            .start(this, REQUEST_AVATAR);
                });

        RxView.clicks(rlDomainType)
                .throttleFirst(400L, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    Intent intent = new Intent(this, ProfessorIndustryActivity.class);
                    intent.putExtra("title", "所属领域");
                    startActivityForResult(intent, REQUEST_INDUSTRY);
                });
        RxView.clicks(rlAreaType)
                .throttleFirst(400L, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    Intent intent = new Intent(this, ProfessorAreaActivity.class);
                    startActivityForResult(intent, REQUEST_AREA);
                });
        // The area field is an EditText, but tapping it opens the same area picker as its row.
        RxView.clicks(etAreaType)
                .throttleFirst(400L, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    Intent intent = new Intent(this, ProfessorAreaActivity.class);
                    startActivityForResult(intent, REQUEST_AREA);
                });
        //客服
        RxView.clicks(tvContractService)
                .throttleFirst(400L, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    // Reports the key "RecommendExpertPage_service" through ToastUtil.showToast
                    // before opening customer service.
                    ToastUtil.showToast("RecommendExpertPage_service");
                    CustomerServiceActivity.start(this, "expert");
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.professor_publish_activity;
    }

    @Override
    protected SimpleFlowLayout getImageGrid() {
        return expandGridView;
    }

    @Override
    public boolean isInputEmpty() {
        // True only when every field is blank, including the inherited selectedPaths and both
        // contact fields. One filled field is enough for the back icon to show the discard dialog.
        return TextUtils.isEmpty(etNameLabel.getText().toString()) &&
                TextUtils.isEmpty(etProfessorTitle.getText().toString()) &&
                TextUtils.isEmpty(etPublishMessage.getText().toString()) &&
                TextUtils.isEmpty(avatarUrl) &&
                CollectionUtils.isEmpty(industryList) &&
                (area == null || TextUtils.isEmpty(area.getName())) &&
                CollectionUtils.isEmpty(selectedPaths) &&
                TextUtils.isEmpty(edAbutmentUserLabel.getText().toString()) &&
                TextUtils.isEmpty(edAbutmentMobileLabel.getText().toString());
    }

    /**
     * Checks the required fields in a fixed order and shows a message for the first one missing,
     * so the user fixes one thing at a time. Returns true on failure. The contact fields and extra
     * images are never required.
     */
    private boolean checkInput() {
        if (TextUtils.isEmpty(avatarUrl)) {
            ToastUtils.show("请点击选择专家头像");
            return true;
        }
        if (TextUtils.isEmpty(etNameLabel.getText().toString())) {
            ToastUtils.show("请填写专家姓名");
            return true;
        }
        if (TextUtils.isEmpty(etProfessorTitle.getText().toString())) {
            ToastUtils.show("请填写专家头衔");
            return true;
        }
        if (TextUtils.isEmpty(etPublishMessage.getText().toString())) {
            ToastUtils.show("请描述专家介绍");
            return true;
        }
        // Length counts chars: a 4-character description such as "abcd" fails, and a 5-character
        // one passes.
        if (etPublishMessage.getText().toString().length() < 5) {
            ToastUtils.show("您的描述不够详细");
            return true;
        }
        if (CollectionUtils.isEmpty(industryList)) {
            ToastUtils.show(getString(R.string.professor_type_industry_hint));
            return true;
        }
        if (area == null || TextUtils.isEmpty(area.getName())) {
            ToastUtils.show(getString(R.string.professor_type_area_hint));
            return true;
        }

        return false;
    }

    @Override
    protected void submit() {
        ToastUtil.showToast("RecommendExpertPage_submit");
        final String finalIndustryList = com.alibaba.fastjson.JSON.toJSONString(industryList);
        // Arguments are passed in the order setExpert expects. getImagesJson and the literal "2"
        // come from outside this class and are sent unchanged.
        ResourceRequest.INSTANCE.setExpert(
                etNameLabel.getText().toString(),
                avatarUrl,
                getImagesJson(),
                etPublishMessage.getText().toString(),
                edAbutmentUserLabel.getText().toString(),
                edAbutmentMobileLabel.getText().toString(),
                finalIndustryList,
                String.valueOf(area.getId()),
                etProfessorTitle.getText().toString(),
                "2",
                new EmbaSubscriber() {
                    @Override
                    public void onNext(Object object) {
                        onSuccess((ResponseInfo) object);
                    }

                    @Override
                    public void requestFinish() {
                        // requestFinish hides the loading view whether or not the request
                        // succeeded.
                        PublishProfessorActivity.this.hideLoading2();
                    }

                    public void onSuccess(ResponseInfo responseInfo) {
                        PublishProfessorActivity.this.hideLoading2();
                        ToastUtils.show("发布成功");
                        // Two events are posted so listeners for either event can refresh before
                        // the screen finishes.
                        EventBus.getDefault().post(new PublishSuccessEvent());
                        EventBus.getDefault().post(new ProfessorRefreshEvent());
                        PublishProfessorActivity.this.finish();
                    }
                });
    }

    /**
     * Uses the same required fields as checkInput, but only sets the button's selected state,
     * which is its look. Taps still reach checkInput either way.
     */
    private void updateSubmitState() {
        if (TextUtils.isEmpty(etPublishMessage.getText().toString()) ||
                etPublishMessage.getText().length() < 5 ||
                TextUtils.isEmpty(etNameLabel.getText().toString()) ||
                TextUtils.isEmpty(etProfessorTitle.getText().toString()) ||
                TextUtils.isEmpty(avatarUrl) ||
                CollectionUtils.isEmpty(industryList) ||
                area == null || TextUtils.isEmpty(area.getName())) {
            tvBottomSubmit.setSelected(false);
        } else {
            tvBottomSubmit.setSelected(true);
        }
    }

    /**
     * 裁剪图片方法实现
     */
    private void cropImage(Intent data, int requestCode, int x, int y) {
        // Crops only when the picker returned exactly one path. The output file sits in the cache
        // dir under the source file's name, so cropping the same photo again writes to the same
        // destination.
        if (data != null) {
            ArrayList<String> photos =
                    data.getStringArrayListExtra("SELECTED_PHOTOS");
            if (photos != null && photos.size() == 1) {
                Uri destinationUri = Uri.fromFile(new File(getCacheDir(), new File(photos.get(0)).getName()));
                UCrop.of(Uri.fromFile(new File(photos.get(0))), destinationUri)
                        .withAspectRatio(x, y)
                        .withOptions(UCropOptionsUtils.getOptions(this))
                        .start(this, requestCode);

            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without an Intent are ignored, which leaves the earlier
        // values in place.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_AVATAR:
                    selectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    // Aspect 1:1 gives a square avatar, and the cropped image comes back under
                    // REQUEST_CROP.
                    cropImage(data, REQUEST_CROP, 1, 1);
                    break;
                case REQUEST_CROP:
                    try {
                        Uri resultUri = UCrop.getOutput(data);
                        String finalPath = ImagePathUtils.getPath(this, resultUri);

                        if (!TextUtils.isEmpty(finalPath)) {
                            if (finalPath.startsWith("http://") || finalPath.startsWith("https://")) {
                                ivProfessorAvatar.setImageURI(finalPath);
                            } else {
                                ivProfessorAvatar.setImageURI("file://" + finalPath);
                            }

                            // Shows the image at once, then uploads it. avatarUrl changes only in
                            // onUploaded.
                            showLoading2();
                            ImageUploader.uploadImage(new File(finalPath), new ImageUploader.UploadListener() {
                                @Override
                                public void onUploaded(String url) {
                                    hideLoading2();
                                    avatarUrl = url;
                                    updateSubmitState();
                                    ToastUtils.show("专家头像上传成功");
                                }

                                @Override
                                public void onComplete() {
                                    hideLoading2();
                                    ivProfessorAvatar.setImageURI("");
                                    ToastUtils.show("专家头像上传失败");
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.show("选择图片失败");
                    }
                    break;
                case REQUEST_INDUSTRY:
                    // An empty or missing list returns before the submit state is refreshed or the
                    // tag row is rebuilt.
                    industryList = (List<RecommendLabelBean>) data.getSerializableExtra("industry");
                    if (CollectionUtils.isEmpty(industryList)) {
                        return;
                    }
                    updateSubmitState();

                    // Builds a fresh adapter on each pick. Each tag's delete button removes its
                    // bean from industryList and redraws the row, but it does not call
                    // updateSubmitState.
                    TagAdapter<RecommendLabelBean> adapter1 = new TagAdapter<RecommendLabelBean>(industryList) {
                        @Override
                        public View getView(ViewGroup parent, int position, final RecommendLabelBean bean) {
                            View convertView = LayoutInflater.from(parent.getContext()).
                                    inflate(R.layout.pub_help_industry_item, parent, false);
                            TextView tv = (TextView) convertView.findViewById(R.id.tvIndustry);
                            tv.setText(bean.getName());
                            ImageView ivDel = (ImageView) convertView.findViewById(R.id.ivIndustryDel);
                            ivDel.setOnClickListener(view -> {
                                industryList.remove(bean);
                                notifyDataChanged();
                            });

                            return convertView;
                        }
                    };
                    dlDomainLabel.setAdapter(adapter1);
                    break;

                case REQUEST_AREA:
                    area = (ProfessorAreaBean) data.getSerializableExtra("area");
                    // area.getName() is shown in the field, and the same name is what the checks
                    // test.
                    etAreaType.setText(area.getName());
                    updateSubmitState();
                    break;
                default:
                    break;
            }
        }
    }

}
