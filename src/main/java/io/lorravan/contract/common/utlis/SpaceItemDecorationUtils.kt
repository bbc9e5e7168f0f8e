/*
 * Spaces list rows vertically: RecyclerView asks getItemOffsets for each child during layout, and
 * the top inset set here pushes that row down.
 */
package io.lorravan.contract.common.utlis

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 列表项间距：除第一项外，每项上方留出 space 像素。
 */
class SpaceItemDecorationUtils(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // A view without an adapter position reports NO_POSITION (-1), so it gets no inset either.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = space
        }
    }
}
