/*
 * A TextView for prices that, when auto-scaling is on, shrinks its font size and then its
 * horizontal scale until the text fits the width between its compound paddings. rescaleText does
 * the fitting and records it in mTextScaled, so later measure passes skip it; setText and
 * onSizeChanged clear that flag so new text or a new width is fitted again. The two
 * updateWithPrice overloads turn a price string and formatting hints into spanned text through
 * mPriceSpan and pass it to setText.
 */
package www.com.library.view;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import www.com.library.util.DoubleConverter;

/**
 * 自适应字体大小的价格控件
 */
public class PriceTextView extends TextView{
	
	/**
	 * Lower bound for the font-size search, in pixels, and the width gap in pixels within which a
	 * fitting size is accepted.
	 */
	public static final float MIN_ACCEPTABLE_TEXT_SIZE = 12.0f;
    public static final float MIN_ACCEPTABLE_TEXT_WIDTH_DIFF = 2.0f;

    /**
     * 原始的字体大小
     */
    public float mExpectedTextSize;
    /**
     * Horizontal scale captured at init; restored when the text fits and used as the starting
     * point for squeezing.
     */
    public float mTextScaleX;

    public boolean mTextScaled = false;

    /**
     * init builds one with the fixed 22 size; initPriceSpan replaces it with one sized from a
     * dimension resource.
     */
    public PriceSpannable mPriceSpan;
    //价格符号, 如$，支持
    public String mPrefix = null;
    //价格符号, 如元#，支持
    public String mSubfix = null;
    
    /**
     * Off by default, so rescaleText does nothing until setAutoScaleText(true).
     */
    public boolean mIsAutoScaleText = false;

    public PriceTextView(Context context) {
        super(context);
        this.init(context);
    }

