/*
 * Builds a reusable app header from one inflated layout: a spacer sized to the status bar, a
 * title, a divider and several left and right buttons. initView looks each of these up once and
 * keeps it in a public field. Callers then restyle the bar through setters that change the text,
 * images, colours and visibility of those fields. Every clickable child sends its clicks to this
 * view's onClick, which drops rapid repeats and forwards the view id to the single
 * OnButtonClickListener. The left button finishes the host Activity when no listener is set. Night
 * mode, setTitleBarColor and the transparent style all overwrite the same colours in place, so
 * whichever styling call runs last decides the look.
 */
package com.dradera.jzyl.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradera.jzyl.R;
import com.dradera.jzyl.library.view.JZYLTintImageTextView;
import com.dradera.jzyl.library.view.JZYLTintImageView;
import com.dradera.jzyl.library.view.JZYLTintTextView;

import app.ui.OnButtonClickListener;
import www.com.library.util.CommonUtils;
import app.util.DisplayUtils;

import gw.com.sdk.app.AppMain;

/**
 * 自定义TitleBar
 */
public class JZYLCommonTitleBar extends LinearLayout implements View.OnClickListener {

    /**
     * Central title text, filled by initView; like every view field here it is null until
     * construction finishes.
     */
    public TextView appTitle;
    /**
     * 顶部状态栏,根据外部条件是否显示该view
     */
    public View systemTitleBar;
    /**
     * app自定义titleBar
     */
    public View appTitleBar;

    public View titleBar;

    /** 分割线 */
    public View titleDivider;

    public JZYLTintImageTextView leftButton;
    public JZYLTintImageView leftSecondaryIcon;
    public TextView  appTitleIcon;
    public TextView  appTitleLine;


    public JZYLTintImageTextView rightButton;
    public JZYLTintImageTextView rightButton2;

    public JZYLTintImageView rightIcon;

    public JZYLTintTextView rightText;

    /**
     * Receives the ids of all child clicks. When it is null, the left button falls back to
     * finishing the Activity and every other click is ignored.
     */
    public OnButtonClickListener btnClickListener;

    /**
     * All three constructors run the same initView, so every view field is set as soon as
     * construction returns.
     */
    public JZYLCommonTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public JZYLCommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public JZYLCommonTitleBar(Context context) {
        super(context);
        initView(context);
    }

    public void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot set to true, the layout's children are added under this LinearLayout
        // and root is this view itself, so the lookups below search those children.
        View root = inflater.inflate(R.layout.jzyl_common_title_bar_3, this, true);
        systemTitleBar = root.findViewById(R.id.system_title_bar);
        appTitleBar = root.findViewById(R.id.app_title_bar);

        titleBar = root.findViewById(R.id.title_bar);
        titleBar = root.findViewById(R.id.title_bar);
        appTitle = (TextView) root.findViewById(R.id.app_title);
        titleDivider = root.findViewById(R.id.title_divider);
        
        leftButton = (JZYLTintImageTextView) root.findViewById(R.id.title_left_btn);
        leftSecondaryIcon = (JZYLTintImageView) root.findViewById(R.id.title_left_secondary_icon);
        leftButton.setSelected(false);

        rightButton = (JZYLTintImageTextView) root.findViewById(R.id.title_right_btn);
        rightButton2 = (JZYLTintImageTextView) root.findViewById(R.id.title_right_btn2);
        rightIcon = (JZYLTintImageView) root.findViewById(R.id.title_right_icon);
        rightText = (JZYLTintTextView) root.findViewById(R.id.title_right_text);

        appTitleIcon = (TextView) root.findViewById(R.id.app_title_icon);
        appTitleLine = (TextView) root.findViewById(R.id.app_title_line);
        // Seven children share this view as their listener, so onClick must tell them apart by
        // view id.
        leftButton.setOnClickListener(this);
        leftSecondaryIcon.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        rightButton2.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
        rightText.setOnClickListener(this);
        appTitleIcon.setOnClickListener(this);

