/*
 * Drives an asset-transfer form: it binds views from a content layout, lets TransferAccountHelper
 * choose the from and to accounts, shows the chosen currency's available balance, checks the typed
 * amount and hands a filled TransferEvent to OnTransferListener. There are two setup paths.
 * bindViews relies on the full constructor's helper and transferModel, and adds direction
 * swapping, account pickers and a coin picker. bindDefaultViews wires a fixed USDT form fed by a
 * passed TransferEvent, with the swap arrow inert. View fields stay null until one bind method
 * runs, so every refresh and click path depends on binding first; account changes flow through
 * refreshAccounts into refreshCurrency, which rewrites labels, service names and the amount
 * watcher.
 */
package io.lorravan.contract.ui.fragment.asset;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.toast.ToastUtils;
import io.lorravan.contract.R;
import io.lorravan.contract.common.base.activity.BaseActivity;
import io.lorravan.contract.common.bean.all.LorravanUserBalances;
import io.lorravan.contract.common.event.InitAccountEvent;
import io.lorravan.contract.common.http.utils.TagLogger;
import io.lorravan.contract.common.utlis.DensityUtils;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.sdk.tt.saas.ui.dialog.CommBottomSelectDialog;
import io.lorravan.contract.ui.utils.TransferAccountHelper;
import io.lorravan.contract.util.CoinIconLoader;
import io.lorravan.contract.util.LogUtil;
import io.lorravan.contract.util.TextStyleHelper;
import io.lorravan.contract.util.DecimalDigitsInputFilter;
import io.lorravan.contract.util.myglide.GlideImageLoader;
import io.lorravan.contract.widget.DecimalInputWatcher;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Acts as the shared click listener for the coin, top and bottom views; onClick tells them apart
 * by view id.
 */
public class AssetTransferPanel implements View.OnClickListener {

    TextView fromAccountView, toAccountView, coinNameView;
    ImageView fromMoreIcon, toMoreIcon, coinLogoView, coinRightIcon;
    EditText amountInput;
    TextView limitView, allButton, unitView;
    View topView, bottomView, coinView;
    ImageView changeDirIcon;
    View fromContainer, toContainer;
    /**
     * Collects the from/to services, amount and coin fields handed to the listener; it is null
     * after the one-argument constructor.
     */
    private TransferEvent transferModel;
    private OnTransferListener transferListener;
    private AssetDataSource assetAccounts;
    private TransferAccountHelper accountSelector;
    /**
     * Set by refreshCurrency; while it is null, onAllClick and onConfirmClick return without
     * acting.
     */
    private LorravanUserBalances.AccountsBean.CurrenciesBean selectedCurrency;
    /**
     * Index into accountSelector.getCurrencies(). It is reset to 0 on account switches and for
     * non-spot transfers, and refreshCurrency shows entry 0 when it is out of range.
     */
    private int selectedIndex = 0;
    private BaseActivity activity;
    /**
     * Preferred coin, matched case-insensitively against currency names when refreshCurrency
     * searches for a default.
     */
    private String coinName = "USDT";

    /**
     * Leaves accountSelector, transferModel and the data source null, so it fits bindDefaultViews,
     * which reads everything from its TransferEvent argument; refreshAccounts dereferences
     * accountSelector.
     */
    public AssetTransferPanel(BaseActivity activity) {
        this.activity = activity;
    }


