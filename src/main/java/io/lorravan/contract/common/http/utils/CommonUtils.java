/*
 * Static helpers for random integers and for null-or-empty checks on strings and lists.
 */
package io.lorravan.contract.common.http.utils;

import java.util.List;
import java.util.Random;

public class CommonUtils {

    /**
     * Both bounds are inclusive: randomInt(0, 1) calls nextInt(2) and returns 0 or 1. A max below
     * min gives a non-positive bound, which nextInt rejects.
     */
    public static int randomInt(int min, int max) {
        return new Random().nextInt((max - min) + 1) + min;
    }

    public static String randomText() {
        return randomInt(0, 1) == 0 ? null : "sdaas";
    }

    public static boolean anyEmpty(String... strings) {
        for (String string : strings) {
            if (string == null || string.equals("")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Like anyEmpty, but whitespace-only strings count too, so "  " is blank; calling it with no
     * arguments returns false.
     */
    public static boolean anyBlank(String... strings) {
        for (String string : strings) {
            if (string == null || string.trim().equals("")) {
                return true;
            }
        }
        return false;
    }

    public static boolean isListEmptyBySize(List list) {
        return list == null || list.size() == 0;
    }

    public static boolean isListEmpty(List list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmptyList(List list) {
        return !isListEmpty(list);
    }

    public static boolean isEmptyString(String s) {
        return s == null || s.isEmpty();

    }

    public static boolean isNotEmptyString(String s) {
        return !isEmptyString(s);
    }

}
