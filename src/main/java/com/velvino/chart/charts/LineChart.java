/*
 * A line chart view that plugs a line renderer into the shared bar/line chart base. It keeps the x
 * range from being zero wide when there is data, and it frees the renderer's bitmap when the view
 * leaves its window.
 */
package com.velvino.chart.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.velvino.chart.data.LineData;
import com.velvino.chart.interfaces.dataprovider.LineDataProvider;
import com.velvino.chart.renderer.LineChartRenderer;

public class LineChart extends BarLineChartBase<LineData> implements LineDataProvider {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void calcMinMax() {

        super.calcMinMax();

        // A single entry at index 0 leaves the x maximum at 0 but gives an entry count of 1, so
        // the maximum is raised to 1 to keep the x range from being zero wide.
        if (mXAxis.mAxisMaximum == 0.0f && mData.getEntryCount() > 0) {
            mXAxis.mAxisMaximum = 1f;
        }
    }

    @Override
    public LineData getLineData() {
        return mData;
    }

    @Override
    public void initChart() {
        super.initChart();

        // This is assigned after super.initChart(), so the line renderer replaces whatever
        // renderer the base set up.
        mRenderer = new LineChartRenderer(this, mAnimator, mViewPortHandler);
    }

    @Override
    public void onDetachedFromWindow() {
        // The instanceof test already rejects null. The bitmap is released before the base detach
        // runs.
        if (mRenderer != null && mRenderer instanceof LineChartRenderer) {
            LineChartRenderer renderer = (LineChartRenderer) mRenderer;
            renderer.releaseBitmap();
        }
        super.onDetachedFromWindow();
    }
}
