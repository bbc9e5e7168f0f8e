/*
 * Bottom sheet dialog base that builds its content from getLayoutId() through data binding,
 * keeping the binding and an optional bean for subclasses to fill.
 */
package io.lorravan.contract.base.mvvm

import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import io.lorravan.contract.common.base.widget.TitleBottomSheetDialogFragment

abstract class MvvmBottomDialog<Bean, Binding: ViewDataBinding> : TitleBottomSheetDialogFragment() {

    lateinit var binding: Binding

    var bean: Bean? = null

    /**
     * Final so subclasses supply only a layout id; inflated with no parent, so the root's own
     * layout_ attributes are not applied until the sheet attaches it.
     */
    final override fun onCreateContentView(from: LayoutInflater): View {
        binding = DataBindingUtil.inflate<Binding>(from, getLayoutId(), null, false)
        return binding.root
    }

    abstract fun getLayoutId(): Int

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
