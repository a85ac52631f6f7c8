/*
 * Shows news pages in a list built on SimpleListFragment. onViewReady creates a presenter that
 * fetches each page. The fetch uses the concerned flag from the arguments. Each loaded page is
 * appended through mergeItems. createAdapter binds each row and opens the news detail on tap.
 */
package com.valvalio.uis.resource.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valvalio.R;
import com.valvalio.api.NewsApi;
import com.valvalio.beans.NewsBean;
import com.valvalio.uis.resource.activitys.EmbaInfoDetailsActivity;
import com.valvalio.uis.template.ListPresenter;
import com.valvalio.uis.template.SimpleListFragment;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import rx.Observable;

/**
 * A paged list of news (资讯); tapping one opens its detail.
 */
public class EmbaInfoListFragment extends SimpleListFragment<NewsBean, NewsBean> {

    /**
     * Argument key for the flag passed to the news request.
     */
    private static final String ARG_CONCERNED = "concerned";

    private MultiItemTypeAdapter<NewsBean> adapter;

    /**
     * The only place the flag is stored, so other ways of creating the fragment give false.
     */
    public static EmbaInfoListFragment newInstance(boolean concerned) {
        EmbaInfoListFragment fragment = new EmbaInfoListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(ARG_CONCERNED, concerned);
        fragment.setArguments(bundle);
        return fragment;
    }

    private boolean isConcerned() {
        // Returns false when there are no arguments or the key is absent.
        return getArguments() != null && getArguments().getBoolean(ARG_CONCERNED);
    }

    @Override
    protected void onViewReady() {
        // The presenter registers itself on this view in its constructor.
        new ListPresenter<NewsBean>(this) {
            @Override
            protected Observable<List<NewsBean>> createPageRequest(int page, String... params) {
                // Only the page number and the flag reach the request; params are ignored.
                return NewsApi.INSTANCE.getNews(page, isConcerned());
            }
        };
    }

    @Override
    protected void mergeItems(List<NewsBean> source, List<NewsBean> target) {
        // Appends the new page to source and redraws every row. The new rows show only if source
        // is the list the adapter was created with.
        source.addAll(target);
        // adapter is assigned in createAdapter, so that must run before any page is merged.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected String[] getParams() {
        // No extra parameters; createPageRequest gets an empty params array.
        return new String[0];
    }

    @Override
    protected MultiItemTypeAdapter<NewsBean> createAdapter(List<NewsBean> items) {
        adapter = new CommonAdapter<NewsBean>(getActivity(), R.layout.item_emba_info_list, items) {
            @Override
            protected void convert(ViewHolder holder, NewsBean bean, int position) {
                ((TextView) holder.getView(R.id.tvNewsTitle)).setText(bean.getTitle());
                ((TextView) holder.getView(R.id.tvCreateTime)).setText(bean.getDate());
                SimpleDraweeView image = holder.getView(R.id.sdvNewsImage);
                // The image is hidden for a null or empty URL; setImageURI below is still called
                // with that value.
                image.setVisibility(bean.getImageUrl() == null || bean.getImageUrl().isEmpty() ? View.GONE : View.VISIBLE);
                image.setImageURI(bean.getImageUrl());
                // The click handler is set again on every bind, so a recycled row opens the id of
                // the news it now shows.
                holder.getConvertView().setOnClickListener(v -> EmbaInfoDetailsActivity.Launcher.start(
                        getActivity(), EmbaInfoDetailsActivity.class, bean.getId()));
            }
        };
        return adapter;
    }
}
