package com.dradera.jzyl.library.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.core.widget.TextViewCompat;

import com.dradera.jzyl.R;

import www.com.library.view.TintImageTextView;

/**
 * TintImageTextView of the JZYL title bar: icon and text that follow the night mode, with bold
 * text on request.
 */
public class JZYLTintImageTextView extends TintImageTextView {

    /** Text colours from the layout, restored by day. */
    public ColorStateList dayTextColors;

    public JZYLTintImageTextView(Context context) {
        super(context);
        dayTextColors = getTextColors();
    }

    public JZYLTintImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dayTextColors = getTextColors();
    }

    public JZYLTintImageTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dayTextColors = getTextColors();
    }

    /**
     * At night text and icon turn white; by day the text takes back the layout's colours and the
     * icon its own.
     */
    public void onNightMode(boolean isNight) {
        ColorStateList white = ColorStateList.valueOf(getResources().getColor(R.color.jzyl_color_FFFFFF));
        setTextColor(isNight ? white : dayTextColors);
        TextViewCompat.setCompoundDrawableTintList(this, isNight ? white : null);
    }

    /**
     * Shows the text bold (true) or regular (false), keeping the typeface family.
     */
    public void setTextBold(boolean bold) {
        setTypeface(Typeface.create(getTypeface(), bold ? Typeface.BOLD : Typeface.NORMAL));
    }
}
