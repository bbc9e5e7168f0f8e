package io.lorravan.contract.common.event;

/**
 * Posted after a payment account was added, edited or deleted, so the account lists reload.
 */
public class RefreshPayAccountListEvent {
}
