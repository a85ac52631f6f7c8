/*
 * Shows resource search results as a list with tags, image, date, comment count, share and follow
 * controls. search loads results for the typed keyword into resultList, which the adapter reads
 * directly. Follow taps call the follow or unfollow API, then flip the item's concern flag and
 * redraw. Events from the event bus update the concern flag and comment count of a matching
 * result. Registration happens when the adapter is created and ends in onDestroy.
 */
package com.valvalio.uis.help.activitys;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.orhanobut.logger.Logger;
import com.valvalio.R;
import com.valvalio.api.ActivityApi;
import com.valvalio.api.SearchApi;
import com.valvalio.beans.HomeRecommendsResourceBean;
import com.valvalio.beans.RecommendLabelBean;
import com.valvalio.event.TitledItem;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.http.ResponseInfo;
import com.valvalio.uis.search.CommonSearchResultActivity;
import com.valvalio.uis.user.activity.ProjectDetailsActivity;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.utils.ScreenUtils;
import com.valvalio.utils.ShareHelper;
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

/**
 * 资源搜索结果页面
 */

public class ResourceSearchResultActivity extends CommonSearchResultActivity
{
	/**
	 * Shared by every tag view: wrap-content size with a 15dp right margin, so tags sit 15dp
	 * apart.
	 */
	private LinearLayout.LayoutParams layoutParams;

	private CommonAdapter<HomeRecommendsResourceBean.ListBean> adapter;

	/**
	 * Backing list handed to the adapter; it is cleared and refilled in place so the adapter keeps
	 * seeing the same instance.
	 */
	private List<HomeRecommendsResourceBean.ListBean> resultList = new ArrayList<>();

