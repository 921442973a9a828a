/*
 * A marker view that shows a caller-supplied string in a small text label. setData stores the
 * string, and refreshContent puts it into the label, ignoring the entry and the highlight.
 */
package com.velvino.chart.output.customer;

import android.content.Context;
import android.widget.TextView;

import com.app.sdk.R;
import com.velvino.chart.components.MarkerView;

import com.velvino.chart.data.Entry;
import com.velvino.chart.highlight.Highlight;

public class MyBottomMarkerView extends MarkerView {

    public TextView label;
    public String data;

    public MyBottomMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);

        // The layout must contain the marker_tv TextView, or the setTextSize call fails.
        label = (TextView) findViewById(R.id.marker_tv);
        label.setTextSize(9);
    }

    public void setData(String v) {
        data = v;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        // set the text
        label.setText(data);
    }

    public void setTextColor(int textColor, int bgColor) {
        // Zero means keep the current colour, so a colour value of 0 can never be applied.
        if (textColor != 0) label.setTextColor(textColor);
        if (bgColor != 0) label.setBackgroundColor(bgColor);
    }

    @Override
    public int getXOffset(float xpos) {
        // With zero offsets, the marker's top-left corner sits exactly at the point the caller
        // draws it at.
        return 0;
    }

    @Override
    public int getYOffset(float ypos) {
        return 0;
    }
}
