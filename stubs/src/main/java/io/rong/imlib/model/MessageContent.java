// Stand-in for RongCloud IM (io.rong.imlib.model.MessageContent): a message body with its extra text.
package io.rong.imlib.model;

public class MessageContent {
    private String extra;

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
