package io.lorravan.contract.share;

/**
 * 分享/订单弹窗发出的事件
 */
public class ShareEvent {

    /** Asks the user for a review. */
    public static class ReviewEvent {
    }

    /** An order was cancelled at a list position. */
    public static class OrderCancelEvent {
        public final String orderId;
        public final int position;

        public OrderCancelEvent(String orderId, int position) {
            this.orderId = orderId;
            this.position = position;
        }
    }

    /** The user logged out. */
    public static class LogoutEvent {
    }
}
