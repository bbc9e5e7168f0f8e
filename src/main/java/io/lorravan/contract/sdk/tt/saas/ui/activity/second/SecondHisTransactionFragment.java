/*
 * Shows a paged list of second-contract bill entries, optionally limited to a start/end time
 * range. onRefresh asks the TransactionLoader for page 1, and onLoadMore asks for page pageIndex.
 * The loader calls the contract API on an I/O thread and passes each page or error back to
 * onPageLoaded or onLoadError on the main thread. convert writes each SecondBillBean into a row:
 * time, coin, a signed and colored amount, and a type label. onDateSelect stores a new range and
 * reloads.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.second;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.saas.library.adapter.base.BaseViewHolder;

import io.lorravan.contract.base.BaseListFragment;
import io.lorravan.contract.common.base.BasePresenter;
import io.lorravan.contract.common.bean.all.SecondBillBean;
import io.lorravan.contract.common.http.request2.RetrofitClient;
import io.lorravan.contract.common.http.rxjava3.ErrorHandlingObserver;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.common.utlis.RouteName;
import io.lorravan.contract.common.utlis.TimeUtils;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.api.ContractApi;
import io.lorravan.contract.util.ColorTheme;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import paging.PageData;

/**
 * 秒合约明细
 */
@RouteName("秒合约历史-可筛选列表")
public class SecondHisTransactionFragment extends BaseListFragment<SecondBillBean, SecondHisTransactionFragment.TransactionLoader> {
    public int filterType = 0;
    public int filterSubtype = 0;

    /**
     * Range bounds; a startTime of 0 means no range is sent.
     */
    public long startTime = 0;

    public long endTime = 0;


    private String startTimeParam() {
        return startTime==0 ?"":startTime+"";
    }
    /**
     * The end bound is sent only when startTime is nonzero; otherwise both values are empty
     * strings.
     */
    private String endTimeParam() {
        return startTime==0 ?"": endTime+"";
    }
    /**
     * @return 内容视图ID，通常是：R.layout.xxx
     */
    @Override
    protected int getContentViewId() {
        return R.layout.fragment_second_his_transaction;
    }

    /**
     * 初始化UI组件
     *
     * @param view 视图
     */
    @Override
    protected void initViewsAndEvents(View view) {
        // Dividers are turned off and the empty-state view is installed before the base class
        // setup runs. The view is inflated without a parent, so it gets explicit match-parent
        // params.
        showDivider = false;
        ViewGroup emptyView = (ViewGroup) getLayoutInflater().inflate(R.layout.view_empty_spot, null);
        emptyView.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView textViewMessage = emptyView.findViewById(R.id.textViewMessage);
        textViewMessage.setText(R.string.hyp_tiny_saas_second_load_empty);
        emptyLayout.setEmptyView(emptyView);
        super.initViewsAndEvents(view);
    }

    /**
     * @return 列表Item布局，通常是：R.layout.item_xxx
     */
    @Override
    protected int itemLayout() {
        return R.layout.item_second_his_transaction;
    }

    /**
     * 加载更多数据
     */
    @Override
    protected void onLoadMore(int page) {
        // Loads page pageIndex with the current range; this list has no symbol or direction
        // filter.
        presenter.loadPage(pageIndex, startTimeParam(), endTimeParam());
    }

    @Override
    protected void convert(BaseViewHolder holder, SecondBillBean item) {
        holder.setText(R.id.tv_time, TimeUtils.formatMillisDateTime(item.getCreateTime()));
        holder.setText(R.id.tv_coin, item.getBase().toUpperCase());
        // Positive amounts get a + prefix and the rise color, zero gets the neutral text color,
        // and negative amounts get the fall color. Each is floored to 4 decimals, so 1.23456 shows
        // as +1.2345.
        if(item.getSize()>0){
            holder.setText(R.id.tv_value, "+"+NumberUtils.formatFloor(item.getSize(),4));
            holder.setTextColor(R.id.tv_value, getContext().getColor(ColorTheme.getRiseColorRes()));
        }else if( item.getSize()==0){
            holder.setText(R.id.tv_value,  NumberUtils.formatFloor( item.getSize(),4));
            holder.setTextColor(R.id.tv_value, getContext().getColor(R.color.hyp_tiny_saas_daynight_333333_ffffff));
        }else{
            holder.setText(R.id.tv_value,  NumberUtils.formatFloor( item.getSize(),4));
            holder.setTextColor(R.id.tv_value, getContext().getColor(ColorTheme.getFallColorRes()));
        }
        // Type codes are compared as strings: "3", "4" and "52" each have their own label. Any
        // other code, including null, gets the fourth label.
        if("3".equals(item.getType())){
            holder.setText(R.id.tv_type, this.getString(R.string.hyp_tiny_saas_second_his_bill_type1));
        }else if("4".equals(item.getType())){
            holder.setText(R.id.tv_type, this.getString(R.string.hyp_tiny_saas_second_his_bill_type2));
        }else if("52".equals(item.getType())){
            holder.setText(R.id.tv_type, this.getString(R.string.hyp_tiny_saas_second_his_bill_type3));
        }else{
            holder.setText(R.id.tv_type, this.getString(R.string.hyp_tiny_saas_second_his_bill_type4));
        }
    }

    /**
     * 重新加载数据
     */
    @Override
    protected void onRefresh() {
        pageIndex = 1;
        presenter.loadPage(1, startTimeParam(), endTimeParam());
    }

    /**
     * 创建加载器
     *
     * @return Presenter
     */
    @Override
    protected TransactionLoader createPresenter() {
        return new TransactionLoader();
    }

    public class TransactionLoader extends BasePresenter {

        /**
         * Page size is fixed at 10, and empty time strings send no range.
         */
        public void loadPage(int page, String startTime, String endTime) {
            RetrofitClient.createService(ContractApi.class)
                    .getSecondBills(page, 10, startTime,endTime)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorHandlingObserver<PageData<SecondBillBean>>(null) {
                        @Override
                        public void doNext(@NonNull PageData<SecondBillBean> data) {
                            SecondHisTransactionFragment.this.onPageLoaded(data);
                        }

                        @Override
                        public void error(@NonNull Throwable e) {
                            SecondHisTransactionFragment.this.onLoadError(e);
                        }
                    });
        }
    }

    /**
     * Returns the current bounds, [0, 0] when no range is chosen.
     */
    public long[] getDateRange(){
        return new long[]{startTime,endTime};
    }
    /**
     * Stores the chosen range and reloads from page 1.
     */
    public void onDateSelect(Long startTime, Long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
        onRefresh();
    }
}
