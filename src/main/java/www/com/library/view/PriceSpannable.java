/*
 * Builds styled price text in one reused SpannableStringBuilder: the whole price is appended, a
 * few characters just before a trailing tail get an absolute text size, and the tail is raised as
 * superscript. createSpannableString chooses which characters to enlarge from the row of
 * mPriceSpanConfigs picked by its first argument, counting back from the tail, while
 * createSpannableStrings enlarges an explicit index range. Both methods clear and refill the same
 * builder and attach the same span objects, so each call overwrites the builder returned by the
 * previous one.
 */
package www.com.library.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.SuperscriptSpan;

public class PriceSpannable {

    public Context mCtx;

    /**
     * One size span per enlarged position; setSpan on a span already attached moves it, so each
     * instance marks one range at a time.
     */
    public AbsoluteSizeSpan mFirstCharSizeSpan;

    public AbsoluteSizeSpan mSecondCharSizeSpan;

    public AbsoluteSizeSpan mThirdCharSizeSpan;

    public SuperscriptSpan mSuperSpan;

    public SpannableStringBuilder mSpanBuilder;

    private static class PriceSpanConfig {
        /**
         * Being positive, IGNORED added to startIndex never trips the negative-index guards, so an
         * ignored slot cannot cut a call short.
         */
        public static final int IGNORED = 0xFFFF;

        public final int spanEnlargeFirstChar;
        public final int spanEnlargeSecondChar;
        public final int spanSuperscriptChar;

        public PriceSpanConfig(int firstChar, int secondChar, int superScript) {
            spanEnlargeFirstChar = firstChar;
            spanEnlargeSecondChar = secondChar;
            spanSuperscriptChar = superScript;
        }
    };

    // offsets are relative to the start of the superscript part; IGNORED means the span is skipped
    public final static PriceSpanConfig mPriceSpanConfigs[] = {
            new PriceSpanConfig(PriceSpanConfig.IGNORED, PriceSpanConfig.IGNORED, PriceSpanConfig.IGNORED),
            new PriceSpanConfig(-1, PriceSpanConfig.IGNORED, PriceSpanConfig.IGNORED),
            new PriceSpanConfig(-2, -1, PriceSpanConfig.IGNORED),
            new PriceSpanConfig(-3, -2, -1),
            new PriceSpanConfig(-2, -1, PriceSpanConfig.IGNORED),
            new PriceSpanConfig(-3, -2, -1),
            new PriceSpanConfig(-3, -2, -1),
            new PriceSpanConfig(-3, -2, -1),
            new PriceSpanConfig(-3, -2, -1),
          };

	@SuppressWarnings("deprecation")
    public PriceSpannable(Context ctx) {
        mCtx = ctx;
        // Sizes here are 22 in density-independent units (second argument true), so enlarged
        // characters scale with screen density.
        mFirstCharSizeSpan = new AbsoluteSizeSpan(22, true);
        mSecondCharSizeSpan = new AbsoluteSizeSpan(22, true);
        mThirdCharSizeSpan = new AbsoluteSizeSpan(22, true);
        mSuperSpan = new SuperscriptSpan();
        mSpanBuilder = new SpannableStringBuilder();
        mSpanBuilder.clear();
    }
	
    @SuppressWarnings("deprecation")
	public PriceSpannable(Context ctx,int textSize) {
        mCtx = ctx;
        // textSize is a dimension resource id, resolved to whole pixels, so these spans use pixel
        // units (second argument false).
        mFirstCharSizeSpan = new AbsoluteSizeSpan(mCtx.getResources().getDimensionPixelSize(textSize),false);
        mSecondCharSizeSpan = new AbsoluteSizeSpan(mCtx.getResources().getDimensionPixelSize(textSize),false);
        mThirdCharSizeSpan = new AbsoluteSizeSpan(mCtx.getResources().getDimensionPixelSize(textSize),false);
        mSuperSpan = new SuperscriptSpan();
        mSpanBuilder = new SpannableStringBuilder();
        mSpanBuilder.clear();
    }

