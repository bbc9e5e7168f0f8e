/*
 * Gives two-column grid items a 12dp top gap and 12dp outer side gaps. Each side next to the
 * centre gutter gets half, so two neighbours leave 6 + 6 = 12dp between them.
 */
package io.lorravan.contract.ui.fragment.home

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import io.lorravan.contract.common.utlis.DensityUtils
import io.lorravan.contract.sdk.tt.saas.LoginManager

class RecommendLayoutItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val offset = DensityUtils.dip2px(LoginManager.context, 12.0F)
        val position = parent.getChildLayoutPosition(view)
        outRect.top = offset
        if (position % 2 == 0) {
            outRect.left = offset
            outRect.right = offset / 2
        } else {
            outRect.left = offset / 2
            outRect.right = offset
        }
        // The last item also gets a full right gap and a 12dp bottom gap, which ends the list with
        // a bottom margin.
        if (position == (parent.adapter?.itemCount ?: 0) - 1) {
            outRect.right = offset
            outRect.bottom = offset
        }
    }
}
