package gw.com.sdk.ui.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.TextViewCompat;

import com.app.sdk.R;

import gw.com.sdk.app.AppMain;

import www.com.library.util.CommonUtils;
import www.com.library.view.TintImageTextView;
import www.com.library.view.TintImageView;
import www.com.library.view.TintTextView;

/**
 * 通用标题栏: back button with an optional second icon on the left, the title (or a tab switch) in
 * the middle, two right buttons and a divider below. Every click is reported to the listener with
 * the id of the clicked part; without a listener the left button closes the Activity.
 */
public class CommonTitleBar2 extends LinearLayout implements View.OnClickListener {

    public TintTextView titleView;
    public TintImageTextView leftButton;
    public TintImageView leftSecondaryIcon;
    public TintImageTextView rightButton;
    public TintImageTextView rightButton2;
    public View dividerView;
    public ToggleSwitchView2 tabBar;

    /**
     * Receives the view id of every click on the bar.
     */
    public www.com.library.view.BtnClickListener listener;

    public CommonTitleBar2(Context context) {
        super(context);
        createView(context);
    }

    public CommonTitleBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
        createView(context);
    }

    public CommonTitleBar2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        createView(context);
    }

    /**
     * Layout inflated into the bar; subclasses return their own, which must hold the same ids.
     */
    public int getLayout() {
        return R.layout.common_title_bar_2;
    }

    /**
     * Inflates getLayout() into this bar, binds its parts and routes their clicks to onClick.
     * Runs from the constructors; returns the inflated root (this bar).
     */
    public View createView(Context context) {
        setOrientation(VERTICAL);
        View view = LayoutInflater.from(context).inflate(getLayout(), this, true);
        titleView = view.findViewById(R.id.app_title);
        leftButton = view.findViewById(R.id.title_left_btn);
        leftSecondaryIcon = view.findViewById(R.id.title_left_secondary_icon);
        rightButton = view.findViewById(R.id.title_right_btn);
        rightButton2 = view.findViewById(R.id.title_right_btn2);
        dividerView = view.findViewById(R.id.title_divider);
        tabBar = view.findViewById(R.id.title_tab_bar);

        titleView.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        leftSecondaryIcon.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        rightButton2.setOnClickListener(this);
        return view;
    }

    /**
     * Colours the bar for night or day: background, title and divider.
     */
    public void applyTheme(boolean isNight) {
        if (isNight) {
            setBackgroundColor(getResources().getColor(R.color.color_night_bg));
            titleView.setTextColor(getResources().getColor(R.color.color_e));
            dividerView.setBackgroundColor(getResources().getColor(R.color.color_night_line));
        } else {
            setBackgroundColor(getResources().getColor(R.color.color_e));
            titleView.setTextColor(getResources().getColor(R.color.color_b));
            dividerView.setBackgroundColor(getResources().getColor(R.color.color_line));
        }
    }

    @Override
    public void onClick(View v) {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (listener != null) {
            listener.onBtnClick(id);
        } else if (id == R.id.title_left_btn && getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }

    /**
     * Sets the listener that receives the id of every clicked part; null restores the default.
     */
    public void setBtnClickListener(www.com.library.view.BtnClickListener listener) {
        this.listener = listener;
    }

    public void setAppTitle(String title) {
        titleView.setText(title);
    }

    public void setAppTitle(int resId) {
        titleView.setText(AppMain.getAppString(resId));
    }

    /**
     * Sets the title in bold.
     */
    public void setAppTitleBold(String title) {
        titleView.setText(title);
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    public void setLeftButtonVisible(boolean visible) {
        setViewVisible(leftButton, visible);
    }

    /**
     * Text of the left button, e.g. the title of the previous screen.
     */
    public void setLeftResource(String text) {
        leftButton.setText(text);
    }

    public void setLeftResource(int textId) {
        leftButton.setText(AppMain.getAppString(textId));
    }

    /**
     * Icon and text of the left button; a zero id removes that part.
     */
    public void setLeftResource(int iconId, int textId) {
        leftButton.setImageResource(iconId);
        leftButton.setText(textId != 0 ? AppMain.getAppString(textId) : "");
    }

    /**
     * Tints the left button; two zeros remove the tint so the icon keeps its own colours.
     */
    public void setLeftColorValue(int normalColor, int selectedColor) {
        if (normalColor == 0 && selectedColor == 0) {
            TextViewCompat.setCompoundDrawableTintList(leftButton, null);
        } else {
            leftButton.setColorValue(normalColor, selectedColor);
        }
    }

    /**
     * Icon beside the back button; 0 hides it.
     */
    public void setLeftSendaryIcon(int iconId) {
        if (iconId == 0) {
            leftSecondaryIcon.setVisibility(GONE);
        } else {
            leftSecondaryIcon.setImageResource(iconId);
            leftSecondaryIcon.setVisibility(VISIBLE);
        }
    }

    public void setRightButton(boolean visible) {
        setViewVisible(rightButton, visible);
    }

    public void setRightButton2(boolean visible) {
        setViewVisible(rightButton2, visible);
    }

    public void setRightVisibility(int visibility) {
        rightButton.setVisibility(visibility);
    }

    /**
     * Shows the right button with the given text.
     */
    public void setRightResource(int textId) {
        rightButton.setImageResource(0);
        rightButton.setText(AppMain.getAppString(textId));
        rightButton.setVisibility(VISIBLE);
    }

    /**
     * Shows the right button with an icon and a text; a zero id removes that part.
     */
    public void setRightResource(int iconId, int textId) {
        rightButton.setImageResource(iconId);
        rightButton.setText(textId != 0 ? AppMain.getAppString(textId) : "");
        rightButton.setVisibility(VISIBLE);
    }

    /**
     * Shows the second right button with an icon and a text; a zero id removes that part.
     */
    public void setRightResource2(int iconId, int textId) {
        rightButton2.setImageResource(iconId);
        rightButton2.setText(textId != 0 ? AppMain.getAppString(textId) : "");
        rightButton2.setVisibility(VISIBLE);
    }

    /**
     * Styles the second right button as a rule/help link: small underlined text.
     */
    public void setRight2Rule() {
        rightButton2.setTextSize(13);
        rightButton2.setPaintFlags(rightButton2.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    public void setDividerView(boolean visible) {
        setViewVisible(dividerView, visible);
    }

    /**
     * Shows the tab switch in place of the title, or the title again.
     */
    public void setTabVisibility(int visibility) {
        tabBar.setVisibility(visibility);
        titleView.setVisibility(visibility == VISIBLE ? GONE : VISIBLE);
    }

    public void setTabLeftResource(int textId) {
        tabBar.setLeftResource(textId);
    }

    public void setTabRightResource(int textId) {
        tabBar.setRightResource(textId);
    }

    private void setViewVisible(View v, boolean visible) {
        v.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Left/right form of the click listener: the left button calls onLeftClick, the right button
     * onRightClick, other parts nothing.
     */
    public interface BtnClickListener extends www.com.library.view.BtnClickListener {

        void onLeftClick();

        void onRightClick();

        @Override
        default void onBtnClick(int btnId) {
            if (btnId == R.id.title_left_btn) {
                onLeftClick();
            } else if (btnId == R.id.title_right_btn) {
                onRightClick();
            }
        }
    }
}
