/*
 * Shows a points reward notice: the "integralNum" and "integralTips" extras of the launching
 * intent fill two text views, and the screen closes itself after 3.5 seconds. A new intent
 * delivered to a running instance replaces both texts.
 */
package com.valvalio.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvalio.R;

public class IntegralPointsActivity extends AppCompatActivity {

    private TextView rewardCountView;
    private TextView messageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_points);
        rewardCountView=findViewById(R.id.tvRewardCount);
        messageView=findViewById(R.id.tvMessageContent);
        LinearLayout llRoot=findViewById(R.id.llRoot);
        bindIntent(getIntent());
        // Closes through onBackPressed 3500 ms after creation, so the exit animation is suppressed
        // here as well.
        llRoot.postDelayed(() -> onBackPressed(),3500);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0,0);
    }

    /**
     * Replaces whatever exit animation a caller passes with 0, while keeping the enter animation.
     */
    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        super.overridePendingTransition(enterAnim, 0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(intent!=null){
            // Stored so that later getIntent calls see the newest extras.
            setIntent(intent);
            bindIntent(intent);
        }
    }

    private void bindIntent(Intent intent){
        String integralStr=intent.getStringExtra("integralNum");
        String integralTips=intent.getStringExtra("integralTips");
        rewardCountView.setText(integralStr);
        messageView.setText(integralTips);
    }
}
