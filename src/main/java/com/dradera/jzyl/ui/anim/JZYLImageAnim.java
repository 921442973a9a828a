/*
 * Compound view that inflates an image layout and can take its picture from a styled attribute.
 * The image's alpha pulses from 0.4 to 1 and back every 3 s and repeats forever. The animation
 * starts at construction and restarts when the view is set VISIBLE. It is cancelled when the view
 * is set GONE or detached, while INVISIBLE leaves it running.
 */
package com.dradera.jzyl.ui.anim;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dradera.jzyl.R;

public class JZYLImageAnim extends RelativeLayout {
  public ImageView imageView;
  public ObjectAnimator alphaAnimator;

  public JZYLImageAnim(Context context) {
    this(context, null);
  }

  public JZYLImageAnim(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public JZYLImageAnim(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs);
  }

  private void init(Context context, AttributeSet attrs) {
    View rootView = LayoutInflater.from(context).inflate(R.layout.jzyl_view_image, this);
    imageView = rootView.findViewById(R.id.imageViewAnim);

    // Attributes exist only when the view is inflated from XML; a missing or zero resource id
    // leaves the layout's own image in place.
    if (null != attrs) {
      TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.jzyl_ImageAnimView);
      //图片属性设置
      if (typedArray.hasValue(R.styleable.jzyl_ImageAnimView_image_mipRes)) {
        int resId = typedArray.getResourceId(R.styleable.jzyl_ImageAnimView_image_mipRes, 0);
        if (resId != 0) {
          setImageSrc(resId);
        }
      }

      // A TypedArray must be recycled after reading.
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

  public void setImageSrc(int imageSrc) {
    imageView.setImageResource(imageSrc);
  }

  @Override
  public void setVisibility(int visibility) {
    super.setVisibility(visibility);
    // 控制动画的开启与关闭
    if (visibility == VISIBLE) {
      if (alphaAnimator != null) alphaAnimator.start();
    } else if (visibility == GONE) {
      if (alphaAnimator != null) alphaAnimator.cancel();
    }
  }

  private void startAlphaAnimation(View view) {
    // The keyframes 0.4, 1, 0.4 end each 3000 ms cycle at its start value, so RESTART loops
    // without a visible jump.
    alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 0.4f, 1f, 0.4f);
    alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);
    alphaAnimator.setDuration(3000);
    alphaAnimator.setRepeatMode(ValueAnimator.RESTART);
    alphaAnimator.start();
  }
}
