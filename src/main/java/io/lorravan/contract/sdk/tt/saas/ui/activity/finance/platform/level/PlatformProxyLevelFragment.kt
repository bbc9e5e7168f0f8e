/*
 * Shows a paged list of platform proxy levels, one row per PlatformProxyLevelBean. Refresh and
 * load-more both call the fragment-scoped PlatformProxyViewModel's loadPlatformLevel with a page
 * number. Results come back through platformLevelLiveData into the base class's onLoadSuccess, and
 * toastLiveData messages appear as short toasts. convert styles each row from the ViewModel's
 * getLevelInfo for the item's level: an icon or "Lv.N" text, the level name, the dividend
 * percentage, an optional extra reward and the earnings line.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.finance.platform.level

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.toast.ToastUtils
import com.saas.library.adapter.base.BaseViewHolder
import io.lorravan.contract.base.CommonListFragment
import io.lorravan.contract.common.bean.all.PlatformProxyLevelBean
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.ui.activity.finance.platform.PlatformProxyViewModel
import java.math.BigDecimal
import java.util.Locale

class PlatformProxyLevelFragment : CommonListFragment<PlatformProxyLevelBean>() {

    /**
     * Created on first access and scoped to this fragment under a fixed key, so every access in
     * this fragment gets the same instance.
     */
    private val viewModel: PlatformProxyViewModel by lazy {
        ViewModelProviders.of(this).get("PlatformProxyViewModel", PlatformProxyViewModel::class.java)
    }

    /**
     * Turns a fractional bonus rate into a percentage, as in 0.1 × 100 = 10.0.
     */
    private val hundredTimes = BigDecimal(100)

    override fun initViewsAndEvents(view: View?) {
        super.initViewsAndEvents(view)
        // Observers follow this fragment's view lifecycle and stop delivering once the view is destroyed.
        viewModel.platformLevelLiveData.observe(viewLifecycleOwner){ onListChanged(it) }
        viewModel.toastLiveData.observe(viewLifecycleOwner) { showToast(it) }
    }

    private fun showToast(msg: String) {
        ToastUtils.showShort(msg)
    }

    private fun onListChanged(list: List<PlatformProxyLevelBean>?) {
        onLoadSuccess(list)
    }

    override fun itemLayout(): Int {
        return R.layout.item_platform_proxy_level
    }
    private fun loadPage(page: Int) {
        viewModel.loadPlatformLevel(page)
    }

    private fun reloadFirstPage() {
        // curPage is base-class state. It is reset to 1 before the request so that the page
        // counter matches the first page being reloaded.
        curPage = 1
        loadPage(curPage)
    }
    override fun onRefresh() {
        reloadFirstPage()
    }

    override fun onLoadMore(page: Int) {
        loadPage(page)
    }

    @SuppressLint("StringFormatInvalid")
    override fun convert(holder: BaseViewHolder, item: PlatformProxyLevelBean) {
        // getLevelInfo supplies the optional icon, the text color and the bullet color for this
        // row's level.
        val levelInfo = viewModel.getLevelInfo(item.level)
        val drawableRes = levelInfo.drawableRes
        // Rows are recycled, so each branch sets the visibility of both the icon and the text
        // badge. Otherwise a row could show both, or keep a stale icon.
        if(drawableRes != null) {
            holder.getView<TextView>(R.id.tvLevelIcon).setVisibility(View.GONE)
            holder.getView<ImageView>(R.id.ivLevel).setVisibility(View.VISIBLE)
            holder.getView<ImageView>(R.id.ivLevel).setImageResource(drawableRes)
            holder.getView<ImageView>(R.id.ivLevel).setColorFilter(resources.getColor(levelInfo.colorRes))
        } else {
           holder.getView<ImageView>(R.id.ivLevel).setVisibility(View.GONE)
            holder.getView<TextView>(R.id.tvLevelIcon).setVisibility(View.VISIBLE)
            holder.setText(R.id.tvLevelIcon,"Lv.${item.level} ")
            holder.setTextColor(R.id.tvLevelIcon,resources.getColor(levelInfo.colorRes))
        }
        // TextUtils.isEmpty also covers null, so a missing name shows as an empty label.
        holder.setText(R.id.tvLevel, if (TextUtils.isEmpty(item.levelName)) "" else item.levelName)
        holder.setTextColor(R.id.tvLevel,resources.getColor(levelInfo.colorRes))
        holder.getView<ImageView>(R.id.ivCircle1).setColorFilter(resources.getColor(levelInfo.circleColor))
        // Going through the value's string form keeps the decimal digits as printed before
        // scaling. For example, 0.1 becomes 10.0, and the "%" is then added before it goes into
        // the string format.
        val bonusRate = BigDecimal(item.bonusRate.toString()).multiply(hundredTimes)
        val bonusValue = NumberUtils.formatStringOrZero(bonusRate.toString())
        holder.setText(R.id.tvContent1, java.lang.String.format(getString(R.string.hyp_tiny_saas_DownlineDividendRatio),"$bonusValue%").toString());
        // Both the second bullet and its text sit in groupLevel, so an empty or null otherReward
        // hides that whole line.
        if (TextUtils.isEmpty(item.otherReward)) {
            holder.getView<Group>(R.id.groupLevel).setVisibility(View.GONE);
        } else {
            holder.getView<Group>(R.id.groupLevel).setVisibility(View.VISIBLE);
            holder.getView<ImageView>(R.id.ivCircle2).setColorFilter(resources.getColor(levelInfo.circleColor))
            holder.setText(R.id.tvContent2, item.otherReward);
        }

        val bigDecimal = BigDecimal(item.promoteProfit.toString())
        val formatStringOrZero = NumberUtils.formatStringOrZero(bigDecimal.toString())
        // Locale.ROOT keeps the currency code's letters from changing under locale-specific case
        // rules.
        holder.setText(R.id.tvTotalNext, java.lang.String.format(getString(R.string.hyp_tiny_saas_TotalDownlineEarnings3), formatStringOrZero, item.promoteCurrency.uppercase(
            Locale.ROOT
        )));
    }

    override fun addItemDecoration(): RecyclerView.ItemDecoration? {
        val decoration = DividerItemDecoration(requireContext(),DividerItemDecoration.HORIZONTAL)
        // Replaces the divider drawable with hyp_tiny_saas_st_block.
        decoration.setDrawable(resources
            .getDrawable(R.drawable.hyp_tiny_saas_st_block)!!)
        return decoration
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
