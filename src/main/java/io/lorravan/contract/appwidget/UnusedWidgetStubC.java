/*
 * Declares an empty final class with no fields or methods.
 */
package io.lorravan.contract.appwidget;

public final class UnusedWidgetStubC {}
