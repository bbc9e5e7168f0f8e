package io.lorravan.contract.common.event;

/** Asks the open search dialog to close (a pair was picked). */
public class SearchDialogDismissEvent {
}
