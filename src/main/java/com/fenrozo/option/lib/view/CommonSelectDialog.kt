/*
 * A bottom sheet that lists rows, each with an icon and a label, and reports the row the user
 * taps. onCreate loads the layout, fills the screen, attaches the adapter and then adds the items.
 * A tap marks only that row as selected, redraws every row, and then calls onItemSelected. Icon
 * size, background and visibility are set once for each created holder.
 */
package com.fenrozo.option.lib.view

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.saas.library.adapter.base.BaseViewHolder
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.fenrozo.option.lib.R
import com.fenrozo.option.lib.core.loadImage
import com.fenrozo.option.lib.ui.base.BaseAdapter

/**
 * 通用选择弹窗
 */
class CommonSelectDialog(
    context: Context,
    val items: List<CommonSelectItem>,
    val onItemSelected: (DialogInterface, CommonSelectItem, Int) -> Unit,
    val iconWidth: Int,
    val iconHeight: Int,
    val iconBackgroundColor: Int,
    val iconVisibility: Int
) : BottomSheetDialog(context) {

    /**
     * isSelect is mutable because the click handler rewrites it on every row. Logo is passed
     * unchanged to loadImage, and id is not read anywhere in this dialog.
     */
    data class CommonSelectItem(
        val logo: Any?,
        val text: String,
        var isSelect: Boolean,
        val id: Any?
    )

    private val adapter = object : BaseAdapter<CommonSelectItem>(R.layout.legend_option_item_common_select) {

        init {
            // After a tap exactly one row is selected: tapping position 2 of four rows leaves only
            // data[2].isSelect true.
            setOnItemClickListener { _, _, position ->
                data.forEachIndexed { index, item ->
                    item.isSelect = index == position
                }
                // A full refresh is needed because the previously selected row and the new one
                // both change colour.
                notifyDataSetChanged()
                // The callback runs after the redraw and gets the dialog as a DialogInterface, so
                // the caller can dismiss it from there.
                onItemSelected(this@CommonSelectDialog, data[position], position)
            }
        }

        /**
         * Selected rows use the common font colour and the others use the light one. isSelected
         * also sets the row view's selected state.
         */
        override fun convert(holder: BaseViewHolder, item: CommonSelectItem) {
            holder.itemView.findViewById<ImageView>(R.id.ivIcon).apply {
                loadImage(item.logo)
            }
            holder.itemView.findViewById<TextView>(R.id.tvText).apply {
                text = item.text
            }.setTextColor(
                ContextCompat.getColor(
                    context,
                    if (item.isSelect) R.color.legend_option_color_font_common else R.color.legend_option_color_font_light
                )
            )
            holder.itemView.isSelected = item.isSelect
        }

        /**
         * The icon settings are applied when a holder is created, not when it is bound, so every
         * row shares them. iconVisibility must be View.VISIBLE, INVISIBLE or GONE.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val baseViewHolder = super.onCreateViewHolder(parent, viewType)
            baseViewHolder.itemView.findViewById<ImageView>(R.id.ivIcon).apply {
                // Assigning layoutParams back, rather than only mutating them, makes the view
                // request a new layout.
                layoutParams = layoutParams.also {
                    it.width = iconWidth
                    it.height = iconHeight
                }
                setBackgroundColor(iconBackgroundColor)
                visibility = iconVisibility
            }
            return baseViewHolder
        }
    }


    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.legend_option_dialog_common_select)
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        // Taps outside the sheet are ignored, so the close icon is the visible way out.
        setCanceledOnTouchOutside(false)
        // The !! operator throws if the layout has no ivClose view.
        findViewById<ImageView>(R.id.ivClose)!!.setOnClickListener {
            dismiss()
        }
        findViewById<RecyclerView>(R.id.recyclerView)!!.apply {
            adapter = this@CommonSelectDialog.adapter
        }
        // Items are added after the adapter is attached, so their starting isSelect flags decide
        // which rows start highlighted.
        adapter.addData(items)
    }

    /**
     * Only delegates to the superclass.
     */
    override fun onStart() {
        super.onStart()
    }
}
