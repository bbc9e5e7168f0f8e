/*
 * Shows a row of contract-type radio tabs (rgTab) and a second radio group (rgMock) holding the
 * rbMock and rbFirm buttons, and turns the user's choices into ContractTabListener callbacks. The
 * constructor inflates the layout, hides tabs switched off in AppConfig, installs the
 * scrollable-strip handlers and fills in two tab labels. Each rgTab handler compares the checked
 * id with selectedTabId, so choosing the current tab again does nothing; the strategy tab fires
 * its callback and then re-checks the previous tab. Selection from code (setType,
 * selectInfiniteTab) goes through showTabGroup, which clears the groups, resets selectedTabId and
 * checks the target button so that the installed handler runs. The styling methods choose dark or
 * light resources from nightMode, which is read once per instance.
 */
package io.lorravan.contract.view.uimode;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import io.lorravan.contract.R;
import io.lorravan.contract.AppConfig;
import io.lorravan.contract.common.event.BizEvent;
import io.lorravan.contract.common.utlis.DensityUtils;
import io.lorravan.contract.util.DeviceInfo;

import java.util.Arrays;
import java.util.List;

/**
 * Works on two RadioGroups found by id in the inflated layout: rgTab for the contract tabs and
 * rgMock for the mock and firm buttons; showTabGroup makes exactly one of them visible.
 */
public class UIModeContractTabView extends LinearLayout {

    /**
     * There is a single receiver; setting a new one replaces the old one. It may be null because
     * every callback call below is null-checked.
     */
    private ContractTabListener listener;

    /**
     * Holds the id of the last tab whose selection was committed. The strategy branches never
     * store their id here, and showTabGroup resets it to 0 so that the next check always counts as
     * a change.
     */
    private int selectedTabId = R.id.rbPermanent;
    /**
     * This is read only once, at construction. Only MODE_NIGHT_YES counts as night, so a mode that
     * follows the system is styled as light, and later changes to the default do not restyle this
     * view.
     */
    private boolean nightMode = AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES;

    /**
     * Each handler calls at most one of these methods per accepted selection change. The calls
     * happen on the UI thread inside RadioGroup's change callback, so they run before the
     * handler's own follow-up work, such as scrolling or resizing.
     */
    public interface ContractTabListener {
        void onPermanentClicked();

        void onOptionClicked();

        void onSecondsClicked();

        void onLightingClicked();

        void onInfiniteClicked();

        void onMockClicked();

        void onGridClicked();

        void onStrategyClicked();
    }

    /**
     * Chains to the two-argument constructor with no attributes, so the same inflation and wiring
     * happen when the view is created in code.
     */
    public UIModeContractTabView(Context context) {
        this(context, null);
    }

    public UIModeContractTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Passing this as the root attaches the inflated children directly to this LinearLayout.
        // Every later findViewById call on this view depends on it having run first.
        LayoutInflater.from(context).inflate(R.layout.layout_uimode2_contract_tab, this);

        // Of the setup methods, this one is installed here. It runs before the label texts are
        // set, and setting text does not change the checked state.
        setupScrollCheckListeners();

        // 设置闪电合约和无限合约标签的文字
        TextView rbLighting = findViewById(io.bilian.saas.ai_analysis.R.id.rbLighting);
        // The labels for the lighting and infinite tabs come from DeviceInfo at runtime rather
        // than from the layout, so the layout's own text for these two buttons is replaced.
        rbLighting.setText(DeviceInfo.LabelTextSource.INSTANCE.getLightingText(getContext()));

