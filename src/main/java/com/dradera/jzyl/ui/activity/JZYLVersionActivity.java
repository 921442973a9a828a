/*
 * Shows the app logo and a version label, and the back arrow closes the screen. The base class is
 * a View.OnClickListener, since this activity passes itself to setOnClickListener and overrides
 * onClick.
 */
package com.dradera.jzyl.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.dradera.jzyl.R;

import app.util.ScreenHelper;
import app.util2.BuildEnv;

public class JZYLVersionActivity extends JZYLBaseActivity {
    public TextView versionView;
    public ConstraintLayout titleLayout;
    public ImageView backView;
    public ImageView appIconView;

    @Override
    public int getLayoutId() {
        return R.layout.jzyl_activity_version;
    }
    @Override
    public void onClick(View v) {
        // Only the back arrow is registered, so other ids fall through with no action.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void initViews() {
        titleLayout = findViewById(R.id.cl_title);
        backView = findViewById(R.id.iv_back);
        appIconView = findViewById(R.id.ic_app);
        versionView = findViewById(R.id.tv_app_version);

        adjustTitlePadding();

        backView.setOnClickListener(this);
    }

    @Override
    public void initData() {
        Glide.with(this).load(R.mipmap.jzyl_return).into(backView);
        Glide.with(this).load(R.mipmap.jzyl_logo).into(appIconView);

        //版本号
        versionView.setText("v1.5.6 (" + BuildEnv.getConfigValue() + ")");
    }

    /**
     * Moves the title bar down by the status bar height, using new MarginLayoutParams when the
     * existing params have no margins.
     */
    private void adjustTitlePadding() {
        ViewGroup.LayoutParams layoutParams = titleLayout.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams = (layoutParams instanceof ViewGroup.MarginLayoutParams)
                ? (ViewGroup.MarginLayoutParams) layoutParams
                : new ViewGroup.MarginLayoutParams(layoutParams);
        marginLayoutParams.setMargins(0, ScreenHelper.getInstance().getStatusBarHeight(titleLayout), 0, 0);
        titleLayout.setLayoutParams(marginLayoutParams);
    }
}
