/*
 * Reports whether a click came too soon after the previous one, comparing the current time with a
 * timestamp that all callers share statically and then storing the new time.
 */
package io.lorravan.contract.common.utlis;

/**
 * 用于校验单位时间内多次触发click事件
 */
public class ClickGuard {
    private static long lastTime;

    public static boolean isRapidClick() {
        return isWithinInterval(400);
    }

    /**
     * Every call, even one that returns true, resets the reference time. The first call compares
     * against 0 and returns false; with an interval of 400, calls at 1000 and 1300 ms give true
     * for the second.
     */
    public static boolean isWithinInterval(int interval) {
        long currentTime = System.currentTimeMillis();
        boolean resp = currentTime - lastTime < interval;
        lastTime = currentTime;
        return resp;
    }
}
