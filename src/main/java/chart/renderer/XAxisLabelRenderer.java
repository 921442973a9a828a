/*
 * Draws X-axis text and vertical grid lines at the chart indexes that key the XAxisLabels map, not
 * at evenly spaced positions. Each key is converted from value space to pixels by the transformer.
 * drawLabels skips keys outside the viewport and shifts each remaining label so its text stays
 * within the content edges. renderGridLines draws a full-height line per key, and the chart's
 * draw-last-grid-line flag decides whether the last key gets one.
 */
package chart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import com.velvino.chart.charts.BarLineChartBase;

import com.velvino.chart.renderer.XAxisRenderer;
import com.velvino.chart.utils.Transformer;
import com.velvino.chart.utils.Utils;
import com.velvino.chart.utils.ViewPortHandler;

/** 渲染X轴标签和网格线。 */
public class XAxisLabelRenderer extends XAxisRenderer {
    public XAxisLabels xAxisData;
    public final BarLineChartBase chart;

    public XAxisLabelRenderer(ViewPortHandler viewPortHandler, XAxisLabels xAxis,
            Transformer trans, BarLineChartBase chart) {
        super(viewPortHandler, xAxis, trans);
        this.xAxisData = xAxis;
        this.chart = chart;
    }


    /**
     * 绘制index对应的X轴标签
     */
    @Override
    public void drawLabels(Canvas c, float y, PointF anchor) {
        Paint mTextPaint = this.labelPaint;

        float[] pts = {0f, 0f};

        for (int i = 0, len = xAxisData.getLabels().size(); i < len; i++) {
            int index = xAxisData.getLabels().keyAt(i);
            pts[0] = index;

            // Only pts[0] is used; pts[1] stays 0 and its converted value is ignored.
            transformer.pointValuesToPixel(pts);

            if (!viewPortHandler.isInBoundsX(pts[0])) {
                continue;
            }

            String label = xAxisData.getLabels().valueAt(i);

            float halfLen = Utils.calcTextWidth(mTextPaint, label) / 2;

            // Keeps the centred text inside the content area: a 40 px wide label (halfLen 20) at
            // contentRight - 5 moves to contentRight - 20.
            if (pts[0] + halfLen > chart.getViewPortHandler().contentRight()) {
                pts[0] = chart.getViewPortHandler().contentRight() - halfLen;
            } else if (pts[0] - halfLen < chart.getViewPortHandler().contentLeft()) {
                pts[0] = chart.getViewPortHandler().contentLeft() + halfLen;
            }

            // The chart's bottom offset is converted from dp to pixels and added to the baseline
            // y.
            c.drawText(label, pts[0], y
                    + Utils.dpToPx(chart.getViewPortHandler().bottomOffset()), mTextPaint);
        }
    }

    @Override
    public void renderGridLines(Canvas c) {

        if (!xAxisData.isDrawGridLines() || !xAxisData.isEnabled())
            return;

        float[] pts = {0f, 0f};

        Paint axisPaint = this.gridPaint;

        axisPaint.setColor(xAxisData.getGridColor());
        axisPaint.setStrokeWidth(xAxisData.getGridLineWidth());
        axisPaint.setPathEffect(xAxisData.getGridDashPathEffect());

        // 基于label index绘制网格线

        int count = xAxisData.getLabels().size() + (chart.isDrawLastGridLine() ? 1 : 0);

        // The loop runs count - 1 times: with 4 labels it draws lines at the first 3 keys, or at
        // all 4 when isDrawLastGridLine is true.
        for (int i = 0, len = count - 1; i < len; i++) {
            int index = xAxisData.getLabels().keyAt(i);
            pts[0] = index;

            transformer.pointValuesToPixel(pts);
            Path gridClip = new Path();

            gridClip.moveTo(pts[0], viewPortHandler.gridTop());
            gridClip.lineTo(pts[0], viewPortHandler.contentBottom());

            c.drawPath(gridClip, axisPaint);
        }
    }
}
