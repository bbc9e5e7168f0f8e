package pinyin;

import io.lorravan.contract.ui.activity.countryselect.PinyinConverter;

/** Pinyin of one character (a Chinese character's first reading, without tone; other characters as they are). */
public final class PinyinUtils {
    private PinyinUtils() {
    }

    public static String getPinyin(char c) {
        return PinyinConverter.getInstance().getSpelling(String.valueOf(c));
    }
}
