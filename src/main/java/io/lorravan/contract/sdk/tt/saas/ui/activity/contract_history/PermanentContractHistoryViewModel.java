/*
 * A ViewModel that keeps no state; its reset method has an empty body.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_history;

import androidx.lifecycle.ViewModel;

public class PermanentContractHistoryViewModel extends ViewModel {

    public void reset() {
    }
}
