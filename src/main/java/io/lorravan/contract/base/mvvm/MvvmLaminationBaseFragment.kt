/*
 * Fragment base that stacks two data-bound layouts, one in an upper and one in a lower container
 * of a fixed shared layout. initViewsAndEvents inflates both sublayouts, then calls initData, so
 * subclasses should touch upstairsBinding and downstairsBinding only from initData on.
 */
package io.lorravan.contract.base.mvvm

import android.view.View
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import io.lorravan.contract.common.R
import io.lorravan.contract.common.databinding.HypTinySaasFragmentLaminationBaseBinding
import kotlinx.android.synthetic.main.hyp_tiny_saas_fragment_lamination_base.*

abstract class MvvmLaminationBaseFragment<Up: ViewDataBinding, Down: ViewDataBinding>
    : MvvmBaseFragment<HypTinySaasFragmentLaminationBaseBinding>() {

    final override fun getContentViewId() = R.layout.hyp_tiny_saas_fragment_lamination_base

    // Final to keep the inflate-then-initData order; attaching with true puts each sublayout
    // straight into flUpstairs or flDownstairs, found through the synthetic view accessors.
    final override fun initViewsAndEvents(view: View?) {
        // 绑定布局
        upstairsBinding = DataBindingUtil.inflate(layoutInflater, getUpstairsLayoutId(), flUpstairs, true)
        downstairsBinding = DataBindingUtil.inflate(layoutInflater, getDownstairsLayoutId(), flDownstairs, true)
        initData();
    }

    protected lateinit var upstairsBinding: Up

    protected lateinit var downstairsBinding: Down

    @LayoutRes
    abstract fun getUpstairsLayoutId(): Int

    @LayoutRes
    abstract fun getDownstairsLayoutId(): Int

    abstract fun initData();

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
