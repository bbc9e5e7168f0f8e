/*
 * Drives the task reward screen: it claims one award or all awards, and loads the award items, the
 * per-task completion rates and the user's total award. Each method posts a TreeMap of parameters
 * through the HttpRequestHelper singleton and parses the reply with Gson into a BaseHttpResult.
 * When isRequsetSuccess is false, it toasts the server's msg and does not call the view. The two
 * claim methods wrap the request in the view's loading dialog and report success through
 * onAwardReceived. The three load methods only stop the refreshLayout inherited from
 * BasePresenter.
 */
package io.lorravan.contract.ui.present;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.toast.ToastUtils;
import io.lorravan.contract.common.base.BasePresenter;
import io.lorravan.contract.common.bean.task.TaskBean;
import io.lorravan.contract.common.bean.task.TaskTotalAwardBean;
import io.lorravan.contract.common.http.request1.HttpRequestHelper;
import io.lorravan.contract.common.http.request1.ResponseCallback;
import io.lorravan.contract.common.http.result.BaseHttpResult;
import io.lorravan.contract.common.http.result.CommonBaseResponseResult;
import io.lorravan.contract.ui.view.TaskView;

import java.io.IOException;
import java.util.List;
import java.util.TreeMap;

public class TaskPresenter extends BasePresenter<TaskView> {
    private static final String TAG = "TaskPresenter";

    /**
     * The view is attached before any request, because every callback reaches it through
     * mvpView.get().
     */
    public TaskPresenter(TaskView mvpView, Activity activity) {
        attachView(mvpView);
        this.baseActivity = activity;
    }


    /**
     * 领取奖励
     *
     * @param taskId
     */
    public void receiveAward(String taskId, String activityId) {
        // The dialog is shown before the request is sent and hidden first in both callbacks, so it
        // closes whatever the outcome.
        mvpView.get().showDialogLoading();
        TreeMap<String, String> map = new TreeMap<>();
        String getAwardUrl = "v1/cfd/taskManage/getAward";
        map.put("taskId", taskId);
        // activityId is optional: when it is null the "id" parameter is left out and only taskId
        // is sent.
        if (activityId != null) {
            map.put("id", activityId);
        }

        HttpRequestHelper.getInstance().postUrl(getAwardUrl, map, new ResponseCallback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                mvpView.get().hideDialogLoading();
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onSuccess(String data) throws Exception {
                mvpView.get().hideDialogLoading();
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                //封装请求的结果基类
                Gson gson = new Gson();
                // Only the success flag and msg are read from this result; a data field in the
                // reply is never used.
                CommonBaseResponseResult req = gson.fromJson(data, new TypeToken<BaseHttpResult<String>>() {
                }.getType());
                if (req == null) return;
                if (!req.isRequsetSuccess()) {
                    ToastUtils.showShort(req.msg);
                    return;
                }
                // The view gets no payload, only notice that the claim succeeded.
                mvpView.get().onAwardReceived();
            }
        });
    }


    /**
     * Claims every available award with an empty parameter map. Success goes to the same
     * onAwardReceived as a single claim, so the view handles both alike.
     */
    public void receiveAllAwards() {

        mvpView.get().showDialogLoading();
        TreeMap<String, String> map = new TreeMap<>();
        String getAllAwardUrl = "v1/cfd/taskManage/getAllAward";

        HttpRequestHelper.getInstance().postUrl(getAllAwardUrl, map, new ResponseCallback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                mvpView.get().hideDialogLoading();
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onSuccess(String data) throws Exception {
                mvpView.get().hideDialogLoading();
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                //封装请求的结果基类
                Gson gson = new Gson();
                CommonBaseResponseResult req = gson.fromJson(data, new TypeToken<BaseHttpResult<String>>() {
                }.getType());
                if (req == null) return;
                if (!req.isRequsetSuccess()) {
                    ToastUtils.showShort(req.msg);
                    return;
                }
                mvpView.get().onAwardReceived();
            }
        });
    }


    /**
     * Loads the award items as a list of TaskBean. No loading dialog is used; only the refresh
     * spinner is stopped.
     */
    public void loadAwardItems() {
        String failGetVoucherUrl = "v1/cfd/taskManage/getAwardItems";
        TreeMap<String, String> map = new TreeMap<>();
        HttpRequestHelper.getInstance().postUrl(failGetVoucherUrl, map, new ResponseCallback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onSuccess(String data) throws Exception {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                //封装请求的结果基类
                Gson gson = new Gson();
                BaseHttpResult<List<TaskBean>> req = gson.fromJson(data, new TypeToken<BaseHttpResult<List<TaskBean>>>() {
                }.getType());
                if (req == null) return;
                if (!req.isRequsetSuccess()) {
                    ToastUtils.showShort(req.msg);
                    return;
                }
                // Unlike the null-result guard above, null data in a successful reply still
                // reaches showAwardItems.
                mvpView.get().showAwardItems(req.data);
            }
        });
    }

    /**
     * 获取任务的进度
     */
    public void loadFinishRateList() {
        // Parses into the same TaskBean list type as loadAwardItems but sends it to
        // showFinishRateList, so the view keeps the two lists apart by the method it receives them
        // through.
        String failGetVoucherUrl = "v1/cfd/taskManage/getUserTaskFinishRateList";
        TreeMap<String, String> map = new TreeMap<>();
        HttpRequestHelper.getInstance().postUrl(failGetVoucherUrl, map, new ResponseCallback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onSuccess(String data) throws Exception {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                //封装请求的结果基类
                Gson gson = new Gson();
                BaseHttpResult<List<TaskBean>> req = gson.fromJson(data, new TypeToken<BaseHttpResult<List<TaskBean>>>() {
                }.getType());
                if (req == null) return;
                if (!req.isRequsetSuccess()) {
                    ToastUtils.showShort(req.msg);
                    return;
                }
                mvpView.get().showFinishRateList(req.data);

            }
        });
    }


    /**
     * 获取用户奖励总额
     */
    public void loadTotalAward() {
        // Loads the user's total award as one TaskTotalAwardBean and follows the same failure and
        // refresh handling as the two list loads.
        String failGetVoucherUrl = "v1/cfd/taskManage/getUserTotalAward";
        TreeMap<String, String> map = new TreeMap<>();
        HttpRequestHelper.getInstance().postUrl(failGetVoucherUrl, map, new ResponseCallback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onSuccess(String data) throws Exception {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                //封装请求的结果基类
                Gson gson = new Gson();
                BaseHttpResult<TaskTotalAwardBean> req = gson.fromJson(data, new TypeToken<BaseHttpResult<TaskTotalAwardBean>>() {
                }.getType());
                if (req == null) return;
                if (!req.isRequsetSuccess()) {
                    ToastUtils.showShort(req.msg);
                    return;
                }
                // A successful reply is passed through as it is, so showTotalAward may receive
                // null data.
                mvpView.get().showTotalAward(req.data);
            }
        });
    }

}
