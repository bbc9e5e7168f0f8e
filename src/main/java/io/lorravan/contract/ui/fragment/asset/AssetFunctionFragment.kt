/*
 * Gives an account page its action row: deposit opens the coin picker, withdraw goes through the
 * presenter's loadUserProfile, and transfer opens AssetMoveActivity for this fragment's biz. The
 * presenter is not created here; a page hands it over through bindPresenter or refreshData2, and
 * until then withdraw does nothing. The subclasses fix biz to spot, OTC or options, and the
 * options one can also show an available amount.
 */
package io.lorravan.contract.ui.fragment.asset

import android.content.Intent
import android.view.View
import android.widget.TextView
import io.lorravan.contract.R
import io.lorravan.contract.base.BaseFragment
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.ui.activity.rmex_assets.choosecoins.ChooseCoinsActivity
import io.lorravan.contract.ui.present.AssetsPresenter

/**
 * The action row of an account page: deposit, withdraw (after the presenter's security check,
 * which calls the page back through showBalanceLoading) and transfer out of the account.
 */
open class AssetFunctionFragment(private val biz: String) : BaseFragment() {
    /**
     * Stays null until a page binds one, so the withdraw click is a no-op before that.
     */
    private var presenter: AssetsPresenter? = null

    override fun getContentViewId(): Int = R.layout.fragment_asset_function

    override fun initViewsAndEvents(view: View) {
        findView<View>(R.id.tv_deposit).setOnClickListener {
            // isSpot is true only for the "spot" biz; every other subclass sends false.
            startActivity(Intent(context, ChooseCoinsActivity::class.java).putExtra("type", ChooseCoinsActivity.toCb)
                .putExtra("isSpot", biz == "spot"))
        }
        // parentFragmentManager is used, so the check's UI belongs to the page hosting this row.
        findView<View>(R.id.tv_withdraw).setOnClickListener { presenter?.loadUserProfile(parentFragmentManager) }
        findView<View>(R.id.tv_transfer).setOnClickListener { AssetMoveActivity.start(requireContext(), biz, null) }
    }

    fun bindPresenter(presenter: AssetsPresenter) {
        this.presenter = presenter
    }

    /**
     * Only rebinds the presenter; nothing is reloaded or redrawn here.
     */
    fun refreshData2(presenter: AssetsPresenter) {
        bindPresenter(presenter)
    }
}

class AssetSpotFunctionFragment : AssetFunctionFragment("spot")

class AssetFabiFunctionFragment : AssetFunctionFragment("otc")

class AssetOptionFunctionFragment : AssetFunctionFragment("options") {
    /** Shows the option account's available USDT. */
    fun updateAvailable(available: Double) {
        // When the view does not exist yet or was destroyed, the call is skipped; the amount is
        // shown with 4 decimals.
        view?.findViewById<TextView>(R.id.tv_available)?.text = NumberUtils.formatFloor(available, 4)
    }
}
