/*
 * A started, unbound service that keeps one MediaPlayer cycling through short raw clips. The
 * completion listener reloads that same player on a one-thread scheduler after a delay.
 * onStartCommand builds and starts the player only when none exists, so later start commands only
 * set running again. onDestroy clears running, cancels pending reloads and releases the player,
 * which ends the cycle.
 */
package io.lorravan.contract.keep;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.IBinder;

import androidx.annotation.Nullable;

import io.lorravan.contract.R;
import io.lorravan.contract.common.utlis.DummyLog;

import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Plays a randomly chosen silent clip and, after each completion, schedules the next
 * randomly chosen clip with a delay of a few seconds while the service is running.
 */

public final class LocalService extends Service {


    private MediaPlayer player;
    Thread thread;
    /**
     * One worker thread runs the delayed reload tasks off the main thread; shutdownNow in
     * onDestroy drops any reload still waiting.
     */
    private ScheduledExecutorService scheduler = Executors
            .newScheduledThreadPool(1);
    /**
     * Clips are picked as rawIds[(int)(Math.random() * length)], which always gives an index from
     * 0 to length - 1.
     */
    private int[] rawIds = new int[]{
            R.raw.silence6,
            R.raw.silence7,
            R.raw.silence8
    };
    /**
     * Set by each start command and cleared in onDestroy; the completion listener checks it before
     * scheduling another clip.
     */
    private boolean running = false;
    /**
     * Counts clip loads, the first in onStartCommand and one per completion, and is only written
     * to the debug log.
     */
    int playCount=0;

    private void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    private void resume() {
        // The guard makes this a no-op when there is no player or it is already playing; the
        // player from MediaPlayer.create is already prepared, so start is valid here.
        if (player != null && !player.isPlaying()) {
            player.start();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, never bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared before the player is released, so a completion handled after this point returns
        // without scheduling.
        running = false;
        scheduler.shutdownNow();
        if (player != null) {
            player.release();
            player = null;
        }
        // Logs running, now false, and whether the scheduler has finished; a reload task already
        // executing can make isTerminated false.
        DummyLog.debugTagged("LocalService", "LocalService:onDestroy:" + running + " scheduler:" + scheduler.isTerminated());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        running = true;
        // If MediaPlayer.create returns null, player stays null and the next start command tries
        // to create it again.
        if (player == null) {
            // Example: Math.random() of 0.73 gives 2.19, cast to 2, so silence8 plays first.
            double index = Math.random() * rawIds.length;
            playCount++;
            player = MediaPlayer.create(this, rawIds[((int) index)]);
            if (player != null) {
                player.setVolume(0f, 10f);
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (!running) {
                            return;
                        }
                        double index = Math.random() * rawIds.length;
                        // The index is in [0, 3), so the delay is 8, 9 or 10 seconds, and the same
                        // index picks the clip. For example, 1.4 gives 9 seconds and rawIds[1]. So
                        // silence6 always follows an 8-second wait and silence8 a 10-second one.
                        int delay = (int) (index + 8);
                        playCount++;
                        DummyLog.debugTagged("LocalService", "count:" + playCount+" 延时:"+delay);
                        scheduler.schedule(new Runnable() {
                            @Override
                            public void run() {
                                // Reset puts the player back in the idle state, which
                                // setDataSource requires before a new source can be loaded.
                                mp.reset();
                                Context context = getApplicationContext();
                                Resources resources = context.getResources();
                                AssetFileDescriptor assetFileDescriptor = resources.openRawResourceFd(rawIds[((int) index)]);
                                try {
                                    mp.setDataSource(assetFileDescriptor);
                                } catch (IOException e) {
                                    // On an IOException this task ends before prepareAsync, so no
                                    // further clip is loaded and the cycle stops.
                                    throw new RuntimeException(e);
                                } finally {
                                    try {
                                        // The descriptor is closed whether or not setDataSource
                                        // succeeded, and a failure to close is ignored.
                                        assetFileDescriptor.close();
                                    } catch (IOException ignored) {
                                    }
                                }
                                // Once prepared, the player starts. Its next completion runs the
                                // same completion listener, which keeps the cycle going.
                                mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                    @Override
                                    public void onPrepared(MediaPlayer preparedPlayer) {
                                        preparedPlayer.start();
                                    }
                                });
                                mp.prepareAsync();
                            }
                        }, 1000 * delay, TimeUnit.MILLISECONDS);
                    }
                });
                // Returning false makes MediaPlayer call the completion listener after an error,
                // so an error also leads to the next scheduled clip.
                player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        return false;
                    }
                });
                resume();
            }
        }
        // START_NOT_STICKY: if the system kills the service, it is not recreated until someone
        // starts it again.
        return START_NOT_STICKY;
    }
}
