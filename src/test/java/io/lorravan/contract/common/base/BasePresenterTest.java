package io.lorravan.contract.common.base;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** A request's callback that lands after the screen has gone must not reach a detached view. */
public class BasePresenterTest {

    private static class View implements MvpView {
        int loading;

        @Override public void showHttpMsg(String msg) { }
        @Override public void showDialogLoading() { loading++; }
        @Override public void hideDialogLoading() { loading--; }
    }

    @Test
    public void aCallbackAfterDetachLeavesTheLoadingDialogAlone() {
        View view = new View();
        BasePresenter<View> presenter = new BasePresenter<>(view);
        presenter.showLoadingDialog();
        presenter.detachView();

        presenter.hideLoadingDialog();
        presenter.showLoadingDialog();

        assertEquals(1, view.loading);
    }
}
