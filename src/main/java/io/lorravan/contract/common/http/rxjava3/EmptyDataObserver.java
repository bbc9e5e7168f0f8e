/*
 * For calls whose payload is ignored: doNext(D) is sealed empty, and a null payload still reaches
 * the overridable doNext().
 */
package io.lorravan.contract.common.http.rxjava3;

import android.content.Context;

/**
 * 只需要知道服务器完成了，就可以了，并不关心返回的数据
 */
public abstract class EmptyDataObserver<D> extends ErrorHandlingObserver<D> {
    public EmptyDataObserver(Context context) {
        super(context);
    }

    @Override
    public final void doNext(D data) {

    }

    @Override
    public void onComplete() {
        super.onComplete();
    }
}