        // Resizes the status bar spacer to the device's status bar height so that appTitleBar
        // starts below the system bar. This needs the inflated spacer to already carry
        // LayoutParams, which it does once it sits inside its parent.
        ViewGroup.LayoutParams layoutParams = systemTitleBar.getLayoutParams();
        layoutParams.height = DisplayUtils.getStatusBarHeight(context);
        systemTitleBar.setLayoutParams(layoutParams);
        
    }

    /**
     * Both branches overwrite the same four colours, so calling this again fully switches modes.
     * The four tint views are then told the mode so they can recolour their own icons and text.
     */
    public void setNightMode(boolean isNight) {
        if(isNight) {
            systemTitleBar.setBackgroundColor(getResources().getColor(R.color.jzyl_color131B2B));
            appTitleBar.setBackgroundColor(getResources().getColor(R.color.jzyl_color131B2B));
            appTitle.setTextColor(getResources().getColor(R.color.jzyl_color_FFFFFF));
            titleDivider.setBackgroundColor(getResources().getColor(R.color.jzyl_color191b24));
        } else {
            systemTitleBar.setBackgroundColor(getResources().getColor(R.color.jzyl_color_FFFFFF));
            appTitleBar.setBackgroundColor(getResources().getColor(R.color.jzyl_color_FFFFFF));
            appTitle.setTextColor(getResources().getColor(R.color.jzyl_color142D58));
            titleDivider.setBackgroundColor(getResources().getColor(R.color.jzyl_colore6e6e6));
        }

        leftButton.onNightMode(isNight);
        leftSecondaryIcon.onNightMode(isNight);
        rightButton.onNightMode(isNight);
        rightButton2.onNightMode(isNight);
    }

    public void setAppTitleVisible(int visibility) {
        appTitle.setVisibility(visibility);
    }

    public JZYLTintTextView getRightText() {
        return rightText;
    }
    
    @Override
    public void onClick(View v) {
        // A click that CommonUtils reports as a fast repeat is dropped, so a double tap cannot
        // fire the listener twice or finish the Activity twice.
        if(CommonUtils.isFastDoubleClick()) {
            return;
        }
        int id = v.getId();
        // For the left button the listener takes priority. Without one, the context is cast to
        // Activity and finished, so this fallback needs the bar to have been created with an
        // Activity context.
        if(id == R.id.title_left_btn) {
            if(btnClickListener != null){
                btnClickListener.onBtnClick(v.getId());
            } else {
                ((Activity)getContext()).finish();
            }
        } else {
            // Clicks on any other child have no effect unless a listener is set.
            if(btnClickListener != null){
                btnClickListener.onBtnClick(v.getId());
            }
        }
    }

    /**
     * 设置app背景颜色
     */
    public void setTitleBarColor(int color) {
        // color is a colour resource id resolved through getResources(), not a colour value.
        // Besides the background, this call forces a fixed text colour on the title and the right
        // text and replaces the left button image with the logo.
        appTitleBar.setBackgroundColor(getResources().getColor(color));
        appTitle.setTextColor(getResources().getColor(R.color.jzyl_color_FFFFFF));
        rightText.setTextColor(getResources().getColor(R.color.jzyl_color_FFFFFF));
        leftButton.setImageResource(R.mipmap.jzyl_logo);
    }

    public void setTitleBarBackground(int resId) {
    }
    /**
     * 设置title栏所在布局的可见性
     */
    public void setTitleBarVisible(boolean visible) {
        // Guards against a layout without a title_bar view; the other setters assume their views
        // exist.
        if((titleBar != null)){
        	titleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setStatusBarView(boolean showStatusBarView){
        // Shows or collapses the status bar spacer, for screens that draw under the system bar or
        // do not need the gap.
        setViewVisible(systemTitleBar,showStatusBarView);
    }

    /**
     * 设置左边按钮的可见性
     */
    public void setLeftButtonVisible(boolean isVisible) {
        setViewVisible(leftButton,isVisible);
    }
    
    public void setLeftResource(int id){
        leftButton.setText("");
    }
    
    public void setLeftResource(String text){
        leftButton.setText("");
    }

    /**
     * 显示资源
     */
    public void setLeftResource2(int left_res_id,final int right_res_id){
        // A zero image id clears the left image and a zero text id clears the text. A non-zero
        // text id is resolved through AppMain and shown at size 16, smaller than the 22 used by
        // the other left-text setters.
        if(left_res_id!=0){
            leftButton.setImageResource(left_res_id);
        }else{
            leftButton.setImageResource(0);
        }
        if(right_res_id!=0){
            leftButton.setText(AppMain.getAppString(right_res_id));
            leftButton.setTextSize(16);
        }else{
            leftButton.setText("");
        }
    }

    /**
     * 是否让文字加粗
     */
    public void setLeftResourceTextBold(int left_res_id,final int right_res_id,boolean bold){
        // Behaves like setLeftResource(int, int) but can also embolden the text.
        if(left_res_id!=0){
            leftButton.setImageResource(left_res_id);
        }else{
            leftButton.setImageResource(0);
        }
        if(right_res_id!=0){
            leftButton.setText(AppMain.getAppString(right_res_id));
            leftButton.setTextSize(22);
            // Bold is only switched on here; passing false leaves any bold set by an earlier call
            // in place.
            if (bold){
                leftButton.setTextBold(bold);
            }
        }else{
            leftButton.setText("");
        }
    }

    public void setLeftSendaryIcon(int resid){
        // Makes the secondary icon visible before setting its image; no method in this class hides
        // it again.
        leftSecondaryIcon.setVisibility(VISIBLE);
        leftSecondaryIcon.setImageResource(resid);
    }

    public void setLeftTextBold(int right_res_id,boolean bold){
        // Changes only the text and leaves the left image as it was; a zero id clears the text.
        if(right_res_id!=0){
            leftButton.setText(AppMain.getAppString(right_res_id));
            leftButton.setTextSize(22);
            if (bold){
                leftButton.setTextBold(bold);
            }
        }else{
            leftButton.setText("");
        }
    }
    
    /**
     * Zero ids clear the image or text rather than keeping them, e.g. (icon, 0) shows the icon
     * with empty text.
     */
    public void setLeftResource(int left_res_id,final int right_res_id){
        if(left_res_id!=0){
            leftButton.setImageResource(left_res_id);
        }else{
            leftButton.setImageResource(0);
        }
        if(right_res_id!=0){
            leftButton.setText(AppMain.getAppString(right_res_id));
            leftButton.setTextSize(22);
        }else{
            leftButton.setText("");
        }
    }
    
    public void setAppTitle(final int res_id){
        // When the bar lives in an Activity, that Activity's title is updated too, so its
        // getTitle() matches the header. With any other context only the TextView changes.
        if (getContext() instanceof Activity)
            ((Activity) getContext()).setTitle(res_id);
        appTitle.setText(AppMain.getAppString(res_id));
    }
    public void setAppTitleBold(int res_id){
        if (getContext() instanceof Activity)
            ((Activity) getContext()).setTitle(res_id);
        // The resource id goes straight to the TextView here, unlike setAppTitle(int), which
        // resolves it through AppMain.getAppString.
        appTitle.setText(res_id);
        appTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }
    /**
     * @desc 标题显示文字
     */
    public void setAppTitle(final String res_title){
        if (getContext() instanceof Activity)
            ((Activity) getContext()).setTitle(res_title);
        appTitle.setText(res_title);
    }

    /**
     * 设置标题栏文字是否粗体显示
     */
    public void setAppTitleBold(int res_id,boolean bold){
        // Unlike the other title setters, this one leaves the Activity title alone and sets the
        // size to 18. A zero id clears the text, and passing false does not undo an earlier bold
        // typeface.
        if (res_id!=0){
            appTitle.setText(AppMain.getAppString(res_id));
            appTitle.setTextSize(18);
            if (bold)
                appTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }else{
            appTitle.setText("");
        }

    }
    /**
     * @desc 设置标题加粗
     */
    public void setAppTitleBold(String res_title){
        if (getContext() instanceof Activity)
            ((Activity) getContext()).setTitle(res_title);
        appTitle.setText(res_title);
        appTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }
    
    public void setTabLeftResource(int res_id){
    }
    
    public void setTabLeftResource(String result){
    }
    
    public void setTabRightResource(int res_id){
    }
    
    public void setTabRightResource(String result){
    }
    
    /**
     * 显示右边按钮
     */
    public void setRightButton(boolean visible){
        setViewVisible(rightButton,visible);
    }
    
    /**
     * 显示资源
     * @param textId R.string.資源id
     */
    public void setRightResource(int textId){
        // Only positive ids are looked up; zero or a negative id falls back to the jzyl_btn_back
        // string, so setRightResource(0) shows that string. The button is made visible in either
        // case.
        if(textId >0){
            rightButton.setText(AppMain.getAppString(textId));
        }else{
            rightButton.setText(AppMain.getAppString(R.string.jzyl_btn_back));
        }
        rightButton.setVisibility(View.VISIBLE);
    }
    public void setRightResource(String text){
        // Changes only the text and, unlike the other overloads, leaves the button's visibility as
        // it was.
        rightButton.setText(text);
    }
    public void setRightResource(int left_res_id,final int right_res_id){
        // A zero id keeps the current image or text rather than clearing it, e.g. (0, textId)
        // changes only the text. The button is shown in either case.
        if(left_res_id!=0){
            rightButton.setImageResource(left_res_id);
        }
        if(right_res_id !=0){
            rightButton.setText(AppMain.getAppString(right_res_id));
        }
        rightButton.setVisibility(View.VISIBLE);
    }
    
    /**
     * 显示右边按钮
     */
    public void setRightButton2(boolean visible){
        setViewVisible(rightButton2,visible);
    }
    
    public void setRightResource2(int left_res_id,final int right_res_id){
        // Same rules as setRightResource(int, int), applied to the second right button.
        if(left_res_id!=0){
            rightButton2.setImageResource(left_res_id);
        }
        if(right_res_id !=0){
            rightButton2.setText(AppMain.getAppString(right_res_id));
        }
        rightButton2.setVisibility(View.VISIBLE);
    }

    /**
     * 先图片
     */
    public void setRightResource2New(int left_res_id,final int right_res_id){
        // Image and text are exclusive: each non-zero id clears the other part. When both ids are
        // non-zero the text branch runs second, so (icon, text) ends with text only and no image.
        if(left_res_id!=0){
            rightButton2.setImageResource(left_res_id);
            rightButton2.setText("");
        }
        if(right_res_id !=0){
            rightButton2.setImageResource(0);
            rightButton2.setText(AppMain.getAppString(right_res_id));
        }
        rightButton2.setVisibility(View.VISIBLE);
    }

    /**
     * 显示右边图标
     * @param iconId 图片资源id
     */
    public void setRightIcon(int iconId){
        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setImageResource(iconId);
    }
    
    /**
     * 显示右边文本
     */
    public void setRightText(int textId){
        // Resolves the string through AppMain and reuses the String overload, which also makes the
        // view visible.
        setRightText(AppMain.getAppString(textId));
    }
    
    /**
     * 显示右边文本
     */
    public void setRightText(String text){
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(text);
    }

    /**
     * 直接传字体大小和字体颜色
     */
    public void setTitleSizeColor(float fontSize,int fontColorId){
        // fontColorId is passed straight to setTextColor, so it must be a colour value, not a
        // resource id as in setTitleBarColor.
        appTitle.setTextSize(fontSize);
        appTitle.setTextColor(fontColorId);
    }
    /**
     * 设置左侧图标并设置文字和颜色
     */
    public void setTitleiconLeft(String iconTitle,int color,int drawableId){
        appTitleIcon.setVisibility(VISIBLE);
        // Appending an empty string turns a null iconTitle into the text "null". The drawable goes
        // on the left side, and an id of 0 removes it. The line below the icon takes the same
        // colour as the text.
        appTitleIcon.setText(iconTitle+"");
        appTitleIcon.setTextColor(color);
        appTitleIcon.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
        appTitleLine.setVisibility(VISIBLE);
        appTitleLine.setBackgroundColor(color);
    }
    /**
     * 是否显示分割线
     */
    public void setDividerView(boolean showDivider) {
        setViewVisible(titleDivider,showDivider);
    }
    
    /**
     * GONE is used rather than INVISIBLE, so a hidden view gives up its space and the remaining
     * views in the bar move to fill it.
     */
    private void setViewVisible(View v,boolean visible){
        v.setVisibility(visible?View.VISIBLE:View.GONE);
    }

    /**
     * 设置按钮点击监听
     */
    public void setBtnClickListener(OnButtonClickListener btnClickListener) {
        this.btnClickListener = btnClickListener;
    }

    /**
     * 设置透明标题栏
     */
    public void setTransparentTitle() {
        // Clears the backgrounds of the header, the status spacer and the divider, then sets a
        // fixed text colour so the title stays readable over whatever lies beneath. A later
        // setNightMode call overwrites these colours.
        appTitleBar.setBackgroundColor(getResources().getColor(R.color.jzyl_color00000000));
        systemTitleBar.setBackgroundColor(getResources().getColor(R.color.jzyl_color00000000));
        titleDivider.setBackgroundColor(getResources().getColor(R.color.jzyl_color00000000));
        appTitle.setTextColor(getResources().getColor(R.color.jzyl_color_FFFFFF));
        rightText.setTextColor(getResources().getColor(R.color.jzyl_color_FFFFFF));
    }
    
    @Override
    public void setFitsSystemWindows(boolean insets) {
        // The flag goes to the inner titleBar instead of this layout, so it only works once
        // initView has set titleBar.
        titleBar.setFitsSystemWindows(insets);
    }

}
