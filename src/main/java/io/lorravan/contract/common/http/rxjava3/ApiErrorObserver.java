package io.lorravan.contract.common.http.rxjava3;

import android.content.Context;

import androidx.annotation.NonNull;
import io.lorravan.contract.common.AppRuntime;
import io.lorravan.contract.common.http.exception.ApiResultException;
import app.toast.ToastUtils;

/**
 * 处理各类错误
 * 网络错误，服务器返回的各种异常都会跳转到这里
 */
public abstract class ApiErrorObserver<D> extends BaseHttpObserver<D> {

    public ApiErrorObserver(Context context) {
        super(context);
    }

    /**
     * A null context is allowed; the weak reference then stays empty.
     */
    public ApiErrorObserver() {
        this(null);
    }

    /**
     * 不能处理的api错误
     *
     * @param throwable 错误
     */
    protected void onUnhandledError(@NonNull Throwable throwable) {

    }

    /**
     * Only ApiResultException is handled here, and this always returns true for it. Other throwables
     * go to onUnhandledError and return false, so onError may report them.
     */
    @Override
    public final boolean doError(@NonNull Throwable throwable) {
        if (throwable instanceof ApiResultException) {
            Context context = this.context.get();
            if (context == null) {
                context = AppRuntime.Companion.getInstance().getContext();
            }
            ApiResultException error = (ApiResultException) throwable;
            int code = error.getCode();
            String msg = error.getMsg();
            boolean handled = handleApiError(code, msg);
            // If the subclass did not intercept the error, the exception message is shown as a
            // toast.
            if (!handled) {
                throwable.printStackTrace();
                ToastUtils.showShort(throwable.getMessage());

            }
            return true;
        }
        onUnhandledError(throwable);
        return false;
    }

    @Override
    public void onComplete() {
        super.onComplete();
    }

    /**
     * 处理服务器返回的各种异常,
     * 返回true时不会再弹出提示，子类需要自己获取msg进行提示
     *
     * @param code 返回码
     * @param msg  错误信息
     * @return 返回true，表示这个错误已经被拦截，显示子类已经对它进行了处理
     */
    protected abstract boolean handleApiError(int code, String msg);

}
