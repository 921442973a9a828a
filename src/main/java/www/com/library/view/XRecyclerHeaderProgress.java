/*
 * Draws a circular progress ring. The ring is a clockwise arc from the top that sweeps
 * progress/max of a full turn, hollowed out to a thin band, with round caps at both ends and a
 * small rounded square at the center turned to the same angle. onMeasure sets the center, radius
 * and both rectangles, so onDraw draws nothing until a measure gives a positive radius.
 */
package www.com.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.View;

import www.com.library.util.DeviceUtil;

public class XRecyclerHeaderProgress extends View {

    public Paint paint = new Paint();
    public int radius;
    public Point center = new Point();
    public RectF mArcRect = new RectF();
    public int borderWidth;
    public int centerRectCornor;
    public RectF mCenterRect = new RectF();
    public float progress;
    public float max;
    /**
     * DST_OUT erases whatever is already drawn wherever the source draws, so it can cut the inner
     * disk out of the filled wedge.
     */
    public Xfermode mode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);

    public XRecyclerHeaderProgress(Context context) {
        super(context);
        init();
    }

    public XRecyclerHeaderProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public XRecyclerHeaderProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        borderWidth = DeviceUtil.instance().dip2px(1.0F,getContext());
        centerRectCornor = DeviceUtil.instance().dip2px(1.0F,getContext());
        max = 100;
        progress = 66;
        paint.setAntiAlias(true);
        //背景为非透明色
        paint.setColor(Color.GRAY);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(radius<=0) return;
        int drawAngle = calcAngle();

        // The offscreen layer limits the DST_OUT erase to the wedge just drawn, so the inner
        // circle does not cut a hole in whatever lies under this view.
        int saved = canvas.saveLayer(mArcRect, paint, Canvas.ALL_SAVE_FLAG);//第一个参数为绘制范围，逗號后填充色
        // In Android's angles, 270 degrees points straight up, so the wedge starts at 12 o'clock
        // and sweeps clockwise.
        canvas.drawArc(mArcRect,270,drawAngle,true,paint);

        paint.setXfermode(mode);
        canvas.drawCircle(center.x,center.y,radius,paint);
        paint.setXfermode(null);
        canvas.restoreToCount(saved);
        //圆头1
        canvas.drawCircle(center.x,center.y-radius-borderWidth/2,borderWidth/2,paint);
        //圆头2
        Point point = calcDistanceCenter(drawAngle);
        // Both caps sit on the middle line of the band, radius plus half the border, so they round
        // off the band's ends.
        canvas.drawCircle(point.x,point.y,borderWidth/2,paint);

        //最后，旋转画布，画个圆角矩形作为短进度条。
        canvas.rotate(drawAngle,center.x,center.y);
        canvas.drawRoundRect(mCenterRect,centerRectCornor,centerRectCornor,paint);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if(width>0&&height>0){
            center.x = width / 2;
            center.y = height / 2;
            int radiusMax = width > height ? height / 2 : width / 2;
            // For a 100x60 view with a 3 px border, radiusMax is 30 and radius is 27, which leaves
            // a 3 px band between the two circles.
            radius = radiusMax-borderWidth;
            mArcRect.left = center.x-radiusMax;
            mArcRect.top = center.y-radiusMax;
            mArcRect.right = center.x +radiusMax;
            mArcRect.bottom = center.y+radiusMax;

            //计算中心的圆角矩形
            //1.坐标
            int rectRadius = radiusMax/4;
            // This replaces the corner size set in init with one scaled to the view.
            centerRectCornor = rectRadius/3;
            mCenterRect.left = center.x -rectRadius;
            mCenterRect.top = center.y-rectRadius;
            mCenterRect.right = center.x +rectRadius;
            mCenterRect.bottom = center.y+rectRadius;
        }
    }

    private int calcAngle(){
        if(max<=0) return 0;
        if(progress>=max) return 360;
        // For progress 66 and max 100, this gives 237 degrees, truncated from 237.6.
        return (int)((progress/max)*360f);
    }

    private Point calcDistanceCenter(int angle){
        final double a = angle * Math.PI / 180.0;
        // Using sin for x and cos for y measures the angle clockwise from the top. y is subtracted
        // below because screen y grows downward, so 90 degrees lands to the right of the center.
        int x = (int) (Math.sin(a) * (radius+borderWidth/2));
        int y = (int) (Math.cos(a) * (radius+borderWidth/2));
        Point retPoint = new Point();
        retPoint.x = center.x + x;
        retPoint.y = center.y - y;
        return retPoint;
    }

    public void setBorderColor(int color) {
        this.paint.setColor(color);
    }

    public void setMax(float max) {
        // This does not redraw; the new max shows at the next invalidate.
        this.max = max;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        // postInvalidate can be called from a thread other than the UI thread.
        postInvalidate();
    }
}
