/*
 * Declares a final class with no members.
 */
package io.lorravan.contract.common.utlis;

public final class Placeholder {

}
