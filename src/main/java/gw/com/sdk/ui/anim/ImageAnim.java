/*
 * A RelativeLayout that inflates a single image and makes it pulse by fading its alpha from 0.4 up
 * to 1.0 and back, repeating forever. The constructors all end in initView, which inflates the
 * layout, applies an optional image_mipRes attribute through setImageSrc, and starts the animator
 * at once. After that, setVisibility restarts the animator on VISIBLE and cancels it on GONE, and
 * detaching from the window cancels it. INVISIBLE matches neither case, so the animation keeps
 * running while the view is hidden that way.
 */
package gw.com.sdk.ui.anim;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.sdk.R;

public class ImageAnim extends RelativeLayout {
    public ObjectAnimator alphaAnimator;
    public ImageView imageView;

    public ImageAnim(Context context) {
        this(context, null);
    }

    public ImageAnim(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageAnim(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // inflate attaches view_image to this layout and returns this layout as the root, so
        // findViewById searches the newly added children.
        imageView = inflater.inflate(R.layout.view_image, this).findViewById(R.id.imageViewAnim);

        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ImageAnimView);

            if (typedArray.hasValue(R.styleable.ImageAnimView_image_mipRes)) {
                int resId = typedArray.getResourceId(R.styleable.ImageAnimView_image_mipRes, 0);
                // getResourceId returns the default 0 when the attribute holds no resource
                // reference, so a zero id leaves the image from the layout unchanged.
                if (resId != 0) {
                    setImageSrc(resId);
                }
            }

            // A TypedArray must be recycled after use; it is only obtained when attrs is non-null,
            // so it is only recycled in that branch too.
            typedArray.recycle();
        }

        startAlphaAnimation(imageView);
    }

    @Override
    public void onDetachedFromWindow() {
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    private void startAlphaAnimation(View imageView) {
        // The keyframes start and end at 0.4, so each RESTART begins where the last cycle ended
        // with no visible jump; over 3000 ms each half of the fade takes 1.5 s.
        float[] range = {0.4f, 1.0f, 0.4f};
        alphaAnimator = ObjectAnimator.ofFloat(imageView, "alpha", range);
        alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);
        alphaAnimator.setDuration(3000);
        alphaAnimator.setRepeatMode(ValueAnimator.RESTART);
        alphaAnimator.start();
    }

    public void setImageSrc(int resId) {
        imageView.setImageResource(resId);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Calling start() again on a running animator restarts it from the beginning of its cycle.
        switch (visibility) {
            case View.VISIBLE:
                if (alphaAnimator != null)
                    alphaAnimator.start();
                break;
            case View.GONE:
                if (alphaAnimator != null)
                    alphaAnimator.cancel();
                break;
        }
    }
}
