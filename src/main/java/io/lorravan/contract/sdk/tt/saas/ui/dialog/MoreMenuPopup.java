/*
 * Drop-down menu with three entries: one opens CalculatorActivity, one shows FavoriteDialog
 * through the given FragmentManager, and one posts a BizEvent.Permanent.ChangeCoin event on the
 * default EventBus. The popup is built once in the constructor and reused by toggle, which shows
 * it under an anchor and dims the host window. The dismiss listener restores full opacity, so
 * every way of closing the popup undoes the dimming, whether that is an entry click or an outside
 * touch.
 */
package io.lorravan.contract.sdk.tt.saas.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentManager;

import io.lorravan.contract.common.event.BizEvent;
import io.lorravan.contract.common.utlis.ClickGuard;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.ui.activity.calculator.CalculatorActivity;

import org.greenrobot.eventbus.EventBus;

public class MoreMenuPopup {

    private Context context;
    PopupWindow popupWindow;
    private FragmentManager fragmentManager;
    /**
     * Stays null when the context isn't an Activity; in that case showing the popup leaves the
     * screen undimmed.
     */
    private Window window;
    private int popupWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    public MoreMenuPopup(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        if (context instanceof Activity) {
            window = ((Activity) context).getWindow();
        }
        createPopupWindow();
    }

    private void createPopupWindow() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_permanent_top_more, null);
        contentView.findViewById(R.id.tv_calculate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops rapid repeat taps, so a double tap doesn't start two calculator
                // activities.
                if(ClickGuard.isRapidClick()){
                    return;
                }
                Intent intent = new Intent(context, CalculatorActivity.class);
                context.startActivity(intent);
                popupWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.tv_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards with an interval of 400, so a fast second tap doesn't show a second copy
                // of the dialog.
                if(ClickGuard.isWithinInterval(400)){
                    return;
                }
                FavoriteDialog.Companion.newInstance().show(fragmentManager, "Dialog");
                popupWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.tvGrid).setOnClickListener(this::onGridClicked);
        // The width is WRAP_CONTENT, because popupWidth is never changed after its initializer.
        popupWindow = new PopupWindow(contentView, popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // Focusable together with outside-touchable lets a touch outside the popup, or the back
        // key, close it. Either way the close goes through the dismiss listener below.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.hyp_tiny_saas_transparent,context.getTheme()));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
    }

    private void onGridClicked(View view) {
        EventBus.getDefault().post(new BizEvent.Permanent.ChangeCoin(4));
        popupWindow.dismiss();
    }

    private void setWindowAlpha(float f) {
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = f;
            // Exactly 1 counts as fully opaque and clears the dim flag; any other value, such as
            // the 0.7 from toggle, turns dimming on.
            if (f == 1f) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            window.setAttributes(params);
        }
    }

    /**
     * If the popup is hidden, shows it below the anchor and dims the window to 0.7. Otherwise it
     * dismisses the popup, and the listener restores alpha.
     */
    public void toggle(View anchor) {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAsDropDown(anchor);
            setWindowAlpha(0.7f);
        }
    }
}
