/*
 * Keeps a process-wide cache of the user's current option plans and answers queries on it against
 * the option name from OptionConfig. fetchPlans() replaces the cache with one request for page 1
 * of up to 10000 entries. It then posts OptionPlanUIEvent so listeners can re-read the cache
 * through filterPlans(), getPlanCount(), hasEstimatedPrice() or hasOptionPlan(). clearPlans()
 * empties the cache.
 */
package io.lorravan.contract.sdk.tt.saas.option;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import paging.PageData;

import io.lorravan.contract.common.bean.all.OptionPlanBean;
import io.lorravan.contract.common.event.OptionEvent;
import io.lorravan.contract.common.http.request2.RetrofitClient;
import io.lorravan.contract.common.http.rxjava3.ErrorHandlingObserver;
import io.lorravan.contract.sdk.tt.saas.LoginManager;
import io.lorravan.contract.sdk.tt.saas.api.ContractApi;
import io.lorravan.contract.view.option.OptionConfig;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class OptionPlanManager {

    /**
     * Changed only in clearPlans() and in the success callback of fetchPlans(), and that callback
     * runs on the Android main thread.
     */
    private ArrayList<OptionPlanBean> plans = new ArrayList<>();
    private static OptionPlanManager instance;

    private OptionPlanManager() {
    }

    public static OptionPlanManager getInstance() {
        if (instance == null) {
            synchronized (OptionPlanManager.class) {
                if (instance == null) {
                    instance = new OptionPlanManager();
                }
            }
        }
        return instance;
    }

    public void clearPlans() {
        plans.clear();
    }

    /**
     * Returns a new list holding the same bean objects. isBtc takes precedence and ignores search.
     * Otherwise a non-empty search keeps names that contain its uppercase form, so "ab" matches a
     * name containing "AB" but not one containing only "ab". An empty or null search returns every
     * plan.
     */
    public ArrayList<OptionPlanBean> filterPlans(boolean isBtc, String search) {
        ArrayList<OptionPlanBean> pls = new ArrayList<>();
        String type = OptionConfig.getOptionName();
        if (isBtc) {
            for (int i = 0; i < plans.size(); i++) {
                if (type.equals(plans.get(i).getOptionName())) {
                    pls.add(plans.get(i));
                }
            }
        } else if (!TextUtils.isEmpty(search)) {
            for (int i = 0; i < plans.size(); i++) {
                OptionPlanBean bean = plans.get(i);
                if (bean.getOptionName().contains(search.toUpperCase())) {
                    pls.add(bean);
                }
            }
        } else {
            pls.addAll(plans);
        }
        return pls;
    }

    public int getPlanCount() {
        return plans.size();
    }

    /**
     * Uses exact double equality, so 100.0 does not match a plan at 100.00001. Only plans whose
     * name equals the current option name are checked.
     */
    public boolean hasEstimatedPrice(double estimatePrice) {
        if (plans.size() == 0) {
            return false;
        }
        boolean hasEstimatePrice = false;
        String type = OptionConfig.getOptionName();
        for (int i = 0; i < plans.size(); i++) {
            if (type.equals(plans.get(i).getOptionName())) {
                if (plans.get(i).getEstimatedPrice() == estimatePrice) {
                    hasEstimatePrice = true;
                    break;
                }
            }
        }
        return hasEstimatePrice;
    }

    public boolean hasOptionPlan() {
        if (plans.size() == 0) {
            // An empty cache reports true, so false comes back only when plans exist and none has
            // the current option name.
            return true;
        }
        String type = OptionConfig.getOptionName();
        for (int i = 0; i < plans.size(); i++) {
            if (type.equals(plans.get(i).getOptionName())) {
                return true;
            }
        }
        return false;
    }

    public void fetchPlans() {
        if (!LoginManager.isLogin()) return;
        // Does nothing when logged out, and the cache stays as it was.
        RetrofitClient.createService(ContractApi.class).getOptionCurrentOrders(1, 10000).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorHandlingObserver<PageData<OptionPlanBean>>(null) {
            @Override
            public void doNext(@NonNull PageData<OptionPlanBean> p) {
                // The cache is replaced, not merged. The UI event is posted even when the page
                // list is null and the cache ends up empty.
                plans.clear();
                if (p.getList() != null) {
                    plans.addAll(p.getList());
                }
                EventBus.getDefault().post(new OptionEvent.OptionPlanUIEvent());
            }

            // On failure the cache is left unchanged and no event is posted.
            @Override
            public void error(@NonNull Throwable throwable) {
            }
        });
    }
}