	@Override
	protected RecyclerView.Adapter createAdapter()
	{
		// Registered here rather than in a lifecycle method, so events only arrive once the
		// adapter has been built; onDestroy unregisters.
		EventBus.getDefault().register(this);
		layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0,0, ScreenUtils.DensityHelper.dp2px(this, 15.0F), 0);
		adapter = new CommonAdapter<HomeRecommendsResourceBean.ListBean>(this, R.layout.search_resource_result_item, resultList)
		{
			@Override
			protected void convert(ViewHolder holder, final HomeRecommendsResourceBean.ListBean item, int position)
			{
				if (item == null)
				{
					return;
				}
				TextView tvDivideSpace = (TextView) holder.getView(R.id.tvDivideSpace);
				// The divider above a row is hidden for the item flagged as first, so the list
				// does not start with a gap.
				tvDivideSpace.setVisibility(item.isFirst() ? View.GONE : View.VISIBLE);

				((TextView) holder.getView(R.id.tvProjectTitle)).setText(item.getTitle());

				// throttleFirst passes only the first click in each 400 ms window, so a double tap
				// opens the details screen once.
				RxView.clicks((RelativeLayout) holder.getView(R.id.rlContentLayout))
						.throttleFirst(400,TimeUnit.MILLISECONDS)
						.subscribe(v -> ProjectDetailsActivity.Companion.start(ResourceSearchResultActivity.this,ProjectDetailsActivity.class, item.getId()));

				DynamicLinearLayout layout = holder.getView(R.id.rlTags);
				// With no labels the tag row is hidden, so a recycled row does not show the tags of
				// the item it showed before.
				layout.setVisibility(CollectionUtils.isEmpty(item.getLabel()) ? View.GONE : View.VISIBLE);
				if (!CollectionUtils.isEmpty(item.getLabel()))
				{
					layout.setAdapter(new TagAdapter<RecommendLabelBean>(item.getLabel())
					{
						@Override
						public View getView(ViewGroup parent, int position, RecommendLabelBean tag)
						{
							TextView tvTag = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_red_label_text, parent, false);
							tvTag.setText(tag.getName());
							tvTag.setLayoutParams(layoutParams);
							return tvTag;
						}
					});
				}
				SimpleDraweeView ivProjectImage = holder.getView(R.id.ivProjectImage);
				// Only the first image is shown; with no images the view is hidden so a recycled
				// row drops its old picture.
				if (!CollectionUtils.isEmpty(item.getImageUrl()))
				{
					ivProjectImage.setVisibility(View.VISIBLE);
					ivProjectImage.setImageURI(item.getImageUrl().get(0).getImgviewurl());
				}
				else
				{
					ivProjectImage.setVisibility(View.GONE);
				}
				TextView tvCreateTime = holder.getView(R.id.tvCreateTime);
				tvCreateTime.setText(item.getShortDate());

				TextView tvTransmit = holder.getView(R.id.tvTransmit);
				tvTransmit.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Sharing needs a page URL; without one the tap does nothing. The image
						// falls back from the first image's URL to a fixed share icon.
						if (!TextUtils.isEmpty(item.getH5ShareUrl()))
						{
							String imgUrl = null;
							if (!CollectionUtils.isEmpty(item.getImageUrl()))
							{
								imgUrl = item.getImageUrl().get(0).getImgurl();
							}
							if (TextUtils.isEmpty(imgUrl))
							{
								imgUrl = "http://api.app.example/static/share_icon.png";
							}
							ShareHelper.shareWebLink(ResourceSearchResultActivity.this,
									item.getH5ShareUrl(), item.getTitle(),
									item.getResourceDesc(), imgUrl,0);
						}
					}
				});
				TextView tvComment = holder.getView(R.id.tvComment);
				// A count of exactly "0" shows the word "comment" instead of the number; any other
				// string is shown as is.
				if ("0".equals(item.getMsgsCount()))
				{
					tvComment.setText("评论");
				}
				else
				{
					tvComment.setText(item.getMsgsCount());
				}
				TextView tvFollow = holder.getView(R.id.tvFollow);
				tvFollow.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// A concern flag of "1" means already followed, so the tap unfollows; any
						// other value, including null, follows.
						if ("1".equals(item.getIsConcern()))
						{
							unfollowResource(item,tvFollow);
						}
						else
						{
							followResource(item,tvFollow);
						}
					}
				});
				// Sets the button from the item's current flag each bind, so recycled rows show
				// the right state.
				updateFollowButton(item, tvFollow);
			}
		};
		return adapter;
	}

	private void followResource(final HomeRecommendsResourceBean.ListBean item, final TextView tvFollow)
	{
		ActivityApi.concernResource(item.getId(), new EmbaSubscriber()
		{

			@Override
			public void onNext(Object result)
			{
				onConcernResult((ResponseInfo) result);
			}

			public void onConcernResult(ResponseInfo result)
			{
				// The flag is set only after the server answers, so the button changes once the
				// follow succeeds.
				item.setIsConcern("1");
				updateFollowButton(item, tvFollow);
				Logger.d("关注成功", new Object[0]);

				// Rebinds every row so the changed item is redrawn from its updated flag.
				adapter.notifyDataSetChanged();
			}

			@Override
			public void requestFinish()
			{

			}
		});
	}

	private void unfollowResource(final HomeRecommendsResourceBean.ListBean item, final TextView tvFollow)
	{
		ActivityApi.cancelResourceConcern(item.getId(), new EmbaSubscriber()
		{

			@Override
			public void onNext(Object result)
			{
				onConcernResult((ResponseInfo) result);
			}

			public void onConcernResult(ResponseInfo result)
			{
				// Mirror of the follow path: the flag becomes "0" only after the cancel request
				// succeeds.
				item.setIsConcern("0");
				updateFollowButton(item, tvFollow);
				Logger.d("取消关注成功", new Object[0]);

				adapter.notifyDataSetChanged();
			}

			@Override
			public void requestFinish()
			{

			}
		});
	}

	/**
	 * Chooses the checked icon and followed text only for a flag of "1"; every other value gets
	 * the normal icon and follow text.
	 */
	private void updateFollowButton(HomeRecommendsResourceBean.ListBean item, TextView tvFollow)
	{
		if ("1".equals(item.getIsConcern()))
		{
			tvFollow.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_recommend_follow_checked), null, null, null);
			tvFollow.setText("已关注");
		}
		else
		{
			tvFollow.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_recommend_follow_normal), null, null, null);
			tvFollow.setText("关注");
		}
	}

	@Override
	protected void search()
	{
		stateLayout.showLoading();
		// Sends the current keyword text; the loading state is shown before the request starts.
		SearchApi.instance.searchResources(etSearchKeyword.getText().toString(), new EmbaSubscriber()
		{
			@Override
			public void onNext(Object result)
			{
				handleResult((List<HomeRecommendsResourceBean.ListBean>) result);
			}

			@Override
			public void requestFinish()
			{
                stateLayout.showContent();
			}

			public void handleResult(List<HomeRecommendsResourceBean.ListBean> result)
			{
				if (CollectionUtils.isEmpty(result))
				{
					stateLayout.showEmpty();
                }
                else
				{
					stateLayout.showContent();
					// Replaces the old results instead of appending, so each search shows only its
					// own matches.
					resultList.clear();
					resultList.addAll(result);
					adapter.notifyDataSetChanged();
				}
			}
		});
    }

	/**
	 * Delivered on the main thread, so the list can be changed and the adapter notified directly
	 * here.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCommonDetailsRefreshEvent(TitledItem item)
	{
		// Ignores events missing a title or subtitle, which also keeps the id passed on below
		// non-empty.
		if (item != null && !TextUtils.isEmpty(item.getTitle()) && !TextUtils.isEmpty(item.getSubtitle()))
		{
			handleDetailsEvent(item);
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	private void handleDetailsEvent(TitledItem item)
	{
		// Only events whose subtitle is "project" change the list; the title is used as the
		// resource id and the source as the new comment count.
		if ("project".equals(item.getSubtitle()))
		{
			updateResourceState(item.getTitle(), item.getStatus(), item.getSource());
		}


	}

	/**
	 * Updates every result whose id matches; an empty status or count leaves that field as it was.
	 * For example, status "1" with an empty count marks the item followed and keeps its comment
	 * count.
	 */
	private void updateResourceState(String resourceId, String status, String msgsCount)
	{
		if (!CollectionUtils.isEmpty(resultList))
		{
			for (HomeRecommendsResourceBean.ListBean listBean : resultList)
			{
				if (resourceId.equals(listBean.getId()))
				{
					if (!TextUtils.isEmpty(status))
					{
						listBean.setIsConcern(status);
					}
					if (!TextUtils.isEmpty(msgsCount))
					{
						listBean.setMsgsCount(msgsCount);
					}
                }
            }
			// Called once after the loop whenever the list is non-empty, even if no id matched.
			adapter.notifyDataSetChanged();
		}
	}
}
