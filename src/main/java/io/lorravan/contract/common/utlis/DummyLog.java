/*
 * Static logging methods for a message, optionally with a tag, at info, debug and error levels;
 * every body is empty, so calls have no effect.
 */
package io.lorravan.contract.common.utlis;

public class DummyLog {

    private static boolean enabled = true;
    private static String TAG_PREFIX = "dev--->";

    public static void info(String msg) {
    }

    public static void infoTagged(String tag, String msg) {
    }

    public static void debug(String msg) {
    }

    public static void debugTagged(String tag, String msg) {
    }

    public static void error(String msg) {
    }

    public static void errorTagged(String tag, String msg) {
    }
}
