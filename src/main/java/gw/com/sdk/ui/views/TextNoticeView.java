/*
 * Shows a list of notice strings one at a time in a single-line slot and rotates through them on a
 * timer. setNoticeList builds one hidden TextView per string, shows the first, and calls
 * startSwitching when there are two or more. SwitchRunnable then runs on the main-thread handler
 * every noticeDuration, hiding the current view with the exit animation and showing the next with
 * the enter animation. The running flag and switchRunnable are shared by start/stop and the
 * attach/detach callbacks, so the timer is paused while detached and resumed on reattach. Clicks
 * report the currently visible view and its index.
 */
package gw.com.sdk.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.sdk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示买入/卖出信息的view
 */
public class TextNoticeView extends FrameLayout implements View.OnClickListener {

    public interface OnItemClickListener {
        void onItemClick(TextView view, int index);
    }

    /**
     * Default length of each enter/exit animation in milliseconds; setAnimationDuration can change
     * it on the built-in sets.
     */
    public final long animationDuration = 500;
    public final long defaultNoticeDuration = 5000;
    public final int defaultTextColor = Color.BLACK;
    /**
     * Milliseconds each notice stays visible before the next switch; setNoticeDuration only
     * accepts values above zero.
     */
    public long noticeDuration = defaultNoticeDuration;
    public AnimationSet enterAnimation;
    public AnimationSet exitAnimation;
    public int textColor = defaultTextColor;
    public float textSize;

    /**
     * Index into noticeViews of the visible notice; it wraps back to 0 after the last view.
     */
    public int currentIndex;
    public TextPaint textPaint;
    public List<TextView> noticeViews;
    /**
     * True while a switch is scheduled; it stays true across detach so onAttachedToWindow can
     * reschedule.
     */
    public boolean running;
    /**
     * Bound to the main looper, so SwitchRunnable always touches views on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public SwitchRunnable switchRunnable;
    public OnItemClickListener onItemClickListener;
    /**
     * One LayoutParams instance created lazily and shared by every notice TextView.
     */
    public LayoutParams layoutParams;

    public TextNoticeView(Context context) {
        this(context, null);
    }

