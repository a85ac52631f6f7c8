/*
 * A search bar with a back icon, a keyword field and a clear icon. The constructor binds the three
 * views, ties the clear icon's visibility to whether the field holds text, and makes a tap on it
 * empty the field; back and search handling come from callers through the setters.
 */
package com.valvalio.uis.components;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvalio.R;
import com.valvalio.utils.KeyboardUtils;
import com.valvalio.weight.SimpleTextWatcher;

public class SearchView extends RelativeLayout {
    @BindView(R.id.ivBackIcon)
    ImageView ivBackIcon;
    @BindView(R.id.etSearchKeyword)
    EditText etSearchKeyword;
    @BindView(R.id.ivSearchDel)
    ImageView ivSearchDel;
    public SearchView(Context context) {
        this(context,null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.search_view,this,true);
        ButterKnife.bind(this, view);
        // Runs on every text change, including setKeyWord and the clear tap, so the clear icon is
        // shown only while the field holds text.
        etSearchKeyword.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //对内容进行判断
                if (TextUtils.isEmpty(s)) {
                    ivSearchDel.setVisibility(GONE);
                } else{
                    ivSearchDel.setVisibility(VISIBLE);
                }
            }
        });
        // Clearing the editable fires the watcher with empty text, which hides the clear icon.
        ivSearchDel.setOnClickListener(v -> {
            etSearchKeyword.getEditableText().clear();
        });



    }

    public void setOnBackListener(OnClickListener listener) {
        ivBackIcon.setOnClickListener(listener);
    }

    public void setSearchHint(String hint) {
        etSearchKeyword.setHint(hint);
    }

    public void setKeyWord(String keyword) {
        etSearchKeyword.setText(keyword);
    }

    public void setOnSearchListener(OnSearchListener listener) {
        // Replaces any earlier editor action listener. The send action or an Enter key both hide
        // the keyboard and are consumed; the callback fires only with no key event or on key up,
        // so a hardware Enter reports once rather than for both down and up. Other actions return
        // false and keep default handling.
        etSearchKeyword.setOnEditorActionListener((v, actionId, event) -> {
            if(actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                //隐藏键盘
                KeyboardUtils.hideKeyboard(getContext(), etSearchKeyword);
                if(event == null || event.getAction() == KeyEvent.ACTION_UP){
                    //获取EditText的文字
                    if(listener != null) {
                        listener.onSearch(etSearchKeyword.getText().toString());
                    }
                }
                return true;
            }
            return false;
        });
    }

    public interface OnSearchListener {
        void onSearch(String key);
    }
}
