/*
 * Fetches data for the share screens and publishes it through LiveData. Each loader builds a
 * ContractApi service from RetrofitClient, runs the call on the io scheduler, and handles the
 * result on the Android main thread. It posts success data to its own LiveData, and sends failures
 * to BaseViewModel's error LiveData as the throwable's text. ShareRecordActivity calls loadRecords
 * and observes recordsLiveData and the error LiveData.
 */
package io.lorravan.contract.ui.activity.share;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import io.lorravan.contract.api.ContractApi;
import io.lorravan.contract.common.base.viewmodel.BaseViewModel;
import io.lorravan.contract.common.bean.all.HhrIncomeBean;
import io.lorravan.contract.common.bean.all.SharePosterBean;
import io.lorravan.contract.common.bean.all.ShareRecordBean;
import io.lorravan.contract.common.bean.all.ShareRecordListBean;
import io.lorravan.contract.common.http.request2.RetrofitClient;
import io.lorravan.contract.common.http.rxjava3.ErrorHandlingObserver;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;

//数据加载
public class ShareViewModel extends BaseViewModel {
    public MutableLiveData<HhrIncomeBean> incomeLiveData = new MutableLiveData<>();
    public MutableLiveData<ArrayList<ShareRecordBean>> recordsLiveData = new MutableLiveData<>();
    /**
     * Holds either the poster image URL or one of the fixed messages loadPoster posts, so
     * observers receive both kinds of value in this one field.
     */
    public MutableLiveData<String> posterLiveData = new MutableLiveData<>();
    //加载收益
    public void loadIncome(){
        ContractApi contractApi = RetrofitClient.createService(ContractApi.class);
        contractApi.getDistributorStatistics()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingObserver<HhrIncomeBean>(null) {
                    @Override
                    public void doNext(@NonNull HhrIncomeBean data) {
                        // Exceptions thrown while posting are caught and printed, so they stop
                        // here.
                        try {
                            incomeLiveData.postValue(data);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void error(@NonNull Throwable e) {
                        getErrorLiveData().postValue(e.toString());
                        e.printStackTrace();
                    }
                });
    }
    //加载分享海报图地址
    public void loadPoster(){
        ContractApi contractApi = RetrofitClient.createService(ContractApi.class);
        contractApi.getSharePoster()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingObserver<SharePosterBean>(null) {
                    @Override
                    public void doNext(SharePosterBean data) {
                        // The try also covers getShareImageUrl, so a failure reading the URL is
                        // printed and nothing is posted.
                        try {
                            posterLiveData.postValue(data.getShareImageUrl());
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void doNext() {
                        posterLiveData.postValue("网络端数据为null");
                    }
                    @Override
                    public void error(@NonNull Throwable e) {
                        // A failure posts a fixed message into posterLiveData and the throwable's
                        // text into the error LiveData, so observers of either one learn of it.
                        posterLiveData.postValue("网络错误:error");
                        getErrorLiveData().postValue(e.toString());
                        e.printStackTrace();
                    }
                });
    }
    //分页加载分享记录
    public void loadRecords(int page){
        ContractApi contractApi = RetrofitClient.createService(ContractApi.class);
        // Sends the page number as a string with a fixed page size of 15. ShareRecordActivity ends
        // paging when a page returns fewer than 15 rows, so the two values must change together.
        contractApi.getInvitees(page + "","15" ,"1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingObserver<ShareRecordListBean>(null) {
                    @Override
                    public void doNext(@NonNull ShareRecordListBean data) {
                        try {
                            // If getRows returns null, the activity treats the null list as empty
                            // and as the last page.
                            recordsLiveData.postValue(data.getRows());
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void error(@NonNull Throwable e) {
                        // The activity's error observer uses this only as a signal to stop its
                        // loading indicators; it does not show the text.
                        getErrorLiveData().postValue(e.toString());
                        e.printStackTrace();
                    }
                });
    }
}
