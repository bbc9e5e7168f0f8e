/*
 * Fragment base that inflates getContentViewId() with data binding in onCreateView, stores the
 * binding for subclasses and returns its root as the fragment's view.
 */
package io.lorravan.contract.base.mvvm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import io.lorravan.contract.base.BaseFragment

abstract class MvvmBaseFragment<Binding: ViewDataBinding> : BaseFragment() {

    protected lateinit var binding: Binding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment system adds the returned root to the
        // container itself; the container is passed only for layout params.
        binding = DataBindingUtil.inflate(inflater, getContentViewId(), container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
