package www.com.library.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class DoubleConverter {

	public DoubleConverter() {
	}

	/**
	 * Tolerance for isZero, isGTZero and isLTZero: values strictly within ±1e-10 count as zero.
	 */
	public final static double RELATIVE_SMALL_DOUBLE_VALUE = 1e-10;

	public static int normalPoint = 2;

	public static double RoundResult(double value, int m) {
		if (isZero(value)) {
			return 0.0;
		}
		// Adds ±0.501 before the int cast, which truncates toward zero, so halves round away from
		// zero: 2.345 with m=2 gives 234.5+0.501=235.001, cast to 235, result 2.35; -2.345 gives
		// -235.001, cast to -235, result -2.35.
		double temp = 0.501;
		if (value < 0) {
			temp = -0.501;
		}

		int r = (int) (value * Math.pow(10, m) + temp); // 四舍五入
		return (double) r / Math.pow(10, m);
	}

	public static float add(float v1, float v2) {
		// Float.toString gives the shortest decimal for each float, so the sum is done in decimal
		// before converting back to float.
		BigDecimal b1 = new BigDecimal(Float.toString(v1));
		BigDecimal b2 = new BigDecimal(Float.toString(v2));
		return b1.add(b2).floatValue();
	}

	/**
	 * Exact decimal sum of two doubles, unrounded: Double.toString keeps 0.1 as 0.1, so 0.1 + 0.2
	 * gives 0.3 rather than 0.30000000000000004.
	 */
	public static double add(double v1, double v2) {
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.add(b2).doubleValue();
	}

	public static double addMul(double v1, double v2) {
		// Sums in decimal, then rounds to two places HALF_UP; since 1.005 enters as the decimal
		// "1.005", addMul(1.005, 0) gives 1.01.
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.add(b2).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue(); // 四舍五入
	}

	/**
	 * 除法
	 *
	 * @param v1
	 * @param v2
	 * @return
	 */
	public static String divide2(double v1, double v2) {
		// Divides at scale 2 HALF_UP, e.g. 10/3 gives "3.33" and 2/3 gives "0.67"; the second
		// setScale leaves the value unchanged, and a zero divisor throws ArithmeticException.
		return (new BigDecimal(String.valueOf(v1))).divide(
				new BigDecimal(String.valueOf(v2)), 2, BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_HALF_UP)
				.toPlainString(); // 四舍五入
	}

	// 当两个double数据的差值很小时(取)在一定精度范围内认为两个double型数字一样
	/*
	 * 当两个double型数字除了小数点第xx位不同时认为两个double型数字一样
	 * 如 digit=2,则认为0.001 == 0.002 digit=1,则认为0.01 == 0.02
	 */

	public static boolean isEqual(double para1, double para2, int digit) {
		// Rounds both scaled values to whole numbers and compares those, so it rounds rather than
		// truncates: with digit 2, 1.234 and 1.236 become 123 and 124 and are not equal.
		return (Math.round(para1 * Math.pow(10, digit)) == Math.round(para2
				* Math.pow(10, digit)));
	}

	public static boolean isGT(double para1, double para2, int digit) {
		// Same scaling as isEqual: with digit 1, 1.26 against 1.24 becomes 13 against 12, so true.
		return (Math.round(para1 * Math.pow(10, digit)) > Math.round(para2
				* Math.pow(10, digit)));
	}

	public static boolean isLT(double para1, double para2, int digit) {
		return (Math.round(para1 * Math.pow(10, digit)) < Math.round(para2
				* Math.pow(10, digit)));
	}

	/**
	 * Demonstrates the divide pattern: 10/20 at scale 2 prints "0.50" as plain text and 0.5 as a
	 * double.
	 */
	public static void main(String[] args) throws Exception {
		int a12 = 10;
		int a22 = 20;
		BigDecimal b1LS = new BigDecimal(String.valueOf(a12));
		BigDecimal b1RS = new BigDecimal(String.valueOf(a22));
		// 小数点取2位,13.567==》13.57
		BigDecimal b = b1LS.divide(b1RS, 2, BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_HALF_UP);
		System.out.println("text1=" + b.toPlainString());
		System.out.println("text2=" + b.doubleValue());

	}

	public static float mul(float v1, float v2) {
		BigDecimal b1 = new BigDecimal(Float.toString(v1));
		BigDecimal b2 = new BigDecimal(Float.toString(v2));
		return b1.multiply(b2).floatValue();
	}

	public static String mul2(double v1, double v2) {
		BigDecimal b1LS = new BigDecimal(String.valueOf(v1));
		BigDecimal b1RS = new BigDecimal(String.valueOf(v2));
        // Rounds half up, e.g. 1.5 × 1.23 = 1.845, which becomes "1.85". toPlainString avoids
        // exponent notation.
        BigDecimal b = b1LS.multiply(b1RS).setScale(2, BigDecimal.ROUND_HALF_UP);
        return b.toPlainString();
	}

	public static String mul2Mul(double v1, double v2, double s) {
		BigDecimal b1LS = new BigDecimal(String.valueOf(v1));
		BigDecimal b1RS = new BigDecimal(String.valueOf(v2));
		BigDecimal b1S = new BigDecimal(String.valueOf(s));
        // All three factors are multiplied exactly and rounded once at the end, e.g. 1.1 × 2 × 3 =
        // 6.6, returned as "6.60".
        BigDecimal b = b1LS.multiply(b1RS).multiply(b1S);
		return b.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	public static String mul2div(double v1, double v2, double s, double s2) {
		BigDecimal b1LS = new BigDecimal(String.valueOf(v1));
		BigDecimal b1RS = new BigDecimal(String.valueOf(v2));
		BigDecimal b1S = new BigDecimal(String.valueOf(s));
		BigDecimal b1S2 = new BigDecimal(String.valueOf(s2));
        BigDecimal b = b1LS.multiply(b1RS).multiply(b1S);
		// Rounds once, during the division by s2; the following setScale keeps that result. A zero
		// s2 throws ArithmeticException.
		b = b.divide(b1S2, 2, BigDecimal.ROUND_HALF_UP);
		return b.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	public static double normalize(double d) {
		try {
			// Formatting with at most ten fraction digits drops binary noise and trailing zeros,
			// e.g. 0.30000000000000004 becomes "0.3" and parses back to 0.3; if the default locale
			// writes a decimal comma, parsing fails and d is returned unchanged.
			d = Double.valueOf(mDF10.format(d));
		} catch (java.lang.NumberFormatException nfe) {
			// ignore
		}
		return d;
	}

	/**
	 * Shared by both normalize overloads; the # pattern prints no trailing zeros and no fraction
	 * part when the fraction is zero.
	 */
	public static final DecimalFormat mDF10 = new DecimalFormat("#.##########");

	/**
	 * 小数保留位数
	 *
	 * @param v
	 * @param scale
	 * @return
	 */
	public static String roundByScale(Float v, int scale) {
		if (scale < 0) {
			throw new IllegalArgumentException(
					"The   scale   must   be   a   posibtive   integer   or   zero");
		}
		if (scale == 0) {
			return new DecimalFormat("0").format(v);
		}
		// Builds "0." plus one zero per place, e.g. scale 3 gives "0.000"; DecimalFormat rounds
		// HALF_EVEN by default, so exact halves go to the even digit.
		String formatStr = "0.";
		for (int i = 0; i < scale; i++) {
			formatStr = formatStr + "0";
		}
		return new DecimalFormat(formatStr).format(v).toString();
	}

	public static float sub(float v1, float v2) {
		BigDecimal b1 = new BigDecimal(Float.toString(v1));
		BigDecimal b2 = new BigDecimal(Float.toString(v2));
		return b1.subtract(b2).floatValue();
	}

	/**
	 * Exact decimal difference of two doubles, unrounded, e.g. 500 - 120.1 gives 379.9.
	 */
	public static double sub(double v1, double v2) {
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.subtract(b2).doubleValue();
	}

	public static double subMul(double v1, double v2) {
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		// Like addMul but for the difference, rounded to two places HALF_UP.
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.subtract(b2).setScale(2, BigDecimal.ROUND_HALF_UP)
				.doubleValue(); // 四舍五入
}

	// 四舍五入保留1位小数
	public static String to1Decimal(double x) {
		if (isZero(x)) {
			return "0.0";
		}
		StringBuffer buf = new StringBuffer();
		if (x < 0) {
			buf.append("-%1$.1f");
		} else {
			buf.append("%1$.1f");
		}
		// Formats the magnitude with a 0.0001 nudge and prepends the sign itself, so binary values
		// just under a half still round up and negatives mirror positives: 2.25 becomes 2.2501,
		// printed "2.3", and -2.25 gives "-2.3".
		return String.format(buf.toString(), Math.abs(x) + 0.0001d);
	}

	// 四舍五入保留2位小数
	public static String to2Decimal(double x) {
		if (isZero(x)) {
			return "0.00";
		}
		StringBuffer buf = new StringBuffer();
		if (x < 0) {
			buf.append("-%1$.2f");
		} else {
			buf.append("%1$.2f");
		}
		// Same scheme at two places: 1.005, stored slightly below 1.005 in binary, becomes about
		// 1.0051 and prints "1.01".
		return String.format(buf.toString(), Math.abs(x) + 0.0001);
	}

	// 四舍五入取整
	public static String toDecimal(double x) {
		if (isZero(x)) {
			return "0";
		}
		StringBuffer buf = new StringBuffer();
		String formatStr = "";
		// Rounds the magnitude with a 0.01 nudge and adds the sign separately, so halves round
		// away from zero on both sides: 2.5 gives "3" and -2.5 gives "-3", whereas
		// Math.round(-2.5) alone gives -2.
		double temp = Math.abs(x) + 0.01;
		if (x < 0) {
			formatStr = buf.append("-").append(Math.round(temp)).toString();
		} else {
			formatStr = buf.append(Math.round(temp)).toString();
		}
		buf = null;
		return formatStr;
	}

	// 【零或2位小数点】 四舍五入，去掉末尾多余的0
	public static String toZeroOr2Decimal(double x) {
		if (isZero(x)) {
			return "0";
		}
		StringBuffer buf = new StringBuffer();
		if (x < 0) {
			buf.append("-%1$.2f");
		} else {
			buf.append("%1$.2f");
		}
		String formatStr = String.format(buf.toString(), Math.abs(x) + 0.0001);
		// Trailing zeros pick the form: 3.0 gives "3" via toDecimal, 3.1 gives "3.1" via
		// to1Decimal, and 3.14159 stays "3.14".
		if (formatStr.endsWith(".00")) {
			return toDecimal(x);
		} else if (formatStr.endsWith(".10") || formatStr.endsWith(".20")
				|| formatStr.endsWith(".30") || formatStr.endsWith(".40")
				|| formatStr.endsWith(".50") || formatStr.endsWith(".60")
				|| formatStr.endsWith(".70") || formatStr.endsWith(".80")
				|| formatStr.endsWith(".90")) {
			return to1Decimal(x);
		} else {
			return formatStr;
		}
	}

	public static int addResult(double s) {
		// Plain sign without the tolerance: a tiny value such as 1e-12 still gives 1, and NaN
		// gives 0 since both comparisons are false.
		int rs = 0;
		if (s > 0)
			rs = 1;
		else if (s < 0)
			rs = -1;
		return rs;
	}

	// 判断数值是否大于没有误差的0
	public static boolean isGTZero(double x) {
		return (x) > RELATIVE_SMALL_DOUBLE_VALUE;
	}

	// 判断数值是否小于没有误差的0
	public static boolean isLTZero(double x) {
		return (x) < (0 - RELATIVE_SMALL_DOUBLE_VALUE);
	}

	// 判断数值是否等于没有误差的0
	public static boolean isZero(double x) {
		// Both bounds are strict, so exactly ±1e-10 is not zero, while 5e-11 is.
		return (x < RELATIVE_SMALL_DOUBLE_VALUE)
				&& (x > (0 - RELATIVE_SMALL_DOUBLE_VALUE));
	}

	public static float normalize(float f) {
		try {
			// Same trimming as the double overload, applied to a float.
			f = Float.valueOf(mDF10.format(f));
		} catch (java.lang.NumberFormatException nfe) {
			// ignore
		}
		return f;
	}

	public static float toFloat(int scale, float f) {
		StringBuffer formatStr = new StringBuffer();
		formatStr.append("%1$.").append(scale).append("f");
		// Rounds through String.format and parses the text back, e.g. scale 2 and 3.14159 give
		// 3.14.
		return Float.valueOf(String.format(formatStr.toString(), f));
	}

	public static double toDouble(int scale, double d) {
		StringBuffer formatStr = new StringBuffer();
		formatStr.append("%1$.").append(scale).append("f");
		return Double.valueOf(String.format(formatStr.toString(), d));
	}

	public static String toDoubleString(int scale, double d) {
		StringBuffer formatStr = new StringBuffer();
		formatStr.append("%1$.").append(scale).append("f");
		return String.format(formatStr.toString(), d);
	}

	/*
     * 字符串转 小数
     */
	public static double toDoubleData(String data) {
		double val = 0f;
		try {
			// Null or empty input returns 0, and any exception from parsing is caught, printed and
			// also leaves 0.
			if (data != null && data.length() > 0) {
				// Decimal input must contain '.', e.g. "12.5" gives 12.5, while "12" goes through
				// toLongData. Any '-' requires a single leading minus. "." alone gives 0, and input
				// such as "1e5" or "+1.5" yields 0 instead of throwing.
				String pattern = "[0-9]*\\.[0-9]*";
				if (data.contains("-")) {
					pattern = "^(-)[0-9]*\\.[0-9]*";
				}

				if (data.matches(pattern)) {
					if (data.length() > 1) {
						val = Double.valueOf(data).doubleValue();
					}
				} else {
					val = toLongData(data);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return val;
	}

    /*
    * 字符串转 小数
    */
	public static float toFloatData(String data) {
		float val = 0f;
		try {
			if (data != null && data.length() > 0) {
                if (data.contains("+")) {
                    data = data.substring(1);
                }

				String pattern = "[0-9]*\\.[0-9]*";
				if (data.contains("-")) {
					pattern = "^(-)[0-9]*\\.[0-9]*";
				}

				if (data.matches(pattern)) {
					if (data.length() > 1) {
						val = Float.valueOf(data).floatValue();
					}
				} else {
					val = toLongData(data);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return val;
	}

	/*
	 * 字符串转 整型
	 */
	public static int toIntData(String data) {
		int val = 0;
		try {
			if (data != null && data.length() > 0) {
				// Only digits, optionally after one leading minus, are parsed; anything else gives
				// 0. Text that matches but overflows int, such as "3000000000", makes
				// Integer.valueOf throw, which is caught and gives 0.
				String pattern = "[0-9]+";
				if (data.contains("-")) {
					pattern = "^(-)[0-9]+";
				}

				if (data.matches(pattern))
					val = Integer.valueOf(data).intValue();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return val;
	}

    /*
	 * 字符串转 长整型
	 */
    public static long toLongData(String data) {
        long val = 0;
        try {
            if (data != null && data.length() > 0) {
                // Same rules as toIntData over the long range; "-" alone or "12a" gives 0.
                String pattern = "[0-9]+";
                if (data.contains("-")) {
                    pattern = "^(-)[0-9]+";
                }

                if (data.matches(pattern))
                    val = Long.parseLong(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }


    public static String toStringData(int i) {
		return String.valueOf(i);
	}

	public static String toStringData(float i) {
		return String.valueOf(i);
	}

	public static String toStringData(double i) {
		return String.valueOf(i);
	}

	public static String toStringData(String d, int scale) {
		// Lenient parse, then fixed-place format, so unparsable text such as "abc" with scale 2
		// gives "0.00".
		return toStringData(toDoubleData(d), scale);
	}

	public static String toStringData(float d, int scale) {
		StringBuffer formatStr = new StringBuffer();
		formatStr.append("%1$.").append(scale).append("f");
		// Same as the double overload; the float is passed to the formatter as its boxed value.
		return String.format(formatStr.toString(), d);
	}

	public static String toStringData(double d, int scale) {
		StringBuffer formatStr = new StringBuffer();
		formatStr.append("%1$.").append(scale).append("f");
		// String.format uses the default locale, so the decimal separator follows it; scale 2 and
		// 3.14159 give "3.14".
		return String.format(formatStr.toString(), d);
	}

}
