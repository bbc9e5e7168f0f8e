/*
 * Shows a bottom popup that lists pay type codes and marks the chosen row with a check. The chosen
 * code reaches the listener only when the commit button is pressed. show() must run before
 * showAtWindow() or showAtView(): it inflates a fresh layout, builds a new PopupWindow, adds a
 * translucent shade over the activity and loads the codes into one adapter that the instance keeps
 * across calls. Row taps only move selectedPosition and redraw the rows.
 */
package io.lorravan.contract.ui.activity.otc.cw_otc;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.saas.library.adapter.base.BaseQuickAdapter;
import com.saas.library.adapter.base.BaseViewHolder;

import io.lorravan.contract.R;
import io.lorravan.contract.common.utlis.NumberUtils;

import java.util.List;

public class PayMethodPopup {

    /**
     * Replaced on each show() call; showAtWindow() and showAtView() use it without a null check,
     * so show() must come first.
     */
    private PopupWindow popupWindow;
    private Activity activity;
    /**
     * Adapter position of the chosen row. It starts at 0, so the first entry is preselected, and
     * it is kept between show() calls unless the new list is too short for it.
     */
    int selectedPosition = 0;

    /**
     * Items are pay type codes, and the check mark shows only on the row whose adapter position
     * equals selectedPosition.
     */
    private BaseQuickAdapter<Integer, BaseViewHolder> adapter = new BaseQuickAdapter<Integer, BaseViewHolder>(R.layout.hyp_tiny_saas_item_pop_select) {
        @Override
        protected void convert(BaseViewHolder helper, Integer item) {
            OtcPayTypeHelper otcPayTypeHelper = OtcPayTypeHelper.INSTANCE;
            // Used as a string resource id for the label; when it is null, the label falls back to
            // PayMethodNames.names for the code.
            Integer name = otcPayTypeHelper.getDefaultIcon(item);
            helper.setText(R.id.tv_name, name != null ? mContext.getString(name) : PayMethodNames.names.get(item));
            helper.setVisible(R.id.iv_select, selectedPosition == helper.getAdapterPosition());
            helper.setVisible(io.lorravan.login.R.id.iv_logo, true);

            otcPayTypeHelper.loadIcon(helper.getView(io.lorravan.login.R.id.iv_logo), item, null);
            // Makes root a child click target, so taps reach the listener registered in show().
            helper.addOnClickListener(R.id.root);
        }
    };

    public PayMethodPopup(Activity activity) {
        this.activity = activity;
    }

    /**
     * Receives the chosen pay type code, not the row position.
     */
    public interface OnPaySelectListener {
        void onSelect(int payType);
    }

    /**
     * Does nothing before the first show() or while hidden; a real dismiss fires the listener that
     * removes the shade.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * cny and usdt are only displayed. payTypes holds the pay type codes, and one of them is handed
     * back through listener.
     */
    public void show(double cny, double usdt, String fiatSymbol, List<Integer> payTypes, OnPaySelectListener listener) {
        View view = activity.getLayoutInflater().inflate(R.layout.pop_pay_method, null, false);

        TextView tv_money = view.findViewById(R.id.tv_money);
        TextView tv_usdt = view.findViewById(R.id.tv_usdt);
        // Both amounts pass through NumberUtils.formatFloor at 2 places; fiatSymbol follows the
        // amount after a space.
        tv_money.setText(NumberUtils.formatFloor(cny, 2) + " " + fiatSymbol);
        tv_usdt.setText(String.format(activity.getString(R.string.hyp_tiny_saas_otc_buy_receive_usdt), NumberUtils.formatFloor(usdt, 2)));

        View tv_commit = view.findViewById(io.bilian.saas.ai_analysis.R.id.tv_commit);
        view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Dismisses first, then reports the code at selectedPosition; nothing is reported
                // when payTypes is empty.
                Integer payType = adapter.getItem(selectedPosition);
                if (payType != null) {
                    listener.onSelect(payType);
                }
            }
        });

        // The focusable, outside-touchable window lets back presses and taps outside close it.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);

        // The cast relies on the window's decor view being a FrameLayout, as it is for standard
        // activity windows.
        FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
        View shadeView = new View(activity);
        // 0x66000000 is black at alpha 0x66, about 40% opacity.
        shadeView.setBackgroundColor(0x66000000);
        // The shade goes on as soon as show() runs, before the popup appears, and is removed only
        // by this popup's dismiss listener.
        decorView.addView(shadeView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                decorView.removeView(shadeView);
            }
        });

        popupWindow.setAnimationStyle(R.style.AnimBottomIn);

        RecyclerView recyclerView = view.findViewById(io.bilian.saas.ai_analysis.R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        adapter.setNewData(payTypes);
        // Clamps a selection left over from an earlier, longer list. With selectedPosition 3 and a
        // new list of 2 codes, it resets to 0; an empty list also gives 0, and commit then reports
        // nothing.
        if (selectedPosition >= adapter.getData().size()) {
            selectedPosition = 0;
        }

        // The RecyclerView is newly inflated on each call, so it gets exactly one divider.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL);
        GradientDrawable drawable = (GradientDrawable) activity.getResources().getDrawable(R.drawable.hyp_tiny_saas_st_divider);
        drawable.setSize(200, 1);
        itemDecoration.setDrawable(drawable);
        recyclerView.addItemDecoration(itemDecoration);

        // Set on the shared adapter on every call, replacing the listener from the previous
        // show().
        adapter.setOnItemChildClickListener((adapter, child, position) -> {
            onItemChildClick(adapter, child, position);
        });
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View child, int position) {
        selectedPosition = position;
        // Redraws every row, so convert() clears the old check mark and sets the new one.
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
    }

    public void showAtWindow() {
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * view only supplies the window token; the popup still sits at the bottom of the screen, not
     * next to view.
     */
    public void showAtView(View view) {
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
    }
}
