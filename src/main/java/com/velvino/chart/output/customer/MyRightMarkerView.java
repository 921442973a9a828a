/*
 * Marker view that shows a prefix followed directly by a float formatted with a DecimalFormat, in
 * the TextView with id marker_tv. MyLineChart uses it both for the highlighted value at the right
 * edge and for push-line labels. setData stores the value and refreshContent renders it, while
 * setText renders a value without storing it.
 */
package com.velvino.chart.output.customer;

import android.content.Context;
import android.widget.TextView;

import com.app.sdk.R;
import com.velvino.chart.components.MarkerView;

import com.velvino.chart.data.Entry;
import com.velvino.chart.highlight.Highlight;

import java.text.DecimalFormat;

/**
 * Custom implementation of the MarkerView.
 */
public class MyRightMarkerView extends MarkerView {

    public TextView markerTextView;
    public float value;
    public String prefix = "";
    /**
     * The default pattern gives at least one integer digit and exactly two decimals: 3.14159
     * becomes "3.14" and 0.5 becomes "0.50".
     */
    public DecimalFormat format = new DecimalFormat("#0.00");

    public MyRightMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        markerTextView = (TextView) findViewById(R.id.marker_tv);
        markerTextView.setTextSize(9f);

    }

    public MyRightMarkerView(Context context, int layoutResource,DecimalFormat format) {
        super(context, layoutResource);
        this.format = format;
        markerTextView = (TextView) findViewById(R.id.marker_tv);
        markerTextView.setTextSize(9f);

    }

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Unlike MyMarkerView, no space separates the prefix and the number.
        markerTextView.setText(prefix+format.format(value));
    }

    @Override
    public int getXOffset(float xpos) {
        return 0;
    }

    @Override
    public int getYOffset(float ypos) {
        return 0;
    }

    public void setData(float value) {
        this.value = value;
    }

    public void setText(float value) {
        markerTextView.setText(prefix + format.format(value));
    }
    public void setTextColor(int textColor,int backGround) {
        // Zero leaves the matching color unchanged.
        if(textColor!=0){
            markerTextView.setTextColor(textColor);
        }
        if(backGround!=0){
            markerTextView.setBackgroundColor(backGround);
        }
    }

    public void setmFormat(DecimalFormat format){
        // Takes effect at the next refreshContent or setText; text already shown is not redrawn.
        this.format = format;
    }

    public void setData(String prefix,float value){
        // Stores only; the text updates at the next refreshContent.
        this.value = value;
        this.prefix = prefix;
    }
}
