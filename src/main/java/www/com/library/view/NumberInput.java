/*
 * A numeric EditText that limits typing to a set number of integer and decimal digits and lets
 * callers step its value up or down, clamped to a min/max range. Text is written through
 * setTextValue, which appends the current suffix. It is read back through getValueString, which
 * treats empty text or "." as "0" and drops the last character when the suffix resource string
 * appears. setDigits installs the length and regex filters; init and enabling both call it. Each
 * finished edit is forwarded to an optional OnTextChangedListener.
 */
package www.com.library.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import android.annotation.TargetApi;

import com.app.sdk.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import www.com.library.app.Logger;
import www.com.library.util.DoubleConverter;
import www.com.library.util.ProductPrecision;

public class NumberInput extends BoldEditText {

	public double mMinStep;
	public float mMultipleSteps;
	public double mMax;
	public double mMin;
	public String suffixStr;
	public int mMaxDigitBeforeDot;
	public int mMaxDecimalDigit;
	public String mDefaultValue;
	public boolean isWarnEdittext;

	public OnTextChangedListener mOnTextChangedListener;
	public final String TAG = "NumberInput";
	
	public static final int MAX_NUM_OF_INTEGERS = 7;

	public void setIsWarnEdittext(boolean isWarnEdittext) {
		this.isWarnEdittext = isWarnEdittext;
	}

	public NumberInput(Context context) {
		super(context);
		this.mOnTextChangedListener = null;
		this.mMaxDigitBeforeDot = MAX_NUM_OF_INTEGERS;
		this.mMaxDecimalDigit = 2;
		this.mMultipleSteps = 5.0f;
		this.mMinStep = 0.01f;
		this.mMax = Double.MAX_VALUE;
		// Double.MIN_VALUE is the smallest positive double, not the most negative one. The step
		// methods compare mMin against it exactly to tell whether a minimum was ever set.
		this.mMin = Double.MIN_VALUE;
		this.suffixStr = "";
		this.mDefaultValue = "";
		isWarnEdittext=false;
		init();
	}

	public NumberInput(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mOnTextChangedListener = null;
		this.mMaxDigitBeforeDot = MAX_NUM_OF_INTEGERS;
		this.mMaxDecimalDigit = 2;
		this.mMultipleSteps = 5.0f;
		this.mMinStep = 0.01f;
		this.mMax = Double.MAX_VALUE;
		this.mMin = Double.MIN_VALUE;
		this.suffixStr = "";
		this.mDefaultValue = "";
		isWarnEdittext=false;
		init();
	}

