package www.com.library.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.ImageViewCompat;

/**
 * ImageView whose image is tinted: from the layout's tint attributes, or from two colours given
 * by setColorValue (one for the normal state, one for the selected state).
 */
public class TintImageView extends AppCompatImageView {

    public TintImageView(Context context) {
        super(context);
    }

    public TintImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TintImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Tints the image with normalColor, and with selectedColor while the view is selected.
     * A selectedColor of 0 means the selected state keeps normalColor.
     */
    public void setColorValue(int normalColor, int selectedColor) {
        ImageViewCompat.setImageTintList(this, TintTextView.createColors(normalColor, selectedColor));
    }
}
