/*
 * Builds a numeric stepper by inflating order_numeric_edit into itself: a NumberInput flanked by
 * fine and fast decrease/increase buttons, plus an optional point label. All four buttons share
 * one NumericEditClickListener, which reaches the buttons and input through the static peek
 * accessors. When buttonRepeatFired is set, each button also gets a RepeatClickListener wrapping
 * that listener for touch handling. adjustableType decides whether the fast pair is shown, and
 * setEnabled hides every button while disabled and rebuilds the layout from adjustableType when
 * enabled again. Nearly all value, range and format methods pass straight through to the
 * NumberInput.
 */
package gw.com.sdk.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.sdk.R;

import gw.com.sdk.app.GTConfig;

import app.pick.NumericEditClickListener;
import app.pick.RepeatClickListener;

import www.com.library.view.NumberInput;
import www.com.library.view.TintImageView;

public class NumericEdit extends android.widget.RelativeLayout {
    public static final int STATE_OFF = 0;
    public static final int STATE_ON = 1;
    public static final int TYPE_FULL = 0;
    public static final int TYPE_FINE = 1;
    public static final int TYPE_COARSE = 2;
    public static final int TYPE_FAST = 3;
    public static final int TYPE_NONE = -1;
    public boolean warnEdit = false;
    public int adjustableType;
    /**
     * Checked only inside initView, which runs from the constructors, so changing it afterwards
     * neither adds nor removes the touch listeners.
     */
    public boolean buttonRepeatFired = true;
    public TintImageView fastDecButton = null;
    public TintImageView fineDecButton = null;
    public TintImageView fastIncButton = null;
    public TintImageView fineIncButton = null;
    public NumberInput numberInput = null;
    /**
     * Created during field initialisation, before any constructor body runs, so initView can
     * attach it to the buttons.
     */
    public final OnClickListener clickListener = new NumericEditClickListener(this);
    public TextView pointView = null;
    public RelativeLayout parentLayout;

    public NumericEdit(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        adjustableType = TYPE_FULL;
        readAttributes(context, attrs);
        initView(context);
    }

    // Accessors used by the button listeners.
    public static TintImageView peekFastIncButton(NumericEdit edit) {
        return edit.fastIncButton;
    }

    public static NumberInput peekNumericInput(NumericEdit edit) {
        return edit.numberInput;
    }

    public static TintImageView peekFastDecButton(NumericEdit edit) {
        return edit.fastDecButton;
    }

    public static TintImageView peekFineIncButton(NumericEdit edit) {
        return edit.fineIncButton;
    }

    public static TintImageView peekFineDecButton(NumericEdit edit) {
        return edit.fineDecButton;
    }

    @Override
    public void setBackgroundResource(int resid) {
        // The background goes on the inflated inner layout rather than on this view. A call made
        // before initView has found that layout does nothing.
        if (parentLayout != null) {
            parentLayout.setBackgroundResource(resid);
        }
    }

    public void setButtonRepeatFired(boolean fired) {
        this.buttonRepeatFired = fired;
    }

    public String getEditValue() {
        return numberInput.getText().toString();
    }

    public void setAdjustableType(int number) {
        adjustableType = number;
        // TYPE_FULL shows all four buttons. Any other value, including TYPE_NONE, hides the fast
        // pair and keeps only the fine pair.
        if (adjustableType == TYPE_FULL) {
            fastIncButton.setVisibility(VISIBLE);
            fastDecButton.setVisibility(VISIBLE);
            fineIncButton.setVisibility(VISIBLE);
            fineDecButton.setVisibility(VISIBLE);
            fineIncButton.setImageResource(R.mipmap.a_smalledit_increase);
            fineDecButton.setImageResource(R.mipmap.a_smalledit_reduce);
        } else {
            fastIncButton.setVisibility(GONE);
            fastDecButton.setVisibility(GONE);
            fineIncButton.setVisibility(VISIBLE);
            fineDecButton.setVisibility(VISIBLE);
            fineIncButton.setImageResource(R.mipmap.a_smalledit_increase);
            fineDecButton.setImageResource(R.mipmap.a_smalledit_reduce);
        }
    }

    @Override
    public void setEnabled(boolean isEnabled) {
        // In the disabled branch state is always STATE_OFF, so all four buttons become GONE.
        int state = STATE_OFF;
        if (isEnabled) {
            state = STATE_ON;
        }
        super.setEnabled(isEnabled);
        numberInput.setEnabled(isEnabled);
        if (isEnabled) {
            // Re-enabling restores button visibility from the stored type, not from what was
            // visible before disabling.
            setAdjustableType(adjustableType);
        } else {
            fastDecButton.setVisibility(state == STATE_ON ? VISIBLE : GONE);
            fineDecButton.setVisibility(state == STATE_ON ? VISIBLE : GONE);
            fineIncButton.setVisibility(state == STATE_ON ? VISIBLE : GONE);
            fastIncButton.setVisibility(state == STATE_ON ? VISIBLE : GONE);
        }
    }

    public int getLayoutId() {
        return R.layout.order_numeric_edit;
    }

    private void readAttributes(Context ctx, AttributeSet attrSet) {
        TypedArray ta = ctx.obtainStyledAttributes(attrSet,
                R.styleable.AdjustableNumericEdit);
        int number = ta.getIndexCount();
        int idx = 0;
        int attr;
        // Loops only over the attributes actually set. If adjusttype is absent, the type set by
        // the constructor (TYPE_FULL) stays.
        for (idx = 0; idx < number; idx++) {
            attr = ta
                    .getIndex(idx);
            if (attr == R.styleable.AdjustableNumericEdit_adjusttype) {
                adjustableType = ta.getInt(attr, 0);
            }
        }
        // The TypedArray must be recycled after reading so it is returned for reuse.
        ta.recycle();
    }

