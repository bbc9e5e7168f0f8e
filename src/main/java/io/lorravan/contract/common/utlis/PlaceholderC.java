/*
 * An empty final class with no members or behaviour.
 */
package io.lorravan.contract.common.utlis;

public final class PlaceholderC {
}
