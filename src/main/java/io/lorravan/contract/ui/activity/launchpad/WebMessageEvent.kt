package io.lorravan.contract.ui.activity.launchpad

/** A message that an H5 page posted through [LaunchpadJsBridge]. */
class WebMessageEvent(val message: String)
