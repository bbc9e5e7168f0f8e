package io.lorravan.contract.common.event;

/**
 * 自选(收藏)列表变化事件
 */
public class CollectChangeEvent {

}
