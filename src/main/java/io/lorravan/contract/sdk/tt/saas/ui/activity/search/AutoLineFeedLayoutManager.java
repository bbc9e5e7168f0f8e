/*
 * Flow layout for a RecyclerView. Items are placed left to right and move to a new row when the
 * next one would pass the parent's width. Each row is as tall as its tallest item. When maxLines
 * is above zero, the item whose wrap reaches that count is reported to the listener by adapter
 * position and removed, and layout stops there.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.search;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class AutoLineFeedLayoutManager extends RecyclerView.LayoutManager {

  private OnItemSelectedListener listener;
  /**
   * Zero or below means rows are not limited.
   */
  private int maxLines = 0;

  public AutoLineFeedLayoutManager() {
    setAutoMeasureEnabled(true);
  }

  public void setListener(OnItemSelectedListener listener) {
    this.listener = listener;
  }

  public void setMaxLines(int lines) {
    this.maxLines = lines;
  }

  @Override
  public RecyclerView.LayoutParams generateDefaultLayoutParams() {
    return new RecyclerView.LayoutParams(
        RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
  }

  @Override
  public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
    detachAndScrapAttachedViews(recycler);
    // left is the right edge of the current row, top is the top of the current row, and maxHeight
    // is the tallest item in that row so far.
    int left = 0, top = 0, maxHeight = 0, lineNum = 0;
    for (int i = 0; i < getItemCount(); i++) {
      View view = recycler.getViewForPosition(i);
      RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
      addView(view);
      measureChildWithMargins(view, 0, 0);
      int width =
          getDecoratedMeasuredWidth(view) + params.leftMargin + params.rightMargin;
      int height =
          getDecoratedMeasuredHeight(view) + params.topMargin + params.bottomMargin;
      left += width;
      // The item fits when its right edge, margins included, stays within the parent's width.
      if (left <= getWidth()) {
        layoutDecorated(
            view,
            left - width + params.leftMargin,
            top + params.topMargin,
            left - params.rightMargin,
            top + height - params.bottomMargin);
        maxHeight = Math.max(maxHeight, height);
        continue;
      }
      // maxHeight is still 0 only when the very first item is too wide for the row, so its own
      // height is used to advance.
      if (maxHeight == 0) {
        maxHeight = height;
      }
      top += maxHeight;
      layoutDecorated(
          view,
          params.leftMargin,
          top + params.topMargin,
          width - params.rightMargin,
          top + height - params.bottomMargin);
      left = width;
      maxHeight = height;
      // lineNum counts wraps. With maxLines 1 the first wrap stops layout and one row is shown.
      // With 2, two rows are shown.
      if (maxLines > 0) {
        lineNum++;
        if (lineNum >= maxLines) {
          if (listener != null) {
            listener.onItemSelected(i);
          }
          // Children were added in adapter order, so child index i is the overflowing view just
          // laid out.
          removeViewAt(i);
          return;
        }
      }
    }
  }
}