    public PriceTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init(context);
    }

    public PriceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public String getPrefix() {
        return this.mPrefix;
    }

    public String getSubfix() {
        return this.mSubfix;
    }

    private void init(Context context) {
        this.mPriceSpan = new PriceSpannable(context);
        // Read after the super constructor has applied any XML attributes, so it is the configured
        // pixel size that fitting starts from and restores.
        this.mExpectedTextSize = this.getTextSize();
        float textScaleX = this.getTextScaleX();
        // A non-positive scale is not stored, leaving mTextScaleX at 0.
        if (textScaleX > 0) {
            this.mTextScaleX = textScaleX;
        }
    }
    
	public void initPriceSpan(Context context,int textSize){
    	 this.mPriceSpan = new PriceSpannable(context,textSize);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs after super.onMeasure because fitting reads getMeasuredWidth.
        this.rescaleText(this.getText());
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        this.mTextScaled = false;
        this.rescaleText(this.getText());
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void rescaleText(CharSequence text) {
        if (!this.mIsAutoScaleText || this.mTextScaled) {
            return;
        }
        TextPaint textPaint = this.getPaint();
        if (text == null || textPaint == null || this.mExpectedTextSize <= 0) {
            return;
        }
        // A width of zero or less, as before the first layout, leaves mTextScaled unset so a later
        // pass tries again.
        float availableWidth = this.getMeasuredWidth() - this.getCompoundPaddingLeft() - this.getCompoundPaddingRight();
        if (availableWidth > 0) {
            int textLength = text.length();
            // Fitting is tried 11 pixels below the expected size; if the text fits there, the else
            // branch restores the full expected size.
            float textSize = this.mExpectedTextSize - 11.0f;
            float textScaleX = this.mTextScaleX;
            textPaint.setTextSize(textSize);
            textPaint.setTextScaleX(textScaleX);
            float textWidth = textPaint.measureText(text, 0, textLength);
            if (textWidth > availableWidth) {
                // Bisection-style search: the step starts at half the size and halves each round
                // while at least 1, lowering the size when too wide and raising it when too
                // narrow. From 30 px and too wide it tries 15, then 22.5 or 7.5, and so on,
                // stopping once the text fits within 2 px, the size drops below 12, or the step is
                // under 1 while the text is narrower.
                float increaseStep = textSize / 2.0f;
                float widthDiff = Math.abs(availableWidth - textWidth);
                while ((widthDiff > MIN_ACCEPTABLE_TEXT_WIDTH_DIFF || textWidth > availableWidth) && textSize >= MIN_ACCEPTABLE_TEXT_SIZE && (textWidth >= availableWidth || increaseStep >= 1.0f)) {
                    if (textWidth > availableWidth) {
                        textSize = textSize - increaseStep;
                    } else if (textWidth < availableWidth) {
                        textSize = textSize + increaseStep;
                    } else {
                        break;
                    }
                    if (increaseStep >= 1.0f) {
                        increaseStep = increaseStep / 2.0f;
                    }
                    textPaint.setTextSize(textSize);
                    textWidth = textPaint.measureText(text, 0, textLength);
                    widthDiff = Math.abs(availableWidth - textWidth);
                }
                // If font size alone was not enough, the horizontal scale drops 0.05 per round
                // until the text fits or the scale falls below 0.5; the value reached is then
                // applied.
                while (textWidth > availableWidth) {
                    textScaleX = textScaleX - 0.05f;
                    if (textScaleX < 0.5f) {
                        break;
                    }
                    textPaint.setTextScaleX(textScaleX);
                    textWidth = textPaint.measureText(text, 0, textLength);
                }
                // textPaint is the view's own paint and was already changed during the search;
                // these setters apply the results in pixel units.
                this.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                this.setTextScaleX(textScaleX);
            } else {
                if (this.getTextSize() < this.mExpectedTextSize) {
                    this.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.mExpectedTextSize);
                }
                if (this.getTextScaleX() < this.mTextScaleX) {
                    this.setTextScaleX(this.mTextScaleX);
                }
            }
            // Set only when a width was available, so an unmeasured view is fitted on a later
            // call.
            this.mTextScaled = true;
        }
    }

    public void setAutoScaleText(boolean isAutoScaleText) {
        this.mIsAutoScaleText = isAutoScaleText;
    }

    public void setPrefix(String prefix) {
        this.mPrefix = prefix;
    }

    public void setSubfix(String subfix) {
        this.mSubfix = subfix;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Fitting runs on the incoming text before super.setText, since getText still holds the
        // old text at this point.
        this.mTextScaled = false;
        this.rescaleText(text);
        super.setText(text, type);
    }
    
    /**
     * start has the form "a#b"; startIndex is the price length minus a minus 1 and b is the
     * enlarged length. Example "1.23456" with "3#2": startIndex is 7 - 3 - 1 = 3, so "34" is
     * enlarged and "56" raised. With useSuperscript true, an empty start or no '#', the price is
     * shown plain.
     */
    public void updateWithPrice(String price, String start, boolean useSuperscript) {

    	//1#1  1#2
        if ( useSuperscript == false && start.length() > 0 && start.contains("#")) {
            String[] div = start.split("#");
            int dec_point = DoubleConverter.toIntData(div[0]);
            int superscript_length = DoubleConverter.toIntData(div[1]);
            int startIndex = price.length() - dec_point - 1;
            if(startIndex >= 0 && superscript_length > 0)
            	this.setText(
                    this.mPriceSpan.createSpannableStrings(startIndex, superscript_length, price));
            else
            	this.setText(price);
        } else {
            this.setText(price);
        }
    }
    
    /**
     * When normal is true, case 0 with tail 0 shows the price with no spans; otherwise the passed
     * useSuperscript only has to be non-negative, as the case is recomputed below.
     */
    public void updateWithPrice(String price, int useSuperscript, int last_dot_length, boolean normal) {
    	if (normal == false) {
	        if (price.length() > 1 && useSuperscript >= 0) {
	        	// d = price.length() - last_dot_length - (indexOf(".") + 1) counts the characters
	        	// between the first '.' and the tail; with no '.', indexOf is -1 so d is length
	        	// minus tail. "1.2345" with tail 1 gives d 3, case 2, enlarging "34" and raising
	        	// "5"; "1.23" with tail 1 gives d 1, case 3, enlarging "1.2".
	        	if(price.length() - last_dot_length - (price.indexOf(".") + 1 ) > 1) {
	        		useSuperscript = 2;
	        	}
	        	else if (price.length() - last_dot_length - (price.indexOf(".") + 1 ) == 1 || price.length() - last_dot_length - (price.indexOf(".") + 1 ) == 0) {
		        	useSuperscript = 3;
	        	}
	        	else if (price.length() - last_dot_length - (price.indexOf(".") + 1 ) < 0 && last_dot_length < price.length()) {
		        	useSuperscript = 2;
	        	}
	        	else {
	        		useSuperscript = 0;
	        	}
	            this.setText(this.mPriceSpan.createSpannableString(useSuperscript, last_dot_length, price));
	        } else {
	            // A one-character price or negative useSuperscript uses case 2 directly; for "5"
	            // with tail 0 this gives int_index -1, so the text stays plain.
	            this.setText(this.mPriceSpan.createSpannableString(2, last_dot_length, price));
	        }
	    }
	    else {
	    	this.setText(this.mPriceSpan.createSpannableString(0, 0, price));
	    }
    }
}
