package io.lorravan.contract.common.base;

/**
 * MVP -依附于View 的基类。
 * View接口类型
 */
public interface Presenter<V> {

    /**
     * 绑定View。
     */
    void attachView(V mvpView);

    /**
     * 与View解绑。
     */
    void detachView();

}
