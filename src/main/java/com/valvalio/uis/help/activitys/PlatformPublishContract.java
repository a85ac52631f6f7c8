/*
 * Defines how the platform-publish list screen and its presenter talk. The view supplies the
 * publish type and switches between loading, refreshing, paging, content and empty states. The
 * presenter offers reload, refresh and load-more actions on top of the page lifecycle.
 */
package com.valvalio.uis.help.activitys;

import com.valvalio.base.ActivityProvider;
import com.valvalio.base.PageLifecycle;
import com.valvalio.beans.PlatformPublishBean;

import java.util.List;

public interface PlatformPublishContract {
	interface View2 extends ActivityProvider<Presenter> {
		int getPublishType();
		void showLoading2();
		void hideLoading2();
		void appendPublishes(List<PlatformPublishBean> result, boolean isRefresh);
		void setRefreshing(boolean refreshing);
		void setLoadingMore(boolean loadingMore);
		void hideLoadingMore();
		void showLoading();
		void showNoMoreData();
        void showContent();
        void showEmptyState();

        void showRefreshing();
    }

	interface Presenter extends PageLifecycle {
		void loadMore();
		void reload();
		void refreshList();
	}
}
