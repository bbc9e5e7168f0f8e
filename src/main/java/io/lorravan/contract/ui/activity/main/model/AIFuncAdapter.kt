/*
 * Adapter for home-screen cards showing StrategyWeeklyBestBean items, built on MvvmAdapter with
 * the item_home_ai_func layout and AIFuncHolder. Each newly created holder gets a rounded
 * background chosen by night mode, a width tied to the screen width, and a styled line chart.
 */
package io.lorravan.contract.ui.activity.main.model

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.saas.mikephil.charting.charts.LineChart
import io.lorravan.contract.R
import io.lorravan.contract.base.mvvm.MvvmAdapter
import io.lorravan.contract.common.bean.all.StrategyWeeklyBestBean
import io.lorravan.contract.common.utlis.DensityUtils
import io.lorravan.contract.databinding.ItemHomeAiFuncBinding
import io.lorravan.contract.net.http.urls.Constants
import io.lorravan.contract.util.DrawableFactory

open class AIFuncAdapter : MvvmAdapter<StrategyWeeklyBestBean, ItemHomeAiFuncBinding, AIFuncHolder>(
    R.layout.item_home_ai_func
) {
    /**
     * Runs once per created holder, so recycled views keep this background, width and chart style.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): AIFuncHolder {
        val holder = super.onCreateDefViewHolder(parent, viewType)
        // One dp in pixels. The corner radius is 8 of these, and 45 are taken off the width, so at
        // 3 px per dp on a 1080 px screen a card is 1080 - 135 = 945 px wide with a 24 px radius.
        val borderWidth = DensityUtils.dp2px(mContext, 1.0f)
        // Night mode uses a filled shape with no stroke; day mode passes borderWidth as a stroke
        // width.
        val backgroundDrawable = if (Constants.IS_NIGHT_MODE) {
            DrawableFactory.createSolid(
                mContext.getColor(R.color.hyp_tiny_saas_daynight_ffffff_20242C),
                borderWidth * 8f
            )
        } else {
            DrawableFactory.createStroked(
                mContext.getColor(R.color.hyp_tiny_saas_f7f8fa),
                borderWidth,
                borderWidth * 8f
            )
        }
        holder.itemView.background = backgroundDrawable
        holder.itemView.layoutParams = RecyclerView.LayoutParams (
            DensityUtils.getScreenWidth(mContext) - borderWidth * 45,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        holder.getView<LineChart>(io.bilian.saas.ai_analysis.R.id.lineChart).style()
        return holder
    }

    /**
     * Never reports a negative count.
     */
    override fun getItemCount(): Int = super.getItemCount().coerceAtLeast(0)
}
