package io.lorravan.contract.common.event;

/**
 * Posted when the network is lost, for the main screen's banner.
 */
public class NetWorkEvent {

}
