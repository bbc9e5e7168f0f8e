/*
 * Loads option instruments and groups them for display, and fetches the server timestamp for a
 * countdown. loadOptions() stores the full list in OptionManager and buckets the instruments by
 * their formatted date. It sorts the date keys as strings and each bucket by strike, then posts
 * the ordered keys and the map together as one Pair. loadCountdown() only passes the timestamp on
 * to countdownLiveData.
 */
package io.lorravan.contract.sdk.tt.saas.option;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import io.lorravan.contract.common.base.viewmodel.BaseViewModel;
import io.lorravan.contract.common.bean.all.OptionBean;
import io.lorravan.contract.common.http.request2.RetrofitClient;
import io.lorravan.contract.common.http.rxjava3.ErrorHandlingObserver;
import io.lorravan.contract.manager.OptionManager;
import io.lorravan.contract.sdk.tt.saas.api.ContractApi;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OptionViewModel extends BaseViewModel {
    /**
     * first holds the date keys in display order. second maps each key to its instruments sorted
     * by strike. Every key in the list has an entry in the map.
     */
    public MutableLiveData<Pair<ArrayList<String>, Map<String, ArrayList<OptionBean>>>> optionGroupsLiveData = new MutableLiveData<>();
    public MutableLiveData<Long> countdownLiveData = new MutableLiveData<>();

    public void loadOptions() {
        RetrofitClient.createService(ContractApi.class).getOptionInstruments().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorHandlingObserver<ArrayList<OptionBean>>(null) {
            @Override
            public void doNext(@NonNull ArrayList<OptionBean> allOptionBeans) {
                try {
                    // The raw list is stored before grouping, so OptionManager keeps the server
                    // order.
                    OptionManager.INSTANCE.setOptionList(allOptionBeans);
                    Map<String, ArrayList<OptionBean>> mapDataItems = new HashMap<>();
                    ArrayList<String> keys = new ArrayList<>();
                    for (int i = 0; i < allOptionBeans.size(); i++) {
                        OptionBean bean = allOptionBeans.get(i);
                        // Keys are collected here in first-seen order, and the sort below reorders
                        // them.
                        if (mapDataItems.containsKey(bean.getFormatDate())) {
                            mapDataItems.get(bean.getFormatDate()).add(bean);
                        } else {
                            keys.add(bean.getFormatDate());
                            ArrayList<OptionBean> mainItemLists = new ArrayList<>();
                            mainItemLists.add(bean);
                            mapDataItems.put(bean.getFormatDate(), mainItemLists);
                        }
                    }
                    // Orders by strike, ascending, using Double.compare. A raw Comparator is used,
                    // which is why the casts are needed.
                    Comparator comparator = new Comparator() {
                        @Override
                        public int compare(Object o1, Object o2) {
                            OptionBean p1 = (OptionBean) o1;
                            OptionBean p2 = (OptionBean) o2;
                            return Double.compare(p1.getStrike(), p2.getStrike());
                        }
                    };
                    // Sorts in String order, not date order. Dates "B","A","B" with strikes
                    // 30,10,20 give keys [A,B], with bucket B ordered 20 then 30.
                    Collections.sort(keys);
                    for (int i = 0; i < keys.size(); i++) {
                        String key = keys.get(i);
                        if (mapDataItems.containsKey(key)) {
                            Collections.sort((List) mapDataItems.get(key), comparator);
                        }
                    }
                    optionGroupsLiveData.postValue(new Pair<>(keys, mapDataItems));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(@NonNull Throwable throwable) {
                // Posts the throwable's text as the error message.
                getErrorLiveData().postValue(throwable.toString());
                throwable.printStackTrace();
            }
        });
    }


    public void loadCountdown() {
        RetrofitClient.createService(ContractApi.class).getServerTimestamp().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorHandlingObserver<Long>(null) {
            @Override
            public void doNext(@NonNull Long timestamp) {
                countdownLiveData.postValue(timestamp);
            }

            @Override
            public void error(@NonNull Throwable throwable) {
                // Failures are only printed, and countdownLiveData keeps its previous value.
                throwable.printStackTrace();
            }
        });
    }

}
