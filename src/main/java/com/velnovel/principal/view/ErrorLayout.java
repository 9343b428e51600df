/*
 * Overlay that inflates a progress view and an error text into itself and shows one of them for
 * each state set through setErrorType. Clicks on the whole layout reach the listener from
 * setOnLayoutClickListener only while the error state is shown, so taps during loading do nothing.
 */
package com.velnovel.principal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.velnovel.principal.R;

/**
 * 加载状态层：1 加载失败（点击重试），2 加载中，4 隐藏
 */
public class ErrorLayout extends FrameLayout {
    public static final int NETWORK_ERROR = 1;
    public static final int NETWORK_LOADING = 2;
    public static final int HIDE_LAYOUT = 4;

    private View pbLoading;
    private View tvError;
    private int errorType;
    private OnClickListener listener;

    public ErrorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_error, this, true);
        pbLoading = findViewById(R.id.pb_loading);
        tvError = findViewById(R.id.tv_error);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (errorType == NETWORK_ERROR && listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    public void setOnLayoutClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public void setErrorType(int type) {
        errorType = type;
        // Any type other than HIDE_LAYOUT keeps the layout visible; an unknown value such as 3
        // shows it with both children hidden.
        setVisibility(type == HIDE_LAYOUT ? GONE : VISIBLE);
        pbLoading.setVisibility(type == NETWORK_LOADING ? VISIBLE : GONE);
        tvError.setVisibility(type == NETWORK_ERROR ? VISIBLE : GONE);
    }
}
