/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.footer.ClassicsFooter): a
 * footer row with a spinner and a "loading" text.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

/**
 * Footer showing a small spinner next to a loading text.
 */
public class ClassicsFooter extends LinearLayout implements RefreshFooter {

    /** Text shown next to the spinner. */
    public static final String LOADING_TEXT = "正在加载...";

    /**
     * Builds the footer row.
     */
    public ClassicsFooter(Context context) {
        this(context, null);
    }

    /**
     * Builds the footer row from a layout file.
     */
    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int size = dp(20);
        int pad = dp(15);
        setPadding(0, pad, 0, pad);
        ProgressBar progress = new ProgressBar(context);
        addView(progress, new LayoutParams(size, size));
        TextView title = new TextView(context);
        title.setText(LOADING_TEXT);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = dp(10);
        addView(title, params);
    }

    /**
     * Converts dp to pixels for this screen.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * Returns this row.
     */
    @Override
    public View getView() {
        return this;
    }
}
