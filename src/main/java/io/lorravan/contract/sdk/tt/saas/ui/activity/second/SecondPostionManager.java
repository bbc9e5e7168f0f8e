/*
 * Keeps one shared, in-memory list of open seconds-contract positions, plus a separate
 * first-in-first-out queue of pending positions that is filled and drained only through its own
 * add, peek and remove calls. requestPositions refreshes the server clock offset, fetches every
 * position, replaces the list and then starts or stops a one-second timer. Each tick runs on the
 * main thread. It drops positions whose close date has passed by server-adjusted time and posts an
 * EventBus event. A UI event means rows were removed; a time event means only the countdowns need
 * redrawing. The list, the offset and the timer handle are shared state, written only from
 * main-thread callbacks.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.second;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import paging.PageData;

import io.lorravan.contract.common.bean.all.SecondPostionBean;
import io.lorravan.contract.common.event.SecondEvent;
import io.lorravan.contract.common.http.request2.RetrofitClient;
import io.lorravan.contract.common.http.rxjava3.ErrorHandlingObserver;
import io.lorravan.contract.sdk.tt.saas.LoginManager;
import io.lorravan.contract.sdk.tt.saas.api.ContractApi;
import io.lorravan.contract.sdk.tt.saas.option.OptionPositionManager;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class SecondPostionManager {
    private static SecondPostionManager instance;
    private ArrayList<SecondPostionBean> positions = new ArrayList<>();
    private ArrayList<SecondPostionBean> pendingPositions = new ArrayList<>();
    /**
     * Milliseconds added to the local clock to estimate server time; it stays 0 until
     * requestServerTime succeeds. Example: server 1000500 received at local 1000000 gives 500.
     */
    private long serverTimeOffset; // 服务器与本地时间差值
    private Disposable timerDisposable;

    private SecondPostionManager() {
    }

    /**
     * Runs once per timer tick. The size is compared before and after the sweep, so listeners
     * either rebuild the whole list or only refresh countdowns, never both.
     */
    private void removeExpired() {
        int nc = positions.size();

        // Removal goes through the iterator so deleting during traversal does not throw
        // ConcurrentModificationException.
        Iterator<SecondPostionBean> iterator = positions.iterator();
        while (iterator.hasNext()) {
            SecondPostionBean item = iterator.next();
            // Strictly greater, so a position whose close date equals the current server time
            // survives until the next tick.
            if (getServerTime() > item.getCloseDate()) {
                iterator.remove();
            }
        }

        if (nc != positions.size()) {
            // 部分订单删除
            if (positions.size() == 0) {
                // The timer is stopped once the list empties, and the UI event below still fires
                // so the list can show its empty state.
                stopTimer();
            }
            EventBus.getDefault().post(new SecondEvent.SecondPostionUIEvent());
        } else {
            // 仅仅时间变更
            EventBus.getDefault().post(new SecondEvent.SecondPostionTimeEvent());
        }
    }

    /**
     * Lazily creates the single instance, checking once outside and once inside a lock on the
     * OptionPositionManager class.
     */
    public static SecondPostionManager getInstance() {
        if (instance == null) {
            synchronized (OptionPositionManager.class) {
                if (instance == null) {
                    instance = new SecondPostionManager();
                }
            }
        }
        return instance;
    }

    private void startTimer() {
        // Subscribes only when no live timer exists, so repeated refreshes never stack several
        // one-second timers.
        if (timerDisposable == null || timerDisposable.isDisposed()) {
            // An initial delay of 0 makes the first sweep run at once. Ticks are moved to the main
            // thread, and tick errors go to onTickError, which ignores them.
            timerDisposable = Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onTick, SecondPostionManager::onTickError);
        }
    }

    private void onTick(Long i) throws Throwable {
        removeExpired();
    }

    private static void onTickError(Throwable throwable) throws Throwable {
    }

    private void stopTimer() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
    }


    /**
     * Pending entries are never touched by the timer or by requestPositions.
     */
    public void addPendingPosition(SecondPostionBean bean) {
        this.pendingPositions.add(bean);
    }

    /**
     * The pending queue is left untouched and no event is posted; callers clear the UI themselves.
     */
    public void clearPositions() {
        this.positions.clear();
        this.stopTimer();
    }

    public void clearPendingPositions() {
        this.pendingPositions.clear();
    }

    /**
     * Returns null rather than throwing when the queue is empty.
     */
    public SecondPostionBean getFirstPendingPosition() {
        if (this.pendingPositions.size() > 0) {
            return this.pendingPositions.get(0);
        } else {
            return null;
        }
    }

    public SecondPostionBean getFirstPosition() {
        if (this.positions.size() > 0) {
            return this.positions.get(0);
        } else {
            return null;
        }
    }

    /**
     * Returns the live list itself, so it reflects later refreshes and expiry sweeps.
     */
    public ArrayList<SecondPostionBean> getPositions() {
        return positions;
    }

    public long getServerTime() {
        return serverTimeOffset + System.currentTimeMillis();
    }

    public boolean hasNoPendingPositions() {
        return this.pendingPositions.size() == 0;
    }

    /**
     * If openPositionId matches a fetched position, that position is announced before the general
     * UI event. When the user is not logged in, nothing changes, including the timer.
     */
    public void requestPositions(@Nullable String openPositionId) {
        if (!LoginManager.isLogin()) {
            return;
        }

        // The clock request and the positions request run independently, so expiry uses whichever
        // offset has arrived by the time of a tick.
        requestServerTime();

        ContractApi api = RetrofitClient.createService(ContractApi.class);
        // Page 1 with size 10000 is meant to fetch every position in one response.
        api.getSecondCurrentPositions(1, 10000)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingObserver<PageData<SecondPostionBean>>(null) {
                    @Override
                    public void doNext(@NonNull PageData<SecondPostionBean> data) {
                        // The list is replaced wholesale; a null page list leaves it empty, which
                        // then stops the timer below.
                        positions.clear();
                        if (data.getList() != null) {
                            positions.addAll(data.getList());
                        }

                        if (!TextUtils.isEmpty(openPositionId)) {
                            for (SecondPostionBean item : positions) {
                                if (Objects.equals(item.getPositionId(), openPositionId)) {
                                    EventBus.getDefault().post(new SecondEvent.SecondDesignatedPostionFound(item));
                                    // Only the first matching position is announced.
                                    break;
                                }
                            }
                        }

                        EventBus.getDefault().post(new SecondEvent.SecondPostionUIEvent());
                        if (positions.size() > 0) {
                            startTimer();
                        } else {
                            stopTimer();
                        }
                    }

                    // On failure the previous list and timer state are kept.
                    @Override
                    public void error(@NonNull Throwable e) {

                    }
                });
    }

    public void requestServerTime() {
        ContractApi api = RetrofitClient.createService(ContractApi.class);
        api.getServerTimestamp()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingObserver<Long>(null) {
                    @Override
                    public void doNext(@NonNull Long timestamp) {
                        // The offset is measured against the time the response arrives, so network
                        // delay is folded into it.
                        long now = System.currentTimeMillis();
                        serverTimeOffset = timestamp - now;
                    }

                    @Override
                    public void error(@NonNull Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Does nothing on an empty queue.
     */
    public void removeFirstPendingPosition() {
        if (this.pendingPositions.size() > 0) {
            this.pendingPositions.remove(0);
        }
    }
}
