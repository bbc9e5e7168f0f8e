package io.lorravan.contract.common.utlis;

import android.text.TextUtils;

import io.lorravan.contract.common.AccountProvider;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

public class NumberUtils {
    /**
     * Truncates toward zero to a whole multiple: 157.8 with 10 gives 15 multiples, so "150", and
     * -157.8 gives "-150". A multiple of zero or below is returned as its own text.
     */
    public static String truncateToMultiple(double value, int multiple) {
        if (multiple <= 0) {
            return String.valueOf(multiple);
        } else {
            long scaled = (long) (value / multiple);
            return toStringOrEmpty(scaled * multiple);
        }
    }

    /**
     * Plain string of the value without trailing zeros.
     */
    public static String toPlainDecimalString(double value) {
        // Going through String.valueOf keeps the double's short decimal text, so 1.50 gives "1.5"
        // and 100.0 gives "100" rather than an exponent form.
        BigDecimal decimal = new BigDecimal(String.valueOf(value));
        decimal = decimal.stripTrailingZeros();
        return decimal.toPlainString();
    }

    public static String roundToScale(double value, int scale) {
        // new BigDecimal(double) takes the exact binary value, so a half the double can't hold
        // exactly may round down: 2.675 is stored just below it and gives "2.67" at scale 2.
        BigDecimal decimal = new BigDecimal(value);
        decimal = decimal.setScale(scale, BigDecimal.ROUND_HALF_UP);
        decimal = decimal.stripTrailingZeros();
        return decimal.toPlainString();
    }

    public static String stripZeros(String value) {
        BigDecimal decimal = new BigDecimal(value);
        decimal = decimal.stripTrailingZeros();
        return decimal.toPlainString();
    }

    public static String setScaleString(String value, int scale) {
        BigDecimal decimal = new BigDecimal(value);
        // ROUND_DOWN cuts toward zero, so "1.239" at 2 gives "1.23" and "-1.239" gives "-1.23".
        // Non-numeric text makes the constructor throw NumberFormatException.
        decimal = decimal.setScale(scale, BigDecimal.ROUND_DOWN);
        decimal = decimal.stripTrailingZeros();
        return decimal.toPlainString();
    }

    public static String formatGrouped(double value, int scale) {
        // Grouping and separators follow the default locale. After setScale there are at most
        // scale decimals, so the 18-decimal pattern adds no rounding for scales up to 18: in a US
        // locale 1234567.891 at 2 gives "1,234,567.89".
        DecimalFormat format = new DecimalFormat("###,###,###,##0.##################");
        BigDecimal decimal = new BigDecimal(value);
        decimal = decimal.setScale(scale, BigDecimal.ROUND_DOWN);
        decimal = decimal.stripTrailingZeros();
        return format.format(decimal);
    }

    public static String formatGroupedString(String value, int scale) {
        DecimalFormat format = new DecimalFormat("###,###,###,##0.##################");
        BigDecimal decimal = new BigDecimal(value);
        decimal = decimal.setScale(scale, BigDecimal.ROUND_DOWN);
        decimal = decimal.stripTrailingZeros();
        return format.format(decimal);
    }

    public static byte[] doubleToBytes(double value) {
        // Stores the raw IEEE 754 bits little-endian, with bytes[0] holding the lowest eight bits;
        // bytesToDouble reads the same order back and needs at least eight bytes.
        long bits = Double.doubleToRawLongBits(value);
        byte[] bytes = new byte[8];
        for (int i = 0; i < 8; i++) {
            bytes[i] = (byte) ((bits >> 8 * i) & 0xff);
        }
        return bytes;
    }

    public static String formatTruncated(double value, int significant) {
        return trimPlainString(formatFloor(value, significant));
    }

    public static String formatWithMode(double value, RoundingMode roundingMode, int digits) {
        return trimPlainString(formatRounded(value, roundingMode, digits));
    }

    public static int countDecimals(double value) {
        int length = 0;        // assume 0 decimals
        // BigDecimal.valueOf uses the double's shortest decimal text, and trailing fraction zeros
        // are not counted: 0.015 gives 3 and 2.0 gives 0.
        String strValue = BigDecimal.valueOf(value).toPlainString();
        if (strValue.contains(".")) {
            int index = strValue.indexOf(".");
            String fraction = strValue.substring(index + 1).replaceAll("0+$", "");
            length = fraction.length();
        }
        return length;
    }

    public static int decimalPlaces(double value) {
        // For values above 1 the result is the integer part, so 3.7 gives 3; smaller values count
        // decimals, so 0.25 gives 2.
        if (value > 1) return (int) value;
        int length = 0;        // assume 0 decimals
        String strValue = Double.toString(value);
        if (strValue.contains(".")) {
            int index = strValue.indexOf(".");
            String fraction = strValue.substring(index + 1).replaceAll("0+$", "");
            length = fraction.length();
        }
        return length;
    }

