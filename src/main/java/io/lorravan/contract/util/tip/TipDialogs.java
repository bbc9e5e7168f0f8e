/*
 * Builds the app's modal dialogs: a transfer form, an update prompt, deposit details, OTC and
 * order confirmations, KYC notices, one-time tips, task information and a WebView verification
 * page, plus a static currency picker. Each instance show method inflates a layout into a new
 * AlertDialog and stores it in the shared dialog field. It then gives the window a transparent
 * background with the layout as content and shows it; some also narrow it with setDialogWidth.
 * Most dismiss listeners, and dismissDialog(), set that field back to null, so for those dialogs
 * getDialog() returns null after they close. orderListener holds button callbacks for several
 * dialogs and is cleared by several dismiss listeners, so it must be set again before each showing
 * that relies on it; verityCallback receives the string the verification page sends through the
 * JavaScript bridge.
 */
package io.lorravan.contract.util.tip;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.toast.ToastUtils;

import io.lorravan.contract.R;
import io.lorravan.contract.base.adapter.BaseAdapter;
import io.lorravan.contract.base.adapter.BaseViewHolder;
import io.lorravan.contract.common.bean.hpx.Charge;
import io.lorravan.contract.common.bean.task.TaskBean;
import io.lorravan.contract.common.utlis.LocaleUtils;
import io.lorravan.contract.common.utlis.ViewUtils;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.common.utlis.DensityUtils;
import io.lorravan.contract.common.utlis.ClickGuard;
import io.lorravan.contract.common.utlis.SpUtils;
import io.lorravan.contract.manager.CurrencyManager;
import io.lorravan.contract.sdk.tt.saas.option.OpenOptionActiviy;
import io.lorravan.contract.ui.activity.MainWebviewActivity;
import io.lorravan.contract.ui.activity.other.SelectMoneyCurrencyDialog;
import io.lorravan.contract.ui.fragment.asset.TransferEvent;
import io.lorravan.contract.ui.fragment.asset.OnTransferListener;
import io.lorravan.contract.ui.fragment.asset.AssetPlaceholder;
import io.lorravan.contract.ui.fragment.task.TaskDetailAdapter;
import io.lorravan.contract.util.TextStyleHelper;
import io.lorravan.contract.util.ColorTextHelper;
import io.lorravan.contract.common.utlis.ClipboardUtils;
import io.lorravan.contract.util.ConfirmDialog.DialogListener;
import io.lorravan.contract.util.AppPreferences;
import io.lorravan.contract.util.DecimalDigitsInputFilter;
import io.lorravan.contract.view.option.OptionConfig;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import io.lorravan.contract.user.UserManager;
import io.lorravan.contract.manager.BalanceVisibilityManager;
import io.lorravan.login.LoginManager;

/**
 * 各种弹窗统一管理
 */

public class TipDialogs {

    /**
     * Set by setVerityCallback or showRenjiVerifyDialog and read by VerityJsBridge at call time,
     * so the most recent assignment is the one the open verification page reports to.
     */
    private VerityCallback verityCallback;
    /**
     * The one dialog slot shared by every instance show method: each assigns its new AlertDialog
     * here, so opening a second dialog replaces the reference to the first. Dismiss callbacks and
     * dismissDialog() clear it, which is how getDialog() shows that nothing is open.
     */
    private AlertDialog dialog;
    /**
     * Fraction of screen width used by setDialogWidth; on a screen 1080 px wide the dialog gets
     * (int)(1080 × 0.86) = 928 px.
     */
    public static final float WIDTH_RATIO = 0.86f;

    /**
     * Returns the dialog in the slot, or null once a dismiss callback or dismissDialog() has
     * cleared it; callers can use it to close dialogs whose buttons only notify listeners.
     */
    public AlertDialog getDialog() {
        return dialog;
    }

    /**
     * Read by the buttons of showKycStatusDialog and showOtcTipDialog, which take no listener
     * parameter, so it must be set with setOrderListener before the user taps. Several dismiss
     * callbacks null it, so it has to be set again for each showing.
     */
    private DialogListener orderListener;

    public void setOrderListener(DialogListener listener) {
        this.orderListener = listener;
    }

    public void setVerityCallback(VerityCallback callback){
        this.verityCallback = callback;
    }

    public interface TextFormatter {
        void formatText(TextView view, String... args);

        void formatArgs(String... args);
    }

