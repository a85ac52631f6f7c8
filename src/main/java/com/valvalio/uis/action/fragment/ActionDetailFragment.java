/*
 * Edits an ordered list of detail entries (titles, body text and images) that is held as JSON in
 * shared preferences under "action_detail" and shown in a RecyclerView. Each add arrow opens a
 * dialog with an insert position, and the dialog calls back into the ItemCallback methods. Those
 * either open ActionIntroActivity for text entries or start the photo picker for images. The
 * in-memory items list and the stored JSON are kept in step: each change here writes the JSON and
 * refreshes the adapter, while text edits come back through onActivityResult, which rereads the
 * store with loadItems. The host must be a PublishActionActivity, since the back and publish
 * buttons cast to it.
 */
package com.valvalio.uis.action.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.valvalio.R;
import com.valvalio.base.BaseFragment;
import com.valvalio.beans.ActionDetailBean;
import com.valvalio.dialog.ActionDetailDialogFragment;
import com.valvalio.dialog.ItemCallback;
import com.valvalio.uis.action.activitys.ActionIntroActivity;
import com.valvalio.uis.action.activitys.PublishActionActivity;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.utils.SPUtils;
import com.valvalio.weight.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.obrovo.lib_photopicker.PhotoPickerConfig;

public class ActionDetailFragment extends BaseFragment implements ItemCallback {

