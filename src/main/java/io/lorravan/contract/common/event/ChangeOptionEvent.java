package io.lorravan.contract.common.event;

/**
 * 切换二元期权
 */
public class ChangeOptionEvent {

}
