/*
 * Builds one row of an option chain that is split across two containers: a fixed-size title cell
 * showing the strike, and a content cell showing type, position and market figures. The outer
 * object owns the bound OptionBean and the theme colours, and its two inner view classes read them
 * directly, which is why they are non-static. Call attachTo before bind, refresh, updateFromSocket
 * or setTitleClickListener, and call bind before either refresh path, because those methods
 * dereference the views and the bean. refresh reads the cached socket entry from OptionManager,
 * while updateFromSocket reads a pushed map and reports whether this instrument was in it.
 */
package io.lorravan.contract.sdk.tt.saas.option.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.lorravan.contract.common.R;
import io.lorravan.contract.common.bean.all.OptionBean;
import io.lorravan.contract.common.bean.socket.option.OptionSocketBean;
import io.lorravan.contract.common.utlis.DensityUtils;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.manager.OptionManager;
import io.lorravan.contract.manager.CoinConfigManager;
import io.lorravan.contract.sdk.tt.saas.option.OptionPositionManager;
import io.lorravan.contract.util.NumberFormatUtils;
import io.lorravan.contract.util.ColorTheme;
import io.lorravan.contract.view.option.OptionConfig;

import java.util.HashMap;

public class OptionItemView {

  private Context context;
  /**
   * Set only by bind and null until then. Both refresh paths of the content view dereference it.
   */
  private OptionBean bean;

  private int buyTextColor; // 买
  private int sellTextColor; // 卖
  private int callBackgroundColor;  // 买权的浅色背景
  private int putBackgroundColor;   // 卖权的浅色背景

  private LinearLayout titleContainer;
  private LinearLayout contentContainer;
  public OptionItemTitleView titleView;                // 标题，显示行权价
  public OptionItemContentView contentView;

  public OptionItemView(Context context) {
    this.context = context;

    // These colours are read from the current theme only in this constructor, so a theme change
    // takes effect only in a newly created OptionItemView.
    buyTextColor = context.getColor(ColorTheme.getRiseColorRes());
    sellTextColor = context.getColor(ColorTheme.getFallColorRes());

    // Under green-up the call row uses the up background and the put row the down background.
    // Otherwise the two are swapped, keeping each background tied to the rise or fall mapping.
    if (ColorTheme.getColorType() == ColorTheme.COLOR_TYPE_GREEN_UP) {
      //背景色和上涨下跌颜色关联
      callBackgroundColor = context.getColor(R.color.hyp_tiny_saas_option_item_bg_up);
      putBackgroundColor = context.getColor(R.color.hyp_tiny_saas_option_item_bg_down);
    }
    else {
      callBackgroundColor = context.getColor(R.color.hyp_tiny_saas_option_item_bg_down);
      putBackgroundColor = context.getColor(R.color.hyp_tiny_saas_option_item_bg_up);
    }
  }

  public OptionBean getBean() {
    return bean;
  }

