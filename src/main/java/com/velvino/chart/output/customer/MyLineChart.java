/*
 * Line chart view that, on each marker pass, first draws horizontal push lines for the extra
 * values in a StockData. It then draws two labels for each highlight: a value label pinned to the
 * right edge of the content area and a time label along its bottom edge. setMarker must run before
 * highlights are drawn, because drawMarkers and setRightMarkerFormat use the marker views it
 * stores. The time text comes from the same StockData's time points, indexed by the highlight's x
 * index. initRenderers swaps in XAxisLabels and LimitLine axes with matching renderers, and the
 * typed getters cast to those classes.
 */
package com.velvino.chart.output.customer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.app.sdk.R;
import com.velvino.chart.charts.LineChart;
import com.velvino.chart.output.utils.ChartThemeUtil;

import com.velvino.chart.components.YAxis;
import com.velvino.chart.data.Entry;
import com.velvino.chart.data.LineData;
import com.velvino.chart.highlight.Highlight;
import chart.data.StockData;
import chart.renderer.LimitLine;
import chart.renderer.LimitLineRenderer;
import chart.renderer.XAxisLabelRenderer;
import chart.renderer.XAxisLabels;
import chart.engine.core.support.annotation.HookPoint;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Line chart that draws right and bottom markers for the highlighted value and horizontal push lines.
 */
public class MyLineChart extends LineChart{
    /**
     * Kept so drawPushLines can build its label views.
     */
    public Context context;
    public MyLeftMarkerView leftMarkerView;
    public MyRightMarkerView rightMarkerView;
    public MyBottomMarkerView bottomMarkerView;
    /**
     * Source of the push-line values and of the time strings for the bottom marker; when null, no
     * push lines are drawn.
     */
    public StockData pushLines;

    public MyLineChart(Context context) {
        super(context);
        this.context = context;
    }

    public MyLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MyLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Stores the three marker views and the push-line data; rightMarkerView and bottomMarkerView
     * must be non-null. The first setTextColor argument is 0, so only the background takes the
     * theme cursor color and the text color stays as laid out.
     */
    public void setMarker(MyLeftMarkerView leftMarkerView, MyRightMarkerView rightMarkerView, MyBottomMarkerView bottomMarkerView,StockData pushLines) {
        this.leftMarkerView = leftMarkerView;
        this.rightMarkerView = rightMarkerView;
        this.bottomMarkerView = bottomMarkerView;
        this.pushLines = pushLines;
        rightMarkerView.setTextColor(0,ChartThemeUtil.getInstance().color_chart_cursor);
        bottomMarkerView.setTextColor(0,ChartThemeUtil.getInstance().color_chart_cursor);
        rightMarkerView.setTextColor(0,ChartThemeUtil.getInstance().color_chart_cursor);
    }

    /**
     * Same as the four-argument form but leaves pushLines as it was.
     */
    public void setMarker(MyLeftMarkerView leftMarkerView, MyRightMarkerView rightMarkerView, MyBottomMarkerView bottomMarkerView) {
        this.leftMarkerView = leftMarkerView;
        this.rightMarkerView = rightMarkerView;
        this.bottomMarkerView = bottomMarkerView;
        rightMarkerView.setTextColor(0,ChartThemeUtil.getInstance().color_chart_cursor);
        bottomMarkerView.setTextColor(0,ChartThemeUtil.getInstance().color_chart_cursor);
        rightMarkerView.setTextColor(0,ChartThemeUtil.getInstance().color_chart_cursor);
    }

    @HookPoint
    private void resetCombinedFlag(){
        // Clears a static flag shared with MyCombinedChart; drawMarkers calls this once before its
        // highlight loop.
        MyCombinedChart.resetting = false;
    }

    @HookPoint
    private void setCombinedFlag(boolean flag){
        // Sets the shared static flag to true; drawMarkers calls it for each highlight before any
        // skip check.
        MyCombinedChart.resetting = true;
    }

