/*
 * Row holder base that creates a data binding over its item view when constructed, leaving
 * subclasses to fill it from a bean.
 */
package io.lorravan.contract.base.mvvm

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.saas.library.adapter.base.BaseViewHolder

abstract class MvvmHolder<Bean, Binding: ViewDataBinding>(view: View) : BaseViewHolder(view) {

    var binding: Binding
    init {
        // The !! makes construction fail when bind yields null.
        binding = DataBindingUtil.bind(itemView)!!
    }

    abstract fun bind(bean: Bean);

}
