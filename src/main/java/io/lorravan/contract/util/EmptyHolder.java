/*
 * A final class with no fields, methods or declared constructors.
 */
package io.lorravan.contract.util;

public final class EmptyHolder
{
}
