package io.lorravan.contract.common.event;

/**
 * Posted when the AI strategy list of the symbol on screen was reloaded.
 */
public class AiStrategyListEvent {

}
