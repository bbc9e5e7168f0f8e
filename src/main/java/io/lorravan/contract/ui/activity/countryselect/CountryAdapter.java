/*
 * ListView adapter for a country picker, where each row shows a name and phone code. It implements
 * SectionIndexer, using the first char of each item's `sortLetter` as its section. A catalog
 * header is shown only on the first row of each section, which assumes the list is sorted by
 * `sortLetter` so that equal letters are contiguous. A null list is replaced by an empty one in
 * both the constructor and `setCountries`.
 */
package io.lorravan.contract.ui.activity.countryselect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import io.lorravan.contract.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CountryAdapter extends BaseAdapter implements SectionIndexer {

    private List<CountryItem> countries;
    private Context           context;

    LayoutInflater inflater;

    public CountryAdapter(Context context, List<CountryItem> countries) {
        this.context = context;

        if (countries == null) {
            this.countries = new ArrayList<CountryItem>();
        } else {
            this.countries = countries;
        }
    }

    public void setCountries(List<CountryItem> countries) {
        if (countries == null) {
            this.countries = new ArrayList<CountryItem>();
        } else {
            this.countries = countries;
        }
        // The list is kept by reference and the view is redrawn right away.
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return countries.size();
    }

    @Override
    public Object getItem(int position) {
        return countries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // The '*' entry at the top of the side index always jumps to the first row. A letter with
        // no matching row returns -1, which callers must handle.
        if (sectionIndex == '*') {
            return 0;
        } else {
            for (int i = 0; i < getCount(); i++) {
                // Scans from the top, so the first row whose uppercased first char equals the
                // section code wins.
                if (countries.get(i).sortLetter.toUpperCase(Locale.CHINESE).charAt(0) == sectionIndex) {
                    return i;
                }
            }
            return -1;
        }
    }

    @Override
    public int getSectionForPosition(int position) {
        // Not uppercased here, so the header match in `getView` relies on sort letters already
        // being uppercase, as CountrySearcher produces.
        return countries.get(position).sortLetter.charAt(0);
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder = null;
        CountryItem country = countries.get(position);
        if (convertView == null) {
            holder = new ViewHolder2();
            convertView = LayoutInflater.from(context).inflate(R.layout.coogame_country_item, null);
            holder.catalogView = (TextView) convertView.findViewById(R.id.country_catalog);
            holder.nameView = (TextView) convertView.findViewById(R.id.country_name);
            holder.numberView = (TextView) convertView.findViewById(R.id.country_number);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }

        // A header shows only when this row is the first with its section. For rows A, A, B,
        // headers appear at positions 0 and 2.
        int section    = getSectionForPosition(position);
        int rightIndex = getPositionForSection(section);
        if (position == rightIndex) {
            holder.catalogView.setVisibility(View.VISIBLE);
            holder.catalogView.setText(country.sortLetter);
        } else {
            holder.catalogView.setVisibility(View.GONE);
        }

        holder.nameView.setText(countries.get(position).name);
        holder.numberView.setText(countries.get(position).phoneCode);
        return convertView;
    }

    /**
     * Cached in the row's tag so that recycled rows skip the `findViewById` calls.
     */
    public static class ViewHolder2 {
        public TextView catalogView;
        public TextView nameView;
        public TextView numberView;

    }
}