    public TextNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TextNoticeView);
        textColor = typedArray.getColor(R.styleable.TextNoticeView_noticeTextColor, defaultTextColor);
        // The fallback is the current field value, which is still 0 here, so without the attribute
        // textSize stays 0 and text uses the TextView default size.
        textSize = typedArray.getDimension(R.styleable.TextNoticeView_noticeTextSize, textSize);
        typedArray.recycle();
        initExitAnimation();
        initEnterAnimation();
        textPaint = new TextPaint();
        noticeViews = new ArrayList<>();
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null && noticeViews != null && noticeViews.size() > 0) {
            // Reports the notice that is visible at click time, not the one that was tapped at an
            // earlier moment.
            onItemClickListener.onItemClick(noticeViews.get(currentIndex), currentIndex);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightSize = 0;
        // A non-exact height is derived from the font: with textSize > 0 the height is bottom
        // minus top of the font metrics, so one line of text fits; resolveSize then caps it to an
        // AT_MOST limit. With textSize 0 the requested height is 0.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && textSize > 0) {
            textPaint.setTextSize(textSize);
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            heightSize = (int) (fontMetrics.bottom - fontMetrics.top);
        }
        setMeasuredDimension(resolveSize(widthMeasureSpec, widthMeasureSpec)
            , resolveSize(heightSize, heightMeasureSpec));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resume a rotation that was paused while the view was detached.
        if (running && switchRunnable != null) {
            handler.removeCallbacks(switchRunnable);
            handler.postDelayed(switchRunnable, noticeDuration);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pause the rotation while detached; running stays set so attaching resumes it.
        if (switchRunnable != null) {
            handler.removeCallbacks(switchRunnable);
        }
        super.onDetachedFromWindow();
    }

    public void setAnimationDuration(long duration) {
        // Non-positive durations are ignored; the change applies only to the sets held now, so a
        // set passed later to setEnterAnimation or setExitAnimation keeps its own duration.
        if (duration > 0) {
            if (this.enterAnimation != null) {
                this.enterAnimation.setDuration(duration);
            }
            if (this.exitAnimation != null) {
                this.exitAnimation.setDuration(duration);
            }
        }
    }

    public void setEnterAnimation(AnimationSet enterAnimation) {
        this.enterAnimation = enterAnimation;
    }

    public void setExitAnimation(AnimationSet exitAnimation) {
        this.exitAnimation = exitAnimation;
    }

    public void setNoticeDuration(long duration) {
        if (duration > 0) {
            this.noticeDuration = duration;
        }
    }

    public void setNoticeList(List<String> noticeList, int textColor, float textSize) {
        // A null or empty list leaves the current notices and rotation untouched.
        if (noticeList == null || noticeList.size() == 0) {
            return;
        }
        // Color and size must be stored before createNoticeView runs, because it reads these
        // fields for each new view.
        this.textColor = textColor;
        this.textSize = textSize;
        // Rotation is stopped before the views are replaced so a pending run cannot index into the
        // list while it is being rebuilt.
        stopSwitching();
        removeAllViews();
        if (noticeViews == null) {
            noticeViews = new ArrayList<>();
        }
        noticeViews.clear();
        for (int pos = 0; pos < noticeList.size(); pos++) {
            TextView view = createNoticeView(noticeList.get(pos));
            noticeViews.add(view);
            addView(view);
        }
        currentIndex = 0;
        // Every view starts GONE, so only the first is shown; a single notice stays static because
        // rotation starts only for two or more.
        noticeViews.get(currentIndex).setVisibility(VISIBLE);
        if (noticeList.size() > 1) {
            startSwitching();
        }
    }

    public void setOnItemClickListener(TextNoticeView.OnItemClickListener onItemClickListener) {
        // The whole view becomes clickable and forwards to onClick, which resolves the visible
        // item.
        setOnClickListener(this);
        this.onItemClickListener = onItemClickListener;
    }

    private void initEnterAnimation() {
        enterAnimation = new AnimationSet(false);
        // Enters from one parent height below into its own position while fading from 0 to 1
        // alpha; AnimationSet(false) lets each child keep its own interpolator.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE,
            0f, Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_SELF, 0f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        enterAnimation.addAnimation(translateAnimation);
        enterAnimation.addAnimation(alphaAnimation);
        enterAnimation.setDuration(animationDuration);
    }

    private void initExitAnimation() {
        exitAnimation = new AnimationSet(false);
        // Leaves from its own position to one parent height above while fading from 1 to 0 alpha.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE,
            0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_PARENT, -1f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        exitAnimation.addAnimation(translateAnimation);
        exitAnimation.addAnimation(alphaAnimation);
        exitAnimation.setDuration(animationDuration);
    }

    public void stopSwitching() {
        // Returns early when nothing is scheduled, so calling it twice is harmless.
        if (!running) {
            return;
        }
        if (switchRunnable != null) {
            handler.removeCallbacks(switchRunnable);
        }
        running = false;
    }

    public void startSwitching() {
        // Does nothing if already running or with fewer than two notices; any earlier pending post
        // is removed so only one switch is ever queued.
        if (running || noticeViews.size() <= 1) {
            return;
        }
        if (switchRunnable == null) {
            switchRunnable = new SwitchRunnable();
        } else {
            handler.removeCallbacks(switchRunnable);
        }
        handler.postDelayed(switchRunnable, noticeDuration);
        running = true;
    }

    public boolean isRunning() {
        return this.running;
    }

    private TextView createNoticeView(String text) {
        if (layoutParams == null) {
            layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = (Gravity.CENTER_VERTICAL);
        }
        TextView textView = new TextView(getContext());
        textView.setLayoutParams(layoutParams);
        // Single line with an end ellipsis keeps each notice to the one-line height computed in
        // onMeasure.
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(textColor);
        textView.setVisibility(GONE);
        SpannableString spannableString = new SpannableString(text);
        // The split point is where the first marker string starts, or the second marker when the
        // first is absent.
        int index = text.contains("卖出") ? text.indexOf("卖出"):text.indexOf("买入");
        // The first colored bold run starts just after the first "以" and ends before the marker;
        // for example with "以" at index 4 and the marker at 8 it covers indices 5 to 7.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FB2E3B")), text.indexOf("以") + 1, index , Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), text.indexOf("以") + 1, index  , Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // The second colored bold run starts three characters after the marker start, skipping the
        // two-character marker and one more character, and ends before the first "手".
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#111E36")), index + 3, text.indexOf("手"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), index + 3, text.indexOf("手"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
        // A size of 0 keeps the TextView default; otherwise the size is applied in raw pixels,
        // matching getDimension in the constructor.
        if (textSize > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        return textView;
    }

    /**
     * 轮换滚动
     */
    class SwitchRunnable implements Runnable {
        public SwitchRunnable() {
        }

        @Override
        public void run() {
            // Hides the current view at once; the exit animation still plays on it because an
            // animation draws the view while it runs even when GONE.
            TextView textView = noticeViews.get(currentIndex);
            textView.setVisibility(GONE);
            if (exitAnimation != null) {
                textView.startAnimation(exitAnimation);
            }
            // Advances cyclically: with three notices an index of 2 becomes 3 and wraps to 0.
            currentIndex++;
            if (currentIndex >= noticeViews.size()) {
                currentIndex = 0;
            }
            textView = noticeViews.get(currentIndex);
            textView.setVisibility(VISIBLE);
            if (enterAnimation != null) {
                textView.startAnimation(enterAnimation);
            }
            // Reposts itself, so the cycle continues until stopSwitching or detach removes the
            // callback.
            handler.postDelayed(this, noticeDuration);
        }
    }
}
