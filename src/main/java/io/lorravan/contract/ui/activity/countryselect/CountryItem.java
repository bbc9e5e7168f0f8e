/*
 * A country entry extended with the sort letter used for ordering and section headers, and with
 * pinyin info used by search.
 */
package io.lorravan.contract.ui.activity.countryselect;

public class CountryItem extends CountryInfo {

    public String  sortLetter;
    public PinyinInfo pinyinInfo = new PinyinInfo();

    public CountryItem(String name, String phoneCode, String pinyin) {
        super(name, phoneCode, pinyin);
    }
}
