// Stand-in for RongCloud IM (io.rong.message.ImageMessage): a message body of this kind.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class ImageMessage extends MessageContent {
}
