/*
 * Shows one activity's message board as a flat row list, paged through ActionMsgPresenterImpl, in
 * which each message expands into a header row, reply rows and a trailing row. Reply and delete
 * actions from the rows either open a ReplyInputDialogFragment or call the presenter. The
 * presenter's results come back as insertReply and onReplyDeleted, which edit the shared row list
 * and redraw. Row positions link the two steps: the position a reply dialog is opened for travels
 * through the presenter and decides where insertReply puts the new row.
 */
package com.valvalio.uis.action.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.valvalio.beans.MsgBean;
import com.valvalio.beans.MsgReplyDataBean;
import com.valvalio.beans.MultiItem;
import com.valvalio.uis.action.adapter.ReplyAdapter;
import com.valvalio.uis.action.adapter.ToolkitItemDelegate;
import com.valvalio.uis.reply.ReplyActionListener;
import com.valvalio.uis.reply.ReplyInputDialogFragment;
import com.valvalio.uis.template.SimpleListFragment;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.utils.KeyboardUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class ActionMsgFragment extends SimpleListFragment<MsgBean, MultiItem>
        implements ToolkitItemDelegate.ToolkitCallback,
        ActionMsgContracts.ActionMsgView,
        ReplyInputDialogFragment.OnReplySubmitListener,
        ReplyActionListener {
    private static final String ARG_TYPE = "type";
    private static final String ARG_ACTIVITY_ID = "activity_id";
    public static final String TYPE_RECENT = "recent";
    public static final String TYPE_OTHER = "other";

    private String type;
    private String activityId;

    /**
     * Code "1" is sent as the board filter in getParams and, in onReplyDeleted, selects removal of
     * a whole message. Code "2" selects removal of a single reply.
     */
    public static final String REPLY_TARGET_BBS = "1";
    public static final String REPLY_TARGET_REPLY = "2";

    private FragmentActivity activity;

    private ReplyAdapter adapter;

    private ReplyInputDialogFragment replyDialog;

    /**
     * Typed presenter for the delete, post and reply calls. It is set in onViewReady before
     * onResult hands it to the base class.
     */
    private ActionMsgContracts.ActionMsgPresenter presenter3;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            this.type = getArguments().getString(ARG_TYPE);
            this.activityId = getArguments().getString(ARG_ACTIVITY_ID);
        }
    }

    @Override
    protected void onViewReady() {
        presenter3 = new ActionMsgPresenterImpl(this);
        onResult(presenter3);
    }

    public static ActionMsgFragment newInstance(String type, String activityId) {
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, type);
        args.putString(ARG_ACTIVITY_ID, activityId);

        ActionMsgFragment fragment = new ActionMsgFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (FragmentActivity) context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected String[] getParams() {
        // Example: type "other" with activity id "a1" gives {"1", "a1"}, and any other type,
        // including null, gives {"", "a1"}. Both elements are always present, so the presenter
        // takes its two-argument branch.
        return new String[]{TYPE_OTHER.equals(type)?REPLY_TARGET_BBS:"", activityId};
    }

    @Override
    protected void mergeItems(List<MultiItem> original, List<MsgBean> needAdds) {
        // each message becomes a header row (101), its reply rows (102) and a trailing row (1)
        for (MsgBean bean : needAdds) {
            bean.setShowSpace(true);
            bean.setShowReply(false);
            original.add(new MultiItem(101, bean));
            if (!CollectionUtils.isEmpty(bean.getReplyData())) {
                int i = 0;
                for (MsgReplyDataBean replyDataBean : bean.getReplyData()) {
                    // Only the last reply gets the message spacer. A message with two replies adds
                    // a header row, a reply row, a reply row with the spacer, then the trailing
                    // row.
                    if (i == (bean.getReplyData().size() - 1)) {
                        replyDataBean.setShowMsgSpace(true);
                    }
                    replyDataBean.setShowDel(true);
                    // Each reply records its message id, so deleting the message later also finds
                    // and removes its replies.
                    replyDataBean.setMsgsId(bean.getBbsId());
                    original.add(new MultiItem(102, replyDataBean));
                    i++;
                }
            }

            original.add(new MultiItem(1, bean));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected MultiItemTypeAdapter<MultiItem> createAdapter(List<MultiItem> items) {
        // The fragment is passed for both listener arguments. adapter is kept so that later list
        // edits can trigger a redraw.
        adapter = new ReplyAdapter(activity, items, this, this);
        return adapter;
    }

    @Override
    public void onAction(String msgId, String replyUserId, String replyUserName, int position) {
        // Mode 1 and the row position go into the dialog. sendReplyAtPosition later forwards a
        // position to the presenter, which hands it back to insertReply.
        replyDialog = ReplyInputDialogFragment.newInstance(1, msgId, replyUserId, replyUserName, position);
        replyDialog.showDialog(activity.getSupportFragmentManager());
        replyDialog.setListener(this);
    }

    @Override
    public void replyMessage(String msgId, String replyUserId, String replyUserName, int position) {
        replyDialog = ReplyInputDialogFragment.newInstance(1, msgId, replyUserId, replyUserName, position);
        replyDialog.showDialog(activity.getSupportFragmentManager());
        replyDialog.setListener(this);
    }

    @Override
    public void deleteMessage(String replyType, String id) {
        // The row is not removed yet; onReplyDeleted drops it once the server call answers.
        presenter3.deleteReply(activityId, replyType, id);
    }

    @Override
    public void onReplyDeleted(String replyType, String id) {
        removeItems(id, (item, goalId) -> {
            // Deleting a message matches both of its MsgBean rows by bbsId, plus every reply whose
            // msgsId equals that id.
            if (REPLY_TARGET_BBS.equals(replyType)) {
                if (item.getModel() instanceof MsgBean) {
                    MsgBean bbs = (MsgBean) item.getModel();
                    if (bbs != null && bbs.getBbsId().equals(goalId)) {
                        return true;
                    }
                } else if (item.getModel() instanceof MsgReplyDataBean) {
                    MsgReplyDataBean bean = (MsgReplyDataBean) item.getModel();
                    if (bean != null && bean.getMsgsId().equals(goalId)) {
                        return true;
                    }
                }
            } else if (REPLY_TARGET_REPLY.equals(replyType)) {
                if (item.getModel() instanceof MsgReplyDataBean) {
                    MsgReplyDataBean replyBean = (MsgReplyDataBean) item.getModel();
                    if (replyBean != null && replyBean.getReplyId().equals(goalId)) {
                        return true;
                    }
                }
            }
            return false;
        });
        adapter.notifyDataSetChanged();

        // When the last rows are removed, the empty state replaces the list.
        if (isEmpty()) {
            showEmpty();
        }
    }

    @Override
    public String getActivityId() {
        return activityId;
    }

    @Override
    public void insertReply(MsgReplyDataBean bean, int position) {
        // A position at or past the end of the list is ignored.
        if (getItems().size() <= position) {
            return;
        }
        MultiItem tarItem = getItems().get(position);
        if (tarItem.getModel() != null && tarItem.getModel() instanceof MsgBean) {
            MsgBean tarBbs = (MsgBean) tarItem.getModel();
            if (tarBbs != null) {
                bean.setMsgsId(tarBbs.getBbsId());
            }

            // The new reply gets the message spacer when it will be the last reply. That happens
            // when the target is the last row, or when the row after it is a message row, such as
            // the trailing row of a message with no replies or the next message's header.
            if ((getItems().size() <= position + 1) ||
                    (getItems().size() > position + 1 && getItems().get(position + 1).getModel() instanceof MsgBean)) {
                bean.setShowMsgSpace(true);
            }

            bean.setShowDel(true);

            // Type 1 is the trailing row. The reply goes just above it, and the existing last
            // reply loses its spacer; for rows 101, 102, 1 with target position 2, the reply is
            // inserted at 2 and row 1 loses its spacer. Otherwise the target is a header and the
            // reply goes directly below it, ahead of older replies.
            if (tarItem.getItemType() == 1) {
                MultiItem preItem = getItems().get(position-1);
                if (preItem != null && preItem.getModel() instanceof MsgReplyDataBean) {
                    ((MsgReplyDataBean) preItem.getModel()).setShowMsgSpace(false);
                }

                getItems().add(position, new MultiItem(102, bean));
            } else {
                getItems().add(position + 1, new MultiItem(102, bean));
            }

            adapter.notifyDataSetChanged();

        } else if (tarItem.getModel() != null && tarItem.getModel() instanceof MsgReplyDataBean) {
            // A reply aimed at another reply joins the same message and is placed above that
            // reply, with no change to any spacer.
            MsgReplyDataBean replyBean = (MsgReplyDataBean) tarItem.getModel();
            if (replyBean != null) {
                bean.setMsgsId(replyBean.getMsgsId());
            }
            bean.setShowDel(true);
            getItems().add(position, new MultiItem(102, bean));
            adapter.notifyDataSetChanged();
        }
    }

    /**********
     * Descrption:发表评论
     *
     * @param text msg
     *************/
    @Override
    public void sendComment(String text) {
        KeyboardUtils.hideKeyboard(activity);
        presenter3.loadBbs(text);
    }

    @Override
    public void sendReplyAtPosition(String msg, String uid, String uname, int pos) {
        KeyboardUtils.hideKeyboard(activity);
        // pos is the row the reply dialog was opened for, and it decides where insertReply places
        // the result.
        presenter3.sendReply(msg, uid, uname, pos);
    }

    @Override
    public void onBbsLoaded(MsgBean bean) {
    }

    @Override
    public void sendReply(String reply, String replyId) {
    }

    @Override
    public void sendReplyToUser(String reply, String reText, String replyId) {
    }
}
