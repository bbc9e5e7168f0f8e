/*
 * Wraps a one-item Observable in LoadingObservable with a presenter whose view counts dialog shows
 * up and hides down. The test checks that the stream completes with the count back at zero.
 */
package io.lorravan.contract.common.http.adapterfactory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import io.lorravan.contract.common.base.BasePresenter;
import io.lorravan.contract.common.base.MvpView;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.observers.TestObserver;

/** The loading dialog of a request made with a presenter. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoadingObservableTest {

    /**
     * The counter goes up on show and down on hide, so zero means every show was matched by a
     * hide.
     */
    private static class View implements MvpView {
        int loading;

        @Override public void showHttpMsg(String msg) { }
        @Override public void showDialogLoading() { loading++; }
        @Override public void hideDialogLoading() { loading--; }
    }

    @Test
    public void theDialogIsHiddenWhenTheRequestEnds() throws InterruptedException {
        View view = new View();
        TestObserver<Integer> observer = new TestObserver<>();
        new LoadingObservable<>(Observable.just(1)).setPresenter(new BasePresenter<>(view)).subscribe(observer);
        // Waits up to 100 rounds of 20 ms and drains the main looper between them, so dialog work
        // posted there can run and the stream can finish.
        for (int i = 0; i < 100 && !observer.await(20, TimeUnit.MILLISECONDS); i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }

        observer.assertComplete();
        assertEquals(0, view.loading);
    }
}
