/*
 * Draws a thin loading bar whose fill is moved by animators rather than by the page's reported
 * percent. setWebProgress is the entry point. A value from 0 to 94 starts a linear crawl toward 95
 * if no load is running. Any other value starts a finish sequence: the bar catches up to 95, then
 * fills to 100 while fading out. loadingState and isLoading together decide whether a call starts,
 * ignores or finishes the animation. onFinishAnimation and setProgressValue are static hooks that
 * reset the bar and write the drawn value.
 */
package gw.com.sdk.ui.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import app.pick.WebProgressAnimatorListener;
import app.pick.WebProgressEndListener;

/**
 * ProgressBar  (采用动画实现)
 */
public class WebProgress extends FrameLayout {
	
	/**
	 * 最短时间
	 */
	public static final int DEFAULT_MIN_DURATION = 450;
	
	/**
	 * 最长时间
	 * 如果网络拥堵，进度条也会走，但最多走到95%
	 */
	public static final int DEFAULT_MAX_DURATION = 8000;
	
	/**
	 * 消失的时间
	 */
	public static final int FADE_DURATION = 630;
	
	public static final int FINISH_DURATION = 500;
	
	/**
	 * These are static, so every WebProgress shares them, and the instance whose onSizeChanged ran
	 * last sets them.
	 */
	public static int minDuration = DEFAULT_MIN_DURATION;
	public static int maxDuration = DEFAULT_MAX_DURATION;
	
	public static int heightDp = 3;
	public static String defaultColor = "#FF7401";
	
	/**
	 * Percent filled, from 0 to 100, that dispatchDraw reads. setProgress(float) never writes it;
	 * only startLoading, animateProgress, the reset paths and setProgressValue do.
	 */
	public float progress = 0;
	public Paint paint;
	
	public static final int STATE_IDLE = 0, STATE_ANIMATING = 1, STATE_FINISHING = 2;
	public int loadingState = 0;
	/**
	 * True from startLoading until markFinishing or cancelAnimation. While it is true, values
	 * under 95 do not restart the crawl.
	 */
	public boolean isLoading = false;
	
	public int color;
	public int width = 0;
	public int height;
	public Animator animator;
	
	public ValueAnimator.AnimatorUpdateListener updateListener = new WebProgressAnimatorListener(
		this);
	
	public AnimatorListenerAdapter animatorListener = new WebProgressEndListener(this);
	
	public WebProgress(Context context) {
		this(context, null);
	}
	
