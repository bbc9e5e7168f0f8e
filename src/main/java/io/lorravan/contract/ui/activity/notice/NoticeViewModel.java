/*
 * Fetches the notice list for a message type and publishes it to the list screen. loadNotices
 * calls the API on an IO thread, then on the main thread unwraps each NoticeListBean into its
 * NoticeBean and syncs read state with NoticeReadManager. It then posts the list to notices and
 * announces the change on EventBus. Processing exceptions and network errors both go to the error
 * LiveData from BaseViewModel.
 */
package io.lorravan.contract.ui.activity.notice;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import io.lorravan.contract.api.ContractApi;
import io.lorravan.contract.common.base.viewmodel.BaseViewModel;
import io.lorravan.contract.common.bean.all.NoticeBean;
import io.lorravan.contract.common.bean.all.NoticeListBean;
import io.lorravan.contract.common.event.NoticeReadChangeEvent;
import io.lorravan.contract.common.http.request2.RetrofitClient;
import io.lorravan.contract.common.http.rxjava3.ErrorHandlingObserver;
import io.lorravan.contract.manager.NoticeReadManager;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class NoticeViewModel extends BaseViewModel {

    /**
     * The type the list fragment requests on both the first load and every refresh; being a
     * non-final static, it is shared by all instances.
     */
    public static String defaultType = "common";

    /**
     * Holds the last loaded list, which a newly attached observer receives at once.
     */
    public MutableLiveData<ArrayList<NoticeBean>> notices = new MutableLiveData<>();


    public void loadNotices(String msgType) {
        RetrofitClient.createService(ContractApi.class).getMessageList(msgType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingObserver<ArrayList<NoticeListBean>>(null) {
                    @Override
                    public void doNext(@NonNull ArrayList<NoticeListBean> noticeListBeans) {
                        try {
                            ArrayList<NoticeBean> noticeBeans = new ArrayList<NoticeBean>();
                            if (noticeListBeans != null && noticeListBeans.size() > 0) {
                                // The id of the last entry is the cutoff given to clearReadBefore;
                                // a null or empty response skips this call.
                                NoticeReadManager.getInstance().clearReadBefore(noticeListBeans.get(noticeListBeans.size() - 1).getId());
                                for (NoticeListBean bean : noticeListBeans) {
                                    NoticeBean noticeBean = bean.getMsg();
                                    // A server read flag of "1" is copied into NoticeReadManager;
                                    // entries without a msg are dropped, so five entries with one
                                    // null msg give four rows.
                                    if (noticeBean != null && "1".equals(noticeBean.getIsRead())) {
                                        NoticeReadManager.getInstance().markReadAndReport(noticeBean.getMpId());
                                    }
                                    if (noticeBean != null) {
                                        noticeBeans.add(noticeBean);
                                    }
                                }
                            }
                            NoticeReadManager.getInstance();
                            // setNotices is static, so the shared list is replaced before the
                            // change event fires.
                            NoticeReadManager.setNotices(noticeBeans);
                            // Posted after setNotices so subscribers reading NoticeReadManager see
                            // the new list.
                            EventBus.getDefault().post(new NoticeReadChangeEvent());
                            notices.postValue(noticeBeans);
                            // Runs after the list is published, once per successful load.
                            NoticeReadManager.getInstance().reportAllRead();
                        } catch (Exception e) {
                            // A runtime failure inside this handling is reported like a network
                            // error, so the fragment still stops its spinner.
                            getErrorLiveData().postValue(e.toString());
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void error(@NonNull Throwable e) {
                        // Network and server errors reach the fragment's error observer as the
                        // throwable's string form.
                        getErrorLiveData().postValue(e.toString());
                        e.printStackTrace();
                    }
                });
    }


}
