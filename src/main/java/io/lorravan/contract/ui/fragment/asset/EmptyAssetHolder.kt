/*
 * Declares an empty class with no members, state or behavior.
 */
package io.lorravan.contract.ui.fragment.asset

class EmptyAssetHolder
