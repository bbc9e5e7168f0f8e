// Stand-in for RongCloud IM (io.rong.message.FileMessage): a message body of this kind.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class FileMessage extends MessageContent {
}
