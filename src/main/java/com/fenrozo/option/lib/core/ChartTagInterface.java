/*
 * Empty marker interface; it declares no methods at all.
 */
package com.fenrozo.option.lib.core;

public interface ChartTagInterface {
}
