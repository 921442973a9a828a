/*
 * A marker view that shows a single float, set through setData, formatted with two decimals in a
 * 9-size text view. It applies no x or y offset.
 */
package com.velvino.chart.output.customer;

import android.content.Context;
import android.widget.TextView;

import com.app.sdk.R;
import com.velvino.chart.components.MarkerView;

import com.velvino.chart.data.Entry;
import com.velvino.chart.highlight.Highlight;

import java.text.DecimalFormat;

public class MyLeftMarkerView extends MarkerView {

	public TextView textView;
	public float markerValue;
	public DecimalFormat format;

	public MyLeftMarkerView(Context context, int layoutResource) {
		super(context, layoutResource);
		textView = (TextView) findViewById(R.id.marker_tv);
		format = new DecimalFormat("#0.00");
		textView.setTextSize(9);
	}

	@Override
	public void refreshContent(Entry e, Highlight highlight) {
		// Ignores the entry and highlight and shows the stored value, so 1.5 becomes "1.50", and
		// before any setData it shows "0.00".
		textView.setText("" + format.format(markerValue));
	}

	@Override
	public int getXOffset(float posX) {
		return 0;
	}

	@Override
	public int getYOffset(float posY) {
		return 0;
	}

	public void setData(float value) {
		this.markerValue = value;
	}
}
