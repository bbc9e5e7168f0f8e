/*
 * Asynchronous callback: onSuccess receives the result, onError the failure.
 */
package callback;

/**
 * 通用异步回调：成功给出结果，失败给出异常。
 */
public abstract class CommonCallback<T> {

    public abstract void onSuccess(T result);

    public abstract void onError(Throwable throwable);
}
