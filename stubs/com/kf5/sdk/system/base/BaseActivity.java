/*
 * Stand-in for the KF5 customer-service SDK (com.kf5.sdk.system.base.BaseActivity): the SDK's base
 * screen, which keeps itself as its context for its helpers.
 */
package com.kf5.sdk.system.base;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base screen of the customer-service SDK.
 */
public class BaseActivity extends AppCompatActivity {

    /** This screen, as the context its helpers use. */
    public Context context;

    /**
     * Sets the context before the screen is built.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;
        super.onCreate(savedInstanceState);
    }
}
