/*
 * Binds CoinwShortcutOtcActivity's views and click handlers with ButterKnife, and releases them
 * again. The constructor finds each required view under the source view and assigns the typed
 * views to the activity's fields. It also routes clicks on five views to the activity's onClick_.
 * The clickable views are kept in fields here as well, so that unbind can detach their listeners
 * after it clears the activity's references.
 */
package io.lorravan.contract.ui.activity.otc.cw_otc;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.lorravan.contract.view.CommonHeaderView;
import io.lorravan.login.R;

/**
 * OTC买币页面
 */
public class CoinwShortcutOtcActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which marks the bindings as cleared.
   */
  private CoinwShortcutOtcActivity target;

  /**
   * Held only so that unbind can remove the click listener from each clickable view.
   */
  private View ivRightView;
  private View tvBuyTypeView;
  private View tvCommitView;
  private View viewBuyView;
  private View viewSellView;

  @UiThread
  public CoinwShortcutOtcActivity_ViewBinding(CoinwShortcutOtcActivity target) {
    // Uses the window's decor view as the root, so every ID is searched for across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoinwShortcutOtcActivity_ViewBinding(final CoinwShortcutOtcActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredView call throws if its ID is missing from the layout. A layout that drops
    // one of these views therefore fails here at bind time, not later with a null field.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.chv, "field 'chv'", CommonHeaderView.class);
    view = Utils.findRequiredView(source, io.lorravan.contract.R.id.iv_right, "field 'iv_right' and method 'onClick_'");
    target.iv_right = Utils.castView(view, io.lorravan.contract.R.id.iv_right, "field 'iv_right'", ImageView.class);

    ivRightView = view;
    // DebouncingOnClickListener ignores further clicks until the first one has been handled on the
    // main thread, so a quick double tap calls onClick_ once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_(p0);
      }
    });

    target.tv_title = Utils.findRequiredViewAsType(source, io.lorravan.contract.R.id.tv_title, "field 'tv_title'", TextView.class);
    // IDs come from several modules' R classes. The field named in each message is what the error
    // reports if that view is absent.
    target.tv_change_coin = Utils.findRequiredViewAsType(source, io.bilian.saas.ai_analysis.R.id.tv_change_coin, "field 'tv_change_coin'", TextView.class);
    target.title_head = Utils.findRequiredViewAsType(source, io.lorravan.contract.R.id.title_head, "field 'title_head'", TextView.class);
    target.des_price = Utils.findRequiredViewAsType(source, io.lorravan.contract.R.id.des_price, "field 'des_price'", TextView.class);

    view = Utils.findRequiredView(source, io.lorravan.contract.R.id.tv_buy_type, "field 'tv_buy_type' and method 'onClick_'");
    target.tv_buy_type = Utils.castView(view, io.lorravan.contract.R.id.tv_buy_type, "field 'tv_buy_type'", TextView.class);

    tvBuyTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_(p0);
      }
    });

    target.et_buy_money = Utils.findRequiredViewAsType(source, io.bilian.saas.ai_analysis.R.id.et_buy_money, "field 'et_buy_money'", EditText.class);
    target.tv_error = Utils.findRequiredViewAsType(source, io.bilian.saas.ai_analysis.R.id.tv_error, "field 'tv_error'", TextView.class);
    target.tv_balance = Utils.findRequiredViewAsType(source, io.bilian.saas.ai_analysis.R.id.tv_balance, "field 'tv_balance'", TextView.class);

    view = Utils.findRequiredView(source, io.bilian.saas.ai_analysis.R.id.tv_commit, "field 'tv_commit' and method 'onClick_'");
    target.tv_commit = Utils.castView(view, io.bilian.saas.ai_analysis.R.id.tv_commit, "field 'tv_commit'", TextView.class);

    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_(p0);
      }
    });

    // view_buy and view_sell only get click listeners and have no field in the activity, so
    // onClick_ must tell them apart by view ID.
    view = Utils.findRequiredView(source, io.lorravan.contract.R.id.view_buy, "method 'onClick_'");
    viewBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_(p0);
      }
    });

    view = Utils.findRequiredView(source, io.lorravan.contract.R.id.view_sell, "method 'onClick_'");
    viewSellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CoinwShortcutOtcActivity target = this.target;
    // A second unbind call throws instead of running again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
  // The target is cleared first, so the check above catches any repeated call.
  this.target = null;

    target.headerView = null;
    target.iv_right = null;
    target.tv_title = null;
    target.tv_change_coin = null;
    target.title_head = null;
    target.des_price = null;
    target.tv_buy_type = null;
    target.et_buy_money = null;
    target.tv_error = null;
    target.tv_balance = null;
    target.tv_commit = null;

    // Listeners are removed so the views no longer hold a reference back to the activity.
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    tvBuyTypeView.setOnClickListener(null);
    tvBuyTypeView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
    viewBuyView.setOnClickListener(null);
    viewBuyView = null;
    viewSellView.setOnClickListener(null);
    viewSellView = null;
  }
}
