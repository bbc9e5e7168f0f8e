/*
 * Collects a pay account and a QR-code image for a QR-based payment method, and picks one of two
 * presenter calls by an intent flag. The QR image comes from an existing card as a remote URL, or
 * from a file picked through SelectImageDialog and resolved in onActivityResult. Once a file is
 * picked, the URL is dropped, so only one source is set. checkNextEnable runs again on account
 * edits and after an image is picked. It enables the next button only when there is both account
 * text and an image.
 */
package io.lorravan.contract.ui.activity.otc.cw_otc.edit;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import io.lorravan.contract.R;
import io.lorravan.contract.ui.activity.otc.cw_otc.PayMethodNames;
import io.lorravan.contract.ui.dialog.select.SelectImageDialog;
import io.lorravan.contract.util.ImageFileHelper;
import io.lorravan.contract.util.myglide.GlideImageLoader;

import java.io.File;

public class OtcAddZhifubActivity extends AbsAddPayActivity {
  @BindView(io.bilian.saas.ai_analysis.R.id.iv_qrCode) ImageView ivQrCode;
  @BindView(R.id.tv_otc_payAccount) TextView tvAccountName;

  @OnClick(io.bilian.saas.ai_analysis.R.id.iv_qrCode)
  void addQrCodeImage() {
    // Stores the uri so onActivityResult can use it when the result arrives with request code
    // 1002.
    SelectImageDialog dialog = new SelectImageDialog(uri -> {
      this.imageUri = uri;
      return null;
    });
    dialog.show(getSupportFragmentManager(), "dialog");
  }

  @OnTextChanged(io.bilian.saas.ai_analysis.R.id.et_account) void checkNextEnable() {
    // For example, account "abc" with a null URL and an empty file path leaves the button
    // disabled; resolving a picked image then enables it.
    if (!TextUtils.isEmpty(etAccount.getText().toString())
        && (qrCodeUrl != null || !TextUtils.isEmpty(qrCodeFilePath))) {
      btnNext.setEnabled(true);
    } else {
      btnNext.setEnabled(false);
    }
  }

  private Uri imageUri;
  private String qrCodeFilePath;
  String qrCodeUrl;

  @Override void handleVerify(String smsCode, String emailCode) {
    // Skips submission when there is neither a remote QR nor a local file.
    if (qrCodeUrl == null && TextUtils.isEmpty(qrCodeFilePath)) return;
    String realName = realNameTv.getText().toString();
    String payAccount = etAccount.getText().toString().trim();
    if (isAliPay) {
      mPresenter.addQrPayMethodType3(payAccount, cardId, qrCodeFilePath, qrCodeUrl, realName, smsCode,
          emailCode, status);
    } else {
      mPresenter.addQrPayMethodType2(payAccount, cardId, qrCodeFilePath, qrCodeUrl, realName, smsCode,
          emailCode, status);
    }
  }

  /**
   * Set from the "ali" extra, which defaults to true when the extra is missing.
   */
  private boolean isAliPay;

  @Override protected String getPayType() {
    return isAliPay ? "otcAliPay" : "otcWeChat";
  }

  @Override protected int getContentViewId() {
    return R.layout.activity_payment_template2;
  }

  @Override protected void initViewsAndEvents() {
    super.initViewsAndEvents();
    if (card != null) {
      GlideImageLoader.with(this).load(card.getQrcode()).into(ivQrCode);
      // Editing an existing card starts from its remote QR, so next is enabled before any field
      // changes.
      qrCodeUrl = card.getQrcode();
      btnNext.setEnabled(true);
    }
    isAliPay = getIntent().getBooleanExtra("ali", true);
    String name = PayMethodNames.names.get(type);
    tvAccountName.setText(getString(R.string.hyp_tiny_saas_otc_pay_account, name));
    etAccount.setHint(getString(R.string.hyp_tiny_saas_otc_enter_account, name));
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode != RESULT_OK) {
      return;
    }
    Uri uri;
    switch (requestCode) {
      case 1002:
        uri = imageUri;
        break;
      case 1001:
        // For this request code the picked image comes in the result intent, not in imageUri.
        uri = data.getData();
        break;
      default:
        return;
    }
    if (uri != null) {
      File file = ImageFileHelper.INSTANCE.resolveFile(uri, this);
      if (file != null) {
        // Clearing the URL makes the new local file the only image source passed to the presenter.
        qrCodeUrl = null;
        qrCodeFilePath = file.getAbsolutePath();
        GlideImageLoader.with(this).load(qrCodeFilePath).into(ivQrCode);
      }
      // Runs even when the file could not be resolved, so the button state stays current.
      checkNextEnable();
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Removes cached image files after the superclass teardown.
    ImageFileHelper.INSTANCE.clearImageCache(this);
  }
}
