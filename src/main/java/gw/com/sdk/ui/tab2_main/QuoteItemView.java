/*
 * Draws one quote row directly on a Canvas. On the left it draws a bold sub-name, an optional
 * position-count badge beside it and a grey name below it. It then draws two rounded price boxes,
 * the sell box at 163/375 of the width and the buy box at 272/375, each with a grey caption
 * beneath. The setters only store values, so callers set fields and then call refresh() to get a
 * redraw. Every step shares one Paint, so each step sets its own colour, size and bold flag, and
 * draw() runs the steps in a fixed order.
 */
package gw.com.sdk.ui.tab2_main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.app.sdk.R;

import gw.com.sdk.app.GTConfig;

import app.quote.listener.DensityUtil;

public class QuoteItemView extends View {
    public Paint paint;
    public String productName = "--";
    public String productSubName = "--";
    public String sellPrice = "--";
    public String buyPrice = "--";
    /**
     * Price colour fields hold either "0", which selects a resource colour, or a string for
     * Color.parseColor; parseColor throws IllegalArgumentException on text it cannot parse.
     */
    public String sellPriceColor = "0";
    public String buyPriceColor = "0";

    /**
     * "0" hides the badge; any other text, including "--", is drawn inside the grey circle.
     */
    public String positionNumber = "0";

    public String percent = "--";
    public String percentColor = "0";

    /**
     * These two strings are drawn as text, not used as colours: hightPriceColor under the sell box
     * and lowPriceColor under the buy box.
     */
    public String hightPriceColor = "--";
    public String lowPriceColor = "--";

    /**
     * While 0, a price colour other than "0" is replaced by R.color.color_chart_c; any other value
     * lets the parsed colour through.
     */
    public int enable = 0;

    public QuoteItemView(Context context) {
        super(context);
        initPaint();
    }

    public QuoteItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * super.draw paints the background first, so the custom content lands on top; width and height
     * are read on every pass, so the layout follows resizes.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        int width = getWidth();
        int height = getHeight();

