/*
 * Shows a finance VIP screen: a header with the user's level, progress toward the next level and
 * reward text, and below it a weekly reward card the user can claim. Each resume starts a
 * pull-to-refresh, which calls reloadData and asks the view model for VIP info and reward info.
 * LiveData observers then render the results, close the refresh and re-enable the buttons. A claim
 * click goes to viewModel.claimReward, and a non-null claim result turns the button into a
 * disabled "claimed" state.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.finance.vip

import android.annotation.SuppressLint
import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView

import app.toast.ToastUtils

import io.lorravan.contract.base.mvvm.MvvmBaseFragment
import io.lorravan.contract.common.bean.financial_vip.FinancingVipInfoBean
import io.lorravan.contract.common.bean.financial_vip.FinancingVipRewardBean
import io.lorravan.contract.common.utlis.NumberFormatter
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.sdk.tt.saas.LoginManager
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.databinding.FragmentFinanceVipBinding
import io.lorravan.contract.util.TextStyleHelper
import io.lorravan.contract.util.myglide.GlideImageLoader

import java.util.Locale

import kotlinx.android.synthetic.main.fragment_finance_vip.*

import saas.finance.FinanceViewModelProvider

@SuppressLint("StringFormatInvalid")
class FinanceVipFragment : MvvmBaseFragment<FragmentFinanceVipBinding>() {

    /**
     * The view model is fetched from FinanceViewModelProvider under the key "FINANCE_VIP" with
     * this fragment as owner. Being lazy, the lookup happens on first access, which is the
     * observer setup in initViewsAndEvents.
     */
    val viewModel: FinanceVipViewModel by lazy {
        FinanceViewModelProvider.getViewModel<FinanceVipViewModel>("FINANCE_VIP", this@FinanceVipFragment)
    }

    private var isFirstLoading = true

    companion object {
        fun newInstance(): FinanceVipFragment {
            return FinanceVipFragment()
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_finance_vip
    }


    override fun initViewsAndEvents(view: View?) {
        binding.emptyView.setEmptyDrawable(R.drawable.hyp_tiny_saas_ic_list_empty)
        binding.emptyView.setEmptyMessage(getString(R.string.hyp_tiny_saas_NoRewardsAvailable))
        // The card starts in the empty state, and only renderReward with canReward true switches
        // it to content.
        binding.emptyView.showEmpty()
        binding.emptyView.getEmptyMessageView()?.setTextSize(12f)
        binding.emptyView.getEmptyMessageView()?.setTextColor(resources.getColor(R.color.hyp_tiny_saas_color_888c95))
        TextStyleHelper.applyTextStyle(requireContext(),binding.emptyView.getEmptyMessageView())

        binding.materialHeader.setHeaderColor(resources.getColor(R.color.hyp_tiny_saas_color_333333))

        binding.vipLayout.setOnClickListener {
            startActivity(FinanceVipLevelActivity::class.java)
        }

        binding.refreshLayout.setOnRefreshListener {
            reloadData()
        }
        // Null VIP info is ignored, so the header keeps whatever the last render set.
        viewModel.vipInfoLiveData.observe(viewLifecycleOwner){
            it ?: return@observe
            renderVipInfo(it)
        }
        // Every reward emission, null included, ends a running refresh and re-enables both
        // buttons. This undoes the disabling done in reloadData, while a null reward leaves the
        // card unchanged.
        viewModel.rewardLiveData.observe(viewLifecycleOwner){
            if (it != null) {
                renderReward(it)
            }
            if (binding.refreshLayout.isRefreshing) {
                binding.refreshLayout.finishRefresh()
            }
            binding.isReceiveText.isEnabled = true
            binding.proxyText.isEnabled = true
        }

        binding.isReceiveText.setOnClickListener {
            viewModel.claimReward()
        }

        viewModel.toastLiveData.observe(viewLifecycleOwner){
            ToastUtils.showShort(it)
        }

        // A null claim result is ignored. A non-null one marks the button selected, greys it and
        // disables it, until the next reward emission enables it again.
        viewModel.claimLiveData.observe(viewLifecycleOwner) {
            it ?: return@observe
            ToastUtils.showShort(getString(R.string.hyp_tiny_saas_ClaimSuccessful))
            binding.isReceiveText.isSelected = true
            binding.isReceiveText.text = getString(R.string.hyp_tiny_saas_Claimed)
            binding.isReceiveText.setTextColor(resources.getColor(R.color.hyp_tiny_saas_color_888c95))
            binding.isReceiveText.isEnabled = false
        }
    }

    /**
     * Logged-out users get no fetch: the refresh is closed at once and the buttons keep their
     * current state.
     */
    private fun reloadData() {
        if (LoginManager.isLogin()) {
            viewModel.loadVipInfo()
            viewModel.loadRewardInfo()
        } else {
            binding.refreshLayout.finishRefresh()
            return
        }
        // Both buttons stay disabled from here until rewardLiveData emits, so claim clicks are
        // blocked while the reload is in flight.
        binding.isReceiveText.isEnabled = false
        binding.proxyText.isEnabled = false
    }

    private fun renderReward(bean: FinancingVipRewardBean) {
        // The weekly VIP heading is set from financialLevel before canReward is checked, so it
        // updates even when the card is hidden.
        binding.vipText.text = String.format(
            getString(R.string.hyp_tiny_saas_ThisweekVIP),
            bean.financialLevel
        )
        // When no reward is available, the card is hidden and the amount, icon and claim button
        // keep their previous values.
        if (!bean.canReward) {
            binding.emptyView.showEmpty()
            return
        }
        binding.emptyView.showContent()
        // The amount is formatted without exponent notation and followed by the upper-cased
        // currency code.
        binding.vipCoinText.text = "${NumberUtils.formatNoExponent(bean.reward.toDouble())} ${bean.rewardCurrency.uppercase()}"
        loadCurrencyIcon(bean.rewardCurrency,binding.vipCoinImage)
        // isReward picks both labels and colours: claimed shows the "Claimed" text in grey,
        // unclaimed shows "Claim" in the dark colour.
        binding.isReceiveText.isSelected = bean.isReward
        binding.isReceiveText.text = getString(if (bean.isReward) R.string.hyp_tiny_saas_Claimed else R.string.hyp_tiny_saas_Claim)
        binding.isReceiveText.setTextColor(resources.getColor(
            if (bean.isReward) R.color.hyp_tiny_saas_color_888c95 else R.color.hyp_tiny_saas_FF333333
        ))
    }

    @SuppressLint("SetTextI18n")
    private fun renderVipInfo(bean: FinancingVipInfoBean) {
        // A null level shows the default style from rule 0 with the header group hidden. INVISIBLE
        // keeps the group's space in the layout.
        val level = bean.level
        // 1. 有等级 -> 显示内容 + 等级样式
        if (level != null) {
            groupHeader.visibility = View.VISIBLE

            // 根据等级获取规则并应用样式
            val rule = VipLevelHelper.getRuleResBean(level)
            // If no rule is found for the level, the icons and background stay as the previous
            // render left them.
            if (rule != null) {
                // 应用等级样式
                VipLevelHelper.bindVipIcon(rule, ivLevel, tvVipIcon)

                // 设置 VIP 等级图标
                ivVip.setImageResource(rule.vipImage)

                // 设置基础图颜色
                ivLevel.setColorFilter(resources.getColor(io.lorravan.contract.common.R.color.hyp_tiny_saas_color_333333), PorterDuff.Mode.SRC_ATOP)

                binding.headerLayout.setBackgroundResource(rule.vipBackground)
            }

            // 显示等级进度相关内容
            if (!bean.isMaxLevel) {
                // 未达到最高级
                tvUpgrade2.visibility = View.VISIBLE
                tvUpgrade3.visibility = View.VISIBLE
                progressBar.visibility = View.VISIBLE

                tvUpgrade1.text =
                    getString(R.string.hyp_tiny_saas_UpgradeRequirement)

                // The accumulated amount is floored to zero decimals and then passed through the
                // thousands-separator formatter.
                tvUpgrade2.text =
                    NumberFormatter.insertThousandsSeparators(NumberUtils.formatStringOrZero(NumberUtils.formatFloor(bean.sumAmount.toDouble(), 0)))

                // This text starts with "/" so that, next to tvUpgrade2, it reads as current
                // amount over target plus the currency code.
                tvUpgrade3.text =
                    "/${NumberFormatter.insertThousandsSeparators(NumberUtils.formatNoExponent(bean.promoteProfit.toDouble()))} ${bean.rewardCurrency.uppercase(Locale.ROOT)}"

                tvReceive.text =
                    String.format(
                        getString(R.string.hyp_tiny_saas_UpgradetoVIP),
                        bean.nextLevel,
                        bean.rewardAmount,
                        bean.rewardCurrency.uppercase(Locale.ROOT)
                    )

                // Both values are truncated to Int, so fractional amounts drop their decimals,
                // e.g. 0.9 becomes 0.
                progressBar.setProgress(bean.sumAmount.toInt())
                progressBar.setMax(bean.promoteProfit.toInt(), true)
            } else {
                // 已达到最高级
                tvUpgrade2.visibility = View.GONE
                tvUpgrade3.visibility = View.GONE
                // At max level the two upgrade texts are removed with GONE, while the progress bar
                // uses INVISIBLE and still keeps its space.
                progressBar.visibility = View.INVISIBLE

                tvUpgrade1.text =
                    getString(R.string.hyp_tiny_saas_EarnVIPhighestlevel)

                tvReceive.text =
                    String.format(
                        getString(R.string.hyp_tiny_saas_Claimableweekly),
                        bean.rewardAmount,
                        bean.rewardCurrency.uppercase(Locale.ROOT)
                    )
            }
        }
        // 2. 没有等级 -> 隐藏内容 + 默认等级样式
        else {
            groupHeader.visibility = View.INVISIBLE

            // 应用默认等级样式（第一级）
            val rule = VipLevelHelper.getRuleResBean(0)
            if (rule != null) {
                VipLevelHelper.bindVipIcon(rule, ivLevel, tvVipIcon)
                ivVip.setImageResource(rule.vipImage)

                ivLevel.setColorFilter(resources.getColor(io.lorravan.contract.common.R.color.hyp_tiny_saas_color_333333), PorterDuff.Mode.SRC_ATOP)

                binding.headerLayout.setBackgroundResource(rule.vipBackground)
            }
        }
    }

    /**
     * Glide shows the default coin drawable while the image loads and also when the load fails.
     */
    fun loadCurrencyIcon(name:String,imageView:ImageView) {
        // The name is uppercased with Locale.ROOT here, like the displayed currency codes.
        val url = "https://assets.example/currency/${name.uppercase(Locale.ROOT)}.png"
        GlideImageLoader.with(requireContext())
            .load(url) // 设置图片URL
            .placeholder(io.lorravan.contract.common.R.drawable.hyp_tiny_saas_coin_default)
            .error(io.lorravan.contract.common.R.drawable.hyp_tiny_saas_coin_default)
            .into(imageView) // 将图片加载到ImageView
    }

    override fun onResume() {
        super.onResume()
        // autoRefresh runs the refresh listener set in initViewsAndEvents, so the data reloads
        // every time the fragment returns to the foreground.
        binding.refreshLayout.autoRefresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
