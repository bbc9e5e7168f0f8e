/*
 * Routes one server response: a success code hands the data, possibly null, to the callback, and
 * any other code shows a toast.
 */
package io.lorravan.contract.common.http.rxjava3;

import android.content.Context;
import android.text.TextUtils;

import io.lorravan.contract.common.R;
import io.lorravan.contract.common.http.result.BaseHttpResult;
import app.toast.ToastUtils;

import java.lang.ref.WeakReference;

public class ResultDispatcher<D> implements ValueConsumer<BaseHttpResult<D>> {
    /**
     * 为什么允许为空，因为Context不是每一个地方都拥有，保证任何地方都可以接入进来，处理服务器返回数据，以此为底层基石
     * 没有Context，不能提示异常
     */
    protected WeakReference<Context> contextRef;

    ValueConsumer<D> callback;

    public ResultDispatcher(WeakReference<Context> context, ValueConsumer<D> callback) {
        contextRef = context;
        this.callback = callback;
    }

    @Override
    public void accept(BaseHttpResult<D> response) throws Throwable {

        if (response.isRequsetSuccess()) {
            callback.accept(response.data);
        } else {
            // With a live context, an empty msg is replaced by the network error text plus the
            // code, so code "500" shows that text followed by ":500". Without a context the raw
            // msg is shown.
            if (contextRef.get() != null) {
                String msg = response.msg;
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showShort(msg);
                } else {
                    ToastUtils.showShort(contextRef.get().getString(R.string.hyp_tiny_saas_net_error) + ":" + response.code);

                }
            } else {
                ToastUtils.showShort(response.msg);

            }
        }

    }
}
