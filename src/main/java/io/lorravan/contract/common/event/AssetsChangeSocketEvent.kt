package io.lorravan.contract.common.event

/** The private feed reported an account balance change; [state] is the pushed change type. */
class AssetsChangeSocketEvent(val state: String?)
