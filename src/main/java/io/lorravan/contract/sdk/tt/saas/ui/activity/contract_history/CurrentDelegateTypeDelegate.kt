package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_history

/** The current-orders list picks each row's layout with the order lists' multi-type delegate. */
typealias CurrentDelegateTypeDelegate = ContractHistoryMultiAdapter
