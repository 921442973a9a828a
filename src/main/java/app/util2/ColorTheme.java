/*
 * Holds the app-wide palette for rising, falling and flat values, read from the current activity's
 * theme attributes and arranged for either green-up or red-up display. It applies that palette to
 * text views as colours, arrows and drawables. getInstance builds the shared object on first use
 * and picks the scheme from the stored preference. The apply methods refill every cached colour
 * and switch the chart library's scheme, so they must run again after the theme or preference
 * changes. The sign-based helpers branch on -1, 0 and 1 and on greenUp.
 */
package app.util2;

import android.app.Activity;
import android.content.res.TypedArray;
import android.widget.TextView;

import com.app.sdk.R;
import com.velvino.chart.output.utils.ChartThemeUtil;

import gw.com.sdk.app.GTConfig;

import www.com.library.app.AppActivities;

/**
 * 根据当前正在使用的主题色方案的获取配置色，读取定义在 attrs.xml 中的变量，支持设置文字颜色
 *
 * <p>
 * Description: 定义 theme_color_* 系列属性作为配置色的获取，attrs.xml 中还定义了 theme_color_chart_* 系列属性辅助用于图表绘制
 * </p>
 */
public class ColorTheme {

    // 配置色属性
    public static final int[] themeColorAttrs = new int[]{
            R.attr.theme_color_a, R.attr.theme_color_b, R.attr.theme_color_c,
            R.attr.theme_color_d, R.attr.theme_color_e, R.attr.theme_color_f,
            R.attr.theme_color_g, R.attr.theme_color_h, R.attr.theme_color_k,
            R.attr.theme_color_l, R.attr.theme_color_p, R.attr.theme_color_chart_a,
            R.attr.theme_color_chart_b, R.attr.theme_color_chart_c, R.attr.theme_color_chart_k,
    };

    /**
     * Created on the first getInstance call and reused after that; its colours change only when an
     * apply method is called on it.
     */
    public static ColorTheme instance;

    // 当前正在使用的主题色，是否为绿涨红跌
    public boolean greenUp = true;

    // 不同的主题色方案，对应不同的配置色参数
    public int themeColorA;
    public int themeColorB;
    public int themeColorC;
    public int themeColorD;
    public int themeColorE;
    public int themeColorF;
    public int themeColorG;
    public int themeColorH;
    public int themeColorK;
    public int themeColorL;
    public int themeColorP;
    public int upColor;
    public int downColor;
    public int flatColor;
    public int chartSecondaryColor;
    public int chartColor;

    public static ColorTheme getInstance() {
        if (instance == null) {
            instance = new ColorTheme();
            // Any stored value other than "greenRed" falls back to the red-up scheme.
            if (GTConfig.instance().getPrefColorConfig().equals("greenRed"))
                instance.applyGreenRedTheme();
            else
                instance.applyRedGreenTheme();
        }

        return instance;
    }

    // 应用绿涨红跌主题色配置
    public void applyGreenRedTheme() {
        // Switches the chart library's colour scheme first, so charts and the cached colours
        // follow the same scheme.
        ChartThemeUtil.getInstance().applyColorScheme(true);

        Activity activity = AppActivities.getSingleton().currentActivity();
        // The indices passed to getColor follow the order of themeColorAttrs, so that array and
        // these reads must change together. 0x00000000 is returned when the theme does not set an
        // attribute.
        TypedArray type = activity.obtainStyledAttributes(themeColorAttrs);
        themeColorA = type.getColor(0, 0x00000000);
        themeColorB = type.getColor(1, 0x00000000);
        themeColorC = type.getColor(2, 0x00000000);
        themeColorD = type.getColor(3, 0x00000000);
        themeColorE = type.getColor(4, 0x00000000);
        themeColorF = type.getColor(5, 0x00000000);
        themeColorG = type.getColor(6, 0x00000000);
        themeColorH = type.getColor(7, 0x00000000);
        themeColorK = type.getColor(8, 0x00000000);
        themeColorL = type.getColor(9, 0x00000000);
        themeColorP = type.getColor(10, 0x00000000);
        // Entries 11 and 12 are the first two chart attributes. This scheme uses 11 for rising and
        // 12 for falling, and applyRedGreenTheme swaps them.
        upColor = type.getColor(11, 0x00000000);
        downColor = type.getColor(12, 0x00000000);
        flatColor = type.getColor(13, 0x00000000);
        chartSecondaryColor = type.getColor(14, 0x00000000);
        chartColor = type.getColor(12, 0x00000000);

        greenUp = true;

        // The TypedArray must be recycled once all reads are done.
        type.recycle();
    }

