/*
 * Flips visibility around the panel height animation: the view being replaced hides at start and
 * the other appears at the end, with toStatistics choosing the direction.
 */
package io.lorravan.contract.ui.fragment.asset

import android.animation.Animator
import android.view.View
import kotlinx.android.synthetic.main.fragment_asset_overview.*

/**
 * 动画监听器 - 处理面板切换时的显示/隐藏
 */
class ChartAnimationListener(
    private val toStatistics: Boolean,
    private val fragment: AssetOverviewFragment
) : Animator.AnimatorListener {

    override fun onAnimationStart(animator: Animator) {
        if (toStatistics) {
            // 展开统计面板时，隐藏缩略图
            fragment.lcAssetThumbnail.visibility = View.INVISIBLE
        } else {
            // 折叠统计面板时，隐藏统计面板
            fragment.llAssetStatistics.visibility = View.GONE
        }
    }

    override fun onAnimationEnd(animator: Animator) {
        if (toStatistics) {
            // 动画结束后显示统计面板
            fragment.llAssetStatistics.visibility = View.VISIBLE
        } else {
            // 动画结束后显示缩略图
            fragment.lcAssetThumbnail.visibility = View.VISIBLE
        }
    }

    // A cancelled animation leaves the view hidden at start still hidden.
    override fun onAnimationCancel(animator: Animator) {}
    override fun onAnimationRepeat(animator: Animator) {}
}
