package io.lorravan.contract.common.event;

/**
 * 描述  回到首页
 */
public class GoHomeEvent {

}
