/*
 * Binds stored search-history entries into rows, each with the entry text and a delete icon; the
 * last row also shows a clear-all link and a spacer. Deleting one entry or clearing its type goes
 * through HistoryDaoManager, and after either the adapter calls the optional clear listener.
 * Tapping a row passes its name to the optional item-click listener. Both listeners are set
 * through package-private setters before or after items are bound.
 */
package com.valvalio.uis.search;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvalio.R;
import com.valvalio.db.HistoryModel;
import com.valvalio.db.dao.HistoryDaoManager;
import com.valvalio.weight.CommAdapter;
import com.valvalio.weight.ViewHolder;

public class HistoryAdapter extends CommAdapter {
    private OnHistoryClearListener clearListener;
    private OnHistoryItemClickListener itemClickListener;

    /**
     * The cast holds as long as holders come from onCreateViewHolder below, which always builds a
     * HistoryViewHolder.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem((HistoryViewHolder) holder, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(View view) {
        return createViewHolder(view);
    }

    HistoryAdapter(FragmentActivity activity) {
        super(activity);
    }

    /**
     * Does nothing when the item at the position is null. Listeners are reattached on every bind,
     * so each click acts on the entry the recycled row currently shows, not on one it showed
     * before.
     */
    public void bindItem(HistoryViewHolder holder, int position) {
        final HistoryModel entity = (HistoryModel) getItem(position);
        if (entity != null) {
            holder.messageView.setText(entity.getName());
            // Only the entry flagged last shows the clear link and spacer. Both branches set
            // visibility explicitly, because a reused row may still carry the other state.
            if (entity.isLast()) {
                holder.clearView.setVisibility(View.VISIBLE);
                holder.spaceView.setVisibility(View.VISIBLE);
            } else {
                holder.clearView.setVisibility(View.GONE);
                holder.spaceView.setVisibility(View.GONE);
            }

            // 删除单条搜索记录
            holder.deleteView.setOnClickListener(v -> {
                // Deletes by id only; this method leaves the adapter's items as they are, so the
                // clear listener is the signal that the stored history changed.
                HistoryDaoManager.getInstance().deleteHistory(entity.getId());
                if (clearListener != null) {
                    clearListener.onClear();
                }
            });

            // 清除搜索记录
            holder.clearView.setOnClickListener(v -> {
                // Clears every stored entry of this entry's type, not just this row.
                HistoryDaoManager.getInstance().clearHistory(entity.getType());
                if (clearListener != null) {
                    clearListener.onClear();
                }
            });

            // 搜索事件
            holder.layout.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(entity.getName());
                }
            });
        }
    }

    void setOnClearListener(OnHistoryClearListener clearListener) {
        this.clearListener = clearListener;
    }

    void setItemClickListener(OnHistoryItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public HistoryViewHolder createViewHolder(View view) {
        return new HistoryViewHolder(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.action_history_item;
    }

    /**
     * Looks up the row's views once, when the holder is created; if an id is missing from the
     * action_history_item layout, that field stays null.
     */
    static class HistoryViewHolder extends ViewHolder {
        RelativeLayout layout;
        TextView messageView;
        ImageView deleteView;
        TextView clearView;
        TextView spaceView;

        HistoryViewHolder(View itemView) {
            super(itemView);
            layout = (RelativeLayout) itemView.findViewById(R.id.rlHistoryItem);
            messageView = (TextView) itemView.findViewById(R.id.tvHistoryMessage);
            deleteView = (ImageView) itemView.findViewById(R.id.ivHistoryDelete);
            clearView = (TextView) itemView.findViewById(R.id.tvHistoryClearRecord);
            spaceView = (TextView) itemView.findViewById(R.id.tvSpace);
        }
    }

    /**
     * 清除监听
     */
    public interface OnHistoryClearListener {
        void onClear();
    }

    /**
     * 点击某条搜索记录监听
     */
    public interface OnHistoryItemClickListener {
        void onItemClick(String content);
    }
}
