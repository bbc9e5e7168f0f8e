/*
 * Base adapter for a selection popup list with two row styles, chosen by the mode given at
 * construction. In TEXT3 mode, the default, rows use getItemLayout, and the selected row shows the
 * iv_select icon and a selected tv_name. Any other mode uses the hyp_tiny_saas_item_pop_select1
 * layout and marks the selected row only by tv_name text colour. Subclasses fill each row through
 * bindItem.
 */
package io.lorravan.contract.common.base.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import io.lorravan.contract.common.R;

import java.util.ArrayList;
import java.util.List;

public abstract class SelectListAdapter<E> extends BaseAdapter {

  protected Context context;

  // items of select dialog list
  private List<E> items;

  // default selected position
  private int selectedPosition = 0;

  private String text = "";

  /**
   * Only TEXT3 is defined and SelectMode sets no constraint, so any int is accepted. Every value
   * other than TEXT3 selects the second row style.
   */
  @SelectMode private int mode;

  public final static int TEXT3 = 3;

  public SelectListAdapter(Context context) {
    this(context, TEXT3);
  }

  public SelectListAdapter(Context context, @SelectMode int mode) {
    this.context = context;
    items = new ArrayList<>();
    this.mode = mode;
  }

  public int getItemLayout() {
    return R.layout.hyp_tiny_saas_item_pop_select;
  }

  public void setItems(List items) {
    this.items = items;
    notifyDataSetChanged();
  }

  public void setText3(String text) {
    this.text = text;
    notifyDataSetChanged();
  }

  /**
   * Row 0 is treated as selected until this is called.
   */
  public void setSelectedPosition(int selectedPosition) {
    this.selectedPosition = selectedPosition;
    notifyDataSetChanged();
  }

  protected boolean shouldShowLogo() {
    return false;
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

    if (this.mode == TEXT3) {
      if (view == null) {
        view = View.inflate(context, getItemLayout(), null);
      }

      ImageView selectIcon = (ImageView) view.findViewById(R.id.iv_select);
      TextView nameView = (TextView) view.findViewById(R.id.tv_name);
      // bindItem runs before the selection state is applied, so the selection state overrides what
      // bindItem sets on tv_name and iv_select.
      bindItem(items.get(i), view, i);
      boolean isSelected = selectedPosition == i ? true : false;
      // set selected information
      if (isSelected) {
        nameView.setSelected(true);
        selectIcon.setVisibility(View.VISIBLE);
      } else {
        nameView.setSelected(false);
        selectIcon.setVisibility(View.GONE);
      }

      // The TEXT3 layout must also contain iv_logo. Subclasses override shouldShowLogo to show it,
      // and it then appears on every row.
      view.findViewById(R.id.iv_logo).setVisibility(shouldShowLogo() ? View.VISIBLE : View.GONE);
    } else {
      if (view == null) {
        view = View.inflate(context, R.layout.hyp_tiny_saas_item_pop_select1, null);
      }
      bindItem(items.get(i), view, i);

      boolean isSelected = selectedPosition == i ? true : false;
      TextView nameView = (TextView) view.findViewById(R.id.tv_name);
      if (isSelected) {
        nameView.setTextColor(context.getColor(R.color.hyp_tiny_saas_main_theme));
      } else {
        nameView.setTextColor(context.getColor(R.color.hyp_tiny_saas_daynightFF111111));
      }
    }

    return view;
  }

  public abstract void bindItem(E item, View view, int position);

  @interface SelectMode {
  }
}
