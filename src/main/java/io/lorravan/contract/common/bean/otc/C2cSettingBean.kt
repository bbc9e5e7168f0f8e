package io.lorravan.contract.common.bean.otc

/** The user's C2C settings (v1/c2c/settings/getSettings). No field is read by the app yet. */
class C2cSettingBean
