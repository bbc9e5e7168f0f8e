/*
 * Base list adapter for a cancel-style selection popup. Subclasses fill each row through bindItem,
 * and the adapter then recolours the row's tv_name to mark the one selected position.
 */
package io.lorravan.contract.common.base.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import io.lorravan.contract.common.R;

import java.util.ArrayList;
import java.util.List;

public abstract class CancelListAdapter<E> extends BaseAdapter {

  protected Context context;

  // items of select dialog list
  private List<E> items;

  // default selected position
  private int selectedPosition = 0;

  public CancelListAdapter(Context context) {
    this.context = context;
    items = new ArrayList<>();
  }

  public int getItemLayout() {
    return R.layout.hyp_tiny_saas_item_pop_select_cancel;
  }

  /**
   * Stores the given list itself and redraws the rows.
   */
  public void setItems(List items) {
    this.items = items;
    notifyDataSetChanged();
  }

  /**
   * Row 0 shows as selected until this is called. A position outside 0 to count-1 highlights no
   * row.
   */
  public void setSelectedPosition(int selectedPosition) {
    this.selectedPosition = selectedPosition;
    notifyDataSetChanged();
  }

  @Override public int getCount() {
    return items.size();
  }

  @Override public Object getItem(int i) {
    return items.get(i);
  }

  @Override public long getItemId(int i) {
    return i;
  }

  @Override public View getView(int i, View view, ViewGroup viewGroup) {
    if (view == null) {
      view = View.inflate(context, getItemLayout(), null);
    }
    // Binding runs before the colour is set, so the selected or unselected colour overrides any
    // colour bindItem gives tv_name. The item layout must contain tv_name.
    bindItem(items.get(i), view, i);

    boolean isSelected = selectedPosition == i ? true : false;
    TextView nameView = (TextView) view.findViewById(R.id.tv_name);
    if (isSelected) {
      nameView.setTextColor(context.getColor(R.color.hyp_tiny_saas_main_theme));
    } else {
      nameView.setTextColor(context.getColor(R.color.hyp_tiny_saas_daynightFF111111));
    }

    return view;
  }

  public abstract void bindItem(E item, View view, int position);
}
