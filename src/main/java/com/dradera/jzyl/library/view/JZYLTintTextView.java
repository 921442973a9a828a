package com.dradera.jzyl.library.view;

import android.content.Context;
import android.util.AttributeSet;

import www.com.library.view.TintTextView;

/**
 * TintTextView of the JZYL screens (the title bar's right text).
 */
public class JZYLTintTextView extends TintTextView {

    public JZYLTintTextView(Context context) {
        super(context);
    }

    public JZYLTintTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JZYLTintTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
