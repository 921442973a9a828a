/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview.listener.OnTimeSelectListener).
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Told the date when the user confirms the picker.
 */
public interface OnTimeSelectListener {

    /**
     * Called with the confirmed date and the view that confirmed it.
     */
    void onTimeSelect(Date date, View v);
}
