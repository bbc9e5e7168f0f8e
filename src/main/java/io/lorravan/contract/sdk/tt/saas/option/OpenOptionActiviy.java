/*
 * A screen where the user opts in to options trading. Tapping the agreement text toggles its
 * selected state, and the confirm button is enabled only while it is selected. Confirming calls
 * the openOptions endpoint on an IO thread with results delivered on the main thread; the
 * no-argument doNext sets OptionConfig.enableOptionsBalanceAuthFlag and closes the screen, while
 * the loading dialog is hidden in doNext(Object) and in error. The agreement link opens the rules
 * page through LoginManager's app helper, and start() launches the screen from a Context.
 */
package io.lorravan.contract.sdk.tt.saas.option;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import io.lorravan.contract.common.base.activity.BaseActivity;
import io.lorravan.contract.common.http.request2.RetrofitClient;
import io.lorravan.contract.common.http.rxjava3.ErrorHandlingObserver;
import io.lorravan.contract.sdk.tt.saas.LoginManager;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.api.ContractApi;
import io.lorravan.contract.view.option.OptionConfig;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 开通期权交易
 */
public class OpenOptionActiviy extends BaseActivity {
    @BindView(8724)
    TextView tv_title;
    @BindView(7956)
    TextView tvAgree;
    @BindView(6896)
    TextView btn_yes;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_open_option;
    }

    @Override
    protected void initViewsAndEvents() {
        tv_title.setText(R.string.hyp_tiny_saas_option_open_title);
    }


    /**
     * Reached through the click listeners the view binding class attaches to back_iv, tvAgree,
     * btn_yes and tvAgreement; the branch is chosen by view id.
     */
    @OnClick({6860, 7957, 7956, 6896})
    public void onClick_(View view) {
        int id = view.getId();
        if (id == R.id.back_iv) {
            finish();
        } else if (id == R.id.tvAgreement) {
            String title = getString(R.string.hyp_tiny_saas_option_open_rule2);
            LoginManager.getAppHelper().openWebPage(this, title, LoginManager.getAppHelper().getOptionOpenRuleUrl(),true);

        } else if (id == R.id.tvAgree) {
            // Toggles first, then copies the new selection into btn_yes, so confirming is possible
            // only while the agreement is checked.
            tvAgree.setSelected(!tvAgree.isSelected());
            if (tvAgree.isSelected()) {
                btn_yes.setEnabled(true);
            } else {
                btn_yes.setEnabled(false);
            }
        } else if(id == R.id.btn_yes){
            requestOptionAuth();
        }
    }

    //开通期权交易
    private void requestOptionAuth() {
        // Shown before the request starts; doNext(Object) and error both hide it, so a failed
        // request does not leave the dialog up.
        showDialogLoading();
        RetrofitClient.createService(ContractApi.class)
                .openOptions()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingObserver<Object>(null) {
                    @Override
                    public void doNext(Object result) {
                        hideDialogLoading();
                    }

                    @Override
                    public void error(@NonNull Throwable e) {
                        hideDialogLoading();
                        e.printStackTrace();
                    }

                    @Override
                    public void doNext() {
                        // A static flag on OptionConfig, so other screens reading it after this
                        // one finishes see options as opened.
                        OptionConfig.enableOptionsBalanceAuthFlag = true;
                        finish();
                    }
                });
    }

    /**
     * Builds a plain Intent with no extras; the screen needs no arguments.
     */
    public static void start(Context context){
        Intent intent = new Intent(context,OpenOptionActiviy.class);
        context.startActivity(intent);
    }
}
