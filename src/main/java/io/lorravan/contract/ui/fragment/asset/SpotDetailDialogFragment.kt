/*
 * Builds a spot coin's details dialog from its arguments: the "data" coin is required and fills
 * the name, available and held amounts. The "chongzhi" and "tibi" flags decide whether the deposit
 * and withdraw buttons are visible. Either button opens the coin picker in its mode with this coin
 * and the spot flag, then closes the dialog.
 */
package io.lorravan.contract.ui.fragment.asset

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import io.lorravan.contract.R
import io.lorravan.contract.common.bean.all.LorravanUserBalances.AccountsBean.CurrenciesBean
import io.lorravan.contract.ui.activity.rmex_assets.choosecoins.ChooseCoinsActivity

/**
 * A spot coin's balance ("data") with deposit and withdraw buttons, each shown only when the coin
 * allows it ("chongzhi", "tibi").
 */
class SpotDetailDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_spot_detail, container, false)
        // Creating the view fails when the "data" argument is missing, since the coin is required.
        val coin = requireArguments().getParcelable<CurrenciesBean>("data")!!
        view.findViewById<TextView>(R.id.tv_coin_name).text = coin.displayCode
        // With no balance object, both amounts read "0".
        view.findViewById<TextView>(R.id.available_value).text = coin.balance?.available?.toString() ?: "0"
        view.findViewById<TextView>(R.id.hold_value).text = coin.balance?.hold?.toString() ?: "0"
        // A missing flag reads as false, so the button is hidden.
        bind(view.findViewById(R.id.tv_deposit), requireArguments().getBoolean("chongzhi"), ChooseCoinsActivity.toCb, coin)
        bind(view.findViewById(R.id.tv_withdraw), requireArguments().getBoolean("tibi"), ChooseCoinsActivity.toTb, coin)
        return view
    }

    /**
     * A hidden button still gets its listener, but GONE means it cannot be tapped.
     */
    private fun bind(button: View, enabled: Boolean, type: String, coin: CurrenciesBean) {
        button.visibility = if (enabled) View.VISIBLE else View.GONE
        button.setOnClickListener {
            // The chosen coin travels as "coinBean" with isSpot true, so the picker starts at this
            // coin in spot mode.
            startActivity(ChooseCoinsActivity.screenOf(requireContext(), type).putExtra("coinBean", coin).putExtra("isSpot", true))
            dismiss()
        }
    }
}
