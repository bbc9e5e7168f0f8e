/*
 * Lists the coins of one balance account and hands the tapped coin on. initViewsAndEvents reads
 * the type and isSpot extras, fetches the user balances in the lifecycle scope and fills the
 * shared coins list that the adapter shows. onCoinChosen either returns the coin to the caller or
 * starts the matching deposit or withdraw screen, then closes.
 */
package io.lorravan.contract.ui.activity.rmex_assets.choosecoins

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.lorravan.contract.R
import io.lorravan.contract.api.HomeApi
import io.lorravan.contract.common.base.activity.BaseActivity
import io.lorravan.contract.common.bean.all.LorravanUserBalances.AccountsBean.CurrenciesBean
import io.lorravan.contract.view.CommonHeaderView
import kotlinx.coroutines.launch

/**
 * Picks the coin to deposit ("type" = toCb) or withdraw (toTb) from the main account, or from the
 * spot account when "isSpot" is set. With "forResultTag" the coin goes back as the "coinBean" result;
 * otherwise the deposit or withdraw screen opens with it.
 */
class ChooseCoinsActivity : BaseActivity() {
    companion object {
        val toCb = "toCb"
        val toTb = "toTb"

        /** The deposit (toCb) or withdraw screen of a chosen coin. */
        fun screenOf(context: android.content.Context, type: String?): Intent = Intent().setClassName(context,
            "io.lorravan.contract.ui.activity.rmex_assets." + if (type == toCb) "recharge.RechargeActivity" else "withdrawal.WithdrawalActivity")
    }

    private val coins = ArrayList<CurrenciesBean>()
    private val adapter = ChooseCoinsAdapter(coins)

    override fun getContentViewId(): Int = R.layout.activity_choose_coins

    override fun initViewsAndEvents() {
        val type = intent.getStringExtra("type")
        val isSpot = intent.getBooleanExtra("isSpot", false)
        // The title follows the same rule: toCb means deposit and anything else means withdraw.
        findViewById<CommonHeaderView>(R.id.chv).apply { ivBack.setOnClickListener { finish() } }.tvTitle.setText(
            if (type == toCb) R.string.hyp_tiny_saas_choose_coin_deposit else R.string.hyp_tiny_saas_choose_coin_withdraw
        )
        val list = findViewById<RecyclerView>(R.id.rv_coins)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        adapter.setOnItemClickListener { _, _, position -> onCoinChosen(coins[position], type, isSpot) }
        lifecycleScope.launch {
            // A thrown request, a null result or an unsuccessful result leaves the list empty
            // without any message.
            val result = runCatching { HomeApi.create().getUserBalances() }.getOrNull() ?: return@launch
            if (!result.isRequsetSuccess) return@launch
            val biz = if (isSpot) "spot" else "asset"
            // The account is matched by its biz name ignoring case, so "SPOT" matches spot. The
            // first match wins, and no match leaves the list empty.
            val account = result.data?.accounts?.firstOrNull { it.biz?.name.equals(biz, true) } ?: return@launch
            coins.clear()
            // Deposit lists keep only rechargeable coins and all other lists keep only
            // withdrawable ones. A null currencies list counts as empty.
            account.currencies.orEmpty().filterTo(coins) { if (type == toCb) it.isRechargeable else it.isWithdrawable }
            adapter.setNewData(coins)
        }
    }

    private fun onCoinChosen(coin: CurrenciesBean, type: String?, isSpot: Boolean) {
        if (intent.getBooleanExtra("forResultTag", false)) {
            setResult(RESULT_OK, Intent().putExtra("coinBean", coin))
        } else {
            startActivity(screenOf(this, type).putExtra("coinBean", coin).putExtra("isSpot", isSpot))
        }
        finish()
    }
}
