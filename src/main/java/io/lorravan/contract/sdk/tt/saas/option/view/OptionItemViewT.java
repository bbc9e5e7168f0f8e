/*
 * Renders one strike row of an option chain as three Android views: a title showing the strike,
 * plus a left and a right content view that each show quotes for one option contract.
 * attachToContainers must run first, because it creates the child views that bind, refresh,
 * updateFromSocket and the click setter all use without null checks. bind hands each view its
 * OptionBean and then fills the quote fields. Those fields are filled either from the
 * OptionManager socket cache in refresh, or from a pushed map in updateFromSocket. Colors are
 * resolved once in the constructor, and the non-static inner views read them through the outer
 * instance.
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
import io.lorravan.contract.manager.CoinConfigManager;
import io.lorravan.contract.manager.OptionManager;
import io.lorravan.contract.sdk.tt.saas.option.OptionPositionManager;
import io.lorravan.contract.util.ColorTheme;
import io.lorravan.contract.util.NumberFormatUtils;
import io.lorravan.contract.view.option.OptionConfig;

import java.util.HashMap;

public class OptionItemViewT {
    private Context context;

    // 颜色配置
    private int textColor;
    private int highlightColor;
    private int upBackgroundColor;
    private int downBackgroundColor;

    // 子视图
    public OptionItemTitleView titleView;
    public OptionItemContentView leftContentView;
    public OptionItemContentView rightContentView;

    private LinearLayout titleContainer;
    private LinearLayout leftContainer;
    private LinearLayout rightContainer;

    public OptionItemViewT(Context context) {
        this.context = context;
        // Buy prices take the rise color and sell prices the fall color. Both are read only here
        // and applied only when a content view is inflated, so a theme change needs a new
        // instance.
        textColor = context.getColor(ColorTheme.getRiseColorRes());
        highlightColor = context.getColor(ColorTheme.getFallColorRes());

        // The up and down backgrounds swap resources when the color scheme is not green-up, so a
        // highlighted call row keeps the scheme's own rise look.
        if (ColorTheme.getColorType() == ColorTheme.COLOR_TYPE_GREEN_UP) {
            upBackgroundColor = context.getColor(R.color.hyp_tiny_saas_option_item_bg_up);
            downBackgroundColor = context.getColor(R.color.hyp_tiny_saas_option_item_bg_down);
        } else {
            upBackgroundColor = context.getColor(R.color.hyp_tiny_saas_option_item_bg_down);
            downBackgroundColor = context.getColor(R.color.hyp_tiny_saas_option_item_bg_up);
        }
    }

    /**
     * 将view绑定到容器
     */
    public void attachToContainers(LinearLayout titleContainer, LinearLayout leftContainer, LinearLayout rightContainer) {
        this.titleContainer = titleContainer;
        this.leftContainer = leftContainer;
        this.rightContainer = rightContainer;

        // Each child view is created and added only while its field is null, so calling this
        // method again with views already present adds nothing to the new containers.
        if (titleView == null) {
            // The title gets a fixed 62dp by 48dp size, while the content views are added with the
            // container's default layout params.
            LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 62f), DensityUtils.dp2px(context, 48f));
            titleView = new OptionItemTitleView(context);
            titleContainer.addView(titleView, titleLp);
        }
        if (leftContentView == null) {
            leftContentView = new OptionItemContentView(context, true);
            this.leftContainer.addView(leftContentView);
        }
        if (rightContentView == null) {
            rightContentView = new OptionItemContentView(context);
            this.rightContainer.addView(rightContentView);
        }
    }

    /**
     * 从三个容器中移除视图
     */
    public void detachFromContainers() {
        // 从三个容器中移除视图
        titleContainer.removeView(titleView);
        leftContainer.removeView(leftContentView);
        rightContainer.removeView(rightContentView);
    }

    /**
     * 设置标题点击监听
     */
    public void setOnTitleClickListener(View.OnClickListener listener) {
        // titleView exists only after attachToContainers, so the listener can only be set after
        // attaching.
        titleView.setOnClickListener(listener);
    }

    /**
     * 绑定数据
     */
    public void bind(OptionBean leftBean, OptionBean rightBean) {
        // 绑定数据到子视图
        titleView.setOptionBean(leftBean);
        leftContentView.setOptionBean(leftBean);
        rightContentView.setOptionBean(rightBean);

        // 更新UI显示
        leftContentView.refresh();
        rightContentView.refresh();
    }

    /**
     * 刷新界面
     */
    public void refresh() {
        // 刷新左右两侧内容
        leftContentView.refresh();
        rightContentView.refresh();
    }

    /**
     * 通过Socket数据更新UI
     */
    public void updateFromSocket(HashMap<String, OptionSocketBean> socketData) {
        // Each side looks up its own instrument name in the same map, so one pushed map can update
        // both sides.
        leftContentView.updateFromSocket(socketData);
        rightContentView.updateFromSocket(socketData);
    }

    /**
     * 标题视图
     */
    public class OptionItemTitleView extends LinearLayout {
        private TextView titleText;
        private OptionBean optionBean;

        public OptionItemTitleView(Context context) {
            super(context);
            initView();
        }

        private void initView() {
            inflate(getContext(), R.layout.hyp_tiny_saas_view_options_title, this);
            titleText = findViewById(R.id.tv_title);
            findViewById(R.id.iv_more).setVisibility(View.GONE);
        }

        public OptionBean getOptionBean() {
            return optionBean;
        }

        public void setOptionBean(OptionBean optionBean) {
            this.optionBean = optionBean;
            // Concatenating with an empty string turns the numeric strike into its default Java
            // text form, with no precision formatting applied.
            titleText.setText(optionBean.getStrike() + "");
        }
    }

    /**
     * 内容视图
     */
    public class OptionItemContentView extends LinearLayout {
        /**
         * Fixed at construction, because initView reads it only once to pick the layout.
         */
        private boolean isLeft = false;
        private TextView typeText;
        private TextView positionText;
        private TextView buyPriceText;
        private TextView buyRateText;
        private TextView markPriceText;
        private TextView markRateText;
        private TextView sellPriceText;
        private TextView sellRateText;
        private TextView allPositionText;
        private TextView buyVolText;
        private TextView sellVolText;
        private TextView deltaText;
        private TextView volumeText;
        private TextView currentPriceText;
        private OptionBean optionBean;

        public OptionItemContentView(Context context) {
            super(context);
            initView();
        }

        public OptionItemContentView(Context context, boolean isLeft) {
            super(context);
            this.isLeft = isLeft;
            initView();
        }

        private void initView() {
            // Both layouts must contain every id looked up in initViews, because the results are
            // used without null checks.
            if (isLeft) {
                inflate(getContext(), R.layout.hyp_tiny_saas_view_options_content_left, this);
            } else {
                inflate(getContext(), R.layout.hyp_tiny_saas_view_options_content, this);
            }
            initViews();
        }

        private void initViews() {
            typeText = findViewById(R.id.tv_type);
            // The type label stays hidden even though refresh and updateFromSocket keep setting
            // its text.
            typeText.setVisibility(GONE);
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

            // 设置颜色
            buyPriceText.setTextColor(textColor);
            sellPriceText.setTextColor(highlightColor);
            applyVisibility();
        }

        public OptionBean getOptionBean() {
            return optionBean;
        }

        public void setOptionBean(OptionBean optionBean) {
            this.optionBean = optionBean;
        }

        /**
         * 刷新UI显示
         */
        public void refresh() {
            // The coin's current price decides only the background, not any of the text.
            double currentPrice = CoinConfigManager.INSTANCE.getCurrentPrice(OptionConfig.COIN);

            // 设置类型和背景
            if (optionBean.getOptionType().equals("C")) {
                typeText.setText(R.string.hyp_tiny_saas_option_rise_1);
                if (optionBean.getStrike() < currentPrice) {
                    setBackgroundColor(upBackgroundColor);
                } else {
                    setBackground(null);
                }
            } else {
                typeText.setText(R.string.hyp_tiny_saas_option_fail_1);
                if (optionBean.getStrike() > currentPrice) {
                    setBackgroundColor(downBackgroundColor);
                } else {
                    setBackground(null);
                }
            }

            // 设置持仓数量
            positionText.setText(OptionPositionManager.getInstance().formatQuantity(optionBean.getInstrumentName()));

            // 设置价格信息
            OptionSocketBean socketBean = OptionManager.INSTANCE.getSocketBean(optionBean.getInstrumentName());

            if (socketBean != null) {
                // 买入价格
                buyPriceText.setText(NumberUtils.formatOrDash(socketBean.getBo(), OptionConfig.option_price_priceprecision));
                if (socketBean.getB() == null) {
                    buyRateText.setText("--%");
                } else {
                    // The rate is a fraction scaled to percent. For example, 0.4523 becomes 45.23,
                    // is formatted to two decimals, and gets "%" appended; a null rate shows
                    // "--%".
                    buyRateText.setText(NumberUtils.formatOrDash(Double.valueOf(socketBean.getB().doubleValue() * 100.0), 2) + "%");
                }

                // 卖出价格
                sellPriceText.setText(NumberUtils.formatOrDash(socketBean.getAo(), OptionConfig.option_price_priceprecision));
                if (socketBean.getA() == null) {
                    sellRateText.setText("--%");
                } else {
                    sellRateText.setText(NumberUtils.formatOrDash(Double.valueOf(socketBean.getA().doubleValue() * 100.0), 2) + "%");
                }

                // 标记价格
                markPriceText.setText(NumberUtils.formatOrDash(socketBean.getMp(), 2));
                if (socketBean.getMv() == null) {
                    markRateText.setText("--%");
                } else {
                    markRateText.setText(NumberUtils.formatOrDash(Double.valueOf(socketBean.getMv().doubleValue() * 100.0), 2) + "%");
                }
                allPositionText.setText(NumberUtils.formatOrDash(socketBean.getO(), OptionConfig.option_vol_priceprecision));

                // 其他指标
                buyVolText.setText(NumberUtils.formatOrDash(socketBean.getBq(), OptionConfig.option_vol_priceprecision));
                sellVolText.setText(NumberUtils.formatOrDash(socketBean.getAq(), OptionConfig.option_vol_priceprecision));
                // Delta is shown with five decimals.
                deltaText.setText(NumberUtils.formatOrDash(socketBean.getD(), 5));
                if (socketBean.getVol() == null) {
                    volumeText.setText("--");

                } else {
                    // The 24-hour volume goes through NumberFormatUtils.formatVolume instead of
                    // formatOrDash, so its null case is handled separately just above.
                    volumeText.setText(NumberFormatUtils.formatVolume(socketBean.getVol().doubleValue()));
                }
                currentPriceText.setText(NumberUtils.formatOrDash(socketBean.getClose(), OptionConfig.option_price_priceprecision));
            } else {
                // 没有数据时显示默认值
                positionText.setText(OptionPositionManager.getInstance().formatQuantity(optionBean.getInstrumentName()));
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

        /**
         * 通过Socket数据更新
         *
         * @return 数据中是否包含该合约
         */
        public boolean updateFromSocket(HashMap<String, OptionSocketBean> socketData) {
            OptionSocketBean socketBean;
            // The type and background are refreshed on every push, even when the map lacks this
            // instrument, so the row follows current price moves.
            double currentPrice = CoinConfigManager.INSTANCE.getCurrentPrice(OptionConfig.COIN);

            // 设置类型和背景
            if (optionBean.getOptionType().equals("C")) {
                typeText.setText(R.string.hyp_tiny_saas_option_rise_1);
                if (optionBean.getStrike() < currentPrice) {
                    setBackgroundColor(upBackgroundColor);
                } else {
                    setBackground(null);
                }
            } else {
                typeText.setText(R.string.hyp_tiny_saas_option_fail_1);
                if (optionBean.getStrike() > currentPrice) {
                    setBackgroundColor(downBackgroundColor);
                } else {
                    setBackground(null);
                }
            }

            // 设置持仓数量
            positionText.setText(OptionPositionManager.getInstance().formatQuantity(optionBean.getInstrumentName()));

            // When the map does not hold this instrument, the price fields keep their previous
            // text and false is returned. The background and position have still been updated.
            if (!socketData.containsKey(optionBean.getInstrumentName())) {
                return false;
            }

            socketBean = socketData.get(optionBean.getInstrumentName());

            // A key that maps to null leaves the price fields unchanged, yet the method still
            // returns true.
            if (socketBean != null) {
                // 买入价格
                buyPriceText.setText(NumberUtils.formatOrDash(socketBean.getBo(), OptionConfig.option_price_priceprecision));
                if (socketBean.getB() == null) {
                    buyRateText.setText("--%");
                } else {
                    buyRateText.setText(NumberUtils.formatOrDash(Double.valueOf(socketBean.getB().doubleValue() * 100.0), 2) + "%");
                }

                // 卖出价格
                sellPriceText.setText(NumberUtils.formatOrDash(socketBean.getAo(), OptionConfig.option_price_priceprecision));
                if (socketBean.getA() == null) {
                    sellRateText.setText("--%");
                } else {
                    sellRateText.setText(NumberUtils.formatOrDash(Double.valueOf(socketBean.getA().doubleValue() * 100.0), 2) + "%");
                }

                // 标记价格
                markPriceText.setText(NumberUtils.formatOrDash(socketBean.getMp(), 2));
                if (socketBean.getMv() == null) {
                    markRateText.setText("--%");
                } else {
                    markRateText.setText(NumberUtils.formatOrDash(Double.valueOf(socketBean.getMv().doubleValue() * 100.0), 2) + "%");
                }
                allPositionText.setText(NumberUtils.formatOrDash(socketBean.getO(), OptionConfig.option_vol_priceprecision));
                // 其他指标
                buyVolText.setText(NumberUtils.formatOrDash(socketBean.getBq(), OptionConfig.option_vol_priceprecision));
                sellVolText.setText(NumberUtils.formatOrDash(socketBean.getAq(), OptionConfig.option_vol_priceprecision));
                deltaText.setText(NumberUtils.formatOrDash(socketBean.getD(), 5));
                if (socketBean.getVol() == null) {
                    volumeText.setText("--");

                } else {
                    volumeText.setText(NumberFormatUtils.formatVolume(socketBean.getVol().doubleValue()));
                }
                currentPriceText.setText(NumberUtils.formatOrDash(socketBean.getClose(), OptionConfig.option_price_priceprecision));
            }
            // True means only that the map held a key for this instrument, not that any field
            // changed.
            return true;
        }

        /**
         * Reads the global OptionConfig.settingBean. It runs once at inflation and must be called
         * again to reflect later setting changes.
         */
        public void applyVisibility() {
            // 根据设置显示/隐藏不同的数据项
            setItemVisible(buyVolText, OptionConfig.settingBean.isShowBuyVol());
            setItemVisible(sellVolText, OptionConfig.settingBean.isShowBuyVol());
            setItemVisible(deltaText, OptionConfig.settingBean.isShowDelta());
            setItemVisible(allPositionText, OptionConfig.settingBean.isShowPostion());
            setItemVisible(volumeText, OptionConfig.settingBean.isShow24Vol());
            setItemVisible(currentPriceText, OptionConfig.settingBean.isShowLastPrice());
        }

        /**
         * Hidden items use GONE, so they take no space in the row's layout.
         */
        public void setItemVisible(View view, boolean visible) {
            if (visible) {
                view.setVisibility(VISIBLE);
            } else {
                view.setVisibility(GONE);
            }
        }
    }
}
