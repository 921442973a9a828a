/*
 * Stand-in for the chart library (MPAndroidChart 2.x fork, com.velvino.chart): the base of the
 * data renderers, written for the project's chart code.
 */
package com.velvino.chart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.velvino.chart.animation.ChartAnimator;
import com.velvino.chart.data.Entry;
import com.velvino.chart.highlight.Highlight;
import com.velvino.chart.interfaces.datasets.IDataSet;
import com.velvino.chart.utils.Transformer;
import com.velvino.chart.utils.Utils;
import com.velvino.chart.utils.ViewPortHandler;

/**
 * Draws a chart's data, its values and its highlight lines.
 */
public abstract class DataRenderer {

    /** Values are written only while at most this many slots are visible. */
    protected static final int MAX_VISIBLE_VALUES = 60;

    protected final ChartAnimator mAnimator;
    protected final ViewPortHandler mViewPortHandler;
    protected final Paint mRenderPaint;
    protected final Paint mHighlightPaint;
    protected final Paint mValuePaint;

    public DataRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
        mAnimator = animator;
        mViewPortHandler = viewPortHandler;
        mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHighlightPaint.setStyle(Paint.Style.STROKE);
        mHighlightPaint.setStrokeWidth(Utils.dpToPx(0.7f));
        mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mValuePaint.setTextSize(Utils.dpToPx(9f));
    }

    /** The paint the renderer draws with; charts borrow it for their own lines. */
    public Paint getPaintRender() {
        return mRenderPaint;
    }

    /** Draws the data (clipped to the content by the chart). */
    public abstract void drawData(Canvas c);

    /** Writes the values of data sets that want them. */
    public abstract void drawValues(Canvas c);

    /** Draws the highlight lines of the highlighted positions. */
    public abstract void drawHighlighted(Canvas c, Highlight[] indices);

    /**
     * Draws the highlight cross of one position: a vertical line at its x index and, unless the
     * value is Float.MAX_VALUE, a horizontal line at its value, as the data set allows.
     */
    protected void drawHighlightLines(Canvas c, Highlight h, IDataSet<? extends Entry> set, Transformer trans) {
        if (set == null || !set.isHighlightEnabled()) {
            return;
        }
        float[] pts = new float[]{h.getXIndex(), h.getValue() == Float.MAX_VALUE ? 0f : h.getValue()};
        trans.pointValuesToPixel(pts);
        mHighlightPaint.setColor(set.getHighLightColor());
        if (set.isVerticalHighlightIndicatorEnabled()) {
            c.drawLine(pts[0], mViewPortHandler.contentTop(), pts[0], mViewPortHandler.contentBottom(), mHighlightPaint);
        }
        if (set.isHorizontalHighlightIndicatorEnabled() && h.getValue() != Float.MAX_VALUE) {
            c.drawLine(mViewPortHandler.contentLeft(), pts[1], mViewPortHandler.contentRight(), pts[1], mHighlightPaint);
        }
    }
}
