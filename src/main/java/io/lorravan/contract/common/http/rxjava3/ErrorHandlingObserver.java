/*
 * Gives BaseHttpObserver a fixed error policy. Every error first goes to the overridable error
 * hook. Server-side ApiResultException and JSON parse failures are then printed and, when their
 * message is non-empty, shown as an error toast. Those two kinds count as handled, so they are not
 * reported. Any other non-HTTP throwable returns false and is reported unless ErrorHandler ignores
 * it.
 */
package io.lorravan.contract.common.http.rxjava3;

import android.content.Context;

import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;
import io.lorravan.contract.common.AppRuntime;
import io.lorravan.contract.common.http.exception.ApiResultException;
import io.lorravan.contract.common.utlis.StringUtils;
import app.toast.ToastUtils;

/**
 * 只处理异常的观察者
 */
public abstract class ErrorHandlingObserver<D> extends BaseHttpObserver<D> {
    public ErrorHandlingObserver() {
        this(null);
    }

    @Override
    public final boolean doError(@NonNull Throwable throwable) {
        error(throwable);
        if (throwable instanceof ApiResultException || throwable instanceof JsonSyntaxException) {//服务器返回的异常
            Context context = this.context.get();
            if (context == null) {
                context = AppRuntime.Companion.getInstance().getContext();
            }
            throwable.printStackTrace();
            String msg = throwable.getMessage();
            if (!StringUtils.isEmpty(msg)) {
                ToastUtils.showError(msg);
            }
            return true;
        } else {
            return false;
        }
    }

    public void error(@NonNull Throwable throwable) {

    }

    @Override
    public void onComplete() {
        super.onComplete();
    }

    public ErrorHandlingObserver(Context context) {
        super(context);
    }

}
