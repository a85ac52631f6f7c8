/*
 * Shows a bottom-anchored input dialog for a public reply or a private message, configured only
 * through arguments set by the static factories. onCreate copies the arguments into fields, and
 * onCreateDialog builds the window and binds the views. onActivityCreated then sets the hint and
 * the send handler, so it relies on the views already being bound. On send, the text goes to one
 * of four OnReplySubmitListener methods, chosen by reply type, by whether a target id was given
 * and by whether a reply position was set. The keyboard is shown when the dialog appears and
 * hidden on send, stop and dismiss.
 */
package com.valvalio.uis.reply;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvalio.R;
import com.valvalio.utils.KeyboardUtils;
import com.valvalio.weight.BottomInputDialog;
import com.valvalio.weight.ToastUtils;

public class ReplyPrivateInputDialogFragment extends DialogFragment {
    /**
     * Each factory fills only some of these keys; onCreate reads all of them, so absent strings
     * become null and an absent position becomes -1.
     */
    private static final String KEY_REPLY_TYPE = "reply_type";
    private static final String KEY_HINT_MESSAGE = "reply_hint_message";
    private static final String KEY_MSG_ID = "msg_id";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_REPLY_POSITION = "reply_position";
    private static final String KEY_ID = "id";


    /**
     * Only TYPE_PRIVATE is tested; any other value, TYPE_PUBLIC included, takes the public branch
     * with a hint naming userName.
     */
    public static final int TYPE_PUBLIC = 1;
    public static final int TYPE_PRIVATE = 2;

    private int replyType;

    private String msgId;
    private String userId;
    private String userName;
    private String hintMessage;
    /**
     * Set only by newInstanceWithId; when non-empty, a private send calls replyToTarget instead of
     * sendPrivateMessage.
     */
    private String targetId;

    /**
     * Stays -1 unless newInstanceWithPosition supplied a value, which switches public sends to
     * replyToMsgAtPosition.
     */
    private int replyPosition;

    @BindView(R.id.etInputLayout)
    EditText etInputLayout;
    @BindView(R.id.tvBorder)
    TextView tvBorder;
    @BindView(R.id.tvSendMessage)
    TextView tvSendMessage;
    @BindView(R.id.ckPrivacy)
    CheckBox ckPrivacy;
    @BindView(R.id.rlPrivate)
    RelativeLayout rlPrivate;

    /**
     * Assigned in onAttach by casting the context, so the host must be a FragmentActivity or the
     * cast throws.
     */
    private FragmentActivity activity;

    /**
     * Must be set through setListener before sending; while null, tapping send does nothing and
     * the dialog stays open.
     */
    private OnReplySubmitListener listener;

    /**
     * The framework recreates fragments with this no-argument constructor, which is why every
     * value travels in the arguments bundle rather than constructor parameters.
     */
    public ReplyPrivateInputDialogFragment() {
    }

