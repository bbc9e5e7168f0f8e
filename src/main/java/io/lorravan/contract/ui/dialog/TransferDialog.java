/*
 * Shows a modal form that moves an amount of one coin between two accounts, which a
 * TransferAccountHelper tracks. The constructor builds the helper from the data source, checks it,
 * then builds and shows the dialog at once. buildDialog binds the views and calls updateViews,
 * which redraws the account titles and the coin row from the helper. While the dialog is shown it
 * is registered on EventBus, so InitAvaiableCoinEvent and InitAccountEvent redraw the form when
 * data arrives. On confirm the amount is checked against the selected coin's available balance and
 * an optional minimum, then the shared TransferEvent is filled in and passed to the
 * OnTransferListener.
 */
package io.lorravan.contract.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import io.lorravan.contract.R;
import io.lorravan.contract.common.bean.all.LorravanUserBalances;
import io.lorravan.contract.common.event.InitAccountEvent;
import io.lorravan.contract.common.event.InitAvaiableCoinEvent;
import io.lorravan.contract.common.http.utils.TagLogger;
import io.lorravan.contract.common.utlis.DensityUtils;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.ui.dialog.select.SelectAccountDialog;
import io.lorravan.contract.ui.dialog.select.SelectCoinDialog;
import io.lorravan.contract.ui.fragment.asset.AssetDataSource;
import io.lorravan.contract.ui.fragment.asset.TransferEvent;
import io.lorravan.contract.ui.fragment.asset.OnTransferListener;
import io.lorravan.contract.ui.utils.TransferAccountHelper;
import io.lorravan.contract.util.CoinIconLoader;
import io.lorravan.contract.util.DecimalDigitsInputFilter;
import io.lorravan.contract.util.TextStyleHelper;
import io.lorravan.contract.util.myglide.GlideImageLoader;

import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import app.toast.ToastUtils;

public class TransferDialog implements View.OnClickListener {

    /**
     * The coin the amount refers to. updateSelectedCoin sets it and resetCoinViews clears it to
     * null; the max and confirm handlers do nothing while it is null.
     */
    private LorravanUserBalances.AccountsBean.CurrenciesBean selectedCoin;
    /**
     * Position in accountModel.getCurrencies(). It is reset to 0 whenever the account pair changes
     * or the transfer is not spot. If it points past the end of the list it stays as it is, and
     * updateSelectedCoin shows the first coin instead.
     */
    private int selectedCoinIndex = 0;
    private Activity activity;
    private FragmentManager fragmentManager;

    private AlertDialog dialog;

    /**
     * The view fields from here down are assigned only in buildDialog. They stay null if the
     * constructor returns early, and updateViews and every click handler assume they are set.
     */
    TextView totalView;
    EditText amountInput;
    TextView unitView;
    TextView limitView;
    View selectCoinLayout;

    // 币种item view
    ImageView coinLogoView; // 币种图标
    TextView coinNameView; // 币种名称

    TextView fromAccountView;
    TextView toAccountView;
    ImageView fromMoreIcon;
    ImageView toMoreIcon;
    View fromLayout;
    View toLayout;

    /**
     * Request object supplied by the caller. This dialog writes the account names, amount, coin id
     * and coin name into it and hands that same instance to the callback.
     */
    private TransferEvent transferForm;
    private OnTransferListener callback;

    private AssetDataSource assetFragment;
    /**
     * Holds the source account, the target account name and the currency list; every redraw reads
     * them from here.
     */
    private TransferAccountHelper accountModel;

    /**
     * The order matters here. Extra target accounts from currencyRefs are added before the checks.
     * A custom source type throws IllegalArgumentException. A helper that fails isAccountValid
     * only shows a toast and returns, so the AlertDialog exists but gets no view and no listeners.
     */
    public TransferDialog(Activity activity, FragmentManager fm, TransferEvent transferEvent, Set<String> currencyRefs, AssetDataSource dataSource, OnTransferListener callback) {
        this.activity = activity;
        this.fragmentManager = fm;
        dialog = new AlertDialog.Builder(activity).create();
        transferForm = transferEvent;
        this.callback = callback;
        assetFragment = dataSource;
        String sourceAccountSvc = dataSource.getFragmentType();
        accountModel = new TransferAccountHelper(sourceAccountSvc, dataSource);

        if (currencyRefs != null) {
            accountModel.addAllToAccounts(currencyRefs);
        }
        if (accountModel.isCustomType(sourceAccountSvc)) {
            throw new IllegalArgumentException("不支持的账户类型");
        }
        if (!isAccountValid()) {
            ToastUtils.showShort("账户初始化失败");
            return;
        }
        buildDialog();
    }

