/*
 * Declares the home category view, which can show a loading state, and its presenter, tied to that
 * view, which loads categories and receives them as a HomeCategoryBean list.
 */
package com.valvalio.uis.home.contract;

import com.valvalio.base.ActivityCallback;
import com.valvalio.base.BaseMarker;
import com.valvalio.beans.HomeCategoryBean;

import java.util.List;

/**
 * 首页分类
 */

public interface HomeCategoryContract {
    interface HomeCategoryView extends BaseMarker {
        void showLoading();
    }

    interface HomeCategoryPresenter extends ActivityCallback<HomeCategoryView> {
        void loadCategories();

        void showCategories(List<HomeCategoryBean> list);
    }

}
