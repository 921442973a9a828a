/*
 * Shows a static notice layout; loadData and bindListeners are empty, so the screen has no data
 * loading or click handling of its own.
 */
package gw.com.sdk.ui.otc;

import android.os.Bundle;

import com.app.sdk.R;

import gw.com.sdk.ui.BaseActivity;

public class OTCNoticActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_otcnotic;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void bindListeners() {
    }
}
