/*
 * Stateless helpers for the calculator screen: profit and margin figures returned as strings in a
 * map, lenient number parsing from text inputs and view tags, and drawable tinting.
 */
package app.calculator;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import www.com.library.util.DoubleConverter;

public class CalculatorHelper {
    public final String numberPattern = "[0-9\\.]+";

    /**
     * Returns a map with keys "profit" and "margin"; type 1 uses sell minus buy as the price
     * difference and any other type uses buy minus sell, e.g. buy 1.20 and sell 1.25 pass 0.05 for
     * type 1 and -0.05 otherwise.
     */
    public HashMap<String, String> calculateProfit(double buy, double sell, double num, int type, double chargeRate, double contractUnit, double chargeMin) {
        String profit = "0";
        if (type == 1) {
            profit = DoubleConverter.mul2div((sell - buy), num, contractUnit, chargeMin);
        } else {
            profit = DoubleConverter.mul2div((buy - sell), num, contractUnit, chargeMin);
        }

        // The margin depends only on num and chargeRate, not on the prices or the direction.
        String margin = DoubleConverter.mul2(num, chargeRate);

        HashMap<String, String> data = new HashMap<>();
        data.put("profit", profit);
        data.put("margin", margin);
        return data;
    }

    /**
     * Here and in getDouble, blank or non-numeric text such as "" or "abc" yields 0, so callers
     * cannot tell a failed parse from a real zero.
     */
    public float getFloat(EditText editText) {
        String num = editText.getText().toString();
        try {
            float number = Float.parseFloat(num);
            return number;
        } catch (Exception e) {
        }
        return 0;
    }

    public double getDouble(EditText editText) {
        String num = editText.getText().toString();
        try {
            double number = Double.parseDouble(num);
            return number;
        } catch (Exception e) {
        }
        return 0;
    }

    public float parseTagNumber(TextView textView) {
        Object tag = textView.getTag();
        if (tag == null) {
            return 0;
        }
        String numberStr = tag.toString();
        // Takes the first run of digits and dots in the tag text, e.g. a tag "x1.5 lots" gives
        // 1.5; a tag with no digits gives 0.
        Matcher m = Pattern.compile(numberPattern).matcher(numberStr);
        if (m.find()) {
            String number = m.group();
            return Float.parseFloat(number);
        }

        return 0;
    }

    public Drawable tintDrawable(Drawable drawable, String color) {
        Drawable o = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(o, Color.parseColor(color));
        return o;
    }
}
