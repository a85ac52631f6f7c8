/*
 * Overlay that shows one of four list states, namely loading, network error, empty or a custom
 * message, and hides itself for content. Each show method makes the layout visible and sets the
 * icon, text, spinner and reload link for its state. canRetry is set to true only by showError, so
 * a reload click reaches the retry listener only in the error state.
 */
package com.valvalio.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvalio.R;

/**
 * 列表状态指示容器
 */
public class StatusLayout extends FrameLayout {

    @BindView(R.id.ivStatusErrorIcon)
    ImageView ivStatusErrorIcon;

    @BindView(R.id.tvReloadTip)
    TextView tvReloadTip;

    @BindView(R.id.tvErrorMessage)
    TextView tvErrorMessage;

    @BindView(R.id.avLoadingIndicatorView)
    ProgressBar avLoadingIndicatorView;

    private OnRequestRetryListener retryListener;

    //是否可以重试
    private boolean canRetry;

    public StatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.common_status_layout, this));
        tvReloadTip.setOnClickListener(v -> {
            // Clicks outside the error state, or with no listener set, do nothing.
            if (retryListener != null && canRetry) {
                retryListener.onRetry();
            }
        });
    }

    /**
     * 展示错误
     * 网络错误
     */
    public void showError() {
        setVisibility(VISIBLE);
        avLoadingIndicatorView.setVisibility(GONE);
        ivStatusErrorIcon.setImageResource(R.drawable.icon_load_error);
        tvErrorMessage.setText(getResources().getString(R.string.status_network));
        tvReloadTip.setText(getResources().getString(R.string.status_reload));
        tvReloadTip.setVisibility(VISIBLE);
        ivStatusErrorIcon.setVisibility(VISIBLE);
        canRetry = true;
    }

    /**
     * 空状态
     */
    public void showEmpty() {
        setVisibility(VISIBLE);
        ivStatusErrorIcon.setVisibility(VISIBLE);
        avLoadingIndicatorView.setVisibility(GONE);
        ivStatusErrorIcon.setImageResource(R.drawable.icon_load_empty);
        tvErrorMessage.setText(getResources().getString(R.string.status_empty));
        // The reload text is hidden, not cleared; showError sets it again.
        tvReloadTip.setVisibility(GONE);
        canRetry = false;
    }

    /**
     * 展示数据消息
     */
    public void showMessage(String message) {
        setVisibility(VISIBLE);
        ivStatusErrorIcon.setVisibility(VISIBLE);
        avLoadingIndicatorView.setVisibility(GONE);
        ivStatusErrorIcon.setImageResource(R.drawable.icon_load_empty);
        tvErrorMessage.setText(message);
        tvReloadTip.setVisibility(GONE);
        canRetry = false;
    }

    /**
     * 展示加载
     * 登录
     */
    public void showLoading() {
        setVisibility(VISIBLE);
        ivStatusErrorIcon.setVisibility(GONE);
        tvReloadTip.setVisibility(GONE);
        avLoadingIndicatorView.setVisibility(VISIBLE);
        tvErrorMessage.setText(getResources().getString(R.string.label_login));
        canRetry = false;
    }

    /**
     * 隐藏状态布局
     */
    public void showContent() {
        // Leaves the spinner visible inside the hidden layout; the error, empty and message states
        // hide it again.
        avLoadingIndicatorView.setVisibility(VISIBLE);
        setVisibility(GONE);
        canRetry = false;
    }

    /**
     * 失败重试请求监听
     */
    public interface OnRequestRetryListener {

        /**
         * 重试
         */
        void onRetry();
    }

    public void setOnRequestRetryListener(OnRequestRetryListener listener) {
        this.retryListener = listener;
    }
}
