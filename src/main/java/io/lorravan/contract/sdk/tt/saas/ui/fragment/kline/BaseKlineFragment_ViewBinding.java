/*
 * Binds the views of a BaseKlineFragment layout to the fragment's fields and routes clicks on
 * sixteen views to target.onViewClicked through debouncing listeners. The constructor resolves
 * each view once, keeps every clickable view it found in its own field, and fills two lists,
 * kLineTabs and subFunction, from those ids. Later, unbind nulls the fragment fields and detaches
 * each stored listener. Only ll_kline is required; any other view may be absent from the layout,
 * and it is then skipped or left out of its list.
 */
package io.lorravan.contract.sdk.tt.saas.ui.fragment.kline;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.view.TabKLineItemView;

public class BaseKlineFragment_ViewBinding implements Unbinder {
  /**
   * Held so that unbind can clear the fragment's fields and detect a second call; it is null after
   * unbind.
   */
  private BaseKlineFragment target;

  /**
   * Each of these view fields remembers a view that received a click listener, so unbind can
   * remove that listener. A field stays null when its id wasn't found.
   */
  private View chartIndexView;

  private View moreView;

  private View lineChartView;

  private View min1View;

  private View min5View;

  private View min15View;

  private View hour1View;

  private View hour4View;

  private View day1View;

  private View week1View;

  private View month1View;

  private View maView;

  private View emaView;

  private View bollView;

  private View macdView;

  private View kdjView;

