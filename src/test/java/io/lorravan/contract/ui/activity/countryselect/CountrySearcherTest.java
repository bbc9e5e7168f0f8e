/*
 * Tests CountrySearcher and CountryNameComparator on CountryItem values built by the country
 * helper, which gives each item a PinyinConverter spelling and a sortLetter from the searcher.
 * Search is checked by pinyin text, by a dial code written with a space, and past an item that has
 * no code. Sorting is checked by pinyin letter, with a name that starts with a digit placed last
 * under "#".
 */
package io.lorravan.contract.ui.activity.countryselect;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class CountrySearcherTest {

    private final CountrySearcher searcher = new CountrySearcher();

    /**
     * Builds each item with both values under test: a spelling from PinyinConverter and a
     * sortLetter from getPinyinLetter.
     */
    private CountryItem country(String name, String code) {
        CountryItem item = new CountryItem(name, code, PinyinConverter.getInstance().getSpelling(name));
        item.sortLetter = searcher.getPinyinLetter(name);
        return item;
    }

    @Test
    public void countriesAreFoundByPinyinOrByDialCode() {
        CountryItem china = country("中国", "+86");
        CountryItem antigua = country("安提瓜", "+1-268");
        List<CountryItem> all = Arrays.asList(china, antigua);

        assertEquals(Collections.singletonList(china), searcher.search("zhong", all));
        // The query "+1 268" finds the code stored as "+1-268".
        assertEquals(Collections.singletonList(antigua), searcher.search("+1 268", all));
    }

    @Test
    public void dialCodeSearchPassesOverACountryWithoutCode() {
        // A null dial code does not stop the search; only china comes back.
        CountryItem noCode = country("南极洲", null);
        CountryItem china = country("中国", "+86");

        assertEquals(Collections.singletonList(china), searcher.search("+86", Arrays.asList(noCode, china)));
    }

    @Test
    public void namesSortByPinyinLetterWithOthersLast() {
        CountryItem other = country("1st", "+0");
        CountryItem china = country("中国", "+86");
        CountryItem antigua = country("安提瓜", "+1-268");
        List<CountryItem> list = Arrays.asList(other, china, antigua);
        Collections.sort(list, new CountryNameComparator());

        assertEquals(Arrays.asList(antigua, china, other), list);
        assertEquals("#", other.sortLetter);
    }
}
