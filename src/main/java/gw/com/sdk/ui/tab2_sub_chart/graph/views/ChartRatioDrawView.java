/*
 * Draws a buy/sell proportion chart as horizontal rows, one per item in the DataItemResult given
 * through setDataItemResult. draw paints rows only when data is present, and refresh just
 * invalidates. Each row has a full-width bar in one colour, a buy-share overlay in another, the
 * buy percentage, the sell percentage at the right edge and the item's date converted by
 * formatDate to M/d. A single Paint is recoloured before every shape or text, and
 * ChartOptionsManager.initialized picks the night or day text colours.
 */
package gw.com.sdk.ui.tab2_sub_chart.graph.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.app.sdk.R;

import app.chart.dialog.ChartOptionsManager;
import app.quote.listener.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;

public class ChartRatioDrawView extends View {
    /**
     * Shared by every shape and text, so each drawing step must set its colour first.
     */
    public Paint paint;
    /**
     * 20dp in pixels; used as each row's bar thickness and in the row spacing.
     */
    public float barWidth = 0;
    /**
     * Null until setDataItemResult; draw skips when it is null or empty.
     */
    public DataItemResult dataResult;

    public ChartRatioDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaint();
    }

    public ChartRatioDrawView(Context context) {
        super(context);
        initPaint();
    }

    /**
     * Text size is 12sp and the bar thickness 20dp, both converted to pixels for the current
     * density.
     */
    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(DensityUtil.sp2px(getContext(), 12.0F));
        paint.setColor(getContext().getResources().getColor(R.color.color_h));
        paint.setFakeBoldText(false);

        barWidth = DensityUtil.dip2px(getContext(), 20.0F);
    }

    private void drawPercentAxis(Canvas canvas, int w, int h) {
        int valueTextWidth = DensityUtil.dip2px(getContext(), 18.0F);
        float avgHeight = ((float) (h - valueTextWidth - 22)) / 4;
        Logger.e("ChartRatioDrawView avgHeight = " + avgHeight);
        if (ChartOptionsManager.initialized) {
            paint.setColor(getContext().getResources().getColor(R.color.color_night_657186));
        } else {
            paint.setColor(getContext().getResources().getColor(R.color.color_999999));
        }
        for (int i = 0; i < 5; i++) {
            int value = 100 - (i * 25);
            canvas.drawText(value + "%", 0, 22 + (i * avgHeight), paint);
        }
    }

    private void drawVerticalBars(Canvas canvas, int w, int h) {
        int bottomMargin = DensityUtil.dip2px(getContext(), 18.0F);
        int leftMargin = DensityUtil.dip2px(getContext(), 35.0F);
        int rightMargin = DensityUtil.dip2px(getContext(), 35.0F);
        int itemCount = dataResult.getDataCount() - 1;
        float avgWidth = (w - leftMargin - rightMargin) / itemCount;
        int separatorWidth = 11;

        int baseLine = h - bottomMargin;
        int valueTextWidth = baseLine - separatorWidth;
        float avgHeight = ((float) valueTextWidth) / 100;// bar对应的比例长度

        float radius = DensityUtil.dip2px(getContext(), 2.0F);
        Logger.e("ChartRatioDrawView avgWidth = " + avgWidth);
        for (int i = 0; i <= itemCount; i++) {
            DataItemDetail item = dataResult.getItem(i);
            if (item != null) {
                float startX = leftMargin + (i * avgWidth);
                String buyValue = item.getString("buyProportion");
                int buyHeight = Integer.parseInt(buyValue);    //各百分之多少高度
                float barHeightBuy = baseLine - separatorWidth - buyHeight * avgHeight;
                paint.setColor(getContext().getResources().getColor(R.color.color_chart_ratio_color2));
                canvas.drawRoundRect(startX, 0, startX + barWidth, baseLine, radius, radius, paint);

                //绘制买入占比
                paint.setColor(getContext().getResources().getColor(R.color.color_chart_ratio_color1));
                canvas.drawRoundRect(startX, barHeightBuy, startX + barWidth, baseLine, radius, radius, paint);

                paint.setColor(getContext().getResources().getColor(R.color.color_e));
                Rect valueTextRect = new Rect();
                paint.getTextBounds(buyValue, 0, buyValue.length(), valueTextRect);
                canvas.drawText(buyValue, startX + ((barWidth / 2) - valueTextRect.width() / 2), baseLine - DensityUtil.dip2px(getContext(), 2.0F), paint);

                String sellValue = item.getString("sellProportion");
                paint.setColor(getContext().getResources().getColor(R.color.color_b));
                Rect buyTextRect = new Rect();
                paint.getTextBounds(sellValue, 0, sellValue.length(), buyTextRect);
                canvas.drawText(sellValue, startX + ((barWidth / 2) - buyTextRect.width() / 2), (float) buyTextRect.height() + DensityUtil.dip2px(getContext(), 2.0F), paint);
                if (ChartOptionsManager.initialized) {
                    paint.setColor(getContext().getResources().getColor(R.color.color_night_657186));
                } else {
                    paint.setColor(getContext().getResources().getColor(R.color.color_999999));
                }
                String statisticalDate = item.getString("statisticalDate");
                statisticalDate = formatDate(statisticalDate);
                Rect dateTextRect = new Rect();
                paint.getTextBounds(statisticalDate, 0, statisticalDate.length(), dateTextRect);
                canvas.drawText(statisticalDate, startX + ((barWidth / 2) - dateTextRect.width() / 2), h - DensityUtil.dip2px(getContext(), 1.0F), paint);
            }
        }
    }

    /**
     * A 90dp column on the left holds the date and buy text, and 45dp on the right holds the sell
     * text; the bar spans between them. Rows are spaced (h - barWidth) / (count - 1) apart so the
     * first row starts at 0 and the last ends at h: with h 300px, barWidth 60px and 5 items the
     * tops are 0, 60, 120, 180 and 240. avgWidth is pixels per percentage point: w 1080, margins
     * 270 and 135 give 6.75px, so a buyProportion of 40 yields a 270px overlay.
     */
    private void drawHorizontalBars(Canvas canvas, int w, int h) {
        int leftMarginTxt = DensityUtil.dip2px(getContext(), 90.0F);
        int rightMarginTxt = DensityUtil.dip2px(getContext(), 45.0F);
        int itemCount = dataResult.getDataCount() - 1;
        float avgHeight = (h - barWidth) / itemCount;
        float avgWidth = ((float) (w - leftMarginTxt - rightMarginTxt)) / 100;
        float radius = DensityUtil.dip2px(getContext(), 2.0F);
        for (int i = 0; i <= itemCount; i++) {
            DataItemDetail item = dataResult.getItem(i);
            if (item != null) {
                float startY = avgHeight * i;
                String buyValue = item.getString("buyProportion");
                // buyProportion must parse as a number; parseFloat throws otherwise and the draw
                // stops.
                float buyWidth = Float.parseFloat(buyValue) * avgWidth;

                paint.setColor(getContext().getResources().getColor(R.color.color_chart_ratio_color2));
                // The full bar is drawn first and the buy overlay on top, so the uncovered
                // remainder shows the sell share.
                canvas.drawRoundRect(leftMarginTxt, startY, w - rightMarginTxt, startY + barWidth, radius, radius, paint);

                paint.setColor(getContext().getResources().getColor(R.color.color_chart_ratio_color1));
                canvas.drawRoundRect(leftMarginTxt, startY, leftMarginTxt + buyWidth, startY + barWidth, radius, radius, paint);

                // Buy percentage text starts 50dp from the left edge, between the date and the
                // bar.
                int topMargin = DensityUtil.dip2px(getContext(), 50.0F);
                paint.setColor(getContext().getResources().getColor(R.color.color_k));
                Rect valueTextRect = new Rect();
                buyValue += "%";
                paint.getTextBounds(buyValue, 0, buyValue.length(), valueTextRect);
                // 文字在条形内垂直居中的基线，同一行的文字共用
                float start11 = startY + (valueTextRect.height() + (barWidth - valueTextRect.height()) / 2);
                canvas.drawText(buyValue, topMargin, start11, paint);

                String sellValue = item.getString("sellProportion");
                if (ChartOptionsManager.initialized) {
                    paint.setColor(getContext().getResources().getColor(R.color.color_e));
                } else {
                    paint.setColor(getContext().getResources().getColor(R.color.color_b));
                }
                Rect buyTextRect = new Rect();
                sellValue += "%";
                paint.getTextBounds(sellValue, 0, sellValue.length(), buyTextRect);
                // Right-aligned 1dp in from the view's right edge, using the measured text width.
                canvas.drawText(sellValue, w - (buyTextRect.width() + DensityUtil.dip2px(getContext(), 1.0F)), start11, paint);
                if (ChartOptionsManager.initialized) {
                    paint.setColor(getContext().getResources().getColor(R.color.color_night_657186));
                } else {
                    paint.setColor(getContext().getResources().getColor(R.color.color_999999));
                }
                String statisticalDate = item.getString("statisticalDate");
                statisticalDate = formatDate(statisticalDate);
                // The date starts at the left edge on the same baseline as the percentages.
                canvas.drawText(statisticalDate, 0, start11, paint);
            }
        }
    }

    /**
     * super.draw runs first so the background sits under the rows.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (dataResult != null && dataResult.getDataCount() >= 1) {
            int w = getWidth();
            int h = getHeight();
            drawHorizontalBars(canvas, w, h);
        }
    }

    /**
     * Stores the reference without copying and does not redraw; callers call refresh afterwards.
     */
    public void setDataItemResult(DataItemResult data) {
        dataResult = data;
    }

    /**
     * Turns yyyy-MM-dd into M/d, dropping the year and leading zeros. On a parse failure the stack
     * trace is printed and the input is returned unchanged.
     */
    private String formatDate(String date) {
        SimpleDateFormat fromFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date parse = fromFormat.parse(date);
            SimpleDateFormat toFormat = new SimpleDateFormat("M/d");
            return toFormat.format(parse);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * invalidate schedules a new draw pass that reads the current data.
     */
    public void refresh() {
        invalidate();
    }
}
