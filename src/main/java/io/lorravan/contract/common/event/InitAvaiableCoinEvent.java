package io.lorravan.contract.common.event;

/**
 * 可划转币种加载完成事件
 */
public class InitAvaiableCoinEvent {

}
