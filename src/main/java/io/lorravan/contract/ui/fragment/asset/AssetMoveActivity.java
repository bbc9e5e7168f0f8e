/*
 * Activity that moves funds between accounts in one of two modes, chosen by the "from" intent
 * extra. When the extra is empty, the presenter loads trade balances, and the returned no-cash
 * profit fills a panel whose transfers go to transferProfit. Otherwise the presenter loads user
 * balances, and a full AssetTransferPanel is built from its assets, the extra target accounts and
 * the default coin, with transfers going to handleTransfer. EventBus events choose the service
 * account, the account state, the coin list and the coin index on the panel. A successful transfer
 * sets RESULT_OK, posts EmptyAssetHolder and finishes.
 */
package io.lorravan.contract.ui.fragment.asset;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.githang.statusbar.StatusBarCompat;

import app.toast.ToastUtils;
import io.lorravan.contract.R;
import io.lorravan.contract.common.base.activity.BaseActivity;
import io.lorravan.contract.common.bean.all.LorravanUserBalances;
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances;
import io.lorravan.contract.common.event.AssetChangeCoinEvent;
import io.lorravan.contract.common.event.InitAccountEvent;
import io.lorravan.contract.common.event.InitAvaiableCoinEvent;
import io.lorravan.contract.common.event.ServiceAccountEvent;
import io.lorravan.contract.ui.present.AssetsPresenter;
import io.lorravan.contract.ui.view.BalanceView;
import io.lorravan.contract.util.AppPreferences;
import io.lorravan.contract.util.DeviceInfo;
import io.lorravan.contract.util.LogUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AssetMoveActivity extends BaseActivity implements BalanceView {
    /**
     * The "asset" default is overwritten in initViewsAndEvents by the intent extra, which is null
     * when the caller did not put one.
     */
    private String from = "asset";

    private TextView tipView;
    private EditText amountView;
    private AssetTransferPanel transferDialog;
    private AssetsPresenter presenter;
    private View rootView;
    private TextView confirmView;
    private View topView;
    private TextView titleView;
    private double noCashProfit;
    /**
     * Filled once from the "extraToAccount" extra and passed to the panel in initView. It stays
     * empty when the extra is absent.
     */
    private ArrayList<String> extraToAccounts = new ArrayList<>();
    private String defaultCoin;      //指定的币种
    private String tipText = "";
    /**
     * Root height taken 400 ms after setup, used as the reference for the layout listener. It is 0
     * until then.
     */
    private int viewHeight = 0;

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Builds the panel from presenter.getAssets() rather than from the balances argument, so the
     * presenter must already hold the loaded assets.
     */
    @Override
    public void getUserBalances(LorravanUserBalances balances) {
        initView();
    }

    @Override
    public void showUsableBalances(LorravanUserUsableBalances balances) {
        // Reacts only in profit mode, where from is empty. In the other mode the usable balances
        // are ignored here.
        if (TextUtils.isEmpty(from)) {
            noCashProfit = balances.getNoCashProfit();
            LogUtil.logDebug("lmn:无限账户：" + noCashProfit);
            showUnlimitedTransfer();
        }
    }

    /**
     * Returns the intent instead of starting it, so a caller can launch the activity itself, for
     * example to receive the RESULT_OK set after a successful transfer.
     */
    public static Intent createIntent(Context context, String from, @Nullable String defaultCoin) {
        Intent intent = new Intent(context, AssetMoveActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("defaultCoin", defaultCoin);
        return intent;
    }

    //显示无限账户
    private void showUnlimitedTransfer() {
        // Each call creates a new panel and replaces any earlier one. The no-cash profit fills two
        // numeric slots of the event, and confirming sends the edited event to
        // presenter.transferProfit.
        transferDialog = new AssetTransferPanel(this);
        transferDialog.bindDefaultViews(findViewById(R.id.asset_move_root), new TransferEvent(getString(R.string.hyp_tiny_saas_asset_account_infinite_1), getString(R.string.hyp_tiny_saas_asset_account_contract), from,
                "",
                "", false, true, 100, noCashProfit, noCashProfit,
                "", "", "", ""), new OnTransferListener() {
            @Override
            public void onTransfer(@NonNull TransferEvent event) {
                presenter.transferProfit(event);
            }
        });
    }

    @Override
    public void showBalanceLoading(boolean loading) {

    }

    @Override
    public void showBalanceEmpty() {

    }

    public static void start(Context context, String from, String defaultCoin) {
        Intent intent = new Intent(context, AssetMoveActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("defaultCoin", defaultCoin);
        context.startActivity(intent);
    }

    /**
     * No defaultCoin extra is put here, so defaultCoin reads as null in this path.
     */
    public static void startWithAccounts(Context context, String from, @Nullable ArrayList<String> accounts) {
        Intent intent = new Intent(context, AssetMoveActivity.class);
        intent.putExtra("from", from);
        intent.putStringArrayListExtra("extraToAccount", accounts);
        context.startActivity(intent);
    }

    /**
     * The flag reads inverted against the view: true hides the top view and shows the transfer
     * title, while false shows the top view and clears the title.
     */
    private void setTopVisible(boolean visible) {
        if (visible) {
            topView.setVisibility(View.GONE);
            titleView.setText(R.string.hyp_tiny_saas_asset_account_transfer);
        } else {
            topView.setVisibility(View.VISIBLE);
            titleView.setText("");
        }
    }

    private void initView() {
        // Needs presenter to be set already, which initViewsAndEvents does before it requests
        // balances. The panel is bound to the same root view that the layout listener measures.
        transferDialog = new AssetTransferPanel(this, new TransferEvent("", "", from, "", "", true, false, 0, 0, 0, "", "", "", ""), extraToAccounts,
                presenter.getAssets(), new OnTransferListener() {
            @Override
            public void onTransfer(@NonNull TransferEvent event) {
                presenter.handleTransfer(event);
            }
        }, defaultCoin);
        transferDialog.bindViews(findViewById(R.id.asset_move_root));
        // Only in "asset" mode are service account events requested. They come back through
        // onInitAccountComplete(ServiceAccountEvent) to set the panel's account keyword.
        if (from.equals("asset")) {
            presenter.postServiceAccountEvents();
        }
    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_move_asset;
    }

    @Override
    protected void initViewsAndEvents() {
        tipView = findViewById(R.id.tv_tip);
        amountView = findViewById(R.id.transferAmountView);
        rootView = findViewById(R.id.asset_move_root);
        topView = findViewById(R.id.tv_top);
        confirmView = findViewById(io.lorravan.login.R.id.tv_yes);
        titleView = findViewById(R.id.tv_title);
        findViewById(com.example.kyx_calvovik.R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // from is read before the presenter is created because it chooses the mode. Profit mode
        // gets an empty service string, and the other mode passes from on.
        from = getIntent().getStringExtra("from");
        ArrayList<String> accounts = getIntent().getStringArrayListExtra("extraToAccount");
        if (accounts != null) {
            extraToAccounts.addAll(accounts);
        }
        defaultCoin = getIntent().getStringExtra("defaultCoin");
        if (TextUtils.isEmpty(from)) {
            tipText = DeviceInfo.LabelTextSource.INSTANCE.getLabelText(mContext);
            if (!TextUtils.isEmpty(tipText)) {
                tipView.setVisibility(View.VISIBLE);
                tipView.setText(tipText);
            }
            // The stored "actual" flag defaults to 0 when it was never saved.
            int isActual = AppPreferences.getInt(this, "actual", 0);
            presenter = new AssetsPresenter(this, this, "");
            presenter.loadTradeBalances(1, isActual);
        } else {
            presenter = new AssetsPresenter(this, this, from);
            presenter.getUserBalances();
        }
        amountView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Confirm is enabled for any non-empty text, including spaces, because
                // TextUtils.isEmpty is true only for null or zero length.
                if (TextUtils.isEmpty(s.toString())) {
                    confirmView.setEnabled(false);
                } else {
                    confirmView.setEnabled(true);
                }
            }
        });

        getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Example: a captured height of 1800 and a current root height of 1100 give an
                // offset of 700, so the top view is hidden and the transfer title is shown. Before
                // the capture, viewHeight is 0, so the offset is never positive.
                final int offset = viewHeight - rootView.getHeight();
                if (offset > 0) {
                    setTopVisible(true);
                } else {
                    setTopVisible(false);
                }
            }
        });

        // The delay lets the first layout pass finish, so that getHeight returns the measured
        // height rather than 0.
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewHeight = rootView.getHeight();
            }
        }, 400);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar color is set after super.onCreate, once the window exists.
        StatusBarCompat.setStatusBarColor(this, getColor(R.color.hyp_tiny_saas_daynight_f7f8fa_14161B));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInitAccountComplete(ServiceAccountEvent event) {
        // Reacts only in "asset" mode. Each of the five recognised service ids is passed to
        // switchService as the same string, and any other id is ignored.
        if (from.equals("asset")) {
            if ("blindbox".equals(event.getSvcId())) {
                switchService("blindbox");
            } else if ("bullbear".equals(event.getSvcId())) {
                switchService("bullbear");
            } else if ("worldcup".equals(event.getSvcId())) {
                switchService("worldcup");
            } else if ("hyper-card".equals(event.getSvcId())) {
                switchService("hyper-card");
            } else if ("StTr".equals(event.getSvcId())) {
                switchService("StTr");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInitAccountComplete(InitAccountEvent event) {
        // Events can arrive before balances have loaded and the panel exists, so a null panel is
        // skipped.
        if (transferDialog != null) {
            transferDialog.onInitAccountEvent(event);
        }
    }

    public void switchService(String service) {
        // Unlike the event handlers, this does not check for null, so it must be called only after
        // the panel has been built.
        transferDialog.setAccountKeyword(service);
    }

    @Override
    public void showAssetFragment(TransferEvent event) {
        // This is the success callback: it notifies listeners through EmptyAssetHolder and closes
        // the screen, returning RESULT_OK to any caller waiting for a result.
        ToastUtils.showSuccessRes(R.string.hyp_tiny_saas_transfer_success);
        setResult(RESULT_OK);
        EventBus.getDefault().post(new EmptyAssetHolder());
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initAvaiableCoinFinish(InitAvaiableCoinEvent evnet) {
        if (evnet == null) {
            return;
        }
        if (transferDialog != null) {
            transferDialog.reload();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCoinChange(AssetChangeCoinEvent event) {
        if (transferDialog != null) {
            // event.current is the list position that AssetMoveCoinsActivity posts when a coin row
            // is tapped.
            transferDialog.selectIndex(event.current);
        }
    }

    @Override
    public void showHttpMsg(String msg) {

    }
}
