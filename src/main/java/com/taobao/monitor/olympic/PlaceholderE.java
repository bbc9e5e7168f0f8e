/*
 * Declares an empty public class with only the default constructor.
 */
package com.taobao.monitor.olympic;

public class PlaceholderE {
}
