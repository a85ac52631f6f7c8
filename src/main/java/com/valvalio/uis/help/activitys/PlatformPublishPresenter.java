/*
 * Fetches pages of platform publishes for the view's publish type and pushes them into the view. A
 * single page counter is shared by the three request paths. reload restarts at page zero, while
 * loadMore and refreshList ask for whatever page the counter holds. Each non-empty response
 * advances the counter, so the next call fetches the following page. The constructor calls
 * refresh, which hands this presenter to the view before any request is made.
 */
package com.valvalio.uis.help.activitys;

import com.valvalio.api.CooperationApi;
import com.valvalio.beans.PlatformPublishBean;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.utils.CollectionUtils;

import java.util.List;

public class PlatformPublishPresenter implements PlatformPublishContract.Presenter {
	private PlatformPublishContract.View2 view;
	/**
	 * Next page to request; starts at 0 and grows by one per non-empty response, so after two
	 * successful loads it is 2.
	 */
	private int pageIndex = 0;

	PlatformPublishPresenter(PlatformPublishContract.View2 view) {
		this.view = view;
		// Runs inside the constructor, so the view gets this presenter through onResult before
		// construction finishes.
		refresh();
	}

	@Override
	public void refresh() {
		view.onResult(this);
	}

	@Override
	public void loadMore() {
		view.showLoading();
        CooperationApi.CooperationConcernRequest.getPlatformPublishList(view.getPublishType(), pageIndex, new EmbaSubscriber() {
            @Override
            public void onNext(Object result) {
				// The subscriber delivers an untyped result that is cast to the bean list, so any
				// other payload type fails here with a ClassCastException.
				handleResult((List<PlatformPublishBean>) result);
            }

            @Override
			public void requestFinish() {
				view.hideLoadingMore();
            }

			public void handleResult(List<PlatformPublishBean> result) {
				// An empty page shows the no-more-data state and leaves pageIndex unchanged, so
				// the next loadMore asks for the same page again.
				if (CollectionUtils.isEmpty(result)) {
					view.showNoMoreData();
                } else {
					view.showContent();
					pageIndex++;
					view.appendPublishes(result, false);
                }
            }
		});
	}

	@Override
	public void reload() {
		// Reset before the request is built, so the call below asks for page 0.
		pageIndex = 0;
		view.showRefreshing();
        CooperationApi.CooperationConcernRequest.getPlatformPublishList(view.getPublishType(), pageIndex, new EmbaSubscriber() {
            @Override
            public void onNext(Object result) {
				handleResult((List<PlatformPublishBean>) result);
            }

			@Override
			public void requestFinish() {
				view.setRefreshing(false);
            }

			public void handleResult(List<PlatformPublishBean> result) {
				view.setRefreshing(true);
				if (!CollectionUtils.isEmpty(result)) {
					pageIndex++;
					view.appendPublishes(result, false);
                }
            }
		});
	}

	@Override
	public void refreshList() {
        CooperationApi.CooperationConcernRequest.getPlatformPublishList(view.getPublishType(), pageIndex, new EmbaSubscriber() {
            @Override
            public void onNext(Object result) {
				handleResult((List<PlatformPublishBean>) result);
            }

			@Override
			public void requestFinish() {
				view.setLoadingMore(false);
            }

			public void handleResult(List<PlatformPublishBean> result) {
				view.setLoadingMore(true);
				// pageIndex only advances on a non-empty page; an empty one shows the empty state
				// instead.
				if (!CollectionUtils.isEmpty(result)) {
					pageIndex++;
					view.appendPublishes(result, true);
				}else {
					view.showEmptyState();
                }
            }
		});
	}

	@Override
	public void release() {

	}
}
