package io.lorravan.contract.common.event

/** Posted when the user switches between the C2C user and merchant modes. */
class C2CUserModeChangeEvent