  // 指定标题容器和内容容器，初始化titleView和contentView
  public void attachTo(LinearLayout titleContainer, LinearLayout contentContainer) {
    this.titleContainer = titleContainer;
    this.contentContainer = contentContainer;
    // Views are created and added only on the first call. Later calls just replace the stored
    // containers, which detach uses, without adding the existing views to them.
    if (titleView == null) {
      // The title cell is fixed at 62 by 48 dp, converted to pixels through DensityUtils.
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 62.0F), DensityUtils.dp2px(context, 48.0F));
      titleContainer.addView(this.titleView = new OptionItemTitleView(context), params);
    }
    if (contentView == null) {
      contentContainer.addView(this.contentView = new OptionItemContentView(context));
    }
  }

  public void refresh() {
    contentView.refresh();
  }

  public boolean updateFromSocket(HashMap<String, OptionSocketBean> socketMap) {
    // Returns false when the map has no entry for this instrument, which lets the caller tell
    // which rows a push covered.
    return contentView.updateFromSocket(socketMap);
  }

  // 绑定期权数据并刷新显示
  public void bind(OptionBean opBean) {
    this.bean = opBean;
    // Concatenation uses Java's default string form of the strike, so a double 30000.0 appears as
    // "30000.0" rather than "30000".
    titleView.setText(opBean.getStrike() + "");
    contentView.refresh();
  }

  public void detach() {
    // Removes the views from the containers recorded by the last attachTo. This object still
    // references the views and the bean afterwards.
    titleContainer.removeView(titleView);
    contentContainer.removeView(contentView);
  }

  // 标题控件点击事件
  public void setTitleClickListener(View.OnClickListener clickListener) {
    titleView.setOnClickListener(clickListener);
  }


  // 显示行权价的控件
  public class OptionItemTitleView extends LinearLayout {

    private TextView titleText;

    public OptionItemTitleView(Context context) {
      super(context);
      initView();
    }

    private void initView() {
      inflate(getContext(), R.layout.hyp_tiny_saas_view_options_title, this);
      titleText = findViewById(R.id.tv_title);
    }

    public void setText(String title) {
      titleText.setText(title);
    }
  }

  /**
   * Holds one TextView per column and is filled either from the OptionManager cache or from a
   * pushed map.
   */
  public class OptionItemContentView extends LinearLayout {

    private OptionSocketBean latestBean;
    private TextView typeText;         // 期权类型（看涨/看跌）
    private TextView positionText;     // 我的仓位或“--”
    private TextView buyPriceText;     // 买价
    private TextView buyRateText;      // 买收益率
    private TextView markPriceText;    // 标记价
    private TextView markRateText;     // 标记价收益率
    private TextView sellPriceText;    // 卖价
    private TextView sellRateText;     // 卖收益率
    private TextView allPositionText;  // 总持仓
    private TextView buyVolText;       // 买量
    private TextView sellVolText;      // 卖量
    private TextView deltaText;        // delta
    private TextView volumeText;       // 24h成交量
    private TextView currentPriceText; // 最新价

    public OptionItemContentView(Context context) {
      super(context);
      initView();
    }

    private void initView() {
      inflate(getContext(), R.layout.hyp_tiny_saas_view_options_content, this);
      // bindViews runs right after inflation, so every field and both price colours are set before
      // any refresh can run.
      bindViews();
    }

    private void bindViews() {
      typeText = findViewById(R.id.tv_type);
      positionText = findViewById(R.id.tv_position);

      buyPriceText = findViewById(R.id.tv_buy_price);
      buyRateText = findViewById(R.id.tv_buy_rate);
      markPriceText = findViewById(R.id.tv_mark_price);
      markRateText = findViewById(R.id.tv_mark_rate);
      sellPriceText = findViewById(R.id.tv_sell_price);
      sellRateText = findViewById(R.id.tv_sell_rate);
      allPositionText = findViewById(R.id.tv_all_position);
      buyVolText = findViewById(R.id.tv_buy_vol);
      sellVolText = findViewById(R.id.tv_sell_vol);
      deltaText = findViewById(R.id.tv_delta);
      volumeText = findViewById(R.id.tv_volume);
      currentPriceText = findViewById(R.id.tv_current_price);

      // 设置买卖价颜色
      buyPriceText.setTextColor(buyTextColor);
      sellPriceText.setTextColor(sellTextColor);

      //显隐 Show status
      this.applyVisibilitySettings();
    }

    // 显示最新的实时数据
    public void refresh() {
      // Both refresh paths first recompute the type label and the highlight against the current
      // index price. For strike 30000 and index 32000, a call gets callBackgroundColor and a put
      // has its background cleared. At exactly equal prices neither is highlighted.
      double coinPrice = CoinConfigManager.instance.getCurrentPrice(OptionConfig.COIN); // 指数价格
      // 显示看涨或看跌期权，是否具有行权价值需比较指数价格
      if (bean.getOptionType().equals("C")) {
        typeText.setText(R.string.hyp_tiny_saas_option_rise_1);
        if (bean.getStrike() < coinPrice) {
          setBackgroundColor(callBackgroundColor); // 行权价格小于指数价格时，说明具有行权价值
        }
        else {
          setBackground(null);
        }
      }
      else {
        typeText.setText(R.string.hyp_tiny_saas_option_fail_1);
        if (bean.getStrike() > coinPrice) {
          setBackgroundColor(putBackgroundColor); // 行权价格大于指数价格时，说明具有行权价值
        }
        else {
          setBackground(null);
        }
      }

      // 如果该行权价有仓位显示仓位
      positionText.setText(OptionPositionManager.getInstance().formatQuantity(bean.getInstrumentName()));

      // 从socket实时更新获取
      OptionSocketBean socketBean = OptionManager.instance.getSocketBean(bean.getInstrumentName());
      // With no cached socket entry, every field is reset to a dash, including the position just
      // written. This way no figures from a previously bound bean stay on screen.
      if (socketBean != null) {
        buyPriceText.setText(NumberUtils.formatOrDash(socketBean.getBo(), OptionConfig.option_price_priceprecision));
        if (socketBean.getB() == null) {
          buyRateText.setText("--%");
        }
        else {
          // The value from getB is checked for null first because doubleValue would throw. It is
          // then scaled by 100 before formatting with precision 2 and gets a % suffix, so 0.0123
          // is passed in as 1.23.
          buyRateText.setText(NumberUtils.formatOrDash(Double.valueOf(socketBean.getB().doubleValue() * 100.0), 2) + "%");
        }
        sellPriceText.setText(NumberUtils.formatOrDash(socketBean.getAo(), OptionConfig.option_price_priceprecision));
        if (socketBean.getA() == null) {
          sellRateText.setText("--%");
        }
        else {
          sellRateText.setText(NumberUtils.formatOrDash(Double.valueOf(socketBean.getA().doubleValue() * 100.0), 2) + "%");
        }
        // The mark price uses a fixed precision of 2, while the other prices in this row use
        // OptionConfig.option_price_priceprecision.
        markPriceText.setText(NumberUtils.formatOrDash(socketBean.getMp(), 2));
        if (socketBean.getMv() == null) {
          markRateText.setText("--%");
        }
        else {
          markRateText.setText(NumberUtils.formatOrDash(Double.valueOf(socketBean.getMv().doubleValue() * 100.0), 2) + "%");
        }
        allPositionText.setText(NumberUtils.formatOrDash(socketBean.getO(), OptionConfig.option_vol_priceprecision));
        buyVolText.setText(NumberUtils.formatOrDash(socketBean.getBq(), OptionConfig.option_vol_priceprecision));
        sellVolText.setText(NumberUtils.formatOrDash(socketBean.getAq(), OptionConfig.option_vol_priceprecision));
        // Delta is shown with precision 5. The volume branch checks null itself before calling
        // doubleValue, then passes the value to formatVolume.
        deltaText.setText(NumberUtils.formatOrDash(socketBean.getD(), 5));
        if (socketBean.getVol() == null) {
          volumeText.setText("--");
        }
        else {
          volumeText.setText(NumberFormatUtils.formatVolume(socketBean.getVol().doubleValue()));
        }
        currentPriceText.setText(NumberUtils.formatOrDash(socketBean.getClose(), OptionConfig.option_price_priceprecision));
      }
      else {
        positionText.setText("--");
        buyPriceText.setText("--");
        buyRateText.setText("--%");
        markPriceText.setText("--");
        markRateText.setText("--%");
        sellPriceText.setText("--");
        sellRateText.setText("--%");
        allPositionText.setText("--");
        buyVolText.setText("--");
        sellVolText.setText("--");
        deltaText.setText("--");
        volumeText.setText("--");
        currentPriceText.setText("--");
      }
    }

    // 用socket推送的数据更新显示，数据中没有该合约时返回false
    public boolean updateFromSocket(HashMap<String, OptionSocketBean> socketMap) {
      double coinPrice = CoinConfigManager.instance.getCurrentPrice(OptionConfig.COIN);
      // 一、显示看涨或看跌期权
      if (bean.getOptionType().equals("C")) {
        typeText.setText(R.string.hyp_tiny_saas_option_rise_1);
        if (bean.getStrike() < coinPrice) {
          setBackgroundColor(callBackgroundColor); // 行权价格小于指数价格时，说明具有行权价值
        }
        else {
          setBackground(null);
        }
      }
      else {
        typeText.setText(R.string.hyp_tiny_saas_option_fail_1);
        if (bean.getStrike() > coinPrice) {
          setBackgroundColor(putBackgroundColor); // 行权价格大于指数价格时，说明具有行权价值
        }
        else {
          setBackground(null);
        }
      }

      // 二、该行权价有仓位显示仓位
      positionText.setText(OptionPositionManager.getInstance().formatQuantity(bean.getInstrumentName()));

      // 三、从socket实时更新获取
      if (socketMap.containsKey(bean.getInstrumentName()) == false) {
        // A missing key returns before any price field is touched, so the previous figures stay in
        // place. The type, background and position above have already been refreshed.
        return false;
      }
      else {
        OptionSocketBean socketBean = socketMap.get(bean.getInstrumentName());
        // A key mapped to null still counts as present: no figure is redrawn, but true is
        // returned.
        if (socketBean != null) {
          buyPriceText.setText(NumberUtils.formatOrDash(socketBean.getBo(), OptionConfig.option_price_priceprecision));
          if (socketBean.getB() == null) {
            buyRateText.setText("--%");
          }
          else {
            buyRateText.setText(NumberUtils.formatOrDash(Double.valueOf(socketBean.getB().doubleValue() * 100.0), 2) + "%");
          }
          sellPriceText.setText(NumberUtils.formatOrDash(socketBean.getAo(), OptionConfig.option_price_priceprecision));
          if (socketBean.getA() == null) {
            sellRateText.setText("--%");
          }
          else {
            sellRateText.setText(NumberUtils.formatOrDash(Double.valueOf(socketBean.getA().doubleValue() * 100.0), 2) + "%");
          }
          markPriceText.setText(NumberUtils.formatOrDash(socketBean.getMp(), 2));
          if (socketBean.getMv() == null) {
            markRateText.setText("--%");
          }
          else {
            markRateText.setText(NumberUtils.formatOrDash(Double.valueOf(socketBean.getMv().doubleValue() * 100.0), 2) + "%");
          }
          allPositionText.setText(NumberUtils.formatOrDash(socketBean.getO(), OptionConfig.option_vol_priceprecision));
          buyVolText.setText(NumberUtils.formatOrDash(socketBean.getBq(), OptionConfig.option_vol_priceprecision));
          sellVolText.setText(NumberUtils.formatOrDash(socketBean.getAq(), OptionConfig.option_vol_priceprecision));
          deltaText.setText(NumberUtils.formatOrDash(socketBean.getD(), 5));
          if (socketBean.getVol() == null) {
            volumeText.setText("--");
          }
          else {
            volumeText.setText(NumberFormatUtils.formatVolume(socketBean.getVol().doubleValue()));
          }
          currentPriceText.setText(NumberUtils.formatOrDash(socketBean.getClose(), OptionConfig.option_price_priceprecision));
        }
        return true;
      }
    }

    // 根据期权设置显示或隐藏对应的列
    public void applyVisibilitySettings() {
      // Settings are read when the views are bound and each time this is called again, so a change
      // to OptionConfig.settingBean appears only after another call.
      this.setVisible(buyVolText, OptionConfig.settingBean.isShowBuyVol());
      this.setVisible(sellVolText, OptionConfig.settingBean.isShowBuyVol());
      this.setVisible(deltaText, OptionConfig.settingBean.isShowDelta());
      this.setVisible(allPositionText, OptionConfig.settingBean.isShowPostion());
      this.setVisible(volumeText, OptionConfig.settingBean.isShow24Vol());
      this.setVisible(currentPriceText, OptionConfig.settingBean.isShowLastPrice());
    }

    public void setVisible(View view, boolean visible) {
      // Hidden columns use GONE rather than INVISIBLE, so they take no space and the remaining
      // columns close up.
      if (visible) {
        view.setVisibility(View.VISIBLE);
      }
      else {
        view.setVisibility(View.GONE);
      }
    }
  }
}
