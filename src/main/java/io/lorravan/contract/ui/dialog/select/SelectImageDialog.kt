/*
 * Builds the bottom sheet in code as a vertical list of fixed-height text rows: an optional title,
 * take photo, choose from album and cancel. Each clickable row dismisses the sheet before running
 * its action. The camera row hands the Uri returned by ImageFileHelper.launchCamera to the
 * onCameraUri callback given to the constructor, while the album row only starts the picker
 * through ImageFileHelper.
 */
package io.lorravan.contract.ui.dialog.select

import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import io.lorravan.contract.R
import io.lorravan.contract.common.base.widget.BaseBottomSheetDialogFragment
import io.lorravan.contract.util.ImageFileHelper

/**
 * 选择图片来源：拍照或相册。拍照前把相机输出 uri 交给 onCameraUri，结果由宿主 Activity 的
 * onActivityResult 按 ImageFileHelper 的请求码(1002 拍照、1001 相册)读取。arguments 里的 "title" 为标题。
 */
class SelectImageDialog(private val onCameraUri: (Uri) -> Boolean) : BaseBottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val list = LinearLayout(context)
        list.orientation = LinearLayout.VERTICAL
        list.setBackgroundResource(R.color.hyp_tiny_saas_main_bg)
        // Rows are 52 dp high, converted to pixels, e.g. 156 px at density 3.
        val rowHeight = (52 * resources.displayMetrics.density).toInt()
        // A row with a null action gets no click listener, which is how the title row stays inert.
        fun row(text: CharSequence?, onClick: (() -> Unit)?) {
            val view = TextView(context)
            view.text = text
            view.gravity = Gravity.CENTER
            // dismiss() runs before the action, so the sheet is closed even when the action opens
            // another screen.
            onClick?.let { view.setOnClickListener { dismiss(); it() } }
            list.addView(view, LinearLayout.LayoutParams.MATCH_PARENT, rowHeight)
        }
        // The title row appears only when the arguments carry a "title" string.
        arguments?.getString("title")?.let { row(it, null) }
        // The Boolean that onCameraUri returns is not used here.
        row(getString(R.string.take_photo)) { onCameraUri(ImageFileHelper.launchCamera(requireActivity())) }
        row(getString(R.string.hyp_tiny_saas_select_album)) { ImageFileHelper.pickImage(requireActivity()) }
        // The empty action still makes the row clickable, so cancel only dismisses.
        row(getString(R.string.hyp_tiny_saas_cancel)) {}
        return list
    }
}
