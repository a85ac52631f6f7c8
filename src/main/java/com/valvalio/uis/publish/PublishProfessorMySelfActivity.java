/*
 * Collects a self-recommended expert profile (avatar, introduction, name, title, fields, area and
 * optional contact person and phone) and sends it to the server. initViews wires throttled clicks
 * and debounced text watchers, and each text change re-runs updateSubmitState. That method
 * highlights the submit button only when the same conditions validateInput checks all hold. The
 * avatar goes from picker to a 1:1 crop to upload, and only the returned URL is kept. Industry and
 * area come back from their own screens through onActivityResult. Submitting validates, shows
 * loading and calls the inherited uploadImages, and submit is the override that posts the form.
 */
package com.valvalio.uis.publish;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.valvalio.R;
import com.valvalio.api.ResourceRequest;
import com.valvalio.analytics.ToastUtil;
import com.valvalio.beans.ProfessorAreaBean;
import com.valvalio.beans.RecommendLabelBean;
import com.valvalio.event.PublishSuccessEvent;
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

public class PublishProfessorMySelfActivity extends CommonPublishActivity {


    /**
     * Request codes that onActivityResult switches on. A pick result (100) starts a crop under
     * 103, so the codes must stay distinct.
     */
    private static final int REQUEST_PICK_AVATAR = 100;
    private static final int REQUEST_SELECT_INDUSTRY = 101;
    private static final int REQUEST_SELECT_AREA = 102;
    private static final int REQUEST_CROP_AVATAR = 103;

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
    @BindView(R.id.ivProfessorAvatar)
    SimpleDraweeView ivProfessorAvatar;
    @BindView(R.id.tvContractService)
    TextView tvContractService;
    @BindView(R.id.etAreaType)
    EditText etAreaType;
    @BindView(R.id.edAbutmentUserLabel)
    EditText edAbutmentUserLabel;
    @BindView(R.id.edAbutmentMobileLabel)
    EditText edAbutmentMobileLabel;

    /**
     * Passed to the picker as its photo count, so only one avatar can be chosen. cropImage also
     * ignores any result that is not exactly one path.
     */
    private static final int MAX_AVATAR_COUNT = 1;
    /**
     * Handed to the picker as its preselected list. This class never adds to it, so the picker
     * always opens with nothing preselected.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * Server URL of the uploaded avatar, set only when ImageUploader reports a URL. The local crop
     * path is never stored here, so an avatar that is shown but not yet uploaded still counts as
     * missing.
     */
    private String avatarUrl;
    /**
     * Fields chosen on the industry screen. The tag adapter's delete buttons remove items from
     * this same list.
     */
    private List<RecommendLabelBean> industries;
    /**
     * Area picked on the area screen. It counts as unset when null or when its name is empty.
     */
    private ProfessorAreaBean area;

    public static void start(Context context) {
        startActivity3(context, PublishProfessorMySelfActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.professor_publish_myself_activity;
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Asks before discarding when anything has been entered, and otherwise leaves at once.
        // throttleFirst drops repeat taps within 400 ms.
        RxView.clicks(rlLeftIcon).throttleFirst(400L, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    if (!isInputEmpty()) {
                        showDiscardDialog();
                    } else {
                        onBackPressed();
                    }
                });

        // Debounce emits off the main thread, so observeOn brings the update back before the
        // button is touched. The avatar, industry and area paths call updateSubmitState
        // themselves.
        RxTextView.textChanges(etPublishMessage).debounce(100L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    updateSubmitState();
                });

