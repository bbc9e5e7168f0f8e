/*
 * Shows a paged list of asset bill records and opens a detail screen when a row is tapped.
 * BaseListActivity calls onRefresh and onLoadMore, which ask the inner presenter for a page of 15
 * from ContractApi.getOtcBills. Results go back through PagedListView.onPageLoaded or onLoadError,
 * and the refresh spinner stops on completion or on error. convert2 binds each row from the type
 * code and the state code. The type code picks a label, a plus or minus sign and a rise or fall
 * colour. The state code picks a status label and colour.
 */
package io.lorravan.contract.ui.fragment.asset;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.LayoutDirection;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.rxjava3.functions.Consumer;

import com.saas.library.adapter.base.BaseViewHolder;

import io.lorravan.contract.R;
import io.lorravan.contract.api.ContractApi;
import io.lorravan.contract.base.BaseListActivity;
import io.lorravan.contract.base.PagedListView;
import io.lorravan.contract.common.base.BasePresenter;
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances;
import io.lorravan.contract.common.bean.all.OTCBillBean;
import io.lorravan.contract.common.bean.enumpkg.PermanentModeEnum;
import io.lorravan.contract.common.http.request2.RetrofitClient;
import io.lorravan.contract.common.http.rxjava3.ErrorHandlingObserver;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.common.utlis.TimeUtils;
import io.lorravan.contract.util.ColorTheme;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.math.BigDecimal;

import paging.PageData;

public class   OTCBillActivity extends BaseListActivity<OTCBillBean, OTCBillActivity.OTCBillPresenter> {

    /**
     * No extras are passed, so the list loads through the normal refresh path.
     */
    public static void start(Context context){
        Intent intent = new Intent(context, OTCBillActivity.class);
        context.startActivity(intent);
    }

    /**
     * Hands the tapped bean to the detail screen, which carries it in the intent under the key
     * "Data".
     */
    private void openDetail(OTCBillBean item, View view) {
        OTCBillDetailActivity.start(this, item);
    }

    /**
     * Chooses one of four labels. A direction equal to exactly "long" (case-sensitive) takes the
     * first background and anything else the second. A position model equal to WHOLE_WAREHOUSE's
     * request value takes the first label of each pair.
     */
    private void setPositionStatus(TextView tv, LorravanUserUsableBalances.UserPositionsBean item) {
        if(TextUtils.equals(item.getDirection(), "long")){
            if(item.getPositionModel() == PermanentModeEnum.WHOLE_WAREHOUSE.getRequestValue())
                tv.setText(getString(R.string.hyp_tiny_saas_order_status1));
            else
                tv.setText(getString(R.string.hyp_tiny_saas_order_status3));
            tv.setBackgroundResource(R.drawable.hyp_tiny_saas_bg_cor3_solid_0bba99);
        }else {
            if(item.getPositionModel() == PermanentModeEnum.WHOLE_WAREHOUSE.getRequestValue())
                tv.setText(getString(R.string.hyp_tiny_saas_order_status2));
            else
                tv.setText(getString(R.string.hyp_tiny_saas_order_status4));
            tv.setBackgroundResource(R.drawable.hyp_tiny_saas_bg_cor3_solid_ee3e57);
        }
    }

    /**
     * Codes "2" and "1" have their own label and colour; every other state string gets the default
     * label in red.
     */
    private void setOrderStatusText(TextView tv, String status) {
        switch (status) {
            case "2":
                tv.setText(R.string.hyp_tiny_saas_otc_bills_status_2);
                tv.setTextColor(getColor(R.color.hyp_tiny_saas_daynight_333333_ffffff));
                break;
            case "1":
                tv.setText(R.string.hyp_tiny_saas_task_done);
                tv.setTextColor(getColor(R.color.hyp_tiny_saas_color_888c95));
                break;
            default:
                tv.setText(R.string.hyp_tiny_saas_otc_bills_status_default);
                tv.setTextColor(getColor(R.color.hyp_tiny_saas_color_red));
        }
    }

    /**
     * Types "1", "3" and "6" give "+"; "2", "4", "5" and any unknown code keep "-". For example,
     * "6" gives "+" and "7" gives "-".
     */
    public String getAmountSign(String type) {
        String amountSign = "-";

        switch (type) {
            case "1":
            case "3":
            case "6":
                amountSign = "+";
                break;
            case "2":
            case "4":
            case "5":
                break;
        }

        return amountSign;
    }

    /**
     * Types "4", "5" and any unlisted code all show the transfer label.
     */
    public void setTypeText(TextView tv_type, String type) {
        switch (type) {
            case "1":
                tv_type.setText(R.string.hyp_tiny_saas_spot_buy);
                break;
            case "2":
                tv_type.setText(R.string.hyp_tiny_saas_otc_bills_type_sell);
                break;
            case "3":
            case "6":
                tv_type.setText(R.string.hyp_tiny_saas_deposit);
                break;
            case "5":
                tv_type.setText(R.string.hyp_tiny_saas_transfer);
                break;
            default:
                tv_type.setText(R.string.hyp_tiny_saas_transfer);
                break;
        }
    }

