/*
 * Builds a bottom sheet where the user picks one saved receiving account for an OTC sale, with the
 * fiat and USDT amounts shown above the list. showPopup resets the selection state, inflates the
 * layout, fills the list through addReceiveViews and builds the PopupWindow; show or showAt then
 * displays it. Row clicks write selectedBean and use the shared iconViews list so only one check
 * mark is visible. The submit button hands selectedBean to the OnSelectListener, and the add
 * button hands off to the OnAddListener. A translucent overlay is added to the activity's decor
 * view when the sheet is built and removed when it closes.
 */
package io.lorravan.contract.ui.activity.otc.cw_otc;

import app.toast.ToastUtils;

import android.util.ArrayMap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import io.lorravan.contract.R;
import io.lorravan.contract.common.bean.all.OTCConfigBean;
import io.lorravan.contract.common.bean.otc.BrandCardsEneity;
import io.lorravan.contract.common.utlis.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class ReceiveMethodPopup {

    private FragmentActivity activity;
    private PopupWindow popupWindow;
    /**
     * Null until a row is tapped. Every showPopup resets it, so submit never reuses a pick from an
     * earlier sheet.
     */
    private BrandCardsEneity.DataBeanX.DataBean selectedBean;
    /**
     * Holds the check-mark image view of every row, so a click can clear all marks before marking
     * the tapped row.
     */
    private ArrayList<ImageView> iconViews = new ArrayList<>();
    private OTCConfigBean config;
    /**
     * Chooses the layout in addReceiveViews: true gives one flat row per account, false gives a
     * titled section per pay type with that type's accounts nested inside it.
     */
    private boolean grouped;

    public ReceiveMethodPopup(FragmentActivity activity, OTCConfigBean config, boolean grouped) {
        this.activity = activity;
        this.config = config;
        this.grouped = grouped;
    }


    /**
     * Each call appends to iconViews and to the container. showPopup clears iconViews first, so
     * only the icons of the shown sheet are in the selection list.
     */
    private void addReceiveViews(ViewGroup fl, ArrayMap<Integer, List<BrandCardsEneity.DataBeanX.DataBean>> groupBeans) {
        // Flat mode visits the keys in ArrayMap index order. Each row shows the account's own icon
        // (using its payIcon), its type name and its bank address.
        if (grouped) {
            for (int i = 0; i < groupBeans.size(); i++) {
                Integer type = groupBeans.keyAt(i);
                List<BrandCardsEneity.DataBeanX.DataBean> list = groupBeans.get(type);
                for (BrandCardsEneity.DataBeanX.DataBean bean : list) {
                    View view = activity.getLayoutInflater().inflate(R.layout.item_select_generic_receive, null, false);
                    ImageView ivOtcGenericIcon = view.findViewById(R.id.ivOtcGenericIcon);
                    TextView tvOtcGenericType = view.findViewById(R.id.tvOtcGenericType);
                    TextView tvOtcGenericInfo = view.findViewById(R.id.tvOtcGenericInfo);
                    ImageView ivSelect = view.findViewById(R.id.ivSelect);
                    iconViews.add(ivSelect);
                    OtcPayTypeHelper.INSTANCE.loadIcon(ivOtcGenericIcon, bean.getType(), bean.getPayIcon());
                    tvOtcGenericType.setText(PayMethodNames.names.get(bean.getType()));
                    tvOtcGenericInfo.setText(bean.getBankAdress());
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectedBean = bean;
                            // Clearing every mark before setting this row's keeps exactly one
                            // check visible across all rows.
                            for (int i = 0; i < iconViews.size(); i++) {
                                iconViews.get(i).setImageDrawable(null);
                            }
                            ivSelect.setImageResource(R.mipmap.hyp_tiny_saas_coin_selected);
                        }
                    });
                    fl.addView(view);
                }
            }
        } else {
            // Sectioned mode builds one wrapper per type key, holding a title, an icon, a summary
            // of the chosen account and a container for that type's rows.
            for (int i = 0; i < groupBeans.size(); i++) {
                Integer type = groupBeans.keyAt(i);
                List<BrandCardsEneity.DataBeanX.DataBean> list = groupBeans.get(type);
                View warapperView = activity.getLayoutInflater().inflate(R.layout.item_select_receive_warpper, null, false);
                TextView tvTitle = warapperView.findViewById(R.id.payType_name);
                TextView tvSelected = warapperView.findViewById(R.id.tv_select_account);
                ImageView iconIv = warapperView.findViewById(R.id.icon);
                ViewGroup content = warapperView.findViewById(R.id.content);
                // The Integer from getDefaultIcon is used as a string resource for the title; when
                // it is null, the name from PayMethodNames is used instead.
                Integer title = OtcPayTypeHelper.INSTANCE.getDefaultIcon(type);
                tvTitle.setText(title != null ? activity.getString(title) : PayMethodNames.names.get(type));
                OtcPayTypeHelper.INSTANCE.loadIcon(iconIv, type, null);
                for (BrandCardsEneity.DataBeanX.DataBean bean : list) {
                    View itemView = activity.getLayoutInflater().inflate(R.layout.item_select_receive, null, false);
                    TextView tv_acount = itemView.findViewById(R.id.tv_acount);
                    TextView tv_name = itemView.findViewById(R.id.tv_name);
                    ImageView ivSelect = itemView.findViewById(R.id.iv_select);
                    // Special types keep the first and last four word characters, so
                    // 1234567890123456 becomes 1234********3456. Other types keep two at each end,
                    // so 13812345678 becomes 13****78. Accounts shorter than 9 (or 5) word
                    // characters don't match and are shown unchanged. Runs split by spaces or
                    // other non-word characters are masked separately.
                    if (OtcPayTypeHelper.INSTANCE.isSpecialType(bean.getType())) {
                        tv_acount.setText(bean.getAccount().replaceAll("(\\w{4})\\w+(\\w{4})", "$1********$2"));
                        tv_name.setText(bean.getBankName());
                    } else {
                        tv_acount.setText(bean.getAccount().replaceAll("(\\w{2})\\w+(\\w{2})", "$1****$2"));
                    }
                    iconViews.add(ivSelect);
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectedBean = bean;
                            for (int i = 0; i < iconViews.size(); i++) {
                                iconViews.get(i).setImageDrawable(null);
                            }
                            ivSelect.setImageResource(R.mipmap.hyp_tiny_saas_coin_selected);
                            // The section's summary line shows the pick: for type 1 the bank name
                            // followed by the four-and-four mask, otherwise the two-and-two mask.
                            if (bean.getType() == 1){
                                tvSelected.setText(bean.getBankName() +" "+bean.getAccount().replaceAll("(\\w{4})\\w+(\\w{4})", "$1********$2"));
                            }else {
                                tvSelected.setText(bean.getAccount().replaceAll("(\\w{2})\\w+(\\w{2})", "$1****$2"));
                            }
                        }
                    });
                    // Rows go into this section's container, and the section itself is added to
                    // the sheet below.
                    content.addView(itemView);
                }
                fl.addView(warapperView);


            }
        }


    }


    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Must run before show or showAt, which read popupWindow. Both amounts go through
     * NumberUtils.formatFloor with two places, and remarks follows the fiat amount after a space.
     */
    public void showPopup(double amount, double usdtAmount, String remarks, ArrayMap<Integer, List<BrandCardsEneity.DataBeanX.DataBean>> otcBeans,
                          OnSelectListener selectListener, OnAddListener addListener) {
        // Clears state from any earlier sheet, so the new rows start unselected and check views
        // from old rows are never touched.
        iconViews.clear();
        selectedBean = null;
        View contentView = activity.getLayoutInflater().inflate(R.layout.pop_receive_method, null, false);
        View viewEmpty = contentView.findViewById(R.id.view_empty);
        ViewGroup viewReceive = contentView.findViewById(R.id.view_receive);
        TextView tvMoney = contentView.findViewById(R.id.tv_money);
        TextView tvUsdt = contentView.findViewById(R.id.tv_usdt);
        tvMoney.setText(NumberUtils.formatFloor(amount, 2) + " " + remarks);
        tvUsdt.setText(String.format(activity.getString(R.string.hyp_tiny_saas_otc_sell_usdt), NumberUtils.formatFloor(usdtAmount, 2)));
        View btnSubmit = contentView.findViewById(R.id.tv_commit);
        View btnClose = contentView.findViewById(R.id.tv_close);
        View btnAdd = contentView.findViewById(R.id.tv_add);
        // With a null or empty map, the empty view replaces the list, and submit is disabled with
        // no click handler attached.
        if (otcBeans != null && otcBeans.size() > 0) {
            addReceiveViews(viewReceive, otcBeans);
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a pick the sheet stays open and a toast asks for one.
                    if (selectedBean == null) {
                        ToastUtils.showShort(activity.getString(R.string.hyp_tiny_saas_otc_recive_empty_toast));
                        return;
                    }
                    // Dismissing first removes the overlay before the listener runs.
                    dismiss();
                    selectListener.onSelect(selectedBean);
                }
            });
        } else {
            viewEmpty.setVisibility(View.VISIBLE);
            viewReceive.setVisibility(View.GONE);
            btnSubmit.setEnabled(false);
        }
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet and its overlay close before the add flow starts.
                dismiss();
                addListener.onConfirm();
            }
        });
        // Full width, with height fitted to the content; the true argument makes the window
        // focusable.
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        // 半透明遮罩，弹窗关闭时移除
        final FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
        View shadowView = new View(activity);
        // ARGB black with alpha 0x66, about 40% opaque.
        shadowView.setBackgroundColor(0x66000000);
        // The overlay is added as soon as the sheet is built, before show is called, and covers
        // the whole decor view under the pop-up window.
        decorView.addView(shadowView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Every way the window closes, whether a button or an outside touch, calls this listener,
        // which is where the overlay is removed.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                decorView.removeView(shadowView);
            }
        });
        popupWindow.setAnimationStyle(R.style.AnimBottomIn);

    }

    /**
     * Anchors to the activity's decor view at the bottom, and does nothing if the sheet is already
     * showing.
     */
    public void show() {
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(activity.getWindow().getDecorView(),
                    Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Works like show but anchors to the window of the given view, which must be attached.
     */
    public void showAt(View view) {

        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(view,
                    Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Receives the account chosen when submit is pressed, after the sheet has closed.
     */
    public interface OnSelectListener {
        void onSelect(BrandCardsEneity.DataBeanX.DataBean bean);
    }

    /**
     * Called after the sheet has closed when the add button is pressed.
     */
    public interface OnAddListener {
        void onConfirm();
    }


}
