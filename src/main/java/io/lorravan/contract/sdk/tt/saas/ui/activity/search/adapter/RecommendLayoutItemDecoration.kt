/*
 * Sets item spacing for a two-column grid so the outer edges get a full gap and the space between
 * the columns is split across both neighbours.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.search.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import io.lorravan.contract.common.utlis.DensityUtils
import io.lorravan.contract.sdk.tt.saas.LoginManager

class RecommendLayoutItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // Example at density 3: offsets is 36 px, so even positions get 36 left and 18 right, odd
        // ones 18 left and 36 right, giving a 36 px middle gap.
        val offsets = DensityUtils.dpToPx(LoginManager.context, 12f)
        val pos = parent.getChildLayoutPosition(view)
        outRect.top = offsets

        // 两列布局：偶数位置在左列，奇数位置在右列
        if (pos % 2 == 0) {
            outRect.left = offsets
            outRect.right = offsets / 2
        } else {
            outRect.left = offsets / 2
            outRect.right = offsets
        }
        val itemCount = parent.adapter?.itemCount ?: 0


        // The last item also gets full right and bottom spacing, even when it sits in the left
        // column.
        if (pos == itemCount - 1) {
            outRect.right = offsets
            outRect.bottom = offsets
        }
    }
}
