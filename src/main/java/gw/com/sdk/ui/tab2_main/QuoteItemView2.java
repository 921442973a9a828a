/*
 * Draws a quote row on a Canvas. The left side holds a sub-name, a grey name and an optional
 * position badge. An average-price box sits at 163/375 of the width, and at 272/375 a bold rate
 * price has an optional trend arrow, with grey captions under both. setRaiseOrDown picks the arrow
 * bitmap and an alignment code that shifts the rate text; like the other setters it only stores
 * state, so refresh() is needed to redraw. One Paint is shared across the steps that draw() calls
 * in fixed order, so each step resets the colour, size and bold flag it needs.
 */
package gw.com.sdk.ui.tab2_main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

public class QuoteItemView2 extends View {
    public Paint paint;
    public String productName = "--";
    public String productSubName = "--";
    public String ratePrice = "--";
    public String avgPrice = "--";
    /**
     * Both colour fields use "0" to select a resource colour; any other text goes to
     * Color.parseColor, which throws on unparseable input.
     */
    public String avgColor = "0";
    public String ratePriceColor = "0";

    public String positionNumber = "0";

    /**
     * Drawn as grey caption text, not used as colours: hightPriceColor under the average box and
     * lowPriceColor under the rate text.
     */
    public String hightPriceColor = "--";
    public String lowPriceColor = "--";

    /**
     * Decoded only by the two-argument constructor. With the one-argument constructor they stay
     * null, so setRaiseOrDown leaves currentArrow null and no arrow is drawn.
     */
    public Bitmap arrowGreenDown;
    public Bitmap arrowGreenUp;
    public Bitmap arrowRedDown;
    public Bitmap arrowRedUp;
    public Bitmap currentArrow;
    /**
     * Shifts the rate text: 1 gives no shift, -1 a 2sp shift right and 0 a 14sp shift right.
     */
    public int arrowAlign = 0;
    /**
     * While 0, a non-"0" avgColor is replaced by color_chart_c; the rate colour ignores this flag.
     */
    public int enable = 0;

    public QuoteItemView2(Context context) {
        super(context);
        initPaint();
    }

    public QuoteItemView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();

