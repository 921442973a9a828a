/*
 * Shows the favourites screen frame: the title bar sits below the status bar, the back arrow and
 * the empty-state picture are loaded with Glide, and tapping back finishes the screen. rvCollect,
 * ivNoCollect and noCollectLayout are looked up in initViews, which the base onCreate runs before
 * initData loads the images.
 */
package com.dradera.jzyl.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dradera.jzyl.R;

import app.util.ScreenHelper;

import com.bumptech.glide.Glide;

public class JZYLCollectActivity extends JZYLBaseActivity {

    public ConstraintLayout titleLayout, noCollectLayout;
    public ImageView ivBack, ivNoCollect;
    public RecyclerView rvCollect;

    @Override
    public int getLayoutId() {
        return R.layout.jzyl_activity_collect;
    }

    @Override
    public void initViews() {
        titleLayout = findViewById(R.id.cl_title);
        ivBack = findViewById(R.id.iv_back);

        rvCollect = findViewById(R.id.rv_collect);
        ivNoCollect = findViewById(R.id.iv_no_collect);
        noCollectLayout = findViewById(R.id.cl_no_collect);

        applyTitleMargin();
        ivBack.setOnClickListener(this);
    }

    @Override
    public void initData() {
        Glide.with(this).load(R.mipmap.jzyl_return).into(ivBack);
        Glide.with(this).load(R.mipmap.jzyl_no_result).into(ivNoCollect);

    }


    /**
     * Sets the title bar's top margin to the status bar height and the other margins to 0. Plain
     * LayoutParams are wrapped in MarginLayoutParams, so the cast holds for either kind.
     */
    private void applyTitleMargin() {
        ViewGroup.LayoutParams layoutParams = titleLayout.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) (layoutParams instanceof ViewGroup.MarginLayoutParams ? layoutParams : new ViewGroup.MarginLayoutParams(layoutParams));
        marginLayoutParams.setMargins(0, ScreenHelper.getInstance().getStatusBarHeight(titleLayout), 0, 0);
        titleLayout.setLayoutParams(marginLayoutParams);
    }

    @Override
    public void onClick(View v) {

        // Back is the only click handled here; finish also pops the screen and clears its
        // fragments through the base class.
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
