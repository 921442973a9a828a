/*
 * Collapsible text block: the expandable_text child is clamped to maxCollapsedLines, and the
 * expandable_state_text child toggles it open or shut with an animated height change. setText
 * marks the text as changed and finds the children on first use. The next onMeasure measures the
 * full text; only when it has too many lines does it record the full and collapsed heights and
 * show the state view. onClick flips the collapsed flag, updates the hint and icon, notifies the
 * listener and animates between the recorded heights. setConvertText restores a saved state before
 * setting new text.
 */
package gw.com.sdk.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.sdk.R;

import app.pick.ExpandableAnimationListener;
import app.pick.ExpandableTextRunnable;

public class ExpandableTextView extends LinearLayout implements View.OnClickListener {
    public static final String TAG = "ExpandableTextView";
    /**
     * The default number of lines to show when the text is not expanded.
     */
    public static final int DEFAULT_MAX_LINES = 3;
    /**
     * The default animation duration.
     */
    public static final int DEFAULT_ANIM_DURATION = 200;
    /**
     * The default alpha animation start value.
     */
    public static final float DEFAULT_ANIM_ALPHA_START = 0.7f;
    /**
     * CLICK_TYPE_ALL
     * CLICK_TYPE_STATE_ONLY
     */
    public static final int CLICK_TYPE_ALL = 0;
    public static final int CLICK_TYPE_STATE_ONLY = 1;
    /**
     * The text view to set text to. This will be null until {setText} is called for the first time.
     */
    public TextView contentView;

    public TextView stateView;
    /**
     * Control whether has reset text.
     */
    public boolean textChanged;

    /**
     * Measured height of this whole view with the text clamped, recorded in onMeasure and used as
     * the end height of the collapse animation.
     */
    public int collapsedHeight;

    /**
     * Full text height including the text view's top and bottom compound padding, computed by
     * calculateTextHeight.
     */
    public int maxTextHeight;

    public int maxCollapsedLines;

    /**
     * Subtracted from each animated view height to get the text view's maximum height; assigned
     * through the static setCompoundPadding.
     */
    public int compoundPadding;

    public Drawable expandDrawable;

    public String expandHint;

    public Drawable collapseDrawable;

    public String collapseHint;

    public int animDuration;

    public float animAlphaStart;

    /**
     * Holds CLICK_TYPE_ALL or CLICK_TYPE_STATE_ONLY from the attributes; initViews uses it to
     * choose which views respond to taps.
     */
    public int clickListenerType;

    public OnExpandChangedListener onExpandChangedListener;

    /**
     * When true, the state view carries an open or close icon that matches the collapsed state.
     */
    public boolean showImage;
    /**
     * Whether the text is collapsed to maxCollapsedLines.
     */
    public boolean collapsed = true;

    public ExpandableTextView(Context context) {
        super(context);
        // With null attributes, initAttrs applies the defaults: 3 lines, 200 ms and alpha 0.7.
        initAttrs(null);
    }

    public CharSequence getText() {
        // Before setText has looked up the children there is no text view, so an empty string is
        // returned.
        if (contentView == null) {
            return "";
        }
        return contentView.getText();
    }

    public interface OnExpandChangedListener {
        void onExpandChanged(boolean collapsed);
    }

    @Override
    public void onClick(View v) {
        // onMeasure makes the state view visible only when the text has more lines than
        // maxCollapsedLines, so taps on short text change nothing.
        if (stateView.getVisibility() != View.VISIBLE) {
            // If the state view isn't visible, do nothing
            return;
        }
        collapsed = !collapsed;
        if (collapsed) {
            stateView.setText(expandHint);
            if (showImage) {
                Drawable drawable = getResources().getDrawable(R.mipmap.flash_news_open);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                stateView.setCompoundDrawables(null, null, drawable, null);
            }

        } else {
            stateView.setText(collapseHint);
            if (showImage) {
                Drawable drawable = getResources().getDrawable(R.mipmap.flash_news_close);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                stateView.setCompoundDrawables(null, null, drawable, null);
            }
        }
        if (onExpandChangedListener != null) {
            onExpandChangedListener.onExpandChanged(collapsed);
        }
        // Collapsing animates back to collapsedHeight, and expanding adds the hidden text height.
        // For example, a view of 120 with a text view of 80 and full text of 200 ends at 120 + 200
        // - 80 = 240.
        ExpandAnimation expandAnimation;
        if (collapsed) {
            expandAnimation = new ExpandAnimation(this, getHeight(), collapsedHeight);
        } else {
            expandAnimation = new ExpandAnimation(this, getHeight(), getHeight() + maxTextHeight - contentView.getHeight());
        }
        // fillAfter keeps the final height once the animation ends.
        expandAnimation.setFillAfter(true);
        expandAnimation.setAnimationListener(new ExpandableAnimationListener(this));
        // Cancels a running animation so that a quick second tap starts from the current height.
        clearAnimation();
        startAnimation(expandAnimation);
    }

