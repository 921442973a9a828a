/*
 * Builds a string out of coloured segments and draws it one segment after another on a
 * UITextPaint. append adds text to mText and records each segment in a UiColorSpan taken from a
 * free pool. draw and autoScaleDraw walk the used spans in order, setting each colour and
 * advancing x by the width drawn. clear returns spans to the pool; append and clear are
 * synchronized, but the draw methods are not.
 */
package www.com.library.view;

import android.graphics.Canvas;

import java.util.LinkedList;
import java.util.List;

/**字符+修饰类型的格式化方案*/
public class UISpannableString {

    /**字符属性对象*/
    public static class UiColorSpan{
        //首字符位置, 末字符位置
        public int mStart;
        /**
         * mEnd is inclusive, so a one-character segment has mStart equal to mEnd.
         */
        public int mEnd;
        //字体颜色
        public int mColor;

        public String mText;

        public UiColorSpan(){
        }

        /**
         * Overwrites every field with those of the given span and returns this span.
         */
        public UiColorSpan copy(UiColorSpan colorSpan) {
            mStart = colorSpan.mStart;
            mEnd = colorSpan.mEnd;
            mColor = colorSpan.mColor;
            mText = colorSpan.mText;
            return this;
        }
    }

    public List<UiColorSpan> mUsedColorSpans;
    public List<UiColorSpan> mFreeColorSpans;

    /**
     * Cap on how many spans one clear puts back into the free pool.
     */
    public static final int MAX_COLOR_SPANS = 16;
    public String mText;
    public UISpannableString(){
        mUsedColorSpans = new LinkedList<>();
        mFreeColorSpans = new LinkedList<>();
    }

    //新的子项总是追加在末尾
    public synchronized void append(String text, int color){
        if(text == null || text.isEmpty()) return;
        if(mText == null) mText = "";
        //计算颜色span的位置范围
        int start = mText.length();
        // Example: appending "abc" to a 5-character mText gives start 5 and end 7.
        int end = start+text.length() - 1;
        //复用或append
        UiColorSpan uiSpan;
        // The first free span is reused; otherwise a new one is made. The new one is added to the
        // free list so that the shared remove below treats both paths alike, and it ends up only
        // in the used list.
        if(mFreeColorSpans.size() > 0){
            uiSpan = mFreeColorSpans.get(0);
        }else{
            uiSpan = new UiColorSpan();
            mFreeColorSpans.add(uiSpan);
        }
        mFreeColorSpans.remove(uiSpan);
        //设置位置
        uiSpan.mColor = color;
        uiSpan.mStart = start;
        uiSpan.mEnd = end;
        uiSpan.mText = text;
        //加入到已使用的colorSpan中
        mUsedColorSpans.add(uiSpan);
        mText += text;
    }

    public void draw(Canvas canvas, float x, float y, UITextPaint textPaint){
        if(mUsedColorSpans.size() <= 0) {
            textPaint.draw(canvas, mText, x, y);
            return;
        }
        //先绘制开头未经修饰的字符段
        UiColorSpan lastSpan = mUsedColorSpans.get(0);
        float preX = x;
        // Any text before the first span's start is drawn with whatever colour the paint already
        // has.
        if(lastSpan != null && lastSpan.mStart != 0){
            String preText = mText.substring(0, lastSpan.mStart);
            textPaint.draw(canvas, preText, preX, y);
            float preSize = textPaint.measureText(preText);
            preX += preSize;
        }
        //逐个绘制合成的字体
        for(UiColorSpan recordSpan: mUsedColorSpans){
            // setColor persists, so the paint keeps the last span's colour after drawing.
            textPaint.setColor(recordSpan.mColor);
            textPaint.draw(canvas, recordSpan.mText, preX, y);
            float partSize = textPaint.measureText(recordSpan.mText);
            preX += partSize;
        }
    }

    public float autoScaleDraw(Canvas canvas, float x, float y, float targetWidth, UITextPaint textPaint){
        if(mUsedColorSpans.size() <= 0) {
            return textPaint.autoScaleDraw(canvas, mText, x, y, targetWidth);
        }
        // Each part gets only the width left over, and the value each autoScaleDraw returns is
        // counted as the width it used. Example: target 100, a prefix taking 30 and one span
        // taking 50 leave 20, so 80 is returned.
        float remainWidth = targetWidth;
        //先绘制开头未经修饰的字符段
        UiColorSpan lastSpan = mUsedColorSpans.get(0);
        float preX = x;
        if(lastSpan != null && lastSpan.mStart != 0){
            String preText = mText.substring(0, lastSpan.mStart);
            float preSize = textPaint.autoScaleDraw(canvas, preText, preX, y, remainWidth);
            preX += preSize;
            remainWidth -= preSize;
        }
        //逐个绘制合成的字体
        for(UiColorSpan recordSpan: mUsedColorSpans){
            textPaint.setColor(recordSpan.mColor);
            float partSize = textPaint.autoScaleDraw(canvas, recordSpan.mText, preX, y, remainWidth);
            preX += partSize;
            remainWidth -= partSize;
        }
        return targetWidth-remainWidth;
    }
    /**复位, 内置对象将重新开始复用*/
    public synchronized void clear(){
        int count = 0;
        // At most MAX_COLOR_SPANS spans go back to the pool per call; any beyond that are dropped
        // when the used list is cleared.
        for(UiColorSpan task: mUsedColorSpans){
            mFreeColorSpans.add(task);
            count++;
            //超过限制，就停止添加
            if( count >= MAX_COLOR_SPANS) break;
        }
        mUsedColorSpans.clear();
        mText = "";
    }

    public boolean isEmpty(){
        return mText == null || mText.isEmpty();
    }

    /**获取待修饰的字符*/
    public String getText(){
        return mText;
    }
}
