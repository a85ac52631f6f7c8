/*
 * Shows a four-column grid of industry labels loaded from the server and returns the one the user
 * taps. initViews ties the adapter to the industries list and starts loadIndustries, which
 * replaces that list and refreshes the grid. A tap puts the chosen RecommendLabelBean in the
 * result intent under "industry", sets RESULT_OK and closes the screen. Leaving with the title's
 * back action sets no result here.
 */
package com.valvalio.uis.resource.activitys;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.valvalio.R;
import com.valvalio.api.ResourceRequest;
import com.valvalio.base.BaseActivity;
import com.valvalio.beans.RecommendLabelBean;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.utils.ScreenUtils;
import com.valvalio.weight.GridSpacingItemDecoration;
import com.valvalio.weight.StatusLayout;
import com.valvalio.weight.TitleLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ResourceIndustryActivity extends BaseActivity {
	@BindView(R.id.tvTitleLayout)
	TitleLayout tvTitleLayout;
	@BindView(R.id.recycleView)
	RecyclerView recycleView;
	@BindView(R.id.stateLayout)
	StatusLayout stateLayout;

	private List<RecommendLabelBean> industries = new ArrayList<>();
	private CommonAdapter<RecommendLabelBean> adapter;

	@Override
	protected void initViews() {
		tvTitleLayout.setLeftEvent(v -> onBackPressed());

		// The root of the item layout is itself a TextView, so convert casts the convert view
		// directly.
		adapter = new CommonAdapter<RecommendLabelBean>(this, R.layout.professor_industry_item, industries) {
			@Override
			protected void convert(ViewHolder holder, final RecommendLabelBean bean, int position) {
				if (bean != null) {
					TextView tvIndustry = (TextView) holder.getConvertView();
					tvIndustry.setText(bean.getName());
					// The selected state follows the bean's checked flag, which lets the view's
					// state styling mark the current choice.
					tvIndustry.setSelected(bean.isChecked());
					tvIndustry.setOnClickListener(v -> {
						Intent intent = new Intent();
						intent.putExtra("industry", bean);
						setResult(RESULT_OK, intent);
						finish();
					});
				}
			}
		};
		// The span count of 4 here must match the GridLayoutManager below so that spacing lines up
		// with the columns.
		GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(4, ScreenUtils.DensityHelper.dp2px(this, 16), true);
		GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
		recycleView.setLayoutManager(gridLayoutManager);
		recycleView.addItemDecoration(itemDecoration);
		recycleView.setAdapter(adapter);
		loadIndustries();
	}

	private void loadIndustries() {
		stateLayout.showLoading();
		ResourceRequest.INSTANCE.getExpertIndustrys(new EmbaSubscriber() {
			@Override
			public void onNext(Object o) {
				handleIndustries((List<RecommendLabelBean>) o);
			}

			@Override
			public void requestFinish() {
				stateLayout.showError();
			}

			// When CollectionUtils reports the list empty, the empty state is shown and the old
			// items stay. Otherwise the list is replaced in place and the grid is refreshed.
			public void handleIndustries(List<RecommendLabelBean> beans) {
				if (!CollectionUtils.isEmpty(beans)) {
					stateLayout.showContent();
					industries.clear();
					industries.addAll(beans);
					adapter.notifyDataSetChanged();
				} else {
					stateLayout.showEmpty();
				}

			}
		});
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_resource_industry;
	}
}
