/*
 * Holds a country's display name, dialing code, pinyin and optional flag. It also keeps a copy of
 * the code with separators removed for number search.
 */
package io.lorravan.contract.ui.activity.countryselect;

import android.graphics.drawable.Drawable;

public class CountryInfo {

    public String  name;
    public String  phoneCode;
    public Drawable flag;
    public String  pinyin;
    public String normalizedCode;

    public CountryInfo(String name, String phoneCode, String pinyin) {
        this.name = name;
        this.phoneCode = phoneCode;
        this.pinyin = pinyin;
        if (phoneCode != null) {
            // Strips hyphens and whitespace, so "+1-242" becomes "+1242". A null code leaves this
            // field null.
            normalizedCode = phoneCode.replaceAll("\\-|\\s", "");
        }
    }
}
