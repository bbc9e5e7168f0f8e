package io.lorravan.contract.common.base;

/**
 * A presenter with no work of its own, for MVP screens whose data comes from a view model.
 */
public class MvpPresenter<V extends MvpView> extends BasePresenter<V> {
}
