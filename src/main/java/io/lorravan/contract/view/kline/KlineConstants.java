/*
 * Declares an empty final class with no members that no other class can extend.
 */
package io.lorravan.contract.view.kline;

public final class KlineConstants {

}