    // 应用红涨绿跌主题色配置
    public void applyRedGreenTheme() {
        ChartThemeUtil.getInstance().applyColorScheme(false);

        Activity activity = AppActivities.getSingleton().currentActivity();
        TypedArray type = activity.obtainStyledAttributes(themeColorAttrs);
        themeColorA = type.getColor(0, 0x00000000);
        themeColorB = type.getColor(1, 0x00000000);
        themeColorC = type.getColor(2, 0x00000000);
        themeColorD = type.getColor(3, 0x00000000);
        themeColorE = type.getColor(4, 0x00000000);
        themeColorF = type.getColor(5, 0x00000000);
        themeColorG = type.getColor(6, 0x00000000);
        themeColorH = type.getColor(7, 0x00000000);
        themeColorK = type.getColor(8, 0x00000000);
        themeColorL = type.getColor(9, 0x00000000);
        themeColorP = type.getColor(10, 0x00000000);
        // Same reads as the green-up scheme, except that indices 11 and 12 are swapped between
        // upColor and downColor.
        upColor = type.getColor(12, 0x00000000);
        downColor = type.getColor(11, 0x00000000);
        flatColor = type.getColor(13, 0x00000000);
        chartSecondaryColor = type.getColor(14, 0x00000000);
        chartColor = type.getColor(12, 0x00000000);

        greenUp = false;

        type.recycle();
    }

    /* ------------------------------> Start 修改数字对应HexColor  <------------------------------ */

    public String getSignHexColor(int sign) {
        String color;
        // Returns fixed hex strings rather than theme colours. greenUp swaps which of the two
        // strings -1 and 1 get, and every other sign gets the third string.
        switch (sign) {
            case -1:
                color = greenUp ? "#FB2E3B" : "#1AB878";
                break;
            case 1:
                color = greenUp ? "#1AB878" : "#FB2E3B";
                break;
            default:
                color = "#9E9E9E";
                break;
        }

        return color;
    }

    /* ------------------------------> End 修改数字对应HexColor  <------------------------------ */


    /* ------------------------------> Start 获取修改配色相关  <------------------------------ */

    /**
     * 获取对指定值着色（负－下跌颜色，正－上涨颜色，0－平盘）
     */
    public int getSignTextColor(int sign) {

        // Signs other than -1 and 1, including 0, return flatColor.
        int color = flatColor;

        switch (sign) {
            case -1:
                color = downColor;
                break;
            case 0:

                break;
            case 1:
                color = upColor;
                break;
        }

        return color;
    }

    /**
     * 获取配色对应的字体半透明色
     */
    public int getSignAlphaColorRes(int sign) {

        // Sign 0 or any other value returns color_f; -1 and 1 get one of the two chart alpha
        // resources, chosen by greenUp.
        int colorRes = R.color.color_f;

        switch (sign) {
            case -1:
                colorRes = greenUp ? R.color.color_chart_b_alpha : R.color.color_chart_a_alpha;
                break;
            case 1:
                colorRes = greenUp ? R.color.color_chart_a_alpha : R.color.color_chart_b_alpha;
                break;
        }

        return colorRes;
    }


    /**
     * 获取对指定值着色，并标注上下跌（负－下跌颜色和向下箭头，正－上涨颜色和向上箭头，0－平盘）
     *
     * @param sign  数值
     * @param style 配色风格
     */
    public void setSignTextWithArrow(TextView text, int sign, int style, boolean spaceIt) {

        // Appends to whatever text the view already holds, so calling this twice on the same view
        // adds two arrows.
        String oldContent = text.getText().toString();
        String newContent = "↑";

        // A sign outside -1..1 keeps themeColorB and appends the up arrow; style 1 drops the arrow
        // for -1 and 1.
        int color = themeColorB;

        switch (sign) {
            case -1:
                color = downColor;
                newContent = style == 1 ? "" : "↓";
                break;
            case 0:
                newContent = "";
                break;
            case 1:
                color = upColor;
                newContent = style == 1 ? "" : "↑";
                break;
        }

        text.setTextColor(color);
        text.setText(oldContent + newContent);
    }

