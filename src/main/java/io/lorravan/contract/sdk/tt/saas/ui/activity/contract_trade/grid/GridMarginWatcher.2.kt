package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid

import android.text.Editable
import android.view.View
import android.widget.EditText
import io.lorravan.contract.widget.DecimalInputWatcher

/**
 *
 * 名    称：保证金输入框监听
 */
class GridMarginWatcher(private val fragment: GridTradeBoardFragment, view: View) : DecimalInputWatcher(view as EditText) {

    /**
     * showMarginPreview runs before truncateToLength, while the invest preview and margin check
     * run after it and see the resulting text.
     */
    override fun afterTextChanged(s: Editable?) {
        super.afterTextChanged(s)
        fragment.showMarginPreview()
        truncateToLength(s, 2)
        fragment.updateInvestPreview()
        fragment.checkMargin()
    }

}
