package io.lorravan.contract.ui.activity.main.model

import android.view.LayoutInflater
import android.view.View
import androidx.activity.ComponentActivity
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * 首页组件基类
 * 
 * 核心特性：
 * - 统一的数据绑定：使用 DataBindingUtil 统一管理 binding
 * - 自动观察 ViewModel 的刷新和登录状态 LiveData
 * - 标准化的创建流程：模板方法模式
 * 
 * @param Binding 组件布局的 ViewDataBinding 类型
 */
abstract class BaseHomeComponent<Binding : ViewDataBinding>(val context: ComponentActivity) {

    /**
     * 统一的 ViewBinding 实例
     */
    protected lateinit var binding: Binding

    /**
     * 统一的 ViewModel 实例
     * 子类需要提供 ViewModel 实例
     */
    protected abstract val viewModel: HomeViewModel

    /**
     * 布局资源 ID
     * 子类需要提供具体的布局资源 ID
     */
    @get:LayoutRes
    abstract val layoutId: Int

    /**
     * 是否可刷新
     */
    open val isRefreshable: Boolean = false

    /**
     * 是否自动刷新
     */
    abstract val isAutoRefresh: Boolean

    /**
     * 刷新数据
     */
    abstract fun refreshData()

    open fun onHidden() {  }

    open fun onLoginChanged(isLogin: Boolean) { }

    /**
     * 观察 ViewModel 的 LiveData
     * 子类通过重写此方法来观察特定的数据和事件
     */
    @CallSuper
    open fun observeViewModel() {
        // Observers are tied to the activity lifecycle. Each createView call adds another pair, so
        // a component should be created once.
        viewModel.refreshLiveData.observe(context) {
            refreshIfNeeded()
        }

        viewModel.loginLiveData.observe(context) {
            onLoginChanged(it)
        }
    }

    /**
     * 创建视图的模板方法
     * 统一的创建流程，子类无需重写
     */
    fun createView(inflater: LayoutInflater): View {
        // binding must be assigned before refreshData() and observeViewModel() run, because
        // subclasses touch it there. The root is inflated without a parent, so the caller has to
        // attach the returned view.
        binding = DataBindingUtil.inflate(
            inflater,
            layoutId,
            null,
            false
        )

        // This initial load runs once per createView, whatever isAutoRefresh says.
        refreshData()

        observeViewModel()

        return binding.root
    }

    /**
     * 需要自动刷新时刷新数据
     */
    fun refreshIfNeeded() {
        // With isAutoRefresh false, refresh signals are ignored and data loads only through
        // createView or a direct refreshData() call.
        if (isAutoRefresh) {
            refreshData()
        }
    }
}
