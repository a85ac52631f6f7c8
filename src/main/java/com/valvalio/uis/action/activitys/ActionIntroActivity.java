/*
 * Screen for adding one text item, either a subtitle (type 10) or a description (item type 11), to
 * a list of ActionDetailBean kept as a JSON array in SPUtils under "action_detail". initViews
 * loads the stored list and works out the insert position. Save inserts the new item at that
 * position, writes the whole list back, and finishes with an empty RESULT_OK intent, so the caller
 * has to re-read the stored list to see the change.
 */
package com.valvalio.uis.action.activitys;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.valvalio.R;
import com.valvalio.base.BaseActivity;
import com.valvalio.beans.ActionDetailBean;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.utils.SPUtils;
import com.valvalio.weight.TitleLayout;
import com.valvalio.weight.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ActionIntroActivity extends BaseActivity {
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_POSITION = "position";

    @BindView(R.id.tvTitleLayout)
    TitleLayout tvTitleLayout;

    @BindView(R.id.etAddText)
    EditText etAddText;

    /**
     * type chooses subtitle or description; position is the insert index, where -1 means not
     * given.
     */
    private int type, position;
    private List<ActionDetailBean> detailList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_action_intro;
    }

    @Override
    protected void handleIntent() {
        // Any type other than 10, including the default -1, is treated as a description.
        type = getIntent().getIntExtra(EXTRA_TYPE, -1);
        position = getIntent().getIntExtra(EXTRA_POSITION, -1);
    }

    @Override
    protected void initViews() {
        if (type == 10) {
            etAddText.setHint("请输入小标题");
            tvTitleLayout.setTitle("编辑小标题");
        } else {
            etAddText.setHint("请输入活动描述");
            tvTitleLayout.setTitle("编辑描述");
        }
        tvTitleLayout.setLeftEvent(v -> onBackPressed());
        // This handler runs only on a click, which comes after initViews has finished setting
        // detailList and position below.
        tvTitleLayout.setRightEvent("保存", v -> {
            if (TextUtils.isEmpty(etAddText.getText().toString())) {
                if (type == 10) {
                    ToastUtils.show("请输入小标题");
                } else {
                    ToastUtils.show("请输入活动描述");
                }
            } else {
                if (type == 10) {
                    // List.add(int, E) requires 0 ≤ position ≤ size; for example, with three
                    // stored items and no position given, position is 3 and the item is appended.
                    detailList.add(position, new ActionDetailBean(10, etAddText.getText().toString()));
                } else {
                    detailList.add(position, new ActionDetailBean(11, etAddText.getText().toString()));
                }
                // The entire list is serialized and replaces the stored value, not just the new
                // item.
                SPUtils.INSTANCE.putString("action_detail", JSON.toJSONString(detailList));
                setResult(RESULT_OK, new Intent());
                finish();
            }
        });
        // Clearing first means the list reflects only what is stored right now.
        detailList.clear();
        String jsonStr = SPUtils.INSTANCE.getString("action_detail");
        if (!TextUtils.isEmpty(jsonStr)) {
            List<ActionDetailBean> temp = JSON.parseArray(jsonStr, ActionDetailBean.class);
            if (!CollectionUtils.isEmpty(temp)) {
                detailList.addAll(temp);
            }
            // With no position given, the new item goes after the last stored item.
            if (position == -1) {
                position = detailList.size();
            }
        } else {
            // With nothing stored, the list is empty, so 0 is the only index add accepts; a passed
            // position is overridden here.
            position = 0;
        }
    }

}
