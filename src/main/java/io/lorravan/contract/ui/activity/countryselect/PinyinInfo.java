package io.lorravan.contract.ui.activity.countryselect;

/**
 * Pinyin forms of a country name that the search matches: the initials ("zg") and the full
 * spelling ("zhongguo").
 */
public class PinyinInfo {

    public String initials = "";
    public String fullSpelling = "";
}