    @Override
    public void drawMarkers(Canvas canvas) {
        // Push lines are drawn first so the highlight markers paint over them.
        drawPushLines(canvas);
        if (mDrawMarkerViews && valuesToHighlight()) {
            resetCombinedFlag();
            for (int i = 0; i < mIndicesToHighlight.length; i++) {
                Highlight highlight = mIndicesToHighlight[i];
                int xIndex = mIndicesToHighlight[i].getXIndex();
                mIndicesToHighlight[i].getDataSetIndex();
                // Largest x index allowed: the x axis maximum, or the data's x value count minus
                // one when there is no x axis. With no data this is -1, so every highlight is
                // skipped.
                float maxXIndex = mXAxis == null ? (mData == null ? 0f : mData.getXValCount())-1:mXAxis.mAxisMaximum;
                setCombinedFlag(true);
                // Also skips points not yet revealed by the horizontal animation: with maxXIndex
                // 100 and phase 0.5, indices above 50 are skipped.
                if(xIndex > maxXIndex || xIndex > maxXIndex * mAnimator.getPhaseX())
                    continue;
                Entry entry = new Entry(mIndicesToHighlight[i].getValue(),mIndicesToHighlight[i].getXIndex());
                if (entry.getXIndex() != mIndicesToHighlight[i].getXIndex())
                    continue;
                // Pixel position of the highlighted point; highlights outside the viewport are
                // skipped.
                float[] pts = getMarkerPosition(entry, highlight);
                // check bounds
                if (!mViewPortHandler.isInBounds(pts[0], pts[1]))
                    continue;
                // draw the marker
                float x = mIndicesToHighlight[i].getValue();
                if (pushLines != null)
                    pushLines.getSelectedIndex();
                String time;
                // If pushLines is null or has no time point at this x index, the exception ends
                // the whole method, so later highlights are not drawn in this pass either.
                try{
                    time = pushLines.getTimePoints().get(mIndicesToHighlight[i].getXIndex()).time;
                }catch (Exception e){
                    e.printStackTrace();
                    return;
                }
                // setData only stores the value; refreshContent then renders value and time into
                // the views' text.
                rightMarkerView.setData(x);
                bottomMarkerView.setData(time);
                rightMarkerView.refreshContent(entry, mIndicesToHighlight[i]);
                bottomMarkerView.refreshContent(entry, mIndicesToHighlight[i]);
                // Measuring with UNSPECIFIED lets each view take its natural size. layout then
                // fixes getWidth and getHeight, which the placement below relies on.
                rightMarkerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                rightMarkerView.layout(0, 0, rightMarkerView.getMeasuredWidth(), rightMarkerView.getMeasuredHeight());
                bottomMarkerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                bottomMarkerView.layout(0, 0, bottomMarkerView.getMeasuredWidth(), bottomMarkerView.getMeasuredHeight());

                // The bottom label is centered under the point but clamped to the content: with
                // width 80 and the point at x 30 it starts at 0, and if its right half would pass
                // contentRight it is right-aligned there. Widths are halved with integer division.
                if(getXAxis().isDrawLabelsEnabled()){
                    if(pts[0] < bottomMarkerView.getWidth()/2){
                        bottomMarkerView.draw(canvas,0, mViewPortHandler.contentBottom());
                    }else if(pts[0]+bottomMarkerView.getWidth()/2 > mViewPortHandler.contentRight()){
                        bottomMarkerView.draw(canvas,mViewPortHandler.contentRight()-bottomMarkerView.getWidth(), mViewPortHandler.contentBottom());
                    }else{
                        bottomMarkerView.draw(canvas,pts[0]-bottomMarkerView.getWidth()/2, mViewPortHandler.contentBottom());
                    }
                }
                // The right label is right-aligned to the content and vertically centered on the
                // point, except near the top, where it is pinned to y 0 so it is not cut off.
                if(pts[1] < rightMarkerView.getHeight()/2){
                    rightMarkerView.draw(canvas,mViewPortHandler.contentRight()-rightMarkerView.getWidth(),0);
                }else{
                    rightMarkerView.draw(canvas,mViewPortHandler.contentRight()-rightMarkerView.getWidth(),pts[1] - rightMarkerView.getHeight()/2);
                }
            }
        }
    }

