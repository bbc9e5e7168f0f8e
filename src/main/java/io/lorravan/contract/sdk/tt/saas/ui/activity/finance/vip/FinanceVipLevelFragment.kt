/*
 * Renders the VIP level rules as a list without paging. A refresh asks the view model for the rule
 * list, and the LiveData observers registered in initViewsAndEvents pass each result to
 * onLoadSuccess and show each message as a short toast. Every row is bound in convert, which takes
 * its badge, image and background from VipLevelHelper by level. It also formats the upgrade
 * requirement and weekly reward amounts with the promotion currency.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.finance.vip

import android.annotation.SuppressLint
import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.saas.library.adapter.base.BaseViewHolder
import io.lorravan.contract.base.CommonListFragment
import io.lorravan.contract.common.bean.financial_vip.FinancingVipRuleBean
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.common.utlis.NumberFormatter
import io.lorravan.contract.sdk.tt.saas.R
import app.toast.ToastUtils
import java.util.Locale

@SuppressLint("StringFormatInvalid")
class FinanceVipLevelFragment : CommonListFragment<FinancingVipRuleBean>() {

    /**
     * Created on first use and scoped to this fragment under a fixed key, so every access in this
     * class shares one view model instance and its LiveData.
     */
    private val viewModel: FinanceVipViewModel by lazy {
        ViewModelProviders.of(this).get("FinanceVipViewModel", FinanceVipViewModel::class.java)
    }

    override fun convert(holder: BaseViewHolder, item: FinancingVipRuleBean) {

        // Every branch of getRuleResBean builds a bean, so this block runs for any level; the grey
        // SRC_ATOP filter tints whatever icon bindVipIcon just set.
        VipLevelHelper.getRuleResBean(item.level)?.let {
            val getView = holder.getView<ImageView>(R.id.ivLevel)
            val tvVipIcon = holder.getView<TextView>(R.id.tvVipIcon)
            VipLevelHelper.bindVipIcon(it, getView, tvVipIcon)
            holder.getView<ImageView>(R.id.ivLevel).setColorFilter(resources.getColor(io.lorravan.contract.common.R.color.hyp_tiny_saas_color_333333), PorterDuff.Mode.SRC_ATOP)
            holder.setImageResource(R.id.ivVip, it.vipImage)
            holder.setBackgroundRes(R.id.layoutVip, it.vipBackground)
        }

        // The amount is converted to Double, passed through castDoubleRemoveZeroNew, then given
        // thousands separators. The currency is uppercased with Locale.ROOT so the result does not
        // depend on the device language, and a null currency is concatenated as the text null.
        holder.setText(R.id.tvUpgrade, getString(R.string.hyp_tiny_saas_UpgradeRequirement) + " "
                + NumberFormatter.insertThousandsSeparators(NumberUtils.castDoubleRemoveZeroNew(item.promoteProfit.toDouble())) + " "
                + item.promoteCurrency?.uppercase(Locale.ROOT)
        )

        holder.setText(R.id.tvReceive,
            String.format(
            getString(R.string.hyp_tiny_saas_Claimableweekly),
                NumberFormatter.insertThousandsSeparators(NumberUtils.castDoubleRemoveZeroNew(item.rewordAmount.toDouble())),
                item.promoteCurrency?.uppercase(Locale.ROOT)
            )
        )
    }

    override fun addItemDecoration(): RecyclerView.ItemDecoration {
        val itemDecoration = DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL)
        val drawable = mContext.getDrawable(R.drawable.hyp_tiny_saas_st_divider_8)
        if (drawable != null) {
            itemDecoration.setDrawable(drawable)
        }
        return itemDecoration
    }

    override fun itemLayout() = R.layout.item_finance_vip_level

    override fun onLoadMore(page: Int) {

    }

    /**
     * Paging is off, which leaves onLoadMore with nothing to do.
     */
    override fun enableLoadMore(): Boolean {
        return false
    }

    override fun onRefresh() {
        viewModel.requestVipRuleList()
    }

    override fun initViewsAndEvents(view: View?) {
        super.initViewsAndEvents(view)
        getEmptyLayout().setEmptyDrawable(R.drawable.hyp_tiny_saas_ic_list_empty)
        // Each emitted list is handed to onLoadSuccess; observing with the view as owner stops
        // delivery once the view is destroyed.
        viewModel.getVipRuleLiveData().observe(viewLifecycleOwner) {
            onLoadSuccess(it)
        }
        viewModel.toastLiveData.observe(viewLifecycleOwner) {
            ToastUtils.showShort(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
