/*
 * Shows a pull-to-refresh, paged list of successful help cases. Each row is drawn by HelpCellView
 * and lets the user follow or unfollow a case, reply to it or to its messages, play audio messages
 * and share the page. PlatformPublishPresenter drives loading and calls back into the View2
 * methods here, which fill the shared `cases` list and switch the StatusLayout and
 * SmartRefreshLayout states. Follow, reply and audio actions change the beans in `cases` in place
 * and then call notifyDataSetChanged, so the adapter redraws from that same list. The presenter
 * must exist before initViews issues the first loadMore.
 */
package com.valvalio.uis.help.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.valvalio.R;
import com.valvalio.api.ApiClient;
import com.valvalio.api.CooperationApi;
import com.valvalio.base.BaseActivity;
import com.valvalio.beans.MsgBean;
import com.valvalio.beans.MsgReplyDataBean;
import com.valvalio.beans.PlatformPublishBean;
import com.valvalio.dialog.IntegralDialog;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.http.ResponseInfo;
import com.valvalio.uis.components.HelpCellView;
import com.valvalio.uis.help.listeners.MessageActionListener;
import com.valvalio.uis.reply.ReplyPrivateInputDialogFragment;
import com.valvalio.utils.AudioPlayer;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.utils.ScreenUtils;
import com.valvalio.utils.ShareHelper;
import com.valvalio.weight.StatusLayout;
import com.valvalio.weight.TitleLayout;
import com.valvalio.weight.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view, the listener for submitted replies and the handler for both the
 * load-more and refresh gestures.
 */
