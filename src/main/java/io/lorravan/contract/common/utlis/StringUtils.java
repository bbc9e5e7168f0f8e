/*
 * Static string helpers: normalizing and formatting numbers, masking emails and phone numbers,
 * fuzzy letter matching, counting display width, coloring text, and checking emails and phone
 * numbers. Most methods stand alone. formatDouble and formatDoubleString go through the
 * eight-decimal format, formatWanNumber through formatDecimal, matchesPattern through
 * buildFuzzyRegex, isValidPhone through isPhoneNumber, and normalizeNumber through isIntegerValue.
 */
package io.lorravan.contract.common.utlis;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串操作工具包
 */
public class StringUtils {

    /**
     * Example: "12.00" is an integer value, so intValue gives "12"; "12.50" gives "12.5".
     * Non-numeric input throws NumberFormatException. intValue clamps, so "1e10", which has no
     * dot, gives "2147483647".
     */
    public static String normalizeNumber(String rawNumberString) {
        if (TextUtils.isEmpty(rawNumberString)) return "";
        boolean isIntegerValue = isIntegerValue(rawNumberString);
        Double value = Double.parseDouble(rawNumberString);
        if (isIntegerValue) {
            return "" + value.intValue();
        } else {
            return "" + value.doubleValue();
        }
    }

