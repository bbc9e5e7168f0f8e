/*
 * Declares an empty class with no fields or methods.
 */
package io.lorravan.contract.ui.fragment.asset;

public class AssetPlaceholder {
}
