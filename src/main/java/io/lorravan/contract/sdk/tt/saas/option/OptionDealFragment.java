/*
 * Shows the live trade feed for the current option in a RecyclerView through OptionDealAdapter. An
 * OptionTradeTickerLiveData is observed with the view lifecycle owner: an empty list clears the
 * rows and a non-empty list is prepended. On ChangeOptionEvent the old live data is released and
 * replaced and the rows are cleared. onDestroy releases whichever instance is current.
 */
package io.lorravan.contract.sdk.tt.saas.option;

import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import io.lorravan.contract.base.BaseFragment;
import io.lorravan.contract.common.bean.all.permanent.TickData;
import io.lorravan.contract.common.event.ChangeOptionEvent;
import io.lorravan.contract.common.livedata.OptionTradeTickerLiveData;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.R2;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 期权成交 fragment
 */
public class OptionDealFragment extends BaseFragment {

  @BindView(R2.id.recycler_view)
  RecyclerView recycler_view;
  private OptionDealAdapter adapter;
  private OptionTradeTickerLiveData tickerLiveData;

  @Override
  protected int getContentViewId() {
    return R.layout.fragment_option_trade_deal;
  }

  @Override
  protected void initViewsAndEvents(View view) {
    initView();
    // false because no live data exists yet on first setup.
    subscribeTicker(false);
  }

  @Override
  public boolean isRegisterEventBus() {
    return true;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onChangeOption(ChangeOptionEvent event) {
    subscribeTicker(true);
  }

  @Override
  public void onDestroy() {
    // Relies on initViewsAndEvents having created tickerLiveData.
    tickerLiveData.release();
    super.onDestroy();
  }

  private void initView() {
    adapter = new OptionDealAdapter(getContext());
    LinearLayoutManager layoutManager = new LinearLayoutManager(
            requireContext(), RecyclerView.VERTICAL, false);
    recycler_view.setLayoutManager(layoutManager);
    recycler_view.setAdapter(adapter);
    // Rows cannot take focus, and with no item animator the adapter's full-list refreshes redraw
    // without animation.
    recycler_view.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    recycler_view.setItemAnimator(null);
    recycler_view.setHasFixedSize(false);
  }

  /**
   * With unsubscribe true, the current live data must already exist: it is released, its observers
   * are removed and the rows are cleared before a fresh instance is observed.
   */
  public void subscribeTicker(boolean unsubscribe) {
    if (unsubscribe) {
      tickerLiveData.release();
      tickerLiveData.removeObservers(getViewLifecycleOwner());
      tickerLiveData = null;
      // 清空
      adapter.clearItems();
    }
    tickerLiveData = new OptionTradeTickerLiveData();
    tickerLiveData.observe(getViewLifecycleOwner(), new Observer<List<TickData>>() {
      @Override
      public void onChanged(List<TickData> tickDataList) {
        // An empty list is treated as a reset rather than ignored.
        if (tickDataList.size() == 0) {
          adapter.clearItems();
        } else {
          adapter.prependItems(tickDataList);
        }
      }
    });
  }
}
