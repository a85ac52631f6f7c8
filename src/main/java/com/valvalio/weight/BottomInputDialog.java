package com.valvalio.weight;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;

import com.valvalio.utils.KeyboardUtils;

/**
 * 底部输入框弹窗：关闭前先收起输入框的软键盘
 */
public class BottomInputDialog extends Dialog {

    private EditText editText;

    public BottomInputDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * The input whose keyboard is hidden when the dialog closes.
     */
    public void bindEditText(EditText editText) {
        // With no bound input, dismiss only closes the dialog and leaves any keyboard up.
        this.editText = editText;
    }

    @Override
    public void dismiss() {
        // The keyboard has to go while the dialog window still holds the input's token.
        if (editText != null) {
            KeyboardUtils.hideKeyboard(getContext(), editText);
        }
        super.dismiss();
    }
}