    /**
     * A null or empty coinName falls back to USDT. The data source's fragment type seeds the
     * helper, and toAccounts is added only when non-empty.
     */
    public AssetTransferPanel(BaseActivity activity, TransferEvent transferEvent, Collection<String> toAccounts, AssetDataSource assetAccounts, OnTransferListener transferListener, String coinName) {
        this.activity = activity;
        this.coinName = coinName;
        if(TextUtils.isEmpty(this.coinName)){
            this.coinName = "USDT";
        }
        transferModel = transferEvent;
        this.transferListener = transferListener;
        this.assetAccounts = assetAccounts;

        String defaultType = assetAccounts.getFragmentType();
        accountSelector = new TransferAccountHelper(defaultType, assetAccounts);
        if (toAccounts != null && toAccounts.size() > 0) {
            accountSelector.addAllToAccounts(toAccounts);
        }

        // Custom account types are rejected with an exception, so callers must be ready for
        // construction to throw.
        if (accountSelector.isCustomType(defaultType)) {
            throw new IllegalArgumentException("不支持的账户类型");
        }

        // A failed readiness check only shows a toast; construction still completes and the panel
        // is returned.
        if (!isReady()) {
            ToastUtils.showShort("账户初始化失败");
        }
    }


    /**
     * Sizes the window to 86% of screen width, truncated by the int cast: a 1080 px screen gives
     * 928 px (1080 × 0.86 = 928.8).
     */
    private void setDialogWidth(Context context, Window window) {
        int width = (int) (DensityUtils.getScreenWidth(context) * 0.86f);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width;
        window.setAttributes(params);
    }

