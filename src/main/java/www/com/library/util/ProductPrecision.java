/*
 * Rounds and formats prices to a fixed number of decimals with an optional field width. config
 * derives the printf pattern from the digit and decimal counts. format rounds half-up and prints
 * with that pattern, and the instance round parses the printed text back into a double.
 */
package www.com.library.util;

import java.math.BigDecimal;

public class ProductPrecision {

	public final String DefaultFormatString = "%1$.2";
	public String mFormatString = "%1$.2";

	public int mNumOfDigits;
	public int mNumOfDecimalsPoint;

	public double mAdjustValue;

	public static double round(double value, int digit) {
		return round(value, digit, BigDecimal.ROUND_HALF_UP);
	}

	public static double round(double value, int scale, int roundingMode) {
		if (scale < 0) {
			throw new IllegalArgumentException(
					"The scale must be a positive integer or zero");
		}

		// Going through Double.toString gives BigDecimal the decimal text, so 2.675 rounds half-up
		// to 2.68 instead of using the binary value just below it.
		BigDecimal b = new BigDecimal(Double.toString(value));
		return b.setScale(scale, roundingMode).doubleValue();
	}



	public ProductPrecision() {
		// Both fields are still 0 here, so this is config(0, 0), giving the pattern "%1$.0f".
		config(mNumOfDigits, mNumOfDecimalsPoint);
	}

	/**
	 * @param decimalsPoint
	 *            - 小数点后精确位数
	 */
	public ProductPrecision(int decimalsPoint) {

		config(0, decimalsPoint);
	}


	public ProductPrecision(int digits, int decimalsPoint) {

		config(digits, decimalsPoint);

	}

	public void config(int digits, int decimalsPoint) {
		mNumOfDigits = digits;
		mNumOfDecimalsPoint = decimalsPoint;

		if (mNumOfDecimalsPoint < 0) {
			mAdjustValue = 0;
		}
		else {
			// For example, 2 decimals gives 10^-4 = 0.0001.
			mAdjustValue = Math.pow(10, -(mNumOfDecimalsPoint + 2));
		}

		if (mNumOfDigits == 0) {
			mFormatString = "%1$." + mNumOfDecimalsPoint + "f";
		}
		else {
			// With digits 8 and decimals 2 the pattern is "%1$8.2f", which left-pads 3.5 to "
			// 3.50".
			mFormatString = "%1$" + mNumOfDigits + "." + mNumOfDecimalsPoint
					+ "f";
		}
	}

	public double round(double value) {

		String stringValue = format(value);

		if (stringValue != null) {
			// Padding spaces are removed and a locale comma separator becomes a dot, because
			// Double.parseDouble accepts neither.
			return Double.parseDouble(stringValue.replace(" ", "").replace(',', '.'));
		}

		return 0D;
	}

	public String format(double value) {

		String format = mFormatString;

		double rdValue = round(value, mNumOfDecimalsPoint);

		if (!format.endsWith("f")) {
			format += "f";
		}

		if (DoubleConverter.isZero(rdValue)) {
			// 0或0.00
			return String.format(format, 0D);
		} else {
			double temp = Math.abs(rdValue);

			if (rdValue < 0) {
				// The sign goes in front of the whole pattern, so it precedes any padding: -1.005
				// rounds to -1.01 and prints "-1.01", or "-    1.01" with width 8.
				format = "-" + format;
			}

			return String.format(format, temp);
		}

	}

	public int getDecimalsPoint() {
		return this.mNumOfDecimalsPoint;
	}

}
