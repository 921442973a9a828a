package com.velvino.chart.output.customer;

import android.content.Context;
import android.widget.TextView;

import com.app.sdk.R;
import com.velvino.chart.components.MarkerView;

import e.j.b.e.p_2;
import e.j.b.h.d_2;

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
	public void a(p_2 e, d_2 highlight) {
		// Shows the value from setData and ignores the entry. For example, 1234.5 shows as
		// "1234.50".
		textView.setText("" + format.format(markerValue));
	}

	@Override
	public int a(float posX) {
		return 0;
	}

	@Override
	public int b(float posY) {
		return 0;
	}

	public void setData(float value) {
		this.markerValue = value;
	}
}
