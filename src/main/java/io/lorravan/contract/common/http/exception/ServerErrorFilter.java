/*
 * Ignores Glide HttpException instances and records each one as a timestamped line with its status
 * code and message. The lines go into a static ring of at most 64 entries that CacheLogException
 * later writes out.
 */
package io.lorravan.contract.common.http.exception;

import com.bumptech.glide.load.HttpException;

import io.lorravan.contract.common.utlis.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class ServerErrorFilter implements ExceptionFilter {
    private static final int MAX_LOG_SIZE = 64;

    private static long logCount = 0;

    /**
     * getLogs hands out this same list, so readers see entries as they are added or overwritten.
     */
    private static final List<String> logs = new ArrayList<>(MAX_LOG_SIZE);

    public static List<String> getLogs() {
        return logs;
    }

    @Override
    public synchronized boolean shouldIgnore(Throwable e) {
        if(e instanceof HttpException){
            HttpException ngE = (HttpException) e;

            int code = ngE.getStatusCode();

            String log = TimeUtils.formatMillisDateTime(System.currentTimeMillis()) + " Server Error " + code+" \n"+ngE.getMessage();
            // Ring buffer: once full, overwrite the oldest entry
            if (logCount < MAX_LOG_SIZE) {
                logs.add(log);
            } else {
                // Example: the 65th error has logCount 64 and overwrites index 0, and the 66th
                // overwrites index 1.
                logs.set((int) (logCount % MAX_LOG_SIZE), log);
            }
            logCount++;

            return true;
        }

        return false;
    }
}
