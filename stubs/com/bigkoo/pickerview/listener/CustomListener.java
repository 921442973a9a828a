/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview.listener.CustomListener).
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Told when the picker's custom layout has been inflated, so the app can set it up.
 */
public interface CustomListener {

    /**
     * Called with the root view of the custom layout.
     */
    void customLayout(View v);
}
