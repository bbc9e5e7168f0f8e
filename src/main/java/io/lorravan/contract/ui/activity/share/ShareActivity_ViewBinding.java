/*
 * Binds ShareActivity's views and clicks. The constructor looks up each required view in the
 * source view and assigns it to the matching activity field. It also wires eight clickable ids to
 * onClick_ through DebouncingOnClickListener, and keeps those views in private fields. unbind
 * later uses those fields to detach the listeners after nulling the activity's fields. The ids and
 * field names here must stay in step with the @BindView and @OnClick annotations in ShareActivity.
 * A missing id makes the required lookup throw while the screen is being bound.
 */
package io.lorravan.contract.ui.activity.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.lorravan.contract.R;
import io.lorravan.contract.view.CommonHeaderView;
import io.lorravan.contract.widget.FixImageView;

public class ShareActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null until unbind. Null marks the bindings as already cleared.
   */
  private ShareActivity target;

  /**
   * This and the following view fields exist only so that unbind can remove the click listeners it
   * set.
   */
  private View viewToHhr;

  private View viewQr;

  private View viewShareToMss;

  private View viewShareToSystem;

  private View viewShareToDownload;

  private View viewCopyUid;

  private View viewCopyUrl;

  private View viewClose;

  @UiThread
  public ShareActivity_ViewBinding(ShareActivity target) {
    // Uses the window's decor view as the source, so any view in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    // chv and tv_uid are resolved through R classes from other packages, matching the ids used in
    // ShareActivity's annotations.
    target.chv = Utils.findRequiredViewAsType(source, io.lorravan.login.R.id.chv, "field 'chv'", CommonHeaderView.class);
    target.iv_right = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_share_title = Utils.findRequiredViewAsType(source, R.id.tv_share_title, "field 'tv_share_title'", TextView.class);
    target.fiv_share_poster = Utils.findRequiredViewAsType(source, R.id.fiv_share_poster, "field 'fiv_share_poster'", FixImageView.class);
    target.tv_uid = Utils.findRequiredViewAsType(source, io.bilian.saas.ai_analysis.R.id.tv_uid, "field 'tv_uid'", TextView.class);
    target.tv_url = Utils.findRequiredViewAsType(source, R.id.tv_url, "field 'tv_url'", TextView.class);
    // The description names both the field and the method, so a failed lookup reports which
    // binding broke.
    view = Utils.findRequiredView(source, R.id.tv_to_hhr, "field 'tv_to_hhr' and method 'onClick_'");
    target.tv_to_hhr = view;
    viewToHhr = view;
    // The debouncing listener suppresses rapid repeat clicks before forwarding to onClick_.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_(p0);
      }
    });
    // layout_hhr and llTohhr are bound as plain View because the activity only toggles their
    // visibility.
    target.layout_hhr = Utils.findRequiredView(source, R.id.layout_hhr, "field 'layout_hhr'");
    target.llTohhr = Utils.findRequiredView(source, R.id.llTohhr, "field 'llTohhr'");
    target.tv_person_all = Utils.findRequiredViewAsType(source, R.id.tv_person_all, "field 'tv_person_all'", TextView.class);
    target.tv_usdt_all = Utils.findRequiredViewAsType(source, R.id.tv_usdt_all, "field 'tv_usdt_all'", TextView.class);
    target.tv_person = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'tv_person'", TextView.class);
    target.tv_usdt = Utils.findRequiredViewAsType(source, R.id.tv_usdt, "field 'tv_usdt'", TextView.class);
    target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_qr, "field 'view_qr' and method 'onClick_'");
    target.view_qr = view;
    viewQr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_(p0);
      }
    });
    target.iv_qr = Utils.findRequiredViewAsType(source, R.id.iv_qr, "field 'iv_qr'", ImageView.class);
    // share_to_mss and the ids after it have no activity field; they are bound only for their
    // click.
    view = Utils.findRequiredView(source, R.id.share_to_mss, "method 'onClick_'");
    viewShareToMss = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_to_system, "method 'onClick_'");
    viewShareToSystem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_to_download, "method 'onClick_'");
    viewShareToDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_copy_uid, "method 'onClick_'");
    viewCopyUid = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_copy_url, "method 'onClick_'");
    viewCopyUrl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick_'");
    viewClose = view;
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
    ShareActivity target = this.target;
    // A second unbind throws here, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later call is caught by the check above.
    this.target = null;

    // Only the fields assigned in the constructor are nulled; isPartner, isFromPlatform and
    // viewModel are left untouched.
    target.chv = null;
    target.iv_right = null;
    target.tv_title = null;
    target.tv_share_title = null;
    target.fiv_share_poster = null;
    target.tv_uid = null;
    target.tv_url = null;
    target.tv_to_hhr = null;
    target.layout_hhr = null;
    target.llTohhr = null;
    target.tv_person_all = null;
    target.tv_usdt_all = null;
    target.tv_person = null;
    target.tv_usdt = null;
    target.tv_description = null;
    target.view_qr = null;
    target.iv_qr = null;

    // Removing each listener drops the anonymous listener that holds the activity.
    viewToHhr.setOnClickListener(null);
    viewToHhr = null;
    viewQr.setOnClickListener(null);
    viewQr = null;
    viewShareToMss.setOnClickListener(null);
    viewShareToMss = null;
    viewShareToSystem.setOnClickListener(null);
    viewShareToSystem = null;
    viewShareToDownload.setOnClickListener(null);
    viewShareToDownload = null;
    viewCopyUid.setOnClickListener(null);
    viewCopyUid = null;
    viewCopyUrl.setOnClickListener(null);
    viewCopyUrl = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
