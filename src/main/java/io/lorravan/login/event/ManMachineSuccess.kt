package io.lorravan.login.event

/** Posted when the captcha page passes: its ticket and random string, for the screen [source] names. */
data class ManMachineSuccess(val ticket: String, val randstr: String, val source: String)
