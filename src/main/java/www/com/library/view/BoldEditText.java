package www.com.library.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText that shows its text in bold while it is selected (focused), unless turned off with
 * setHasSelectBold(false). setTextFilter makes it refuse whitespace, for fields such as e-mail
 * addresses, ID numbers and verification codes.
 */
public class BoldEditText extends AppCompatEditText {

    /** Whether the text turns bold while the field has focus. */
    public boolean hasSelectBold = true;

    public BoldEditText(Context context) {
        super(context);
        init();
    }

    public BoldEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BoldEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Sets the weight for the current focus.
     */
    private void init() {
        updateBold();
    }

    /**
     * Turns bold-while-focused on or off, taking effect at once.
     */
    public void setHasSelectBold(boolean hasSelectBold) {
        this.hasSelectBold = hasSelectBold;
        updateBold();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateBold();
    }

    /** Bold when focused and enabled by hasSelectBold, else regular; the family is kept. */
    private void updateBold() {
        setTypeface(Typeface.create(getTypeface(), hasSelectBold && isFocused() ? Typeface.BOLD : Typeface.NORMAL));
    }

    /**
     * Adds a filter that drops spaces, tabs and line breaks from typed or pasted text. Filters
     * already set (such as a maximum length) stay in force.
     */
    public void setTextFilter() {
        InputFilter[] old = getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = new WhitespaceFilter();
        setFilters(filters);
    }

    /**
     * Returns the inserted text without its whitespace, or null (keep as is) when it has none.
     */
    public static class WhitespaceFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder kept = new StringBuilder(end - start);
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (!Character.isWhitespace(c)) {
                    kept.append(c);
                }
            }
            return kept.length() == end - start ? null : kept.toString();
        }
    }
}
