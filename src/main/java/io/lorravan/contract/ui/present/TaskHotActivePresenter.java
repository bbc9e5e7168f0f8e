/*
 * Splash presenter that only attaches the given SplashView and stores the activity in the
 * inherited baseActivity field, adding no behavior of its own.
 */
package io.lorravan.contract.ui.present;

import io.lorravan.contract.common.base.BasePresenter;
import io.lorravan.contract.common.base.activity.BaseActivity;
import io.lorravan.contract.ui.view.SplashView;

public class TaskHotActivePresenter extends BasePresenter<SplashView> {
    private static final String TAG = "TaskHotActivePresenter";

    public TaskHotActivePresenter(SplashView view, BaseActivity baseActivity) {
        attachView(view);
        this.baseActivity = baseActivity;
    }
}
