/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview.listener.OnTimeSelectChangeListener).
 */
package com.bigkoo.pickerview.listener;

import java.util.Date;

/**
 * Told every time the date shown in the picker changes.
 */
public interface OnTimeSelectChangeListener {

    /**
     * Called with the date now shown.
     */
    void onTimeSelectChanged(Date date);
}