	public NumberInput(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mOnTextChangedListener = null;
		this.mMaxDigitBeforeDot = MAX_NUM_OF_INTEGERS;
		this.mMaxDecimalDigit = 2;
		this.mMultipleSteps = 5.0f;
		this.mMinStep = 0.01f;
		this.mMax = Double.MAX_VALUE;
		this.mMin = Double.MIN_VALUE;
		this.suffixStr = "";
		this.mDefaultValue = "";
		isWarnEdittext=false;
		init();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void init() {
		setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		// Uses the digit limits the constructors assign just before init runs; the overall length
		// cap is MAX_NUM_OF_INTEGERS (7) characters, dot included.
		setDigits(MAX_NUM_OF_INTEGERS, this.mMaxDigitBeforeDot, this.mMaxDecimalDigit);
		setCursorVisible(true);
		setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_NONE);
		addTextChangedListener(new TextWatcher(){

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Fires after every change, including text set by the step methods, so a listener
				// sees programmatic updates too.
				if (NumberInput.this.mOnTextChangedListener != null) {
					NumberInput.this.mOnTextChangedListener.onTextChanged(NumberInput.this, s);
				}
			}
		});
	}

	public void setAfterTextChangedListener(OnTextChangedListener listener) {
		this.mOnTextChangedListener = listener;
	}

	public void setDefaultValue(String defaultValue) {
		this.mDefaultValue = defaultValue;
	}

	private boolean checkzero() {
		// In warn mode only a truly empty field counts as zero. Otherwise any text that parses to
		// 0, including empty text or a lone ".", does.
		if (this.isWarnEdittext) {
			return isEmpty();
		}
		double value = getValue();
		return value == 0.0D;
	}

	private double checkRange(double value) {
		// Example: with mMax 10, a stepped value of 10.5 comes back as 10.
		if (value > this.mMax)
			value = this.mMax;
		else if (value < this.mMin)
			value = this.mMin;
		return value;
	}

	public void incMinSteps()	{
		Double inc = 0.0;

		// An empty or zero field with no minimum set takes the default value instead of stepping.
		// With a minimum that is nonzero at two decimals, it jumps straight to that minimum.
		if ((checkzero()) && (this.mMin == Double.MIN_VALUE)) {
			setTextValue(this.mDefaultValue);
			Logger.e("add = " + this.mDefaultValue);
			return;
		}
		if ((checkzero()) && (!DoubleConverter.isEqual(this.mMin, 0.0D, 2))) {
			setTextValue(valueToString(this.mMin));
			Logger.e("add=isEqual(mMin, 0, 2)");
			return;
		}
		Logger.e("add=mMinStep=" + this.mMinStep);
		// Example: 1.23 with the default step 0.01 gives 1.24, clamped and then formatted with
		// mMaxDecimalDigit decimals.
		inc = checkRange(Double.valueOf(getValue()  + this.mMinStep ));
		setTextValue(valueToString(inc.doubleValue()));
		Logger.e("add=" + valueToString(inc.doubleValue()));
	}

	public void decMinSteps() {
		// From an empty or zero field, this lands on the default value or the minimum rather than
		// going below zero.
		if (checkzero()) {
			if (this.mMin == Double.MIN_VALUE) {
				setTextValue(this.mDefaultValue);
			} else {
				setTextValue(valueToString(mMin));
			}

		} else {
			Double dec = checkRange(Double.valueOf(getValue() - this.mMinStep));
			setTextValue(valueToString(dec.doubleValue()));
		}
	}

	public void incMultipleSteps() {
		// No zero check here; with the defaults, one call adds 0.01 * 5 = 0.05.
		Double inc = checkRange(Double.valueOf(getValue() + this.mMinStep * this.mMultipleSteps));
		setTextValue(valueToString(inc.doubleValue()));
	}

	public void decMultipleSteps() {
		// Unlike decMinSteps, this sets the text to mMin whether or not a minimum was set.
		if (checkzero()) {
			setTextValue(valueToString(this.mMin));
		} else {
			Double dec = checkRange(Double.valueOf(getValue() - this.mMinStep * this.mMultipleSteps));
			setTextValue(valueToString(dec.doubleValue()));
		}
	}

	public double getValue() {
		return DoubleConverter.toDoubleData(getValueString());
	}

	/**
	 * Returns the text with the trailing suffix character removed, if present.
	 */
	public String getTextValue() {
		String value = getText().toString();
		// The check is contains, so exactly one trailing character is removed wherever the suffix
		// actually sits.
		if (value.contains(getContext().getResources().getString(R.string.order_title_suff))) {
			return value.substring(0, value.length() - 1);
		}
		return value;
	}

	public String getStrValue() {
		return getText().toString();
	}

	public boolean isEmpty() {
		return getText().toString().equals("");
	}

	public String getValueString() {
		String value = getText().toString();
		// Empty text and a lone "." become "0" so the parsers below never receive them.
		if ((value.length() <= 0) || (value.equals("."))) {
			value = "0";
		} else {
			if (value.contains(getContext().getResources().getString(R.string.order_title_suff)))
				value = value.substring(0, value.length() - 1);
		}
		return value;
	}

	public int getIntValue() {
		return DoubleConverter.toIntData(getValueString());
	}

	public Float getFloatValue() {
		String str = getValueString();
		Log.i("NumberInput", "getFloatValue="+str); 
		// Float.valueOf throws NumberFormatException on any other text it cannot parse.
		return Float.valueOf(str);
	}

	public void setDigits(int maxWithDot, int maxbeforeDot, int maxlastDot) {
		this.mMaxDigitBeforeDot = maxbeforeDot;
		this.mMaxDecimalDigit = maxlastDot;
		Logger.i(TAG, "beforeDot="+maxbeforeDot+"--"+"afterDot="+maxlastDot+"--"+"maxlength="+maxWithDot);
		// The new filter array replaces any filters set earlier; maxWithDot bounds the whole
		// string, dot included.
		setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxWithDot), new DecimalDigitsInputFilter(maxbeforeDot, maxlastDot) });
	}

	public void setTextValue(String value) {
		String str = "";
		// Readers strip only one character, so the round trip holds for a suffix of at most one
		// character.
		str = value + this.suffixStr;
		Logger.d(TAG, "--setTextValue="+str);
		setText(str);
	}

	public void setSuffixStr(String suffixStr) {
		this.suffixStr = suffixStr;
	}

	public void setMultipleSteps(int multipleSteps) {
		// The int is stored in a float field and multiplied by mMinStep in the multiple-step
		// methods.
		this.mMultipleSteps = multipleSteps;
	}

	public void setMinSteps(double minSteps) {
		this.mMinStep = minSteps;
	}

	public void setMin(double min) {
		this.mMin = min;
	}

	public void setMax(double max) {
		this.mMax = max;
	}

	public String valueToString(double value) {
		ProductPrecision converter = new ProductPrecision(this.mMaxDecimalDigit);
		return converter.format(value);
	}

	public void setDecimalDigits(int decimal) {
		// Also resets the integer-digit limit to 7, discarding any custom value set through
		// setDigits.
		setDigits(MAX_NUM_OF_INTEGERS, MAX_NUM_OF_INTEGERS, decimal);
	}

	public boolean isEmptyOrZero(int decimalDigits) {
		String str = getText().toString();
		// Empty text or "." counts as zero. Otherwise the suffix-stripped text is compared with 0
		// to decimalDigits places.
		if ((str.length() > 0) && (!str.equals("."))) {
			float value = DoubleConverter.toFloatData(getTextValue());
			return DoubleConverter.isEqual(value, 0.0D, decimalDigits);
		}
		return true;
	}

	public void setEnabled(boolean enabled, boolean isDisabledText) {
		// Enabling reinstalls the filters from the stored limits. The transparent background and
		// centred gravity applied on disable are not undone here.
		if (enabled)
			setDigits(MAX_NUM_OF_INTEGERS, this.mMaxDigitBeforeDot, this.mMaxDecimalDigit);
		else if(isDisabledText) {
			setBackgroundColor(Color.TRANSPARENT);
			setGravity(Gravity.CENTER);
		}
		super.setEnabled(enabled);
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Routes through the two-argument form with isDisabledText true, so disabledWithText also
		// gets the transparent, centred look.
		setEnabled(enabled, true);
	}

	public void disabledWithText(String value) {
		setEnabled(false);
		setTextValue(value);
	}
	
	public final class DecimalDigitsInputFilter implements InputFilter {
		public Pattern mPattern;

		public DecimalDigitsInputFilter(int maxbeforeDot, int maxlastDot) {
			// With no decimals allowed, only up to maxbeforeDot digits match, so any dot is
			// refused.
			if (maxlastDot == 0)
				this.mPattern = Pattern.compile("[0-9]{0," + maxbeforeDot + "}");
			else {
				// Example with limits 7 and 2: "1234.56" and a bare "." match, while "1.234" does
				// not.
				this.mPattern = Pattern.compile("[0-9]{0," + maxbeforeDot + "}+((\\.[0-9]{0," + maxlastDot + "})?)||(\\.)?");
			}

		}

		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			String replacement = source.toString();
			// Builds the text as it would read after the edit. A mismatch returns "" to reject the
			// whole insertion, and null keeps the source as typed.
			String newVal = dest.subSequence(0, dstart).toString() + replacement + dest.subSequence(dend, dest.length()).toString();
			Matcher matcher = this.mPattern.matcher(newVal);
			if (!matcher.matches()) {
				return "";
			}
			return null;
		}
	}

	public static abstract interface OnTextChangedListener {
		public abstract void onTextChanged(EditText edit, Editable text);
	}
}
