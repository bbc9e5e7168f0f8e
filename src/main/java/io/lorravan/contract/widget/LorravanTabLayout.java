/*
 * Extends the material TabLayout so tabs restyle on selection: a listener gives each tab's text
 * view the selected or unselected text appearance and an optional bold face. Each setter stores
 * its style and restyles every existing tab at once. setTabAdapter rebuilds the tabs from page
 * titles and reselects the earlier position so the listener styles it.
 */
package io.lorravan.contract.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.StyleRes;
import androidx.core.widget.TextViewCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.google.android.material.tabs.TabLayout;

/**
 * A TabLayout whose selected tab can take its own text appearance and a bold face.
 */
public class LorravanTabLayout extends TabLayout {

    @StyleRes
    private int selectAppearance;
    @StyleRes
    private int unSelectAppearance;
    private boolean useBoldText;

    public LorravanTabLayout(Context context) {
        this(context, null);
    }

    public LorravanTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                styleTab(tab, true);
            }

            @Override
            public void onTabUnselected(Tab tab) {
                styleTab(tab, false);
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        });
    }

    public void setSelectTabAppearance(@StyleRes int appearance) {
        selectAppearance = appearance;
        restyleTabs();
    }

    public void setUnSelectTabAppearance(@StyleRes int appearance) {
        unSelectAppearance = appearance;
        restyleTabs();
    }

    /** Rebuilds the tabs from the adapter's page titles, keeping the selected position. */
    public void setTabAdapter(PagerAdapter adapter) {
        // The position is -1 when no tab is selected; clamping it to 0 selects the first tab after
        // rebuilding.
        int selected = Math.max(getSelectedTabPosition(), 0);
        removeAllTabs();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Added unselected, so no tab is selected until selectTab below; an empty adapter
            // leaves no tabs, and nothing is selected.
            addTab(newTab().setText(adapter.getPageTitle(i)), false);
        }
        // If the adapter now has fewer pages than the old position, nothing is reselected.
        if (selected >= 0 && selected < getTabCount()) {
            selectTab(getTabAt(selected));
        }
    }

    public void setUseBoldText(boolean useBoldText) {
        this.useBoldText = useBoldText;
        restyleTabs();
    }

    private void restyleTabs() {
        for (int i = 0; i < getTabCount(); i++) {
            Tab tab = getTabAt(i);
            if (tab != null) {
                styleTab(tab, tab.isSelected());
            }
        }
    }

    private void styleTab(Tab tab, boolean selected) {
        TextView text = findText(tab.view);
        if (text == null) {
            return;
        }
        // Without a selected appearance, a selected tab keeps its current appearance; unselected
        // tabs fall back to the material tab style.
        if (selected && selectAppearance != 0) {
            TextViewCompat.setTextAppearance(text, selectAppearance);
        } else if (!selected) {
            TextViewCompat.setTextAppearance(text, unSelectAppearance != 0 ? unSelectAppearance
                    : com.google.android.material.R.style.TextAppearance_Design_Tab);
        }
        // Runs after the appearance so its typeface does not override the bold or normal face.
        text.setTypeface(null, selected && useBoldText ? Typeface.BOLD : Typeface.NORMAL);
    }

    /**
     * Depth-first search for the first TextView inside the tab view, or null.
     */
    private static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView text = findText(group.getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }
}
