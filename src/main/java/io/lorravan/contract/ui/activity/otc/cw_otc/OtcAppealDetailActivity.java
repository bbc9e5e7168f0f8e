/*
 * Shows one appeal on an order: the order's amounts, type and payment icon, the appeal's reason,
 * time and up to three attached images, and an unread-message badge for the order chat. loadData
 * lets the base class load first, then fetches the appeal detail by order id and binds it through
 * bindAppealDetail, which also stores the bean. Order fields arrive separately through
 * onOrderDetailLoaded. Cancelling runs from onClick_ to a confirmation dialog to
 * requestCancelAppeal, which sends the stored appeal id, so it depends on the appeal detail having
 * been bound first. Network calls run on the io scheduler and deliver on the main thread, where
 * the views are touched.
 */
package io.lorravan.contract.ui.activity.otc.cw_otc;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import io.lorravan.contract.api.ContractApi;
import io.lorravan.contract.common.base.BasePresenter;
import io.lorravan.contract.common.bean.all.OTCOrderDetailBean;
import io.lorravan.contract.common.bean.all.OtcAppealDetailBean;
import io.lorravan.contract.common.http.request2.RetrofitClient;
import io.lorravan.contract.common.http.rxjava3.ErrorHandlingObserver;
import io.lorravan.contract.common.utlis.ClipboardUtils;
import io.lorravan.contract.common.utlis.DummyLog;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.common.utlis.TimeUtils;
import io.lorravan.contract.util.ConfirmDialog;
import io.bilian.saas.ai_analysis.R;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import app.toast.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class OtcAppealDetailActivity extends OtcBaseActivity {
    @BindView(R.id.tv_status)
    TextView tv_status;

    @BindView(io.lorravan.contract.R.id.tv_tochat_tip)
    TextView tv_tochat_tip;

    @BindView(io.lorravan.contract.R.id.tv_allMoney)
    TextView tv_allMoney;

    @BindView(io.lorravan.contract.R.id.tv_price)
    TextView tv_price;

    @BindView(io.lorravan.contract.R.id.tv_num)
    TextView tv_num;

    @BindView(io.lorravan.contract.R.id.tv_order_no)
    TextView tv_order_no;

    @BindView(R.id.iv_pay_method)
    ImageView iv_pay_method;

    @BindView(io.lorravan.login.R.id.tv_yes)
    TextView tv_yes;

    @BindView(io.lorravan.contract.R.id.tv_order_type)
    TextView tv_order_type;

    @BindView(io.lorravan.contract.R.id.tv_resion)
    TextView tv_resion;

    @BindView(io.lorravan.contract.R.id.tv_appeal_time)
    TextView tv_appeal_time;

    @BindView(io.lorravan.contract.R.id.tv_pay_time)
    TextView tv_pay_time;

    @BindView(io.lorravan.contract.R.id.tv_status_sub)
    TextView tv_status_sub;

    @BindView(R.id.iv_add_1)
    ImageView iv_add_1;

    @BindView(R.id.iv_add_2)
    ImageView iv_add_2;

    @BindView(R.id.iv_add_3)
    ImageView iv_add_3;
    /**
     * Set only by bindAppealDetail; requestCancelAppeal reads its id, so it stays null until the
     * appeal detail request succeeds.
     */
    private OtcAppealDetailBean appealBean;

    /**
     * Starts this screen for one order, passing its id as the "orderId" extra.
     */
    public static void start(Context context,String orderId) {
        Intent intent = new Intent(context, OtcAppealDetailActivity.class);
        intent.putExtra("orderId",orderId);
        context.startActivity(intent);
    }


    private void showCancelAppealDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.show(this, getString(io.lorravan.contract.R.string.hyp_tiny_saas_otc_appeal_cancel), getString(io.lorravan.contract.R.string.hyp_tiny_saas_otc_appeal_cancel_tip),
            getString(io.lorravan.contract.R.string.hyp_tiny_saas_otc_appeal_cancel_no), getString(io.lorravan.contract.R.string.hyp_tiny_saas_otc_appeal_cancel_yes), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // One listener receives both dialog buttons and tells them apart by id; any
                    // other id is ignored and leaves the dialog open.
                    switch (v.getId()) {
                        case io.lorravan.contract.R.id.tv_no:
                            confirmDialog.dismiss();
                            break;
                        case io.lorravan.login.R.id.tv_yes:
                            confirmDialog.dismiss();
                            // Only the confirming button sends the cancel request; both buttons
                            // close the dialog first.
                            cancelAppeal(OtcAppealDetailActivity.this);
                            break;
                    }

                }
            });

    }

    ///////////////////////////////////////////////////////////////////////////
    // 业务逻辑
    ///////////////////////////////////////////////////////////////////////////

    @Override
    protected boolean shouldLoadOrderDetail() {
        return true;
    }

    @Override
    protected void onUnreadCountChanged(int unreadCount) {
        // A positive count shows the badge with the number, e.g. 3 shows "3"; zero or a negative
        // count hides it.
        if (unreadCount>0){
            tv_tochat_tip.setVisibility(View.VISIBLE);
            // Concatenating with "" makes a String, so setText treats it as text; the int overload
            // would read the number as a resource id.
            tv_tochat_tip.setText(""+unreadCount);
        }else{
            tv_tochat_tip.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onOrderDetailLoaded() {
        // bindOrderDetail reads the bean without a null check, so this hook needs the base to hold
        // a loaded order detail when it is called.
        bindOrderDetail(getOrderDetail());
    }

    ///////////////////////////////////////////////////////////////////////////
    // 订单信息
    ///////////////////////////////////////////////////////////////////////////

    private void bindOrderDetail(OTCOrderDetailBean bean) {
        // The two money amounts end with the pay coin name, while the quantity always ends with "
        // USDT"; all three pass 2 as the digit count to formatFloor.
        tv_allMoney.setText(NumberUtils.formatFloor(bean.getTotalPrice(),2)+" "+bean.getPayCoinName());
        tv_price.setText(NumberUtils.formatFloor(bean.getAdverPrice(),2)+" "+bean.getPayCoinName());
        tv_num.setText(NumberUtils.formatFloor(bean.getNumber(),2)+" USDT");
        tv_order_no.setText(bean.getId());
        tv_pay_time.setText(TimeUtils.formatMillis(bean.getCreatedDate(), "yyyy-MM-dd HH:mm:ss"));
        // Only the exact value "buy" selects the buy label in opaque green; every other value,
        // "sell" included, shows the sell label in opaque red.
        if (bean.getOrderType().equals("buy")){
            tv_order_type.setText(io.lorravan.contract.R.string.hyp_tiny_saas_otc_order_buy);
            tv_order_type.setTextColor(0xff0bba99);
        }else{
            tv_order_type.setText(io.lorravan.contract.R.string.hyp_tiny_saas_otc_order_sell);
            tv_order_type.setTextColor(0xffee3e57);
        }
        // Without a payment map the icon keeps whatever the layout gave it.
        if (bean.getPaymentMap() != null) {
            OtcPayTypeHelper.INSTANCE.loadIcon(iv_pay_method, bean.getPaymentMap().getType(), null);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 取消申述
    ///////////////////////////////////////////////////////////////////////////


    static void cancelAppeal(OtcAppealDetailActivity activity) {
        activity.requestCancelAppeal();
    }

    private void requestCancelAppeal() {
        // The loading dialog is hidden again on every outcome below: the error and both doNext
        // forms.
        showDialogLoading();
        Map<String, String> map = new HashMap<>();
        // The request is keyed by the appeal id, not the order id.
        map.put("id", appealBean.getId());
        RetrofitClient.createService(ContractApi.class).cancelAppeal(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorHandlingObserver<String>(this) {
                    @Override
                    public void error(@NonNull Throwable e) {
                        // On failure the stack trace is printed and the screen stays open, so the
                        // user can try again.
                        e.printStackTrace();
                        hideDialogLoading();
                    }

                    @Override
                    public void doNext(@NonNull String s) {
                        // Both doNext forms do the same thing, so the screen closes on success
                        // whichever one the observer calls.
                        hideDialogLoading();
                        ToastUtils.showShort(getString(io.lorravan.contract.R.string.hyp_tiny_saas_otc_order_canel_success));
                        finish();
                    }
                    @Override
                    public void doNext() {
                        hideDialogLoading();
                        ToastUtils.showShort(getString(io.lorravan.contract.R.string.hyp_tiny_saas_otc_order_canel_success));
                        finish();
                    }
                });


    }
    ///////////////////////////////////////////////////////////////////////////
    // 申述详细信息
    ///////////////////////////////////////////////////////////////////////////

    static void showAppealDetail(OtcAppealDetailActivity activity,OtcAppealDetailBean bean) {
        // Static step used from the observer in loadData to reach the private binder.
        activity.bindAppealDetail(bean);
    }


    @Override
    protected void loadData() {
        // The base class's loading runs first; then the appeal detail is requested by order id.
        super.loadData();
        RetrofitClient.createService(ContractApi.class).getAppealDetail(getOrderId())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ErrorHandlingObserver<OtcAppealDetailBean>(this){

                @Override
                public void doNext(@NonNull OtcAppealDetailBean data) {
                    showAppealDetail(OtcAppealDetailActivity.this,data);

                }

                @Override
                public void error(@NonNull Throwable e) {
                    // Failures are only printed and logged; the appeal fields keep whatever they
                    // showed before.
                    e.printStackTrace();
                    DummyLog.info("abc:" +e.getMessage());

                }


            });

    }


    private void bindAppealDetail(OtcAppealDetailBean appealBean) {
        this.appealBean = appealBean;
        tv_resion.setText(appealBean.getAppealReason());
        tv_appeal_time.setText(TimeUtils.formatMillis(appealBean.getCreatedDate(), "yyyy-MM-dd HH:mm:ss"));

        // Only the value "1" shows the cancel button with the first status subtitle; any other
        // value hides the button and shows the second subtitle.
        if (appealBean.getCurrentAppealUser().equals("1")){
            tv_yes.setVisibility(View.VISIBLE);
            tv_status_sub.setText(io.lorravan.contract.R.string.hyp_tiny_saas_otc_appeal_processing_sub);
        }else {
            tv_yes.setVisibility(View.GONE);
            tv_status_sub.setText(io.lorravan.contract.R.string.hyp_tiny_saas_otc_appeal_processing_sub2);
        }


        try {
            // The image string is comma separated and at most its first three parts are shown, one
            // per image view. For example, "a,b" fills iv_add_1 and iv_add_2 and leaves iv_add_3
            // untouched.
            String[] urls = appealBean.getImagesUrls().split(",");
            if(urls != null && urls.length>0) {
                Glide.with(mContext).load(urls[0]).into(iv_add_1);
                if(urls.length > 1) {
                    Glide.with(mContext).load(urls[1]).into(iv_add_2);
                }
                if(urls.length > 2) {
                    Glide.with(mContext).load(urls[2]).into(iv_add_3);
                }
            }
        }catch (Exception e) {
            // Any exception here, such as from a null image string, is printed and skips the
            // remaining image loads; the text fields above are already set by then.
            e.printStackTrace();
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen uses no presenter.
        return null;
    }

    @Override
    protected int getContentViewId() {
        return io.lorravan.contract.R.layout.activity_otc_appeal_detail;
    }

    @Override
    protected void initViewsAndEvents() {

    }

    @OnClick({R.id.view_order_no, com.example.kyx_calvovik.R.id.back_iv,io.lorravan.contract.R.id.view_tochat,io.lorravan.login.R.id.tv_yes})
    public void onClick_(View view) {
        switch (view.getId()) {
            case io.lorravan.login.R.id.tv_yes:
                showCancelAppealDialog();
                break;
            case com.example.kyx_calvovik.R.id.back_iv:
                finish();
                break;

            case R.id.view_order_no:
                // Copies the order id, not the appeal id.
                ClipboardUtils.copyText(this, getOrderId());
                break;

            case io.lorravan.contract.R.id.view_tochat: {
                // The badge is hidden before the chat opens; a later onUnreadCountChanged with a
                // positive count shows it again.
                tv_tochat_tip.setVisibility(View.GONE);
                openChat();
            }
            break;
        }
    }


}
