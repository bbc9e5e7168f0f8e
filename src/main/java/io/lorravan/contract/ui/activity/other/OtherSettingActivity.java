/*
 * Lets the user choose between two price color conventions, green-up and red-up, stored through
 * ColorTheme. The screen opens with the saved type highlighted. Tapping either option's row or
 * label saves it, highlights it and closes the screen, while back just closes it. Clicks arrive
 * through onViewClicked, wired by the binding class.
 */
package io.lorravan.contract.ui.activity.other;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.lorravan.contract.R;
import io.lorravan.contract.common.base.BasePresenter;
import io.lorravan.contract.common.base.activity.MvpBaseActivity;
import io.lorravan.contract.util.ColorTheme;

public class OtherSettingActivity extends MvpBaseActivity {
    @BindView(R.id.bt_type1)
    TextView btType1;
    @BindView(R.id.ll_type1)
    LinearLayout llType1;
    @BindView(R.id.bt_type2)
    TextView btType2;
    @BindView(R.id.ll_type2)
    LinearLayout llType2;

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is created; this screen reads and writes ColorTheme directly.
        return null;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_other_setting;
    }

    @Override
    protected void initViewsAndEvents() {
        updateTypeSelection(ColorTheme.getColorType());
    }

    /**
     * The chosen option gets the accent text color and the selected background, and the other gets
     * white text and the normal background. A type matching neither case leaves the views as
     * inflated.
     */
    void updateTypeSelection(int type) {
        switch (type) {
            case ColorTheme.COLOR_TYPE_GREEN_UP:
                btType1.setTextColor(getResources().getColor(R.color.hyp_tiny_saas_ff00A9CB));
                btType2.setTextColor(getResources().getColor(R.color.hyp_tiny_saas_white));
                llType1.setBackground(getResources().getDrawable(R.drawable.hyp_tiny_saas_selector_color_type_selected));
                llType2.setBackground(getResources().getDrawable(R.drawable.hyp_tiny_saas_selector_color_type_normal));
                break;
            case ColorTheme.COLOR_TYPE_RED_UP:
                btType2.setTextColor(getResources().getColor(R.color.hyp_tiny_saas_ff00A9CB));
                btType1.setTextColor(getResources().getColor(R.color.hyp_tiny_saas_white));
                llType2.setBackground(getResources().getDrawable(R.drawable.hyp_tiny_saas_selector_color_type_selected));
                llType1.setBackground(getResources().getDrawable(R.drawable.hyp_tiny_saas_selector_color_type_normal));
                break;
            default:
                break;
        }
    }


    /**
     * back_iv comes from a different R class, so its case below uses that class's id as well.
     */
    @OnClick({R.id.ll_type1, R.id.ll_type2, R.id.bt_type1, R.id.bt_type2, com.example.kyx_calvovik.R.id.back_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_type1:
            case R.id.bt_type1:
                ColorTheme.saveColorType(ColorTheme.COLOR_TYPE_GREEN_UP);
                // The highlight is applied just before finish, so it shows only briefly.
                updateTypeSelection(ColorTheme.COLOR_TYPE_GREEN_UP);
                finish();
                break;
            case R.id.ll_type2:
            case R.id.bt_type2:
                ColorTheme.saveColorType(ColorTheme.COLOR_TYPE_RED_UP);
                updateTypeSelection(ColorTheme.COLOR_TYPE_RED_UP);
                finish();
                break;
            case com.example.kyx_calvovik.R.id.back_iv:
                finish();
                break;
            default:
                break;
        }
    }
}
