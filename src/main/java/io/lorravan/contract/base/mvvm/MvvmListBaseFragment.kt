/*
 * Base fragment that connects a swipe-refresh layout and a RecyclerView to an MvvmAdapter with
 * paged loading. onCreateView inflates the binding, which initViewsAndEvents needs;
 * initViewsAndEvents then sets up the views and starts the first refresh. Subclasses fetch data in
 * onRefresh or onLoadMore and report it through onLoadSuccess, which replaces or appends the data.
 * curPage is the state shared by these steps: a pull refresh resets it, and each successful load
 * advances it.
 */
package io.lorravan.contract.base.mvvm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.lorravan.contract.base.BaseFragment
import io.lorravan.contract.common.R
import io.lorravan.contract.common.databinding.HypTinySaasFragmentBaseListBindingBinding

/**
 * Mvvm列表基础Fragment
 */
abstract class MvvmListBaseFragment<Bean, ItemBinding : ViewDataBinding, Holder : MvvmHolder<Bean, ItemBinding>> : BaseFragment() {


  /**
   * Page to request next. It starts at DEFAULT_FRESH_PAGE and returns there on pull refresh.
   * onLoadSuccess increments it only when load more is enabled.
   */
  protected var curPage = DEFAULT_FRESH_PAGE

  /** 去重，子类可以重写该方法添加去重首先，不写则表示不去重 */
  open val distinctSelector: ((Bean) -> Any)?
    get() = null
  protected open val topView: View?
    get() = null

  protected open val headerView: View?
    get() = null

  protected open val isHeaderEmptyEnabled: Boolean
    get() = false

  lateinit var binding: HypTinySaasFragmentBaseListBindingBinding
  final override fun getContentViewId(): Int = R.layout.hyp_tiny_saas_fragment_base_list_binding

  protected abstract fun createAdapter(): MvvmAdapter<Bean, ItemBinding, Holder>

  /**
   * Lazy, so createAdapter runs once, on first access.
   */
  val adapter: MvvmAdapter<Bean, ItemBinding, Holder> by lazy { createAdapter() }

  protected open fun onPreRefresh() {
    //do nothing
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    binding = DataBindingUtil.inflate(inflater, getContentViewId(), container, false)
    return binding.root
  }

  /** 是否可以下拉刷新 */
  protected abstract fun isRefreshEnabled(): Boolean

  /** 是否支持加载更多 */
  protected abstract fun isLoadMoreEnabled(): Boolean

  /** 每页数据条数 */
  open val PAGE_SIZE: Int = 20
  open fun getPageSize(): Int = PAGE_SIZE

  /**加载更多
   * @param page 要加载的第几页
   */
  protected abstract fun onLoadMore(page: Int)

  /** 刷新列表 从第一页开始刷新 */
  protected abstract fun onRefresh()

  /** 列表的分割线，没有则返回null */
  protected abstract fun getItemDecoration(): RecyclerView.ItemDecoration?

  /** 返回true时不再加载更多 */
  protected open fun hasMoreData(data: Any) = false

  @CallSuper
  override fun initViewsAndEvents(view: View?) {
    topView?.let {
      binding.listHeader.addView(it)
    }
    binding.srRefresh.isEnabled = isRefreshEnabled()
    binding.srRefresh.setOnRefreshListener {
      curPage = DEFAULT_FRESH_PAGE
      this.onRefresh()
    }
    binding.recyclerView.apply {
      layoutManager = LinearLayoutManager(context)
      headerView?.let {
        this@MvvmListBaseFragment.adapter.addHeaderView(it)
        this@MvvmListBaseFragment.adapter.setHeaderAndEmpty(isHeaderEmptyEnabled)
      }
      this.adapter = this@MvvmListBaseFragment.adapter
      //去掉刷新动画
      itemAnimator = null
      getItemDecoration()?.let {
        addItemDecoration(it)
      }
    }
    if (isLoadMoreEnabled()) {
      // By the time this runs, onLoadSuccess has already advanced curPage. After page 1 loads, the
      // listener requests page 2.
      adapter.setOnLoadMoreListener({
        onLoadMore(curPage)
      }, binding.recyclerView)
    }
    onPreRefresh()
    // Setting isRefreshing does not call the refresh listener, so onRefresh is called directly.
    // curPage still holds its initial value here.
    binding.srRefresh.isRefreshing = true
    this.onRefresh()
  }

  @CallSuper
  open fun onLoadSuccess(data: List<Bean>?) {
    binding.srRefresh.isRefreshing = false
    data?.let {
      // A first-page response replaces the list. Later pages are appended and, when
      // distinctSelector is set, deduplicated against what is already shown.
      if (curPage == DEFAULT_FRESH_PAGE) {
        adapter.setNewData(it)
      } else {
        adapter.addData(it)
        distinctSelector?.let {
          adapter.removeDuplicatesByMvvm(it)
        }
      }
    } ?: run {
      // Null data clears the list on the first page but leaves it unchanged on later pages.
      if (curPage == DEFAULT_FRESH_PAGE) {
        adapter.replaceData(ArrayList())
      }
    }
    if (isLoadMoreEnabled()) {
      curPage++
    }
    if (isLoadMoreEnabled()) {
      // A short page ends paging: with page size 20, a result of 15 items calls loadMoreEnd(true).
      // Paging also ends when hasMoreData returns true.
      if (data.isNullOrEmpty() || data.size < getPageSize() || hasMoreData(data)) {
        adapter.loadMoreEnd(true)
      } else {
        adapter.loadMoreComplete()
      }
    } else {
      // Without load more, the footer is always closed.
      adapter.loadMoreEnd(true)
    }
    binding.srRefresh.isRefreshing = false
  }

  companion object {
    const val DEFAULT_FRESH_PAGE = 1
  }

}
