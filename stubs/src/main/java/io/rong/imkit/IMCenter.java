// Stand-in for RongCloud IM (io.rong.imkit.IMCenter): holds the app's message interceptor.
package io.rong.imkit;

public class IMCenter {
    private static final IMCenter INSTANCE = new IMCenter();
    private MessageInterceptor messageInterceptor;

    public static IMCenter getInstance() {
        return INSTANCE;
    }

    public void setMessageInterceptor(MessageInterceptor interceptor) {
        messageInterceptor = interceptor;
    }

    public MessageInterceptor getMessageInterceptor() {
        return messageInterceptor;
    }
}