    public static ReplyPrivateInputDialogFragment newInstance(int type, String msgId, String userId, String userName) {
        ReplyPrivateInputDialogFragment fragment = new ReplyPrivateInputDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_REPLY_TYPE, type);
        bundle.putString(KEY_MSG_ID, msgId);
        bundle.putString(KEY_USER_ID, userId);
        bundle.putString(KEY_USER_NAME, userName);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static ReplyPrivateInputDialogFragment newInstanceWithHint(int type, String msgId, String userId, String userName, String hintMessage) {
        ReplyPrivateInputDialogFragment fragment = new ReplyPrivateInputDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_REPLY_TYPE, type);
        bundle.putString(KEY_MSG_ID, msgId);
        bundle.putString(KEY_USER_ID, userId);
        bundle.putString(KEY_USER_NAME, userName);
        bundle.putString(KEY_HINT_MESSAGE, hintMessage);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static ReplyPrivateInputDialogFragment newInstanceWithPosition(int type, String msgId, String userId, String userName, int replyPosition) {
        ReplyPrivateInputDialogFragment fragment = new ReplyPrivateInputDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_REPLY_TYPE, type);
        bundle.putString(KEY_MSG_ID, msgId);
        bundle.putString(KEY_USER_ID, userId);
        bundle.putString(KEY_USER_NAME, userName);
        bundle.putInt(KEY_REPLY_POSITION, replyPosition);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Carries only the type; a public dialog made this way formats its hint with a null userName
     * and leaves msgId and userId null.
     */
    public static ReplyPrivateInputDialogFragment newInstanceOfType(int type) {
        ReplyPrivateInputDialogFragment fragment = new ReplyPrivateInputDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_REPLY_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static ReplyPrivateInputDialogFragment newInstanceWithId(int type, String targetId) {
        ReplyPrivateInputDialogFragment fragment = new ReplyPrivateInputDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_REPLY_TYPE, type);
        bundle.putString(KEY_ID, targetId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * For the private type the hint replaces the default help_detail_hint. The public branch
     * always builds its hint from reply_hint and userName, so this hint goes unused there.
     */
    public static ReplyPrivateInputDialogFragment newInstanceWithHintMessage(int type, String hintMessage) {
        ReplyPrivateInputDialogFragment fragment = new ReplyPrivateInputDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_REPLY_TYPE, type);
        bundle.putString(KEY_HINT_MESSAGE, hintMessage);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            replyType = getArguments().getInt(KEY_REPLY_TYPE);
            msgId = getArguments().getString(KEY_MSG_ID);
            userId = getArguments().getString(KEY_USER_ID);
            userName = getArguments().getString(KEY_USER_NAME);
            hintMessage = getArguments().getString(KEY_HINT_MESSAGE);
            // The -1 default keeps "no position" distinct from position 0, which is a real row.
            replyPosition = getArguments().getInt(KEY_REPLY_POSITION, -1);
            targetId = getArguments().getString(KEY_ID);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (FragmentActivity) context;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Built with the activity from onAttach, which the framework calls before onCreateDialog.
        final BottomInputDialog dialog = new BottomInputDialog(activity, R.style.BottomDialogTransparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);   //去除标题
        dialog.setContentView(R.layout.common_private_reply_input_dialog);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Bottom gravity with MATCH_PARENT width pins the dialog across the full bottom edge
            // of the screen.
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
        }
        // Views must be bound before bindEditText and before onActivityCreated reads them.
        ButterKnife.bind(this, dialog);
        dialog.bindEditText(etInputLayout);
        // Focus and the keyboard are requested once the dialog is displayed rather than while it
        // is being built.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                etInputLayout.requestFocus();
                etInputLayout.setFocusable(true);
                KeyboardUtils.showKeyboard(activity, etInputLayout);
            }
        });
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (replyType == TYPE_PRIVATE) {
            tvBorder.setVisibility(View.VISIBLE);
            rlPrivate.setVisibility(View.VISIBLE);
            // A null or empty hint falls back to the help_detail_hint string resource.
            if (TextUtils.isEmpty(hintMessage)) {
                etInputLayout.setHint(getString(R.string.help_detail_hint));
            } else {
                etInputLayout.setHint(hintMessage);
            }
        } else {
            tvBorder.setVisibility(View.GONE);
            rlPrivate.setVisibility(View.GONE);
            etInputLayout.setHint(getString(R.string.reply_hint, userName));
        }
        tvSendMessage.setOnClickListener(view -> {
            // Only an empty string is rejected; text made of spaces still reaches the listener.
            if (TextUtils.isEmpty(etInputLayout.getText().toString())) {
                ToastUtils.show("请输入你想说的内容");
            } else {
                if (listener != null) {
                    // Example: type 2 with targetId "t1" calls replyToTarget("t1", text, checked).
                    // Type 1 with replyPosition 3 calls replyToMsgAtPosition(msgId, userId, text,
                    // 3). Type 1 with -1 calls replyToMsg.
                    if (replyType == TYPE_PRIVATE) {
                        KeyboardUtils.hideKeyboard(activity, etInputLayout);
                        if (TextUtils.isEmpty(targetId)) {
                            listener.sendPrivateMessage(etInputLayout.getText().toString(), ckPrivacy.isChecked());
                        } else {
                            listener.replyToTarget(targetId, etInputLayout.getText().toString(), ckPrivacy.isChecked());
                        }
                    } else {
                        KeyboardUtils.hideKeyboard(activity, etInputLayout);
                        if (replyPosition != -1) {
                            listener.replyToMsgAtPosition(msgId, userId, etInputLayout.getText().toString(), replyPosition);
                        } else {
                            listener.replyToMsg(msgId, userId, etInputLayout.getText().toString());
                        }
                    }
                    // The dialog closes only after a listener has received the text; the field is
                    // not cleared beforehand.
                    dismiss();
                }
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Dismissal can also come from a touch outside or the back key, so the keyboard is hidden
        // here as well as on send.
        KeyboardUtils.hideKeyboard(activity, etInputLayout);
    }

    public boolean isDialogShowing() {
        // Checks isAdded and a non-null dialog first, so it returns false before show instead of
        // dereferencing a missing dialog.
        return isAdded() && getDialog() != null && getDialog().isShowing();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus returns on resume because onStop clears focus and makes the field unfocusable; it
        // is made focusable again here before focus is requested.
        etInputLayout.setFocusableInTouchMode(true);
        etInputLayout.requestFocus();
    }

    @Override
    public void onStop() {
        super.onStop();
        // While stopped, the field loses focus, becomes unfocusable and the keyboard is hidden;
        // onResume restores focusability and focus.
        etInputLayout.clearFocus();
        etInputLayout.setFocusable(false);
        KeyboardUtils.hideKeyboard(activity, etInputLayout);
    }

    public void setListener(OnReplySubmitListener listener) {
        this.listener = listener;
    }

    public void showIn(FragmentManager manager) {
        // Shows under the tag "reply", the tag to use when looking the fragment up in that
        // manager.
        show(manager, "reply");
    }

    /**
     * Host side of the dialog; the send handler calls replyToMsg, replyToMsgAtPosition,
     * sendPrivateMessage or replyToTarget with the typed text.
     */
    public interface OnReplySubmitListener {
        void showMessage(String msg);

        void replyToMsg(String msgId, String userId, String msg);

        void replyToMsgAtPosition(String msgId, String userId, String msg, int postion);

        void sendPrivateMessage(String msg, boolean isPrivate);

        void replyToTarget(String targetId, String msg, boolean isPrivate);
    }
}
