/*
 * Connects KycActivity's view fields to views found by id under a source view. It also sends
 * clicks on nine views to target.onClick_, each through a DebouncingOnClickListener. Every lookup
 * uses the findRequired helpers, which throw with the quoted field description when an id is
 * missing or a view has the wrong type. unbind reverses all of it: it nulls the activity's fields
 * and detaches every listener. It works only once, because a second call throws.
 */
package io.lorravan.contract.ui.activity.kyc;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.lorravan.contract.R;

public class KycActivity_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound flag: unbind sets it to null, and a null target makes a later unbind
   * throw.
   */
  private KycActivity target;

  /**
   * These nine views are kept only so unbind can remove their click listeners. Those listeners
   * capture target, so without removal the views would keep the activity reachable.
   */
  private View yesStep1View;

  private View yesStep2View;

  private View yesStep3View;

  private View backView;

  private View countryView;

  private View typeView;

  private View cardFrontView;

  private View cardBackView;

  private View cardHandleView;

  @UiThread
  public KycActivity_ViewBinding(KycActivity target) {
    // Searches the whole window by using the decor view as the source.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KycActivity_ViewBinding(final KycActivity target, View source) {
    this.target = target;

    View view;
    // The quoted string names the field in the exception message when the view is missing or has
    // the wrong type.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_title_step_1 = Utils.findRequiredViewAsType(source, R.id.iv_title_step_1, "field 'iv_title_step_1'", ImageView.class);
    target.tv_title_step_1 = Utils.findRequiredViewAsType(source, R.id.tv_title_step_1, "field 'tv_title_step_1'", TextView.class);
    target.iv_title_step_2 = Utils.findRequiredViewAsType(source, R.id.iv_title_step_2, "field 'iv_title_step_2'", ImageView.class);
    target.tv_title_step_2 = Utils.findRequiredViewAsType(source, R.id.tv_title_step_2, "field 'tv_title_step_2'", TextView.class);
    target.iv_title_step_3 = Utils.findRequiredViewAsType(source, R.id.iv_title_step_3, "field 'iv_title_step_3'", ImageView.class);
    target.tv_title_step_3 = Utils.findRequiredViewAsType(source, R.id.tv_title_step_3, "field 'tv_title_step_3'", TextView.class);
    // The step layouts are bound as plain View, so no type cast is checked for them.
    target.layout_step_1 = Utils.findRequiredView(source, R.id.layout_step_1, "field 'layout_step_1'");
    target.layout_step_2 = Utils.findRequiredView(source, R.id.layout_step_2, "field 'layout_step_2'");
    target.layout_step_3 = Utils.findRequiredView(source, R.id.layout_step_3, "field 'layout_step_3'");
    target.tv_country = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tv_country'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_country_2 = Utils.findRequiredViewAsType(source, R.id.tv_country_2, "field 'tv_country_2'", TextView.class);
    target.tv_type_2 = Utils.findRequiredViewAsType(source, R.id.tv_type_2, "field 'tv_type_2'", TextView.class);
    target.iv_ic_kyc_front = Utils.findRequiredViewAsType(source, R.id.iv_ic_kyc_front, "field 'iv_ic_kyc_front'", ImageView.class);
    target.iv_ic_kyc_back = Utils.findRequiredViewAsType(source, R.id.iv_ic_kyc_back, "field 'iv_ic_kyc_back'", ImageView.class);
    target.iv_ic_kyc_handle = Utils.findRequiredViewAsType(source, R.id.iv_ic_kyc_handle, "field 'iv_ic_kyc_handle'", ImageView.class);
    target.iv_step_3_1 = Utils.findRequiredViewAsType(source, R.id.iv_step_3_1, "field 'iv_step_3_1'", ImageView.class);
    target.iv_step_3_2 = Utils.findRequiredViewAsType(source, R.id.iv_step_3_2, "field 'iv_step_3_2'", ImageView.class);
    target.iv_step_3_3 = Utils.findRequiredViewAsType(source, R.id.iv_step_3_3, "field 'iv_step_3_3'", ImageView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_number = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'et_number'", EditText.class);
    target.tv_name_2 = Utils.findRequiredViewAsType(source, R.id.tv_name_2, "field 'tv_name_2'", TextView.class);
    target.tv_number_2 = Utils.findRequiredViewAsType(source, R.id.tv_number_2, "field 'tv_number_2'", TextView.class);
    target.tv_name_error = Utils.findRequiredViewAsType(source, R.id.tv_name_error, "field 'tv_name_error'", TextView.class);
    target.tv_number_error = Utils.findRequiredViewAsType(source, R.id.tv_number_error, "field 'tv_number_error'", TextView.class);
    // The view is found once and used twice: it is cast into the TextView field, and it is stored
    // for unbinding. The cast throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_yes_step_1, "field 'tv_yes_step_1' and method 'onClick_'");
    target.tv_yes_step_1 = Utils.castView(view, R.id.tv_yes_step_1, "field 'tv_yes_step_1'", TextView.class);
    yesStep1View = view;
    // Every click here ends in the same onClick_, which tells the views apart by id. The
    // debouncing wrapper suppresses rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yes_step_2, "field 'tv_yes_step_2' and method 'onClick_'");
    target.tv_yes_step_2 = Utils.castView(view, R.id.tv_yes_step_2, "field 'tv_yes_step_2'", TextView.class);
    yesStep2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yes_step_3, "field 'tv_yes_step_3' and method 'onClick_'");
    target.tv_yes_step_3 = Utils.castView(view, R.id.tv_yes_step_3, "field 'tv_yes_step_3'", TextView.class);
    yesStep3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_(p0);
      }
    });
    // These are fields with no click handler, so no view is stored for unbinding.
    target.layout_camera_back = Utils.findRequiredView(source, R.id.layout_camera_back, "field 'layout_camera_back'");
    target.tv_photo_error1 = Utils.findRequiredViewAsType(source, R.id.tv_photo_error1, "field 'tv_photo_error1'", TextView.class);
    target.tv_photo_error2 = Utils.findRequiredViewAsType(source, R.id.tv_photo_error2, "field 'tv_photo_error2'", TextView.class);
    target.tv_photo_error3 = Utils.findRequiredViewAsType(source, R.id.tv_photo_error3, "field 'tv_photo_error3'", TextView.class);
    // The back button's id comes from the com.example.kyx_calvovik R class. This view gets a click
    // handler but no field on the activity.
    view = Utils.findRequiredView(source, com.example.kyx_calvovik.R.id.back_iv, "method 'onClick_'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_(p0);
      }
    });
    // From here on each view only gets a click handler. The local field exists solely so unbind
    // can detach it.
    view = Utils.findRequiredView(source, R.id.view_country, "method 'onClick_'");
    countryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_type, "method 'onClick_'");
    typeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_card_front, "method 'onClick_'");
    cardFrontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_card_back, "method 'onClick_'");
    cardBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_card_handle, "method 'onClick_'");
    cardHandleView = view;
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
    KycActivity target = this.target;
    // Clearing target first turns any later call into an IllegalStateException instead of a second
    // unbinding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the view tree.
    target.tv_title = null;
    target.iv_title_step_1 = null;
    target.tv_title_step_1 = null;
    target.iv_title_step_2 = null;
    target.tv_title_step_2 = null;
    target.iv_title_step_3 = null;
    target.tv_title_step_3 = null;
    target.layout_step_1 = null;
    target.layout_step_2 = null;
    target.layout_step_3 = null;
    target.tv_country = null;
    target.tv_type = null;
    target.tv_country_2 = null;
    target.tv_type_2 = null;
    target.iv_ic_kyc_front = null;
    target.iv_ic_kyc_back = null;
    target.iv_ic_kyc_handle = null;
    target.iv_step_3_1 = null;
    target.iv_step_3_2 = null;
    target.iv_step_3_3 = null;
    target.et_name = null;
    target.et_number = null;
    target.tv_name_2 = null;
    target.tv_number_2 = null;
    target.tv_name_error = null;
    target.tv_number_error = null;
    target.tv_yes_step_1 = null;
    target.tv_yes_step_2 = null;
    target.tv_yes_step_3 = null;
    target.layout_camera_back = null;
    target.tv_photo_error1 = null;
    target.tv_photo_error2 = null;
    target.tv_photo_error3 = null;

    // Each listener is detached before its reference is dropped, which releases the anonymous
    // listeners that capture target.
    yesStep1View.setOnClickListener(null);
    yesStep1View = null;
    yesStep2View.setOnClickListener(null);
    yesStep2View = null;
    yesStep3View.setOnClickListener(null);
    yesStep3View = null;
    backView.setOnClickListener(null);
    backView = null;
    countryView.setOnClickListener(null);
    countryView = null;
    typeView.setOnClickListener(null);
    typeView = null;
    cardFrontView.setOnClickListener(null);
    cardFrontView = null;
    cardBackView.setOnClickListener(null);
    cardBackView = null;
    cardHandleView.setOnClickListener(null);
    cardHandleView = null;
  }
}
