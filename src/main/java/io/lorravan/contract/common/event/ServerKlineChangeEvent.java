package io.lorravan.contract.common.event;

/** The server's k-line data changed (server switch); charts drop their cached bars. */
public class ServerKlineChangeEvent {
}