    /**
     * Height animation that sets both this view's layout height and the text view's maximum height
     * on every frame.
     */
    protected class ExpandAnimation extends Animation {
        private final int startHeight;
        private final int endHeight;
        private final View view;

        public ExpandAnimation(View v, int startHeight, int endHeight) {
            view = v;
            this.startHeight = startHeight;
            this.endHeight = endHeight;
            setDuration(animDuration);
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            // Linear interpolation: going from 120 to 240, a time of 0.5 gives 180. The text view
            // gets that height minus compoundPadding, so the text is revealed as the view grows.
            int newHeight = (int) (startHeight + (endHeight - startHeight) * interpolatedTime);
            contentView.setMaxHeight(newHeight - compoundPadding);
            view.getLayoutParams().height = newHeight;
            view.requestLayout();
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        public boolean willChangeBounds() {
            // Reports a bounds change because each frame resizes the view.
            return true;
        }
    }

    /**
     * After a text change, measures the full text and collapses it when it has more lines than allowed.
     */
    @Override
    @android.annotation.SuppressLint("DrawAllocation")
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Log.d(TAG, " onMeasure ");
        // Measures normally unless setText flagged a change; a GONE view is not re-evaluated until
        // it is visible again.
        if (!this.textChanged || this.getVisibility() == View.GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        //Make only execute one time default
        this.textChanged = false;
        //Measure with unlimited lines first.
        stateView.setVisibility(View.GONE);
        contentView.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Text that fits leaves the flag cleared and the state view GONE, so the view keeps its
        // full height and has no toggle.
        if (contentView.getLineCount() <= maxCollapsedLines) {
            return;
        }

        // Saves the text height w/ max lines
        maxTextHeight = calculateTextHeight(contentView);
        Log.i(TAG, " mMaxTextHeight" + maxTextHeight);
        //set content height for collapsing.
        if (collapsed) {
            contentView.setMaxLines(maxCollapsedLines);
        }
        stateView.setVisibility(View.VISIBLE);
        // A second pass includes the clamped text and the now-visible state view in the measured
        // height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //记录折叠后的高度
        if (collapsed) {
            contentView.post(new ExpandableTextRunnable(this));
            // The height after the second pass, with the state view included, becomes the target
            // for collapsing.
            collapsedHeight = getMeasuredHeight();
        }
    }

    private int calculateTextHeight(TextView textView) {
        Layout layout = textView.getLayout();
        int line = textView.getLineCount();
        // getLineTop at the line count is the bottom of the last line, which is the total text
        // height. The layout exists here because the text view has just been measured.
        return layout.getLineTop(line) + textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom();
    }

    /**
     * 调用此方法设置内容
     * 缓存数据， 此处料到刷新页面后才赋值
     *
     * @param mCurCollapsed
     * @param txt
     */
    public void setConvertText(boolean mCurCollapsed, CharSequence txt) {
        //清除动画，取消所有去除bug操作
        clearAnimation();
        // Restores a saved collapsed state, for example for a reused row, so that the hint, icon
        // and line limit match it before the new text is measured.
        this.collapsed = mCurCollapsed;
        if (stateView != null) {
            if (collapsed) {
                stateView.setText(expandHint);
                if (showImage) {
                    Drawable drawable = getResources().getDrawable(R.mipmap.flash_news_open);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    stateView.setCompoundDrawables(null, null, drawable, null);
                }
            } else {
                stateView.setText(collapseHint);
                if (showImage) {
                    Drawable drawable = getResources().getDrawable(R.mipmap.flash_news_close);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    stateView.setCompoundDrawables(null, null, drawable, null);
                }
            }
        }
        //清除动画
        clearAnimation();
        if (collapsed) {
            if (contentView != null) {
                contentView.setMaxLines(maxCollapsedLines);
            }
        } else {
            if (contentView != null) {
                contentView.setMaxLines(Integer.MAX_VALUE);
            }
        }
        //Reset the height of this view to wrap_content.
        getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // setText sets textChanged, so the requested layout reruns the line check in onMeasure.
        setText(txt);
        requestLayout();
    }


