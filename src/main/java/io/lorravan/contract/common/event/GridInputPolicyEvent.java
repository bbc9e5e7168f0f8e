package io.lorravan.contract.common.event;

/**
 * Asks the grid create form to take over an input policy.
 */
public class GridInputPolicyEvent {

}
