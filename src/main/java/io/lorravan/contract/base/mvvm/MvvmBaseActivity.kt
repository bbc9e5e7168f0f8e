/*
 * Activity base that sets the subclass's content layout through data binding and keeps the
 * resulting binding.
 */
package io.lorravan.contract.base.mvvm

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import io.lorravan.contract.common.base.activity.BaseActivity

abstract class MvvmBaseActivity<T: ViewDataBinding> : BaseActivity() {

    /**
     * Assigned only in setUiView, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var binding: T

    override fun setUiView() {
        binding = DataBindingUtil.setContentView(this, getContentViewId())
    }

}
