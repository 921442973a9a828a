package app.pick;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Limits typed text to a number with at most decimals fraction digits that lies between min and
 * max.
 */
public class DecimalInputFilter implements InputFilter {
    //小数位数默认1位
    public int decimals = 1;
    public double min;
    public double max;

    public DecimalInputFilter(final int decimals, final double min, final double max) {
        this.decimals = decimals;
        this.min = min;
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // A leading "." typed into an empty field becomes "0.".
            if (source.equals(".") && (dest.toString().length() == 0)) {
                return "0.";
            }
            if (dest.toString().contains(".")) {
                int index = dest.toString().indexOf(".");
                int substring = dest.toString().substring(index).length();
                // Once the fraction already holds decimals digits, input after the point that
                // lengthens it is refused. For example, with decimals 2, "3.14" has ".14" of
                // length 3.
                if (substring == decimals + 1 && dstart > index && end - start > dend - dstart) {
                    return "";
                }
            }
            // The source replaces dest from dstart to dend. For example, with range 0..100, "9"
            // then "9" gives 99 and is accepted, but a third "9" gives 999 and is refused.
            String d = dest.toString();
            float before = Float.valueOf(d.substring(0, dstart) + source.subSequence(start, end) + d.substring(dend));
            if (isInRange(min, max, before) || (before >= 0 && before < Math.min(min, max))) {
                return null;
            }
        } catch (Exception e) {
            // unparsable input is rejected below
        }
        return "";

    }

    /**
     * Either order of the bounds is accepted.
     */
    private boolean isInRange(double min, double max, double f) {
        if (max > min) {
            return f >= min && f <= max;
        } else {
            return f >= max && f <= min;
        }
    }
}