    /**
     * Requires both a source account and a target name, since updateSelectedCoin and the account
     * pickers read both without null checks.
     */
    private boolean isAccountValid() {
        if (accountModel.getAccount() == null) {
            return false;
        }
        if (accountModel.getAccountName() == null) {
            return false;
        }
        return true;
    }

    /**
     * Clears the coin row when there is no usable coin. Loading an empty path makes the image
     * loader show the default coin drawable, and the limit shows "--". The form's from and to
     * accounts are blanked so they do not describe a coin that is no longer selected.
     */
    private void resetCoinViews() {
        // 币种为空
        GlideImageLoader.with(activity).load("")
                .placeholder(R.drawable.hyp_tiny_saas_coin_default)
                .error(R.drawable.hyp_tiny_saas_coin_default)
                .into(coinLogoView);
        selectedCoin = null;
        coinNameView.setText("");
        limitView.setText("--");
        unitView.setText("");
        transferForm.setFromAccount("");
        transferForm.setToAccount("");
    }

    /**
     * Inflates the layout and binds every view field, then calls updateViews. That call must come
     * after all the findViewById lines, because updateViews and updateSelectedCoin write to those
     * fields. The method ends by showing the dialog, so constructing the object already puts it on
     * screen.
     */
    private void buildDialog() {
        View itemView = View.inflate(activity, R.layout.dialog_select_transfer, null);
        dialog.setView(itemView);
        TextView tipView = itemView.findViewById(R.id.tipView);

        fromAccountView = itemView.findViewById(R.id.transferFromView);
        toAccountView = itemView.findViewById(R.id.transferToView);
        fromMoreIcon = itemView.findViewById(R.id.iv_fromAccountMore);
        toMoreIcon = itemView.findViewById(R.id.iv_toAccountMore);
        fromLayout = itemView.findViewById(R.id.ll_transfrom);
        toLayout = itemView.findViewById(R.id.ll_transto);

        coinLogoView = itemView.findViewById(R.id.iv_coin_logo);
        coinNameView = itemView.findViewById(io.bilian.saas.ai_analysis.R.id.tv_coin_name);

        TextView enableTransferView = itemView.findViewById(R.id.enableTransferView);
        totalView = itemView.findViewById(R.id.totalView);
        selectCoinLayout = itemView.findViewById(R.id.ll_selectCoin);
        selectCoinLayout.setOnClickListener(this);

        amountInput = itemView.findViewById(R.id.transferAmountView);
        unitView = itemView.findViewById(R.id.unitView);
        limitView = itemView.findViewById(R.id.transferLimitView);

        View closeImg = itemView.findViewById(R.id.closeView);
        View confirmBtn = itemView.findViewById(R.id.confirmView);

        updateViews();

        toLayout.setOnClickListener(this);
        fromLayout.setOnClickListener(this);

        closeImg.setOnClickListener(this::onCloseClicked);

        tipView.setText(transferForm.getTip());
        // The filter is given 4, the same precision that formatDecimal uses for the balance shown
        // in limitView and for the max button.
        amountInput.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(4)});
        TextStyleHelper.INSTANCE.applyLimitStyle(activity, limitView);
        TextStyleHelper.INSTANCE.applyInputStyle(activity, amountInput);
        enableTransferView.setOnClickListener(this::onEnableTransferClicked);
        totalView.setOnClickListener(this::onMaxClicked);

        confirmBtn.setOnClickListener(this::onConfirmClicked);
        dialog.setCancelable(true);
        Window dialogWindow = dialog.getWindow();
        // A transparent window background lets the layout's own shape show; the width is then
        // fixed to a share of the screen.
        dialogWindow.setBackgroundDrawableResource(R.color.hyp_tiny_saas_transparent);
        dialogWindow.setContentView(itemView);
        setDialogWidth(activity, dialogWindow);

        // EventBus registration follows visibility: the dialog subscribes on show and unsubscribes
        // on dismiss. Events reach it only while it is visible, and a dismissed dialog is not kept
        // referenced by the bus.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                EventBus.getDefault().register(TransferDialog.this);
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                EventBus.getDefault().unregister(TransferDialog.this);
            }
        });
        dialog.show();
    }

    private void onCloseClicked(View v) {
        dialog.dismiss();
    }

    private void onEnableTransferClicked(View v) {
        setTransferEnabled(true);
    }

    /**
     * Copies the selected coin's available balance, formatted to 4 decimal places, into the amount
     * field. It does nothing when no coin is selected.
     */
    private void onMaxClicked(View v) {
        if (selectedCoin == null) {
            return;
        }
        amountInput.setText(NumberUtils.formatDecimal(selectedCoin.getBalance().getAvailable(), 4));
    }

    /**
     * The checks run in order and stop at the first failure: empty or zero amount, no coin, amount
     * above the available balance, then amount below the form's minimum if it has one. For
     * example, with 10 available and a minimum of 1, "12" gets the over-limit toast, "0.5" the
     * too-small toast, and "5" is sent. Once the checks pass, the dialog dismisses even when no
     * callback is set.
     */
    private void onConfirmClicked(View v) {
        String tranAmount = amountInput.getText().toString().trim();

        if (TextUtils.isEmpty(tranAmount) || NumberUtils.toDouble(tranAmount) == 0) {
            ToastUtils.showShortRes(R.string.hyp_tiny_saas_asset_account_transfer_tip_input);
            return;
        }
        if (selectedCoin == null) {
            return;
        }
        if (Double.parseDouble(tranAmount) > selectedCoin.getBalance().getAvailable()) {
            ToastUtils.showShortRes(R.string.hyp_tiny_saas_asset_account_transfer_tip_over);
            return;
        }

        if (transferForm.hasMinAmount() && Double.parseDouble(tranAmount) < transferForm.getMinAmount()) {
            ToastUtils.showShortRes(R.string.hyp_tiny_saas_asset_account_transfer_tip_less);
            return;
        }

        if (callback != null) {
            transferForm.setAmount(tranAmount);
            transferForm.setCoinId("" + selectedCoin.getId());
            transferForm.setCoinName("" + selectedCoin.getName());
            callback.onTransfer(transferForm);
        }
        dialog.dismiss();
    }

    /**
     * Sets the width to 86% of the screen width, truncated to an int. A 1080 px screen gives
     * 928.8, stored as 928.
     */
    private void setDialogWidth(Context mContext, Window window) {
        int width = (int) (DensityUtils.getScreenWidth(mContext) * 0.86f);
        WindowManager.LayoutParams windowManagerLayoutParams = window.getAttributes();
        windowManagerLayoutParams.width = width;
        window.setAttributes(windowManagerLayoutParams);
    }

    /**
     * The arrow shows only when that side has more than one account to pick from; the text is
     * centered either way.
     */
    private void updateAccountIcon(TextView account, ImageView arrow, boolean hasMore) {
        if (hasMore) {
            arrow.setVisibility(View.VISIBLE);
            account.setGravity(Gravity.CENTER);
        } else {
            arrow.setVisibility(View.GONE);
            account.setGravity(Gravity.CENTER);
        }
    }

    /**
     * Switches the account pair through the helper, moves the coin selection back to the first
     * entry and redraws. The enable button passes true; an InitAccountEvent that needs a transfer
     * passes false.
     */
    private void setTransferEnabled(boolean value) {
        accountModel.switchAccount(value);
        selectedCoinIndex = 0;
        updateViews();
        amountInput.setText("");
    }

    /**
     * Passes the loading flag to the helper. updateViews passes true when the accounts change;
     * InitAvaiableCoinEvent passes false when the list is ready.
     */
    private void setCoinListLoading(boolean isLoading) {
        accountModel.refreshCurrencies(isLoading);
    }

    /**
     * Picks the coin at selectedCoinIndex, or the first coin when the index is past the end. For
     * example, with 2 coins and index 3 the first coin is shown. An empty list or a null entry
     * clears the row instead. On success it also writes the current source and target account
     * names into the form.
     */
    private void updateSelectedCoin() {
        List<LorravanUserBalances.AccountsBean.CurrenciesBean> allCoin = accountModel.getCurrencies();

        if (allCoin.size() == 0) {
            resetCoinViews();
            return;
        }

        LorravanUserBalances.AccountsBean.CurrenciesBean coinDetail = null;

        if (selectedCoinIndex < allCoin.size()) {
            coinDetail = allCoin.get(selectedCoinIndex);
        } else {
            coinDetail = allCoin.get(0);
        }

        if (coinDetail == null) {
            resetCoinViews();
            return;
        }

        selectedCoin = coinDetail;
        CoinIconLoader.INSTANCE.loadCoinIcon(activity, coinDetail.getDisplayCode(), coinLogoView);
        coinNameView.setText(coinDetail.getDisplayCode().toUpperCase());

        limitView.setText(NumberUtils.formatDecimal(coinDetail.getBalance().getAvailable(), 4) + " " + coinDetail.getName().toUpperCase());
        unitView.setText(coinDetail.getName().toUpperCase());
        transferForm.setFromAccount(accountModel.getAccount().getBiz().getName());
        transferForm.setToAccount(accountModel.getAccountName());
    }

    /**
     * Full redraw after any account change. Spot transfers show the coin picker and right-align
     * the amount. Other transfers hide the picker, show the unit and max views and reset the coin
     * index to 0. It then clears the amount, starts the currency refresh and shows the coin list
     * the helper holds now. The list is read again when InitAvaiableCoinEvent arrives.
     */
    private void updateViews() {
        fromAccountView.setText(accountModel.getAccountTitle());
        toAccountView.setText(accountModel.getCurrentTitle());
        updateAccountIcon(fromAccountView, fromMoreIcon, accountModel.hasMultipleFrom());
        updateAccountIcon(toAccountView, toMoreIcon, accountModel.hasMultipleTo());

        if (accountModel.isSpotTransfer()) {
            selectCoinLayout.setVisibility(View.VISIBLE);
            unitView.setVisibility(View.GONE);
            totalView.setVisibility(View.GONE);
            amountInput.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        } else {
            //币种全局归0
            selectedCoinIndex = 0;
            selectCoinLayout.setVisibility(View.GONE);
            unitView.setVisibility(View.VISIBLE);
            totalView.setVisibility(View.VISIBLE);
            amountInput.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        }
        amountInput.setText("");
        setCoinListLoading(true);

        updateSelectedCoin();
    }

    /**
     * Runs on the main thread because it updates views. It ends the loading state and picks the
     * coin again from the refreshed list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initAvaiableCoinFinish(InitAvaiableCoinEvent avaiableCoinEvent) {
        if (avaiableCoinEvent == null) {
            return;
        }
        setCoinListLoading(false);
        updateSelectedCoin();
    }

    /**
     * One handler for the coin row and both account rows. Each opens a picker through
     * fragmentManager and redraws when an item is chosen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ll_selectCoin:
                List<LorravanUserBalances.AccountsBean.CurrenciesBean> coinList = accountModel.getCurrencies();
                SelectCoinDialog coinDialog = new SelectCoinDialog();
                coinDialog.setItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        selectedCoinIndex = position;
                        updateSelectedCoin();
                    }
                });
                coinDialog.setData(coinList);
                coinDialog.setSelect(selectedCoinIndex);
                coinDialog.show(fragmentManager, "");
                break;
            case R.id.ll_transfrom:
                // With one account or none there is nothing to choose, so the tap is ignored.
                List<String> fromAccountsList = accountModel.getFromAccounts();
                if (fromAccountsList.size() <= 1) {
                    return;
                }
                SelectAccountDialog accountDialog = new SelectAccountDialog();
                accountDialog.setItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String selectedSourceSvcId = fromAccountsList.get(position);
                        // If the helper has no account for the chosen service, the data source is
                        // asked to load it and the form stays as it is. onInitAccountComplete then
                        // applies the loaded account.
                        LorravanUserBalances.AccountsBean selectedSourceAccount = accountModel.accountFor(selectedSourceSvcId);
                        if (selectedSourceAccount == null) {
                            assetFragment.loadService(selectedSourceSvcId, false);
                            TagLogger.getInstance().logInfoWithTag("qwren", "from:" + selectedSourceSvcId + " 获取账户失败");
                        } else {
                            accountModel.setAccount(selectedSourceAccount);
                            updateViews();
                        }

                    }
                });
                accountDialog.setData(accountModel.bizTitles(fromAccountsList));
                // Preselects the current source by looking up its biz name in the list; a name not
                // in the list gives -1.
                accountDialog.setSelect(fromAccountsList.indexOf(accountModel.getAccount().getBiz().getName()));
                accountDialog.show(fragmentManager, "");
                break;
            case R.id.ll_transto:
                List<String> toAccountsList = accountModel.getToAccounts();

                if (toAccountsList.size() <= 1) {
                    return;
                }
                SelectAccountDialog accountDialog1 = new SelectAccountDialog();
                accountDialog1.setItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The target is stored by name only; updateViews then redraws both sides
                        // and reloads the coins.
                        accountModel.setAccountName(toAccountsList.get(position));
                        updateViews();
                    }
                });
                accountDialog1.setData(accountModel.bizTitles(toAccountsList));
                accountDialog1.setSelect(toAccountsList.indexOf(accountModel.getAccountName()));
                accountDialog1.show(fragmentManager, "");
                break;
        }
    }

    /**
     * Main-thread subscriber for account loading. If the event needs a transfer, the pair is
     * switched as the enable button does, but with false. Otherwise the account for the event's
     * service id becomes the source and the form is redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInitAccountComplete(InitAccountEvent event) {
        TagLogger.getInstance().logInfoWithTag("qwren", "AssertActivityTransferDialog.onInitAccountComplete");
        if (event != null) {
            if (event.isNeedTransfer()) {
                setTransferEnabled(false);
            } else {
                LorravanUserBalances.AccountsBean targetAccountSvc = accountModel.accountFor(event.getSvcId());
                accountModel.setAccount(targetAccountSvc);
                updateViews();
            }
        }
    }

    /**
     * Shows the dialog again after a dismiss; the show listener registers it on EventBus again.
     */
    public void showDialog() {
        if (dialog != null) {
            dialog.show();
        }
    }
}
