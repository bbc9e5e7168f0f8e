/*
 * Static helpers for the community screens. They build rounded-rectangle backgrounds, small tinted
 * label TextViews, day/month duration text, first-letter initials and the mode label. `fillLabels`
 * adds up to a language-dependent number of labels to a LinearLayout. Both label builders take
 * their background from `createBackground` with a colour from `pickColor`, and `fillLabels` uses
 * `createLabelView` with the list index as the colour index.
 */
package io.lorravan.contract.ui.activity.community;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.lorravan.contract.R;
import io.lorravan.contract.common.utlis.DensityUtils;
import io.lorravan.contract.util.ColorTheme;

import java.util.List;

public class CommunityViews {


    /**
     * ARGB values whose 0x33 alpha makes the tag backgrounds translucent.
     */
    public static int[] TAG_COLORS = {0x33d0a858, 0x33878999, 0x330bba99, 0x33ee3e57, 0x334264f0};

    public static GradientDrawable createBackground(int radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setShape(GradientDrawable.RECTANGLE);
        // The radius is in pixels, so callers convert from dp first.
        drawable.setCornerRadius(radius); //设置4个角
        return drawable;
    }

    /**
     * 交易单位（天、月）
     */
    public static String formatTradeUnit(Context context, int tradeUnit) {
        // Up to 30 is shown as days. Above that, the value is rounded to the nearest 30-day month:
        // 45 → 1.5 → 2 months, and 44 → 1.47 → 1 month.
        if (tradeUnit <= 30) {
            return tradeUnit + context.getString(R.string.hyp_tiny_saas_community_trade_unit_day);
        } else {
            int x = Math.round(tradeUnit / 30f);
            return x + context.getString(R.string.hyp_tiny_saas_community_trade_unit_month);
        }
    }

    /**
     * 选取颜色
     */
    public static int pickColor(int idx) {
        // Cycles through the first four colours, so index 5 uses colour 1. A negative index gives
        // a negative array index and throws.
        return TAG_COLORS[idx % 4];
    }

    /**
     * 字符串的首字符
     */
    public static String firstLetter(String nickName) {
        // Null or empty gives "". Otherwise the result is the first char, i.e. the first UTF-16
        // unit.
        if (TextUtils.isEmpty(nickName)) {
            return "";
        } else if (nickName.length() > 1) {
            return nickName.substring(0, 1);
        } else if (nickName.length() == 1) {
            return nickName;
        } else {
            return "";
        }
    }

    /**
     * 标签控件
     *
     * @param idx         颜色索引
     */
    public static View createLabelView(Context context, String textContent, int idx) {
        TextView modeTag = new TextView(context);
        modeTag.setText(textContent);
        modeTag.setLines(1);
        modeTag.setTextColor(0xff878999);
        modeTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);

        int padding5 = DensityUtils.dp2px(context, 5);
        int radius1 = DensityUtils.dp2px(context, 1);
        modeTag.setPadding(padding5, 0, padding5, 0);
        modeTag.setBackground(createBackground(radius1, pickColor(idx)));

        return modeTag;
    }

    /**
     * Same as `createLabelView` except for the white text.
     */
    public static View createWhiteLabelView(Context context, String textContent, int idx) {
        TextView modeTag = new TextView(context);
        modeTag.setLines(1);
        modeTag.setText(textContent);
        modeTag.setTextColor(0xffffffff);
        modeTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);

        int padding5 = DensityUtils.dp2px(context, 5);
        int radius1 = DensityUtils.dp2px(context, 1);
        modeTag.setPadding(padding5, 0, padding5, 0);
        modeTag.setBackground(createBackground(radius1, pickColor(idx)));

        return modeTag;
    }

    /***
     * 获取 模式文本
     */
    public static String getModeLabel(Context context , int mode) {
        // Only mode 0 gets the first label; every other value gets the second.
        if (mode == 0) {
            return context.getString(R.string.hyp_tiny_saas_str_lighting);
        } else {
            return context.getString(R.string.hyp_tiny_saas_str_contract);
        }
    }

    /**
     * 填充标签
     */
    public static void fillLabels(Context context, List<String> exchanges, LinearLayout linearLayout) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = DensityUtils.dp2px(context, 5);

        List<String> labels = exchanges;
        int max = 4;
        // Only the saved language "en-US" lowers the cap from 4 labels to 2.
        if (TextUtils.equals(ColorTheme.getSavedLanguage(context), "en-US")) {
            max = 2;
        }

        if (labels != null && labels.size() > 0) {
            // The loop index doubles as the colour index, so labels cycle through the tag colours
            // in order.
            for (int i = 0; i < labels.size() && i < max; i++) {
                View modeTag = createLabelView(context, labels.get(i), i);
                linearLayout.addView(modeTag, layoutParams);
            }
        } else {
            // A null or empty list shows a single placeholder text instead. The layout is never
            // cleared here, so callers must remove old children before refilling it.
            TextView modeTag = new TextView(context);
            modeTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            modeTag.setTextColor(0xff878999);
            modeTag.setText(R.string.hyp_tiny_saas_community_empyt_label);
            linearLayout.addView(modeTag);
        }
    }


}
