/*
 * Lets the user cancel an OTC order by picking one of the cancel reasons fetched from the server,
 * or an "other" reason with a typed note. afterInitPresenter reads the order id and type from the
 * intent, sets up the title and note counter, then loads the cause list that matches the type.
 * addReasonViews builds one selectable row per cause, except codes "9" and "15", which are kept
 * back for the fixed "other" row. Every row click, including "other", clears all check marks,
 * marks its own, stores cancelType and cancelName and enables tv_yes. submitCancel then sends
 * those fields and finishes the screen when the server accepts.
 */
package io.lorravan.contract.ui.activity.otc.cw_otc;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import io.lorravan.contract.R;
import io.lorravan.contract.api.ContractApi;
import io.lorravan.contract.common.base.BasePresenter;
import io.lorravan.contract.common.base.activity.MvpBaseActivity;
import io.lorravan.contract.common.http.exception.ApiResultException;
import io.lorravan.contract.common.http.request2.RetrofitClient;
import io.lorravan.contract.common.http.rxjava3.ErrorHandlingObserver;
import io.lorravan.contract.common.utlis.DummyLog;
import io.lorravan.contract.util.ConfirmDialog;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import app.toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class OtcCancelActivity extends MvpBaseActivity {
    @BindView(R.id.layout_content)
    LinearLayout layout_content;
    @BindView(R.id.layout_other)
    View layout_other;
    @BindView(R.id.iv_check_other)
    ImageView iv_check_other;
    @BindView(R.id.layout_other_resion)
    View layout_other_resion;
    @BindView(R.id.et_other_resion)
    EditText et_other_resion;
    @BindView(R.id.tv_length)
    TextView tv_length;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(io.lorravan.login.R.id.tv_yes)
    TextView tv_yes;

    private String orderId;
    /**
     * Selects the cause list in loadData: 0 fetches getCancelCauses, any other value fetches
     * getPayedCancelCauses.
     */
    private int orderType = 0;
    /**
     * Holds the check image of every row built by createReasonView, so any selection can reset all
     * of them before marking one.
     */
    private ArrayList<ImageView> reasonCheckViews = new ArrayList<>();
    /**
     * Stays empty until a row is chosen; submitCancel sends these two values as they are.
     */
    private String cancelType = "";
    private String cancelName = "";
    /**
     * Filled by addReasonViews from the cause coded "9" or "15"; stays empty if the list has
     * neither or has not loaded yet.
     */
    private String otherCode = "";
    private String otherMsg = "";

    /**
     * Puts no "type" extra, so afterInitPresenter falls back to 0 and the unpaid-order cause list
     * is loaded.
     */
    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, OtcCancelActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    public static void startWithType(Context context, String orderId, int type) {
        Intent intent = new Intent(context, OtcCancelActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    private void initView() {
        tv_title.setText(R.string.hyp_tiny_saas_otc_order_canel_title);
        et_other_resion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the typed length over the fixed figure, e.g. 37 characters display as
                // "37/200".
                tv_length.setText(s.length() + "/200");
            }
        });
    }

    private void showCancelConfirmDialog() {
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.showDialog(this,
                getString(R.string.hyp_tiny_saas_otc_order_canel_title),
                getString(R.string.hyp_tiny_saas_otc_order_canel_content),
                getString(R.string.hyp_tiny_saas_follow_cancel_btb1),
                getString(R.string.hyp_tiny_saas_otc_order_canel_right),
                view -> {
                    // Only the two dialog buttons act; "yes" closes the dialog before starting the
                    // request so the loading dialog is not stacked under it.
                    switch (view.getId()) {
                        case R.id.tv_no:
                            dialog.dismissDialog();
                            break;
                        case io.lorravan.login.R.id.tv_yes:
                            dialog.dismissDialog();
                            submitCancel();
                            break;
                        default:
                            break;
                    }
                });
    }

    @OnClick({R.id.layout_other, io.lorravan.login.R.id.tv_yes, com.example.kyx_calvovik.R.id.back_iv})
    public void onClick_(View view) {
        switch (view.getId()) {
            case com.example.kyx_calvovik.R.id.back_iv:
                finish();
                break;
            case io.lorravan.login.R.id.tv_yes:
                submitCancel();
                break;
            case R.id.layout_other:
                // Reset the listed rows first, so exactly one reason shows as checked.
                for (ImageView checkView : reasonCheckViews) {
                    checkView.setImageResource(R.drawable.hyp_tiny_saas_ic_rect_unselecte);
                }
                iv_check_other.setImageResource(R.drawable.hyp_tiny_saas_ic_rect_selected_gold);
                // Only the "other" choice reveals the note field, which submitCancel reads for
                // codes "9" and "15".
                layout_other_resion.setVisibility(View.VISIBLE);
                // If the causes have not loaded yet, both values are still empty strings and that
                // is what gets selected.
                cancelType = otherCode;
                cancelName = otherMsg;
                tv_yes.setEnabled(true);
                break;
            default:
                break;
        }
    }

    private void submitCancel() {
        showDialogLoading();
        Map<String, String> params = new HashMap<>();
        params.put("cancelName", cancelName);
        params.put("cancelType", cancelType);
        // The note is sent only with the "other" codes, so text typed before switching to a listed
        // reason is left out of the request.
        if (cancelType.equals("9")||cancelType.equals("15")) {
            params.put("cancelNote", et_other_resion.getText().toString());
        }

        RetrofitClient.createService(ContractApi.class).cancelBuyOrder(
                orderId,params
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingObserver<String>(this) {
                    // A successful cancel notifies subscribers with the "ORDER_CANCEl" string
                    // event and closes this screen.
                    @Override
                    public void doNext(@NonNull String s) {
                        hideDialogLoading();
                        ToastUtils.showShort(getString(R.string.hyp_tiny_saas_otc_order_canel_success));
                        EventBus.getDefault().post("ORDER_CANCEl");
                        finish();
                    }

                    @Override
                    public void doNext() {
                        hideDialogLoading();
                        ToastUtils.showShort(getString(R.string.hyp_tiny_saas_otc_order_canel_success));
                        EventBus.getDefault().post("ORDER_CANCEl");
                        finish();
                    }

                    @Override
                    public void error(@NonNull Throwable e) {
                        if (e instanceof ApiResultException) {
                            ApiResultException error = (ApiResultException) e;
                            int code = error.getCode();
                            // Error code 5014 is handled like a finished cancel: subscribers are
                            // told, the order detail screen opens and this screen closes; any
                            // other error only clears the loading dialog.
                            if (code == 5014) {
                                EventBus.getDefault().post("ORDER_CANCEl");
                                OtcBuyOrderDetailActivity.open(OtcCancelActivity.this,orderId);
                                finish();
                            }
                        }
                        e.printStackTrace();
                        hideDialogLoading();
                    }
                });

    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_otc_cancel;
    }

    @Override
    protected void initViewsAndEvents() {

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


    @Override
    protected void afterInitPresenter() {
        super.afterInitPresenter();
        // Extras must be read before loadData, because orderType picks which cause list is
        // requested.
        orderId = getIntent().getStringExtra("orderId");
        orderType = getIntent().getIntExtra("type", 0);
        initView();
        loadData();
    }

    private void createReasonView(String code, final String msg) {
        // Inflated with no parent, so the row takes no layout params from layout_content until
        // addView attaches it.
        final View itemView = getLayoutInflater().inflate(R.layout.item_otc_cancel_resion, null, false);
        final ImageView iv_check = itemView.findViewById(R.id.iv_check);
        TextView tv_text = itemView.findViewById(R.id.tv_text);
        // Registered before the click listener can run, so the row's own check image is also reset
        // and then re-marked.
        reasonCheckViews.add(iv_check);
        tv_text.setText(msg);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (ImageView checkView : reasonCheckViews) {
                    checkView.setImageResource(R.drawable.hyp_tiny_saas_ic_rect_unselecte);
                }
                // Deselects the "other" row too and hides its note field, since a listed reason
                // replaces it.
                iv_check_other.setImageResource(R.drawable.hyp_tiny_saas_ic_rect_unselecte);
                layout_other_resion.setVisibility(View.GONE);
                iv_check.setImageResource(R.drawable.hyp_tiny_saas_ic_rect_selected_gold);
                // The row's own code and label are captured here, so each row submits its own
                // values.
                cancelType = code;
                cancelName = msg;
                tv_yes.setEnabled(true);
            }
        });
        layout_content.addView(itemView);
    }

    private void loadData() {
        // Both branches feed the same addReasonViews; only the endpoint differs.
        if (orderType == 0) {
            RetrofitClient.createService(ContractApi.class).getCancelCauses()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorHandlingObserver<ArrayList<HashMap<String, String>>>(this) {
                        @Override
                        public void doNext(@NonNull ArrayList<HashMap<String, String>> maps) {
                            hideDialogLoading();
                            addReasonViews(maps);

                        }

                        @Override
                        public void error(@NonNull Throwable e) {
                            e.printStackTrace();
                            hideDialogLoading();
                            DummyLog.info("jkl:" + e.getMessage());
                        }
                    });
        } else {
            RetrofitClient.createService(ContractApi.class).getPayedCancelCauses()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorHandlingObserver<ArrayList<HashMap<String, String>>>(this) {
                        @Override
                        public void doNext(@NonNull ArrayList<HashMap<String, String>> maps) {
                            hideDialogLoading();
                            addReasonViews(maps);

                        }

                        @Override
                        public void error(@NonNull Throwable e) {
                            e.printStackTrace();
                            hideDialogLoading();
                            DummyLog.info("jkl:" + e.getMessage());
                        }
                    });
        }
    }

    private void addReasonViews(ArrayList<HashMap<String, String>> data) {
        for (HashMap<String, String> maps : data) {
            // Causes coded "9" or "15" get no row of their own; if several appear, the last one's
            // code and message win. All other causes become rows in list order.
            if (maps.get("code").equals("9")||maps.get("code").equals("15")) {
                otherCode = maps.get("code");
                otherMsg = maps.get("msg");
            } else {
                createReasonView(maps.get("code"), maps.get("msg"));
            }
        }
    }


}