    /**
     * Builds a transfer form around a TransferEvent that the dialog edits in place: the swap
     * control exchanges its from and to fields, the total control fills in the from balance, and
     * confirm validates the typed amount before writing it into the event and passing the event to
     * transferListener.
     */
    public void showTransferDialog(Context context, TransferEvent transferEvent, OnTransferListener transferListener) {
        // Unlike the OTC confirm methods, this does not close a dialog already held in the field;
        // it only replaces the reference.
        dialog = new AlertDialog.Builder(context).create();
        View view = View.inflate(context, R.layout.dialog_transfer, null);
        dialog.setView(view);
        TextView tipView = view.findViewById(R.id.tipView);

        TextView transferFromView = view.findViewById(R.id.transferFromView);
        TextView transferToView = view.findViewById(R.id.transferToView);
        TextView enableTransferView = view.findViewById(R.id.enableTransferView);
        TextView unableTransferView = view.findViewById(R.id.unableTransferView);
        TextView totalView = view.findViewById(R.id.totalView);
        EditText amountInput = view.findViewById(R.id.transferAmountView);
        TextView unitView = view.findViewById(R.id.unitView);
        TextView transferLimitView = view.findViewById(R.id.transferLimitView);
        ImageView closeView = view.findViewById(R.id.closeView);
        TextView confirmView = view.findViewById(R.id.confirmView);

        closeView.setOnClickListener(v -> {
            onCloseClick(v);
        });

        tipView.setText(transferEvent.getTip());
        transferFromView.setText(transferEvent.getFromName());
        transferToView.setText(transferEvent.getToName());
        // The limit label shows the from-account balance formatted with 4 as the digit argument,
        // the same 4 passed to DecimalDigitsInputFilter below, so the label and the typed amount
        // share one precision.
        transferLimitView.setText(NumberUtils.formatFloor(transferEvent.getFromBalance(), 4) + " USDT");

        //只能输入金额
        amountInput.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(4)});

        TextStyleHelper.INSTANCE.applyTo(context, amountInput);

        // The swap control appears only when isTransferEnabled() is true; otherwise
        // unableTransferView takes its place and the accounts cannot be exchanged.
        if (transferEvent.isTransferEnabled()) {
            enableTransferView.setVisibility(View.VISIBLE);
            unableTransferView.setVisibility(View.GONE);
        } else {
            enableTransferView.setVisibility(View.GONE);
            unableTransferView.setVisibility(View.VISIBLE);
        }

        enableTransferView.setOnClickListener(v -> {
            swapTransferAccounts(transferEvent, transferFromView, transferToView, transferLimitView, amountInput, v);
        });

        totalView.setOnClickListener(v -> {
            fillMaxAmount(amountInput, transferEvent, v);
        });

        confirmView.setOnClickListener(v -> {
            confirmTransfer(amountInput, transferEvent, transferListener, v);
        });

        dialog.setCancelable(true);
        // This listener clears orderListener only; the field itself is cleared by dismissDialog()
        // on the close and confirm paths.
        dialog.setOnDismissListener(d -> {
            clearOrderListener(d);
        });

        Window win = dialog.getWindow();
        // With a transparent window background, the inflated layout's own background and shape are
        // what the user sees.
        win.setBackgroundDrawableResource(R.color.hyp_tiny_saas_transparent);
        win.setContentView(view);
        dialog.show();
        // The width is applied after show(), once the dialog's window is set up, so it overrides
        // the width the window would otherwise use.
        setDialogWidth(context, win);

    }

    /**
     * Changes only the width in the window's layout params, to WIDTH_RATIO of the screen width,
     * and leaves height and gravity as they were; callers invoke it after show().
     */
    private void setDialogWidth(Context context, Window win) {

        int dialogWidth = (int) (DensityUtils.getScreenWidth(context) * WIDTH_RATIO);
        WindowManager.LayoutParams p = win.getAttributes();
        p.width = dialogWidth;
        win.setAttributes(p);

    }


    public void showUpdateDialog(
        Context context,
        boolean force,
        View.OnClickListener onClickListener,
        String version,
        String updateInfo
    ) {

        LocaleUtils.updateLocale(context);
        dialog = new AlertDialog.Builder(context).create();
        View view = View.inflate(context, R.layout.dialog_version_lorravan, null);
        dialog.setView(view);
        TextView update_now = view.findViewById(R.id.update_now);
        TextView later = view.findViewById(R.id.later);
        TextView tv_update_info = view.findViewById(R.id.tv_update_info);
        TextView tv_version_name = view.findViewById(io.bilian.saas.ai_analysis.R.id.tv_version_name);
        tv_update_info.setText(updateInfo);
        // The version is prefixed with "v", so "2.4.1" is shown as "v2.4.1".
        tv_version_name.setText("v"+version);
        // The update button goes straight to the caller's listener; this class never dismisses the
        // dialog on that path, so the caller decides whether it closes.
        update_now.setOnClickListener(onClickListener);
        later.setOnClickListener(v -> onLaterClick(v));
        // For a forced update the later button is hidden and, with back-key cancel and
        // outside-touch cancel disabled below, the caller's update button is the only way out of
        // the dialog.
        if (force) {
            later.setVisibility(View.GONE);
        }
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // The parameter named dialog shadows the field, so the field is reached through
        // TipDialogs.this and set to null once the dialog closes.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                TipDialogs.this.dialog = null;
            }
        });
        Window win = dialog.getWindow();
        win.setBackgroundDrawableResource(R.color.hyp_tiny_saas_transparent);
        win.setContentView(view);
        dialog.show();

    }

    /**
     * Shows deposit details from a Charge: two values, each with a copy button, above a list of
     * description lines. The dialog keeps the default cancelable behaviour and clears the field on
     * dismissal.
     */
    public void showChargeDialog(Context context, Charge charge) {
        dialog = new AlertDialog.Builder(context).create();
        View view = View.inflate(context, R.layout.dialog_charge, null);
        dialog.setView(view);
        TextView tv_address = view.findViewById(io.bilian.saas.ai_analysis.R.id.tv_address);
        TextView copy_1 = view.findViewById(R.id.copy_1);
        TextView tv_memo = view.findViewById(io.bilian.saas.ai_analysis.R.id.tv_memo);
        TextView copy_2 = view.findViewById(R.id.copy_2);
        RecyclerView recyclerView = view.findViewById(io.bilian.saas.ai_analysis.R.id.recyclerView);

        // The address row shows getMemoAccount() and copy_1 copies that same value; the memo row
        // and copy_2 are paired with getFadderess() in the same way, so each button copies exactly
        // the text beside it.
        tv_address.setText(charge.getMemoAccount());
        copy_1.setOnClickListener(v -> {
            copyMemoAddress(context, charge, v);
        });

        tv_memo.setText(charge.getFadderess());
        copy_2.setOnClickListener(v -> {
            copyFundAddress(context, charge, v);
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                TipDialogs.this.dialog = null;
            }
        });


        // Each string in charge.getDescList() becomes one dialog_charge_item row whose text_item
        // shows it.
        BaseAdapter<String, BaseViewHolder> baseAdapter = new BaseAdapter<String, BaseViewHolder>(context, R.layout.dialog_charge_item, charge.getDescList()) {
            @Override
            protected void convert(BaseViewHolder holder, String desc) {
                holder.setText2(R.id.text_item, desc);
            }
        };

        recyclerView.setAdapter(baseAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        Window win = dialog.getWindow();
        win.setBackgroundDrawableResource(R.color.hyp_tiny_saas_transparent);
        win.setContentView(view);
        dialog.show();

    }


    /**
     * Confirmation for an OTC buy. A dialog still showing is dismissed first and the new one takes
     * its place in the field. Cancel notifies the listener and closes; confirm only notifies, so
     * the listener must close the dialog, for example through the DialogInterface it receives.
     */
    public void showOtcBuyConfirm(Context context, DialogListener listener) {
        // Also stored in orderListener, but the buttons below call the parameter directly, so
        // clearing the field does not silence them.
        orderListener = listener;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new AlertDialog.Builder(context).create();
        View view = View.inflate(context, R.layout.confirm_otctrade_dialog, null);
        TextView cancelTV = view.findViewById(R.id.cancle_tv);
        TextView btnSure = view.findViewById(R.id.btnSure);
        dialog.setView(view);

        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // dialog here is the field read at click time, so the listener receives
                    // whichever dialog is in the slot at that moment.
                    listener.onCancel(dialog, v);
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        btnSure.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // onConfirm receives the inflated root view rather than the tapped
                            // button, unlike onCancel, which gets the button.
                            listener.onConfirm(dialog, view);
                        }
                    }
                }
        );

        dialog.setCancelable(true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                TipDialogs.this.dialog = null;
            }
        });

        Window win = dialog.getWindow();
        win.setBackgroundDrawableResource(R.color.hyp_tiny_saas_transparent);
        win.setContentView(view);
        dialog.show();
    }

    /**
     * Same flow as showOtcBuyConfirm with the sell layout: an open dialog is closed first, cancel
     * notifies and closes, and confirm only notifies and leaves closing to the listener.
     */
    public void showOtcSellConfirm(Context context, DialogListener listener) {
        orderListener = listener;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new AlertDialog.Builder(context).create();
        View view = View.inflate(context, R.layout.confirm_otcusersell_dialog, null);
        TextView cancelTV = view.findViewById(R.id.cancle_tv);
        TextView btnSure = view.findViewById(R.id.btnSure);
        dialog.setView(view);

        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel(dialog, v);
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        btnSure.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onConfirm(dialog, view);
                        }
                    }
                }
        );

        dialog.setCancelable(true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                TipDialogs.this.dialog = null;
            }
        });

        Window win = dialog.getWindow();
        win.setBackgroundDrawableResource(R.color.hyp_tiny_saas_transparent);
        win.setContentView(view);
        dialog.show();
    }


    /**
     * Shows a message with an image resource and a close icon; closing through the icon, the back
     * key or an outside touch ends in the dismiss callback, which clears orderListener and the
     * field.
     */
    public void showImageTip(Context context, String text, int resId) {
        dialog = new AlertDialog.Builder(context).create();
        View view = View.inflate(context, R.layout.hyp_tiny_saas_dialog_show_1, null);
        dialog.setView(view);
        ImageView imageView = view.findViewById(R.id.image);
        ImageView cancleIV = view.findViewById(R.id.cancle_iv);
        TextView tvShowdialogText = view.findViewById(R.id.tv_showdialog_text);
        tvShowdialogText.setText(text);
        imageView.setImageResource(resId);

        cancleIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        dialog.setCancelable(true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (orderListener != null) {
                    orderListener = null;
                }
                TipDialogs.this.dialog = null;
            }
        });

        Window win = dialog.getWindow();
        win.setBackgroundDrawableResource(R.color.hyp_tiny_saas_transparent);
        win.setContentView(view);
        dialog.show();
    }

    /**
     * KYC failure notice whose close icon and yes button both call the caller's listener; neither
     * button dismisses the dialog by itself.
     */
    public void showKycFailDialog(Context context, View.OnClickListener listener) {
        dialog = new AlertDialog.Builder(context).create();
        View view = View.inflate(context, R.layout.dialog_kyc_fail, null);
        dialog.setView(view);
        View ivClose = view.findViewById(R.id.iv_close);
        View tvYes = view.findViewById(io.lorravan.login.R.id.tv_yes);

        ivClose.setOnClickListener(listener);
        tvYes.setOnClickListener(listener);

        dialog.setCancelable(true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (orderListener != null) {
                    orderListener = null;
                }
                // Each dismissal, including by back key or outside touch, calls the listener once
                // more with a freshly created View; that view has View.NO_ID, which lets the
                // listener tell this call apart from the two button clicks.
                listener.onClick(new View(context));
                // The parameter is named d, so this plain dialog refers to the field.
                dialog = null;
            }
        });

        Window win = dialog.getWindow();
        win.setBackgroundDrawableResource(R.color.hyp_tiny_saas_transparent);
        win.setContentView(view);
        dialog.show();
        setDialogWidth(context, win);
    }

    /**
     * One-time tip whose state is stored in AppPreferences under key: a stored "1", which the
     * checkbox row writes when ticked, makes the method return without showing anything. Otherwise
     * it replaces any current dialog and shows the tip, a themed sentence that opens link in
     * MainWebviewActivity, and the checkbox row.
     */
    public void showKnowTipWithLink(Context context, String modeName, String tip, String key, String link) {
        String remindFlag = AppPreferences.getString(context, key, "0");
        if (TextUtils.equals("1", remindFlag)) {
            return;
        }
        ViewUtils.dismissDialog(dialog);

        dialog = new androidx.appcompat.app.AlertDialog.Builder(context).create();
        View view = View.inflate(context, R.layout.hyp_tiny_saas_dialog_know_tip, null);
        dialog.setView(view);

        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvContent3 = view.findViewById(R.id.tvContent3);


        tvTitle.setText(modeName);
        // Builds a "#RRGGBB" string from the theme color: toHexString of an opaque ARGB int such
        // as 0xff3366cc gives "ff3366cc", so colorP starts as "#ff3366cc", and replaceFirst
        // removes the first "ff", here the alpha byte, giving "#3366cc".
        String colorP = "#" + Integer.toHexString(context.getResources().getColor(R.color.hyp_tiny_saas_main_theme));
        tvContent3.setText(Html.fromHtml(context.getString(R.string.hyp_tiny_saas_lighting_cfd_tip_1, ColorTextHelper.INSTANCE.colorize(modeName, colorP.replaceFirst("ff", "")))));
        TextView tvContent = view.findViewById(io.lorravan.login.R.id.tvContent);
        // Turns each two-character sequence of backslash and n in the tip into a real line break,
        // for tip texts that carry escaped newlines.
        tvContent.setText(tip.replace("\\n", "\n"));
        view.findViewById(R.id.tvKnow).setOnClickListener(v -> onKnowClick(v));

        // This plain formatted string replaces the HTML text set on tvContent3 above; its first 《
        // and first 》 bound the part painted in the theme color.
        String text = context.getString(R.string.hyp_tiny_saas_lighting_cfd_tip_1, modeName);
        SpannableString sentence = new SpannableString(text);

        int startPos = text.indexOf("《");
        int endPos = text.indexOf("》");

        // 设置示例颜色为主题色
        if (startPos != -1 && endPos != -1) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.hyp_tiny_saas_main_theme));
            // The span end is exclusive, hence endPos + 1 to include the closing mark: in "Read
            // 《Guide》 now" start is 5 and end is 11, so characters 5 through 11 are colored. If
            // either mark is missing, the sentence stays uncolored.
            sentence.setSpan(colorSpan, startPos, endPos + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvContent3.setText(sentence);

        // 设置点击事件
        tvContent3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the link page with modeName as its title, then closes the tip and clears
                // the field at once, since this dialog installs no dismiss listener to do it.
                Intent intent = new Intent(context, MainWebviewActivity.class);
                intent.putExtra("title", modeName);
                intent.putExtra("url", link);
                intent.putExtra("showTitle",true);
                context.startActivity(intent);
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            }
        });


        // 选中项
        ImageView ivWaring = view.findViewById(R.id.ivWaring);
        // 选中
        ivWaring.setImageResource(TextUtils.equals("0", remindFlag) ? R.mipmap.hyp_tiny_saas_ic_box_normal : R.mipmap.hyp_tiny_saas_ic_box_checked);
        // Each tap flips the stored flag; once it is "1", the next call to this method returns at
        // the top without showing. The icon starts unchecked for "0", and because "1" has already
        // returned, the checked icon appears only for some other stored value.
        view.findViewById(R.id.llWaring).setOnClickListener(v -> {
            toggleRemindAgain(context, key, ivWaring, v);
        });


        Window win = dialog.getWindow();
        win.setBackgroundDrawableResource(R.color.hyp_tiny_saas_transparent);
        win.setContentView(view);
        dialog.show();
        setDialogWidth(context, win);
    }

    /**
     * Variant of the one-time tip whose action line starts OpenOptionActiviy: it returns early on
     * a stored "1" like showKnowTipWithLink, then shows the tip with a themed call to action in
     * tvContent3 and hides the do-not-remind row.
     */
    public void showKnowTipWithOption(Context context, String modeName, String tip, String key) {
        String remindFlag = AppPreferences.getString(context, key, "0");
        if (TextUtils.equals("1", remindFlag)) {
            return;
        }
        ViewUtils.dismissDialog(dialog);

        dialog = new androidx.appcompat.app.AlertDialog.Builder(context).create();
        View view = View.inflate(context, R.layout.hyp_tiny_saas_dialog_know_tip, null);
        dialog.setView(view);

        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvContent3 = view.findViewById(R.id.tvContent3);
        TextView tvWaring = view.findViewById(R.id.tvWaring);
        tvWaring.setText(R.string.hyp_tiny_saas_donot_remind_again);
        tvTitle.setText(modeName);
        tvContent3.setText(context.getString(R.string.hyp_tiny_saas_lighting_cfd_tip_1, modeName));
        TextView tvContent = view.findViewById(io.lorravan.login.R.id.tvContent);
        tvContent.setText(tip.replace("\\n", "\n"));
        TextView tvKnow = view.findViewById(R.id.tvKnow);
        tvKnow.setText(R.string.hyp_tiny_saas_iknow1);
        tvKnow.setOnClickListener(v -> onGotItClick(v));

        // The action line is hidden for a logged-in user when
        // OptionConfig.enableOptionsBalanceAuthFlag is set; the text, color and click handling
        // below are still applied but stay invisible.
        if (UserManager.isLoggedIn() && OptionConfig.enableOptionsBalanceAuthFlag) {
            tvContent3.setVisibility(View.GONE);
        }
        // Overwrites the text set from hyp_tiny_saas_lighting_cfd_tip_1 above, so this
        // call-to-action string is what the line shows.
        tvContent3.setText(context.getString(R.string.hyp_tiny_saas_option_know_dialog_click));
        tvContent3.setTextColor(context.getResources().getColor(R.color.hyp_tiny_saas_main_theme));

        // 未登录先去登录，已登录则打开期权
        tvContent3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A logged-out user is sent to LoginManager's login flow instead of the options
                // screen. Either branch closes the dialog and clears the field immediately,
                // because this dialog has no dismiss listener.
                if (!UserManager.isLoggedIn()) {
                    LoginManager.getLoginCallback().toLogin(context);
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    return;
                }
                OpenOptionActiviy.start(context);
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            }
        });


        // 选中项
        view.findViewById(R.id.llWaring).setVisibility(View.GONE);
        ImageView ivWaring = view.findViewById(R.id.ivWaring);
        // 选中
        ivWaring.setImageResource(TextUtils.equals("0", remindFlag) ? R.mipmap.hyp_tiny_saas_ic_box_normal : R.mipmap.hyp_tiny_saas_ic_box_checked);
        view.findViewById(R.id.llWaring).setOnClickListener(v -> {
            toggleReminderCheck(context, key, ivWaring, v);
        });


        Window win = dialog.getWindow();
        win.setBackgroundDrawableResource(R.color.hyp_tiny_saas_transparent);
        win.setContentView(view);
        dialog.show();
        setDialogWidth(context, win);
    }

    /**
     * Non-cancelable KYC prompt whose two buttons call the caller's listeners and nothing else. No
     * dismiss listener is set, so closing the dialog and clearing the field are up to the caller,
     * for example through dismissDialog() or getDialog().
     */
    public void showKycViewDialog(Context context, View.OnClickListener noListener, View.OnClickListener continueListener) {
        dialog = new AlertDialog.Builder(context).create();
        View view = View.inflate(context, R.layout.dialog_kyc_view, null);
        dialog.setView(view);
        TextView btnNo = view.findViewById(R.id.btn_no);
        TextView btnC = view.findViewById(R.id.btn_continue);

        btnNo.setOnClickListener(noListener);
        btnC.setOnClickListener(continueListener);

        dialog.setCancelable(false);

        Window win = dialog.getWindow();
        win.setBackgroundDrawableResource(R.color.hyp_tiny_saas_transparent);
        win.setContentView(view);
        dialog.show();
    }

    /**
     * KYC status dialog whose cancel and confirm buttons report to orderListener; since this
     * method takes no listener, it must be set with setOrderListener beforehand.
     */
    public void showKycStatusDialog(Context context) {
        dialog = new AlertDialog.Builder(context).create();
        View view = View.inflate(context, R.layout.dialog_kyc_status, null);
        dialog.setView(view);
        ImageView cancelImg = view.findViewById(R.id.cancle_iv);
        cancelImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            }
        });

        TextView cancelTV = view.findViewById(R.id.cancel_tv);
        TextView sureTV = view.findViewById(R.id.confirm_tv);

        // Calls orderListener before closing the dialog; orderListener itself is cleared later,
        // when the dismiss callback runs.
        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderListener != null) {
                    orderListener.onCancel(dialog, v);
                }
                dismissDialog();
            }
        });

        sureTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderListener != null) {
                    orderListener.onConfirm(dialog, v);
                }
                dismissDialog();
            }
        });

        dialog.setCancelable(true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (orderListener != null) {
                    orderListener = null;
                }
                TipDialogs.this.dialog = null;
            }
        });
        Window win = dialog.getWindow();
        win.setBackgroundDrawableResource(R.color.hyp_tiny_saas_transparent);
        win.setContentView(view);
        dialog.show();

    }

    /**
     * Closes the current dialog and clears the field right away, so a following show call starts
     * from an empty slot even though the dialog's own dismiss callback, if any, may run
     * afterwards.
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }


    /**
     * OTC tip with caller-supplied button texts. A dialog still showing is closed first with its
     * dismiss listener removed, so that dialog's callback cannot later null the field or
     * orderListener that the new dialog relies on. Cancel and OK only report to orderListener and
     * neither closes the dialog; the image icon does.
     */
    public void showOtcTipDialog(Context context, String text, String cancelText, String sureTxt) {
        if (dialog != null && dialog.isShowing()) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
            dialog = null;
        }
        dialog = new AlertDialog.Builder(context).create();
        View view = View.inflate(context, R.layout.dialog_show_otctip, null);
        dialog.setView(view);
        ImageView imageView = view.findViewById(R.id.image);
        TextView tvCancel = view.findViewById(R.id.tv_dialog_cancel);
        TextView tvSure = view.findViewById(R.id.tv_dialog_ok);
        TextView tvShowdialogText = view.findViewById(R.id.tv_showdialog_text);
        tvShowdialogText.setText(text);
        tvCancel.setText(cancelText);
        tvSure.setText(sureTxt);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            }
        });


        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderListener != null) {
                    orderListener.onCancel(dialog, v);
                }
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderListener != null) {
                    orderListener.onConfirm(dialog, v);
                }

            }
        });

        dialog.setCancelable(true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (orderListener != null) {
                    orderListener = null;
                }
                dialog = null;
            }
        });
        Window win = dialog.getWindow();
        win.setBackgroundDrawableResource(R.color.hyp_tiny_saas_transparent);
        win.setContentView(view);
        dialog.show();
    }


    /**
     * Convenience form that passes no dismiss listener, so the default callback clears the field.
     */
    public void showRegistSuccess(Context context) {
        showRegistSuccessWithListener(context, null);
    }

    //注册成功
    public void showRegistSuccessWithListener(Context context, DialogInterface.OnDismissListener onDismissListener) {
        dialog = new AlertDialog.Builder(context).create();
        View view = View.inflate(context, R.layout.regist_suc_view, null);
        dialog.setView(view);
        ImageView iv_cancle = view.findViewById(R.id.cancle_iv);
        TextView tv_sure = view.findViewById(R.id.tv_sure);

        iv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        dialog.setCancelable(true);
        if (onDismissListener != null) {
            dialog.setOnDismissListener(onDismissListener);
        } else {
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    TipDialogs.this.dialog = null;
                }
            });
        }


        Window win = dialog.getWindow();
        win.setBackgroundDrawableResource(R.color.hyp_tiny_saas_transparent);
        win.setContentView(view);
        dialog.show();
    }


    /**
     * Fixed task description text; all five format arguments of
     * hyp_tiny_saas_task_description_content are filled with the same brand string.
     */
    public void showTaskDescDialog(Context context) {
        dialog = new AlertDialog.Builder(context).create();
        View view = View.inflate(context, R.layout.dialog_task_desc, null);
        dialog.setView(view);
        ImageView closeView = view.findViewById(R.id.closeView);
        TextView confirmView = view.findViewById(R.id.confirmView);
        TextView tv_description = view.findViewById(R.id.tv_description);
        tv_description.setText(
                context.getString(
                        R.string.hyp_tiny_saas_task_description_content,
                        context.getString(R.string.hyp_tiny_saas_brand),
                        context.getString(R.string.hyp_tiny_saas_brand),
                        context.getString(R.string.hyp_tiny_saas_brand),
                        context.getString(R.string.hyp_tiny_saas_brand),
                        context.getString(R.string.hyp_tiny_saas_brand)
                )
        );

        closeView.setOnClickListener(v -> {
            onTaskCloseClick(v);
        });

        confirmView.setOnClickListener(v -> {
            onTaskConfirmClick(v);
        });

        dialog.setCancelable(true);
        // Dismissal clears orderListener only; the close and confirm buttons go through
        // dismissDialog(), which clears the field.
        dialog.setOnDismissListener(d -> {
            clearTaskListener(d);
        });

        Window win = dialog.getWindow();
        win.setBackgroundDrawableResource(R.color.hyp_tiny_saas_transparent);
        win.setContentView(view);
        dialog.show();
        setDialogWidth(context, win);

    }

    /**
     * Shows a task's description and its items in a list; the layout manager is set on viewTasks
     * before the adapter is bound to it. Close and confirm both call dismissDialog(), and
     * dismissal clears orderListener.
     */
    public void showTaskDetailDialog(Context context, TaskBean data) {
        dialog = new AlertDialog.Builder(context).create();
        View view = View.inflate(context, R.layout.dialog_task_detail, null);
        dialog.setView(view);
        ImageView closeView = view.findViewById(R.id.closeView);
        TextView confirmView = view.findViewById(R.id.confirmView);
        TextView viewTaskName = view.findViewById(R.id.viewTaskName);
        RecyclerView viewTasks = view.findViewById(R.id.viewTasks);
        viewTaskName.setText(data.getDescription());
        TaskDetailAdapter taskDetailAdapter = new TaskDetailAdapter(data.getTaskItems());
        viewTasks.setLayoutManager(new LinearLayoutManager(context));
        taskDetailAdapter.bindToRecyclerView(viewTasks);

        closeView.setOnClickListener(v -> {
            onDetailCloseClick(v);
        });

        confirmView.setOnClickListener(v -> {
            onDetailConfirmClick(v);
        });

        dialog.setCancelable(true);
        dialog.setOnDismissListener(d -> {
            clearDetailListener(d);
        });

        Window win = dialog.getWindow();
        win.setBackgroundDrawableResource(R.color.hyp_tiny_saas_transparent);
        win.setContentView(view);
        dialog.show();
        setDialogWidth(context, win);

    }

    /**
     * Yes/no prompt: No closes the dialog through dismissDialog(), while Yes goes only to the
     * caller's listener, which must close the dialog if needed.
     */
    public void showHumanHandDialog(Context context, String txt, View.OnClickListener onClickListener) {
        dialog = new AlertDialog.Builder(context).create();
        View view = View.inflate(context, R.layout.dialog_human_hand, null);
        dialog.setView(view);
        TextView tv_info = view.findViewById(R.id.tv_info);
        TextView No = view.findViewById(R.id.No);
        TextView Yes = view.findViewById(R.id.Yes);

        tv_info.setText(txt);
        No.setOnClickListener(v -> {
            onHumanNoClick(v);
        });

        Yes.setOnClickListener(onClickListener);

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                TipDialogs.this.dialog = null;
            }
        });

        Window win = dialog.getWindow();
        win.setBackgroundDrawableResource(R.color.hyp_tiny_saas_transparent);
        win.setContentView(view);
        dialog.show();
    }

    /**
     * Verification dialog hosting a WebView that loads a page from the app's assets; the page
     * reports its result through the JavaScript bridge to callback, which is stored in
     * verityCallback first so the bridge can reach it.
     */
    public void showRenjiVerifyDialog(Context context, VerityCallback callback) {
        this.verityCallback = callback;

        dialog = new AlertDialog.Builder(context).create();
        View view = View.inflate(context, R.layout.verify_renji_view, null);
        dialog.setView(view);
        ImageView iv_cancle = view.findViewById(R.id.cancle_iv);
        WebView webview = view.findViewById(io.bilian.saas.ai_analysis.R.id.webview);


        WebView verifyWebView = view.findViewById(io.bilian.saas.ai_analysis.R.id.webview);
        // Wide viewport with overview mode fits the page to the WebView's width;
        // LOAD_CACHE_ELSE_NETWORK serves cached resources when present, even expired ones, and
        // goes to the network otherwise.
        verifyWebView.getSettings().setUseWideViewPort(true);
        verifyWebView.getSettings().setLoadWithOverviewMode(true);
        verifyWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        //重写WebViewClient
        verifyWebView.setWebViewClient(new WebViewClient() {
            // Loading the URL here and returning true keeps every navigation inside this WebView
            // instead of handing it to another app.
            @Override
            public boolean shouldOverrideUrlLoading(
                    WebView view, String url) {
                //所有链接都在当前WebView中加载
                view.loadUrl(url);
                return true;
            }
        });
        //启用脚本并注册回调接口
        verifyWebView.getSettings().setJavaScriptEnabled(true);
        // JavaScript is enabled and the bridge registered before loadUrl, so the page can call
        // getVerityData on the object named "testInterface" from its first load.
        verifyWebView.addJavascriptInterface(new VerityJsBridge(), "testInterface");
        //加载网页
        verifyWebView.loadUrl("file:////android_asset/LoginVerityMain.html");


        iv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        dialog.setCancelable(true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                TipDialogs.this.dialog = null;
            }
        });

        Window win = dialog.getWindow();
        win.setBackgroundDrawableResource(R.color.hyp_tiny_saas_transparent);
        win.setContentView(view);
        dialog.show();
    }


    /**
     * Cancel-order confirmation following the OTC confirm pattern: a showing dialog is closed
     * first, the close icon and the cancel button close this one (cancel after notifying the
     * listener), and confirm only notifies, leaving closing to the listener.
     */
    public void showCancelOrderDialog(Context context, DialogListener listener) {
        orderListener = listener;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new AlertDialog.Builder(context).create();
        View view = View.inflate(context, R.layout.dialog_cancel_order, null);
        TextView cancelTV = view.findViewById(io.lorravan.login.R.id.tv_cancel);
        TextView sureTV = view.findViewById(R.id.tv_ok);
        ImageView closeImg = view.findViewById(R.id.image);
        dialog.setView(view);
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel(dialog, v);
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        sureTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm(dialog, v);
                }
            }
        });

        dialog.setCancelable(true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                TipDialogs.this.dialog = null;
            }
        });

        Window win = dialog.getWindow();
        win.setBackgroundDrawableResource(R.color.hyp_tiny_saas_transparent);
        win.setContentView(view);
        dialog.show();
    }

    /**
     * Object exposed to the verification page; as a non-static inner class it reads verityCallback
     * from the enclosing TipDialogs at call time.
     */
    public class VerityJsBridge {
        @JavascriptInterface
        public void getVerityData(String data) {
            verityCallback.onVerityResult(data);
        }
    }

    /**
     * Fills the amount with the from balance formatted the same way as the limit label, so the
     * entered maximum matches what the label shows.
     */
    private static void fillMaxAmount(EditText transferAmountView, TransferEvent transferEvent, View view) {
        transferAmountView.setText(NumberUtils.formatFloor(transferEvent.getFromBalance(), 4));
    }

    /**
     * Checks in order and stops at the first failure with a toast, leaving the dialog open: empty
     * or zero, then more than the from balance, then below the minimum when the event has one.
     * With balance 50 and minimum 10, "0" gets the first toast, "60" the second, "5" the third,
     * and "20" passes.
     */
    private void confirmTransfer(EditText transferAmountView, TransferEvent transferEvent, OnTransferListener transferListener, View view) {
        if (TextUtils.isEmpty(transferAmountView.getText()) || 0 == NumberUtils.toDouble(transferAmountView.getText())) {
            ToastUtils.showShortRes(R.string.hyp_tiny_saas_asset_account_transfer_tip_input);
            return;
        }

        if (Double.parseDouble(transferAmountView.getText().toString().trim()) > transferEvent.getFromBalance()) {
            ToastUtils.showShortRes(R.string.hyp_tiny_saas_asset_account_transfer_tip_over);
            return;
        }

        if (transferEvent.hasMinAmount() && Double.parseDouble(transferAmountView.getText().toString().trim()) < transferEvent.getMinAmount()) {
            ToastUtils.showShortRes(R.string.hyp_tiny_saas_asset_account_transfer_tip_less);
            return;
        }

        // The trimmed text is stored on the event before the listener runs; with no listener, the
        // dialog still closes and nothing is sent.
        if (null != transferListener) {
            transferEvent.setAmount(transferAmountView.getText().toString().trim());
            transferListener.onTransfer(transferEvent);
        }
        dismissDialog();
    }

    /**
     * Runs when the transfer dialog is dismissed; it clears orderListener and leaves the field to
     * dismissDialog().
     */
    private void clearOrderListener(DialogInterface d) {
        if (orderListener != null) {
            orderListener = null;
        }
    }

    private void onCloseClick(View v) {
        dismissDialog();
    }

    // 交换转出与转入账户
    private static void swapTransferAccounts(TransferEvent transferEvent, TextView transferFromView, TextView transferToView, TextView transferLimitView, EditText transferAmountView, View v) {
        // Swaps name, type and balance on the event itself, so confirmTransfer and fillMaxAmount
        // afterwards use the new from balance: with A at 100 as source and B at 20 as target,
        // after the swap B is the source with a 20 limit. The typed amount is cleared so a value
        // entered against the old balance is not kept.
        String toName = transferEvent.getToName();
        String fromName = transferEvent.getFromName();
        String toType = transferEvent.getToType();
        String fromType = transferEvent.getFromType();
        double toBalance = transferEvent.getToBalance();
        double fromBalance = transferEvent.getFromBalance();
        transferEvent.setFromName(toName);
        transferEvent.setToName(fromName);
        transferEvent.setFromType(toType);
        transferEvent.setToType(fromType);
        transferEvent.setFromBalance(toBalance);
        transferEvent.setToBalance(fromBalance);
        transferFromView.setText(transferEvent.getFromName());
        transferToView.setText(transferEvent.getToName());
        transferLimitView.setText(NumberUtils.formatFloor(transferEvent.getFromBalance(), 4) + " USDT");
        transferAmountView.setText("");
    }

    /**
     * Dismisses without clearing the field; the dismiss callback set in showUpdateDialog does
     * that.
     */
    private void onLaterClick(View v) {
        dialog.dismiss();
    }

    /**
     * Copies the same getMemoAccount() value shown in the address row, then confirms with a toast.
     */
    private static void copyMemoAddress(Context context, Charge charge, View view) {
        ClipboardUtils.copyText(context, charge.getMemoAccount());
        ToastUtils.showShort(context.getString(R.string.hyp_tiny_saas_copied_to_clipboard));
    }

    private static void copyFundAddress(Context context, Charge charge, View view) {
        ClipboardUtils.copyText(context, charge.getFadderess());
        ToastUtils.showShort(context.getString(R.string.hyp_tiny_saas_copied_to_clipboard));
    }

    /**
     * Clears the field immediately because showKnowTipWithLink installs no dismiss listener.
     */
    private void onKnowClick(View view) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Reads the flag from AppPreferences on each tap rather than using the value seen when the
     * dialog opened, so taps alternate "0", "1", "0"; a value other than "0" counts as checked and
     * is switched to "0".
     */
    private static void toggleRemindAgain(Context context, String key, ImageView ivWaring, View v) {
        // 选中
        if (TextUtils.equals("0", AppPreferences.getString(context, key, "0"))) {
            ivWaring.setImageResource(R.mipmap.hyp_tiny_saas_ic_box_checked);
            AppPreferences.putString2(context, key, "1");
        } else {
            ivWaring.setImageResource(R.mipmap.hyp_tiny_saas_ic_box_normal);
            AppPreferences.putString2(context, key, "0");
        }
    }

    private void onGotItClick(View view) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Same toggle as toggleRemindAgain, attached to the option tip's checkbox row.
     */
    private static void toggleReminderCheck(Context context, String key, ImageView ivWaring, View v) {
        // 选中
        if (TextUtils.equals("0", AppPreferences.getString(context, key, "0"))) {
            ivWaring.setImageResource(R.mipmap.hyp_tiny_saas_ic_box_checked);
            AppPreferences.putString2(context, key, "1");
        } else {
            ivWaring.setImageResource(R.mipmap.hyp_tiny_saas_ic_box_normal);
            AppPreferences.putString2(context, key, "0");
        }
    }

    private void onTaskCloseClick(View v) {
        dismissDialog();
    }

    private void onTaskConfirmClick(View v) {
        dismissDialog();
    }

    private void clearTaskListener(DialogInterface d) {
        if (orderListener != null) {
            orderListener = null;
        }
    }

    private void onDetailCloseClick(View v) {
        dismissDialog();
    }

    private void onDetailConfirmClick(View v) {
        dismissDialog();
    }

    private void clearDetailListener(DialogInterface d) {
        if (orderListener != null) {
            orderListener = null;
        }
    }

    private void onHumanNoClick(View v) {
        dismissDialog();
    }
    //币种单位弹框
    public static void showCurrencyPicker(Context context, FragmentManager supportFragmentManager) {
        // When ClickGuard.isRapidClick() reports a rapid repeat, nothing is built or shown.
        if (ClickGuard.isRapidClick()) return;

        String[] currenys = context.getResources().getStringArray(R.array.support_currency);
        ArrayList<String> list = new ArrayList<>();
        // The currency stored under "CURRENT_CURRENCY", or "USDT" when none is stored, is left out
        // of the picker list.
        String currentCurrency = SpUtils.getStringOrDefault(
                "CURRENT_CURRENCY",
                "USDT");

        // The list keeps the array order minus the current currency, and picker positions index
        // this filtered list: with supported ["USDT","USD","EUR"] and current "USD", the list is
        // ["USDT","EUR"] and position 1 selects "EUR". If the current value is not in the array,
        // every entry stays.
        for (int i = 0; i < currenys.length; i++) {
            if (!currentCurrency.equals(currenys[i])) {
                list.add(currenys[i]);
            }
        }

        SelectMoneyCurrencyDialog selectMoneyCurrencyDialog = new SelectMoneyCurrencyDialog();
        selectMoneyCurrencyDialog.setData(list);
        selectMoneyCurrencyDialog.setPos(-1);
        // After the new currency is set, balance visibility is reset and an AssetPlaceholder event
        // is posted on the default EventBus for its subscribers.
        selectMoneyCurrencyDialog.setItemClickListener((parent, view, position, id) -> {
            // 当前位置视图点击时

            CurrencyManager.INSTANCE.setCurrentCurrency(list.get(position));
            BalanceVisibilityManager.INSTANCE.reset();
            EventBus.getDefault().post(new AssetPlaceholder());

        });
        selectMoneyCurrencyDialog.show(supportFragmentManager, "posType");
    }


    /**
     * Receives the raw string that the verification page passes to VerityJsBridge.getVerityData.
     */
    public interface VerityCallback {
        void onVerityResult(String result);
    }


}
