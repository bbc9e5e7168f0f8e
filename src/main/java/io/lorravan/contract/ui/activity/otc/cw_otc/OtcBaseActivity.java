package io.lorravan.contract.ui.activity.otc.cw_otc;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;

import io.lorravan.contract.api.ContractApi;
import io.lorravan.contract.api.OtcApiService;
import io.lorravan.contract.common.base.BasePresenter;
import io.lorravan.contract.common.base.activity.MvpBaseActivity;
import io.lorravan.contract.common.bean.all.OTCOrderDetailBean;
import io.lorravan.contract.common.bean.otc.OTCMsgReadData;
import io.lorravan.contract.common.http.request2.RetrofitClient;
import io.lorravan.contract.common.http.rxjava3.ErrorHandlingObserver;
import io.lorravan.contract.ui.activity.otc.cw_otc.blacklist.AddBlacklistDialog;
import io.lorravan.contract.ui.activity.otc.cw_otc.blacklist.BlackListViewModel;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Base of the OTC order screens: reads "orderId" from the intent, loads the order on every resume and
 * on request, loads the order's unread chat count, opens the chat and blocks/unblocks the counter-party.
 * Subclasses learn of a loaded order and of the unread count through the hooks below.
 */
public abstract class OtcBaseActivity extends MvpBaseActivity<BasePresenter> {

    private String orderId;
    private OTCOrderDetailBean orderDetail;
    private boolean orderActive = true;
    private BlackListViewModel blackListViewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        orderId = getIntent().getStringExtra("orderId");
        super.onCreate(savedInstanceState);
        if (isToolbarHidden() || isBackEnabled() || isSwipeBackEnabled()) {
            View back = findViewById(com.example.kyx_calvovik.R.id.back_iv);
            if (back != null && !back.hasOnClickListeners()) back.setOnClickListener(v -> finish());
        }
        blackListViewModel = new ViewModelProvider(this).get(BlackListViewModel.class);
        blackListViewModel.getAddToBlackListListLiveData().observe(this, ok -> refreshOrderDetail(false));
        blackListViewModel.getRemoveFromBlackListListLiveData().observe(this, r -> refreshOrderDetail(false));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (shouldLoadOrderDetail()) loadData();
    }

    /** Loads the order and its unread chat count. */
    protected void loadData() {
        refreshOrderDetail(false);
        loadUnreadCount();
    }

    public String getOrderId() {
        return orderId;
    }

    public OTCOrderDetailBean getOrderDetail() {
        return orderDetail;
    }

    public OTCOrderDetailBean getOrder() {
        return orderDetail;
    }

    /** Whether the order can still be acted on (false once its pay time ran out). */
    public boolean isOrderActive() {
        return orderActive;
    }

    protected void setOrderActive(boolean active) {
        orderActive = active;
    }

    /** Reloads the order; with showLoading the loading dialog is shown until it arrives. */
    protected void refreshOrderDetail(boolean showLoading) {
        if (orderId == null) return;
        if (showLoading) showDialogLoading();
        RetrofitClient.createService(ContractApi.class).getOtcOrderDetail(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingObserver<OTCOrderDetailBean>(this) {
                    @Override
                    public void doNext(@NonNull OTCOrderDetailBean data) {
                        hideDialogLoading();
                        orderDetail = data;
                        onOrderLoaded();
                    }

                    @Override
                    public void error(@NonNull Throwable e) {
                        hideDialogLoading();
                        super.error(e);
                    }
                });
    }

    protected void requestOrderDetail(boolean showLoading) {
        refreshOrderDetail(showLoading);
    }

    protected void loadOrderDetail(boolean showLoading) {
        refreshOrderDetail(showLoading);
    }

    private void onOrderLoaded() {
        loadOrderDetail();
        onOrderDetailLoaded();
        onDataLoaded();
        refreshData();
        refreshOrder();
    }

    private void loadUnreadCount() {
        RetrofitClient.createService(OtcApiService.class).getUnreadOrderMessages("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingObserver<ArrayList<OTCMsgReadData>>(this) {
                    @Override
                    public void doNext(@NonNull ArrayList<OTCMsgReadData> data) {
                        int count = 0;
                        for (OTCMsgReadData item : data) {
                            if (item.getOrderId().equals(orderId)) count += item.getUnreadCount();
                        }
                        onUnreadCountChanged(count);
                        showChatBadge(count);
                        showChatTipCount(count);
                        setUnreadCount(count);
                    }
                });
    }

    /** Opens the chat with the counter-party of the loaded order. */
    protected void openChat() {
        if (orderDetail == null) return;
        OtcIMActivity.openConversation(this, orderDetail.getAppUserId(), orderDetail.getParamsInMap());
    }

    /** Unblocks a blocked counter-party, or asks for the reasons to block one. */
    protected void toggleBlacklist() {
        if (orderDetail == null) return;
        if (orderDetail.isAdBlockFlag()) {
            blackListViewModel.removeFromBlacklist(orderDetail.getAppUserId());
        } else {
            new AddBlacklistDialog(orderDetail.getAppUserId(), blackListViewModel)
                    .show(getSupportFragmentManager(), "AddBlacklistDialog");
        }
    }

    /** Whether the order is loaded on every resume. */
    protected boolean shouldLoadOrderDetail() {
        return true;
    }

    // The layout brings its own back button (back_iv), which then closes the screen.
    protected boolean isToolbarHidden() {
        return false;
    }

    protected boolean isBackEnabled() {
        return false;
    }

    protected boolean isSwipeBackEnabled() {
        return false;
    }

    // Called each time the order has been (re)loaded.
    protected void loadOrderDetail() {
    }

    protected void onOrderDetailLoaded() {
    }

    protected void onDataLoaded() {
    }

    protected void refreshData() {
    }

    protected void refreshOrder() {
    }

    // Called with the order's unread chat message count.
    protected void onUnreadCountChanged(int unreadCount) {
    }

    protected void showChatBadge(int unreadCount) {
    }

    protected void showChatTipCount(int unreadCount) {
    }

    protected void setUnreadCount(int unreadCount) {
    }
}
