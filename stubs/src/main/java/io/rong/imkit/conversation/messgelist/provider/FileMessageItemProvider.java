// Stand-in for RongCloud IM (io.rong.imkit.conversation.messgelist.provider.FileMessageItemProvider): the row
// provider of FileMessage messages.
package io.rong.imkit.conversation.messgelist.provider;

import io.rong.message.FileMessage;

public class FileMessageItemProvider extends BaseMessageItemProvider<FileMessage> {
}
