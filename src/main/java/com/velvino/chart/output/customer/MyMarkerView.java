/*
 * Marker view that shows a prefix and a string value, separated by a space, in the TextView with
 * id marker_tv. setData only stores both strings and the text changes at the next refreshContent,
 * while setText writes a float immediately.
 */
package com.velvino.chart.output.customer;

import android.content.Context;
import android.widget.TextView;

import com.app.sdk.R;
import com.velvino.chart.components.MarkerView;

import com.velvino.chart.data.Entry;
import com.velvino.chart.highlight.Highlight;

/**
 * Custom implementation of the MarkerView.
 */
public class MyMarkerView extends MarkerView {

    public TextView markerTextView;
    public String value;
    public String prefix = "";

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        markerTextView = (TextView) findViewById(R.id.marker_tv);
        markerTextView.setTextSize(9f);

    }

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // A value that was never set shows as "null", by string concatenation.
        markerTextView.setText(prefix+" "+value);
    }

    @Override
    public int getXOffset(float xpos) {
        // Zero offsets put the view's top-left corner exactly at the drawing position the chart
        // passes.
        return 0;
    }

    @Override
    public int getYOffset(float ypos) {
        return 0;
    }

    public void setData(String prefix,String value) {
        this.value = value;
        this.prefix = prefix;
    }

    public void setText(float value){
        markerTextView.setText(prefix +" "+value);
    }

    public void setTextColor(int textColor,int backGround) {
        // Zero means "leave unchanged" for either color, so 0 cannot be used to set a color.
        if(textColor!=0){
            markerTextView.setTextColor(textColor);
        }
        if(backGround!=0){
            markerTextView.setBackgroundColor(backGround);
        }

    }
}
