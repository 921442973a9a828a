/*
 * A bar chart that installs its own axis and axis renderer types, then draws a single bottom
 * marker per highlight with a time label taken from a StockData source. setMarker has to be called
 * before any highlight is drawn, because drawMarkers reads bottomMarker and labelSource. The left
 * and right markers are stored, but drawMarkers never reads them. The overridden axis getters rely
 * on initChart having installed the custom types.
 */
package com.velvino.chart.output.customer;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.velvino.chart.charts.BarChart;

import com.velvino.chart.components.YAxis;
import com.velvino.chart.data.ChartData;
import com.velvino.chart.data.Entry;
import com.velvino.chart.highlight.Highlight;
import chart.renderer.LimitLine;
import chart.renderer.LimitLineRenderer;
import chart.renderer.XAxisLabelRenderer;
import chart.renderer.XAxisLabels;
import chart.data.StockData;

public class MyBarChart extends BarChart {

    public MyBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyBarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyBarChart(Context context) {
        super(context);
    }

    @Override
    public void drawMarkers(Canvas canvas) {

        // Nothing is drawn when marker drawing is off or when no value is highlighted.
        if (!mDrawMarkerViews || !valuesToHighlight()) return;

        for (int i = 0; i < mIndicesToHighlight.length; i++) {
            Highlight highlight = mIndicesToHighlight[i];
            int xIndex = mIndicesToHighlight[i].getXIndex(); // get the
            // x-position

            mIndicesToHighlight[i].getDataSetIndex();

            float xPos;
            // without an x axis the range falls back to the number of x values
            float deltaX = mXAxis != null ? mXAxis.mAxisMaximum
                    : (mData == null ? 0.f : ((ChartData) mData).getXValCount()) - 1.f;

            // The marker position is the highlight's x index, compared as a float against the x
            // range.
            xPos = xIndex;

            // The second test hides markers beyond the part revealed by the x animation. For
            // example, with deltaX 10 and phase 0.5, only indices up to 5 pass.
            if (xPos <= deltaX && xPos <= deltaX * mAnimator.getPhaseX()) {

                Entry e = mData.getEntryForHighlight(mIndicesToHighlight[i]);

                // A highlight whose entry is missing, or whose entry sits at another x index, is
                // skipped.
                if (e == null || e.getXIndex() != mIndicesToHighlight[i].getXIndex()) continue;

                float[] pts = getMarkerPosition(e, highlight);

                // The marker is drawn only when the entry's marker point lies inside the content
                // area.
                if (mViewPortHandler.isInBounds(pts[0], pts[1])) {
                    // The label is the time of the time point at the highlighted x index, so
                    // labelSource needs a time point for every highlighted index.
                    String fmt = labelSource.getTimePoints().get(mIndicesToHighlight[i].getXIndex()).time;
                    bottomMarker.setData(fmt);
                    bottomMarker.refreshContent(e, mIndicesToHighlight[i]);
                    // Measuring with UNSPECIFIED lets the marker take its natural size before it
                    // is laid out at the origin.
                    bottomMarker.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

                    bottomMarker.layout(0, 0, bottomMarker.getMeasuredWidth(), bottomMarker.getMeasuredHeight());
                    // The marker is centred horizontally on the entry and placed at the bottom
                    // edge of the content area.
                    bottomMarker.draw(canvas, pts[0] - bottomMarker.getWidth() / 2, mViewPortHandler.contentBottom());
                }
            }
        }
    }

    public void setHighlightValue(Highlight highlight) {
        // Any existing highlights are replaced by this single one.
        mIndicesToHighlight = new Highlight[]{highlight};
    }

    /**
     * 高亮显示的坐标轴标签视图
     */
    public MyLeftMarkerView leftMarker;
    public MyRightMarkerView rightMarker;
    public MyBottomMarkerView bottomMarker;

    public StockData labelSource;

    public void setMarker(MyLeftMarkerView l, MyRightMarkerView r, MyBottomMarkerView b, StockData stockData) {
        leftMarker = l;
        rightMarker = r;
        bottomMarker = b;
        labelSource = stockData;
    }

    @Override
    public void prepareXAxis() {
        // The base preparation is replaced entirely, and the only step kept is setting x
        // granularity to 1, so labels step by whole indices.
        mXAxis.mGranularity = 1;
    }

    @Override
    public void initChart() {
        super.initChart();

        // The base axes and renderers are replaced after super.initChart(). The x-axis renderer
        // uses the left transformer.
        mXAxis = new XAxisLabels();
        mAxisLeft = new LimitLine(YAxis.AxisDependency.LEFT);
        mAxisRendererLeft = new LimitLineRenderer(mViewPortHandler, (LimitLine) mAxisLeft, mLeftAxisTransformer);
        mXAxisRenderer = new XAxisLabelRenderer(mViewPortHandler, (XAxisLabels) mXAxis, mLeftAxisTransformer, this);
        mAxisRight = new LimitLine(YAxis.AxisDependency.RIGHT);
        mAxisRendererRight = new LimitLineRenderer(mViewPortHandler, (LimitLine) mAxisRight, mRightAxisTransformer);
    }

    @Override
    public LimitLine getAxisLeft() {
        // The cast holds only because initChart installed a LimitLine.
        return (LimitLine) super.getAxisLeft();
    }

    @Override
    public LimitLine getAxisRight() {
        return (LimitLine) super.getAxisRight();
    }

    @Override
    public XAxisLabels getXAxis() {
        return (XAxisLabels) super.getXAxis();
    }
}
