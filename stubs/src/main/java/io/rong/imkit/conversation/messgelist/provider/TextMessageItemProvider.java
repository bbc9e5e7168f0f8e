// Stand-in for RongCloud IM (io.rong.imkit.conversation.messgelist.provider.TextMessageItemProvider): the row
// provider of TextMessage messages.
package io.rong.imkit.conversation.messgelist.provider;

import io.rong.message.TextMessage;

public class TextMessageItemProvider extends BaseMessageItemProvider<TextMessage> {
}
