// Stand-in for the chris zxing library's camera scanner screen (not served by the registry): there is no camera here, so the screen takes the code's text typed in (or given in the starting intent under RESULT_STRING) and hands it back under RESULT_STRING.
package org.chris.zxing.library;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CaptureActivity extends Activity {

    /** The extra that carries the scanned text, in the result (and optionally in the start intent). */
    public static final String RESULT_STRING = "result_string";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(this);
        title.setText("扫一扫");
        title.setTextSize(18);
        root.addView(title);
        final EditText text = new EditText(this);
        text.setHint("二维码内容");
        text.setText(getIntent().getStringExtra(RESULT_STRING));
        root.addView(text, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        Button done = new Button(this);
        done.setText("确定");
        done.setOnClickListener(v -> {
            String scanned = text.getText().toString();
            if (TextUtils.isEmpty(scanned)) {
                setResult(RESULT_CANCELED);
            } else {
                setResult(RESULT_OK, new Intent().putExtra(RESULT_STRING, scanned));
            }
            finish();
        });
        root.addView(done);
        setContentView(root);
    }
}
