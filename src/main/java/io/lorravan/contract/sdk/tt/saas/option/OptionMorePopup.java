/*
 * Builds a dropdown menu with settings, rules and fee entries, and dims the host Activity window
 * while the menu shows. The constructor inflates the layout and creates one PopupWindow, which
 * toggle() later shows below an anchor or dismisses. Every dismissal runs the dismiss listener,
 * which restores full opacity. That covers a menu tap, an outside touch, the back key and
 * toggle(). When showSettings is false, the settings row and its divider are hidden, and the same
 * flag is passed to the rules dialog.
 */
package io.lorravan.contract.sdk.tt.saas.option;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentManager;

import io.lorravan.contract.common.utlis.ClickGuard;
import io.lorravan.contract.sdk.tt.saas.R;

/**
 * 内容摘要：期权模块-更多操作弹窗
 */
public class OptionMorePopup {


    private int popupWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    PopupWindow popupWindow;
    private Context context;
    private FragmentManager fragmentManager;
    private boolean showSettings;
    /**
     * Stays null when the context is not an Activity, and then applyWindowAlpha does nothing, so
     * the window is never dimmed.
     */
    private Window window;

    public OptionMorePopup(Context context, FragmentManager fragmentManager, boolean showSettings) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.showSettings = showSettings;
        if (context instanceof Activity) {
            window = ((Activity) context).getWindow();
        }

        createPopup();
    }

    private void createPopup() {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_option_top_more, null);
        view.findViewById(R.id.tv_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A guarded tap returns before dismissing, so the popup stays open.
                if (ClickGuard.isRapidClick()) return;
                OptionSettingActivity.start(context);
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.tv_rule).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickGuard.isRapidClick()) return;
                OptionRuleDialog.RuleDialogFactory.newInstance(showSettings).show(fragmentManager, "Dialog");
                popupWindow.dismiss();
            }
        });

        view.findViewById(R.id.tv_fee).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This row checks an explicit 400 interval instead of calling isRapidClick() like
                // the other two rows.
                if (ClickGuard.isWithinInterval(400)) {
                    return;
                }
                OptionFeeDialog.Companion.newInstance().show(fragmentManager, "Dialog");
                popupWindow.dismiss();
            }
        });


        // Only the views are hidden; the click listener set on tv_setting above stays attached.
        if (!showSettings) {
            view.findViewById(R.id.tv_setting).setVisibility(View.GONE);
            view.findViewById(R.id.line).setVisibility(View.GONE);
        }


        popupWindow = new PopupWindow(view, popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // Focusable together with outside-touchable lets a tap outside or the back key close the
        // popup, and that close goes through the dismiss listener below.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.hyp_tiny_saas_transparent, context.getTheme()));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 恢复透明度
                applyWindowAlpha(1.0f);
            }
        });
    }

    // 设置窗口透明度
    private void applyWindowAlpha(float alpha) {
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.alpha = alpha;
            // Exactly 1.0 means restore. toggle passes 0.7 to dim, and the dismiss listener passes
            // 1.0 to undo it.
            if (alpha == 1) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            // Changes to the attributes take effect only once they are written back with
            // setAttributes.
            window.setAttributes(layoutParams);
        }
    }

    public void toggle(View anchorView) {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // The popup is shown first and then dimmed. The matching restore happens in onDismiss,
            // not in the dismiss branch above.
            popupWindow.showAsDropDown(anchorView);
            applyWindowAlpha(0.7f);
        }
    }
}
