/*
 * Chat screen for an OTC order: a header with the other party's name, amount, coin, pay state and
 * payment countdown, above an embedded RongCloud ConversationFragment. openConversation routes to
 * the kit's conversation screen with the order map under "data"; initData copies that map into
 * extras and fills the header from it. Setup runs in a fixed order: views are found first, then
 * the order data is bound, then the chat fragment is added. A global message interceptor tags each
 * outgoing message with the static orderNo, which onDestroy clears together with the countdown
 * timer.
 */
package io.lorravan.contract.ui.activity.otc.cw_otc;

import app.toast.ToastUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import io.lorravan.contract.R;
import io.lorravan.contract.common.base.activity.BaseActivity;
import io.rong.imkit.IMCenter;
import io.rong.imkit.MessageInterceptor;
import io.rong.imkit.MessageItemLongClickActionManager;
import io.rong.imkit.conversation.ConversationFragment;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class OtcIMActivity extends BaseActivity {
  // 对方信息
  public static String oppositeUserName;
  // 订单号
  public static String orderNo;

  private boolean initialized = false;

  private TextView headImgView;
  private TextView nameView;
  private TextView payStateView;
  private TextView countdownView;
  private View diamondView;
  private TextView totalAmountView;
  private TextView coinNameView;
  private String reservedText;
  // 对方ImId
  private String oppositeImId;
  private String reservedLabel;
  private String reservedValue;

  /**
   * Stays at Integer.MIN_VALUE until setPayState records the status read from the order data.
   */
  private int currentStatus = Integer.MIN_VALUE;// 订单状态
  private CountDownTimer countdownTimer;

  /**
   * Filled only from the intent's "data" map; stays empty if that extra is missing or is not a
   * Map.
   */
  private final HashMap<String, Object> extras = new HashMap<>();

  @Override
  protected int getContentViewId() {
    return R.layout.activity_otc_im;
  }

  @Override
  protected void initViewsAndEvents() {
    // initView must come first because initData writes into the views it looks up.
    initView();
    initData();
    addConversationFragment();
    // Empties the kit's shared list of long-press actions, so message items offer none in this or
    // any later conversation screen.
    MessageItemLongClickActionManager.getInstance().getMessageItemLongClickActions().clear();
    IMCenter.getInstance().setMessageInterceptor(new MessageInterceptor() {

      @Override
      public boolean interceptOnInsertOutgoingMessage(Conversation.ConversationType type, String targetId,
                                                      Message.SentStatus status, MessageContent content, long conversationIndex) {
        return false;
      }

      @Override
      public boolean interceptOnInsertIncomingMessage(Conversation.ConversationType type, String targetId,
                                                      String senderUserId, Message.ReceivedStatus status, MessageContent content, long conversationIndex) {
        return false;
      }

      @Override
      public boolean interceptOnSendMessage(Message message) {
        // Puts the current static orderNo into the extra field of every outgoing message;
        // returning false leaves the send to proceed normally.
        message.getContent().setExtra("{\"orderNo\":" + orderNo + "}");
        return false;
      }

      @Override
      public boolean interceptOnSentMessage(Message message) {
        return false;
      }

      @Override
      public boolean interceptReceivedMessage(Message message, int left, boolean hasPackage, boolean offline) {
        return false;
      }
    });
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    closeWithResult();
  }
  private void closeWithResult() {
    Intent result = new Intent();
    // RESULT_FIRST_USER + 1 gives result code 2 for the caller to read.
    setResult(Activity.RESULT_FIRST_USER + 1, result);
    finish();
  }

  private void initData() {
    if (getIntent() == null) {
      return;
    }
    java.io.Serializable serializable = getIntent().getSerializableExtra("data");
    if (serializable instanceof Map) {
      Map<String, Object> data = (Map) serializable;
      // Clearing first means keys from an earlier intent cannot survive into this order's data.
      extras.clear();
      extras.putAll(data);
    }

    // 订单号
    orderNo = TextUtils.isEmpty(extras.get("id").toString()) ? "" : extras.get("id").toString();

    oppositeImId = getStringValue(extras, "oppositeUserIMID");
    // 绑定订单信息
    bindOrderInfo();
    // 绑定订单状态
    int status = getIntValue(extras, "status");
    // Runs after bindOrderInfo so a non-zero status can hide the countdown that bindOrderInfo just
    // made visible.
    setPayState(status);
  }
  private void initView() {
    headImgView = (TextView) findViewById(R.id.head_img);
    nameView = (TextView) findViewById(R.id.name);
    payStateView = (TextView) findViewById(R.id.pay_state);
    countdownView = (TextView) findViewById(R.id.time);
    totalAmountView = (TextView) findViewById(R.id.total_money);
    diamondView = findViewById(R.id.diamond);
    coinNameView = (TextView) findViewById(R.id.des);

    findViewById(io.lorravan.login.R.id.close).setOnClickListener((view)->closeWithResult());
    findViewById(R.id.phone).setOnClickListener(this::onPhoneClick);
  }

  private void onPhoneClick(View v) {
    dialPhone();
  }
  private void dialPhone() {
    try {
      if (extras != null && extras.get("oppositePhoneNumber") != null) {
        // ACTION_DIAL only opens the dialer with the number filled in; the call is not placed
        // automatically.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + extras.get("oppositePhoneNumber")));
        startActivity(intent);
      }
    } catch (Throwable e) {
      // Reached when starting the dialer throws, for example when no app can handle the intent.
      ToastUtils.showShort("请确认已正确使用移动通话设备!");
    }
  }
  private void bindOrderInfo() {

    oppositeUserName = getStringValue(extras, "oppositeUserName");
    nameView.setText(oppositeUserName);

    totalAmountView.setText(getStringValue(extras, "totalAmount"));
    coinNameView.setText(getStringValue(extras, "payCoinName"));

    // The header shows the first character of the counterpart's name as an avatar.
    headImgView.setText(TextUtils.isEmpty(oppositeUserName) ? "" : oppositeUserName.substring(0, 1));

    // When present, "otcLevel" must be an Integer for this unboxing cast; only level 3 shows the
    // diamond badge.
    if (null != extras.get("otcLevel") && (int) extras.get("otcLevel") == 3) {
      diamondView.setVisibility(View.VISIBLE);
    } else {
      diamondView.setVisibility(View.GONE);
    }

    // Requires "countdown" to be stored as a Long; values below 1 hide the timer entirely.
    long countdown = (long) extras.get("countdown");
    if (countdown < 1) {
      countdownView.setText("--:--");
      countdownView.setVisibility(View.GONE);
    } else {
      // One extra second is added and subtracted again on display, e.g. countdown 65000 runs 66000
      // ms and the first tick shows 65000 ms as "01:05".
      countdownTimer = new CountDownTimer(countdown + 1000 * 1, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
          SimpleDateFormat formatter = new SimpleDateFormat("mm:ss", Locale.getDefault());
          countdownView.setText(formatter.format(new Date(millisUntilFinished - 1000)));
          // When the display reaches "00:00" the timer is hidden and an unpaid label is switched
          // to the cancelled text; onFinish does nothing.
          if (countdownView.getText().equals("00:00")) {
            countdownView.setText("--:--");
            countdownView.setVisibility(View.GONE);
            if (payStateView.getText().equals("未付款")) {
              payStateView.setText("已取消");
            }
          }
        }

        @Override
        public void onFinish() {
        }
      };
      countdownTimer.start();
      countdownView.setVisibility(View.VISIBLE);
    }

  }

  private void setPayState(final int status) {
    currentStatus = status;
    switch (status) {
      // Status 0 keeps the countdown visible; statuses 1 to 7 hide it, with 3 and 4 sharing one
      // label.
      case 0:
        payStateView.setText(R.string.hyp_tiny_saas_unPay_);
        return;
      case 1:
        payStateView.setText(R.string.hyp_tiny_saas_paied_);
        countdownView.setVisibility(View.GONE);
        return;
      case 2:
        payStateView.setText(R.string.hyp_tiny_saas_task_done);
        countdownView.setVisibility(View.GONE);
        return;
      case 3:
        payStateView.setText(R.string.hyp_tiny_saas_spot_history_filter_status_1);
        countdownView.setVisibility(View.GONE);
        return;
      case 4:
        payStateView.setText(R.string.hyp_tiny_saas_spot_history_filter_status_1);
        countdownView.setVisibility(View.GONE);
        return;
      case 5:
        payStateView.setText(R.string.hyp_tiny_saas_c2c_order_status_5);
        countdownView.setVisibility(View.GONE);
        return;
      case 6:
        payStateView.setText(R.string.hyp_tiny_saas_cancel_complaint);
        countdownView.setVisibility(View.GONE);
        return;
      case 7:
        payStateView.setText(R.string.hyp_tiny_saas_complaint_complet);
        countdownView.setVisibility(View.GONE);
        return;
      default:
    }
  }

  /**
   * Parses the value's string form, e.g. "3" gives 3, while a Double 3.0 reads as "3.0", fails to
   * parse and gives -1.
   */
  private int getIntValue(Map<String, Object> extras, String key) {
    if (extras == null || extras.isEmpty() || TextUtils.isEmpty(key)) {
      return -1;
    }
    Object value = extras.get(key);
    if (value == null) {
      return -1;
    }
    try {
      return Integer.parseInt(value.toString());
    } catch (Throwable e) {
      e.printStackTrace();
    }
    return -1;
  }

  private String getStringValue(Map<String, Object> extras, String key) {
    if (extras == null || extras.isEmpty() || TextUtils.isEmpty(key)) {
      return "";
    }
    Object value = extras.get(key);
    if (value == null) {
      return "";
    }
    try {
      return String.valueOf(value.toString());
    } catch (Throwable e) {
      e.printStackTrace();
    }
    return "";
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // orderNo is static, so it is cleared here and the timer is cancelled so its ticks stop
    // touching this screen's views.
    orderNo = null;
    if (countdownTimer != null) {
      countdownTimer.cancel();
    }
  }

  /**
   * 加载会话页面 ConversationFragment
   */
  private void addConversationFragment() {
    ConversationFragment fragment = new ConversationFragment();
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    transaction.replace(R.id.message_fragment_container, fragment);
    transaction.commit();
  }

  /**
   * 进入聊天页面。
   *
   * @param context Activity
   */
  public static void openConversation(Context context, String targetId, Map<String, Object> data) {
    try {
      // Skips routing when there is no context or the activity is already finishing or destroyed.
      if (context == null || (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()))) {
        return;
      }
      Bundle bundle = new Bundle();
      // Packs the map under the same "data" key that initData reads; a map that is neither
      // Serializable nor Parcelable is not sent.
      if (data instanceof java.io.Serializable) {
        try {
          bundle.putSerializable("data", (java.io.Serializable) data);
        } catch (Throwable e) {
          e.printStackTrace();
        }
      } else if (data instanceof android.os.Parcelable) {
        try {
          bundle.putParcelable("data", (android.os.Parcelable) data);
        } catch (Throwable e) {
          e.printStackTrace();
        }
      }

      // Any failure while building the bundle or routing is only logged, so the caller sees no
      // error.
      RouteUtils.routeToConversationActivity(context, Conversation.ConversationType.PRIVATE, targetId, bundle);
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }
}