    private void initView(Context context) {
        this.setGravity(Gravity.CENTER);
        LayoutInflater mInflater = LayoutInflater.from(context);
        // With attachToRoot true, inflate returns this view, so the lookups below search the
        // children just added to it.
        View view = mInflater.inflate(getLayoutId(), this, true);
        parentLayout = (RelativeLayout) view.findViewById(R.id.parent);
        fastDecButton = (TintImageView) view.findViewById(R.id.input_left_fast_btn);
        fineDecButton = (TintImageView) view.findViewById(R.id.input_left_btn);
        numberInput = (NumberInput) view.findViewById(R.id.number_input);
        fineIncButton = (TintImageView) view.findViewById(R.id.input_right_btn);
        fastIncButton = (TintImageView) view.findViewById(R.id.input_right_fast_btn);
        pointView = (TextView) view.findViewById(R.id.input_point);
        // The point label starts hidden; setPointVisible controls it afterwards.
        pointView.setVisibility(View.GONE);
        fastDecButton.setOnClickListener(clickListener);
        fineDecButton.setOnClickListener(clickListener);
        fineIncButton.setOnClickListener(clickListener);
        fastIncButton.setOnClickListener(clickListener);
        if (buttonRepeatFired) {
            fastDecButton.setOnTouchListener(new RepeatClickListener(clickListener));
            fineDecButton.setOnTouchListener(new RepeatClickListener(clickListener));
            fineIncButton.setOnTouchListener(new RepeatClickListener(clickListener));
            fastIncButton.setOnTouchListener(new RepeatClickListener(clickListener));
        }
        // Must run after the buttons are looked up, because it sets their visibility and icons.
        setAdjustableType(adjustableType);

        // The medium typeface is applied to the input only when the global config holds one;
        // otherwise the input keeps its default.
        if (GTConfig.instance().typefaceMedium != null) {
            numberInput.setTypeface(GTConfig.instance().typefaceMedium);
        }
    }

    public View getFastDecButton() {
        return fastDecButton;
    }

    public View getFastIncButton() {
        return fastIncButton;
    }

    public View getFineDecButton() {
        return fineDecButton;
    }

    public View getFineIncButton() {
        return fineIncButton;
    }

    public int getIntValue() {
        return numberInput.getIntValue();
    }

    public String getText() {
        return numberInput.getStrValue();
    }

    public String getValueString() {
        return numberInput.getValueString();
    }

    public NumberInput getNumericInput() {
        return numberInput;
    }

    public NumericEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        adjustableType = TYPE_FULL;
        readAttributes(context, attrs);
        initView(context);
    }

    /**
     * Attributes are not read here; adjustableType keeps the int default 0, which equals
     * TYPE_FULL.
     */
    public NumericEdit(Context context) {
        super(context);
        initView(context);
    }

    public boolean checkEmptyOrZero(int proType) {
        return numberInput.isEmptyOrZero(proType);
    }

    public boolean isEmpty() {
        // True only for an exactly empty string value; whitespace counts as not empty.
        return getText().equals("");
    }

    public void setText(String text) {
        numberInput.setTextValue(text);
    }

    public void disableWithText(String text) {
        // Disables first, so the buttons are hidden before NumberInput shows the given text.
        setEnabled(false);
        numberInput.disabledWithText(text);
    }

    public void setMinSteps(double minsteps) {
        numberInput.setMinSteps(minsteps);
    }

    public void setMultipleSteps(int multiple) {
        numberInput.setMultipleSteps(multiple);
    }

    public void setDigits(String steps) {
        // Derives the digit counts from a sample string, where the total length includes the dot.
        // For example, "123.45" has length 6 and its dot at index 3, giving setDigits(6, 3, 2).
        // "100" gives setDigits(3, 3, 0).
        if (steps.contains(".")) {
            setDigits(steps.length(), steps.indexOf("."), steps.length() - steps.indexOf(".") - 1);
        } else {
            setDigits(steps.length(), steps.length(), 0);
        }
    }

    public void setDefalutValue(String defaultValue) {
        numberInput.setDefaultValue(defaultValue);
    }

    public void setDigits(int digits, int intDigits, int decimalDigits) {
        numberInput.setDigits(digits, intDigits, decimalDigits);
    }

    public void setDecimalDigits(int digit) {
        numberInput.setDecimalDigits(digit);
    }

    public void setPointVisible(int visibility) {
        pointView.setVisibility(visibility);
    }

    public void setMin(double min) {
        numberInput.setMin(min);
    }

    public void setMax(double max) {
        numberInput.setMax(max);
    }

    public void setIsWarnEdittext(boolean warn) {
        numberInput.setIsWarnEdittext(warn);
    }

    public void setSuffixStr(String suffix) {
        numberInput.setSuffixStr(suffix);
    }

    public float getFloatValue() {
        return numberInput.getFloatValue();
    }

    public double getValue() {
        return numberInput.getValue();
    }

    public void setAfterTextChangedListener(NumberInput.OnTextChangedListener changedListener) {
        numberInput.setAfterTextChangedListener(changedListener);
    }

    public void addTextWatcher(TextWatcher watcher) {
        numberInput.addTextChangedListener(watcher);
    }
}
