/*
 * Shows one of several dialogs chosen by the type field from BaseDialog. getContentViewId picks
 * the layout for the type and initViewsAndEvents wires that layout's views, so both methods must
 * handle the same type numbers. Confirm buttons post EventBus events before or after dismissing:
 * type 5 posts logout events, 1 an order-cancel event, 2 a review event and 11 a coin-change
 * event. Type 10 posts nothing. Types 5, 1 and 2 also resize the window through applyWindowLayout,
 * reading their texts and ids from the arguments bundle.
 */
package io.lorravan.contract.ui.dialog;

import android.os.BaseBundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import io.lorravan.contract.R;
import io.lorravan.contract.base.BaseDialog;
import io.lorravan.contract.common.event.BizEvent;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.share.ShareEvent;
import io.lorravan.login.event.LoginEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 按类型显示的通用弹窗
 */

public class AddDialog extends BaseDialog {

    private long step = 1;

    /**
     * 初始化dialog
     */
    @Override
    protected void initViewsAndEvents(View view) {

        // Any other type wires nothing; getContentViewId returns 0 for it as well.
        if (type == 5) {
            initLoginOffDialog();
        } else if (type == 1) {
            initCancelOrderDialog();
        }else if (type == 2) {
            initTipDialog();
        }else if (type == 10) {
            initReviewDialog();
        }else if (type == 11) {
            initTransferDialog();
        }
    }

    /**
     * 退出提示
     */
    private void initTipDialog() {
        // Width comes from the x640 dimension, with wrap-content height, centered, using
        // dialog_animation2.
        applyWindowLayout(context.getResources().getDimensionPixelSize(R.dimen.x640), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, R.style.dialog_animation2);
        BaseBundle arguments = getArguments();
        String title = null;
        // Without arguments the title stays null and the tip is set to null, which a TextView
        // shows as empty text.
        if (arguments != null) {
            title = arguments.getString("title");
        }
        TextView tv_tip = (TextView) findView(R.id.tv_tip);
        TextView tv_cancel = (TextView) findView(io.lorravan.login.R.id.tv_cancel);
        TextView tv_ok = (TextView) findView(R.id.tv_ok);
        tv_tip.setText(title);
        eventClick(tv_cancel,1000l).subscribe(obj -> onDismissClick(obj));
        eventClick(tv_ok,2000l).subscribe(obj -> onConfirmClick(obj));
    }

    /**
     * The tip's confirm posts ShareEvent.ReviewEvent, then closes.
     */
    private void onConfirmClick(Void obj) {
        EventBus.getDefault().post(new ShareEvent.ReviewEvent());
        dismiss();
    }

    private void onDismissClick(Void obj) {
        dismiss();
    }

