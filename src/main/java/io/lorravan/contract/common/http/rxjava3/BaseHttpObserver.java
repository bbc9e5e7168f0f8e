/*
 * Consumes BaseHttpResult values from an RxJava stream and splits them into a data path and an
 * error path for subclasses. A success response passes through a ResultDispatcher back into
 * accept, which calls doNext with the data, or doNext() when the data is null. Non-success codes,
 * and anything thrown while dispatching, reach onError. onError screens HTTP status codes, shows a
 * toast and calls doError. Non-HTTP errors that doError does not handle are reported unless
 * ErrorHandler ignores them.
 */
package io.lorravan.contract.common.http.rxjava3;

import android.content.Context;

import com.tencent.bugly.crashreport.BuglyLog;

import androidx.annotation.NonNull;
import io.lorravan.contract.common.http.exception.CodeHandler;
import io.lorravan.contract.common.AppRuntime;
import io.lorravan.contract.common.R;
import io.lorravan.contract.common.http.exception.ErrorHandler;
import io.lorravan.contract.common.http.exception.ApiResultException;
import io.lorravan.contract.common.http.exception.WrappedException;
import io.lorravan.contract.common.http.interceptor.ResultMatcher;
import io.lorravan.contract.common.http.request1.ResponseCallback;
import io.lorravan.contract.common.http.result.BaseHttpResult;
import io.lorravan.contract.util.ErrorReporter;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import app.toast.ToastUtils;

import java.lang.ref.WeakReference;

import retrofit2.HttpException;

public abstract class BaseHttpObserver<D> implements Observer<BaseHttpResult<D>>, ValueConsumer<D> {
    //控制生命周期绑定上下文
    protected WeakReference<Context> context;
    /**
     * Dispatcher built over this observer, so successful data comes back through accept.
     */
    private ValueConsumer<BaseHttpResult<D>> onNext;
    private Disposable subscription;

    /**
     * A null context is allowed; where a context is needed, onError falls back to the application
     * context.
     */
    public BaseHttpObserver(Context context) {
        this.context = new WeakReference<>(context);
        this.onNext = new ResultDispatcher<>(this.context, this);
    }

    @Override
    public void accept(D data) throws Throwable {
        if (data == null) {
            //回调到子类的无参数doNext方法中
            doNext();
        } else {
            doNext(data);
        }
    }

    /**
     * 返回订阅时拿到的Disposable
     *
     * @return
     */
    public Disposable disposable() {
        return subscription;
    }

    /**
     * HttpResult的数据
     *
     * @param data
     */
    public abstract void doNext(D data);

    public void doNext() {

    }

    /**
     * @param throwable
     * @return 不能处理返回false
     */
    public abstract boolean doError(Throwable throwable);

    /**
     * Kept so disposable() can return it for cancelling the request.
     */
    @Override
    public void onSubscribe(@NonNull Disposable d) {
        this.subscription = d;
    }

    @Override
    public void onNext(@NonNull BaseHttpResult<D> response) {

        // The first interceptor that matches the code consumes the response, so neither doNext nor
        // onError runs.
        for (ResultMatcher interceptor : ResponseCallback.interceptors) {
            if (interceptor.matches(response.code)) {
                return;
            }
        }

        // Exceptions thrown by a subclass's doNext are caught here and routed to onError, the same
        // as server errors.
        try {
            if (response.isRequsetSuccess()) {
                onNext.accept(response);//派发事件
            } else {
                // A non-success code becomes ApiResultException, so subclasses see it through doError.
                onError(new ApiResultException(response));//发射一个服务器异常错误
            }

        } catch (Throwable e) {
            onError(e);
        }
    }


    @Override
    public void onComplete() {

    }

    @Override
    public final void onError(@NonNull Throwable e) {
        BuglyLog.e("onError", e.getMessage());
        // An HTTP status whose code CodeHandler handles stops here. Any other status shows the
        // network error text with the code and goes to doError. In this branch the doError result
        // is not used and the error is not reported.
        if (e instanceof HttpException) {
            HttpException exception = (HttpException) e;
            int code = exception.code();
            boolean handled = CodeHandler.isCodeHandled(code);
            if (handled) {
                return;
            }

            Context context = this.context.get();
            if (context == null) {
                context = AppRuntime.Companion.getInstance().getContext();
            }
            String debugMessage = context.getString(R.string.hyp_tiny_saas_net_error) + ":" + code;

            ToastUtils.showShort(debugMessage);
            BaseHttpObserver.this.doError(e);

        } else {
            // doError returning true marks the error handled and keeps it from being reported.
            boolean handled = doError(e);
            //可以忽略的异常不上报
            if (!handled && !ErrorHandler.getInstance().isIgnored(e)) {
                ErrorReporter.INSTANCE.report(new WrappedException(e));
            }
        }
    }
}
