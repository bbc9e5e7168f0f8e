package io.lorravan.contract.common.base;

/**
 * 没有额外回调的 MVP 视图。
 */
public interface BaseView extends MvpView {
}
