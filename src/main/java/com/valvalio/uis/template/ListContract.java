/*
 * Contract between a paged list screen and its presenter: the presenter takes string request
 * parameters and drives loading, while the view renders items and state changes.
 */
package com.valvalio.uis.template;

import com.valvalio.base.PageLifecycle;
import com.valvalio.base.ActivityProvider;

import java.util.List;

public interface ListContract {
    interface View2<T> extends ActivityProvider<Presenter>{

        /**
         * When isRefresh is false the shown views clear their held items before merging; true
         * merges onto what is already there.
         */
        void showData(List<T> items, boolean isRefresh);

        void setLoadMoreEnabled(boolean enabled);

        void setRefreshEnabled(boolean enabled);

        void showLoading2();

        void hideLoading2();

        void hideLoading();

        void showLoading();

        void showEmpty();

        void finishLoading();

        void resetRefresh();

        void showContent();
    }


    interface Presenter extends PageLifecycle{
        /**
         * 初始化加载
         */
        void loadFirstPage(String... params);

        /**
         * 重置页码并从第一页重新加载
         */
        void loadNextPage(String... params);

        /**
         * 按当前页码加载并追加数据
         */
        void refreshPage(String... params);

    }
}
