/*
 * Integer connection states from FAILED (-1) to CLOSING (2), plus the standard WebSocket close
 * codes 1000 and 1001 with matching reason strings.
 */
package com.lansara.wsmanager;

public class WebSocketState {
    public static final int CLOSING = 2;
    public static final int CONNECTED = 1;
    public static final int CONNECTING = 0;
    public static final int FAILED = -1;

    class CloseCodes {
        public static final int GOING_AWAY = 1001;
        public static final int NORMAL_CLOSURE = 1000;

        CloseCodes() {
        }
    }

    class CloseReasons {
        public static final String ABNORMAL_CLOSE_REASON = "abnormal close";
        public static final String NORMAL_CLOSE_REASON = "normal close";

        CloseReasons() {
        }
    }
}
