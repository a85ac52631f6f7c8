/*
 * Adapter for the mixed home recommend list. Each MultiItem's getItemType picks one of seven view
 * types, and onCreateViewHolder inflates a matching layout and holder for it. onBindViewHolder
 * passes the item to that holder's bind. The shared RecommendItemListener goes to the cooperation,
 * resource-banner, resource and footer holders, which report clicks back through it.
 */
package com.valvalio.uis.home.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.valvalio.R;
import com.valvalio.beans.HomeMixResourceBean;
import com.valvalio.beans.HorViewBean;
import com.valvalio.beans.MultiItem;
import com.valvalio.beans.RecommendsCooperationBean;

import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, so changes to this list show up only after the caller notifies the
     * adapter.
     */
    private List<MultiItem> items;
    private RecommendItemListener itemListener;
    private FragmentActivity activity;

    public RecommendAdapter(FragmentActivity activity, List<MultiItem> items, RecommendItemListener
            itemListener) {
        this.items = items;
        this.activity = activity;
        this.itemListener = itemListener;
    }

    /**
     * View type ids that must match the values MultiItem.getItemType returns; any other value
     * creates no holder.
     */
    public static final int TYPE_SLIDE_BANNER = 1;
    public static final int TYPE_CATEGORY = 2;
    public static final int TYPE_RECENT_DESIRED = 3;
    public static final int TYPE_RECOMMEND_ACTION = 4;
    public static final int TYPE_RESOURCE = 5;
    public static final int TYPE_RESOURCE_BANNER = 6;
    public static final int TYPE_REFRESH = 7;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Each case inflates its own layout without attaching it, so the RecyclerView adds the
        // view itself.
        switch (viewType) {
            case TYPE_SLIDE_BANNER:
                return new BannerViewHolder(activity, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout
                        .item_slide_banner, viewGroup, false));
            case TYPE_CATEGORY:
                return new CategoryHolder(activity, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout
                        .item_recommend_category, viewGroup, false));
            case TYPE_RECENT_DESIRED:
                return new CooperationViewHolder(activity, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout
                        .item_recom_recent_desired, viewGroup, false),
                        itemListener);
            case TYPE_RECOMMEND_ACTION:
                return new RecommendActionHolder(activity, LayoutInflater.from(viewGroup.getContext()).inflate(R
                        .layout.item_recommend_action, viewGroup, false));
            case TYPE_RESOURCE_BANNER:
                return new HorViewHolder(activity, LayoutInflater.from(viewGroup.getContext()).inflate(R
                        .layout.item_recommend_res_banner, viewGroup, false),
                        itemListener);
            case TYPE_RESOURCE:
                return new ResourceViewHolder(activity, LayoutInflater.from(viewGroup.getContext()).inflate(R
                        .layout.item_recommend_res, viewGroup, false),
                        itemListener);
            case TYPE_REFRESH:
                return new FooterViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R
                        .layout.recommend_refresh_item, viewGroup, false),
                        itemListener);

            default:
        }
        // Unmatched view types reach this return and yield null.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The first four cases have no break and fall through to the break after
        // TYPE_RESOURCE_BANNER. The instanceof guards mean only the holder whose class matches
        // runs bind; for example, a CategoryHolder at type 2 passes the guard at the second case
        // only.
        switch (getItemViewType(position)) {
            case TYPE_SLIDE_BANNER:
                if (holder instanceof BannerViewHolder) {
                    ((BannerViewHolder) holder).bind(items.get(position));
                }
            case TYPE_CATEGORY:
                if (holder instanceof CategoryHolder) {
                    ((CategoryHolder) holder).bind(items.get(position));
                }
            case TYPE_RECENT_DESIRED:
                if (holder instanceof CooperationViewHolder) {
                    ((CooperationViewHolder) holder).bind(items.get(position));
                }
            case TYPE_RECOMMEND_ACTION:
                if (holder instanceof RecommendActionHolder) {
                    ((RecommendActionHolder) holder).bind(items.get(position));
                }
            case TYPE_RESOURCE_BANNER:
                if (holder instanceof HorViewHolder) {
                    ((HorViewHolder) holder).bind(items.get(position));
                }
                break;
            case TYPE_RESOURCE:
                if (holder instanceof ResourceViewHolder) {
                    ((ResourceViewHolder) holder).bind(items.get(position));
                }
                break;
            case TYPE_REFRESH:
                // The footer's bind takes no item.
                if (holder instanceof FooterViewHolder) {
                    ((FooterViewHolder) holder).bind();
                }
                break;
            default:
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Reads the type from the item at this position, so the list and its types must stay in
        // step with what was created.
        return items.get(position).getItemType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Click callbacks supplied by the screen and forwarded to the holders that take a listener.
     */
    public interface RecommendItemListener {

        void onCooperationClick(RecommendsCooperationBean.ListBean recommendsCooperationBean);

        void onMixResourceClick(HomeMixResourceBean recommendsCooperationBean);

        void onHorViewItemClick(HorViewBean.HorViewItem horViewItem);

        void onMoreClick();
    }
}
