/*
 * Binds InputPasswordDialog's six view fields by looking each id up under a root view and casting
 * it, and clears them on unbind. ButterKnife.bind(this) in the dialog's constructor reaches the
 * one-argument constructor, which uses the dialog window's decor view as that root, so
 * setContentView must run first.
 */
package io.lorravan.contract.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.lorravan.contract.R;

public class InputPasswordDialog_ViewBinding implements Unbinder {
  private InputPasswordDialog target;

  @UiThread
  public InputPasswordDialog_ViewBinding(InputPasswordDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputPasswordDialog_ViewBinding(InputPasswordDialog target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from view_elf_dialog or has
    // another view type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.ed_code = Utils.findRequiredViewAsType(source, R.id.ed_code, "field 'ed_code'", EditText.class);
    target.btn_close = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btn_close'", LinearLayout.class);
    target.hide_pwd = Utils.findRequiredViewAsType(source, R.id.hide_pwd, "field 'hide_pwd'", ImageView.class);
    target.hide_pwd_lin = Utils.findRequiredViewAsType(source, R.id.hide_pwd_lin, "field 'hide_pwd_lin'", LinearLayout.class);
    target.btn_continue = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'btn_continue'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputPasswordDialog target = this.target;
    // Unbinding is allowed once. Because target is cleared first, a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.ed_code = null;
    target.btn_close = null;
    target.hide_pwd = null;
    target.hide_pwd_lin = null;
    target.btn_continue = null;
  }
}
