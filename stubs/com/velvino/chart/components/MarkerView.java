/*
 * Stand-in for the chart library (MPAndroidChart 2.x fork, com.velvino.chart): the marker view
 * drawn at a highlighted value, written for the project's chart code.
 */
package com.velvino.chart.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.velvino.chart.data.Entry;
import com.velvino.chart.highlight.Highlight;

/**
 * A small view inflated from a layout and drawn by the chart onto its canvas at a given place;
 * subclasses fill it for the highlighted entry.
 */
public abstract class MarkerView extends RelativeLayout {

    /** Inflates the layout resource into this view. */
    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Fills the view for the entry and highlight before it is measured and drawn. */
    public abstract void refreshContent(Entry e, Highlight highlight);

    /** Horizontal shift of the view from the drawing position. */
    public abstract int getXOffset(float xpos);

    /** Vertical shift of the view from the drawing position. */
    public abstract int getYOffset(float ypos);

    /** Draws the (measured and laid out) view with its top left at posX/posY plus the offsets. */
    public void draw(Canvas canvas, float posX, float posY) {
        float x = posX + getXOffset(posX);
        float y = posY + getYOffset(posY);
        int save = canvas.save();
        canvas.translate(x, y);
        draw(canvas);
        canvas.restoreToCount(save);
    }
}
