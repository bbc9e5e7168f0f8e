/*
 * Screen listing the user's OTC payment accounts, with a button to add one. It hosts an
 * OtcPayAccountListFragment in the fg_list container and needs an OTCConfigBean. The config comes
 * from the "OTCConfigBean" argument or, if that is absent, from a request. The add button stays
 * disabled until a config exists. Loading the config also merges its pay type names into the
 * shared PayMethodNames.names map, which the list uses for row labels. Choosing a type in the add
 * dialog opens the edit page in a mode decided by the list fragment's canAddPayType.
 */
package io.lorravan.contract.ui.fragment.otc;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import io.lorravan.contract.api.ContractApi;
import io.lorravan.contract.base.BaseFragment;
import io.lorravan.contract.common.bean.all.OTCConfigBean;
import io.lorravan.contract.common.bean.all.RecordPayType;
import io.lorravan.contract.common.http.request2.RetrofitClient;
import io.lorravan.contract.common.http.rxjava3.ErrorHandlingObserver;
import io.lorravan.contract.common.utlis.DummyLog;
import io.lorravan.contract.ui.activity.otc.cw_otc.OtcPayTypeHelper;
import io.lorravan.contract.ui.activity.otc.cw_otc.PayMethodNames;
import io.lorravan.contract.ui.dialog.select.OTCSelectAddPayMethodDialog;
import io.bilian.saas.ai_analysis.R;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class OtcPayAccountFragment extends BaseFragment {
    @BindView(R.id.btn_otc_addPay)
    TextView btn_otc_addPay;

    /**
     * Null until it is supplied by the arguments or by a successful loadPayConfig. addPayAccount
     * does nothing while it is null.
     */
    OTCConfigBean config;

    /**
     * Assigned in initViewsAndEvents. onPayTypeSelected dereferences it, so it must be set before
     * a pay type can be picked.
     */
    OtcPayAccountListFragment listFragment;

    private void loadPayConfig() {
        // Fetches on the IO scheduler and delivers on the main thread, so both callbacks can touch
        // views.
        RetrofitClient.createService(ContractApi.class)
                .getOtcConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingObserver<OTCConfigBean>(requireContext()) {
                    @Override
                    public void doNext(@NonNull OTCConfigBean configBean) {
                        config = configBean;
                        PayMethodNames.names.putAll(config.drawPayType());
                        // The field is nulled on unbind, so a response arriving after the view is
                        // gone must not touch it.
                        if (btn_otc_addPay != null) {
                            btn_otc_addPay.setEnabled(true);
                        }
                    }

                    @Override
                    public void error(@NonNull Throwable t) {
                        t.printStackTrace();
                        DummyLog.info("dev:" + t.getMessage());
                    }
                });
    }

    private void onPayTypeSelected(String payName, RecordPayType type) {
        // Mode 2 when the list reports that this type can still be added, otherwise 1. The type's
        // remarks are passed along to the edit page.
        int mode = listFragment.canAddPayType(type.getType()) ? 2 : 1;
        OtcPayTypeHelper.INSTANCE.openEditPage(requireContext(), type.getType(), mode, type.getRemarks());
    }

    @OnClick(R.id.btn_otc_addPay)
    public void addPayAccount() {
        // Guards against a click before the config has loaded.
        if (config == null) {
            return;
        }
        OTCSelectAddPayMethodDialog dialog = new OTCSelectAddPayMethodDialog(config);
        dialog.setListener((name, type) -> onPayTypeSelected(name, type));
        dialog.show(getChildFragmentManager(), "dialog");
    }

    @Override
    protected int getContentViewId() {
        return io.lorravan.contract.R.layout.fragment_otc_pay_account;
    }

    @Override
    protected void initViewsAndEvents(View rootView) {
        // A new list fragment is added only when none is retained from an earlier view.
        Fragment existing = getChildFragmentManager().findFragmentById(io.lorravan.contract.R.id.fg_list);
        if (existing instanceof OtcPayAccountListFragment) {
            listFragment = (OtcPayAccountListFragment) existing;
        } else {
            listFragment = new OtcPayAccountListFragment();
            // commitAllowingStateLoss lets the add go through even after state has been saved, at
            // the cost of not being restored if it is lost.
            getChildFragmentManager()
                    .beginTransaction()
                    .add(io.lorravan.contract.R.id.fg_list, listFragment)
                    .commitAllowingStateLoss();
        }

        setTitle(io.lorravan.contract.R.string.hyp_tiny_saas_otc_pay_method);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A config passed in the arguments skips the network request.
            config = bundle.getParcelable("OTCConfigBean");
        }
        if (config == null) {
            loadPayConfig();
        }
        // When the config is fetched asynchronously, this starts disabled and doNext enables it
        // later.
        btn_otc_addPay.setEnabled(config != null);
    }
}
