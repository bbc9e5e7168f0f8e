/*
 * Exercises generated data bindings the way screens obtain them: DataBindingUtil.inflate for the
 * OTC seller filter and the C2C order row, and DataBindingUtil.bind on a row inflated by a plain
 * LayoutInflater. After each variable change, executePendingBindings is called so that the views
 * already show the new values when they are asserted.
 */
package io.lorravan.contract.gen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.databinding.DataBindingUtil;

import io.lorravan.contract.R;
import io.lorravan.contract.common.bean.all.OTCOrderDetailBean;
import io.lorravan.contract.databinding.ItemC2cOrderBinding;
import io.lorravan.contract.databinding.LayoutItemAirdropBinding;
import io.lorravan.contract.databinding.PopLayoutFilterOtcSellerBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Bindings made by DataBindingUtil from their processed layouts, the way the screens get them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataBindingTest {

    /**
     * Wraps the application in R.style.AppTheme so that themed attributes in the inflated layouts
     * resolve against the app's theme.
     */
    private final Context context =
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    @Test
    public void sellerFilterColoursTheSelectedOption() {
        PopLayoutFilterOtcSellerBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(context), R.layout.pop_layout_filter_otc_seller, null, false);
        // Both expected colours come from the same themed context the binding uses, so day/night
        // variants resolve the same way.
        int theme = context.getColor(R.color.hyp_tiny_saas_main_theme);
        int plain = context.getColor(R.color.hyp_tiny_saas_daynight_333333_ffffff);

        // selected true gives option one the theme colour and option two the plain one; false
        // swaps them.
        binding.setSelected(true);
        binding.executePendingBindings();
        assertEquals(theme, binding.optionOneText.getCurrentTextColor());
        assertEquals(plain, binding.optionTwoText.getCurrentTextColor());

        binding.setSelected(false);
        binding.executePendingBindings();
        assertEquals(plain, binding.optionOneText.getCurrentTextColor());
        assertEquals(theme, binding.optionTwoText.getCurrentTextColor());
    }

    @Test
    public void listRowInflatedPlainlyIsBoundThroughItsLayoutTag() {
        // MvvmHolder gets its binding with DataBindingUtil.bind(itemView) on a row the adapter
        // inflated; the mapper finds the layout from the root tag.
        View row = LayoutInflater.from(context).inflate(R.layout.layout_item_airdrop, null, false);
        LayoutItemAirdropBinding binding = DataBindingUtil.bind(row);

        // assertSame shows that the binding field is the very view found in the row.
        assertSame(row.findViewById(R.id.tvAmount), binding.tvAmount);
        // getBinding returning the same object shows that bind left the binding attached to the
        // row for later lookups.
        assertSame(binding, DataBindingUtil.getBinding(row));
    }

    @Test
    public void c2cOrderRowShowsTheOrderItIsGiven() {
        ItemC2cOrderBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(context), R.layout.item_c2c_order, null, false);
        // The expected texts trace from these values: 0.95 with "eur" gives "Price 0.95 EUR", and
        // 1200 with "usdt" gives "Quantity 1,200.00 USDT", grouped and with two decimals.
        OTCOrderDetailBean order = new OTCOrderDetailBean();
        order.setAppName("Desk A");
        order.setOrderType("buy");
        order.setCoinName("usdt");
        order.setPayCoinName("eur");
        order.setAdverPrice(0.95);
        order.setNumber(1200);
        order.setTotalPrice(1140);
        // Flag 0 shows the unread dot (VISIBLE); flag 1, set below, hides it (GONE).
        order.setChatReadedFlag(0);

        binding.setOrderDetail(order);
        binding.executePendingBindings();
        assertEquals("Desk A", binding.appNameText.getText().toString());
        assertEquals("Buy", binding.orderTypeText.getText().toString());
        assertEquals("Price 0.95 EUR", binding.priceText.getText().toString());
        assertEquals("Quantity 1,200.00 USDT", binding.amountText.getText().toString());
        assertEquals(View.VISIBLE, binding.unreadDot.getVisibility());

        order.setOrderType("sell");
        order.setChatReadedFlag(1);
        // The same bean is set again after its fields change, and executePendingBindings
        // re-applies it.
        binding.setOrderDetail(order);
        binding.executePendingBindings();
        assertEquals("Sell", binding.orderTypeText.getText().toString());
        assertEquals(View.GONE, binding.unreadDot.getVisibility());
    }
}
