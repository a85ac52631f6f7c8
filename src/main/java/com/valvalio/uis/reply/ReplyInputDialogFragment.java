/*
 * Shows a bottom, full-width text input dialog that opens with the keyboard up and, when send is
 * pressed with non-empty text, hands the text to an OnReplySubmitListener and dismisses. The
 * factory that created it decides the route: help-type dialogs send a comment or, with a target
 * id, a reply to that id, while other types send a reply to a message and user, with a list
 * position when one was given. Lifecycle callbacks move focus and the keyboard: showing the dialog
 * or resuming grabs focus, while stop and dismiss hide the keyboard.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvalio.R;
import com.valvalio.utils.KeyboardUtils;
import com.valvalio.weight.BottomInputDialog;
import com.valvalio.weight.ToastUtils;

public class ReplyInputDialogFragment extends DialogFragment {
    /**
     * Reply types; TYPE_HELP changes both the hint and the send route, and any other value is
     * handled as a reply to a user.
     */
    public static final int TYPE_REPLY = 1;
    public static final int TYPE_HELP = 2;
    @BindView(R.id.etInputLayout)
    EditText etInputLayout;
    @BindView(R.id.tvSendMessage)
    TextView tvSendMessage;

    private static final String ARG_MSG_ID = "msg_id";
    private static final String ARG_USER_ID = "user_id";
    private static final String ARG_USER_NAME = "user_name";
    private static final String ARG_REPLY_TYPE = "reply_type";
    /**
     * Key for the target id used by help-type sends; when absent, sending falls back to
     * sendComment.
     */
    private static final String ARG_ID = "id";

    private static final String ARG_HINT_MESSAGE = "reply_hint_message";
    private static final String ARG_POSITION = "reply_position";

    private OnReplySubmitListener listener;

    private String msgId;
    private String userId;
    private String userName;
    private int replyType;
    /**
     * List position from the position factory, or -1 when none was given, which picks
     * sendReplyToUser over sendReplyAtPosition.
     */
    private int replyPosition;
    private String targetId;

    private String hintMessage;
    /**
     * Host activity cached in onAttach and used as the dialog's context and for keyboard calls.
     */
    private FragmentActivity activity;

    public ReplyInputDialogFragment() {
    }

    /**
     * Factory for replying to a user's message with the hint built from the user name.
     */
    public static ReplyInputDialogFragment newInstance(int type, String msgId, String userId, String userName) {
        ReplyInputDialogFragment fragment = new ReplyInputDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_REPLY_TYPE, type);
        args.putString(ARG_MSG_ID, msgId);
        args.putString(ARG_USER_ID, userId);
        args.putString(ARG_USER_NAME, userName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Like the reply factory but with a custom hint; the hint is shown only for TYPE_HELP, while
     * other types use the name-based hint.
     */
    public static ReplyInputDialogFragment newInstance(int type, String msgId, String userId, String userName, String hintMessage) {
        ReplyInputDialogFragment fragment = new ReplyInputDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_REPLY_TYPE, type);
        args.putString(ARG_MSG_ID, msgId);
        args.putString(ARG_USER_ID, userId);
        args.putString(ARG_USER_NAME, userName);
        args.putString(ARG_HINT_MESSAGE, hintMessage);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reply factory that also records a position, so the send goes to sendReplyAtPosition.
     */
    public static ReplyInputDialogFragment newInstance(int type, String msgId, String userId, String userName, int position) {
        ReplyInputDialogFragment fragment = new ReplyInputDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_REPLY_TYPE, type);
        args.putString(ARG_MSG_ID, msgId);
        args.putString(ARG_USER_ID, userId);
        args.putString(ARG_USER_NAME, userName);
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Type-only factory; for TYPE_HELP it sends a plain comment under the default help hint.
     */
    public static ReplyInputDialogFragment newInstance(int type) {
        ReplyInputDialogFragment fragment = new ReplyInputDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_REPLY_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Factory with a target id, so a help-type send calls sendReply(text, id).
     */
    public static ReplyInputDialogFragment newInstance(int type, String id) {
        ReplyInputDialogFragment fragment = new ReplyInputDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_REPLY_TYPE, type);
        args.putString(ARG_ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Type plus custom hint, without any ids.
     */
    public static ReplyInputDialogFragment newInstanceWithHint(int type, String hintMsg) {
        ReplyInputDialogFragment fragment = new ReplyInputDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_REPLY_TYPE, type);
        args.putString(ARG_HINT_MESSAGE, hintMsg);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            replyType = getArguments().getInt(ARG_REPLY_TYPE);
            msgId = getArguments().getString(ARG_MSG_ID);
            userId = getArguments().getString(ARG_USER_ID);
            userName = getArguments().getString(ARG_USER_NAME);
            hintMessage = getArguments().getString(ARG_HINT_MESSAGE);
            // -1 is the default because the other factories omit the position, e.g. newInstance(1,
            // m, u, n) leaves -1 while newInstance(1, m, u, n, 4) yields 4.
            replyPosition = getArguments().getInt(ARG_POSITION, -1);
            targetId = getArguments().getString(ARG_ID);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a FragmentActivity; any other Context fails this cast.
        activity = (FragmentActivity) context;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses the activity cached in onAttach, which runs before onCreateDialog.
        BottomInputDialog dialog = new BottomInputDialog(activity, R.style.BottomDialogTransparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.common_reply_input_dialog);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
        ButterKnife.bind(this, dialog);
        // Binding comes after setContentView so etInputLayout exists when it is handed to the
        // dialog.
        dialog.bindEditText(etInputLayout);
        // Focus and the keyboard are requested when the dialog is actually shown rather than at
        // creation.
        dialog.setOnShowListener(di -> {
            etInputLayout.requestFocus();
            etInputLayout.setFocusable(true);
            KeyboardUtils.showKeyboard(activity, etInputLayout);
        });
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (replyType == TYPE_HELP) {
            // A help dialog with no custom hint falls back to the default help text.
            if (TextUtils.isEmpty(hintMessage)) {
                etInputLayout.setHint(getString(R.string.help_detail_hint));
            } else {
                etInputLayout.setHint(hintMessage);
            }
        } else {
            // Reply dialogs ignore any custom hint and format the user name into reply_hint.
            etInputLayout.setHint(getString(R.string.reply_hint, userName));
        }
        tvSendMessage.setOnClickListener(v -> {
            // Only a zero-length text is rejected; text made of spaces passes through unchanged.
            if (TextUtils.isEmpty(etInputLayout.getText().toString())) {
                ToastUtils.show("请输入你想说的内容");
                return;
            }
            // Without a listener nothing is sent and the dialog stays open, keyboard included.
            if (listener != null) {
                if (replyType == TYPE_HELP) {
                    KeyboardUtils.hideKeyboard(activity, etInputLayout);

                    // Help route: no target id means a top-level comment, a target id means a
                    // reply to it.
                    if (TextUtils.isEmpty(targetId)) {
                        listener.sendComment(etInputLayout.getText().toString());
                    } else {
                        listener.sendReply(etInputLayout.getText().toString(), targetId);
                    }
                } else {
                    KeyboardUtils.hideKeyboard(activity, etInputLayout);

                    // Reply route: any position other than -1 is passed on, e.g. position 4 calls
                    // sendReplyAtPosition(msgId, userId, text, 4).
                    if (replyPosition != -1) {
                        listener.sendReplyAtPosition(msgId, userId, etInputLayout.getText().toString(), replyPosition);
                    } else {
                        listener.sendReplyToUser(msgId, userId, etInputLayout.getText().toString());
                    }
                }
                dismiss();
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Also covers closing by outside touch or back, where the send path's keyboard hide did
        // not run.
        KeyboardUtils.hideKeyboard(activity, etInputLayout);
    }

    /**
     * True only when attached with a dialog that is on screen.
     */
    public boolean isDialogShowing() {
        return isAdded() && getDialog() != null &&
                getDialog().isShowing();
    }

    @Override
    public void onResume() {
        super.onResume();
        // setFocusableInTouchMode(true) also makes the view focusable again, undoing the
        // setFocusable(false) from onStop.
        etInputLayout.setFocusableInTouchMode(true);
        etInputLayout.requestFocus();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Focus is dropped and the keyboard hidden on stop so the keyboard does not stay open over
        // the next screen; onResume makes the field focusable again.
        etInputLayout.clearFocus();
        etInputLayout.setFocusable(false);
        KeyboardUtils.hideKeyboard(activity, etInputLayout);
    }

    /**
     * Needed for sending; with a null listener the send button does nothing after the empty check.
     */
    public void setListener(OnReplySubmitListener listener) {
        this.listener = listener;
    }

    /**
     * Shows under the tag reply, the same tag the audio dialog uses.
     */
    public void showDialog(FragmentManager manager) {
        show(manager, "reply");
    }

    /**
     * 回复信息
     */
    public interface OnReplySubmitListener {
        /**
         * Help reply to the item with the given target id.
         */
        void sendReply(String text, String id);

        /**
         * Reply to a message's user when no position was supplied.
         */
        void sendReplyToUser(String msgId, String targetUserId, String replyMsg);

        /**
         * Help comment without a target id.
         */
        void sendComment(String text);

        /**
         * Reply that also carries the position passed to the factory.
         */
        void sendReplyAtPosition(String msgId, String targetUserId, String replyMsg, int position);
    }

}