        RxTextView.textChanges(etNameLabel).debounce(100L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    updateSubmitState();
                });
        RxTextView.textChanges(etProfessorTitle).debounce(100L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    updateSubmitState();
                });

        // validateInput returns true when something is missing, after showing a toast, so the
        // click stops there.
        RxView.clicks(tvBottomSubmit).throttleFirst(400L, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    if (validateInput()) return;
                    showLoading2();
                    uploadImages();
                });

        // Opens the photo picker for one image with camera, GIF and preview enabled. The result
        // arrives as REQUEST_PICK_AVATAR.
        RxView.clicks(ivProfessorAvatar).throttleFirst(400L, TimeUnit.MILLISECONDS)
                .subscribe(v -> PhotoPicker.builder()
                        .setPhotoCount(MAX_AVATAR_COUNT)
                        .setShowCamera(true)
                        .setShowGif(true)
                        .setSelected(selectedPhotos)
                        .setPreviewEnabled(true)
                        .start(this, REQUEST_PICK_AVATAR));

        RxView.clicks(rlDomainType).throttleFirst(400L, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    Intent intent = new Intent(this, ProfessorIndustryActivity.class);
                    intent.putExtra("title", "所属领域");
                    startActivityForResult(intent, REQUEST_SELECT_INDUSTRY);
                });

        RxView.clicks(rlAreaType).throttleFirst(400L, TimeUnit.MILLISECONDS)
                .subscribe(v ->
                        startActivityForResult(new Intent(this, ProfessorAreaActivity.class),
                                REQUEST_SELECT_AREA));

        // Calls ToastUtil with an event key, then opens customer service with the "expert"
        // argument.
        RxView.clicks(tvContractService).throttleFirst(400L, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    ToastUtil.showToast("RecommendMyExpertPage_service");
                    CustomerServiceActivity.start(this, "expert");
                });


    }

    /**
     * Returns true only if every field is blank, including the inherited selectedPaths images and
     * both contact fields. The back button uses it to decide whether to show the discard dialog.
     */
    @Override
    public boolean isInputEmpty() {
        return TextUtils.isEmpty(etPublishMessage.getText().toString())
                && TextUtils.isEmpty(etNameLabel.getText().toString())
                && TextUtils.isEmpty(etProfessorTitle.getText().toString())
                && CollectionUtils.isEmpty(selectedPaths)
                && TextUtils.isEmpty(avatarUrl)
                && CollectionUtils.isEmpty(industries)
                && (area == null || TextUtils.isEmpty(area.getName()))
                && TextUtils.isEmpty(edAbutmentUserLabel.getText().toString())
                && TextUtils.isEmpty(edAbutmentMobileLabel.getText().toString());
    }

    /**
     * Checks fields in screen order and stops at the first problem with a toast. It returns true
     * for invalid input. For example, a four-character introduction passes the empty check but
     * fails the length check, while five characters pass.
     */
    private boolean validateInput() {

        if (TextUtils.isEmpty(avatarUrl)) {
            ToastUtils.show("请点击选择专家头像");
            return true;
        }

        if (TextUtils.isEmpty(etPublishMessage.getText().toString())) {
            ToastUtils.show("请描述专家介绍");
            return true;
        }

        // Minimum introduction length is 5 characters. updateSubmitState uses the matching test
        // length > 4.
        if (etPublishMessage.getText().toString().length() < 5) {
            ToastUtils.show("您的描述不够详细");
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


        if (CollectionUtils.isEmpty(industries)) {
            ToastUtils.show(getString(R.string.professor_type_industry_hint));
            return true;
        }

        if (area == null || TextUtils.isEmpty(area.getName())) {

            ToastUtils.show(getString(R.string.professor_type_area_hint));
            return true;
        }
        return false;
    }

    /**
     * Mirrors validateInput without toasts. setSelected only changes the button's look, and clicks
     * still go through validateInput.
     */
    private void updateSubmitState() {
        if (!TextUtils.isEmpty(etPublishMessage.getText().toString())
                && etPublishMessage.getText().length() > 4
                && !TextUtils.isEmpty(etNameLabel.getText().toString())
                && !TextUtils.isEmpty(etProfessorTitle.getText().toString())
                && !TextUtils.isEmpty(avatarUrl)
                && !CollectionUtils.isEmpty(industries)
                && !(area == null || TextUtils.isEmpty(area.getName()))) {
            tvBottomSubmit.setSelected(true);
        } else {
            tvBottomSubmit.setSelected(false);
        }
    }

    /**
     * Reads the picker's SELECTED_PHOTOS list. When it holds exactly one path, starts UCrop with
     * the given aspect ratio, and UCrop reports back under REQUEST_CODE.
     */
    private void cropImage(Intent data, int REQUEST_CODE, int x, int y) {
        if (data == null) return;
        ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
        if (photos == null || photos.size() != 1) return;
        Uri sourceUri = Uri.fromFile(new File(photos.get(0)));
        // The crop output reuses the source file name inside the cache dir. Picking the same photo
        // again therefore overwrites the earlier crop.
        File dest = new File(getCacheDir(), new File(photos.get(0)).getName());
        Uri destinationUri = Uri.fromFile(dest);
        UCrop.of(sourceUri, destinationUri)
                .withAspectRatio(x, y)
                .withOptions(UCropOptionsUtils.getOptions(this))
                .start(this, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result leaves all state unchanged.
        if (resultCode != RESULT_OK || data == null) return;
        switch (requestCode) {
            case REQUEST_PICK_AVATAR:
                // The picked avatar goes straight to a square 1:1 crop. Only the crop result is
                // uploaded.
                cropImage(data, REQUEST_CROP_AVATAR, 1, 1);
                break;
            case REQUEST_CROP_AVATAR:
                try {
                    String path = ImagePathUtils.getPath(this, UCrop.getOutput(data));
                    if (!TextUtils.isEmpty(path)) {
                        // 更新头像
                        if (path.startsWith("http://") || path.startsWith("https://")) {
                            ivProfessorAvatar.setImageURI(path);
                        } else {
                            ivProfessorAvatar.setImageURI("file://" + path);
                        }
                        // 更新到服务器
                        showLoading2();
                        ImageUploader.uploadImage(new File(path), new ImageUploader.UploadListener() {
                            @Override
                            public void onUploaded(String url) {
                                hideLoading2();
                                avatarUrl = url;
                            }

                            @Override
                            public void onComplete() {
                                hideLoading2();
                                ToastUtils.show("上传头像失败");
                            }
                        });
                    }
                } catch (Exception e) {
                    // Any exception while resolving the path or starting the upload prints the
                    // stack trace and shows a processing-failure toast.
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                    ToastUtils.show("图片处理失败");
                }
                break;
            case REQUEST_SELECT_INDUSTRY:
                // Replaces the whole selection with the list returned under the "industry" extra,
                // and rebuilds the tag row from it.
                industries = (List<RecommendLabelBean>) data.getSerializableExtra("industry");
                if (!CollectionUtils.isEmpty(industries)) {
                    updateSubmitState();
                    TagAdapter<RecommendLabelBean> adapter = new TagAdapter<RecommendLabelBean>(industries) {
                        @Override
                        public View getView(ViewGroup parent, int position, RecommendLabelBean itemInfo) {
                            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pub_help_industry_item, parent, false);
                            ((TextView) view.findViewById(R.id.tvIndustry)).setText(itemInfo.getName());
                            // Each tag's delete button removes its own item from industries and
                            // redraws the row.
                            view.findViewById(R.id.ivIndustryDel).setOnClickListener(v -> {
                                industries.remove(itemInfo);
                                notifyDataChanged();
                            });
                            return view;
                        }
                    };
                    dlDomainLabel.setAdapter(adapter);
                }
                break;
            case REQUEST_SELECT_AREA:
                // Stores the area returned under the "area" extra and shows its name in
                // etAreaType.
                area = (ProfessorAreaBean) data.getSerializableExtra("area");
                updateSubmitState();
                etAreaType.setText(area.getName());
                break;
        }
    }


    /**
     * Hands the base class the flow layout it uses as its image grid.
     */
    @Override
    protected SimpleFlowLayout getImageGrid() {
        return expandGridView;
    }

    /**
     * Sends the form through ResourceRequest. Industries go as fastjson JSON, the area by its id,
     * images via the inherited getImagesJson, and the type argument is fixed at "3". On success it
     * hides loading, shows a toast, posts PublishSuccessEvent on EventBus and finishes.
     */
    @Override
    protected void submit() {
        ToastUtil.showToast("RecommendMyExpertPage_submit");
        String industry = com.alibaba.fastjson.JSON.toJSONString(industries);

        ResourceRequest.INSTANCE.setExpert(etNameLabel.getText().toString(), avatarUrl, getImagesJson(), etPublishMessage.getText().toString(),
                edAbutmentUserLabel.getText().toString(), edAbutmentMobileLabel.getText().toString(),
                industry, String.valueOf(area.getId()), etProfessorTitle.getText().toString(), "3", new EmbaSubscriber() {
                    @Override
                    public void onNext(Object response) {
                        onSuccess((ResponseInfo) response);
                    }

                    @Override
                    public void requestFinish() {
                        hideLoading2();
                    }

                    public void onSuccess(ResponseInfo responseInfo) {
                        hideLoading2();
                        ToastUtils.show("发布成功");
                        EventBus.getDefault().post(new PublishSuccessEvent());
                        finish();
                    }
                });
    }
}
