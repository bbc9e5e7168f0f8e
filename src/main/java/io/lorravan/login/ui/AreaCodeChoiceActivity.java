/*
 * Shows a searchable list of dialling codes and returns the one the user taps to the calling
 * activity. Rows come from two string-array resources: a heading, the hot entries, then every
 * entry sorted, all held in displayItems and copied into CountryAdapter. A side list from
 * LetterAdapter holds the first letter of each sorted entry; tapping a letter scrolls the main
 * list, and scrolling the main list moves the letter highlight. Typing in the search box swaps the
 * adapter's rows for matching sorted entries, and tapping an entry containing '*' ends the
 * activity with its name and code.
 */
package io.lorravan.login.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import io.lorravan.contract.common.base.activity.BaseActivity;
import io.lorravan.login.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 区号选择
 *
 */

public class AreaCodeChoiceActivity extends BaseActivity {
    ListView countryListView;
    ListView letterListView;
   EditText searchEdit;
    /**
     * Maps each lowercase first letter to the row of the unfiltered list where entries with that
     * letter begin; filled once in initViewsAndEvents and not rebuilt after a search.
     */
    Map<String, Integer> letterIndex = new HashMap<>();
    private List<String> letters = new ArrayList<>();
   private List<String> allCountries = new ArrayList<>();
   /**
    * Rows of the unfiltered list in display order; the adapter keeps its own copy, so this list
    * survives replaceItems and restores the rows when the search box is cleared.
    */
   private List<String> displayItems = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_areacode_choice;
    }

    @Override
    protected void initViewsAndEvents() {
        countryListView = (ListView) findViewById(R.id.listView);
        letterListView = (ListView) findViewById(R.id.right_listview);
        searchEdit = (EditText) findViewById(R.id.et_content);

        findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Resources res = getResources();
        String[] countries = res.getStringArray(R.array.country_code_list);
        String[] hotCountryList = res.getStringArray(R.array.hot_country_code_list);
        List<String> hotCountry = Arrays.asList(hotCountryList);
        // Arrays.asList gives a fixed-size list backed by the array, which Collections.sort can
        // still reorder in place; the letter positions below depend on this sorted order.
        allCountries = Arrays.asList(countries);
        Collections.sort(allCountries);
        // The heading takes row 0, so hot entries start at row 1 and sorted entries start right
        // after the last hot entry.
        displayItems.add(getString(R.string.hyp_tiny_saas_area_country_hot));
        displayItems.addAll(hotCountry);
        displayItems.addAll(allCountries);
        final CountryAdapter countryAdapter = new CountryAdapter(this, displayItems);
        countryListView.setAdapter(countryAdapter);
        for (int i = 0; i < allCountries.size(); i++) {
            String code = allCountries.get(i);
            char first = code.charAt(0);
            String letter = String.valueOf(first).toLowerCase();
            if (!letterIndex.containsKey(letter)) {
                letters.add(letter);
                // A sorted entry at index i sits at row i + 10 only when the heading plus the hot
                // entries fill exactly 10 rows, that is, nine hot entries; then the first sorted
                // entry, index 0, lands on row 10. Because the list is sorted, only the first
                // entry for each letter is recorded.
                letterIndex.put(letter, i + 10);
            }
        }
        final LetterAdapter letterAdapter = new LetterAdapter(letters);
        letterListView.setAdapter(letterAdapter);

        letterListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // LetterAdapter.getItem does not check the upper bound, so the count is checked
                // here first.
                if (null == letterAdapter || !(letterAdapter.getCount() > position)) {
                    return;
                }
                String letter = letterAdapter.getItem(position);
                Integer index = letterIndex.get(letter);
                if (null == index) {
                    return;
                }
                // After a search the country list can be shorter than the stored row, and then the
                // tap is ignored instead of scrolling past the end.
                if (null == countryAdapter || !(countryAdapter.getCount() > index)) {
                    return;
                }
                countryListView.setSelection(index);
                letterAdapter.setSelectedPosition(position);
                letterAdapter.notifyDataSetChanged();
            }
        });
        countryListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {


            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (null == countryAdapter || !(countryAdapter.getCount() > firstVisibleItem)) {
                    return;
                }
                // Only an existing row is read; the empty check keeps charAt(0) from failing.
                String code = countryAdapter.getItem(firstVisibleItem);
                if (TextUtils.isEmpty(code)) {
                    return;
                }
                char first = code.charAt(0);
                String letter = String.valueOf(first).toLowerCase();
                // indexOf gives -1 when the top row's letter is not in the index, as for the
                // heading row; no row position equals -1, so the letter list then shows no
                // highlight.
                int position = letters.indexOf(letter);
                if (null != letterAdapter) {
                    letterAdapter.setSelectedPosition(position);
                    letterAdapter.notifyDataSetChanged();
                }
            }
        });

        countryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String dialCode = countryAdapter.getItem(position);
                // Rows without '*', such as the heading, ignore the tap and the activity stays
                // open.
                if (dialCode.contains("*")) {
                    dialCode = dialCode.trim().replace("*", "#");
                    // Each '*' becomes '#' before splitting, and the second and third pieces are
                    // taken as name and code; an entry shaped like 'x*Name*Code' splits into 'x',
                    // 'Name' and 'Code'. An entry with fewer than two separators leaves split[2]
                    // out of range.
                    String[] split = dialCode.split("#");
                    Intent intent = new Intent();
                    intent.putExtra("areaName", split[1]);
                    intent.putExtra("areaCode", split[2]);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Matching uses String.contains, so it is case-sensitive and covers only the
                // sorted entries, never the heading or hot rows; any non-empty text replaces the
                // rows, and empty text restores displayItems.
                String keyword = s.toString();
                if (!TextUtils.isEmpty(keyword)) {
                    List<String> filteredCountry = new ArrayList<>();
                    for (String country : allCountries) {
                        if (country.contains(keyword)) {
                            filteredCountry.add(country);
                        }
                    }
                    countryAdapter.replaceItems(filteredCountry);
                }else {
                    countryAdapter.replaceItems(displayItems);
                }
            }
        });

    }


    private class LetterAdapter extends BaseAdapter {
        /**
         * Starts at 0, so the first letter is highlighted before any scroll or tap.
         */
        int selectedPosition;
        List<String> letters;

        public LetterAdapter(List<String> letters) {
            this.letters = new ArrayList<>();
            this.letters.clear();
            this.letters.addAll(letters);
        }

        public String getItem(int position) {
            // Only negative positions and an empty list are guarded; a position at or past
            // getCount still throws, so callers check the count first.
            if (position >= 0 && letters != null && !letters.isEmpty())
                return letters.get(position);
            return "";
        }

        public void replaceLetters(List<String> letters) {
            this.letters.clear();
            this.letters.addAll(letters);
            notifyDataSetChanged();
        }


        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
        }

        @Override
        public int getCount() {
            return letters.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = View.inflate(parent.getContext(), R.layout.item_areacode_letter, null);
            }
            TextView textView = (TextView) view.findViewById(R.id.textView);
            textView.setText(letters.get(position));
            // The background is set in both branches because a recycled row view keeps the
            // previous row's background.
            if (selectedPosition == position) {
                textView.setBackgroundResource(R.drawable.hyp_tiny_saas_bg_oval_size11_gray);
            } else {
                textView.setBackgroundColor(getResources().getColor(R.color.hyp_tiny_saas_transparent));
            }
            return view;
        }
    }

    private class CountryAdapter extends BaseAdapter {
        private List<String> items = new ArrayList<>();

        public CountryAdapter(Context context, List<String> items) {
            this.context = context;
            // Items are copied into the adapter's own list, so replaceItems clearing it leaves the
            // caller's list, such as displayItems, intact.
            this.items.addAll(items);
        }

        public CountryAdapter() {
        }

        Context context;

        public String getItem(int position) {
            if (position >= 0 && null != items && !items.isEmpty()) {
                return items.get(position);
            }
            return "";
        }

        public void replaceItems(List<String> newItems) {
            items.clear();
            items.addAll(newItems);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Entries containing '*' use the two-column layout as type 1; the heading and other
            // plain strings use the single-text layout as type 0.
            String item = items.get(position);
            if (!item.contains("*")) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public int getViewTypeCount() {
            // Two declared view types make the ListView pass getView only a recycled view of the
            // same type, so the findViewById calls below find their ids.
            return 2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String item = items.get(position);
            int viewType = getItemViewType(position);
            if (0 == viewType) {
                if (convertView == null) {
                    convertView = View.inflate(parent.getContext(), R.layout.item_areacode, null);
                }
                TextView textView = (TextView) convertView.findViewById(R.id.area_name_tv);
                // One-character items are shown upper-cased; longer plain items, like the heading,
                // are shown as given.
                if (item.length() == 1) {
                    textView.setText(item.toUpperCase());
                } else {
                    textView.setText(item);
                }
            } else {
                if (convertView == null) {
                    convertView = View.inflate(parent.getContext(), R.layout.item_areacode2, null);

                }
                TextView country_tv = (TextView) convertView.findViewById(R.id.country_tv);
                TextView areaCode_tv = (TextView) convertView.findViewById(R.id.areaCode_tv);

                if (item.contains("*")) {
                    item = item.trim().replace("*", "#");
                    String[] split = item.split("#");
                    country_tv.setText(split[1]);
                    areaCode_tv.setText(split[2]);
                } else {
                    country_tv.setText(item);
                }
            }
            return convertView;
        }

    }


}
