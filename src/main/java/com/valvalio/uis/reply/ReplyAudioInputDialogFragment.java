/*
 * Bottom sheet dialog for typing a text reply. Its arguments set the reply type, the target
 * message and user, and a title. The type decides between a cooperation message with a privacy
 * checkbox and a reply to a named user. Send hands the text to ReplySubmitListener, and the mode
 * toggle closes the dialog and hands the same target to ToggleInputModeListener so the caller can
 * switch back to voice input. The caller sets both listeners after creating the instance; they
 * live only in fields, not in the arguments.
 */
package com.valvalio.uis.reply;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvalio.R;
import com.valvalio.analytics.ToastUtil;
import com.valvalio.utils.KeyboardUtils;
import com.valvalio.weight.ToastUtils;

public class ReplyAudioInputDialogFragment extends DialogFragment {

    /**
     * Only REPLY_TYPE_COOPERATION is tested directly; any other value, REPLY_TYPE_DEFAULT
     * included, takes the reply-to-user path.
     */
    public static final int REPLY_TYPE_DEFAULT = 1;
    public static final int REPLY_TYPE_COOPERATION = 2;

    private static final String KEY_MSG_ID = "msg_id";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_REPLY_TYPE = "reply_type";
    private static final String KEY_REPLY_TITLE = "reply_title";

    @BindView(R.id.etInputLayout)
    EditText etInputLayout;
    @BindView(R.id.tvSendMessage)
    TextView tvSendMessage;
    @BindView(R.id.ivInputModelToggle)
    ImageView ivInputModelToggle;
    @BindView(R.id.ckPrivacy)
    CheckBox ckPrivacy;
    @BindView(R.id.tvBorder)
    TextView tvBorder;
    @BindView(R.id.rlPrivate)
    RelativeLayout rlPrivate;

    private ReplySubmitListener replySubmitListener;
    private ToggleInputModeListener toggleInputModeListener;

    private int replyType;
    private String msgId;
    private String userId;
    private String userName;
    private String replyTitle;

    /**
     * Every value goes into the arguments bundle, so onCreate can read it back when the fragment
     * is recreated.
     */
    public static ReplyAudioInputDialogFragment newInstance(int replyType, String msgId, String userId, String userName, String replyTitle) {
        ReplyAudioInputDialogFragment fragment = new ReplyAudioInputDialogFragment();

        Bundle args = new Bundle();
        args.putInt(KEY_REPLY_TYPE, replyType);
        args.putString(KEY_MSG_ID, msgId);
        args.putString(KEY_USER_ID, userId);
        args.putString(KEY_USER_NAME, userName);
        args.putString(KEY_REPLY_TITLE, replyTitle);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Variant without a target: msgId, userId and userName stay null after onCreate.
     */
    public static ReplyAudioInputDialogFragment newInstance(int replyType, String replyTitle) {
        ReplyAudioInputDialogFragment fragment = new ReplyAudioInputDialogFragment();

        Bundle args = new Bundle();
        args.putInt(KEY_REPLY_TYPE, replyType);
        args.putString(KEY_REPLY_TITLE, replyTitle);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Without arguments replyType stays 0, which the dialog treats like any non-cooperation
        // type.
        if (getArguments() != null) {
            replyType = getArguments().getInt(KEY_REPLY_TYPE);
            msgId = getArguments().getString(KEY_MSG_ID);
            userId = getArguments().getString(KEY_USER_ID);
            userName = getArguments().getString(KEY_USER_NAME);
            replyTitle = getArguments().getString(KEY_REPLY_TITLE);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A plain Dialog using the transparent bottom style. Its content view must be set before
        // ButterKnife.bind, which looks the views up inside it.
        Dialog bottomSheetDialog = new Dialog(getActivity(), R.style.BottomDialogTransparent);
        bottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bottomSheetDialog.setContentView(R.layout.common_reply_audio_input_dialog);
        bottomSheetDialog.setCanceledOnTouchOutside(true);

        // 底部显示，宽度铺满
        Window window = bottomSheetDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);

        ButterKnife.bind(this, bottomSheetDialog);

        // Focus and the keyboard are requested once the dialog is shown.
        bottomSheetDialog.setOnShowListener(dialog -> {
            etInputLayout.requestFocus();
            etInputLayout.setFocusable(true);
            KeyboardUtils.showKeyboard(getActivity(), etInputLayout);
        });
        ivInputModelToggle.setVisibility(View.VISIBLE);
        return bottomSheetDialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateDialog has bound the views, so they can be configured here.
        if (replyType == REPLY_TYPE_COOPERATION) {
            etInputLayout.setHint(replyTitle);
            tvBorder.setVisibility(View.VISIBLE);
            rlPrivate.setVisibility(View.VISIBLE);
        } else {
            tvBorder.setVisibility(View.GONE);
            rlPrivate.setVisibility(View.GONE);
            // The reply_hint string resource is formatted with userName, which is null when the
            // target-less newInstance was used.
            etInputLayout.setHint(getString(R.string.reply_hint, userName));
        }

        tvSendMessage.setOnClickListener(v -> {
            // Empty text only shows a toast and keeps the dialog open. With no ReplySubmitListener
            // set, a send tap also does nothing and the dialog stays open.
            if (TextUtils.isEmpty(etInputLayout.getText().toString())) {
                ToastUtils.show("请输入你想说的内容");
                return;
            }
            if (replySubmitListener != null) {
                if (replyType == REPLY_TYPE_COOPERATION) {
                    // ToastUtil from the analytics package is called with a fixed key; the privacy
                    // choice itself travels as the second argument of sendTextMessage.
                    if (ckPrivacy.isChecked()) {
                        ToastUtil.showToast("CooperationDetailPage_privacy");
                    }
                    replySubmitListener.sendTextMessage(etInputLayout.getText().toString(), ckPrivacy.isChecked());
                } else {
                    replySubmitListener.sendTextReply(msgId, userId, etInputLayout.getText().toString());
                }
                dismiss();
               KeyboardUtils.hideKeyboard(getActivity(),etInputLayout);
            }
        });

        // Dismisses and hides the keyboard before notifying, so the caller can show its voice
        // layout in place of this dialog.
        ivInputModelToggle.setOnClickListener(v -> {
            dismiss();
            KeyboardUtils.hideKeyboard(getActivity(),etInputLayout);
            if (toggleInputModeListener != null) {
                toggleInputModeListener.onReplyInputToggle(replyType, msgId, userId, userName);
            }
        });

    }

    public void setToggleInputModeListener(ToggleInputModeListener toggleInputModeListener) {
        this.toggleInputModeListener = toggleInputModeListener;
    }

    /**
     * True only while the fragment is attached and its dialog is on screen; before show() has
     * created the dialog it is false.
     */
    public boolean isShowing() {
        return isAdded() && getDialog() != null && getDialog().isShowing();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus is requested again on every resume, so the cursor stays in the input after
        // returning to the screen.
        etInputLayout.requestFocus();
    }

    public void setReplySubmitListener(ReplySubmitListener replySubmitListener) {
        this.replySubmitListener = replySubmitListener;
    }

    public interface ReplySubmitListener {
        void sendTextMessage(String content, boolean privacy);

        void sendTextReply(String msgId, String targetUserId, String reply);
    }

    public interface ToggleInputModeListener {
        void onReplyInputToggle(int replyType, String msgId, String targetUserId, String targetUserName);
    }

    /**
     * Shows under the fixed tag "reply".
     */
    public void show(FragmentManager manager) {
        show(manager, "reply");
    }

}