    public static String convertAmount(String currencyId, double price, double rate, String decimalConvert) {
        String amount;
        // A currencyId of "USDT" (any case) divides by rate, and every other currency multiplies.
        // decimalConvert goes through toInt, so "2.9" means 2 decimals and unparsable text means
        // 0.
        if (currencyId.equalsIgnoreCase("USDT")) {
            amount = formatFloor(price / rate, toInt(decimalConvert));
        } else {
            amount = formatFloor(price * rate, toInt(decimalConvert));
        }
        return amount;
    }

    /**
     * Get the number of floating-point reservations
     */
    public static int decimalPlacesOrZero(double value) {
        // Values above 1 give 0; 1 and below use countDecimals, so 0.001 gives 3.
        if (value > 1) return 0;
        return countDecimals(value);
    }

    public static int countDecimalsOfString(String value) {
        int decimals = 0;
        // Exponent text is expanded first, so "1.5E-7" becomes "0.00000015" and gives 8. Trailing
        // zeros count otherwise: "1.500" gives 3. Null, empty or zero text gives 0.
        String plainValue = value != null && value.contains("E") ? new BigDecimal(value).stripTrailingZeros().toPlainString() : value;
        if (!TextUtils.isEmpty(plainValue) && toDouble(plainValue) != 0) {
            int index = plainValue.indexOf(".");
            if (index == -1) {
                decimals = 0;
            } else {
                decimals = plainValue.length() - index - 1;
            }
        }
        return decimals;
    }

    /**
     * Gets the price accuracy unit
     * <p>
     * ：2，U/BTC ，precision units 0.01
     * ：1，U/BTC ，precision units 0.1
     *
     * @param precision precision
     * @return Get the price accuracy unit
     */
    public static double decimalUnit(int precision) {
        double priceUnit = 1;
        // Divides by ten precision times: 2 gives about 0.01, since doubles are inexact, and 0 or
        // a negative count gives 1.
        for (int i = 0; i < precision; i++) {
            priceUnit = priceUnit / 10D;
        }
        return priceUnit;
    }


    public static String formatTrimmed(double value) {
        // The pattern keeps up to 18 decimals with the default locale's symbols and
        // DecimalFormat's default HALF_EVEN rounding; "#" digits already drop trailing zeros, so
        // 2.50 gives "2.5".
        DecimalFormat decimalFormat = new DecimalFormat("0.##################");

        double parsed = Double.parseDouble(Double.toString(value));
        String formatted = decimalFormat.format(parsed);
        if (formatted.equals("0")) return formatted;
        String trimmed = formatted.replaceAll("\\.0+$", "");
        return trimmed.replaceAll("\\.$", "");
    }

    public static String trimPlainString(String value) {
        // toPlainString expands any exponent before zeros are stripped, so "1.2E+3" becomes "1200"
        // and "1.5E-3" becomes "0.0015".
        BigDecimal decimal = new BigDecimal(value);
        value = decimal.toPlainString();
        if (value.indexOf(".") > 0) {
            value = value.replaceAll("0+?$", "");
            value = value.replaceAll("[.]$", "");
        }
        return value;
    }

    public static double bytesToDouble(byte[] bytes) {
        // bytes to long
        long value = 0;
        for (int i = 0; i < 8; i++) {
            value |= ((long) (bytes[i] & 0xff)) << (8 * i);
        }
        return Double.longBitsToDouble(value);
    }

