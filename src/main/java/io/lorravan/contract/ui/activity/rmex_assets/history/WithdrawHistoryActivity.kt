/*
 * Hosts the deposit or withdrawal history list in a fragment. launch puts type, coin and isSpot
 * into the intent. initViewsAndEvents copies these into the arguments of a new
 * WithdrawHistoryFragment under the same keys, adds it to R.id.content and sets the back button
 * and title.
 */
package io.lorravan.contract.ui.activity.rmex_assets.history

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import io.lorravan.contract.R
import io.lorravan.contract.common.base.activity.BaseActivity
import io.lorravan.contract.common.bean.all.LorravanUserBalances
import io.lorravan.contract.common.utlis.RouteName
import io.lorravan.contract.ui.activity.rmex_assets.choosecoins.ChooseCoinsActivity
import io.lorravan.contract.view.CommonHeaderView

/**
 *@description:充币提币历史
 */
@RouteName("充币提币历史")
class WithdrawHistoryActivity : BaseActivity() {
    override fun getContentViewId(): Int {
        return R.layout.activity_withdraw_history
    }

    override fun initViewsAndEvents() {
        val withdrawHistoryFragment: Fragment = WithdrawHistoryFragment()
        val type = intent.getStringExtra("type")
        // isSpot defaults to false when missing. coin and type pass through even when null.
        withdrawHistoryFragment.arguments = Bundle().apply {
            putBoolean("isSpot", intent.getBooleanExtra("isSpot", false))
            putParcelable("coin", intent.getParcelableExtra("coin"))
            putString("type", type)
        }

        // commitAllowingStateLoss doesn't throw if the state is already saved, but then the added
        // fragment may be lost on restore.
        supportFragmentManager.beginTransaction()
                .add(R.id.content, withdrawHistoryFragment)
                .commitAllowingStateLoss()

        // 对应的标题
        findViewById<CommonHeaderView>(R.id.chv).apply {
            ivBack.setOnClickListener {
                finish()
            }
        }.tvTitle.setText(if (type == ChooseCoinsActivity.toCb) {
            R.string.hyp_tiny_saas_asset_deposit_history
        } else {
            R.string.hyp_tiny_saas_asset_withdraw_history
        })
    }

    companion object {
        /**
         * @param type 充币或提币
         * @param coin 币种
         */
        fun launch(context: Context, type: String, coin: LorravanUserBalances.AccountsBean.CurrenciesBean?, isSpot: Boolean) {
            val intent = Intent(context, WithdrawHistoryActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("coin", coin)
            intent.putExtra("isSpot", isSpot)
            context.startActivity(intent)
        }


    }

}
