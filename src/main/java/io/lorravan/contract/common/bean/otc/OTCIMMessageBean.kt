package io.lorravan.contract.common.bean.otc

/** One message of a C2C order chat (v1/c2c/chat/message). No field is read by the app yet. */
class OTCIMMessageBean
