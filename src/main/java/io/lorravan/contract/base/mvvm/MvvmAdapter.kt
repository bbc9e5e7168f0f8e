/*
 * Generic list adapter whose convert hands each item to the holder's bind, so per-row rendering
 * lives in MvvmHolder subclasses.
 */
package io.lorravan.contract.base.mvvm

import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import com.saas.library.adapter.base.BaseQuickAdapter

open class MvvmAdapter<Bean, Binding: ViewDataBinding, Holder: MvvmHolder<Bean, Binding>>(@LayoutRes layoutId: Int) :
    BaseQuickAdapter<Bean, Holder>(layoutId) {

    override fun convert(holder: Holder, item: Bean) {
        holder.bind(item)
    }
}
