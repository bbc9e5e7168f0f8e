/*
 * Controls a K-line indicator picker: two icons plus two groups of text tabs, main MA/EMA/BOLL and
 * sub MACD/KDJ. ButterKnife fills the views in the constructor. Every bound view's click goes to
 * onViewClicked, which hands it to whatever listener the owner set with setClickListener. The
 * owner then calls the update or select methods to restyle tabs as selected or unselected.
 */
package io.lorravan.contract.sdk.tt.saas.ui.fragment.kline;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.util.TextStyleHelper;
import io.lorravan.contract.view.kline.KLineMainIndex;
import io.lorravan.contract.view.kline.KLineSubIndex;

import java.util.List;

public class ViewHolder {

  @BindView(R.id.ivMainIndex) ImageView ivMainIndex;
  @BindView(R.id.ivSubIndex) ImageView ivSubIndex;

  /**
   * Order matters: select methods index this list, so 0 is MA, 1 is EMA and 2 is BOLL.
   */
  @BindViews({
      R.id.tvMa,
      R.id.tvEma,
      R.id.tvBoll
  }) List<TextView> mainTvs;

  /**
   * Index 0 is MACD and 1 is KDJ, as used by selectSubIndicator.
   */
  @BindViews({
      R.id.tvMacd,
      R.id.tvKdj
  }) List<TextView> subTvs;

  View.OnClickListener clickListener;
  int titleColor;
  int unselectedColor;

  /**
   * Colours are resolved once from the view's context and reused for every later restyle.
   */
  public ViewHolder(View view) {
    ButterKnife.bind(this, view);
    titleColor = ContextCompat.getColor(view.getContext(), R.color.hyp_tiny_saas_color_title);
    unselectedColor = ContextCompat.getColor(view.getContext(), R.color.hyp_tiny_saas_color_a5a2be);
  }
  
  public View.OnClickListener getClickListener() {
    return clickListener;
  }

  /**
   * Marks exactly the tab whose id matches v as selected and all others as unselected. If v is in
   * none of the tabs, all become unselected.
   */
  public void updateMainSelection(View v) {
    for (TextView tv: mainTvs) {
      setTabSelected(tv, tv.getId() == v.getId());
    }
  }

  /**
   * Only styles the chosen tab as selected and leaves the others unchanged. A null index throws
   * NullPointerException from the switch.
   */
  public void selectMainIndicator(KLineMainIndex index) {
    switch (index) {
      case MA:
        setTabSelected(mainTvs.get(0), Boolean.TRUE);
        break;
      case EMA:
        setTabSelected(mainTvs.get(1), Boolean.TRUE);
        break;
      case BOLL:
        setTabSelected(mainTvs.get(2), Boolean.TRUE);
        break;
    }
  }

  public void updateSubSelection(View v) {
    for (TextView tv: subTvs) {
      setTabSelected(tv, tv.getId() == v.getId());
    }
  }

  public void selectSubIndicator(KLineSubIndex index) {
    switch (index) {
      case MACD:
        setTabSelected(subTvs.get(0), Boolean.TRUE);
        break;
      case KDJ:
        setTabSelected(subTvs.get(1), Boolean.TRUE);
        break;
    }
  }

  public void setClickListener(View.OnClickListener clickListener) {
    this.clickListener = clickListener;
  }

  /**
   * Applies the shared text style helper first and then sets the colour: titleColor when selected,
   * unselectedColor otherwise.
   */
  public void setTabSelected(TextView tv, Boolean selected) {
    if (selected) {
      TextStyleHelper.INSTANCE.applySelectedStyle(tv.getContext(), tv);
      tv.setTextColor(titleColor);
    } else {
      TextStyleHelper.INSTANCE.applyUnselectedStyle(tv.getContext(), tv);
      tv.setTextColor(unselectedColor);
    }
  }

  @OnClick({
      R.id.ivMainIndex,
      R.id.ivSubIndex,
      R.id.tvMa,
      R.id.tvEma,
      R.id.tvBoll,
      R.id.tvMacd,
      R.id.tvKdj
  })
  public void onViewClicked(View view) {
    // With no listener set, clicks on all seven views are silently ignored.
    if (clickListener != null) {
      clickListener.onClick(view);
    }
  }
}
