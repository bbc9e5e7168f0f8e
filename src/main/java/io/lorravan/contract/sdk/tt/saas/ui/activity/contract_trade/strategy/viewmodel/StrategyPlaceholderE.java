/*
 * Declares an empty final class with no fields, methods or state.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.strategy.viewmodel;

public final class StrategyPlaceholderE {}
