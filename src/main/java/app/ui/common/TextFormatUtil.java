/*
 * Validates, masks and formats user-facing text. The ID and email checks rest on whole-string
 * regex matching; the masking helpers keep only a few leading and trailing characters; the number
 * formatters use the English locale. Email and ID masking run only when the matching check passes,
 * so other input comes back unchanged. Also copies to the clipboard through the app context and
 * trims amount input in an EditText.
 */
package app.ui.common;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import gw.com.sdk.app.AppMain;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextFormatUtil {
    /**
     * Matches exactly 15 digits, or 18 characters whose last may be x or X; 16 or 17 digits fail.
     * A null id throws from the matcher.
     */
    public static boolean isIdCard(String id){
        String regex = "\\d{15}(\\d{2}[0-9xX])?";
        return matchesRegex(regex, id);
    }

    /**
     * True when the holder of an ID number accepted by isIdCard is 18 or older today. The birth
     * date is yyyyMMdd from index 6 of an 18-character number, or yyMMdd (year 19yy) of a
     * 15-character one. null, any other format or an impossible date returns false.
     */
    public static boolean isAdult(String id){
        if (id == null || !isIdCard(id)) {
            return false;
        }
        // In a 15-character number, chars 6 to 11 such as "900101" become "19900101".
        String birth = id.length() == 18 ? id.substring(6, 14) : "19" + id.substring(6, 12);
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
        // Strict parsing rejects dates such as month 13 or February 30 instead of rolling them
        // over.
        format.setLenient(false);
        try {
            java.util.Calendar birthday = java.util.Calendar.getInstance();
            birthday.setTime(format.parse(birth));
            birthday.add(java.util.Calendar.YEAR, 18);
            // Adult from the 18th birthday on.
            return !birthday.after(java.util.Calendar.getInstance());
        } catch (java.text.ParseException e) {
            return false;
        }
    }

    /**
     * null or empty gives false; "ab" is false and "abc" is true.
     */
    public static boolean hasMinLength(String value){
        if(TextUtils.isEmpty(value)){
            return false;
        }

        return value.length() >= 3;
    }

    /**	复制到剪切板*/
    public static boolean copyToClipboard(String msg) {
        boolean result = false;
        try{
            // Any exception, such as a null service, gives false; true means setPrimaryClip
            // returned without throwing.
            ClipboardManager clipboardManager = (ClipboardManager)AppMain.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", msg);
            clipboardManager.setPrimaryClip(clip);
            result = true;
        }catch(Exception e){

        }
        return result;
    }

    /**
     * Returns the last path part only for a path that exists on disk, so an existing
     * "/sdcard/a/b.png" gives "b.png". null, empty or missing paths give null.
     */
    public static String getFileName(String urlString) {
        if (urlString == null || "".equals(urlString))
            return null;
        File fileTmp = new File(urlString);
        if(fileTmp.exists())
            return fileTmp.getName();
        return null;
    }

    public static boolean isEmail(String email) {
        if (email == null) {
            return false;
        } else {
            Pattern p = null;
            Matcher m = null;
            boolean b = false;
            p = Pattern.compile("[\\w!#$%&'*+/=?^_`{|}~-]+(?:\\.[\\w!#$%&'*+/=?^_`{|}~-]+)*@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?"); // 验证邮箱的正则表达式
            m = p.matcher(email);
            b = m.matches();
            return b;
        }
    }

    /**
     * Input longer than 7 keeps its first 4 and last 3 characters with exactly four stars between,
     * so the output is always 11 long: "13812345678" gives "1381****678". Shorter, empty or null
     * input is returned as is.
     */
    public static String maskMiddle(String input){
        String result = input;
        if (!TextUtils.isEmpty(result) && result.length()> 7){
            String begin = result.substring(0,4);
            String end   = result.substring(result.length() -3);
            StringBuilder sb = new StringBuilder();
            sb.append(begin);
            for(int i=0; i<4; i++){
               sb.append("*");
            }
            sb.append(end);
            result = sb.toString();
        }

        return result;
    }

    public static String maskEmail(String email){
        String result = email;
        if(isEmail(result)){
           int idx = result.lastIndexOf("@");
            if (idx >2){
                String begin = result.substring(0,2);
                String sub   = result.substring(idx);
                StringBuilder sb = new StringBuilder();
                sb.append(begin);
                for(int i=2; i<idx;i++) {
                    sb.append("*");
                }
                sb.append(sub);
                result = sb.toString();
            }
        }

        return result;
    }

    public static String maskIdCard(String idCard){
        String result = idCard;
        // Keeps the first 3 and the last character, so an 18-character number gets 14 stars. A
        // null argument throws inside isIdCard.
        if(isIdCard(result)){
            String begin = result.substring(0,3);
            String sub   = result.substring(result.length()-1);
            StringBuilder sb = new StringBuilder();
            sb.append(begin);
            for(int i=3; i< result.length()-1; i++){
                sb.append("*");
            }
            sb.append(sub);
            result = sb.toString();
        }

        return result;
    }



    /**
     * matches() requires the whole input to match, and the pattern is compiled again on each call.
     */
    public static boolean matchesRegex(String regex, String input){
        return Pattern.compile(regex).matcher(input).matches();
    }


    public static String formatTwoDecimals(double input){
        String text = String.valueOf(input);
        try {
            // The English locale fixes '.' as the separator on any device. DecimalFormat rounds
            // half-even, so 3.14159 gives "3.14", 5 gives "5.00" and 0.125 gives "0.12".
            DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.ENGLISH);
            decimalFormat.applyPattern("#0.00");
            text = decimalFormat.format(input);
        } catch (Exception e) {
           e.printStackTrace();
        }

        return  text;
    }


    //修改输入框小数点后两位
    public static void limitDecimalInput(EditText editText) {
        try {
            String input = editText.getText().toString();
            // Allows at most 7 integer digits and 2 decimals: "123456789.456" becomes
            // "1234567.45".
            int beforeLen = 7;
            int afterLen = 2;
            if (input.contains(".")) {
                boolean[] cut = new boolean[2];
                String[] sis = input.split("\\.");
                if (sis[0].length() > beforeLen) {
                    cut[0] = true;
                    sis[0] = sis[0].substring(0, beforeLen);
                }
                if (sis[1].length() > afterLen) {
                    cut[1] = true;
                    sis[1] = sis[1].substring(0, afterLen);
                }
                // The text is rewritten, with the cursor moved to the end, only when a part was
                // cut; input that is already short enough keeps its cursor.
                if (cut[0] || cut[1]) {
                    input = sis[0] + "." + sis[1];
                    editText.setText(input);
                    editText.setSelection(editText.getText().length());
                }
            } else {
                if (input.length() > beforeLen) {
                    input = input.substring(0, beforeLen);
                    editText.setText(input);
                    editText.setSelection(editText.getText().length());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static String formatThreeDecimals(double input){
        String text = String.valueOf(input);
        try {
            DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.ENGLISH);
            // Works like formatTwoDecimals with three places: 2.0 gives "2.000".
            decimalFormat.applyPattern("#0.000");
            text = decimalFormat.format(input);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  text;
    }


    public static String formatFloatTwoDecimals(float input){
        String text = String.valueOf(input);
        try {
            DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.ENGLISH);
            decimalFormat.applyPattern("#0.00");
            // The float is widened to double for formatting, so 0.1f (about 0.100000001) still
            // gives "0.10".
            text = decimalFormat.format(input);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  text;
    }

}