    /**
     * Only the icon changes; GONE also removes its space from the layout, unlike INVISIBLE.
     */
    private void setMoreIconVisible(TextView view, ImageView iconView, boolean visible) {
        if (visible) {
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.GONE);
        }

    }

    /**
     * Switches accounts through the helper with the given flag, then resets the index so
     * refreshCurrency's preferred-coin search picks the currency again; clearInput true takes the
     * animated path in refreshAccounts.
     */
    private void resetAccounts(boolean clearInput, boolean all) {
        accountSelector.switchAccount(all);
        selectedIndex = 0;
        refreshAccounts(clearInput, true);
        amountInput.setText("");
    }


    /**
     * The flag goes straight to refreshCurrencies; reload passes false and refreshAccounts passes
     * true.
     */
    private void setFilterEnabled(boolean enabled) {
        accountSelector.refreshCurrencies(enabled);
    }

    /**
     * Kept in a field so refreshCurrency can detach the previous watcher before attaching a new
     * one with the new precision; otherwise watchers would pile up on the input.
     */
    DecimalInputWatcher amountWatcher;

    /**
     * With checkSelectedIndex, picks the currency whose name matches coinName, else USDT, else
     * keeps selectedIndex. Example: list [BTC, usdt, ETH] with coinName "eth" gives index 2; with
     * "DOGE" it gives 1 via the USDT search.
     */
    private void refreshCurrency(boolean checkSelectedIndex) {
        List<LorravanUserBalances.AccountsBean.CurrenciesBean> list = accountSelector.getCurrencies();
        if (list.size() == 0) {
            showEmptyCoin();
            return;
        }

        int tempSlectedIndex = -1;
        if (checkSelectedIndex) {
            // The loops do not break, so if a name appears twice, the later entry wins.
            for (int i = 0; i < list.size(); i++) {
                if (coinName.equalsIgnoreCase(list.get(i).getName())) {
                    tempSlectedIndex = i;
                }
            }
            if (tempSlectedIndex == -1) {
                for (int i = 0; i < list.size(); i++) {
                    if ("USDT".equalsIgnoreCase(list.get(i).getName())) {
                        tempSlectedIndex = i;
                    }
                }
            }
            if (tempSlectedIndex >= 0) {
                selectedIndex = tempSlectedIndex;
            }
        }
        LorravanUserBalances.AccountsBean.CurrenciesBean bean;
        // Guards a stale index after the list shrank: selectedIndex 3 with two entries shows entry
        // 0, though selectedIndex itself keeps 3.
        if (selectedIndex < list.size()) {
            bean = list.get(selectedIndex);
        } else {
            bean = list.get(0);
        }
        // A null entry is handled like an empty list, blanking the coin area.
        if (bean == null) {
            showEmptyCoin();
            return;
        }
        selectedCurrency = bean;

        CoinIconLoader.INSTANCE.loadCoinIcon(activity, bean.getDisplayCode(), coinLogoView); //coin logo

        coinNameView.setText(bean.getDisplayCode().toUpperCase());
        // The currency's precision becomes the decimal-digit limit passed to the new watcher
        // below.
        int decimalDigits = bean.precisionsToInt();

        limitView.setText(NumberUtils.toPlainDecimalString(bean.getBalance().getAvailable()) + " " + bean.getName().toUpperCase()); //available
        unitView.setText(bean.getName().toUpperCase());//coin name


        // The from service comes from the current account's biz name and the to service from the
        // helper's account name; onConfirmClick sends both with the transfer.
        transferModel.setFromService(accountSelector.getAccount().getBiz().getName());
        transferModel.setToService(accountSelector.getAccountName());

        //数量限制
        amountInput.removeTextChangedListener(amountWatcher);
        amountWatcher = new DecimalInputWatcher(amountInput, decimalDigits) {
            @Override
            public void afterTextChanged(@Nullable Editable s) {
                super.afterTextChanged(s);

            }
        };
        amountInput.addTextChangedListener(amountWatcher);
    }

    /**
     * rotation flips sign on each swap and decides the arrow's direction. slideDistance is 50 dp
     * in pixels after bindViews and stays 0 under bindDefaultViews.
     */
    int rotation = -180, slideDistance = 0;

    /**
     * With clearInput, labels are updated at the end of the slide animation; without it they are
     * updated at once. The second flag is forwarded as refreshCurrency's checkSelectedIndex.
     */
    private void refreshAccounts(boolean clearInput, boolean animate) {

        if (clearInput) {
            animateArrowRotation();
            animateSlide();
        } else {
            fromAccountView.setText(accountSelector.getAccountTitleWithFlag(true)); //fromAccount
            toAccountView.setText(accountSelector.getCurrentTitleWithFlag(true)); //toAccount
            setMoreIconVisible(fromAccountView, fromMoreIcon, accountSelector.hasMultipleFrom());
            setMoreIconVisible(toAccountView, toMoreIcon, accountSelector.hasMultipleTo());
        }

        // coin selection is only enabled for spot transfers
        if (accountSelector.isSpotTransfer()) {
            coinView.setEnabled(true);
            coinRightIcon.setVisibility(View.VISIBLE);
        } else {
            coinView.setEnabled(false);
            coinRightIcon.setVisibility(View.GONE);
            selectedIndex = 0;
        }

        // Clears the amount and recomputes currencies for the new account pair before
        // refreshCurrency chooses one.
        amountInput.setText("");
        setFilterEnabled(true);
        refreshCurrency(animate);
    }

    /**
     * Example: onSwapClick turns -180 into 180, so the arrow animates 0→180. The next swap makes
     * it -180, animating 180→0, so the arrow toggles between the two positions over 200 ms.
     */
    private void animateArrowRotation() {
        ValueAnimator animator;
        if (rotation > 0) {
            animator = ValueAnimator.ofInt(0, rotation);
        } else {
            animator = ValueAnimator.ofInt(-rotation, 0);
        }
        animator.setDuration(200);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                changeDirIcon.setRotation(animatedValue);
            }
        });
        animator.start();
    }

    /**
     * The from container slides down and the to container slides up, both fading out. fillAfter is
     * false, so the views snap back once the animations end.
     */
    private void animateSlide() {
        Animation alphaAnim = new AlphaAnimation(1f, 0f);
        alphaAnim.setDuration(200);

        /*-----------------------animotor1----------------------*/
        /*-----------------------从原地移动到下---------------------*/
        Animation translateAnim1 = new TranslateAnimation(0, 0, 0, slideDistance);
        translateAnim1.setDuration(200);
        final AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(alphaAnim);
        animationSet.setFillAfter(false);
        animationSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animationSet.addAnimation(translateAnim1);
        fromContainer.startAnimation(animationSet);

        /*-----------------------animotor2----------------------*/
        /*-----------------------从原地移动到上-----------*/
        Animation translateAnim2 = new TranslateAnimation(0, 0, 0, -slideDistance);
        translateAnim2.setDuration(200);
        AnimationSet animationSet2 = new AnimationSet(true);
        animationSet2.setFillAfter(false);
        animationSet2.addAnimation(translateAnim2);
        animationSet2.addAnimation(alphaAnim);
        animationSet2.setInterpolator(new AccelerateDecelerateInterpolator());
        animationSet2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing the animations puts both containers and icons back in their laid-out
                // state before new text appears.
                fromContainer.clearAnimation();
                fromContainer.invalidate();
                toContainer.clearAnimation();
                toContainer.invalidate();

                fromMoreIcon.clearAnimation();
                fromMoreIcon.invalidate();
                toMoreIcon.clearAnimation();
                toMoreIcon.invalidate();

                // Labels are written only when the second set ends, so the swapped account names
                // appear as the containers return.
                fromAccountView.setText(accountSelector.getAccountTitleWithFlag(true)); //fromAccount
                toAccountView.setText(accountSelector.getCurrentTitleWithFlag(true)); //toAccount
                setMoreIconVisible(fromAccountView, fromMoreIcon, accountSelector.hasMultipleFrom());
                setMoreIconVisible(toAccountView, toMoreIcon, accountSelector.hasMultipleTo());

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        toContainer.startAnimation(animationSet2);
    }

    /**
     * True only when the helper has a from account and a non-null account name.
     */
    private boolean isReady() {
        LorravanUserBalances.AccountsBean fromAccount = accountSelector.getAccount();
        if (fromAccount == null) {
            return false;
        }

        String fromName = accountSelector.getAccountName();
        return fromName != null;
    }


    /**
     * Loading an empty path makes Glide fall back to the default coin drawable. Service names are
     * blanked so transferModel keeps no names from the previous account.
     */
    private void showEmptyCoin() {

        //coin logo
        GlideImageLoader.with(this.activity)
                .load("")
                .placeholder(R.drawable.hyp_tiny_saas_coin_default)
                .error(R.drawable.hyp_tiny_saas_coin_default)
                .into(coinLogoView);
        //设置币名称
        coinNameView.setText("");

        //available
        limitView.setText("--");
        unitView.setText("");
        transferModel.setFromService("");
        transferModel.setToService("");
    }

    // change
    private void onSwapClick(View v) {
        // Negating before the reset makes animateArrowRotation turn the arrow the opposite way
        // from the last swap.
        rotation = -rotation;
        resetAccounts(true, true);
    }

    // AMOUNT_ON_CLICK
    private void onAllClick(View v) {
        // Fills the input with the full available balance as a plain decimal string, without
        // exponent notation.
        if (selectedCurrency == null) {
            return;
        }
        amountInput.setText(NumberUtils.toPlainDecimalString(selectedCurrency.getBalance().getAvailable()));
    }

    // 确认按钮
    private void onConfirmClick(View v) {
        // Checks run in order: empty or zero, no currency (silent return), above available, below
        // the minimum. Example: with 10 available, "12" shows the over-limit toast; with a minimum
        // of 5, "3" shows the too-little toast.
        String amount = amountInput.getText().toString().trim();
        if (TextUtils.isEmpty(amount) || NumberUtils.toDouble(amount) == 0) {
            ToastUtils.showShortRes(R.string.hyp_tiny_saas_asset_account_transfer_tip_input);
            return;
        }

        if (selectedCurrency == null) {
            return;
        }

        if (Double.parseDouble(amount) > selectedCurrency.getBalance().getAvailable()) {
            ToastUtils.showShortRes(R.string.hyp_tiny_saas_asset_account_transfer_tip_over);
            return;
        }

        if (transferModel.hasMinAmount() && Double.parseDouble(amount) < transferModel.getMinAmount()) {
            ToastUtils.showShortRes(R.string.hyp_tiny_saas_asset_account_transfer_tip_less);
            return;
        }


        // The amount, coin id, code and name go onto transferModel only when a listener exists;
        // the id and name are turned into strings by concatenating "".
        if (transferListener != null) {
            transferModel.setAmount(amount);
            transferModel.setCoinId(selectedCurrency.getId() + "");
            transferModel.setCoinCode(selectedCurrency.getCode());
            transferModel.setCoinName(selectedCurrency.getName() + "");
            transferListener.onTransfer(transferModel);
        }
    }

    /**
     * Recomputes currencies with the flag off and reruns the preferred-coin search, leaving the
     * account labels and the input untouched.
     */
    public void reload() {
        setFilterEnabled(false);
        refreshCurrency(true);
    }

    /**
     * Checked because accountSelector is null after the one-argument constructor.
     */
    public void setAccountKeyword(String key) {
        if (accountSelector != null) {
            accountSelector.addToAccount(key);
        }
    }

    /**
     * Skips the name search, so the given index wins; an out-of-range index shows entry 0.
     */
    public void selectIndex(int index) {
        amountInput.setText("");
        this.selectedIndex = index;
        refreshCurrency(false);
    }

    /**
     * Builds the static USDT form. Data comes from transferEventBuilder rather than fields, coin
     * picking stays disabled, and the swap arrow shows its disabled image. fromContainer and
     * toContainer are not bound here.
     */
    public void bindDefaultViews(View contentView, TransferEvent transferEventBuilder, OnTransferListener transferListener2) {
        fromAccountView = contentView.findViewById(R.id.transferFromView); //fromAccount
        toAccountView = contentView.findViewById(R.id.transferToView); //toAccount

        fromMoreIcon = contentView.findViewById(R.id.iv_fromAccountMore);
        toMoreIcon = contentView.findViewById(R.id.iv_toAccountMore);

        topView = contentView.findViewById(R.id.view_top);
        bottomView = contentView.findViewById(R.id.view_bottom);

        coinLogoView = contentView.findViewById(io.lorravan.login.R.id.iv_logo);
        coinNameView = contentView.findViewById(R.id.tv_name);

        changeDirIcon = contentView.findViewById(R.id.iv_change_dir);
        //合约账户隐藏
        changeDirIcon.setImageResource(R.drawable.hyp_tiny_saas_asset_move_btn_disable);

        coinRightIcon = contentView.findViewById(R.id.iv_coin_right);
        coinRightIcon.setVisibility(View.GONE);
        allButton = contentView.findViewById(R.id.tv_all);
        coinView = contentView.findViewById(R.id.view_coin);
        coinView.setEnabled(false);
        coinView.setOnClickListener(this);
        //coin logo
        coinNameView.setText("USDT");
        CoinIconLoader.INSTANCE.loadCoinIcon(activity, "USDT", coinLogoView); //coin logo

        amountInput = contentView.findViewById(R.id.transferAmountView);
        unitView = contentView.findViewById(R.id.unitView);
        unitView.setText("USDT");

        limitView = contentView.findViewById(R.id.transferLimitView); //available

        TextView purchaseBtn = contentView.findViewById(io.lorravan.login.R.id.tv_yes);

        fromAccountView.setText(transferEventBuilder.getFromName()); //fromAccount
        toAccountView.setText(transferEventBuilder.getToName()); //toAccount

        // Floors to four decimals, so 12.345678 shows as 12.3456 USDT, matching the four-digit
        // input filter on the next line.
        limitView.setText(NumberUtils.formatFloor(transferEventBuilder.getAvailable(), 4) + " USDT"); //available
        amountInput.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(4)});

        TextStyleHelper.INSTANCE.applyStyle(contentView.getContext(), limitView);
        TextStyleHelper.INSTANCE.applyInputStyle(contentView.getContext(), amountInput);


        // Taps on the arrow are consumed with no effect.
        changeDirIcon.setOnClickListener(AssetTransferPanel::ignoreClick);
        allButton.setOnClickListener(v -> this.onAllClickFor(transferEventBuilder, v));
        purchaseBtn.setOnClickListener(v -> this.onConfirmTransfer(transferEventBuilder, transferListener2, v));
    }

    public void bindViews(View contentView) {
        // Computed first so animateSlide has a non-zero distance. This path needs the full
        // constructor, because refreshAccounts uses accountSelector.
        slideDistance = DensityUtils.dp2px(this.activity, 50f);
        fromAccountView = contentView.findViewById(R.id.transferFromView); //fromAccount
        toAccountView = contentView.findViewById(R.id.transferToView); //toAccount

        fromMoreIcon = contentView.findViewById(R.id.iv_fromAccountMore);
        toMoreIcon = contentView.findViewById(R.id.iv_toAccountMore);

        topView = contentView.findViewById(R.id.view_top);
        bottomView = contentView.findViewById(R.id.view_bottom);

        coinLogoView = contentView.findViewById(io.lorravan.login.R.id.iv_logo);
        coinNameView = contentView.findViewById(R.id.tv_name);

        changeDirIcon = contentView.findViewById(R.id.iv_change_dir);
        coinRightIcon = contentView.findViewById(R.id.iv_coin_right);
        allButton = contentView.findViewById(R.id.tv_all);
        coinView = contentView.findViewById(R.id.view_coin);
        coinView.setOnClickListener(this);
        // These are the same views as topView and bottomView, so clicks and slide animations
        // target the same containers.
        fromContainer = contentView.findViewById(R.id.view_top);//转出账户
        toContainer = contentView.findViewById(R.id.view_bottom);//转入账户
        amountInput = contentView.findViewById(R.id.transferAmountView);
        unitView = contentView.findViewById(R.id.unitView);

        limitView = contentView.findViewById(R.id.transferLimitView); //available
        TextView confirmTtn = contentView.findViewById(io.lorravan.login.R.id.tv_yes);

        // Fills labels and currency at once, without animation, using the preferred-coin search.
        refreshAccounts(false, true);

        bottomView.setOnClickListener(this);
        topView.setOnClickListener(this);

        TextStyleHelper.INSTANCE.applyStyle(contentView.getContext(), limitView);
        TextStyleHelper.INSTANCE.applyInputStyle(contentView.getContext(), amountInput);

        changeDirIcon.setOnClickListener(this::onSwapClick);
        allButton.setOnClickListener(this::onAllClick);
        confirmTtn.setOnClickListener(this::onConfirmClick);//used transferModel.
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // A picker opens only when there is more than one option; with one account, taps do
        // nothing.
        if (i == R.id.view_top) {
            List<String> accountList = accountSelector.getFromAccounts();
            if (accountList.size() > 1) {
                CommBottomSelectDialog dialog = new CommBottomSelectDialog();
                dialog.setData(accountSelector.bizTitles(accountList));
                // Preselects the current from account; indexOf gives -1 when its name is missing
                // from the list.
                dialog.setSelect(accountList.indexOf(accountSelector.getAccount().getBiz().getName()));
                dialog.setItemClickListener((view, childview, position, id) -> onFromAccountSelected(accountList, view, childview, position, id));
                dialog.show(this.activity.getSupportFragmentManager(), "posType");
            }
        } else if (i == R.id.view_bottom) {
            List<String> accountList = accountSelector.getToAccounts();
            if (accountList.size() > 1) {
                CommBottomSelectDialog dialog = new CommBottomSelectDialog();
                dialog.setData(accountSelector.bizTitles(accountList));
                dialog.setSelect(accountList.indexOf(accountSelector.getAccountName()));
                // The chosen to-account goes to onCoinSelected, which sets the helper's account
                // name.
                dialog.setItemClickListener((view, childview, position, id) -> onCoinSelected(accountList, view, childview, position, id));
                dialog.show(this.activity.getSupportFragmentManager(), "posType");
            }
        } else if (i == R.id.view_coin) {//币种选择
            List<LorravanUserBalances.AccountsBean.CurrenciesBean> currenciesList = accountSelector.getCurrencies();
            ArrayList<LorravanUserBalances.AccountsBean.CurrenciesBean> list = new ArrayList<>();
            // Copies the currencies into an ArrayList to pass to the coin picker, along with the
            // code currently shown.
            list.addAll(currenciesList);

            AssetMoveCoinsActivity.start(activity, list, coinNameView.getText().toString());

        }
    }


    private static void ignoreClick(View v) {

    }

    /**
     * Uses the event's available amount, not a selected currency, since bindDefaultViews sets
     * none.
     */
    private void onAllClickFor(TransferEvent transferModel, View v) {
        amountInput.setText(NumberUtils.toPlainDecimalString(transferModel.getAvailable()));
    }


    /**
     * Runs the same checks as onConfirmClick, but against the event's available amount; only the
     * amount is written, and the coin and service fields stay as the event already holds them.
     */
    private void onConfirmTransfer(TransferEvent transferModel, OnTransferListener transferListener, View v) {
        String amount = amountInput.getText().toString().trim();
        if (TextUtils.isEmpty(amount) || NumberUtils.toDouble(amount) == 0) {
            ToastUtils.showShortRes(R.string.hyp_tiny_saas_asset_account_transfer_tip_input);
            return;
        }

        if (Double.parseDouble(amount) > transferModel.getAvailable()) {
            ToastUtils.showShortRes(R.string.hyp_tiny_saas_asset_account_transfer_tip_over);
            return;
        }

        if (transferModel.hasMinAmount() && Double.parseDouble(amount) < transferModel.getMinAmount()) {
            ToastUtils.showShortRes(R.string.hyp_tiny_saas_asset_account_transfer_tip_less);
            return;
        }


        if (transferListener != null) {
            transferModel.setAmount(amount);
            transferListener.onTransfer(transferModel);
        }
    }

    /**
     * When the helper has no account for the name, asks the data source to load that service,
     * logs, and returns with the old selection and labels kept.
     */
    private void onFromAccountSelected(List<String> list, AdapterView<?> parent, View view, int position, long id) {
        String selectedName = list.get(position);
        LorravanUserBalances.AccountsBean account = accountSelector.accountFor(selectedName);

        if (account == null) {
            assetAccounts.loadService(selectedName, false);
            TagLogger.getInstance().logInfoWithTag("goyoung", "from:" + selectedName + " 获取账户失败");
            return;
        }

        accountSelector.setAccount(account);
        refreshAccounts(false, true);
    }

    /**
     * Sets the chosen name as the helper's account name and refreshes labels and currency without
     * animation.
     */
    private void onCoinSelected(List<String> list, AdapterView<?> parent, View view, int position, long id) {
        LogUtil.logDebug("wxy:切换账户：" + list.get(position));
        accountSelector.setAccountName(list.get(position));
        refreshAccounts(false, true);
    }

    /**
     * A null event is ignored. needTransfer switches accounts with the flag false and no
     * animation; otherwise the account for the event's service id becomes the from account.
     */
    public void onInitAccountEvent(InitAccountEvent event) {
        if (event != null) {
            if (event.isNeedTransfer()) {
                resetAccounts(false, false);
            } else {
                LorravanUserBalances.AccountsBean bean = accountSelector.accountFor(event.getSvcId());
                accountSelector.setAccount(bean);
                refreshAccounts(false, true);
            }
        }
    }
}
