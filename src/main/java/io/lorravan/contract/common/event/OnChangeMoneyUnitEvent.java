/*
 * Has no fields, so the event type itself is the whole signal.
 */
package io.lorravan.contract.common.event;

public class OnChangeMoneyUnitEvent {
}
