/*
 * Finds a text size and horizontal scale at which a string fits a target width on a TextPaint.
 * rescaleText starts from mMaxTextSize and mTextScaleX, which must first be set through the
 * setters. It shrinks the size with a halving search, clamps it to mMinTextSize, then narrows the
 * glyphs if the text still overflows. The result goes into one reused AutoScaledSize, and the
 * paint is left set to the chosen size and scale.
 */
package www.com.library.view;

import android.text.TextPaint;

public class UIAutoScaleTextUtil {

    /**计算缩放后的文字对象*/
    public static class AutoScaledSize {

        public float mTextSize;
        public float mTextScaleX;

        /**
         * Width of the text as measured with the final size and scale; it can still exceed the
         * target when both limits are reached.
         */
        public float mMeasuredWidth;
    }

    /**最小可接受范围*/
    public static final float MIN_ACCEPTABLE_TEXT_WIDTH_DIFF = 2.f;
    /**最小可接受的字体尺寸*/
    public static final float MIN_ACCEPTABLE_TEXT_SIZE = 12.f;

    /**
     * Starting size for the search; rescaleText returns null while this is zero or negative, which
     * is its default.
     */
    public float mMaxTextSize;
    public float mTextScaleX;

    public float mMinTextSize = MIN_ACCEPTABLE_TEXT_SIZE;
    /**
     * The same result object is filled and returned by every call, so a returned value is
     * overwritten by the next rescaleText.
     */
    public AutoScaledSize mScaledSize;
    public UIAutoScaleTextUtil(){
        mScaledSize = new AutoScaledSize();
    }
    /**
     * 根据最大文字字号和水平缩放计算最优的字号以及缩放因子
     */
    public AutoScaledSize rescaleText(final CharSequence text, final TextPaint textPaint, final float targetWidth){
        // On bad input null is returned and the shared result is left as it was.
        if(text == null || textPaint == null || mMaxTextSize <= 0.f) return null;
        if(targetWidth <= 0.f) return null;     //非法条件
        int len = text.length();
        float textSize = mMaxTextSize;
        float scaleX = mTextScaleX;
        textPaint.setTextSize(textSize);
        //这个设置决定measureText的计算中会扩展或者缩小字符串的尺寸，影响返回值
        textPaint.setTextScaleX(scaleX);
        //基于测量需求决定对textSize的调整方案
        float measureWidth = textPaint.measureText(text, 0, len);
        // Only overflowing text is searched; otherwise the maximum size and configured scale are
        // returned unchanged. The search step starts at half the size and is halved each pass
        // while it is at least 1.
        if(measureWidth > targetWidth){        //以需要折半的模式处理
            float scaleSize = textSize/2.f;
            float diff = Math.abs(targetWidth-measureWidth);
            //先尝试缩小尺寸
            while((diff > MIN_ACCEPTABLE_TEXT_WIDTH_DIFF || measureWidth > targetWidth)
                    && !(measureWidth < targetWidth && scaleSize < 1.f)){
                // The loop ends once the width is within MIN_ACCEPTABLE_TEXT_WIDTH_DIFF without
                // overflowing, or when it is under the target and the step is below 1. Example,
                // with width proportional to size: size 40 measures 200 against a target of 150;
                // it goes to 20 (100 wide), then step 10 gives 30 (150 wide), diff 0, stop.
                if(measureWidth > targetWidth){    //缩小
                    textSize -= scaleSize;
                }else if(measureWidth < targetWidth){
                    textSize += scaleSize;
                }else{
                    break;
                }
                //重新设置textSize
                //1 减小折半的缩放系数, 2 设置新的textSize
                if(scaleSize >= 1.f )scaleSize /= 2.f;
                textPaint.setTextSize(textSize);
                measureWidth = textPaint.measureText(text, 0, len);
                diff = Math.abs(targetWidth-measureWidth);
            }
            // The search can end below mMinTextSize, even at zero or less, so the size is raised
            // to the floor and measured again before any narrowing.
            textSize = textSize < mMinTextSize ? mMinTextSize : textSize;   //字号至少为mMinTextSize
            textPaint.setTextSize(textSize);
            measureWidth = textPaint.measureText(text, 0, len);
            //尝试水平缩放
            while(measureWidth > targetWidth){
                // Narrowing lowers the scale by 0.05 per step and stops before it would go under
                // 0.5, so the text may remain wider than the target.
                float nextScaleX = scaleX - 0.05f;
                if(nextScaleX >= 0.5f){
                    scaleX = nextScaleX;
                    textPaint.setTextScaleX(scaleX);
                    measureWidth = textPaint.measureText(text, 0, len);
                }else{
                    break;
                }
            }
            //计算完毕
            mScaledSize.mTextSize = textSize;
            mScaledSize.mTextScaleX = scaleX;
            mScaledSize.mMeasuredWidth = measureWidth;
        }else{
            //无需设置任何中间态
            mScaledSize.mTextSize = mMaxTextSize;
            mScaledSize.mTextScaleX = mTextScaleX;

            mScaledSize.mMeasuredWidth = measureWidth;
        }

        return mScaledSize;
    }

    public void setMaxTextSize(float maxTextSize){
        mMaxTextSize = maxTextSize;
    }

    public void setMinTextSize(float minTextSize){
        mMinTextSize = minTextSize;
    }

    public void setTextScaleX(float textScaleX){
        mTextScaleX = textScaleX;
    }
}