    private void initCancelOrderDialog() {
        applyWindowLayout(context.getResources().getDimensionPixelSize(R.dimen.x640), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, R.style.dialog_animation2);
        BaseBundle arguments = getArguments();
        String orderId = null;
        // position stays 0 when no arguments are given, and getInt also gives 0 when the key is
        // absent.
        int position=0;
        if (arguments != null) {
            orderId = arguments.getString("orderId");
            position = arguments.getInt("position");
        }
        TextView tv_cancel = (TextView) findView(io.lorravan.login.R.id.tv_cancel);
        TextView tv_ok = (TextView) findView(R.id.tv_ok);
        ImageView image = (ImageView) findView(R.id.image);

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dismiss();
            }
        });
        eventClick(tv_cancel,1000l).subscribe(obj -> onCancelClick(obj));
        // The values are copied into effectively final locals so the lambda can capture them;
        // orderId is reassigned above and could not be captured directly.
        String finalOrderId = orderId;
        int finalPosition = position;
        eventClick(tv_ok,2000l).subscribe(obj -> onConfirmOrder(finalOrderId, finalPosition,obj));
    }
    private void onCancelClick(Void obj) {
        dismiss();
    }
    /**
     * The order id and position read from the arguments travel in the event so its receiver can
     * tell which order was cancelled.
     */
    private void onConfirmOrder(String orderId,int position,Void obj) {
        EventBus.getDefault().post(new ShareEvent.OrderCancelEvent(orderId,position));
        dismiss();
    }

    //划转
    private void initTransferDialog() {
        // This type does not call applyWindowLayout, so the window keeps BaseDialog's sizing. The
        // arguments must be set and hold "amount" because they are read without a null check.
        TextView content =(TextView) findView(R.id.tv_content);
        BaseBundle arguments = getArguments();
        // The text is the transfer string, a line break, then the amount as formatted by
        // NumberUtils.formatDoubleString followed by " USDT".
        content.setText(getString(R.string.hyp_tiny_saas_trans_tocfd)+"\n"+NumberUtils.formatDoubleString(arguments.getString("amount"))+" USDT");
        TextView tv_ok =(TextView) findView(R.id.tv_ok);
        // Only OK posts an event; the close image and tv_iknow just dismiss.
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new BizEvent.Permanent.ChangeCoin(0));
                dismiss();
            }
        });
        ImageView image =(ImageView) findView(R.id.image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView tv_iknow = (TextView) findView(R.id.tv_iknow);
        tv_iknow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             dismiss();
            }
        });
    }
    //评论
    private void initReviewDialog() {
        // The OK text and the close image both only dismiss. No event is posted for this type and
        // the window layout is left unchanged.
        TextView content =(TextView) findView(R.id.tv_ok);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ImageView image =(ImageView) findView(R.id.image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
    //登出
    private void initLoginOffDialog() {
        applyWindowLayout(context.getResources().getDimensionPixelSize(R.dimen.x640), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, R.style.dialog_animation2);
        BaseBundle arguments = getArguments();
        String title=null;
        if (arguments != null) {
              // Reads the "content" key, not "title" as the tip dialog does; when it is absent the
              // layout's own tip text stays.
              title= arguments.getString("content");
             if (title!=null){
                 TextView content =(TextView) findView(R.id.tv_tip);
                 content.setText(title);
             }
        }
        TextView tv_cancel = (TextView) findView(io.lorravan.login.R.id.tv_cancel);
        TextView tv_ok = (TextView) findView(R.id.tv_ok);
        ImageView image = (ImageView) findView(R.id.image);

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then posts ShareEvent.LogoutEvent and a LoginEvent set to
                // LOGIN_OFF, in that order.
                dismiss();
                EventBus.getDefault().post(new ShareEvent.LogoutEvent());
                LoginEvent loginEvent=new LoginEvent();
                loginEvent.setLoginEnum(LoginEvent.LoginEnum.LOGIN_OFF);
                EventBus.getDefault().post(loginEvent);
            }
        });
    }
    //设置宽高
    private void applyWindowLayout(int x640, int wrapContent, int gravity, int animation) {
        Window window = getDialog().getWindow();
        // Zero decor padding lets the content fill the width set below.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = x640;
        attributes.height = wrapContent;
        attributes.gravity = gravity;
        window.setWindowAnimations(animation);
        // setAttributes applies the edited width, height and gravity to the window.
        window.setAttributes(attributes);
    }

    //获取布局id
    @Override
    protected int getContentViewId() {
        // Types 5 and 2 share the exit-tip layout. Their initializers differ in the argument key
        // they read and in what confirm posts.
        if (type == 5) {
            return R.layout.dialog_exit_tip;
        }if (type == 1) {
            return R.layout.dialog_cancel_order;
        }
        if (type == 2) {
            return R.layout.dialog_exit_tip;
        }
        if (type == 10) {
            return R.layout.dialog_review;
        }
        if (type == 11) {
            return R.layout.dialog_review_otc;
        }
        // Any other type gets 0, and initViewsAndEvents wires nothing for it.
        return 0;
    }
}
