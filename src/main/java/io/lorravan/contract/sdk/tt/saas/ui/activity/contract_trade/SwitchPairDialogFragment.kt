package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The bottom sheet that switches a contract page's pair. Its users only ask whether it is shown
 * or added, remove it and dismiss it.
 */
open class SwitchPairDialogFragment : BottomSheetDialogFragment()
