/*
 * Derives sort letters and filters country lists against a query. `search` picks a mode from the
 * key's first character. A key starting with a digit, '+' or '/' is matched against separator-free
 * phone codes or the raw name. Any other key is matched case-insensitively against the name,
 * pinyin, initials and full spelling. Results keep input order and skip entries already added.
 */
package io.lorravan.contract.ui.activity.countryselect;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CountrySearcher {

    PinyinConverter pinyinHelper = PinyinConverter.getInstance();
    String chineseRegex = "[\\u4E00-\\u9FA5]+";//匹配中文，至少1次

    public String getPinyinLetter(String chineseStr) {
        if (chineseStr == null) return "#";
        // Only a first spelled letter in A–Z is kept, uppercased. Anything else maps to "#", as
        // does null input.
        String sortLetter = pinyinHelper.getSpelling(chineseStr).substring(0, 1).toUpperCase(Locale.CHINESE);

        if (sortLetter.matches("[A-Z]")) {
            return sortLetter.toUpperCase(Locale.CHINESE);
        } else {
            return "#";
        }
    }

    /**
     * 普通的获取首字母的思路
     */
    public String getPlainLetter(String plainStr) {
        // Null or blank input returns null here, unlike `getPinyinLetter`, which returns "#".
        if (plainStr == null || "".equals(plainStr.trim())) {
            return null;
        }
        String pingyin     = plainStr.trim();
        String sortLetters = pingyin.substring(0, 1).toUpperCase(Locale.CHINESE);// 首字母大写
        if (sortLetters.matches("[A-Z]")) {
            sortLetters = sortLetters.toUpperCase(Locale.CHINESE);
        } else {
            sortLetters = "#";
        }
        return sortLetters;
    }

    public List<CountryItem> search(String key, List<CountryItem> countries) {
        List<CountryItem> results = new ArrayList<CountryItem>();
        // Matches keys such as "86", "+86" or "/1".
        if (key.matches("^([0-9]|[/+]).*")) {
            // Stripped the same way as `normalizedCode`, so "+1 242" matches "+1-242".
            String normalizedKey = key.replaceAll("\\-|\\s", "");
            for (CountryItem country : countries) {
                if (country.name == null) {
                    continue;
                }
                if (country.name == null) {
                    continue;
                } else if ((country.normalizedCode != null && country.normalizedCode.contains(normalizedKey))
                        || country.name.contains(key)) {
                    // The check prevents repeated entries in the input from appearing twice.
                    if (!results.contains(country)) {
                        results.add(country);
                    }
                }
            }
        } else {
            for (CountryItem country : countries) {
                // In text mode, entries without a phone code or name are skipped. `pinyin` and the
                // `pinyinInfo` strings must be non-null, or the lowercase calls throw.
                if (country.phoneCode != null) {
                    if (country.name == null) {
                        continue;
                    }

                    // Spaces are removed from the pinyin so that a key like "zhongguo" matches
                    // "zhong guo".
                    if (country.name.toLowerCase(Locale.CHINESE).contains(key.toLowerCase(Locale.CHINESE))
                            || country.pinyin.toLowerCase(Locale.CHINESE).replace(" ", "")
                            .contains(key.toLowerCase(Locale.CHINESE))
                            || country.pinyinInfo.initials.toLowerCase(Locale.CHINESE)
                            .contains(key.toLowerCase(Locale.CHINESE))
                            || country.pinyinInfo.fullSpelling.toLowerCase(Locale.CHINESE)
                            .contains(key.toLowerCase(Locale.CHINESE))) {
                        if (!results.contains(country)) {
                            results.add(country);
                        }
                    }
                }
            }
        }
        return results;
    }

}
