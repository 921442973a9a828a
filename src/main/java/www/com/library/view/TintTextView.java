package www.com.library.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;

/**
 * TextView whose colours follow its selected state: each colour setter takes one colour for the
 * normal state and one for the selected state. setTextColorValue colours the text,
 * setColorValue the text and its icons (compound drawables).
 */
public class TintTextView extends AppCompatTextView {

    public TintTextView(Context context) {
        super(context);
    }

    public TintTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TintTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the text in normalColor, and in selectedColor while the view is selected.
     * A selectedColor of 0 means the selected state keeps normalColor.
     */
    public void setTextColorValue(int normalColor, int selectedColor) {
        setTextColor(createColors(normalColor, selectedColor));
    }

    /**
     * Like setTextColorValue, and tints the icons around the text with the same colours.
     */
    public void setColorValue(int normalColor, int selectedColor) {
        ColorStateList colors = createColors(normalColor, selectedColor);
        setTextColor(colors);
        TextViewCompat.setCompoundDrawableTintList(this, colors);
    }

    /**
     * Builds the two-state colour list used by the tint views: selected, then every other state.
     */
    public static ColorStateList createColors(int normalColor, int selectedColor) {
        int selected = selectedColor != 0 ? selectedColor : normalColor;
        return new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}},
                new int[]{selected, normalColor});
    }
}