        drawProductInfo(canvas, height);
        drawExtraTop(canvas);
        drawBuyPriceBox(canvas, width, height);
        drawSellPriceBox(canvas, width, height);
    }

    private void drawBuyPriceBox(Canvas canvas, int width, int height) {
        // The integer division runs before the float cast, so the fraction is dropped: width 1080
        // gives 1080*272/375 = 783, not 783.36.
        float sX = (float) ((width * 272 / 375) * 1.0);
        float sY = DensityUtil.dip2px(getContext(),14.0f);
        float buyPrice2Height = DensityUtil.dip2px(getContext(),16.0f);
        float buyPriceBoxWidth = DensityUtil.dip2px(getContext(),80.0f);
        float buyPriceBoxHeight = DensityUtil.dip2px(getContext(),26.0f);
        RectF rect = new RectF(sX, sY, sX + buyPriceBoxWidth, sY + buyPriceBoxHeight);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        // Box colour is color_chart_b for "0"; otherwise it is color_chart_c while enable is 0,
        // else the parsed buyPriceColor.
        if (!buyPriceColor.equals("0")) {
            if (enable == 0) {
                paint.setColor(getContext().getResources().getColor(R.color.color_chart_c));

            } else {
                paint.setColor(Color.parseColor(buyPriceColor));
            }

        } else {
            paint.setColor(getContext().getResources().getColor(R.color.color_chart_b));
        }
        // The corner radius is 8 raw pixels and is not scaled by density.
        canvas.drawRoundRect(rect, 8, 8, paint);

        paint.setTextSize(DensityUtil.sp2px(getContext(),16));
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xffffffff);
        paint.setFakeBoldText(false);
        String c = buyPrice;
        Rect textRect = new Rect();
        paint.getTextBounds(c, 0, c.length(), textRect);
        // Centres the text horizontally: at 3x density the 80dp box is 240px wide, so 90px of text
        // starts 75px in.
        float sXC = sX + ((buyPriceBoxWidth) - (textRect.right - textRect.left)) / 2.0f;
        // Puts the baseline so the text bounds sit vertically centred, treating the glyphs as
        // sitting just above the baseline: a 78px box and 36px of text give sY + 21 + 36.
        float sYC = sY + (rect.height() - textRect.height()) / 2.0f + textRect.height();
        canvas.drawText(c, sXC, sYC, paint);

        paint.setStyle(Paint.Style.FILL);

        paint.setFakeBoldText(false);
        paint.setColor(Color.parseColor("#999999"));
        paint.setTextSize(DensityUtil.sp2px(getContext(),12));
        Rect textRect1 = new Rect();
        paint.getTextBounds(lowPriceColor, 0, lowPriceColor.length(), textRect1);
        float sYValue = sY + rect.height() + (buyPrice2Height);

        canvas.drawText(lowPriceColor , sXC - DensityUtil.sp2px(getContext(),7), sYValue, paint);
    }

    private void drawSellPriceBox(Canvas canvas, int width, int height) {
        // Same truncating arithmetic as the buy box: width 1080 gives 1080*163/375 = 469.
        float sX = (float) ((width * 163 / 375) * 1.0);
        float sellPriceBoxWidth = DensityUtil.dip2px(getContext(),80.0f);
        float sellPrice2Height = DensityUtil.dip2px(getContext(),16.0f);
        float sY = DensityUtil.dip2px(getContext(),14.0f);
        float sellPriceBoxHeight = DensityUtil.dip2px(getContext(),26.0f);
        // Paint style is not set here; it stays FILL from drawBuyPriceBox, which draw() calls just
        // before. For "0" the box uses color_chart_a; otherwise the enable rule matches the buy
        // box.
        if (!sellPriceColor.equals("0")) {
            if (enable == 0) {
                paint.setColor(getContext().getResources().getColor(R.color.color_chart_c));
            } else {
                paint.setColor(Color.parseColor(sellPriceColor));
            }

        } else {
            paint.setColor(getContext().getResources().getColor(R.color.color_chart_a));
        }
        RectF rect = new RectF(sX, sY, sX + sellPriceBoxWidth, sY + sellPriceBoxHeight);
        canvas.drawRoundRect(rect, 8, 8, paint);

        paint.setColor(0xffffffff);
        // 绘制文字
        paint.setTextSize(DensityUtil.sp2px(getContext(),16));

        paint.setFakeBoldText(false);
        String c = sellPrice;
        Rect textRect = new Rect();
        paint.getTextBounds(c, 0, c.length(), textRect);
        float sXC = sX + ((sellPriceBoxWidth) - (textRect.right - textRect.left)) / 2.0f;
        float sYC = sY + (rect.height() - textRect.height()) / 2.0f + textRect.height();
        canvas.drawText(c, sXC, sYC, paint);

        paint.setFakeBoldText(false);
        paint.setColor(Color.parseColor("#999999"));
        paint.setTextSize(DensityUtil.sp2px(getContext(),12));
        Rect textRect1 = new Rect();
        paint.getTextBounds(hightPriceColor, 0, hightPriceColor.length(), textRect1);
        float sYValue = sY + rect.height() + (sellPrice2Height);
        canvas.drawText(hightPriceColor, sXC - DensityUtil.sp2px(getContext(),7), sYValue, paint);
    }

    private void drawExtraTop(Canvas canvas) {

    }

    private void drawExtraBottom(Canvas canvas) {

    }

    private void drawProductInfo(Canvas canvas, int height) {

        // Gap from the sub-name baseline to the name: 12dp, or 16dp when GTConfig reports
        // ACC_TYPE_GUEST.
        float ygame = DensityUtil.dip2px(getContext(),12);
        if(GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST){
            ygame = DensityUtil.dip2px(getContext(),16);
        }
        float offsetX = DensityUtil.dip2px(getContext(),2);
        // 获取产品名称高度等信息
        paint.setTextSize(DensityUtil.sp2px(getContext(),15));
        if (enable == 0) {
            paint.setColor(Color.parseColor("#222222"));
        } else {
            paint.setColor(Color.parseColor("#222222"));
        }

        paint.setFakeBoldText(true);
        Rect textRect = new Rect();
        paint.getTextBounds(productSubName, 0, productSubName.length(), textRect);

        // Subtraction binds tighter than the shift, so this is (height - 2h)/2 + h, the baseline
        // that vertically centres two lines of height h. Height 180 and h 40 give 50 + 40 = 90.
        float sY = (height - (textRect.height() * 2) >> 1) + textRect.height();
        canvas.drawText(productSubName, offsetX, sY+DensityUtil.dip2px(getContext(),2), paint);

        paint.setFakeBoldText(false);
        paint.setColor(Color.parseColor("#999999"));
        paint.setTextSize(DensityUtil.sp2px(getContext(),12));
        Rect textRect1 = new Rect();
        paint.getTextBounds(productName, 0, productName.length(), textRect1);
        // The name baseline is the gap plus the name's own measured height below the sub-name
        // baseline.
        float sYValue = sY + textRect1.height() + ygame;
        canvas.drawText(productName, offsetX, sYValue, paint);
        // 绘制持仓数字
        if (!positionNumber.equals("0")) {
            float positionY = sY + DensityUtil.dip2px(getContext(),3);// 持仓圈y坐标
            paint.setColor(Color.parseColor("#E3E3E3"));
            int positionRadio = DensityUtil.dip2px(getContext(),9);//持仓圈半径
            // The circle centre is one offsetX gap past the sub-name's measured width plus one
            // radius, so the circle's left edge starts after that gap. Its centre y is half the
            // sub-name height above positionY, roughly level with the sub-name's middle.
            canvas.drawCircle(offsetX + textRect.width() + offsetX +positionRadio, positionY-(textRect.height()>>1), positionRadio, paint);
            paint.setTextSize(DensityUtil.sp2px(getContext(),13));
            paint.setColor(Color.parseColor("#666D7F"));
            paint.setFakeBoldText(false);
            Rect textRect2 = new Rect();
            paint.getTextBounds(positionNumber, 0, positionNumber.length(), textRect2);
            float sXPositionText = offsetX + textRect.width() + offsetX +positionRadio-(textRect2.width()>>1);// 持仓文字x坐标
            float sYPositionText = positionY-(textRect.height()>>1) + (textRect2.height()>>1);//  持仓文字y坐标
            canvas.drawText(positionNumber, sXPositionText, sYPositionText, paint);
        }

    }

    /**
     * Setters only store the value; nothing redraws until refresh() is called.
     */
    public void setBuyPrice(String buyPrice) {
        this.buyPrice = buyPrice;
    }

    public void setBuyPriceColor(String buyPriceColor) {
        this.buyPriceColor = buyPriceColor;
    }


    public void setHightPriceColor(String hightPriceColor) {
        this.hightPriceColor = hightPriceColor;
    }

    public void setLowPriceColor(String lowPriceColor) {
        this.lowPriceColor = lowPriceColor;
    }


    public void setPercent(String percent) {
        this.percent = percent;
    }

    public void setPercentColor(String percentColor) {
        this.percentColor = percentColor;
    }

    public void setPositionNumber(String positionNumber) {
        this.positionNumber = positionNumber;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductSubName(String productSubName) {
        this.productSubName = productSubName;
    }

    public void setSellPrice(String sellPrice) {
        this.sellPrice = sellPrice;
    }

    public void setSellPriceColor(String sellPriceColor) {
        this.sellPriceColor = sellPriceColor;
    }

    /**
     * invalidate() schedules a redraw and must be called on the UI thread.
     */
    public void refresh() {
        invalidate();
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

}