    /**
     * 脱敏邮箱
     *
     * @param email
     * @return
     */
    public static String maskEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            return "";
        }
        return email.replaceAll("(\\w?)(\\w+)(\\w)(@\\w+\\.[a-z]+(\\.[a-z]+)?)", "$1****$3$4");
    }

    /**
     * 校验一个字符串是否与给定的正则式相匹配
     *
     * @param pattern 给定的正则式
     * @param src     目标字符串
     * @return 若字符串匹配给定的正则式，则返回true, 否则返回false
     */
    public static boolean matchesPattern(String pattern, String src) {
        // A null or empty src, or a blank pattern, counts as a match. src is upper-cased, and the
        // regex allows only letters, so any src that contains digits or spaces fails. Example:
        // pattern "abc" matches src "xAyBzC".
        if (null == src || src.length() == 0 || null == pattern || pattern.trim().length() == 0) {
            return true;
        }
        if (Pattern.matches(
                buildFuzzyRegex(pattern),
                src.toUpperCase())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 构造一个模糊正则表达式，在给定的字符串间隔出现的子串即可匹配，不区分大小写。
     * fuzzyQuery("abc") 的结果将是以下模式
     * [A-Z]*A[A-Z]*B[A-Z]*C[A-Z]*
     * 将可以匹配以下字符串
     * aaaabbcc
     * 123abc123  等等
     *
     * @param origin 原字符串
     * @return 构造好的正则表达式
     */
    private static String buildFuzzyRegex(String origin) {

        // Non-letters in the pattern are dropped: "a-1b" becomes [A-Z]*A[A-Z]*B[A-Z]*. A pattern
        // with no letters gives "[A-Z]*", which matches any all-letter src.
        char[] chars = origin.toUpperCase().toCharArray();
        StringBuilder result = new StringBuilder();
        for (char c : chars) {
            if ('A' <= c && c <= 'Z') {
                result.append("[A-Z]*").append(c);
            }
        }
        result.append("[A-Z]*");
        System.out.println(result);
        return result.toString();
    }

    public static String formatDouble(double value) {
        return formatEightDecimals(value);
    }

    /**
     * decimals 2 gives the pattern "0.00", so 3.14159 becomes "3.14". decimals of zero or less
     * gives "0", which prints whole numbers. DecimalFormat rounds HALF_EVEN by default, so 0.125
     * becomes "0.12", and it uses the default locale's separators.
     */
    public static String formatDecimal(double value, int decimals) {
        String pattern = "";
        if (decimals > 0) {
            pattern += "" + ".";
            for (int i = 0; i < decimals; i++) {
                pattern += "0";
            }
        }

        try {
            DecimalFormat decimalFormat = new DecimalFormat("0" + pattern);
            return decimalFormat.format(value);
        } catch (Exception e) {
            String errorMessage = e.toString();
            return String.valueOf(value);
        }
    }

    /**
     * Non-numeric input is returned unchanged. A null value makes Double.valueOf throw, which is
     * caught, so null is returned.
     */
    public static String formatDoubleString(String value) {
        try {
            return formatDouble(Double.valueOf(value));
        } catch (Exception e) {
            String errorMessage = e.toString();
            return value;
        }
    }

    public static String maskPhoneNumber(String phoneNumber) {
        return maskString(phoneNumber, 3, 7);
    }

    /**
     * Example with start 3 and end 7: "13812345678" becomes "138****5678". A text shorter than end
     * is masked to its own length, so "13812" becomes "138**". A text shorter than start throws
     * inside the try, which returns end stars. The 47-character mask limits how many stars can be
     * cut.
     */
    public static String maskString(String text, int start, int end) {
        final String mask = "***********************************************";
        if (TextUtils.isEmpty(text)) return "";
        try {
            if (text.length() < end) {
                return text.substring(0, start) + mask.substring(0, text.length() - start);
            } else {
                return text.substring(0, start) + mask.substring(0, end - start) + text.substring(end);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return mask.substring(0, end);
        }
    }

    /**
     * 9999 gives "9999", and 123456 gives 12.3456 formatted as "12.35万". Negative numbers always
     * take the first branch.
     */
    public static String formatWanNumber(double number) {
        if (number < 10000) {
            return formatDecimal(number, 0);
        } else {
            return formatDecimal((number / 10000), 2) + "万";
        }
    }

    /**
     * 判断当前字符串的显示长度
     *
     * @param text  要判断长度的字符窜
     * @return 要判断字符串的显示长度
     */
    public static int getDisplayWidth(String text) {
        // Any char whose UTF-8 form has 3 bytes counts 2, and this covers all of U+0800–U+FFFF,
        // not only Chinese. Each half of a surrogate pair is encoded on its own, so an emoji
        // counts 2. A null text throws.
        int length = text.length();
        int normalCharWidth = 0;
        String subStr = null;
        for (int i = 0; i < length; i++) {
            subStr = text.substring(i, i + 1);
            try {
                if (subStr.getBytes("utf-8").length == 3) {// 中文或中文全角符号
                    normalCharWidth += 2;
                } else {// 英文/或者数字或者英文符号(占用一个)
                    normalCharWidth++;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return normalCharWidth;
    }

    /**
     * A null text becomes "", giving a span of length zero. Otherwise the color covers the whole
     * text.
     */
    public static SpannableString colorText(Context context, CharSequence text,@ColorRes int colorId) {
        if(text == null){
            text = "";
        }
        SpannableString ss = new SpannableString(text);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, colorId));
        ss.setSpan(colorSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * 验证字符串非空且长度等于 expectLen
     */
    private static boolean hasLength(String source, int expectLen) {
        // A null source throws NullPointerException.
        return !source.isEmpty() && source.length() == expectLen;
    }

    private static boolean isPhoneNumber(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) return false;
        // Matches the whole string: exactly 11 digits, and the two bracketed classes accept any
        // digit.
        return phoneNumber.matches("[1234567890][1234567890]\\d{9}");
    }

    private static String formatEightDecimals(double value) {
        // Always exactly eight fraction digits: 1.5 gives "1.50000000".
        DecimalFormat decimalFormat = new DecimalFormat("0.00000000");
        return decimalFormat.format(value);
    }

    public static String maskMobileNumber(String mobilePhone) {
        // Masks each run of 11 consecutive digits found anywhere in the string, keeping the first
        // 3 and last 4 digits. A null input throws.
        return mobilePhone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    /**
     * 校验邮箱
     **/
    public static boolean isEmail(String email) {
        if (null == email || "".equals(email)) {
            return false;
        }
        // The character classes take '/' and 'd' literally. The domain part needs no dot, so "a@b"
        // passes.
        String checkEmailPattern = "^([a-zA-Z0-9_\\-./d]+)@([a-zA-Z0-9_./d]+)$";// 正则表达式;
        Matcher matcher = Pattern.compile(checkEmailPattern).matcher(email);
        return matcher.matches();
    }

    /**
     * 判断给定字符串是否为空。内部会先调用<code>trim()</code>方法。
     * <p>
     * <pre>
     *     StringUtils.isEmpty(null)      = true
     *     StringUtils.isEmpty("")        = true
     *     StringUtils.isEmpty(" ")       = true
     *     StringUtils.isEmpty("   ")     = true
     *     StringUtils.isEmpty(" bob ")   = false
     *     StringUtils.isEmpty("  bob  ") = false
     * </pre>
     * @param string - 要判断的字符串
     * @return 是否为空
     */
    public static boolean isEmpty(String string) {
        // trim strips every character at or below U+0020, so control characters count as blank
        // too.
        return string == null || string.trim().length() == 0;
    }

    /**
     * 判断给定字符串是否非空白。空白的定义如下：
     * <ol>
     * <li>它为<code>null</code></li>
     * <li>它为空字符串——不包含字符</li>
     * <li>它只包含空格，制表符（'\t', U+0009），换行符（'\n', U+000A），回车符（'\r', U+000D），和形feed符（'\f',
     * U+000C）</li>
     * </ol>
     * <p>
     * <pre>
     *      StringUtils.isNotEmpty(null) = false
     *      StringUtils.isNotEmpty("") = false
     *      StringUtils.isNotEmpty(" ") = false
     *      StringUtils.isNotEmpty("bob") = true
     *      StringUtils.isNotEmpty("  bob  ") = true
     * </pre>
     * @param string - 要判断的字符串
     * @return 给定的字符串是否非空白
     * @see #isEmpty(String)
     */
    public static boolean isNotEmpty(String string) {
        return !isEmpty(string);
    }


    /**
     * Without a '.' the result is true. Otherwise it is true only when every character after the
     * first '.' is '0': "3.000" and "3." are true, while "3.01" and "1.0e5" are false. A null
     * input throws.
     */
    public static boolean isIntegerValue(String rawNumberString) {
        int pointerIndex = rawNumberString.indexOf(".");
        if (pointerIndex == -1) {
            return true;
        }
        for (int i = rawNumberString.indexOf(".") + 1; i < rawNumberString.length(); i++) {
            char c = rawNumberString.charAt(i);
            if ('0' != c) {
                return false;
            }
        }
        return true;
    }

    public static boolean isValidPhone(String phone) {
        return isPhoneNumber(phone);
    }


    //文字处理
    public void traverseChars(String text) {
        char[] chars  = text.toCharArray();
        for (char c : chars) {

        }
    }
}
