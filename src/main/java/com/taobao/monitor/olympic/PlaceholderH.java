/*
 * Declares an empty final class that cannot be subclassed.
 */
package com.taobao.monitor.olympic;

public final class PlaceholderH {
}
