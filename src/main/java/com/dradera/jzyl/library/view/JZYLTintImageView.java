package com.dradera.jzyl.library.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.core.widget.ImageViewCompat;

import com.dradera.jzyl.R;

import www.com.library.view.TintImageView;

/**
 * TintImageView of the JZYL screens that follows the night mode of its title bar.
 */
public class JZYLTintImageView extends TintImageView {

    public JZYLTintImageView(Context context) {
        super(context);
    }

    public JZYLTintImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JZYLTintImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * At night the image is tinted white; by day the tint is removed and the image shows its own
     * colours.
     */
    public void onNightMode(boolean isNight) {
        ImageViewCompat.setImageTintList(this,
                isNight ? ColorStateList.valueOf(getResources().getColor(R.color.jzyl_color_FFFFFF)) : null);
    }
}