    @Override
    public RecyclerView.ItemDecoration addItemDecoration() {
        return null;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_otc_bills;
    }

    @Override
    protected int getItemLayoutId() {
        return  R.layout.layout_item_otc_bill_new;
    }

    @Override
    protected void initViewsAndEvents() {
        // The base setup runs first; chv and tv_title are fields inherited from BaseListActivity.
        super.initViewsAndEvents();
        chv.getIvBack().setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                finish();
            }
        });
        tv_title.setText(R.string.hyp_tiny_saas_asset_trade_history);
    }

    @Override
    protected void onRefresh() {
        // A refresh always restarts from page 1.
        mPresenter.fetchBills(1);
    }


    @Override
    protected void onLoadMore(int page) {
        // The page number comes from BaseListActivity's paging.
        mPresenter.fetchBills(page);
    }

    @Override
    protected void convert2(BaseViewHolder holder, OTCBillBean item) {
        // In right-to-left layouts the time is aligned to the end edge.
        if(mContext.getResources().getConfiguration().getLayoutDirection() == LayoutDirection.RTL){
            ((TextView) holder.getView(io.lorravan.login.R.id.tv_time)).setGravity(Gravity.END);
        }
        setTypeText((TextView) holder.getView(R.id.tv_type), item.getType());
        setOrderStatusText((TextView) holder.getView(io.bilian.saas.ai_analysis.R.id.tv_status), item.getOrderState());
        holder.setText(io.lorravan.login.R.id.tv_coin, item.getCoinName());
        // The raw number is turned into plain digits and every minus sign is removed; the sign is
        // then re-added from the type. For example, "-1.5E+2" with type "1" becomes "-150", then
        // "150", then "+" followed by 150 with four decimals.
        holder.setText(R.id.tv_count, getAmountSign(item.getType()) + NumberUtils.formatFloor(NumberUtils.toDouble(new BigDecimal(item.getNumber()).toPlainString().replace("-", "")), 4));
        holder.setText(io.lorravan.login.R.id.tv_time, TimeUtils.formatMillis(item.getCreatedDate(), "yyyy-MM-dd HH:mm:ss"));
        // The colour follows the type-derived sign, not the sign of the stored number.
        if (getAmountSign(item.getType()).contains("-")){
            holder.setTextColor(R.id.tv_count,getColor(ColorTheme.getFallColorRes()));
        } else {
            holder.setTextColor(R.id.tv_count,getColor(ColorTheme.getRiseColorRes()));
        }
        // The listener is set on every bind so that a recycled row opens the item it currently
        // shows.
        holder.itemView.setOnClickListener(view->openDetail(item,view));
    }

    @Override
    protected OTCBillPresenter createPresenter() {

        return new OTCBillPresenter(this, this);
    }

    /**
     * Declared as an inner class so its callbacks can reach the outer activity's refreshLayout.
     */
    public class OTCBillPresenter extends BasePresenter<PagedListView<OTCBillBean>> {

        public OTCBillPresenter(Context context, PagedListView<OTCBillBean> mvpView) {
            super(context, mvpView);
        }

        public void fetchBills(int page) {
            // Requests a fixed page size of 15; the network call runs on the io scheduler and the
            // callbacks on the main thread.
            RetrofitClient.createService(ContractApi.class).getOtcBills(page,15)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete(new io.reactivex.rxjava3.functions.Action() {
                        @Override
                        public void run() throws Throwable {
                            // Either this or the error hook ends the refresh indicator, so it
                            // stops whether the call succeeds or fails.
                            refreshLayout.setRefreshing(false);
                        }
                    })
                    .doOnError(new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Throwable {
                            refreshLayout.setRefreshing(false);
                        }
                    })
                    .subscribe(new ErrorHandlingObserver<PageData<OTCBillBean>>(mContext.get()) {
                        @Override
                        public void doNext(@NonNull PageData<OTCBillBean> data) {

                            // If the view has gone, the page is dropped instead of being
                            // delivered.
                            if (OTCBillPresenter.this.getView() == null) return;
                            OTCBillPresenter.this.mvpView.get().onPageLoaded(data);
                        }

                        @Override
                        public void error(@NonNull Throwable throwable) {
                            if (OTCBillPresenter.this.getView() == null) return;
                            // Errors reach the view only while it is still attached, matching
                            // doNext.
                            OTCBillPresenter.this.mvpView.get().onLoadError(throwable);
                        }

                    });
        }
    }
}