    /**
     * 对指定值配色
     */
    public void setSignTextColor(TextView text, int sign) {
        // Delegates to getSignTextColor, so unknown signs get flatColor.
        text.setTextColor(getSignTextColor(sign));
    }

    /**
     * 对指定值配色，并按需在文字左侧或右侧放置涨跌箭头
     */
    public void setSignArrowDrawable(TextView textView, int sign, int marketStatus, boolean isStopBackground, boolean insetAfterText) {

        // With marketStatus 1, sign -1 shows arrow_up_empty and sign 1 shows ic_arrow_up_opp_empty
        // instead of the directional arrows. Sign 0 also gets ic_arrow_up_opp_empty, and any other
        // sign keeps flatColor and arrow_up_empty.
        int arrowUp = R.mipmap.arrow_up_empty;
        int arrow = arrowUp;
        int color = flatColor;

        switch (sign) {
            case -1:
                color = downColor;
                if (1 == marketStatus) {
                    arrow = arrowUp;
                } else {
                    arrow = greenUp ? R.mipmap.arrow_red_down : R.mipmap.arrow_green_down;
                }
                break;
            case 0:
                arrow = R.mipmap.ic_arrow_up_opp_empty;
                break;
            case 1:
                color = upColor;
                if (1 == marketStatus) {
                    arrow = R.mipmap.ic_arrow_up_opp_empty;
                } else {
                    arrow = greenUp ? R.mipmap.arrow_green_up : R.mipmap.arrow_red_up;
                }
                break;
        }

        textView.setTextColor(color);

        // The text colour is always set, but the arrow is placed only when isStopBackground is
        // true; otherwise the existing compound drawables are left as they are.
        if (isStopBackground) {
            if (insetAfterText) {
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, arrow, 0);
            } else {
                textView.setCompoundDrawablesWithIntrinsicBounds(arrow, 0, 0, 0);
            }
        }
    }

    public void setSignArrowCompound(TextView textView, int sign, int marketStatus, boolean insetAfterText) {

        // Resource id 0 means no drawable, so sign 0, marketStatus 1 and any unknown sign clear
        // the arrow on the chosen side.
        int arrowUp;
        int color = flatColor;

        switch (sign) {
            case -1:
                color = downColor;
                if (1 == marketStatus) {
                    arrowUp = 0;
                } else {
                    arrowUp = greenUp ? R.mipmap.arrow_red_down : R.mipmap.arrow_green_down;
                }
                break;
            case 0:
                arrowUp = 0;
                break;
            case 1:
                color = upColor;
                if (1 == marketStatus) {
                    arrowUp = 0;
                } else {
                    arrowUp = greenUp ? R.mipmap.arrow_green_up : R.mipmap.arrow_red_up;
                }
                break;
            default:
                arrowUp = 0;
                break;
        }

        textView.setTextColor(color);

        // Whichever side is chosen, the other three sides are cleared.
        if (insetAfterText) {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, arrowUp, 0);
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(arrowUp, 0, 0, 0);
        }
    }
    /* ------------------------------> End 获取修改配色相关  <------------------------------ */

    /* ------------------------------> Start 上涨下跌箭头相关  <------------------------------ */

    /**
     * 根据正负值获取涨跌箭头对应的图标资源
     */
    public int getArrowResource(int sign) {
        // Returns 0, meaning no resource, for any sign other than -1 and 1.
        int index = 0;

        switch (sign) {
            case -1:
                index = greenUp ? R.mipmap.arrow_red_down : R.mipmap.arrow_green_down;
                break;
            case 1:
                index = greenUp ? R.mipmap.arrow_green_up : R.mipmap.arrow_red_up;
                break;
        }

        return index;
    }

    /**
     * 比较箭头样式
     */
    public int getArrowStyle(int sign) {

        // Codes 1 and 2 mean rising and 3 and 4 mean falling, with the odd code used under the
        // green-up scheme; any other sign gives 0.
        int style = 0;

        switch (sign) {
            case -1://跌
                style = greenUp ? 3 : 4;
                break;
            case 1://涨
                style = greenUp ? 1 : 2;
                break;
        }

        return style;
    }
    /* ------------------------------> End 上涨下跌箭头相关  <------------------------------ */
}
