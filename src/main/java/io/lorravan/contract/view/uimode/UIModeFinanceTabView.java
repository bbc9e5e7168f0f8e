/*
 * Inflates a horizontal row of radio tabs and reacts whenever the checked tab changes. The group's
 * check-change callback runs onTabChecked, which makes the checked button's text larger and shows
 * the horizontal scroll container. For the airdrop and platform tabs it also calls the registered
 * listener. Last, it scrolls the container by the amount the checked tab overhangs either screen
 * edge, plus a 100-pixel margin.
 */
package io.lorravan.contract.view.uimode;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;

import io.lorravan.contract.common.utlis.DensityUtils;
import io.bilian.saas.ai_analysis.R;

public class UIModeFinanceTabView extends LinearLayout {

    /**
     * Read once in the constructor from the process-wide default night mode; later changes to that
     * default do not update it.
     */
    private boolean nightMode;

    public UIModeFinanceTabView(Context context) {
        // Passes a null attribute set, so inflation and listener setup happen only in the
        // two-argument constructor.
        this(context, null);
    }

    /**
     * May stay null, so every callback below is null-checked before use.
     */
    private FinanceTabListener listener;


    /**
     * Must run after inflation, because it finds rgTab in the inflated layout. The same group is
     * passed twice, as both rgProduction and rg.
     */
    private void setupTabListener() {
        RadioGroup tabGroup = findViewById(R.id.rgTab);
        tabGroup.setOnCheckedChangeListener((rg, checkedId) ->
                onTabChecked(tabGroup, rg, checkedId));
    }


    private void onTabChecked(RadioGroup rgProduction, RadioGroup rg, int checkedId) {
        // RadioGroup.clearCheck also fires this callback, with checkedId -1; leaving early skips
        // resizing and scrolling when no button is checked.
        if (!hasCheckedButton(rg)) {
            return;
        }
        // RadioButton.setTextSize(float) takes sp, so the checked tab gets 18sp and every other
        // tab 16sp.
        updateTextSizes(rg, 18, 16);

        findViewById(io.lorravan.contract.R.id.scrollView).setVisibility(VISIBLE);

        // Only these two ids notify the listener. Both first reset the scroll to the start, and
        // the edge correction below then runs as well.
        if (checkedId == io.lorravan.contract.R.id.rbAirdrop) {
            if (listener != null) {
                listener.onAirdropSelected();
            }
            ((HorizontalScrollView) findViewById(io.lorravan.contract.R.id.scrollView)).smoothScrollTo(0, 0);
        } else if (checkedId == io.lorravan.contract.R.id.rbPlatform) {
            if (listener != null) {
                listener.onPlatformSelected();
            }
            ((HorizontalScrollView) findViewById(io.lorravan.contract.R.id.scrollView)).smoothScrollTo(0, 0);
        }

        final View viewById = rgProduction.findViewById(checkedId);

        HorizontalScrollView scrollView = findViewById(io.lorravan.contract.R.id.scrollView);
        int screenWidth = DensityUtils.getScreenWidth(getContext());
        int[] location = new int[2];
        viewById.getLocationInWindow(location);
        // targetView is the tab's right edge in window pixels. For example, with screen 1080, left
        // 1000 and width 200, it is 1200 and the scroll moves by 1200-1080+100=220. With left -50,
        // it moves by -50-100=-150.
        int targetView = location[0] + viewById.getWidth();
        // Scroll the checked tab fully into view
        if (targetView > screenWidth) {
            scrollView.smoothScrollBy(targetView - screenWidth + 100, 0);
        } else {
            if (location[0] < 0) {
                scrollView.smoothScrollBy(location[0] - 100, 0);
            }
        }
    }


    /**
     * Returns true at the first checked RadioButton child; any other child is skipped, and an
     * empty group gives false.
     */
    public boolean hasCheckedButton(RadioGroup radioGroup) {
        boolean hasChecked = false;
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            View child = radioGroup.getChildAt(i);
            if (child instanceof RadioButton) {
                RadioButton radioButton = (RadioButton) child;
                if (radioButton.isChecked()) {
                    hasChecked = true;
                    break;
                }
            }
        }
        return hasChecked;
    }


    /**
     * Only RadioButton children are resized; the sizes are in sp units.
     */
    public void updateTextSizes(RadioGroup radioGroup, float checkedSize, float defaultSize) {
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            View child = radioGroup.getChildAt(i);
            if (child instanceof RadioButton) {
                RadioButton radioButton = (RadioButton) child;
                if (radioButton.isChecked()) {
                    radioButton.setTextSize(checkedSize);
                } else {
                    radioButton.setTextSize(defaultSize);
                }
            }
        }
    }


    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setOnFinanceTabListener(FinanceTabListener listener) {
        this.listener = listener;
    }

    /**
     * Only onAirdropSelected and onPlatformSelected are called from this view.
     */
    public interface FinanceTabListener {


        /**
         * 首页
         */
        void onHomeSelected();

        void onAirdropSelected();


        /**
         * 平台
         */
        void onPlatformSelected();


    }

    /**
     * The layout is inflated into this view before setupTabListener, which depends on rgTab being
     * present.
     */
    public UIModeFinanceTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        nightMode = AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES;
        LayoutInflater.from(context).inflate(io.lorravan.contract.R.layout.layout_uimode_finance_tab, this);

        setupTabListener();
    }
}
