/*
 * Shows the details of one option order that arrives as a Serializable extra, and lets the user go
 * back or copy the order id. start stores the bean under "data". initViewsAndEvents sets the title
 * and then calls initData, which reads the bean back and fills each field from it. onClick_ serves
 * the back button and both copy targets, and it uses the bean stored by initData.
 */
package io.lorravan.contract.sdk.tt.saas.option;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.lorravan.contract.common.base.activity.BaseActivity;
import io.lorravan.contract.common.bean.all.OptionPositionBean;
import io.lorravan.contract.common.utlis.ClipboardUtils;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.common.utlis.RouteName;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.R2;
import io.lorravan.contract.util.ColorTheme;

@RouteName("期权")
public class OptionRecordsDetailActivity extends BaseActivity {

    @BindView(R2.id.tv_title)
    TextView tv_title;
    @BindView(R2.id.tv_name)
    TextView tv_name;
    @BindView(R2.id.tv_type)
    TextView tv_type;
    @BindView(R2.id.tv_status)
    TextView tv_status;
    @BindView(R2.id.tv_order_no)
    TextView tv_order_no;
    @BindView(R2.id.tv_count)
    TextView tv_count;
    @BindView(R2.id.tv_price)
    TextView tv_price;
    @BindView(R2.id.tv_fee)
    TextView tv_fee;


    /**
     * Uses the key "data", the same key that initData reads back with getSerializableExtra.
     */
    public static void start(Context context, OptionPositionBean bean) {
        Intent intent = new Intent(context, OptionRecordsDetailActivity.class);
        intent.putExtra("data", bean);
        context.startActivity(intent);
    }

    private OptionPositionBean position;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_option_his_record_detail;
    }

    @Override
    protected void initViewsAndEvents() {
        tv_title.setText(R.string.hyp_tiny_saas_order_detail);
        initData();
    }

    private void initData() {
        // If the activity is opened without this extra, position is null and the first getter
        // below throws; start is the route that supplies it.
        position = (OptionPositionBean) getIntent().getSerializableExtra("data");
        tv_name.setText(position.getOptionName());
        tv_type.setText(position.getOrderType(this));
        tv_status.setTextColor(position.getStateColor(this));
        tv_status.setText(position.getStateStr(this));
        tv_status.setBackgroundResource(position.getStateBg());
        tv_order_no.setText(position.getOrderId());
        // Shows filled quantity and total quantity joined by a slash, each passed to formatFloor
        // with two decimals.
        tv_count.setText(NumberUtils.formatFloor(position.getDoneQuantity(), 2) + "/" + NumberUtils.formatFloor(position.getQuantity(), 2));
        String estimatedPriceStr = NumberUtils.formatFloor(position.getEstimatedPrice(), 1);
        // When the price type is exactly "MARKET" (the comparison is case-sensitive), the second
        // half of the price shows "--" instead of the estimate.
        estimatedPriceStr = "MARKET".equals(position.getPriceType()) ? "--" : estimatedPriceStr;
        tv_price.setText(NumberUtils.formatFloor(position.getAvgPrice(), 2) + "/" + estimatedPriceStr);
        // The fee uses four decimals, more than the two used for quantity and price, and gets a
        // fixed " USDT" suffix.
        tv_fee.setText(NumberUtils.formatFloor(position.getFee(), 4) + " USDT");
        // The side is compared ignoring case; any other value, including null, takes the else
        // background.
        if ("BUY".equalsIgnoreCase(position.getSide())) {
            tv_type.setBackgroundResource(ColorTheme.getOrderBgResId());
        } else {
            tv_type.setBackgroundResource(ColorTheme.getMarketBgRes());
        }
    }

    @OnClick({R2.id.back_iv, R2.id.tv_order_no, R2.id.iv_copy})
    public void onClick_(View view) {

        // Both the order number text and the copy icon copy the same id, so they share one branch.
        if (view.getId() == R.id.back_iv) {
            finish();
        } else if (view.getId() == R.id.tv_order_no || view.getId() == R.id.iv_copy) {
            ClipboardUtils.copyText(OptionRecordsDetailActivity.this, position.getOrderId());
        }

    }
}