    /**
     * Entry kinds stored in ActionDetailBean.getType(); ActionDetailsDescFragment reads these same
     * constants when it turns stored entries into its preview rows.
     */
    public static final int TYPE_TITLE = 10;
    public static final int TYPE_CONTENT = 11;
    public static final int TYPE_IMAGE = 12;
    @BindView(R.id.tvPreStep)
    TextView tvPreStep;
    @BindView(R.id.tvPublish)
    TextView tvPublish;
    @BindView(R.id.rlEmptyLayout)
    RelativeLayout rlEmptyLayout;
    @BindView(R.id.tvAdd)
    TextView tvAdd;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rlBottomPanel)
    RelativeLayout rlBottomPanel;
    /**
     * Request code for ActionIntroActivity; its result only triggers a reload from preferences,
     * never a direct insert into items.
     */
    private static final int REQUEST_CODE_INTRO = 1;
    /**
     * Backing list for the adapter; the same instance is given to CommonAdapter, so it is changed
     * in place (clear, addAll, add, remove) and never replaced.
     */
    private List<ActionDetailBean> items = new ArrayList<>();
    private FragmentActivity activity;
    private CommonAdapter<ActionDetailBean> adapter;
    /**
     * Index at which picked photos are inserted; -1 means no image insert is pending. It is set by
     * onItemRemoved before the picker starts, and cleared by showAddDialog and after insertion.
     */
    private int insertPosition = -1;

    public static ActionDetailFragment newInstance() {
        return new ActionDetailFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_action_detail;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not a FragmentActivity; the button handlers
        // later cast the same field to PublishActionActivity.
        this.activity = (FragmentActivity) context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The add button on the empty layout always inserts at index 0.
        tvAdd.setOnClickListener(v -> showAddDialog(0));
        tvPreStep.setOnClickListener(v -> ((PublishActionActivity)activity).showBaseTab());
        tvPublish.setOnClickListener(v -> ((PublishActionActivity) activity).submitPublish());
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Every row uses the one layout action_add_title and switches between a text panel and an
        // image panel by entry type.
        adapter = new CommonAdapter<ActionDetailBean>(activity, R.layout.action_add_title, items) {
            @Override
            protected void convert(ViewHolder holder, ActionDetailBean t, int position) {
                if (t != null) {
                    ImageView ivUpAdd = holder.getView(R.id.ivUpAdd);
                    ImageView ivDownAdd = holder.getView(R.id.ivDownAdd);
                    // Only the first row shows the insert-above arrow, because inserting above any
                    // later row equals inserting below the row before it: up on row 2 would mean
                    // index 2, the same as row 1's down (1 + 1).
                    if (position == 0) {
                        ivUpAdd.setVisibility(View.VISIBLE);
                    } else {
                        ivUpAdd.setVisibility(View.GONE);
                    }
                    // Up inserts at this row's index and down at index + 1, so for row 0 these are
                    // 0 and 1.
                    ivUpAdd.setOnClickListener(v -> showAddDialog(position));
                    ivDownAdd.setOnClickListener(v -> showAddDialog(position + 1));
                    RelativeLayout rlTextPanel = holder.getView(R.id.rlTextPanel);
                    TextView tvTitle = holder.getView(R.id.tvTitle);
                    ImageView ivDeleteTitle = holder.getView(R.id.ivDeleteTitle);
                    RelativeLayout rlImagePanel = holder.getView(R.id.rlImagePanel);
                    SimpleDraweeView ivActionImage = holder.getView(R.id.ivActionImage);
                    ImageView ivDeleteImage = holder.getView(R.id.ivDeleteImage);
                    // Titles and body text share the text panel; any other type, including
                    // TYPE_IMAGE, goes to the image panel.
                    if (t.getType() == TYPE_TITLE || t.getType() == TYPE_CONTENT) {
                        rlTextPanel.setVisibility(View.VISIBLE);
                        rlImagePanel.setVisibility(View.GONE);
                        tvTitle.setText(t.getContent());
                        ivDeleteTitle.setOnClickListener(v -> {
                            // Removes by the index captured at bind time; correct only because
                            // every change calls notifyDataSetChanged, which rebinds all rows. The
                            // removal is written back to preferences, which loadItems and the
                            // publish read.
                            items.remove(position);
                            SPUtils.INSTANCE.putString("action_detail", JSON.toJSONString(items));
                            notifyDataSetChanged();
                            loadItems();
                        });
                        tvTitle.setOnClickListener(v -> {
                        });
                    } else {
                        rlTextPanel.setVisibility(View.GONE);
                        rlImagePanel.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(t.getContent())) {
                            if (t.getContent().startsWith("http://") || t.getContent().startsWith("https://")) {
                                ivActionImage.setImageURI(t.getContent());
                            } else {
                                ivActionImage.setImageURI("file://" + t.getContent());
                            }

                        }
                        // Same removal as for text rows: the shortened list is written to
                        // preferences, then loadItems rereads it and switches to the empty layout
                        // if no entries are left.
                        ivDeleteImage.setOnClickListener(v -> {
                            items.remove(position);
                            SPUtils.INSTANCE.putString("action_detail", JSON.toJSONString(items));
                            notifyDataSetChanged();
                            loadItems();
                        });
                    }
                }
            }
        };
        recyclerView.setAdapter(adapter);
        loadItems();
    }

    private void showAddDialog(int position) {
        // Clears any pending image insert before the dialog opens; the position is handed to the
        // dialog, and the callbacks below receive a position from it.
        insertPosition = -1;
        ActionDetailDialogFragment dialogFragment = ActionDetailDialogFragment.Companion.newInstance(position);
        dialogFragment.show(activity.getSupportFragmentManager(), "add");
        // The listener is attached after show(), which only commits a fragment transaction, so the
        // dialog has not been created yet when this runs.
        dialogFragment.setOnActionAddListener(this);
    }

    @Override
    public void onItemSelected(int selectedPosition) {
        Intent intent = new Intent(activity, ActionIntroActivity.class);
        intent.putExtra("type", TYPE_TITLE);
        intent.putExtra("position", selectedPosition);
        startActivityForResult(intent, REQUEST_CODE_INTRO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that were cancelled or carry no Intent are dropped before the request code is
        // checked.
        if (data == null || resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // photos picked
            case 4097:
                List<String> photos = (List<String>) data.getSerializableExtra("get_photos");
                if (insertPosition != -1) {
                    // Photos are inserted one after another from insertPosition, so they keep the
                    // picker's order. With insertPosition 2 and three photos, they land at 2, 3
                    // and 4, and the entry that was at 2 moves to 5.
                    for (int i = 0; i < photos.size(); i++) {
                        items.add(insertPosition + i, new ActionDetailBean(TYPE_IMAGE, photos.get(i)));
                    }
                    adapter.notifyDataSetChanged();
                    String content = JSON.toJSONString(items);
                    SPUtils.INSTANCE.putString("action_detail", content);
                    // Reset so that a later picker result, without a new onItemRemoved call,
                    // inserts nothing.
                    insertPosition = -1;
                    if (CollectionUtils.isEmpty(items)) {
                        rlEmptyLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        rlEmptyLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // photo picking failed
            case 4098:
                ToastUtils.show("图片选择失败");
                break;
        }
        // Checked after the switch because REQUEST_CODE_INTRO (1) is not one of its cases.
        if (requestCode == REQUEST_CODE_INTRO) {
            loadItems();
        }
    }

    /**
     * Rebuilds items from the stored JSON. When nothing is stored, the list stays as it is and
     * only the empty-or-list visibility is updated. A stored "[]" clears it, which is how deleting
     * the last entry brings back the empty layout.
     */
    private void loadItems() {
        String itemString = SPUtils.INSTANCE.getString("action_detail");
        if (!TextUtils.isEmpty(itemString)) {
            items.clear();
            List<ActionDetailBean> temp = JSON.parseArray(itemString, ActionDetailBean.class);
            // temp is checked because the parse can give null or an empty list; either way items
            // stays cleared.
            if (!CollectionUtils.isEmpty(temp)) {
                items.addAll(temp);
            }
            adapter.notifyDataSetChanged();
        }
        if (CollectionUtils.isEmpty(items)) {
            rlEmptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            rlEmptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemRemoved(int imagePosition) {
        // Records where picked images go and opens the photo picker for up to 9 photos; the chosen
        // paths come back to onActivityResult.
        insertPosition = imagePosition;
        PhotoPickerConfig.getInstance().setMaxCount(9).start(this, activity);
    }

    @Override
    public void onItemChanged(int position) {
        // Same as onItemSelected, but asks ActionIntroActivity for a body-text entry; the result
        // again only triggers loadItems.
        Intent intent = new Intent(activity, ActionIntroActivity.class);
        intent.putExtra("type", TYPE_CONTENT);
        intent.putExtra("position", position);
        startActivityForResult(intent, REQUEST_CODE_INTRO);
    }
}
