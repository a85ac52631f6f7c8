/*
 * Shows a refreshable list of message conversations, one row per MessageListBean, each linking to
 * the sender's card and to the conversation screen. initViews wires the title bar, the refresh
 * layout and a CommonAdapter over the shared messages list, then posts the first load. Every load
 * goes through loadMessages, whether it is posted, pulled or triggered by onResume after a first
 * result. A non-empty result replaces the list contents and updates the title count; otherwise the
 * empty state is shown.
 */
package com.valvalio.uis.im;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.valvalio.R;
import com.valvalio.api.UserRequest;
import com.valvalio.base.BaseActivity;
import com.valvalio.beans.MessageListBean;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.uis.user.activity.EmbaCardActivity;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.utils.ScreenUtils;
import com.valvalio.weight.StatusLayout;
import com.valvalio.weight.TitleLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MessageListActivity extends BaseActivity implements OnRefreshListener {

    @BindView(R.id.tvTitleLayout)
    TitleLayout tvTitleLayout;
    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.stateLayout)
    StatusLayout stateLayout;

    private CommonAdapter<MessageListBean> adapter;
    /**
     * Becomes true on the first delivered result, even an empty one; while false, onResume does
     * not load, leaving the first request to the call posted in initViews.
     */
    private boolean loaded;
    /**
     * The adapter is built over this very list, so results are cleared and added into it in place
     * rather than assigned as a new list.
     */
    private List<MessageListBean> messages = new ArrayList<>();

    public static void start(Context context) {
        BaseActivity.startActivity3(context, MessageListActivity.class);
    }

    @Override
    protected void initViews() {
        // Clears the window background so only the layout's own backgrounds are drawn.
        getWindow().setBackgroundDrawable(null);

        tvTitleLayout.setLeftEvent(view -> {
            onBackPressed();
        });

        swipeRefreshLayout.setOnRefreshListener(this);
        // Only pull-down refresh is enabled; each load asks getMessages for the list with no
        // paging arguments.
        swipeRefreshLayout.setEnableLoadMore(false);

        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setAdapter(adapter = new CommonAdapter<MessageListBean>(this,
                R.layout.message_list_item,
                messages) {
            @Override
            protected void convert(ViewHolder viewHolder, MessageListBean messageListBean, int i) {
                if (viewHolder == null || messageListBean == null) {
                    return;
                }

                SimpleDraweeView ivHead = viewHolder.getView(R.id.ivHead);
                ivHead.setImageURI(messageListBean.getHeadImgUrl());

                TextView tvReadFlag = viewHolder.getView(R.id.tvReadFlag);
                // Status 1 shows the read-flag badge and any other value hides it; both branches
                // set visibility because recycled rows keep the state of the row they last showed.
                if (1 == messageListBean.getStatus()) {
                    tvReadFlag.setVisibility(View.VISIBLE);
                } else {
                    tvReadFlag.setVisibility(View.GONE);
                }

                SimpleDraweeView ivAuthIcon = viewHolder.getView(R.id.ivAuthIcon);
                ScreenUtils.DensityHelper.loadIcon(ivAuthIcon,
                        messageListBean.getAuthIcon());
                SimpleDraweeView ivVipIcon = viewHolder.getView(R.id.ivVipIcon);
                ScreenUtils.DensityHelper.loadIcon(ivVipIcon,
                        messageListBean.getVipIcon());

                TextView tvName = viewHolder.getView(R.id.tvName);
                tvName.setText(messageListBean.getRealName());
                TextView tvSchoolName = viewHolder.getView(R.id.tvSchoolName);
                // Both lines fill two-argument string resources, school with session and company
                // with position.
                tvSchoolName.setText(getResources().getString(R.string.school_and_class_v2, messageListBean.getSchool(), messageListBean.getSessional
                        ()));
                TextView tvCompany = viewHolder.getView(R.id.tvCompany);
                tvCompany.setText(getResources().getString(R.string.company_and_position, messageListBean.getCustomerName(), messageListBean.getPosition()));
                TextView tvMessagePreview = viewHolder.getView(R.id.tvMessagePreview);
                // message type 2 is an image message
                if (2 == messageListBean
                        .getMessageType()) {
                    // Image messages show this fixed placeholder text instead of their content,
                    // which is shown for every other type.
                    tvMessagePreview.setText("[图片]");
                } else {
                    tvMessagePreview.setText(messageListBean.getContent());
                }
                TextView tvLastUpdateTime = viewHolder.getView(R.id.tvUpdateTime);
                tvLastUpdateTime.setText(messageListBean.getSendDate());

                // Tapping the avatar opens the sender's card, passing the user id before the name.
                ivHead.setOnClickListener(v -> {
                    EmbaCardActivity.start(MessageListActivity.this,
                            String.valueOf(messageListBean.getFromUserId()),
                            messageListBean.getRealName());
                });

                // Tapping anywhere else on the row opens the conversation; MessageActivity.start
                // takes the name before the user id, the reverse of the card call.
                viewHolder.getConvertView().setOnClickListener(v -> {
                    MessageActivity.start(MessageListActivity.this,
                            messageListBean.getRealName(),
                            String.valueOf(messageListBean.getFromUserId()));
                });
            }
        });

        // Posting queues the first load on the view's message queue so it runs after initViews has
        // returned.
        swipeRefreshLayout.post(this::loadMessages);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on each resume once a first result has arrived, so returning from a conversation
        // refetches the list.
        if (loaded) {
            loadMessages();
        }
    }

    private void loadMessages() {
        // The raw subscriber casts the Object given to onNext, so getMessages must deliver a List
        // of MessageListBean.
        UserRequest.INSTANCE.getMessages(new EmbaSubscriber() {
            @Override
            public void onNext(Object o) {
                showMessages((List<MessageListBean>) o);
            }

            @Override
            public void requestFinish() {
                // Ends any running refresh marked unsuccessful; showMessages ends it marked
                // successful.
                swipeRefreshLayout.finishRefresh(false);
            }

            public void showMessages(List<MessageListBean> result) {
                loaded = true;

                swipeRefreshLayout.finishRefresh(true);
                // A null or empty result shows the empty state but leaves the previous rows and
                // title as they were.
                if (!CollectionUtils.isEmpty(result)) {
                    stateLayout.showContent();
                    messages.clear();
                    messages.addAll(result);
                    adapter.notifyDataSetChanged();
                    // For 3 results the title reads the fixed text followed by （3）.
                    tvTitleLayout.setTitle("留言（" + result.size
                            () + "）");
                } else {
                    stateLayout.showEmpty();
                }
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadMessages();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_list;
    }

}
