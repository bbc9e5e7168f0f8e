package io.lorravan.contract.common.event;

/**
 * Posted when the read state of notices changed, so unread counts redraw.
 */
public class NoticeReadChangeEvent {

}