  /**
   * Must run on the UI thread, as the annotation declares. The source parameter is the root view
   * searched for every id below.
   */
  @UiThread
  public BaseKlineFragment_ViewBinding(BaseKlineFragment target, View source) {
    this.target = target;

    // The one required lookup: a missing ll_kline, or one of the wrong type, throws here and fails
    // the whole binding.
    target.ll_kline = Utils.findRequiredViewAsType(source, R.id.ll_kline, "field 'll_kline'", LinearLayout.class);
    View view;
    view = source.findViewById(R.id.tvChartIndex);
    // castView tolerates a null view, so tvChartIndex is simply null when the layout lacks it, and
    // the listener below is skipped.
    target.tvChartIndex = Utils.castView(view, R.id.tvChartIndex, "field 'tvChartIndex'", TextView.class);
    if (view != null) {
      chartIndexView = view;
      // Every listener forwards to the single target.onViewClicked, which must tell the views
      // apart by the view passed in. The debouncing base drops repeated clicks that arrive in
      // quick succession.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }
    view = source.findViewById(R.id.vMore);
    // vMore is both a field and the last member of kLineTabs, so the same TabKLineItemView is
    // reachable two ways.
    target.vMore = Utils.castView(view, R.id.vMore, "field 'vMore'", TabKLineItemView.class);
    if (view != null) {
      moreView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }
    // Optional and not clickable, so no listener is stored for it, and unbind only clears the
    // field.
    target.iv_to_fullscreen = Utils.findOptionalViewAsType(source, R.id.iv_to_fullscreen, "field 'iv_to_fullscreen'", ImageView.class);
    // The period tabs from here to v1Month get click listeners, but the binding sets no individual
    // field for them; the fragment reaches them only through kLineTabs.
    view = source.findViewById(R.id.vLineChart);
    if (view != null) {
      lineChartView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }
    view = source.findViewById(R.id.v1Min);
    if (view != null) {
      min1View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }
    view = source.findViewById(R.id.v5Min);
    if (view != null) {
      min5View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }
    view = source.findViewById(R.id.v15Min);
    if (view != null) {
      min15View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }
    view = source.findViewById(R.id.v1Hour);
    if (view != null) {
      hour1View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }
    view = source.findViewById(R.id.v4Hour);
    if (view != null) {
      hour4View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }
    view = source.findViewById(R.id.v1Day);
    if (view != null) {
      day1View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }
    view = source.findViewById(R.id.v1Week);
    if (view != null) {
      week1View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }
    view = source.findViewById(R.id.v1Month);
    if (view != null) {
      month1View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }
    // The views from tvMa to tvKdj follow the same pattern and reach the fragment only through
    // subFunction.
    view = source.findViewById(R.id.tvMa);
    if (view != null) {
      maView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }
    view = source.findViewById(R.id.tvEma);
    if (view != null) {
      emaView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }
    view = source.findViewById(R.id.tvBoll);
    if (view != null) {
      bollView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }
    view = source.findViewById(R.id.tvMacd);
    if (view != null) {
      macdView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }
    view = source.findViewById(R.id.tvKdj);
    if (view != null) {
      kdjView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }

    // The order is fixed: line chart, 1, 5 and 15 minutes, 1 and 4 hours, day, week, month, then
    // vMore. Missing ids are dropped, so the indices shift if any tab is absent. Example: without
    // v1Min, v5Min moves from index 2 to index 1.
    target.kLineTabs = Utils.listFilteringNull(
      Utils.findOptionalViewAsType(source, R.id.vLineChart, "field 'kLineTabs'", TabKLineItemView.class), 
      Utils.findOptionalViewAsType(source, R.id.v1Min, "field 'kLineTabs'", TabKLineItemView.class), 
      Utils.findOptionalViewAsType(source, R.id.v5Min, "field 'kLineTabs'", TabKLineItemView.class), 
      Utils.findOptionalViewAsType(source, R.id.v15Min, "field 'kLineTabs'", TabKLineItemView.class), 
      Utils.findOptionalViewAsType(source, R.id.v1Hour, "field 'kLineTabs'", TabKLineItemView.class), 
      Utils.findOptionalViewAsType(source, R.id.v4Hour, "field 'kLineTabs'", TabKLineItemView.class), 
      Utils.findOptionalViewAsType(source, R.id.v1Day, "field 'kLineTabs'", TabKLineItemView.class), 
      Utils.findOptionalViewAsType(source, R.id.v1Week, "field 'kLineTabs'", TabKLineItemView.class), 
      Utils.findOptionalViewAsType(source, R.id.v1Month, "field 'kLineTabs'", TabKLineItemView.class), 
      Utils.findOptionalViewAsType(source, R.id.vMore, "field 'kLineTabs'", TabKLineItemView.class));
    // Holds tvMa, tvEma, tvBoll, tvMacd and tvKdj in that order, again with missing ids filtered
    // out.
    target.subFunction = Utils.listFilteringNull(
      Utils.findOptionalViewAsType(source, R.id.tvMa, "field 'subFunction'", TextView.class), 
      Utils.findOptionalViewAsType(source, R.id.tvEma, "field 'subFunction'", TextView.class), 
      Utils.findOptionalViewAsType(source, R.id.tvBoll, "field 'subFunction'", TextView.class), 
      Utils.findOptionalViewAsType(source, R.id.tvMacd, "field 'subFunction'", TextView.class), 
      Utils.findOptionalViewAsType(source, R.id.tvKdj, "field 'subFunction'", TextView.class));
  }

  /**
   * Call this once, when the fragment's views go away. Subclasses that override it must call
   * super, as CallSuper requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    BaseKlineFragment target = this.target;
    // A second call finds target already null and throws, instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding no longer holds the fragment even though the fields below are
    // still being reset through the local copy.
    this.target = null;

    // Nulls every view reference the constructor set on the fragment, including both lists, so the
    // fragment keeps no stale views.
    target.ll_kline = null;
    target.tvChartIndex = null;
    target.vMore = null;
    target.iv_to_fullscreen = null;
    target.kLineTabs = null;
    target.subFunction = null;

    // Removes listeners only from views that received one. Each field is nulled afterwards, so the
    // binding also releases the views.
    if (chartIndexView != null) {
      chartIndexView.setOnClickListener(null);
      chartIndexView = null;
    }
    if (moreView != null) {
      moreView.setOnClickListener(null);
      moreView = null;
    }
    if (lineChartView != null) {
      lineChartView.setOnClickListener(null);
      lineChartView = null;
    }
    if (min1View != null) {
      min1View.setOnClickListener(null);
      min1View = null;
    }
    if (min5View != null) {
      min5View.setOnClickListener(null);
      min5View = null;
    }
    if (min15View != null) {
      min15View.setOnClickListener(null);
      min15View = null;
    }
    if (hour1View != null) {
      hour1View.setOnClickListener(null);
      hour1View = null;
    }
    if (hour4View != null) {
      hour4View.setOnClickListener(null);
      hour4View = null;
    }
    if (day1View != null) {
      day1View.setOnClickListener(null);
      day1View = null;
    }
    if (week1View != null) {
      week1View.setOnClickListener(null);
      week1View = null;
    }
    if (month1View != null) {
      month1View.setOnClickListener(null);
      month1View = null;
    }
    if (maView != null) {
      maView.setOnClickListener(null);
      maView = null;
    }
    if (emaView != null) {
      emaView.setOnClickListener(null);
      emaView = null;
    }
    if (bollView != null) {
      bollView.setOnClickListener(null);
      bollView = null;
    }
    if (macdView != null) {
      macdView.setOnClickListener(null);
      macdView = null;
    }
    if (kdjView != null) {
      kdjView.setOnClickListener(null);
      kdjView = null;
    }
  }
}
