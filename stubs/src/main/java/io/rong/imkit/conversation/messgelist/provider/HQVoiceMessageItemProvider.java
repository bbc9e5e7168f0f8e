// Stand-in for RongCloud IM (io.rong.imkit.conversation.messgelist.provider.HQVoiceMessageItemProvider): the row
// provider of HQVoiceMessage messages.
package io.rong.imkit.conversation.messgelist.provider;

import io.rong.message.HQVoiceMessage;

public class HQVoiceMessageItemProvider extends BaseMessageItemProvider<HQVoiceMessage> {
}
