/*
 * Shows professor search results as a list and keeps each row's follow state and comment count in
 * step with server replies and with events from other screens. The base class calls createAdapter
 * and then search; search fills the shared professors list, which the adapter renders row by row.
 * A follow tap sends a follow or cancel request and, when the reply arrives, sets the bean's
 * isConcern flag to "1" or "0" and redraws. Events on the default EventBus with subtitle
 * "professor" patch matching rows by id, so the registration made in createAdapter is undone in
 * onDestroy.
 */
package com.valvalio.uis.resource.activitys;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.valvalio.R;
import com.valvalio.api.ResourceRequest;
import com.valvalio.api.SearchApi;
import com.valvalio.beans.ProfessorListBean;
import com.valvalio.beans.RecommendLabelBean;
import com.valvalio.event.TitledItem;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.http.ResponseInfo;
import com.valvalio.uis.search.CommonSearchResultActivity;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.utils.ScreenUtils;
import com.valvalio.weight.DynamicLinearLayout;
import com.valvalio.weight.TagAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProfessorSearchResultActivity extends CommonSearchResultActivity {

	/**
	 * The adapter holds this list, so search replaces its contents in place and never swaps the
	 * reference.
	 */
	private List<ProfessorListBean> professors = new ArrayList<>();
	private CommonAdapter<ProfessorListBean> adapter;
	/**
	 * One params object is shared by every tag view and gives each tag a 15dp right margin. It is
	 * built before the adapter so that tag inflation can use it.
	 */
	private LinearLayout.LayoutParams itemParams;

	@Override
	protected RecyclerView.Adapter createAdapter() {
		// Registration happens here because the base class calls createAdapter during initViews;
		// onDestroy undoes it.
		EventBus.getDefault()
				.register(this);
		itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		itemParams.setMargins(0, 0, ScreenUtils.DensityHelper.dp2px(this, 15), 0);
		adapter = new CommonAdapter<ProfessorListBean>(this, R.layout.item_find_professor, professors) {

			@Override
			protected void convert(ViewHolder holder, final ProfessorListBean bean, int position) {
				if (bean != null) {
					((TextView) holder.getView(R.id.tvName)).setText(bean.getExpertName());
					((TextView) holder.getView(R.id.tvDesc)).setText(bean.getIntroduce());
					((SimpleDraweeView) holder.getView(R.id.ivIcon)).setImageURI(bean.getHeadImgUrl());
					// Row clicks are throttled to the first one in each 400 ms window, so a double
					// tap opens the detail screen only once. The numeric id is passed as a string.
					RxView.clicks(holder.getConvertView())
							.throttleFirst(400, TimeUnit.MILLISECONDS)
							.subscribe(v -> ProfessorDetailsActivity.Companion.start(ProfessorSearchResultActivity.this, ProfessorDetailsActivity.class, String.valueOf(bean.getId())));
					((DynamicLinearLayout) holder.getView(R.id.linear_label)).setAdapter(new TagAdapter<RecommendLabelBean>(bean.getExpertIndustry()) {

						@Override
						public View getView(ViewGroup parent, int position, RecommendLabelBean bean) {
							TextView item = (TextView) LayoutInflater
									.from(parent.getContext())
									.inflate(R.layout.recommend_noborder_label_text, parent, false);
							item.setText(bean.getName());
							item.setLayoutParams(itemParams);
							return item;
						}
					});
					TextView commentView = (TextView) holder.getView(R.id.tvComment);
					// A count of "0" shows a placeholder label instead of a number; any other
					// string is shown as the count.
					if ("0".equals(bean.getMsgsCount())) {
						commentView.setText("评论");
					} else {
						commentView.setText(bean.getMsgsCount());
					}
					TextView followButton = (TextView) holder.getView(R.id.tvFollow);
					followButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The current flag chooses the request. "1" means the professor is
							// already followed, so a tap unfollows; any other value follows.
							if ("1".equals(bean.getIsConcern())) {
								unfollow(bean, followButton);

							} else {
								follow(bean, followButton);
							}
						}
					});
					// The button is drawn from the bean's current flag on every bind, so a
					// recycled row does not keep the previous bean's look.
					updateFollowButton(bean, followButton);

				}
			}
		};
		return adapter;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault()
				.unregister(this);
	}

	/**
	 * When isConcern is "1", this sets the checked icon and the followed text; otherwise it sets
	 * the normal icon and the follow text. The icon goes on the left at its intrinsic size.
	 */
	private void updateFollowButton(ProfessorListBean bean, TextView followButton) {
		if ("1".equals(bean.getIsConcern())) {
			Drawable drawable = getResources()
					.getDrawable(R.drawable.icon_recommend_follow_checked);
			followButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
			followButton.setText("已关注");
		} else {
			Drawable drawable = getResources()
					.getDrawable(R.drawable.icon_recommend_follow_normal);
			followButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
			followButton.setText("关注");
		}
	}

	/**
	 * Sends the follow request for the bean's id. The bean is marked "1" only when a reply comes
	 * through onNext, so the button does not change before the server answers.
	 */
	private void follow(final ProfessorListBean bean, final TextView followButton) {
		ResourceRequest.INSTANCE.setExpertConcern(String.valueOf(bean.getId()), new EmbaSubscriber() {
			@Override
			public void onNext(Object o) {
				onFollowResponse((ResponseInfo) o);
			}

			public void onFollowResponse(ResponseInfo response) {
				bean.setIsConcern("1");
				updateFollowButton(bean, followButton);
				// Rebinding every row also redraws this button from the updated bean.
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Works like follow but cancels the follow instead, and marks the bean "0" once the reply
	 * arrives.
	 */
	private void unfollow(final ProfessorListBean bean, final TextView followButton) {
		ResourceRequest.INSTANCE.setExpertConcernCancel(String.valueOf(bean.getId()), new EmbaSubscriber() {
			@Override
			public void onNext(Object o) {
				onUnfollowResponse((ResponseInfo) o);
			}

			public void onUnfollowResponse(ResponseInfo response) {
				bean.setIsConcern("0");
				updateFollowButton(bean, followButton);
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Reads the keyword from the edit box, not from the intent field, so a newly typed query is
	 * used. Results replace the list. A null or empty result shows the empty state and leaves the
	 * earlier rows in professors.
	 */
	@Override
	protected void search() {
		stateLayout.showLoading();
		SearchApi.instance.searchProfessors(etSearchKeyword.getText()
				.toString(), new EmbaSubscriber() {
			@Override
			public void onNext(Object o) {
				showResults((List<ProfessorListBean>) o);
			}

			@Override
			public void requestFinish() {
				stateLayout.showError();
			}

			public void showResults(List<ProfessorListBean> beans) {
				if (beans == null || beans.size() == 0) {
					stateLayout.showEmpty();
				} else {
					stateLayout.showContent();
					professors.clear();
					professors.addAll(beans);
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * Only events whose subtitle is "professor" are applied; the title carries the professor id.
	 */
	private void handleDetailsEvent(TitledItem event) {
		if ("professor".equals(event.getSubtitle())) {
			updateProfessorItem(event.getTitle(), event.getStatus(), event.getSource());
		}
	}

	/**
	 * Runs on the main thread because it changes the list and notifies the adapter. Events with an
	 * empty title or subtitle are dropped.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCommonDetailsRefreshEvent(TitledItem event) {
		if (event != null && !TextUtils.isEmpty(event.getTitle()) && !TextUtils.isEmpty(event.getSubtitle())) {
			handleDetailsEvent(event);
		}
	}

	/**
	 * Matches rows by comparing each id, as a string, with title. For example, title "42", status
	 * "1" and an empty source mark professor 42 as followed and leave its comment count unchanged.
	 * Every matching row is updated, and the adapter is notified whenever the list is non-empty,
	 * even if nothing matched.
	 */
	private void updateProfessorItem(String title, String status, String source) {
		if (!CollectionUtils.isEmpty(professors)) {
			for (ProfessorListBean professor : professors) {
				if (title.equals(String.valueOf(professor.getId()))) {
					if (!TextUtils.isEmpty(status)) {
						professor.setIsConcern(status);
					}
					if (!TextUtils.isEmpty(source)) {
						professor.setMsgsCount(source);
					}
				}
			}
			adapter.notifyDataSetChanged();
		}
	}
}