        // Bitmaps are decoded once and kept, so setRaiseOrDown only swaps references.
        arrowGreenDown = BitmapFactory.decodeResource(getResources(), R.mipmap.arrow_green_down);
        arrowGreenUp = BitmapFactory.decodeResource(getResources(), R.mipmap.arrow_green_up);
        arrowRedDown = BitmapFactory.decodeResource(getResources(), R.mipmap.arrow_red_down);
        arrowRedUp = BitmapFactory.decodeResource(getResources(), R.mipmap.arrow_red_up);
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        int width = getWidth();
        int height = getHeight();
        drawProductInfo(canvas, height);
        drawExtraTop(canvas);
        drawAvgPriceBox(canvas, width, height);
        drawRatePriceBox(canvas, width, height);
    }

    private void drawRatePriceBox(Canvas canvas, int width, int height) {
        // Integer division truncates before the cast: width 1080 gives 783.
        float sX = (float) ((width * 272 / 375) * 1.0);
        float sY = DensityUtil.dip2px(getContext(),14.0f);
        float avgPriceHeightDiffer = DensityUtil.dip2px(getContext(),16.0f);
        float avgPriceBoxWidth = DensityUtil.dip2px(getContext(),80.0f);
        float avgPriceBoxHeight = DensityUtil.dip2px(getContext(),26.0f);
        RectF rect = new RectF(sX, sY, sX + avgPriceBoxWidth, sY + avgPriceBoxHeight);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        // The rate colour is the parsed ratePriceColor, or color_chart_b for "0". No rounded box
        // is filled in this method, so the colour goes straight to the bold rate text.
        if (!ratePriceColor.equals("0")) {
            paint.setColor(Color.parseColor(ratePriceColor));
        } else {
            paint.setColor(getContext().getResources().getColor(R.color.color_chart_b));
        }

        paint.setTextSize(DensityUtil.sp2px(getContext(),16));
        paint.setStyle(Paint.Style.FILL);
        paint.setFakeBoldText(true);
        String c = ratePrice;
        Rect textRect = new Rect();
        paint.getTextBounds(c, 0, c.length(), textRect);

        // Centres the text in the 80dp slot as if there were no arrow; textX below then moves it.
        float sXC = sX + ((avgPriceBoxWidth) - (textRect.right - textRect.left)) / 2.0f;
        float sYC = sY + (rect.height() - textRect.height()) / 2.0f + textRect.height();

        float textX = sXC;
        // Example where one sp is 3px: with alignment 0 (no arrow) the text moves 42px right, with
        // -1 (down arrows) 6px, and with 1 (up arrows) not at all.
        if (arrowAlign == -1) {
            textX = sXC + DensityUtil.sp2px(getContext(),2);
        } else if (arrowAlign == 0) {
            textX = sXC + DensityUtil.sp2px(getContext(),14);
        }
        canvas.drawText(c, textX, sYC, paint);

        if(currentArrow!=null) {
            float arrX = textX;
            // The arrow is vertically centred in the 26dp slot using its own pixel height.
            float arrY = sY + (rect.height() - currentArrow.getHeight()) / 2.0f;
            // textRect.right is the measured right edge of the text relative to its origin, so the
            // arrow starts 5 raw pixels after the text ends.
            arrX = arrX + textRect.right + 5;
            canvas.drawBitmap(currentArrow, arrX, arrY, null);
        }

        paint.setFakeBoldText(false);
        paint.setColor(Color.parseColor("#999999"));
        paint.setTextSize(DensityUtil.sp2px(getContext(),12));
        Rect textRect1 = new Rect();
        paint.getTextBounds(lowPriceColor, 0, lowPriceColor.length(), textRect1);
        float sYValue = sY + rect.height() + (avgPriceHeightDiffer);

        // The caption x comes from sXC, not textX, so the caption does not follow the arrow shift.
        canvas.drawText(lowPriceColor , sXC - DensityUtil.sp2px(getContext(),7), sYValue, paint);
    }

    private void drawAvgPriceBox(Canvas canvas, int width, int height) {
        // Width 1080 gives 1080*163/375 = 469 after truncation.
        float sX = (float) ((width * 163 / 375) * 1.0);
        float avgPriceBoxWidth = DensityUtil.dip2px(getContext(),80.0f);
        float avgPriceHeightDiffer = DensityUtil.dip2px(getContext(),16.0f);
        float sY = DensityUtil.dip2px(getContext(),14.0f);
        float avgPriceBoxHeight = DensityUtil.dip2px(getContext(),26.0f);
        // Box colour is color_chart_a for "0"; otherwise it is color_chart_c while enable is 0,
        // else the parsed avgColor.
        if (!avgColor.equals("0")) {
            if (enable == 0) {
                paint.setColor(getContext().getResources().getColor(R.color.color_chart_c));
            } else {
                paint.setColor(Color.parseColor(avgColor));
            }

        } else {
            paint.setColor(getContext().getResources().getColor(R.color.color_chart_a));
        }
        RectF rect = new RectF(sX, sY, sX + avgPriceBoxWidth, sY + avgPriceBoxHeight);
        canvas.drawRoundRect(rect, 8, 8, paint);


        //绘制文字
        paint.setColor(0xffffffff);
        paint.setTextSize(DensityUtil.sp2px(getContext(),16));

        paint.setFakeBoldText(false);
        String c = avgPrice;
        Rect textRect = new Rect();
        paint.getTextBounds(c, 0, c.length(), textRect);
        float sXC = sX + ((avgPriceBoxWidth) - (textRect.right - textRect.left)) / 2.0f;
        // Baseline that centres the text bounds in the box: a 78px box and 36px of text give sY +
        // 21 + 36.
        float sYC = sY + (rect.height() - textRect.height()) / 2.0f + textRect.height();
        canvas.drawText(c, sXC, sYC, paint);

        paint.setFakeBoldText(false);
        paint.setColor(Color.parseColor("#999999"));
        paint.setTextSize(DensityUtil.sp2px(getContext(),12));
        Rect textRect1 = new Rect();
        paint.getTextBounds(hightPriceColor, 0, hightPriceColor.length(), textRect1);
        // The caption baseline is 16dp below the box bottom and starts 7sp left of the price text.
        float sYValue = sY + rect.height() + (avgPriceHeightDiffer);
        canvas.drawText(hightPriceColor, sXC - DensityUtil.sp2px(getContext(),7), sYValue, paint);
    }

    private void drawExtraTop(Canvas canvas) {

    }

    private void drawExtraBottom(Canvas canvas) {

    }

    private void drawProductInfo(Canvas canvas, int height) {

        // Gap below the sub-name: 12dp, or 16dp for GTConfig.ACC_TYPE_GUEST.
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
        // Parsed as (height - 2h)/2 + h, which centres two lines of height h: height 180 and h 40
        // give 90.
        float sY = (height - (textRect.height() * 2) >> 1) + textRect.height();
        canvas.drawText(productSubName, offsetX, sY+DensityUtil.dip2px(getContext(),2), paint);

        paint.setFakeBoldText(false);
        paint.setColor(Color.parseColor("#999999"));
        paint.setTextSize(DensityUtil.sp2px(getContext(),12));
        Rect textRect1 = new Rect();
        paint.getTextBounds(productName, 0, productName.length(), textRect1);
        float sYValue = sY + textRect1.height() + ygame;
        canvas.drawText(productName, offsetX, sYValue, paint);

        // 绘制持仓数字
        if (!positionNumber.equals("0")) {
            float positionY = sY + DensityUtil.dip2px(getContext(),3);// 持仓圈y坐标
            paint.setColor(Color.parseColor("#E3E3E3"));
            int positionRadio = DensityUtil.dip2px(getContext(),9);//持仓圈半径
            // The badge circle sits one offsetX gap past the sub-name's width, with its centre
            // half the sub-name height above positionY.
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
     * Setters only store the value; call refresh() to redraw.
     */
    public void setAvgPrice(String buyPrice) {
        this.avgPrice = buyPrice;
    }

    public void setAvgColor(String avgColor) {
        this.avgColor = avgColor;
    }


    public void setHightPriceColor(String hightPriceColor) {
        this.hightPriceColor = hightPriceColor;
    }

    public void setLowPriceColor(String lowPriceColor) {
        this.lowPriceColor = lowPriceColor;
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

    public void setRatePrice(String ratePrice) {
        this.ratePrice = ratePrice;
    }

    public void setRatePriceColor(String ratePriceColor) {
        this.ratePriceColor = ratePriceColor;
    }

    public void refresh() {
        invalidate();
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    /**
     * Maps a trend code to an arrow: 1 green up and 2 red up (alignment 1), 3 red down and 4 green
     * down (alignment -1). Any other code clears the arrow and sets alignment 0, which gives the
     * rate text its largest shift.
     */
    public void setRaiseOrDown(int raiseHighLowTrend) {
        switch (raiseHighLowTrend) {
            case 1:
                this.currentArrow = arrowGreenUp;
                this.arrowAlign = 1;
                break;
            case 2:
                this.currentArrow = arrowRedUp;
                this.arrowAlign = 1;
                break;
            case 3:
                this.currentArrow = arrowRedDown;
                this.arrowAlign = -1;
                break;
            case 4:
                this.currentArrow = arrowGreenDown;
                this.arrowAlign = -1;
                break;

            default:
                this.currentArrow = null;
                this.arrowAlign = 0;
                break;
        }
    }
}
