/*
 * Title bar built on CommonTitleBar2 that inflates its own layout and finds the title text, menu
 * icon, third right button and divider line in createView. It wires their clicks to listener
 * objects that receive the bar. It recolors these views for night theme and can open the product
 * selection screen for the current productId, source and flag.
 */
package gw.com.sdk.ui.tab2_sub_chart.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.sdk.R;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.ui.BaseActivity;
import gw.com.sdk.ui.views.CommonTitleBar2;

import app.chart.ui.controls.TitleBarLeftClickListener;
import app.chart.ui.controls.TitleBarRightClickListener;
import app.chart.ui.controls.TitleBarRightBtnListener;
import app.util2.BuildEnv;

import www.com.library.app.AppActivities;

public class WarpCommonTitleBar extends CommonTitleBar2 {

    /**
     * The view fields stay null until createView runs; setTitle checks for that, the other methods
     * do not.
     */
    public TextView titleText;
    public ImageView menuIcon;
    public ImageView rightBtn3;

    public View titleLine;
    /**
     * Passed with source and productId when the product selection screen opens.
     */
    public int flag = 0;

    public String source = "fromChart";
    public int mode;
    public int productId;

    public WarpCommonTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WarpCommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WarpCommonTitleBar(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.warp_common_title_bar_3;
    }

    public ImageView getRightBtn3() {
        return rightBtn3;
    }

    /**
     * A drawable id of 0 hides the button; any other id shows it with that image.
     */
    public void setRightBtn3(int drawbleId) {
        if (drawbleId == 0) {
            rightBtn3.setVisibility(GONE);
        } else {
            rightBtn3.setImageResource(drawbleId);
            rightBtn3.setVisibility(VISIBLE);
        }
    }

    public void setTitle(String text) {
        if (titleText != null) {
            titleText.setText(text);
        }
    }

    @Override
    public View createView(Context context) {
        View view = super.createView(context);
        titleText = view.findViewById(R.id.warp_title_bar_txt);
        menuIcon = view.findViewById(R.id.warp_title_bar_menu);
        rightBtn3 = view.findViewById(R.id.title_right_btn3);
        titleLine = view.findViewById(R.id.warp_title_bar_line);

        menuIcon.setOnClickListener(new TitleBarLeftClickListener(this));
        titleText.setOnClickListener(new TitleBarRightClickListener(this));
        rightBtn3.setOnClickListener(new TitleBarRightBtnListener(this));
        return view;
    }

    @Override
    public void applyTheme(boolean isNight) {
        super.applyTheme(isNight);
        // Only the night case changes these views; with isNight false they keep what the layout or
        // an earlier call set.
        if (isNight) {
            titleText.setTextColor(getResources().getColor(R.color.color_f));
            titleLine.setBackgroundColor(getResources().getColor(R.color.color_night_line));
            menuIcon.setImageResource(R.mipmap.a_icon_chart_pro_night);
        }
    }

    private void showProductSelect() {
        // No product screen opens when the build config value is 33 or when no productId has been
        // set (0).
        if (BuildEnv.getConfigValue() == 33) return;
            /*没有品种
             * */
        if (productId == 0) return;

        // Casts the current activity to BaseActivity, so the current activity must be one when
        // this runs.
        ActivityManager.showProductSelectActivity((BaseActivity) AppActivities.getSingleton().currentActivity(), source, productId, flag);
    }

    /**
     * Static entry that lets code outside the class trigger the private showProductSelect on a
     * given bar.
     */
    public static void openProductSelect(WarpCommonTitleBar mObject) {
        mObject.showProductSelect();
    }
}
