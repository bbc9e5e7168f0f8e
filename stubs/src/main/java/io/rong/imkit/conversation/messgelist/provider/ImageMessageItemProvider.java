// Stand-in for RongCloud IM (io.rong.imkit.conversation.messgelist.provider.ImageMessageItemProvider): the row
// provider of ImageMessage messages.
package io.rong.imkit.conversation.messgelist.provider;

import io.rong.message.ImageMessage;

public class ImageMessageItemProvider extends BaseMessageItemProvider<ImageMessage> {
}
