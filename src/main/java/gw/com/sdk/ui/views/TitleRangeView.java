/*
 * Two-part title row for order dialogs: a title label and a range or hint label, both taken from
 * the inflated order_title_range_view layout. The setters write text into one of the two labels,
 * with several overloads formatting the range from minimum and maximum values through app string
 * resources. The color methods switch both labels between an error color from the shared
 * ColorTheme and a default color resource.
 */
package gw.com.sdk.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.sdk.R;

import gw.com.sdk.app.AppMain;

import app.util2.ColorTheme;

/**
 * 订单弹窗的标题控件，左侧标题 右侧是备注
 */
public class TitleRangeView extends LinearLayout{

    /**
     * Both labels are looked up once during construction; setters that check for null skip the
     * write if the layout lacks an id.
     */
    public TextView titleView ,rangeView;
    public TitleRangeView(Context context) {
        super(context);
        initView(context);
    }

    public TitleRangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TitleRangeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        // Attaching to this as root means the layout's children become children of this
        // LinearLayout.
        View rootView = LayoutInflater.from(context).inflate(R.layout.order_title_range_view,this,true);
        titleView = (TextView)rootView.findViewById(R.id.title_view);
        rangeView = (TextView)rootView.findViewById(R.id.title_view_range);
    }
    public void setTitleView(String title){
        if (titleView != null){
            titleView.setText(title);
        }
    }
    public void setTitleView(int titleId){
        if (titleView != null){
            titleView.setText(AppMain.getAppString(titleId));
        }
    }
    /**
     * Writes to the same label as setRangeView, so the last call of either wins.
     */
    public void setTitleViewHint(String hint){
        if (rangeView != null){
            rangeView.setText(hint);
        }
    }
    public void setRangeView(String minVal,String maxVal){
        if (rangeView != null){
            // Both bounds are inserted into the order_range_tips format string in the order
            // minimum, then maximum.
            rangeView.setText(AppMain.getAppString(R.string.order_range_tips,minVal,maxVal));
        }
    }
    /**
     * 设置范围，不带大括号
     * @param preStr 可以为空
     */
    public void setRangeViewNoBracket(String preStr,String minVal,String maxVal){
        if (rangeView != null){
            // The prefix is concatenated before the formatted range, so an empty string adds
            // nothing.
            rangeView.setText(preStr +
                    AppMain.getAppString(R.string.order_range_tips2,minVal,maxVal));
        }
    }
    public void setRangeView(String hint){
        if (rangeView != null){
            rangeView.setText(hint);
        }
    }
    public void setErrorColor(){
        // Both labels take the current theme's chartColor, read at call time; setDefaultColor
        // restores color_h.
        titleView.setTextColor(ColorTheme.getInstance().chartColor);
        rangeView.setTextColor(ColorTheme.getInstance().chartColor);
    }
    public void setDefaultColor(){
        titleView.setTextColor(getResources().getColor(R.color.color_h));
        rangeView.setTextColor(getResources().getColor(R.color.color_h));
    }

    public void setTitleViewVisible(int visible){
        if (titleView != null){
            titleView.setVisibility(visible);
        }
    }
}