        TextView rbInfinite = findViewById(R.id.rbInfinite);
        rbInfinite.setText(DeviceInfo.LabelTextSource.INSTANCE.getInfiniteText(getContext()));

    }


    /**
     * Main-strip handler: on a real change it restyles the tabs, notifies the listener, sets the
     * visibility of the vLine views for the chosen tab and records the new tab.
     */
    private void onTabChecked(RadioGroup group, int checkedId) {
        // clearCheck reports an id of -1 and leaves no button checked. This guard drops that
        // report, so clearing the group never triggers a callback.
        if (!hasCheckedButton(group)) {
            return;
        }
        // A report for the tab that is already recorded is ignored. This also absorbs the
        // re-entrant call made when the strategy branch re-checks the previous tab.
        if (checkedId != selectedTabId) {
            // Permanent hides vLine1 and shows vLine4. vLine2 and vLine5 are shown only when their
            // feature flag is on, so lines for disabled tabs stay hidden.
            if (checkedId == R.id.rbPermanent) {
                applyTabTheme(false);
                if (listener != null) {
                    listener.onPermanentClicked();
                }
                findViewById(R.id.vLine1).setVisibility(View.GONE);
                if (AppConfig.OPTION_ENABLED) {
                    findViewById(R.id.vLine2).setVisibility(View.VISIBLE);
                }
                if (AppConfig.STRATEGY_ENABLED) {
                    findViewById(R.id.vLine5).setVisibility(View.VISIBLE);
                }
                findViewById(R.id.vLine4).setVisibility(View.VISIBLE);

                selectedTabId = checkedId;
            } else if (checkedId == io.bilian.saas.ai_analysis.R.id.rbOption) {
                if (listener != null) {
                    listener.onOptionClicked();
                }
                // Option hides vLine2 and, when strategy is enabled, vLine5; it shows vLine1 and
                // vLine4.
                findViewById(R.id.vLine2).setVisibility(View.GONE);
                if (AppConfig.STRATEGY_ENABLED) {
                    findViewById(R.id.vLine5).setVisibility(View.GONE);
                }
                findViewById(R.id.vLine1).setVisibility(View.VISIBLE);
                findViewById(R.id.vLine4).setVisibility(View.VISIBLE);
                selectedTabId = checkedId;
            } else if (checkedId == R.id.rbInfinite) {
                applyTabTheme(false);
                if (listener != null) {
                    listener.onInfiniteClicked();
                }
                // Infinite shows vLine1, shows vLine2 and vLine5 only under their flags, and hides
                // vLine4.
                findViewById(R.id.vLine1).setVisibility(View.VISIBLE);
                if (AppConfig.OPTION_ENABLED) {
                    findViewById(R.id.vLine2).setVisibility(View.VISIBLE);
                }
                if (AppConfig.STRATEGY_ENABLED) {
                    findViewById(R.id.vLine5).setVisibility(View.VISIBLE);
                }
                findViewById(R.id.vLine4).setVisibility(View.GONE);
                selectedTabId = checkedId;
            } else if (checkedId == io.bilian.saas.ai_analysis.R.id.rbLighting) {
                applyTabTheme(false);
                if (listener != null) {
                    listener.onLightingClicked();
                }
                // vLine1 shows if either flag is on. vLine2 and vLine5 follow STRATEGY_ENABLED
                // alone. For example, with OPTION on and STRATEGY off, vLine1 shows and vLine2,
                // vLine5 and vLine4 are all hidden.
                if (AppConfig.OPTION_ENABLED || AppConfig.STRATEGY_ENABLED) {
                    findViewById(R.id.vLine1).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.vLine1).setVisibility(View.GONE);
                }
                if (AppConfig.STRATEGY_ENABLED) {
                    findViewById(R.id.vLine2).setVisibility(View.VISIBLE);
                    findViewById(R.id.vLine5).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.vLine2).setVisibility(View.GONE);
                    findViewById(R.id.vLine5).setVisibility(View.GONE);
                }

                findViewById(R.id.vLine4).setVisibility(View.GONE);
                selectedTabId = checkedId;
            } else if (checkedId == R.id.rbStrategy) {
                // 策略标签只触发回调，并恢复之前选中的标签
                if (listener != null) {
                    // The re-check that follows calls this handler again with selectedTabId as
                    // checkedId. The inequality guard makes that second call a no-op, so strategy
                    // is never recorded as the selection.
                    listener.onStrategyClicked();
                }
                ((RadioGroup) findViewById(io.bilian.saas.ai_analysis.R.id.rgTab)).check(selectedTabId);


            }
        }
    }

    /**
     * Handler for rgMock in the themed variant: rbMock applies the mock theme and notifies, while
     * rbFirm switches back to the contract strip with permanent selected.
     */
    private void onMockTabChecked(RadioGroup group, int checkedId) {


        RadioButton button = (RadioButton) group.findViewById(checkedId);
        // The handler acts only when no button is found for the id or the button is now checked.
        // After a clear, the id is -1, which matches neither branch below, so nothing happens.
        if (button == null || button.isChecked()) {

            if (checkedId == R.id.rbMock) {
                // The theme is applied before the callback, so the listener sees the tabs already
                // restyled. The rgTab strip is not hidden here.
                applyTabTheme(true);
                if (listener != null) {
                    listener.onMockClicked();
                }

            } else if (checkedId == R.id.rbFirm) {
                applyTabTheme(false);
                // No callback fires directly from this branch. Checking rbPermanent inside
                // showTabGroup makes the rgTab handler call onPermanentClicked.
                showTabGroup(false, false, findViewById(R.id.rbPermanent));
            }
        }
    }

    /**
     * Scrollable-strip handler. tabGroup is the rgTab captured at setup and is used to find the
     * chosen button for scrolling, while changedGroup is the group that reported the change.
     */
    private void onScrollTabChecked(RadioGroup tabGroup, RadioGroup changedGroup, int checkedId) {
        if (!hasCheckedButton(changedGroup)) {
            return;
        }
        // The sizes are applied before the same-tab check, so re-selecting a tab, or the
        // re-entrant call after strategy, still refreshes them: 18 for the checked button and 16
        // for the others.
        setRadioTextSizes(changedGroup, 18, 16);
        // The strip is shown on every checked report because onScrollMockTabSelected hides it when
        // mock is chosen.
        findViewById(R.id.scrollView).setVisibility(View.VISIBLE);
        // A repeat selection stops here, after the styling but before any callback or scrolling.
        if (checkedId == selectedTabId) {
            return;
        }

        if (checkedId == R.id.rbPermanent) {
            if (listener != null) {
                listener.onPermanentClicked();
            }
            HorizontalScrollView scrollView = findViewById(R.id.scrollView);
            // Permanent also resets the strip to its start. The edge check below may still add a
            // scroll when the tab's measured position lies outside the screen.
            scrollView.smoothScrollTo(0, 0);
            selectedTabId = checkedId;
        } else if (checkedId == R.id.rbSeconds) {
            if (listener != null) {
                listener.onSecondsClicked();
            }
            selectedTabId = checkedId;
        } else if (checkedId == io.bilian.saas.ai_analysis.R.id.rbLighting) {
            if (listener != null) {
                listener.onLightingClicked();
            }
            selectedTabId = checkedId;
        } else if (checkedId == io.bilian.saas.ai_analysis.R.id.rbOption) {
            if (listener != null) {
                listener.onOptionClicked();
            }
            selectedTabId = checkedId;
        } else if (checkedId == R.id.rbInfinite) {
            if (listener != null) {
                listener.onInfiniteClicked();
            }
            selectedTabId = checkedId;
        } else if (checkedId == R.id.rbStrategy) {
            if (listener != null) {
                // After the callback, the previous tab is re-checked. That nested call returns
                // early at the same-tab check, while this call continues into the scrolling below
                // using the strategy button's position.
                listener.onStrategyClicked();
            }
            ((RadioGroup) findViewById(io.bilian.saas.ai_analysis.R.id.rgTab)).check(selectedTabId);

        }

        // The position is measured in window coordinates and compared with DensityUtils' screen
        // width. The strip scrolls just enough to bring the tab's edge inside, plus 100 more.
        View activeTab = tabGroup.findViewById(checkedId);
        final HorizontalScrollView scrollView = findViewById(R.id.scrollView);
        int screenWidth = DensityUtils.getScreenWidth(getContext());
        int[] location = new int[2];
        activeTab.getLocationInWindow(location);
        // For example, a tab at x 900 with width 300 on a 1080-wide screen has a right edge of
        // 1200, so the strip scrolls right by 1200 - 1080 + 100 = 220.
        int rightEdge = location[0] + activeTab.getWidth();
        if (rightEdge > screenWidth) {
            // 控件右侧超出屏幕区域，向右滚动
            int scrollAmount = rightEdge - screenWidth + 100;
            scrollView.smoothScrollBy(scrollAmount, 0);
        } else {
            int leftEdge = location[0];
            // This is reached only when the right edge fits. For example, a left edge of -50 gives
            // a scroll of -150, which moves the strip left.
            if (leftEdge < 0) {
                // 控件左侧超出屏幕区域，向左滚动
                int scrollAmount = leftEdge - 100;
                scrollView.smoothScrollBy(scrollAmount, 0);
            }
        }
    }

    /**
     * Handler for rgMock in the scrollable variant. Mock hides the whole strip and notifies the
     * listener; firm shows the strip again and selects permanent through showTabGroup.
     */
    private void onScrollMockTabSelected(RadioGroup group, int checkedId) {
        RadioButton button = (RadioButton) group.findViewById(checkedId);
        if (button == null || button.isChecked()) {

            if (checkedId == R.id.rbMock) {
                // The strip stays hidden until the next checked report in rgTab or a firm
                // selection makes it visible again.
                findViewById(R.id.scrollView).setVisibility(GONE);
                if (listener != null) {
                    listener.onMockClicked();
                }

            } else if (checkedId == R.id.rbFirm) {
                findViewById(R.id.scrollView).setVisibility(VISIBLE);
                showTabGroup(false, false, findViewById(R.id.rbPermanent));
            }
        }
    }


    /**
     * Handler for rgTab in the variant that sets text colors from the uimode3 resources. After any
     * real change it recomputes the text size of every tab.
     */
    private void onTextTabChecked(RadioGroup group, int checkedId) {
        if (!hasCheckedButton(group)) {
            return;
        }
        if (checkedId != selectedTabId) {
            if (checkedId == R.id.rbPermanent) {
                // Permanent uses the colors with false; infinite, lighting and strategy use true.
                // The colors are set before the callback.
                applyUimode3TextColors(false);
                if (listener != null) {
                    listener.onPermanentClicked();
                }
                selectedTabId = checkedId;
            } else if (checkedId == R.id.rbInfinite) {
                applyUimode3TextColors(true);
                if (listener != null) {
                    listener.onInfiniteClicked();
                }
                selectedTabId = checkedId;
            } else if (checkedId == io.bilian.saas.ai_analysis.R.id.rbLighting) {
                applyUimode3TextColors(true);
                if (listener != null) {
                    listener.onLightingClicked();
                }
                selectedTabId = checkedId;
            } else if (checkedId == R.id.rbStrategy) {
                applyUimode3TextColors(true);
                if (listener != null) {
                    listener.onStrategyClicked();
                }
                ((RadioGroup) findViewById(io.bilian.saas.ai_analysis.R.id.rgTab)).check(selectedTabId);
            }
            // This runs for each branch, including strategy after its re-check, so the sizes
            // always match the buttons that are checked at this point.
            updateTabTextSizes();
        }
    }

    /**
     * Sets each of the six known buttons to 17sp when checked and 14sp otherwise. Each button is
     * looked up by id, so all six must exist in the layout or the cast call fails.
     */
    private void updateTabTextSizes() {
        if (((RadioButton) findViewById(R.id.rbPermanent)).isChecked()) {
            ((RadioButton) findViewById(R.id.rbPermanent)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        } else {
            ((RadioButton) findViewById(R.id.rbPermanent)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }

        if (((RadioButton) findViewById(io.bilian.saas.ai_analysis.R.id.rbLighting)).isChecked()) {
            ((RadioButton) findViewById(io.bilian.saas.ai_analysis.R.id.rbLighting)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        } else {
            ((RadioButton) findViewById(io.bilian.saas.ai_analysis.R.id.rbLighting)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }

        if (((RadioButton) findViewById(R.id.rbInfinite)).isChecked()) {
            ((RadioButton) findViewById(R.id.rbInfinite)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        } else {
            ((RadioButton) findViewById(R.id.rbInfinite)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }

        if (((RadioButton) findViewById(R.id.rbFirm)).isChecked()) {
            ((RadioButton) findViewById(R.id.rbFirm)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        } else {
            ((RadioButton) findViewById(R.id.rbFirm)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }

        if (((RadioButton) findViewById(R.id.rbMock)).isChecked()) {
            ((RadioButton) findViewById(R.id.rbMock)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        } else {
            ((RadioButton) findViewById(R.id.rbMock)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }

        if (((RadioButton) findViewById(R.id.rbStrategy)).isChecked()) {
            ((RadioButton) findViewById(R.id.rbStrategy)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        } else {
            ((RadioButton) findViewById(R.id.rbStrategy)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
    }

    /**
     * Handler for rgMock in the uimode3 variant. It uses the same null-or-checked filter as the
     * other mock handlers, then refreshes all tab sizes.
     */
    private void onTextMockTabSelected(RadioGroup group, int checkedId) {
        RadioButton button = (RadioButton) group.findViewById(checkedId);
        if (button == null || button.isChecked()) {

            if (checkedId == R.id.rbMock) {
                applyUimode3TextColors(true);
                if (listener != null) {
                    listener.onMockClicked();
                }

            } else if (checkedId == R.id.rbFirm) {
                applyUimode3TextColors(false);
                showTabGroup(false, false, findViewById(R.id.rbPermanent));
            }
            // This is inside the filter, so it also runs for a cleared group (-1). That is
            // harmless because it only reads the checked states.
            updateTabTextSizes();
        }
    }

    /**
     * Handler for rgTab in the variant that uses the uimode4 color resources. Its logic matches
     * onTextTabChecked without the size update: permanent passes false, the other tabs pass true,
     * and strategy restores the previous tab.
     */
    private void onStrategyTabChecked(RadioGroup group, int checkedId) {
        if (!hasCheckedButton(group)) {
            return;
        }
        if (checkedId != selectedTabId) {
            if (checkedId == R.id.rbPermanent) {
                applyUimode4TextColors(false);
                if (listener != null) {
                    listener.onPermanentClicked();
                }
                selectedTabId = checkedId;
            } else if (checkedId == R.id.rbInfinite) {
                applyUimode4TextColors(true);
                if (listener != null) {
                    listener.onInfiniteClicked();
                }
                selectedTabId = checkedId;
            } else if (checkedId == io.bilian.saas.ai_analysis.R.id.rbLighting) {
                applyUimode4TextColors(true);
                if (listener != null) {
                    listener.onLightingClicked();
                }
                selectedTabId = checkedId;

            } else if (checkedId == R.id.rbStrategy) {
                applyUimode4TextColors(true);
                if (listener != null) {
                    listener.onStrategyClicked();
                }
                ((RadioGroup) findViewById(io.bilian.saas.ai_analysis.R.id.rgTab)).check(selectedTabId);
            }
        }
    }

    /**
     * Handler for rgMock in the uimode4 variant. Mock recolors and notifies; firm recolors and
     * returns to the contract strip with permanent checked.
     */
    private void onStrategyMockTabSelected(RadioGroup group, int checkedId) {
        RadioButton button = (RadioButton) group.findViewById(checkedId);
        if (button == null || button.isChecked()) {

            if (checkedId == R.id.rbMock) {
                applyUimode4TextColors(true);
                if (listener != null) {
                    listener.onMockClicked();
                }

            } else if (checkedId == R.id.rbFirm) {
                applyUimode4TextColors(false);
                showTabGroup(false, false, findViewById(R.id.rbPermanent));
            }
        }
    }

    /**
     * Handler for rgTab in the plain variant. It applies no theme and marks the chosen tab by size
     * and weight instead.
     */
    private void onLabelTabChecked(RadioGroup group, int checkedId) {
        if (!hasCheckedButton(group)) {
            return;
        }
        if (checkedId != selectedTabId) {
            // The strip is re-shown on every real change, including the strategy branch, whose
            // re-check then stops at the inequality guard.
            findViewById(R.id.scrollView).setVisibility(VISIBLE);
            if (checkedId == R.id.rbPermanent) {
                if (listener != null) {
                    listener.onPermanentClicked();
                }
                selectedTabId = checkedId;

            } else if (checkedId == io.bilian.saas.ai_analysis.R.id.rbOption) {
                if (listener != null) {
                    listener.onOptionClicked();
                }
                selectedTabId = checkedId;
            } else if (checkedId == io.bilian.saas.ai_analysis.R.id.rbLighting) {
                if (listener != null) {
                    listener.onLightingClicked();
                }
                selectedTabId = checkedId;
            } else if (checkedId == R.id.rbInfinite) {
                if (listener != null) {
                    listener.onInfiniteClicked();
                }
                selectedTabId = checkedId;
            } else if (checkedId == R.id.rbStrategy) {
                if (listener != null) {
                    listener.onStrategyClicked();
                }
                ((RadioGroup) findViewById(io.bilian.saas.ai_analysis.R.id.rgTab)).check(selectedTabId);
            }
            // Only these three tabs are restyled. The option and strategy buttons keep whatever
            // size and typeface they already have.
            List<Integer> rbId = Arrays.asList(R.id.rbPermanent,
                    io.bilian.saas.ai_analysis.R.id.rbLighting,
                    R.id.rbInfinite
            );


            for (Integer id : rbId) {
                TextView radioButton = findViewById(id);
                // checkedId is an int, so the Integer id is unboxed and compared by value rather
                // than by reference. For strategy, checkedId matches none of the three, so all
                // three are shown as unselected.
                if (checkedId == id) {
                    // setTextSize(float) uses sp units, the same as the explicit COMPLEX_UNIT_SP
                    // calls elsewhere.
                    radioButton.setTextSize(17);
                    radioButton.setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    radioButton.setTextSize(13);
                    radioButton.setTypeface(Typeface.DEFAULT);
                }
            }
        }
    }

    /**
     * Handler for rgMock in the plain variant. Mock only notifies; firm switches back to rgTab
     * with permanent checked, and no styling is done here.
     */
    private void onBasicMockTabSelected(RadioGroup group, int checkedId) {
        RadioButton button = (RadioButton) group.findViewById(checkedId);
        if (button == null || button.isChecked()) {

            if (checkedId == R.id.rbMock) {
                if (listener != null) {
                    listener.onMockClicked();
                }

            } else if (checkedId == R.id.rbFirm) {
                showTabGroup(false, false, findViewById(R.id.rbPermanent));
            }
        }
    }


    /**
     * Only direct children of the group are checked. A RadioButton nested inside another layout
     * within the group is skipped, as is any view that is not a RadioButton. Sizes are in sp.
     */
    public void setRadioTextSizes(RadioGroup radioGroup, float checkedSize, float uncheckedSize) {

        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            View child = radioGroup.getChildAt(i);
            if (child instanceof RadioButton) {
                RadioButton radioButton = (RadioButton) child;
                if (radioButton.isChecked()) {
                    radioButton.setTextSize(checkedSize);
                } else {
                    radioButton.setTextSize(uncheckedSize);
                }
            }
        }
    }



    /**
     * In night mode this sets the strip background, the color of the four vLine views and a dark
     * text color list on the five tabs. The light branch sets the background and text colors but
     * leaves the vLine backgrounds as they are.
     */
    public void applyTabTheme(boolean isMock) {


        // This checks nightMode, not the current configuration, so the chosen branch stays the
        // same for this instance's whole life.
        if (nightMode) {

            findViewById(io.bilian.saas.ai_analysis.R.id.rgTab).setBackgroundResource(R.drawable.hyp_tiny_saas_bg_cor3_stroke_353e53);
            findViewById(R.id.vLine1).setBackgroundColor(getResources().getColor(R.color.hyp_tiny_saas_color_353E53));
            findViewById(R.id.vLine2).setBackgroundColor(getResources().getColor(R.color.hyp_tiny_saas_color_353E53));
            findViewById(R.id.vLine4).setBackgroundColor(getResources().getColor(R.color.hyp_tiny_saas_color_353E53));
            findViewById(R.id.vLine5).setBackgroundColor(getResources().getColor(R.color.hyp_tiny_saas_color_353E53));
            ((TextView) findViewById(R.id.rbPermanent)).setTextColor(ContextCompat.getColorStateList(getContext(), R.color.hyp_tiny_saas_sl_uimode1_contract_tab_text_dark));
            ((TextView) findViewById(io.bilian.saas.ai_analysis.R.id.rbOption)).setTextColor(ContextCompat.getColorStateList(getContext(), R.color.hyp_tiny_saas_sl_uimode1_contract_tab_text_dark));
            ((TextView) findViewById(io.bilian.saas.ai_analysis.R.id.rbLighting)).setTextColor(ContextCompat.getColorStateList(getContext(), R.color.hyp_tiny_saas_sl_uimode1_contract_tab_text_dark));
            ((TextView) findViewById(R.id.rbInfinite)).setTextColor(ContextCompat.getColorStateList(getContext(), R.color.hyp_tiny_saas_sl_uimode1_contract_tab_text_dark));
            ((TextView) findViewById(R.id.rbStrategy)).setTextColor(ContextCompat.getColorStateList(getContext(), R.color.hyp_tiny_saas_sl_uimode1_contract_tab_text_dark));
        } else {
            // The text colors are color state lists, so the checked and unchecked looks come from
            // the resource; this code does not set them per button.
            findViewById(io.bilian.saas.ai_analysis.R.id.rgTab).setBackgroundResource(R.drawable.hyp_tiny_saas_bg_cor3_stroke_d0a858);

            ((TextView) findViewById(R.id.rbPermanent)).setTextColor(ContextCompat.getColorStateList(getContext(), R.color.hyp_tiny_saas_sl_uimode1_contract_tab_text_light));
            ((TextView) findViewById(io.bilian.saas.ai_analysis.R.id.rbOption)).setTextColor(ContextCompat.getColorStateList(getContext(), R.color.hyp_tiny_saas_sl_uimode1_contract_tab_text_light));
            ((TextView) findViewById(io.bilian.saas.ai_analysis.R.id.rbLighting)).setTextColor(ContextCompat.getColorStateList(getContext(), R.color.hyp_tiny_saas_sl_uimode1_contract_tab_text_light));
            ((TextView) findViewById(R.id.rbInfinite)).setTextColor(ContextCompat.getColorStateList(getContext(), R.color.hyp_tiny_saas_sl_uimode1_contract_tab_text_light));
            ((TextView) findViewById(R.id.rbStrategy)).setTextColor(ContextCompat.getColorStateList(getContext(), R.color.hyp_tiny_saas_sl_uimode1_contract_tab_text_light));
        }
    }

    /**
     * Sets the uimode3 color lists on four tabs; the option button is not touched. The dark or
     * light set is chosen by nightMode.
     */
    public void applyUimode3TextColors(boolean isMock) {

        if (nightMode) {
            ((TextView) findViewById(R.id.rbPermanent)).setTextColor(ContextCompat.getColorStateList(getContext(), R.color.hyp_tiny_saas_sl_uimode3_contract_tab_text_dark));
            ((TextView) findViewById(io.bilian.saas.ai_analysis.R.id.rbLighting)).setTextColor(ContextCompat.getColorStateList(getContext(), R.color.hyp_tiny_saas_sl_uimode3_contract_tab_text_dark));
            ((TextView) findViewById(R.id.rbInfinite)).setTextColor(ContextCompat.getColorStateList(getContext(), R.color.hyp_tiny_saas_sl_uimode3_contract_tab_text_dark));
            ((TextView) findViewById(R.id.rbStrategy)).setTextColor(ContextCompat.getColorStateList(getContext(), R.color.hyp_tiny_saas_sl_uimode3_contract_tab_text_dark));
        } else {
            ((TextView) findViewById(R.id.rbPermanent)).setTextColor(ContextCompat.getColorStateList(getContext(), R.color.hyp_tiny_saas_sl_uimode3_contract_tab_text_light));
            ((TextView) findViewById(io.bilian.saas.ai_analysis.R.id.rbLighting)).setTextColor(ContextCompat.getColorStateList(getContext(), R.color.hyp_tiny_saas_sl_uimode3_contract_tab_text_light));
            ((TextView) findViewById(R.id.rbInfinite)).setTextColor(ContextCompat.getColorStateList(getContext(), R.color.hyp_tiny_saas_sl_uimode3_contract_tab_text_light));
            ((TextView) findViewById(R.id.rbStrategy)).setTextColor(ContextCompat.getColorStateList(getContext(), R.color.hyp_tiny_saas_sl_uimode3_contract_tab_text_light));
        }
    }
    /**
     * Sets the uimode4 color lists on the same four tabs as applyUimode3TextColors, again choosing
     * dark or light by nightMode.
     */
    public void applyUimode4TextColors(boolean isMock) {

        if (nightMode) {
            ((TextView) findViewById(R.id.rbPermanent)).setTextColor(ContextCompat.getColorStateList(getContext(), R.color.hyp_tiny_saas_sl_uimode4_contract_tab_text_dark));
            ((TextView) findViewById(io.bilian.saas.ai_analysis.R.id.rbLighting)).setTextColor(ContextCompat.getColorStateList(getContext(), R.color.hyp_tiny_saas_sl_uimode4_contract_tab_text_dark));
            ((TextView) findViewById(R.id.rbInfinite)).setTextColor(ContextCompat.getColorStateList(getContext(), R.color.hyp_tiny_saas_sl_uimode4_contract_tab_text_dark));
            ((TextView) findViewById(R.id.rbStrategy)).setTextColor(ContextCompat.getColorStateList(getContext(), R.color.hyp_tiny_saas_sl_uimode4_contract_tab_text_dark));
        } else {
            ((TextView) findViewById(R.id.rbPermanent)).setTextColor(ContextCompat.getColorStateList(getContext(), R.color.hyp_tiny_saas_sl_uimode4_contract_tab_text_light));
            ((TextView) findViewById(io.bilian.saas.ai_analysis.R.id.rbLighting)).setTextColor(ContextCompat.getColorStateList(getContext(), R.color.hyp_tiny_saas_sl_uimode4_contract_tab_text_light));
            ((TextView) findViewById(R.id.rbInfinite)).setTextColor(ContextCompat.getColorStateList(getContext(), R.color.hyp_tiny_saas_sl_uimode4_contract_tab_text_light));
            ((TextView) findViewById(R.id.rbStrategy)).setTextColor(ContextCompat.getColorStateList(getContext(), R.color.hyp_tiny_saas_sl_uimode4_contract_tab_text_light));
        }
    }

    /**
     * Goes through showTabGroup, so the infinite callback fires even if infinite is already
     * selected, because selectedTabId is reset to 0 first.
     */
    public void selectInfiniteTab() {
        showTabGroup(false, false, findViewById(R.id.rbInfinite));

    }

    /**
     * Returns false for an empty group or when only non-RadioButton children or nested buttons are
     * checked. It stops at the first checked direct child.
     */
    public boolean hasCheckedButton(RadioGroup group) {
        boolean hasChecked = false;

        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i);
            if (view instanceof RadioButton && ((RadioButton) view).isChecked()) {
                hasChecked = true;
                break;
            }
        }

        return hasChecked;
    }


    /**
     * Makes one group visible, clears the selection or selections, then checks the given button.
     * The resulting change report is what triggers the matching handler and callback.
     */
    private void showTabGroup(boolean showMockGroup, boolean isCollect, RadioButton radioButton) {

        if (showMockGroup) {
            // Clearing rgTab while switching to the mock group makes rgTab's handler see no
            // checked button and return. selectedTabId is kept in this branch.
            findViewById(io.bilian.saas.ai_analysis.R.id.rgTab).setVisibility(GONE);
            findViewById(R.id.rgMock).setVisibility(VISIBLE);
            ((RadioGroup) findViewById(io.bilian.saas.ai_analysis.R.id.rgTab)).clearCheck();
        } else {
            // Clearing rgMock matters when returning from mock. Otherwise rbMock would stay
            // checked, and checking it later would not report a change.
            findViewById(io.bilian.saas.ai_analysis.R.id.rgTab).setVisibility(VISIBLE);
            findViewById(R.id.rgMock).setVisibility(GONE);
            ((RadioGroup) findViewById(R.id.rgMock)).clearCheck();
            ((RadioGroup) findViewById(io.bilian.saas.ai_analysis.R.id.rgTab)).clearCheck();
            // Resetting to 0 guarantees that the check below passes every handler's inequality
            // test, even when the target is the tab that was selected before.
            selectedTabId = 0;

        }
        // The button must belong to the group made visible above. A null button, for example a tab
        // missing from the layout, fails here.
        radioButton.setChecked(true);
    }


    /**
     * Variant setup for the themed strip. It hides strategy with vLine5 and option with vLine2
     * when they are disabled, applies the initial theme and installs the onTabChecked and
     * onMockTabChecked handlers.
     */
    private void setupCheckListeners() {
        if (!AppConfig.STRATEGY_ENABLED) {
            findViewById(R.id.rbStrategy).setVisibility(GONE);
            findViewById(R.id.vLine5).setVisibility(GONE);
        }

        if (!AppConfig.OPTION_ENABLED) {
            // Only this setup checks that the option button exists before hiding it; the other
            // setup methods assume that it does.
            if (findViewById(io.bilian.saas.ai_analysis.R.id.rbOption) != null) {
                findViewById(io.bilian.saas.ai_analysis.R.id.rbOption).setVisibility(GONE);

                findViewById(R.id.vLine2).setVisibility(GONE);
            }
        }
        // The theme is applied before the handlers are installed, so the first tab change finds
        // the tabs already styled.
        applyTabTheme(false);
        ((RadioGroup) findViewById(io.bilian.saas.ai_analysis.R.id.rgTab)).setOnCheckedChangeListener(
                (group, checkedId) -> onTabChecked(group, checkedId)
        );
        ((RadioGroup) findViewById(R.id.rgMock)).setOnCheckedChangeListener(
                (group, checkedId) -> onMockTabChecked(group, checkedId)
        );
    }

    /**
     * Each disabled feature hides only its own tab button. No vLine view is changed here.
     */
    private void setupScrollCheckListeners() {
        // 根据配置显示/隐藏标签页
        if (!AppConfig.OPTION_ENABLED) {
            findViewById(io.bilian.saas.ai_analysis.R.id.rbOption).setVisibility(GONE);
        }
        if (!AppConfig.STRATEGY_ENABLED) {
            findViewById(R.id.rbStrategy).setVisibility(GONE);
        }
        if (!AppConfig.SECONDS_ENABLED) {
            findViewById(R.id.rbSeconds).setVisibility(GONE);
        }
        if (!AppConfig.LIGHTING_ENABLED) {
            findViewById(io.bilian.saas.ai_analysis.R.id.rbLighting).setVisibility(GONE);
        }
        if (!AppConfig.INFINITE_ENABLED) {
            findViewById(R.id.rbInfinite).setVisibility(GONE);
        }

        // rgTab is kept in a local variable so the lambda can pass it as tabGroup; it is the same
        // group the callback reports as changedGroup.
        RadioGroup rgTab = (RadioGroup) findViewById(io.bilian.saas.ai_analysis.R.id.rgTab);
        rgTab.setOnCheckedChangeListener(
                (group, checkedId) -> onScrollTabChecked(rgTab, group, checkedId)
        );
        ((RadioGroup) findViewById(R.id.rgMock)).setOnCheckedChangeListener(
                (group, checkedId) -> onScrollMockTabSelected(group, checkedId)
        );
    }

    /**
     * Variant setup for the uimode3 text style: it hides option when it is disabled, installs the
     * text handlers and sizes the tabs once.
     */
    private void setupTextSizeListeners() {
        if (!AppConfig.OPTION_ENABLED) {
            findViewById(io.bilian.saas.ai_analysis.R.id.rbOption).setVisibility(GONE);
        }
        ((RadioGroup) findViewById(io.bilian.saas.ai_analysis.R.id.rgTab)).setOnCheckedChangeListener(
                (group, checkedId) -> onTextTabChecked(group, checkedId)
        );
        ((RadioGroup) findViewById(R.id.rgMock)).setOnCheckedChangeListener(
                (group, checkedId) -> onTextMockTabSelected(group, checkedId)
        );
        // This sets the initial sizes from the current checked state, because the handlers only
        // resize tabs after a change.
        updateTabTextSizes();
    }

    /**
     * Variant setup for the uimode4 colors: it hides option and strategy by their flags and
     * installs the two strategy-variant handlers.
     */
    private void setupStrategyListeners() {

        if (!AppConfig.OPTION_ENABLED) {
            findViewById(io.bilian.saas.ai_analysis.R.id.rbOption).setVisibility(GONE);
        }
        if (!AppConfig.STRATEGY_ENABLED) {
            findViewById(R.id.rbStrategy).setVisibility(GONE);
        }
        ((RadioGroup) findViewById(io.bilian.saas.ai_analysis.R.id.rgTab)).setOnCheckedChangeListener(
                (group, checkedId) -> onStrategyTabChecked(group, checkedId)
        );
        ((RadioGroup) findViewById(R.id.rgMock)).setOnCheckedChangeListener(
                (group, checkedId) -> onStrategyMockTabSelected(group, checkedId)
        );
    }

    /**
     * Variant setup for the plain style: it hides option when disabled and installs
     * onLabelTabChecked and onBasicMockTabSelected.
     */
    private void setupBasicListeners() {
        if (!AppConfig.OPTION_ENABLED) {
            findViewById(io.bilian.saas.ai_analysis.R.id.rbOption).setVisibility(GONE);
        }
        ((RadioGroup) findViewById(io.bilian.saas.ai_analysis.R.id.rgTab)).setOnCheckedChangeListener(
                (group, checkedId) -> onLabelTabChecked(group, checkedId)
        );
        ((RadioGroup) findViewById(R.id.rgMock)).setOnCheckedChangeListener(
                (group, checkedId) -> onBasicMockTabSelected(group, checkedId)
        );
    }

    /**
     * The listener can be set at any time; selections made before that produce no callback.
     */
    public void setOnContractTabListener(ContractTabListener listener) {

        this.listener = listener;
    }


    /**
     * Maps coin.type to a tab and selects it through showTabGroup, so the installed handler fires
     * the matching callback. Type 3 switches to the mock group with rbMock checked.
     */
    public void setType(BizEvent.Permanent.ChangeCoin coin) {
        switch (coin.type) {
            case 0:
                showTabGroup(false, false, findViewById(R.id.rbPermanent));
                break;
            case 1:
                showTabGroup(false, false, findViewById(io.bilian.saas.ai_analysis.R.id.rbLighting));
                break;
            case 2:
                showTabGroup(false, false, findViewById(R.id.rbInfinite));
                break;
            case 3:
                showTabGroup(true, false, findViewById(R.id.rbMock));
                break;
            // Type 4 has no case, so it falls to default along with every unknown value.
            case 5:
                showTabGroup(false, true, findViewById(io.bilian.saas.ai_analysis.R.id.rbOption));
                break;
            case 6:
                showTabGroup(false, false, findViewById(R.id.rbStrategy));
                break;
            // An unknown type changes nothing: neither group's visibility nor the current
            // selection.
            default:
                break;
        }
    }


}
