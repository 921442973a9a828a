/*
 * Keeps a group of charts panned and zoomed together. Every gesture callback on the source chart
 * calls syncMatrices. syncMatrices copies the source's touch matrix into each visible chart in the
 * array and has each viewport refresh with it. A gesture start also clears the highlight on every
 * chart, so no selection marker is left at a position the pan or zoom has moved.
 */
package chart.renderer;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

import com.velvino.chart.charts.Chart;

import com.velvino.chart.highlight.Highlight;
import com.velvino.chart.listener.ChartTouchListener;
import com.velvino.chart.listener.OnChartGestureListener;

/** The listener for click, drag, double click and scale events. */
public class ChartSyncListener implements OnChartGestureListener {

	public static final String TAG = "a";
	public Chart[] charts;
	public Chart chart;

	public ChartSyncListener(Chart chart, Chart[] charts) {
		this.chart = chart;
		this.charts = charts;
	}

	/**
	 * 同步矩阵并取消所有图表的高亮显示
	 */
	@Override
	public void onGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
		// Matrices are aligned before highlights are cleared, so the redraw triggered by clearing
		// already uses the shared zoom.
		syncMatrices(); // 同步矩阵
		for (Chart c : charts) {
			c.highlightValue((Highlight) null);
		}

		chart.highlightValue((Highlight) null);
	}

	@Override
	public void onDoubleTap(MotionEvent me) {
		syncMatrices();
	}

	@Override
	public void onTranslate(MotionEvent me, float dX, float dY) {
		syncMatrices();
	}

	@Override
	public void onFling(MotionEvent me, MotionEvent secondTouchEvent, float scaleX,
			float scaleY) {
		syncMatrices();
	}

	@Override
	public void onScale(MotionEvent me, float dX, float dY) {
		syncMatrices();
	}

	@Override
	public void onGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
		syncMatrices();
	}

	@Override
	public void onLongPress(MotionEvent me) {
		syncMatrices();
	}

	@Override
	public void onSingleTap(MotionEvent me) {
		syncMatrices();
	}

	/**
	 * 同步多个ChartView matrix
	 */
	public void syncMatrices() {
		float[] m = new float[9];

		// get the matrix from the touched chart
		chart.getViewPortHandler().getTouchMatrix().getValues(m);

		// apply to all visible charts
		for (Chart chart : charts) {
			// Hidden charts keep their old matrix until a gesture arrives while they are visible.
			if (chart.getVisibility() != View.VISIBLE) {
				continue;
			}
			float[] values = new float[9];
			Matrix matrix = chart.getViewPortHandler().getTouchMatrix();
			matrix.getValues(values);
			// All nine entries are overwritten, so the target ends with exactly the source's
			// scale, skew and translation.
			values[0] = m[0];
			values[1] = m[1];
			values[2] = m[2];
			values[3] = m[3];
			values[4] = m[4];
			values[5] = m[5];
			values[6] = m[6];
			values[7] = m[7];
			values[8] = m[8];
			matrix.setValues(values);
			// Inside this loop, chart is the array element, not the field, so each target
			// refreshes its own viewport.
			chart.getViewPortHandler().refresh(matrix, chart, true);
		}
	}
}
