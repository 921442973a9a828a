/*
 * Stand-in for the chart library (MPAndroidChart 2.x fork, com.velvino.chart): the base chart
 * view, written for the project's chart code.
 */
package com.velvino.chart.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.velvino.chart.animation.ChartAnimator;
import com.velvino.chart.components.Legend;
import com.velvino.chart.components.XAxis;
import com.velvino.chart.data.ChartData;
import com.velvino.chart.data.Entry;
import com.velvino.chart.highlight.Highlight;
import com.velvino.chart.interfaces.datasets.IDataSet;
import com.velvino.chart.listener.OnChartGestureListener;
import com.velvino.chart.listener.OnChartValueSelectedListener;
import com.velvino.chart.renderer.DataRenderer;
import com.velvino.chart.utils.Utils;
import com.velvino.chart.utils.ViewPortHandler;

import java.text.DecimalFormat;

/**
 * A view that draws chart data: holds the data, the view port, the x axis, the highlights and the
 * listeners; subclasses lay out the axes and draw.
 */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {

    private static final String LOG_TAG = "Chart";

    protected T mData;
    protected ViewPortHandler mViewPortHandler;
    protected ChartAnimator mAnimator;
    protected DataRenderer mRenderer;
    protected XAxis mXAxis;
    protected Legend mLegend;
    /** Highlighted positions, or null. */
    protected Highlight[] mIndicesToHighlight;
    /** Whether drawMarkers draws the highlight markers. */
    protected boolean mDrawMarkerViews;
    protected boolean mTouchEnabled;
    protected boolean mLogEnabled;
    protected String mNoDataText;
    protected String mDescription;
    protected DecimalFormat mValueFormat;
    protected Paint mInfoPaint;
    protected Paint mDescPaint;
    protected float mExtraRightOffset;
    protected float mExtraBottomOffset;
    protected OnChartValueSelectedListener mSelectionListener;
    protected OnChartGestureListener mGestureListener;

    public Chart(Context context) {
        super(context);
        initChart();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initChart();
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initChart();
    }

    /** Creates the chart's parts; subclasses add theirs after calling this. */
    public void initChart() {
        setWillNotDraw(false);
        mViewPortHandler = new ViewPortHandler();
        mAnimator = new ChartAnimator();
        mLegend = new Legend();
        mXAxis = new XAxis();
        mDrawMarkerViews = true;
        mTouchEnabled = true;
        mNoDataText = "No chart data available.";
        mDescription = "";
        mValueFormat = new DecimalFormat("#0.00");
        mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInfoPaint.setColor(Color.rgb(247, 189, 51));
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        mInfoPaint.setTextSize(Utils.dpToPx(12f));
        mDescPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDescPaint.setTextAlign(Paint.Align.RIGHT);
        mDescPaint.setTextSize(Utils.dpToPx(9f));
    }

    /** Sets new data, lays the chart out for it and redraws. */
    public void setData(T data) {
        mData = data;
        notifyDataSetChanged();
        invalidate();
    }

    /** Returns the data. */
    public T getData() {
        return mData;
    }

    /** Recomputes ranges, axis labels and offsets after the data changed. */
    public abstract void notifyDataSetChanged();

    /** Computes the axis ranges from the data. */
    public abstract void calcMinMax();

    /** Pixel position of the entry for a highlight marker. */
    public abstract float[] getMarkerPosition(Entry e, Highlight highlight);

    /** Number of x slots of the data. */
    public int getXValCount() {
        return mData == null ? 0 : mData.getXValCount();
    }

    /** True when there is data with at least one entry. */
    protected boolean hasDrawableData() {
        return mData != null && mData.getEntryCount() > 0;
    }

    /** Text shown while the chart has no data. */
    public void setNoDataText(String text) {
        mNoDataText = text;
        invalidate();
    }

    /** Text written in the bottom right corner ("" for none). */
    public void setDescription(String desc) {
        mDescription = desc == null ? "" : desc;
    }

    /** Returns the legend. */
    public Legend getLegend() {
        return mLegend;
    }

    /** Logs layout steps to logcat when enabled. */
    public void setLogEnabled(boolean enabled) {
        mLogEnabled = enabled;
    }

    /** Logs a layout step when logging is enabled. */
    protected void log(String message) {
        if (mLogEnabled) {
            Log.i(LOG_TAG, message);
        }
    }

    /** Turns all touch handling on or off. */
    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    /** Sets the listener told about touch highlights. */
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        mSelectionListener = l;
    }

    /** Sets the listener told about gestures. */
    public void setOnChartGestureListener(OnChartGestureListener l) {
        mGestureListener = l;
    }

    /** Returns the gesture listener. */
    public OnChartGestureListener getOnChartGestureListener() {
        return mGestureListener;
    }

    /** Extra space right of the content in dp. */
    public void setExtraRightOffset(float dp) {
        mExtraRightOffset = Utils.dpToPx(dp);
    }

    /** Extra space below the content in dp; the x labels sit at its bottom. */
    public void setExtraBottomOffset(float dp) {
        mExtraBottomOffset = Utils.dpToPx(dp);
        mViewPortHandler.setBottomOffset(dp);
    }

    /** Format of values written next to points. */
    public void setValueFormat(DecimalFormat format) {
        mValueFormat = format;
    }

    /** Returns the value format. */
    public DecimalFormat getValueFormat() {
        return mValueFormat;
    }

    /** Highlights one position (null clears) without telling the selection listener. */
    public void highlightValue(Highlight highlight) {
        highlightValues(highlight == null ? null : new Highlight[]{highlight});
    }

    /** Highlights the positions (null clears) without telling the selection listener. */
    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs;
        invalidate();
    }

    /** Highlights a touched position (null clears) and tells the selection listener. */
    public void highlightTouch(Highlight high) {
        mIndicesToHighlight = high == null ? null : new Highlight[]{high};
        if (mSelectionListener != null) {
            if (high == null) {
                mSelectionListener.onNothingSelected();
            } else {
                Entry e = mData == null ? null : mData.getEntryForHighlight(high);
                if (e == null) {
                    e = new Entry(high.getValue(), high.getXIndex());
                }
                mSelectionListener.onValueSelected(e, high.getDataSetIndex(), high);
            }
        }
        invalidate();
    }

    /** Returns the highlighted positions, or null. */
    public Highlight[] getHighlighted() {
        return mIndicesToHighlight;
    }

    /** True when at least one position is highlighted. */
    public boolean valuesToHighlight() {
        return mIndicesToHighlight != null && mIndicesToHighlight.length > 0
                && mIndicesToHighlight[0] != null;
    }

    /**
     * Draws the highlight markers: by default a dot in the highlight colour at each highlighted
     * value; the project's charts draw their marker views here instead.
     */
    public void drawMarkers(Canvas canvas) {
        if (!mDrawMarkerViews || !valuesToHighlight() || mData == null) {
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (Highlight h : mIndicesToHighlight) {
            IDataSet<? extends Entry> set = mData.getDataSetForHighlight(h);
            if (set == null || h.getValue() == Float.MAX_VALUE) {
                continue;
            }
            float[] pts = getMarkerPosition(new Entry(h.getValue(), h.getXIndex()), h);
            if (mViewPortHandler.isInBounds(pts[0], pts[1])) {
                paint.setColor(set.getHighLightColor());
                canvas.drawCircle(pts[0], pts[1], Utils.dpToPx(3f), paint);
            }
        }
    }

    /** Returns the view port handler. */
    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    /** Returns the x axis. */
    public XAxis getXAxis() {
        return mXAxis;
    }

    /** Draws the no-data text in the middle; returns true when there was nothing else to draw. */
    protected boolean drawNoData(Canvas canvas) {
        if (hasDrawableData()) {
            return false;
        }
        if (mNoDataText != null && mNoDataText.length() > 0) {
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mInfoPaint);
        }
        return true;
    }

    /** Writes the description in the bottom right corner of the content. */
    protected void drawDescription(Canvas canvas) {
        if (mDescription.length() > 0) {
            canvas.drawText(mDescription, getWidth() - mViewPortHandler.offsetRight() - Utils.dpToPx(4f),
                    getHeight() - mViewPortHandler.offsetBottom() - Utils.dpToPx(4f), mDescPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewPortHandler.setChartDimens(w, h);
        log("size " + w + "x" + h);
        if (mData != null) {
            notifyDataSetChanged();
        }
    }
}
