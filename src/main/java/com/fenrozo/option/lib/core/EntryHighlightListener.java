/*
 * Callback contract that receives an Entry2 together with its Highlight when a value is selected.
 */
package com.fenrozo.option.lib.core;

import com.saas.mikephil.charting.highlight.Highlight;

public interface EntryHighlightListener {

    void onValueSelected(Entry2 e, Highlight h);

}
