package www.com.library.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * TintTextView with an icon on the left of its text, set by setImageResource; setColorValue
 * tints text and icon alike.
 */
public class TintImageTextView extends TintTextView {

    public TintImageTextView(Context context) {
        super(context);
    }

    public TintImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TintImageTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the drawable resource left of the text; 0 removes the icon.
     */
    public void setImageResource(int resId) {
        setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }
}
