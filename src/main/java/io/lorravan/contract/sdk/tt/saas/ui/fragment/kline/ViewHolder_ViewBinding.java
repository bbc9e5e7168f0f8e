/*
 * Binds the ViewHolder indicator picker: two icon fields, click handling for seven views, and the
 * two ordered tab lists. The two icons are stored in fields and also listen for clicks. The five
 * text tabs only get listeners here; they reach the holder through mainTvs and subTvs. All seven
 * listeners call ViewHolder.onViewClicked, and unbind() removes them and clears the holder's
 * fields.
 */
package io.lorravan.contract.sdk.tt.saas.ui.fragment.kline;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.lorravan.contract.sdk.tt.saas.R;

public class ViewHolder_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind(), which uses that null to reject a second call.
   */
  private ViewHolder target;

  /**
   * One reference per clickable view, seven in all, kept solely so unbind() can remove each
   * listener.
   */
  private View ivMainIndexClickView;
  private View ivSubIndexClickView;
  private View tvMaClickView;
  private View tvEmaClickView;
  private View tvBollClickView;
  private View tvMacdClickView;
  private View tvKdjClickView;

  /**
   * Any of the seven ids missing from source makes the required lookup throw
   * IllegalStateException, naming the field or method in the message.
   */
  @UiThread
  public ViewHolder_ViewBinding(ViewHolder target, View source) {
    this.target = target;

    View view;
    // The icon view doubles as field value and click source.
    view = Utils.findRequiredView(source, R.id.ivMainIndex, "field 'ivMainIndex' and method 'onViewClicked'");
    target.ivMainIndex = Utils.castView(view, R.id.ivMainIndex, "field 'ivMainIndex'", ImageView.class);
    ivMainIndexClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSubIndex, "field 'ivSubIndex' and method 'onViewClicked'");
    target.ivSubIndex = Utils.castView(view, R.id.ivSubIndex, "field 'ivSubIndex'", ImageView.class);
    ivSubIndexClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The text tabs get only a listener here. The description names just the method, because no
    // single field holds them.
    view = Utils.findRequiredView(source, R.id.tvMa, "method 'onViewClicked'");
    tvMaClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvEma, "method 'onViewClicked'");
    tvEmaClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBoll, "method 'onViewClicked'");
    tvBollClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMacd, "method 'onViewClicked'");
    tvMacdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvKdj, "method 'onViewClicked'");
    tvKdjClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });

    // The ids are looked up a second time to build the list in MA, EMA, BOLL order.
    // selectMainIndicator depends on that order for indices 0 to 2.
    target.mainTvs = Utils.listFilteringNull(Utils.<TextView>findRequiredViewAsType(source, R.id.tvMa, "field 'mainTvs'", TextView.class), Utils.<TextView>findRequiredViewAsType(source, R.id.tvEma, "field 'mainTvs'", TextView.class), Utils.<TextView>findRequiredViewAsType(source, R.id.tvBoll, "field 'mainTvs'", TextView.class));
    // Built in MACD, KDJ order to match selectSubIndicator's indices 0 and 1.
    target.subTvs = Utils.listFilteringNull(Utils.<TextView>findRequiredViewAsType(source, R.id.tvMacd, "field 'subTvs'", TextView.class), Utils.<TextView>findRequiredViewAsType(source, R.id.tvKdj, "field 'subTvs'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the field be nulled before the holder's fields are cleared.
    ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMainIndex = null;
    target.ivSubIndex = null;

    target.mainTvs = null;
    target.subTvs = null;

    // The listeners captured the constructor's target. Removing all seven keeps clicks from
    // reaching a holder whose views and lists are now null.
    ivMainIndexClickView.setOnClickListener(null);
    ivMainIndexClickView = null;
    ivSubIndexClickView.setOnClickListener(null);
    ivSubIndexClickView = null;
    tvMaClickView.setOnClickListener(null);
    tvMaClickView = null;
    tvEmaClickView.setOnClickListener(null);
    tvEmaClickView = null;
    tvBollClickView.setOnClickListener(null);
    tvBollClickView = null;
    tvMacdClickView.setOnClickListener(null);
    tvMacdClickView = null;
    tvKdjClickView.setOnClickListener(null);
    tvKdjClickView = null;
  }
}
