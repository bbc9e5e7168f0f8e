/*
 * Base screen for adding or editing one payment account. Static launchers pick the concrete
 * subclass from a pay type and pass the type, status and optional card as extras.
 * initViewsAndEvents reads those extras and, when a card is present, prefills the account and
 * shows the delete button. Pressing next starts a security verification. Its result comes back
 * through resultLauncher, which hands the code and verification type to the subclass's
 * handleVerify and then shows a loading dialog. The presenter reports success through success,
 * which closes the screen.
 */
package io.lorravan.contract.ui.activity.otc.cw_otc.edit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import butterknife.BindView;
import butterknife.OnClick;

import io.lorravan.contract.common.base.activity.MvpBaseActivity;
import io.lorravan.contract.common.bean.otc.BrandCardsEneity;
import io.lorravan.contract.ui.activity.otc.cw_otc.PayMethodNames;
import io.lorravan.contract.ui.present.PayMethodPresenter;
import io.lorravan.contract.ui.view.SuccessView;
import io.lorravan.contract.user.UserManager;
import io.lorravan.login.LoginManager;
import io.bilian.saas.ai_analysis.R;

public abstract class AbsAddPayActivity extends MvpBaseActivity<PayMethodPresenter> implements SuccessView {

    @BindView(io.lorravan.contract.R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.payMethodName)
    TextView payMethodName;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(io.lorravan.contract.R.id.iv_right)
    ImageView deleteBtn;
    @BindView(R.id.realName_tv)
    TextView realNameTv;
    @BindView(R.id.btn_next)
    TextView btnNext;
    /**
     * The card being edited, or null when adding, in which case the delete button stays hidden.
     */
    BrandCardsEneity.DataBeanX.DataBean card;
    /**
     * Kept as a string: the card's status when editing, otherwise the "status" extra, otherwise
     * "2".
     */
    String status;

    protected static final String ALI_KEY = "ali";
    public static final int REQUEST_CODE = 100;
    int type = 1;
    /**
     * Stays empty when adding. When editing it holds the card id, which subclasses send with the
     * save request.
     */
    String cardId = "";


    public static void launchAliPay(Context context, boolean isEdith, int type) {
        Intent intent = new Intent(context, OtcAddZhifubActivity.class);
        intent.putExtra(ALI_KEY, isEdith);
        context.startActivity(intent);
    }

    public static void launchAdd(Context context, int payType, int status) {
        launch(context, payType, status, null);
    }

    /**
     * Maps payType 1 to OtcAddBankActivity, and 2 or 3 to OtcAddZhifubActivity with ALI_KEY false
     * for 2 and true for 3. Any other type returns without starting anything. The card is added as
     * a Serializable "data" extra only when it is non-null.
     */
    public static void launch(Context context, int payType, int status, BrandCardsEneity.DataBeanX.DataBean card) {
        Intent intent = new Intent();
        Class cls = null;
        if (payType == 1) {
            cls = OtcAddBankActivity.class;
        } else if (payType == 2) {
            cls = OtcAddZhifubActivity.class;
            intent.putExtra(ALI_KEY, false);
        } else if (payType == 3) {
            cls = OtcAddZhifubActivity.class;
            intent.putExtra(ALI_KEY, true);
        } else {
            return;
        }
        if (card != null) {
            intent.putExtra("data", card);
        }
        intent.putExtra("status", status);
        intent.putExtra("type", payType);
        intent.setClass(context, cls);
        context.startActivity(intent);
    }

    /**
     * Takes type and status from the card itself, so they always match the record being edited.
     */
    public static void launchEdit(Context context, BrandCardsEneity.DataBeanX.DataBean card) {
        launch(context, card.getType(), card.getStatus(), card);
    }

    public static void launchAliPayAdd(Context context, boolean isEdith) {
        Intent intent = new Intent(context, OtcAddZhifubActivity.class);
        intent.putExtra(ALI_KEY, isEdith);
        context.startActivity(intent);
    }


    @Override
    public void onRetry() {

    }

    @Override
    protected PayMethodPresenter createPresenter() {
        return new PayMethodPresenter(this, this);
    }

    @OnClick(io.lorravan.contract.R.id.iv_right)
    void deleteCard() {
        // Reachable only while deleteBtn is visible, and initViewsAndEvents shows it only when
        // card is non-null.
        mPresenter.confirmDeletePayMethod(card.getId() + "", card.getStatus());
    }

    @Override
    @OnClick(io.lorravan.contract.R.id.back_iv)
    public void finish() {
        super.finish();
    }

    abstract void handleVerify(String code, String type);

    /**
     * A field initializer runs early enough for registerForActivityResult, which must be called
     * before the activity reaches STARTED. Only an OK result carrying data is acted on; a cancel
     * leaves the form unchanged.
     */
    private ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                        Intent data = result.getData();
                        String type = data.getStringExtra("verifyType");
                        String code = data.getStringExtra("code");
                        // The subclass starts its request first and the loading dialog goes up
                        // after it; onDestroy hides the dialog once success finishes the screen.
                        handleVerify(code, type);
                        showDialogLoading();
                    }
                }
            });

    @Override
    protected void initViewsAndEvents() {
        if (getIntent() != null) {
            // Falls back to type 1 when the extra is absent.
            type = getIntent().getIntExtra("type", 1);
            card = (BrandCardsEneity.DataBeanX.DataBean) getIntent().getSerializableExtra("data");
            status = "" + getIntent().getIntExtra("status", 2);
        }
        if (card != null) {
            etAccount.setText(card.getAccount() + "");
            status = "" + card.getStatus();
            deleteBtn.setVisibility(View.VISIBLE);
            deleteBtn.setImageResource(io.lorravan.contract.R.drawable.hyp_tiny_saas_ic_otc_delete_red);
            cardId = card.getId() + "";
        } else {
            deleteBtn.setVisibility(View.GONE);
        }
        titleTv.setText(io.lorravan.contract.R.string.hyp_tiny_saas_add_pay_method);
        // The local shadows the field, so the card's type can decide the label without changing
        // this.type.
        int type = this.type;
        if (card != null) {
            type = card.getType();
        }
        payMethodName.setText(PayMethodNames.names.get(type));
        realNameTv.setText(UserManager.getInstance().getUser().getRealNameSrc());
        // Caps the account field at 30 characters.
        etAccount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
    }

    @OnClick(R.id.btn_next)
    void next() {
        // The result comes back through resultLauncher.
        LoginManager.getLoginCallback().startSecurityVerify(this, resultLauncher, 0, 11);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Keeps the loading dialog shown after verification from outliving the screen.
        hideDialogLoading();
    }

    @Override
    public void success() {
        finish();
    }


    /**
     * Returns the key of the concrete form, for example "otcBank" in the bank subclass.
     */
    protected abstract String getPayType();

}