    public static String formatNumber(Object value, Object model) {
        double valueD;
        // The model's plain text becomes the pattern, with every 1 turned to 0. For example, a
        // model of 0.01 gives the pattern "0.00", so 3.14159 prints as "3.14" when the locale uses
        // a point. A null value gives "0.0".
        String pattern = formatNumberString(model);
        if (value != null) {
            pattern = pattern.replace("1", "0");
            NumberFormat format = new DecimalFormat(pattern);
            valueD = toDouble(value);
            try {
                return format.format(valueD);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            valueD = 0;
        }
        return "" + valueD;
    }

    public static boolean toBoolean(Object value) {
        return toBooleanOrDefault(value, false);
    }

    public static boolean toBooleanOrDefault(Object value, boolean defaultValue) {
        // Any non-null value is parsed, so only "true" ignoring case gives true; "yes" gives
        // false, not defaultValue.
        return value != null ? Boolean.parseBoolean(toStringOrEmpty(value)) : defaultValue;
    }

    public static double toDouble(Object value) {
        return toDoubleOrDefault(value, 0.0D);
    }


    public static double toDoubleOrDefault(Object value, double defaultValue) {
        if (value != null) {
            String text = toStringOrEmpty(value);
            if (StringUtils.isNotEmpty(text)) {
                try {
                    // NumberFormat.parse reads the longest leading number and ignores the rest, so
                    // "12abc" gives 12 and, in a German locale, "1,5" gives 1.5. Text with no
                    // leading number throws ParseException, which is logged and leaves
                    // defaultValue.
                    Locale lang = AccountProvider.INSTANCE.get().getContext().getResources().getConfiguration().getLocales().get(0);
                    NumberFormat numberFormat = NumberFormat.getInstance(lang);
                    Number number = numberFormat.parse(text);
                    defaultValue = number.doubleValue();
                } catch (NumberFormatException | ParseException e) {
                    DummyLog.debug("ylh-fmt:error:" + value.toString());
                }
            }
        }
        return defaultValue;
    }

    public static String formatFloor(double value, int scale) {
        return formatRounded(value, RoundingMode.DOWN, scale);
    }

    /** A price as the TP/SL dialog shows it: cut to scale decimals. */
    public static String format(double value, int scale) {
        return formatFloor(value, scale);
    }

    /** Cut (not rounded) to scale decimals, as balances are shown. */
    public static String formatDecimal(double value, int scale) {
        return formatFloor(value, scale);
    }

    public static String formatRounded(double value, RoundingMode roundingMode, int scale) {
        // Scale 0 rounds by roundingMode too: 2.9 gives "2" with DOWN and "3" with HALF_UP.
        if (scale == 0) {
            BigDecimal decimal = new BigDecimal(value);
            decimal = decimal.setScale(scale, roundingMode);
            return decimal.toString();
        }

        // Other scales use a DecimalFormat shared per rounding mode and scale; a result without a
        // point is replaced by "0.0".
        DecimalFormatCache decimalFormatCache = DecimalFormatCache.getInstance();
        DecimalFormat decimalFormat = decimalFormatCache.getFormat(roundingMode, scale);
        String result = decimalFormat.format(value);
        return result.indexOf(".") == -1 ? "0.0" : result;
    }

    public static String formatOrDash(Double value, int scale) {
        if (value == null) {
            return "--";
        }
        return formatRounded(value, RoundingMode.DOWN, scale);
    }

    public static String formatPlain(double value, int digits) {
        // Double.toString keeps 0.1 as 0.1 rather than its binary expansion, and setScale keeps
        // trailing zeros: 1.5 at 3 gives "1.500". A negative digits count cuts to tens or
        // hundreds, so 1234.5 at -2 gives "1200".
        BigDecimal bigDecimal = new BigDecimal(Double.toString(value));
        bigDecimal = bigDecimal.setScale(digits, RoundingMode.DOWN);
        return bigDecimal.toPlainString();
    }

    public static double roundDown(double value, int scale) {
        return toDouble(formatFloor(value, scale));
    }

    public static String formatSigned(double value, int digits) {
        // Only positive values get "+"; negative values keep the formatter's own minus, and zero
        // gets no sign.
        String prefix = value > 0 ? "+" : "";
        return prefix + formatRounded(value, RoundingMode.DOWN, digits);
    }

    public static String formatDouble(double value) {
        String result = value + "";
        String separation = "E";
        // Double.toString uses an exponent at 1e7 and above or below 1e-3 in magnitude. Only then
        // is the value re-formatted with 2 to 18 decimals, so 1.0E7 gives "10000000.00" while 12.5
        // stays "12.5".
        if (result.indexOf(separation) > 0) {
            DecimalFormat format = new DecimalFormat("###0.00################");
            result = format.format(value);
        }
        return result;
    }

    public static String formatDoubleString(String valueStr) {
        double value = Double.parseDouble(valueStr);
        return formatDouble(value);
    }

    public static String formatNoExponent(double value) {
        // The pattern requires no integer digit, so 0.5 gives ".5"; it keeps up to 18 decimals
        // with no grouping or exponent.
        DecimalFormat decimalFormat = new DecimalFormat("###.##################");
        return decimalFormat.format(value);
    }

    public static String formatStringOrZero(String value) {
        String valueStr = "0";
        try {
            if (TextUtils.isEmpty(value)) {
                valueStr = formatNoExponent(0);
            } else {
                valueStr = formatNoExponent(Double.parseDouble(value));
            }
        } catch (NumberFormatException e) {

        }
        return valueStr;
    }

    public static float toFloat(Object value) {
        return toFloatOrDefault(value, 0.0F);
    }

    public static float toFloatOrDefault(Object value, float defaultValue) {
        if (value != null) {
            String text = toStringOrEmpty(value);
            if (StringUtils.isNotEmpty(text)) {
                try {
                    defaultValue = Float.parseFloat(text);
                } catch (NumberFormatException e) {

                }
            }
        }
        return defaultValue;
    }

    public static int toInt(Object value) {
        return toIntOrDefault(value, 0);
    }

    public static int toIntOrDefault(Object value, int defaultValue) {
        if (value != null) {
            String text = toStringOrEmpty(value);
            if (StringUtils.isNotEmpty(text)) {
                try {
                    // Parsing as a double first lets decimal text through, cut toward zero: "3.9"
                    // gives 3 and "-3.9" gives -3, and values beyond the int range clamp to its
                    // limits.
                    defaultValue = (int) Double.parseDouble(text);
                } catch (NumberFormatException e) {

                }
            }
        }
        return defaultValue;
    }

    public static String formatNumberString(Object value) {
        double valueD = 0;
        if (value != null) {
            valueD = toDoubleOrDefault(value, 0.0);
            NumberFormat format = NumberFormat.getInstance();
            format.setGroupingUsed(false);
            // reserve 15 decimal places
            format.setMaximumFractionDigits(15);
            try {
                return format.format(valueD);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return valueD + "";
    }



    public static long toLong(Object value) {
        return toLongOrDefault(value, 0l);
    }

    public static long toLongOrDefault(Object value, long defaultValue) {
        if (value != null) {
            String text = toStringOrEmpty(value);
            if (StringUtils.isNotEmpty(text)) {
                try {
                    // Long.parseLong takes only whole numbers, so "3.0" falls back to
                    // defaultValue, unlike toInt.
                    defaultValue = Long.parseLong(text);
                } catch (NumberFormatException e) {

                }
            }
        }
        return defaultValue;
    }


    public static String doubleToString(final double input) {
        String text;
        long longValue = (long) input;
        // Whole values print without ".0", so 5.0 gives "5" and 5.5 gives "5.5". Values beyond the
        // long range, and NaN, fail the comparison and use String.valueOf.
        if (longValue == input) {
            text = String.valueOf(longValue);
        } else {
            text = String.valueOf(input);
        }
        return text;
    }

    public static String toStringOrEmpty(Object value) {
        return toStringOrDefault(value, "");
    }

    public static String toStringOrDefault(Object value, String defaultValue) {
        return value != null ? String.valueOf(value) : defaultValue;
    }

    /** A number text for display with its trailing zeros dropped: "12.5000" gives "12.5". */
    public static String toDisplayString(String value) {
        return stripZeros(value);
    }

    /** Same as toDisplayString. */
    public static String subZeroAndDot(String value) {
        return stripZeros(value);
    }

    /** Same as toDisplayString. */
    public static String formatForDisplay(String value) {
        return stripZeros(value);
    }

    /** Cut toward zero to count decimals, all shown: 0.5 at 2 gives "0.50". */
    public static String castDoubleByCount(double value, int count) {
        return formatFloor(value, count);
    }

    /** Cut toward zero to scale decimals, trailing zeros dropped: 1.2300 at 8 gives "1.23". */
    public static String formatAndSubZero(double value, int scale) {
        return stripZeros(formatFloor(value, scale));
    }

    /** The value's shortest decimal text without trailing zeros: 1500.0 gives "1500". */
    /** A formatted number as shown: trailing decimal zeros dropped, "12.3400" gives "12.34". */
    public static String formatDisplayString(String value) {
        return trimPlainString(value);
    }

    /** "5.000" gives "5"; "1200" keeps its zeros. */
    public static String trimTrailingZeros(String value) {
        return trimPlainString(value);
    }

    /** A fee as plain text without exponent or trailing zeros: "0.00001200" gives "0.000012". */
    public static String formatFeeText(String value) {
        return trimPlainString(value);
    }

    /** Same as formatFeeText. */
    public static String toPlainText(String value) {
        return trimPlainString(value);
    }

    public static String castDoubleRemoveZeroNew(double value) {
        // BigDecimal.valueOf goes through Double.toString, and toPlainString undoes the exponent
        // that stripTrailingZeros leaves, so 100.0 gives "100".
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    /** The same for a number given as plain text, e.g. "0.0300" gives "0.03". */
    public static String castDoubleRemoveZeroNew(String value) {
        return new BigDecimal(value).stripTrailingZeros().toPlainString();
    }

    /** A rate's text without trailing decimal zeros: "12.50" gives "12.5", "3.00" gives "3". */
    public static String stripTrailingZeros(String value) {
        return trimPlainString(value);
    }
}