public class HelpSuccessfulCaseActivity extends BaseActivity
		implements PlatformPublishContract.View2, ReplyPrivateInputDialogFragment.OnReplySubmitListener, OnLoadMoreListener, OnRefreshListener {

	/**
	 * The same keys are written by launch and read by handleIntent, so both must change together.
	 */
	private static final String CASE_ID_KEY = "caseId";
	private static final String SHARE_URL_KEY = "shareUrl";
	private PlatformPublishContract.Presenter presenter;
	private CommonAdapter<PlatformPublishBean> adapter;

	private List<PlatformPublishBean> cases = new ArrayList<>();

	/**
	 * Comes from the launching intent and is -1 when the extra is missing; getPublishType hands it
	 * to the presenter.
	 */
	private int caseId;
	private String shareUrl;

	/**
	 * Holds only the most recently shown dialog, because every show method replaces it.
	 */
	protected ReplyPrivateInputDialogFragment replyDialog;
	@BindView(R.id.tvTitleLayout) TitleLayout tvTitleLayout;
	@BindView(R.id.swipeRefreshLayout) SmartRefreshLayout swipeRefreshLayout;
	@BindView(R.id.recycleView) RecyclerView recycleView;
	@BindView(R.id.stateLayout) StatusLayout stateLayout;

	@Override
	public int getLayoutId() {
		return R.layout.activity_help_successful_case;
	}

	@Override
	protected void handleIntent() {
		// Removes the window's own background so only the layout's background is drawn.
		getWindow().setBackgroundDrawable(null);
		Intent intent = getIntent();
		caseId =  intent.getIntExtra(CASE_ID_KEY, -1);
		shareUrl = intent.getStringExtra(SHARE_URL_KEY);
	}

	@Override
	protected void initAfterCreate() {
		// Must run before initViews, which calls presenter.loadMore on this field.
		this.presenter = new PlatformPublishPresenter(this);
	}

	@Override
	protected void initViews() {
		tvTitleLayout.setLeftEvent(v -> onBackPressed());
		tvTitleLayout.setRightEvent(R.drawable.icon_success_case_share, v -> {
			// With no share URL the share button does nothing.
			if (!TextUtils.isEmpty(shareUrl)) {
				ShareHelper.shareWebLink(HelpSuccessfulCaseActivity.this, shareUrl, "汇友资源互助成功案例", "找资源来汇友，这些同学在汇友完成了资源互助", "http://api.resource-share.example/static/share_icon.png", 0);
			}
		});
		setupRecyclerView();
		// First page load; the retry button on the error state repeats the same call.
		presenter.loadMore();
		stateLayout.setOnRequestRetryListener(() -> {
			presenter.loadMore();
		});
	}

	private void setupRecyclerView() {
		// The activity is its own gesture listener: onLoadMore and onRefresh pass each gesture on
		// to the presenter.
		swipeRefreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this);
		swipeRefreshLayout.setOnRefreshListener((OnRefreshListener) this);
		recycleView.setLayoutManager(new LinearLayoutManager(this));

		// The adapter keeps a reference to `cases`, so appendPublishes and addReplyToCase must
		// change that list in place and never reassign the field.
		adapter = new CommonAdapter<PlatformPublishBean>(this, R.layout.success_case_item, cases) {
			@Override
			protected void convert(ViewHolder holder, PlatformPublishBean bean, int position) {
				// A null bean leaves the recycled row showing its previous content.
				if (bean == null) {
					return;
				}
				HelpCellView view = holder.getView(R.id.helpCellView);
				view.setData(HelpSuccessfulCaseActivity.this, bean);
				// Listeners are set again on every bind, so a recycled cell's callbacks always act
				// on the bean it is showing now.
				view.setOnReplyDataListener(new HelpCellView.OnReplyDataListener() {
					@Override
					public void onReplyClick(MsgBean msgBean) {
						showReplyDialog(msgBean);
					}

					@Override
					public void onReplyDataClick(MsgReplyDataBean msgReplyDataBean) {
						showReplyDialog(msgReplyDataBean);
					}

					@Override
					public void onLikeClick(PlatformPublishBean platformPublishBean) {
						toggleConcern(platformPublishBean);
					}

					@Override
					public void onCommentClick(PlatformPublishBean platformPublishBean) {
						showCaseReplyDialog(platformPublishBean);
					}
				});
				view.setOnAudioMessagePlayListener(new MessageActionListener() {
					@Override
					public void onMessageClick(MsgBean bean) {
						playAudio(bean);
					}

					@Override
					public void onReplyClick(MsgReplyDataBean bean) {
						playAudio(bean);
					}
				});
			}
		};
		recycleView.setAdapter(adapter);
	}

	private void toggleConcern(PlatformPublishBean bean) {
		// If the concern flag counts as set, a tap unfollows; otherwise it follows. The flag is
		// the string written back by cancelConcern and addConcern.
		if (ScreenUtils.DensityHelper.isFlagSet(bean.getIsConcern())) {
			cancelConcern(bean);
		} else {
			addConcern(bean);
		}
	}

	private void cancelConcern(PlatformPublishBean item) {
		showLoading2();
		// hideLoading2 is called from both requestFinish and onSuccess, so the loading indicator
		// is hidden whichever of the two runs.
		ApiClient.ConcernRequest.cancelConcern(CooperationApi.CooperationConcernRequest.buildCancelConcern(item.getCooperationId()), new EmbaSubscriber() {
			@Override
			public void onNext(Object o) {
				onSuccess((ResponseInfo) o);
			}

			@Override
			public void requestFinish() {
				hideLoading2();
			}

			public void onSuccess(ResponseInfo result) {
				hideLoading2();
				ToastUtils.show("已取消关注");
				// Writing "0" here and "1" in addConcern keeps the flag that toggleConcern reads
				// on the next tap in step with the server.
				item.setIsConcern("0");
				adapter.notifyDataSetChanged();
			}
		});
	}

	private void addConcern(PlatformPublishBean item) {
		showLoading2();
		ApiClient.ConcernRequest.addConcern(CooperationApi.CooperationConcernRequest.buildConcern(item.getCooperationId()), new EmbaSubscriber() {
			@Override
			public void onNext(Object o) {
				onSuccess((ResponseInfo) o);
			}

			@Override
			public void requestFinish() {
				hideLoading2();
			}

			public void onSuccess(ResponseInfo result) {
				hideLoading2();
				ToastUtils.show("关注成功");
				item.setIsConcern("1");
				adapter.notifyDataSetChanged();
			}
		});
	}


	private void showCaseReplyDialog(PlatformPublishBean bean) {
		// Mode 2 with the cooperation id replies to the case itself, while the message reply
		// dialogs use mode 1. This activity receives the submitted text.
		replyDialog = ReplyPrivateInputDialogFragment.newInstanceWithId(2, bean.getCooperationId());
		replyDialog.setListener(this);
		replyDialog.showIn(getSupportFragmentManager());
	}

	/**
	 * At most one of these two fields is marked as playing at a time: each playAudio overload
	 * clears the flag on the other type's current item first.
	 */
	private MsgBean playingMsg;
	private MsgReplyDataBean playingReply;

	/**
	 * Clears any playing reply and any other playing message, then toggles this bean. Example: tap
	 * A and A plays; tap A again and its flag turns false and playback stops; tap B while A plays
	 * and A is cleared, then B starts.
	 */
	private void playAudio(MsgBean bean) {

		if (playingReply != null) {
			playingReply.setAudioPlay(false);
			adapter.notifyDataSetChanged();
		}
		if (playingMsg != null && playingMsg != bean) {
			playingMsg.setAudioPlay(false);
			adapter.notifyDataSetChanged();
		}

		playingMsg = bean;

		bean.setAudioPlay(!bean.isAudioPlay());
		adapter.notifyDataSetChanged();
		if (bean.isAudioPlay()) {
			// The completion callback reads the playingMsg field when playback ends, not the bean
			// captured here, so a later tap changes which item gets cleared.
			AudioPlayer.getInstance().setPlaybackListener(() -> {
				playingMsg.setAudioPlay(false);
				adapter.notifyDataSetChanged();
			}).play(bean.getAudio());
		} else {
			AudioPlayer.getInstance().setPlaybackListener(() -> {
				playingMsg.setAudioPlay(false);
				adapter.notifyDataSetChanged();
			}).stop();
		}
	}

	/**
	 * Mirror of the MsgBean overload, with the roles of playingMsg and playingReply swapped.
	 */
	private void playAudio(MsgReplyDataBean bean) {
		if (playingMsg != null) {
			playingMsg.setAudioPlay(false);
			adapter.notifyDataSetChanged();
		}
		if (playingReply != null && playingReply != bean) {
			playingReply.setAudioPlay(false);
			adapter.notifyDataSetChanged();
		}
		playingReply = bean;

		bean.setAudioPlay(!bean.isAudioPlay());
		adapter.notifyDataSetChanged();
		if (bean.isAudioPlay()) {
			AudioPlayer.getInstance().setPlaybackListener(() -> {
				playingReply.setAudioPlay(false);
				adapter.notifyDataSetChanged();
			}).play(bean.getAudio());
		} else {
			AudioPlayer.getInstance().setPlaybackListener(() -> {
				playingReply.setAudioPlay(false);
				adapter.notifyDataSetChanged();
			}).stop();
		}
	}

	private void showReplyDialog(MsgReplyDataBean bean) {
		// Both overloads open the same mode-1 dialog, addressed with the message id, user id and
		// real name of the item that was tapped.
		replyDialog = ReplyPrivateInputDialogFragment.newInstance(1, bean.getMsgsId(), bean.getUserId(), bean.getRealName());
		replyDialog.setListener(this);
		replyDialog.showIn(getSupportFragmentManager());
	}

	private void showReplyDialog(MsgBean bean) {
		replyDialog = ReplyPrivateInputDialogFragment.newInstance(1, bean.getMsgsId(), bean.getUserId(), bean.getRealName());
		replyDialog.setListener(this);
		replyDialog.showIn(getSupportFragmentManager());
	}

	/**
	 * Packs the case id and share URL under the keys that handleIntent reads back.
	 */
	public static void launch(Context context, int caseId, String shareUrl) {
		Bundle bundle = new Bundle();
		bundle.putInt(CASE_ID_KEY, caseId);
		bundle.putString(SHARE_URL_KEY, shareUrl);
		BaseActivity.startActivity2(context, HelpSuccessfulCaseActivity.class, bundle);
	}

	@Override
	public FragmentActivity getActivity2() {
		return this;
	}

	@Override
	public void onLoadMore(RefreshLayout refreshLayout) {
		presenter.refreshList();
	}

	@Override
	public void onRefresh(RefreshLayout refreshLayout) {
		presenter.reload();
	}

	@Override
	public void onResult(PlatformPublishContract.Presenter presenter) {
		// Replaces the presenter used by every later loadMore, refreshList and reload call.
		this.presenter = presenter;
	}

	@Override
	public int getPublishType() {
		return caseId;
	}

	@Override
	public void showLoading() {
		stateLayout.showLoading();
	}

	@Override
	public void hideLoadingMore() {
		// Switches the whole page to the StatusLayout error state, and its retry button calls
		// loadMore again.
		stateLayout.showError();
	}

	@Override
	public void appendPublishes(List<PlatformPublishBean> list, boolean append) {
		// append false replaces the list and true adds to its end. Example: with 10 cases, five
		// new ones with append false leave 5, and with append true leave 15.
		if (!append) {
			cases.clear();
		}
		cases.addAll(list);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void showNoMoreData(){
		stateLayout.showEmpty();
	}

	@Override
	public void showContent() {
		stateLayout.showContent();
	}

	@Override
	public void showRefreshing() {
		// Turns load-more back on and clears the no-more-data mark set by showEmptyState.
		swipeRefreshLayout.setEnableLoadMore(true);
		swipeRefreshLayout.setNoMoreData(false);
	}

	@Override
	public void setRefreshing(boolean b) {
		swipeRefreshLayout.finishRefresh(b);
	}

	@Override
	public void setLoadingMore(boolean b) {
		swipeRefreshLayout.finishLoadMore(b);
	}

	@Override
	public void showEmptyState() {
		// Marks the list as finished and turns off further load-more gestures until showRefreshing
		// runs.
		swipeRefreshLayout.finishLoadMoreWithNoMoreData();
		swipeRefreshLayout.setEnableLoadMore(false);
	}

	@Override
	public void showMessage(String message) {

	}

	@Override
	public void replyToMsg(String msgId, String toUserId, String hint) {

	}

	@Override
	public void replyToMsgAtPosition(String msgId, String toUserId, String hint, int position) {

	}

	@Override
	public void replyToTarget(String targetId, String content, boolean fromCase) {
		showLoading2();
		// The fromCase flag is sent as the string "1" or "0".
		CooperationApi.CooperationConcernRequest.replyWithFlag(targetId, content, fromCase ? "1" : "0", new EmbaSubscriber() {
			@Override
			public void onNext(Object o) {
				onSuccess((MsgBean) o);
			}

			@Override
			public void requestFinish() {
				hideLoading2();
			}

			public void onSuccess(MsgBean result) {
				hideLoading2();
				// The points dialog shows only when the response carries both points fields; the
				// new reply is added to the list either way.
				if (!TextUtils.isEmpty(result.getIntegralNum()) && !TextUtils.isEmpty(result.getIntegralTips())) {
					IntegralDialog.Companion.newInstance(IntegralDialog.Companion.getDefaultStyle(), result.getIntegralNum(), result.getIntegralTips()).show(getSupportFragmentManager());
				}
				addReplyToCase(result);

			}
		});
	}

	/**
	 * Adds the new reply to the first case whose cooperation id matches, and stops at that case.
	 * If no case matches, the list stays the same but is still redrawn.
	 */
	private void addReplyToCase(MsgBean bean) {
		for (PlatformPublishBean item : cases) {
			if (bean.getCooperationId().equals(item.getCooperationId())) {
				List<MsgBean> msgBeans = item.getMsgs();
				// An empty or null message list gets a new one-item list; otherwise the reply is
				// put at index 0, so the existing list must accept additions.
				if (CollectionUtils.isEmpty(msgBeans)) {
					List<MsgBean> list = new ArrayList<>();
					list.add(bean);
					item.setMsgs(list);
				} else {
					msgBeans.add(0, bean);
				}
				break;
			}

		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void sendPrivateMessage(String targetId, boolean fromCase) {

	}

}
