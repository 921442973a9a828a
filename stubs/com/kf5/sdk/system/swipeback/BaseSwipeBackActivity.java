/*
 * Stand-in for the swipe-back screen of the KF5 customer-service SDK
 * (com.kf5.sdk.system.swipeback.BaseSwipeBackActivity): a screen whose content sits in a
 * SwipeBackLayout, so that it can be swiped away. Only the members the project calls are here.
 */
package com.kf5.sdk.system.swipeback;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Screen that can be closed by swiping its content away.
 */
public class BaseSwipeBackActivity extends AppCompatActivity {

    private SwipeBackLayout swipeBackLayout;

    /**
     * Creates the swipe-back layout before the subclass sets its content.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        swipeBackLayout = new SwipeBackLayout(this);
    }

    /**
     * Moves the content into the swipe-back layout once it is set.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        swipeBackLayout.attachToActivity(this);
    }

    /**
     * Returns the layout that handles swiping back.
     */
    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    /**
     * Slides the content away and closes the screen.
     */
    public void scrollToFinishActivity() {
        swipeBackLayout.scrollToFinishActivity();
    }
}
