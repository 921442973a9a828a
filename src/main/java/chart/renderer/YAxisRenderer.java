/*
 * Draws Y-axis labels and horizontal grid lines spaced evenly over the content height, by entry
 * index rather than by value. The positions passed in are ignored. Labels and grid lines share one
 * formula, with entry 0 at the bottom and the last entry at the top; they differ only in their
 * vertical offset. An optional zero line is placed through the transformer at the pixel of value
 * 0.
 */
package chart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.velvino.chart.components.YAxis;
import com.velvino.chart.renderer.AxisRenderer;
import com.velvino.chart.utils.Transformer;
import com.velvino.chart.utils.Utils;
import com.velvino.chart.utils.ViewPortHandler;

/** 表示Y轴的Y实现渲染器。渲染Y轴标签和网格线。 */
public class YAxisRenderer extends AxisRenderer {

	public YAxis axis;

	public YAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis,
			Transformer trans) {
		super(viewPortHandler, yAxis, trans);
		this.axis = yAxis;
	}

	/**
	 * This draws the y-labels on the specified x-position.
	 */
	@Override
	public void drawYLabels(Canvas c, float x, float[] points, float textOffset) {
		float availableHeight = viewPortHandler.contentBottom() - viewPortHandler.contentTop();

		Paint mTextPaint = this.labelPaint;
		for (int i = 0; i < axis.entryCount; i++) {
			String value = axis.getFormattedLabel(i);
			if (!axis.isDrawLastLabel() && i >= axis.entryCount - 1)
				return;
			// 取每个label高度最实际值，而不是input中的textOffSet
			int labelHeight = Utils.calcTextHeight(mTextPaint, value);
			// With availableHeight 300 and 4 entries, y is 300, 200, 100 and 0 (plus textOffset)
			// for i = 0..3. Labels that would cross the top or bottom are pinned as below.
			float y = availableHeight - i * availableHeight / (axis.entryCount - 1)
					+ textOffset;
			if (y - labelHeight < viewPortHandler.contentTop()) // 超过最小Y位置
				y = viewPortHandler.contentTop() + textOffset * 2.5f + 3;
			else if (labelHeight / 2 + y > viewPortHandler.contentBottom()) { // 超过最大Y位置
				y = viewPortHandler.contentBottom() - 3; // 3处为底部弹性空间
			}
			c.drawText(value, x, y, mTextPaint);
		}
	}

	@Override
	public void renderGridLines(Canvas c) {
		if (!axis.isEnabled())
			return;

		YAxis yAxis = axis;

		float[] position = new float[2];

		if (yAxis.isDrawGridLines()) {
			this.gridPaint.setColor(yAxis.getGridColor());
			this.gridPaint.setStrokeWidth(yAxis.getGridLineWidth());
			this.gridPaint.setPathEffect(yAxis.getGridDashPathEffect());

			Path gridClippingPath = new Path();

			float availableHeight = viewPortHandler.contentBottom() - viewPortHandler.contentTop();
			// Grid lines are shifted by 1/2.5 of a letter's height plus the axis label offset.
			float offset = Utils.calcTextHeight(labelPaint, "A") / 2.5f
					+ yAxis.getLabelYOffset();

			for (int i = 0; i < axis.entryCount; i++) {
				float y = availableHeight - i * availableHeight / (axis.entryCount - 1)
						+ offset;
				gridClippingPath.moveTo(viewPortHandler.gridLeft(), y);
				gridClippingPath.lineTo(viewPortHandler.contentRight(), y);
				c.drawPath(gridClippingPath, this.gridPaint);
				// Resetting after each draw keeps every drawPath call to the single new segment.
				gridClippingPath.reset();
			}
		}
		if (axis.isDrawZeroLine()) {
			// Only the y of value 0 is needed; the line is drawn 1 px above that pixel row, from
			// gridLeft to contentRight.
			position[1] = 0;

			transformer.pointValuesToPixel(position);

			drawHorizontalLine(c, viewPortHandler.gridLeft(), viewPortHandler.contentRight(),
					position[1] - 1, position[1] - 1);
		}

	}
}
