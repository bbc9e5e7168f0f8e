/*
 * Orders countries by `sortLetter`, putting "@" first and "#" last and comparing all other letters
 * with `String.compareTo`.
 */
package io.lorravan.contract.ui.activity.countryselect;

import java.util.Comparator;

public class CountryNameComparator implements Comparator<CountryItem> {

    @Override
    public int compare(CountryItem country1, CountryItem country2) {
        if (country1.sortLetter.equals(country2.sortLetter)) {
            return 0;
        }
        // "@" sorts before everything and "#" after everything, e.g. "@" < "A" < "Z" < "#".
        if (country1.sortLetter.equals("@")
                || country2.sortLetter.equals("#")) {
            return -1;
        } else if (country1.sortLetter.equals("#")
                || country2.sortLetter.equals("@")) {
            return 1;
        } else {
            return country1.sortLetter.compareTo(country2.sortLetter);
        }
    }

}
