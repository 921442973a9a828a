/*
 * Draws and computes the labels of a LimitLine axis. computeAxis fills the axis entries in one of
 * three ways: only min and max, an evenly stepped series built up from min by way of the limit
 * value, or the superclass layout. drawYLabels then places those entries. In min-max mode with a
 * label text, the text replaces the lower label. Otherwise each label is kept inside the content
 * area and coloured by whether it sits below, at or above the middle entry.
 */
package chart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;

import com.velvino.chart.renderer.AxisRenderer;
import com.velvino.chart.utils.Transformer;
import com.velvino.chart.utils.Utils;
import com.velvino.chart.utils.ViewPortHandler;

public class LimitLineRenderer extends AxisRenderer {

	public LimitLine limitLine;

	public LimitLineRenderer(ViewPortHandler viewPortHandler, LimitLine limitLine,
			Transformer trans) {
		super(viewPortHandler, limitLine, trans);
		this.limitLine = limitLine;
	}

	@Override
	public void drawYLabels(Canvas c, float x, float[] positions, float textOffset) {

		// 有标签文字时只绘制上下两个标注
		if (!TextUtils.isEmpty(limitLine.getLabelText())
				&& limitLine.isMinMaxOnly()) {

			// computeAxis sets entryCount to 2 in min-max mode, so only indexes 0 (bottom) and 1
			// (top) occur here.
			for (int i = 0; i < limitLine.entryCount; i++) {
				String label = limitLine.getFormattedLabel(i);

				if (i == 0) {
					label = limitLine.getLabelText();
				}
				if (i == 1) {
					// 上端标注
					c.drawText(label, x, viewPortHandler.gridTop() + textOffset * 2
							+ 5, labelPaint);
				} else if (i == 0) {
					// 下栏标注
					c.drawText(label, x, viewPortHandler.contentBottom() - 3, labelPaint); // 底边padding
				}
			}
			return;
		}
		for (int i = 0; i < limitLine.entryCount; i++) {
			String label = limitLine.getFormattedLabel(i);

			if (!limitLine.isDrawLastLabel() && i >= limitLine.entryCount - 1)
				return;

			// 取每个label高度最实际值，而不是input中的textOffSet
			int labelHeight = Utils.calcTextHeight(labelPaint, label);
			// A label whose top would cross contentTop is pinned just below the top. One reaching
			// past contentBottom is pinned 3 px above the bottom. Otherwise it is drawn at the raw
			// position, since height = y - textOffset.
			float y = positions[i * 2 + 1] + textOffset;

			float height;
			if (y - labelHeight < viewPortHandler.contentTop()) // 超过最小Y位置
				height = viewPortHandler.contentTop() + textOffset * 2.5f + 3;
			else if (labelHeight / 2 + y > viewPortHandler.contentBottom()) { // 超过最大Y位置
				height = viewPortHandler.contentBottom() - 3; // 3处为底部弹性空间
			} else {
				height = y - textOffset;
			}

			Paint p = labelPaint;
			// The middle index is (entryCount - 1) / 2; with 5 entries, indexes 0–1 get the lower
			// colour, 2 the middle and 3–4 the upper.
			if (i < (limitLine.entryCount - 1) / 2) {
				p.setColor(getLowerColor());
			} else if (i > (limitLine.entryCount - 1) / 2) {
				p.setColor(getUpperColor());
			} else {
				p.setColor(getMiddleColor());
			}
			// Only index 3 has a leading minus removed before drawing.
			if (i == 3 && label.substring(0, 1).equals("-"))
				label = label.substring(1); // 去掉负号
			c.drawText(label, x, height, labelPaint);
		}
	}

	@Override
	public void computeAxis(float min, float max) {
		// Min-max mode places two entries and returns, so the limit value is not used then.
		if (limitLine.isMinMaxOnly()) {
			limitLine.entryCount = 2;
			limitLine.entries = new float[2];
			limitLine.entries[0] = min;
			limitLine.entries[1] = max;
			return;
		}

		// if a limit value is set
		if (!Float.isNaN(limitLine.getLimitValue())) {

			// Entries step up from min by (limit - min) / labelCount, for labelCount * 2 + 1
			// entries, putting the limit at the centre. With min 8, limit 10 and labelCount 2 they
			// are 8, 9, 10, 11, 12; max plays no part.
			float lineValue = limitLine.getLimitValue();
			int labelCount = limitLine.getLabelCount();
			float range = lineValue - min;
			float slit = range / labelCount;

			// 0,n次slit+base后的值
			limitLine.entryCount = labelCount * 2 + 1;
			limitLine.entries = new float[limitLine.entryCount];

			float labelValue = min;

			for (int i = 0; i < limitLine.entryCount; i++) {

				limitLine.entries[i] = labelValue;
				labelValue += slit;
			}
		} else {
			// use the superclass to calculate the entries
			super.computeAxis(min, max);
		}
	}

}
