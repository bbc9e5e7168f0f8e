/*
 * Shows one bill record passed in the intent under the key "Data". It displays the amount,
 * after-total, after-balance and after-freeze, each followed by the coin name, plus the creation
 * time, the type label in two places and the status. initViewsAndEvents reads the bean before
 * calling initView, which dereferences it for every field. The sign here only chooses the colour:
 * positive types map to an empty string instead of "+", and the amount text keeps the number's own
 * sign.
 */
package io.lorravan.contract.ui.fragment.asset;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import io.lorravan.contract.common.base.activity.BaseActivity;
import io.lorravan.contract.common.bean.all.OTCBillBean;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.common.utlis.TimeUtils;
import io.lorravan.contract.util.ColorTheme;
import io.lorravan.contract.view.CommonHeaderView;
import io.lorravan.login.R;

import java.math.BigDecimal;

public class OTCBillDetailActivity extends BaseActivity {

    @BindView(R.id.chv)
    CommonHeaderView chv;

    @BindView(io.lorravan.contract.R.id.tv_count)
    TextView tv_count;

    @BindView(io.lorravan.contract.R.id.tv_type)
    TextView tv_type;

    @BindView(io.lorravan.contract.R.id.tv_type_detail)
    TextView tv_type_detail;

    @BindView(io.bilian.saas.ai_analysis.R.id.tv_status)
    TextView tv_status;

    @BindView(io.lorravan.contract.R.id.tv_all)
    TextView tv_all;

    @BindView(io.bilian.saas.ai_analysis.R.id.tv_balance)
    TextView tv_balance;

    @BindView(io.lorravan.contract.R.id.tv_freeze)
    TextView tv_freeze;

    @BindView(R.id.tv_time)
    TextView tv_time;

    /**
     * Set in initViewsAndEvents from the intent and needed by every line of initView.
     */
    private OTCBillBean bill;

    public static void start(Context context, OTCBillBean item) {
        Intent intent = new Intent(context, OTCBillDetailActivity.class);
        // The key must match the one read back with getSerializableExtra in initViewsAndEvents.
        intent.putExtra("Data", item);
        context.startActivity(intent);
    }


    /**
     * Same codes as the list screen, but "2" uses the main theme colour and "1" a day/night
     * colour.
     */
    private void setStatusText(TextView tv, String status) {
        switch (status) {
            case "2":
                tv.setText(io.lorravan.contract.R.string.hyp_tiny_saas_otc_bills_status_2);
                tv.setTextColor(getColor(io.lorravan.contract.R.color.hyp_tiny_saas_main_theme));
                break;
            case "1":
                tv.setText(io.lorravan.contract.R.string.hyp_tiny_saas_task_done);
                tv.setTextColor(getColor(io.lorravan.contract.R.color.hyp_tiny_saas_daynightFF111111));
                break;
            default:
                tv.setText(io.lorravan.contract.R.string.hyp_tiny_saas_otc_bills_status_default);
                tv.setTextColor(getColor(io.lorravan.contract.R.color.hyp_tiny_saas_color_red));
        }
    }

    /**
     * Returns "" for types "1", "3" and "6" and "-" for all others; only its "-" test is used, to
     * pick the colour.
     */
    public String getAmountSign(String type) {
        String amountSign = "-";

        switch (type) {
            case "1":
            case "3":
            case "6":
                amountSign = "";
                break;
            case "2":
            case "4":
            case "5":
                break;
        }

        return amountSign;
    }

    /**
     * Types "4", "5" and any unlisted code show the transfer label.
     */
    public void setTypeText(TextView tv_type, String type) {
        switch (type) {
            case "1":
                tv_type.setText(io.lorravan.contract.R.string.hyp_tiny_saas_spot_buy);
                break;
            case "2":
                tv_type.setText(io.lorravan.contract.R.string.hyp_tiny_saas_otc_bills_type_sell);
                break;
            case "3":
            case "6":
                tv_type.setText(io.lorravan.contract.R.string.hyp_tiny_saas_deposit);
                break;
            default:
                tv_type.setText(io.lorravan.contract.R.string.hyp_tiny_saas_transfer);
                break;
        }
    }


    @Override
    protected int getContentViewId() {
        return io.lorravan.contract.R.layout.activity_otc_bill_detail;
    }

    @Override
    protected void initViewsAndEvents() {
        // Must come before initView, which reads bill without a null check.
        bill = (OTCBillBean) getIntent().getSerializableExtra("Data");
        initView();
    }

    private void initView() {
        chv.getIvBack().setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                finish();
            }
        });
        chv.getTvTitle().setText(io.lorravan.contract.R.string.hyp_tiny_saas_detail);
        // Unlike the list row, any minus sign in the number is kept; the value is shown with four
        // decimals and then the coin name.
        tv_count.setText(NumberUtils.formatFloor(NumberUtils.toDouble(new BigDecimal(bill.getNumber()).toPlainString()), 4) + " " + bill.getCoinName());

        tv_all.setText(NumberUtils.formatFloor(NumberUtils.toDouble(bill.getAfterTotal()), 4) + " " + bill.getCoinName());

        tv_balance.setText(NumberUtils.formatFloor(NumberUtils.toDouble(bill.getAfterBalance()), 4) + " " + bill.getCoinName());

        tv_freeze.setText(NumberUtils.formatFloor(NumberUtils.toDouble(bill.getAfterFreeze()), 4) + " " + bill.getCoinName());

        tv_time.setText(TimeUtils.formatMillis(bill.getCreatedDate(), "yyyy-MM-dd HH:mm:ss"));

        // The colour depends on the type code, not on the sign of the amount.
        if (getAmountSign(bill.getType()).contains("-")) {
            tv_count.setTextColor(getColor(ColorTheme.getFallColorRes()));
        } else {
            tv_count.setTextColor(getColor(ColorTheme.getRiseColorRes()));
        }

        setTypeText(tv_type, bill.getType());
        // The same type label is written to both the summary view and the detail view.
        setTypeText(tv_type_detail, bill.getType());
        setStatusText(tv_status, bill.getOrderState());
    }
}
