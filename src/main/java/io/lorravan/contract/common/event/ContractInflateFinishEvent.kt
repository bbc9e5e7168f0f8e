package io.lorravan.contract.common.event

import android.view.View

/** The contract tab's layout was inflated ahead of time; [view] is its root. */
class ContractInflateFinishEvent(val view: View)