    /**
     * A special kind of SpannableString designed for price.
     * 
     * @param isInteger
     *            specify case
     * @param last_dot_length
     *            number of trailing chars to superscript
     * @param res
     *            price string, like $1299.98
     */
    public SpannableStringBuilder createSpannableString(int isInteger, int last_dot_length, String res) {
        PriceSpanConfig cfg = null;

        // An out-of-range case falls back to row 0, which ignores all three slots and so adds no
        // size spans.
        if (isInteger >= 0 && isInteger < mPriceSpanConfigs.length)
            cfg = mPriceSpanConfigs[isInteger];
        else
            cfg = mPriceSpanConfigs[0];

        mSpanBuilder.clear();
        mSpanBuilder.append(res);
        // Worked example for "1299.98" with last_dot_length 2 and case 3: startIndex is 5, so
        // int_index 2, round_index 3 and dot_index 4 mark "99." at 22 size, and "98" becomes
        // superscript.
        int startIndex = res.length() - last_dot_length; // first index after dot, suppose that everything whose
                                             // index before dot is plain
        int int_index = startIndex + cfg.spanEnlargeFirstChar;
        int round_index = startIndex + cfg.spanEnlargeSecondChar;
        int dot_index = startIndex + cfg.spanSuperscriptChar;

        // in case there are some abnormal prices
        if (int_index < 0)
            return mSpanBuilder;
        // Any negative index, such as int_index -3 for "5" with case 3 and tail 0, returns the
        // plain text before any span, the superscript included, is set.
        if (round_index < 0)
            return mSpanBuilder;
        if (dot_index < 0)
            return mSpanBuilder;
        // Only cases 3 and above use the third size span; cases 0 to 2 apply at most the first
        // two.
        if (isInteger > 2) {
            // int_index = digit before dot, round_index = digit after dot,  dot_index = first char in dot
            if (cfg.spanEnlargeFirstChar != PriceSpanConfig.IGNORED)
                mSpanBuilder.setSpan(mFirstCharSizeSpan, int_index, int_index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (cfg.spanEnlargeSecondChar != PriceSpanConfig.IGNORED)
                mSpanBuilder.setSpan(mSecondCharSizeSpan, round_index, round_index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (cfg.spanSuperscriptChar != PriceSpanConfig.IGNORED)
                mSpanBuilder.setSpan(mThirdCharSizeSpan, dot_index, dot_index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
	        if (cfg.spanEnlargeFirstChar != PriceSpanConfig.IGNORED)
	            mSpanBuilder.setSpan(mFirstCharSizeSpan, int_index, int_index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	        if (cfg.spanEnlargeSecondChar != PriceSpanConfig.IGNORED)
	            mSpanBuilder.setSpan(mSecondCharSizeSpan, round_index, round_index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
        }

        // With last_dot_length 0, as on the plain-price path, no superscript is attached.
        if (last_dot_length > 0) {
            // make all words after dot super(super-script)
            mSpanBuilder.setSpan(mSuperSpan, res.length() - last_dot_length, res.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return mSpanBuilder;
    }
    
    /**
     * find out the needed spannable price
     * 
     * @param start 
     *            index where the enlarged part begins
     * @param last_dot_length
     *            length of the enlarged part
     * @param res
     *            the price string            
     */
    public SpannableStringBuilder createSpannableStrings(int start,int last_dot_length,String res){
		
    	mSpanBuilder.clear();
      	mSpanBuilder.append(res);
      	final int length = res.length();
      	// Worked example for "1.23456" with start 3 and last_dot_length 2: end is 5, so "34" is
      	// enlarged and, since res.charAt(5) is '5', "56" becomes superscript. The enlarged range
      	// is skipped if it would run past the end.
      	int end = start + last_dot_length;
      	int totalEnd = length-end;
      	if(end <= length){
      		mSpanBuilder.setSpan(mFirstCharSizeSpan,start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      	}
      	
      	// Superscript applies only when characters remain after the enlarged range; a '.' right
      	// after it stays at normal height, so superscript starts one character later.
      	if(totalEnd > 0){
      		if('.'==res.charAt(end)){
      			end += 1;
      		}
      		mSpanBuilder.setSpan(mSuperSpan,end,length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      	}	
      	return mSpanBuilder;
	}
}