    /**
     * Draws a horizontal line with a value label for each extra value of the push lines.
     */
    public void drawPushLines(Canvas canvas) {
        if(pushLines == null)
            return;
        ArrayList<Double> pushLinesList = pushLines.getExtraValues();
        if (pushLinesList.size() > 0) {
            for (Double value: pushLinesList) {
                float increase = (float) value.doubleValue();
                // Only pts[1] is read after the transform, so the x coordinate does not affect
                // where the line is drawn.
                float[] pts = {1, increase};
                // Converts the value with the left axis transformer, so push lines follow the left
                // axis scaling.
                mAxisRendererLeft.getTransformer().pointValuesToPixel(pts);
                // Uses the renderer's own paint; the color set here stays on that paint after this
                // method.
                Paint pushPaint = mRenderer.getPaintRender();
                pushPaint.setColor(ChartThemeUtil.getInstance().color_avg_line);
                canvas.drawLine(mViewPortHandler.contentLeft(), pts[1], mViewPortHandler.contentRight(), pts[1], pushPaint);
                // A new label view with a two-decimal format is built for each value on every
                // call.
                MyRightMarkerView pushLineMarkerView = new MyRightMarkerView(context, R.layout.push_line_marker_view,new DecimalFormat("#0.00"));
                pushLineMarkerView.setText(increase);
                pushLineMarkerView.setTextColor(0, ChartThemeUtil.getInstance().color_avg_line);
                pushLineMarkerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                pushLineMarkerView.layout(0, 0, pushLineMarkerView.getMeasuredWidth(), pushLineMarkerView.getMeasuredHeight());
                // The label is pinned to the top only when the line lies between y 0 and half the
                // label height; a line above the view (negative y) keeps the centered position.
                if(pts[1] < pushLineMarkerView.getHeight()/2 && pts[1] >=0){
                    pushLineMarkerView.draw(canvas,mViewPortHandler.contentRight()-pushLineMarkerView.getWidth(),0);
                }else{
                    pushLineMarkerView.draw(canvas,mViewPortHandler.contentRight()-pushLineMarkerView.getWidth(),pts[1] - pushLineMarkerView.getHeight()/2);
                }
            }
        }

    }


    @Override
    public void initRenderers() {
        // super runs first to create the default axes and renderers, which these assignments then
        // replace; the new renderers reuse the base class's left and right transformers.
        super.initRenderers();
        mXAxis = new XAxisLabels();
        mAxisLeft = new LimitLine(YAxis.AxisDependency.LEFT);
        mXAxisRenderer = new XAxisLabelRenderer(mViewPortHandler, (XAxisLabels) mXAxis, mLeftAxisTransformer, this);
        mAxisRendererLeft = new LimitLineRenderer(mViewPortHandler, (LimitLine) mAxisLeft, mLeftAxisTransformer);
        mAxisRight = new LimitLine(YAxis.AxisDependency.RIGHT);
        mAxisRendererRight = new LimitLineRenderer(mViewPortHandler, (LimitLine) mAxisRight, mRightAxisTransformer);
    }

    @Override
    public LimitLine getAxisLeft() {
        // The cast holds because initRenderers installed LimitLine axes.
        return (LimitLine) super.getAxisLeft();
    }

    @Override
    public LimitLine getAxisRight() {
        return (LimitLine) super.getAxisRight();
    }

    @Override
    public XAxisLabels getXAxis() {
        return (XAxisLabels)super.getXAxis();
    }

    public void resetChart() {
        // Disables touch and swaps in an empty LineData, so the chart shows nothing until new data
        // is set.
        setTouchEnabled(false);
        setData(new LineData());
        notifyDataSetChanged();
        invalidate();
    }

    public void setHighlightValue(Highlight highlight) {
        // Without data the highlight is cleared; otherwise the single highlight replaces any
        // existing ones.
        if(mData==null){
            mIndicesToHighlight = null;
        }else{
            mIndicesToHighlight = new Highlight[]{highlight};
        }
        invalidate();
    }

    public void setPushLineList(ArrayList<Double> increasePrices){
        // Does nothing until pushLines has been given through setMarker.
        if(pushLines!=null)
            pushLines.setExtraValues(increasePrices);
    }

    public void setRightMarkerFormat(DecimalFormat format){
        // Requires setMarker first; the new format is used at the next refreshContent or setText.
        rightMarkerView.setmFormat(format);
    }

}