	public WebProgress(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public WebProgress(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		/*
		 * 初始化与设置
		 */
		initPaint(context, attrs, defStyleAttr);
	}
	
	/**
	 * width starts as the screen width so that gradients and createLayoutParams work before
	 * layout; onSizeChanged later replaces it. With heightDp 3 at density 2.0, dpToPx computes 6.5
	 * and truncates it to 6 px.
	 */
	private void initPaint(Context context, AttributeSet attrs, int defStyleAttrs) {
		paint = new Paint();
		color = Color.parseColor(defaultColor);
		paint.setAntiAlias(true);
		paint.setColor(color);
		paint.setDither(true);
		paint.setStrokeCap(Paint.Cap.SQUARE);
		width = context.getResources().getDisplayMetrics().widthPixels;
		height = dpToPx(heightDp);
	}
	
	@Override
	public void onDraw(Canvas canvas) {
	}
	
	/**
	 * Drawing is done here, which a ViewGroup runs even when it skips its own onDraw. super is not
	 * called, so child views are not drawn. At progress 50 on a 1080 px view, the bar ends at x =
	 * 540.
	 */
	@Override
	public void dispatchDraw(Canvas canvas) {
		canvas.drawRect(
			0,
			0,
			progress / 100 * Float.valueOf(getWidth()),
			getHeight(),
			paint);
	}
	
	/**
	 * Once the two-colour version has set a shader, the paint draws with the shader and this
	 * colour no longer shows.
	 */
	public void setColor(int color) {
		this.color = color;
		paint.setColor(color);
	}
	
	/**
	 * The gradient runs diagonally to (width, height) as they are at call time and is clamped
	 * beyond that point.
	 */
	public void setColor(int colorStart, int colorEnd) {
		Shader shader = new LinearGradient(0, 0, width, height, colorStart, colorEnd,
			Shader.TileMode.CLAMP
		);
		paint.setShader(shader);
	}
	
	public void setColor(String color) {
		setColor(Color.parseColor(color));
	}
	
	public void setColor(String colorStart, String colorEnd) {
		setColor(Color.parseColor(colorStart), Color.parseColor(colorEnd));
	}
	
	public FrameLayout.LayoutParams createLayoutParams() {
		return new FrameLayout.LayoutParams(width, height);
	}
	
	/**
	 * Only AT_MOST specs change the result: a width wider than the screen is cut to the screen
	 * width, and the height becomes the dp-based bar height.
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int wrapWidth = widthSize, wrapHeight = heightSize;
		
		if (widthMode == MeasureSpec.AT_MOST && widthSize > getContext().getResources().getDisplayMetrics().widthPixels) {
			wrapWidth = getContext().getResources().getDisplayMetrics().widthPixels;
		}
		if (heightMode == MeasureSpec.AT_MOST) {
			wrapHeight = height;
		}
		setMeasuredDimension(wrapWidth, wrapHeight);
	}
	
	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		/**
		 * width=控件宽度
		 * getDisplayMetrics().widthPixels=屏幕宽度
		 * 宽度越大到达95%的时间越长
		 */
		width = getMeasuredWidth();
		// A narrower bar gets proportionally shorter durations. For example, 540 px on a 1080 px
		// screen gives a ratio of 0.5, so maxDuration becomes 4000 ms and minDuration 225 ms.
		int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
		if (width >= screenWidth) {
			maxDuration = DEFAULT_MAX_DURATION;
			minDuration = DEFAULT_MIN_DURATION;
		} else {
			float progress = width / Float.valueOf(screenWidth);
			maxDuration = (int) (progress * DEFAULT_MAX_DURATION);
			minDuration = (int) (progress * DEFAULT_MIN_DURATION);
		}
	}
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (animator != null && animator.isStarted()) {
			animator.cancel();
			animator = null;
		}
	}
	
	public void setWebProgress(int progress) {
		// For values under 95, later calls only pass through setProgress to keep the bar visible,
		// because it returns before animating. Negative values fall to the finish branch, as do
		// 100 and everything from 95 up.
		if (progress >= 0 && progress < 95) {
			if (!isLoading) {
				startLoading();
			} else {
				setProgress(progress);
			}
		} else {
			setProgress(progress);
			markFinishing();
		}
	}
	
	public void setProgress(int progress) {
		setProgress(Float.valueOf(progress).floatValue());
	}
	
	public void complete() {
		setWebProgress(100);
	}
	
	/**
	 * 开始
	 */
	public void startLoading() {
		isLoading = true;
		setVisibility(VISIBLE);
		progress = 0f;
		animateProgress(false);
	}
	
	public void setProgress(float progress) {
		// Completing while idle, for example calling complete() with no load started, just hides
		// the bar. The argument only chooses the branch.
		if (loadingState == STATE_IDLE && progress == 100) {
			setVisibility(GONE);
			return;
		} else if (getVisibility() == GONE) {
			setVisibility(VISIBLE);
		}
		
		if (progress < 95) {
			return;
		}
		
		// After markFinishing the state is FINISHING, so repeated values of 95 or more are ignored
		// until resetAfterFinish.
		if (loadingState != STATE_FINISHING) {
			animateProgress(true);
		}
	}
	
	public static float setProgressValue(WebProgress webProgress, float progress) {
		webProgress.progress = progress;
		return progress;
	}
	
	/**
	 * Cancels whatever is running and starts from the current drawn value, so a finish picks up
	 * where the crawl stopped.
	 */
	private void animateProgress(boolean isFinishing) {
		float target = isFinishing ? 100f : 95f;
		
		if (animator != null && animator.isStarted()) {
			animator.cancel();
		}
		
		if (progress == 0) {
			progress = 1e-8f;
		}
		if (!isFinishing) {
			ValueAnimator valueAnimator = ValueAnimator.ofFloat(progress, target);
			// Time scales with the distance left to 95. From 0 it is 0.95 of maxDuration, which is
			// 7600 ms at full width; from 50 it is 0.45, or 3600 ms.
			float progressDiff = 1.0f - (progress / 100f) - 0.05f;
			Interpolator interpolator = new LinearInterpolator();
			valueAnimator.setInterpolator(interpolator);
			valueAnimator.setDuration((long) (maxDuration * progressDiff));
			valueAnimator.addUpdateListener(updateListener);
			valueAnimator.start();
			animator = valueAnimator;
		} else {
			ValueAnimator progressAnimator = null;
			// The catch-up takes 1 - progress/100 - 0.05 of minDuration; from 40 that is 0.55,
			// about 247 ms at full width. The second setInterpolator replaces the linear one, so
			// this step decelerates.
			if (progress < 95) {
				progressAnimator = ValueAnimator.ofFloat(progress, 95f);
				float progressDiff = 1.0f - (progress / 100f) - 0.05f;
				Interpolator interpolator = new LinearInterpolator();
				progressAnimator.setInterpolator(interpolator);
				progressAnimator.setDuration((long) (minDuration * progressDiff));
				progressAnimator.setInterpolator(new DecelerateInterpolator());
				progressAnimator.addUpdateListener(updateListener);
			}
			ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 1.0f, 0.0f);
			alphaAnimator.setDuration(FADE_DURATION);
			
			ValueAnimator showMaxValue = ValueAnimator.ofFloat(95f, 100f);
			showMaxValue.setDuration(FINISH_DURATION);
			showMaxValue.addUpdateListener(updateListener);
			
			// The fade and the 95-to-100 fill run together, after the catch-up if there is one.
			// The end listener goes on the outermost set, so it fires once at the very end.
			AnimatorSet animatorSet = new AnimatorSet();
			animatorSet.playTogether(alphaAnimator, showMaxValue);
			
			if (progressAnimator != null) {
				AnimatorSet set = new AnimatorSet();
				set.play(animatorSet).after(progressAnimator);
				set.addListener(animatorListener);
				set.start();
				animator = set;
			} else {
				animatorSet.addListener(animatorListener);
				animatorSet.start();
				animator = animatorSet;
			}
		}
		// The finish path relies on markFinishing running after this line to move the state to
		// FINISHING, which resetAfterFinish needs before it will hide the bar.
		loadingState = STATE_ANIMATING;
	}
	
	public static void onFinishAnimation(WebProgress webProgress) {
		webProgress.resetAfterFinish();
	}
	
	private void resetAfterFinish() {
		// The bar is only hidden when the finish reached 100.
		// In every case the alpha from the fade is reset and the state returns to idle.
		if (loadingState == STATE_FINISHING && progress == 100) {
			setVisibility(GONE);
			progress = 0;
		}
		setAlpha(1);
		loadingState = STATE_IDLE;
	}
	
	public void cancelAnimation() {
		// The value and the animator are reset, and isLoading is cleared so the next load starts
		// again. loadingState keeps its current value.
		progress = 0f;
		isLoading = false;
		if (animator != null && animator.isStarted()) {
			animator.cancel();
		}
	}
	
	/**
	 * webview加载结束 通过动画方式结束
	 */
	private void markFinishing() {
		isLoading = false;
		loadingState = STATE_FINISHING;
	}
	
	private int dpToPx(float dp) {
		return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
	}
	
}