    /**
     * 设置展开和折叠后的文字
     *
     * @param expandHint
     * @param collapseHint
     */
    public void setExpandCollapseHintText(String expandHint, String collapseHint) {
        // These are only stored here; the state view shows them at the next tap or the next
        // setConvertText.
        this.expandHint = expandHint;
        this.collapseHint = collapseHint;
    }

    public void setOnExpandChangedListener(OnExpandChangedListener onExpandChangedListener) {
        this.onExpandChangedListener = onExpandChangedListener;
    }

    public void setShowImage(boolean showImage) {
        this.showImage = showImage;
        // Shows the open icon at once if the children have already been found; later toggles
        // switch between the open and close icons.
        if (stateView != null && showImage) {
            Drawable drawable = getResources().getDrawable(R.mipmap.flash_news_open);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            stateView.setCompoundDrawables(null, null, drawable, null);
        }
    }

    public void setText(CharSequence text) {
        //Set the unmeasured mode to make Expand Or Collapse supported. It will be reset in onMeasure method or other.
        textChanged = true;

        // The children are looked up on the first call, so setText has to follow the inflation of
        // a layout that holds both child ids.
        if (contentView == null)
            initViews();

        contentView.setText(text);
        // Empty text hides the whole view, and onMeasure then skips the line check until non-empty
        // text arrives. A null text throws here.
        if (text.length() == 0) {
            setVisibility(GONE);
        } else {

            setVisibility(VISIBLE);
        }
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }
    private void initAttrs(AttributeSet attrs) {
        // Attributes missing from the XML take the default constants, and the array is recycled
        // once it has been read.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        maxCollapsedLines = typedArray.getInt(R.styleable.ExpandableTextView_maxCollapsedLines, DEFAULT_MAX_LINES);
        animDuration = typedArray.getInt(R.styleable.ExpandableTextView_animDuration, DEFAULT_ANIM_DURATION);
        animAlphaStart = typedArray.getFloat(R.styleable.ExpandableTextView_animAlphaStart, DEFAULT_ANIM_ALPHA_START);
        expandDrawable = typedArray.getDrawable(R.styleable.ExpandableTextView_expandDrawable);
        collapseDrawable = typedArray.getDrawable(R.styleable.ExpandableTextView_collapseDrawable);
        clickListenerType = typedArray.getInt(R.styleable.ExpandableTextView_clickListenerType, CLICK_TYPE_ALL);
        typedArray.recycle();
    }

    @android.annotation.TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(attrs);
    }

    /**
     * Looks up the child text views and wires the click listeners.
     */
    private void initViews() {
        contentView = (TextView) findViewById(R.id.expandable_text);
        stateView = (TextView) findViewById(R.id.expandable_state_text);
        if (stateView != null && showImage) {
            Drawable drawable = getResources().getDrawable(R.mipmap.flash_news_open);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            stateView.setCompoundDrawables(null, null, drawable, null);
        }

        //Make optional click for main content and state.
        if (clickListenerType == CLICK_TYPE_ALL) {
            setOnClickListener(this);
            contentView.setOnClickListener(this);
            stateView.setOnClickListener(this);
        } else if (clickListenerType == CLICK_TYPE_STATE_ONLY) {
            contentView.setClickable(false);
            setClickable(false);
            stateView.setOnClickListener(this);
        }
    }

    //Compatible for switch method animation in new and old API.
    public static boolean isHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    @android.annotation.TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void setViewAlpha(View v, float alpha) {
        // From API 11 the alpha is set directly. Older versions keep it with a zero-length
        // AlphaAnimation that holds its end state.
        if (isHoneycomb()) {
            v.setAlpha(alpha);
        } else {
            AlphaAnimation alphaAnimation = new AlphaAnimation(alpha, alpha);
            alphaAnimation.setDuration(0);
            alphaAnimation.setFillAfter(true);
            v.startAnimation(alphaAnimation);
        }
    }

    public static int getCompoundPadding(ExpandableTextView expandableTextView) {
        return expandableTextView.compoundPadding;
    }

    public static int setCompoundPadding(ExpandableTextView expandableTextView, int newPadding) {
        // Returns the value just assigned.
        return expandableTextView.compoundPadding = newPadding;
    }

    public static int getAnimDuration(ExpandableTextView expandableTextView) {
        return expandableTextView.animDuration;
    }
}
