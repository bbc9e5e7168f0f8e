/*
 * Package-private contract for one WebSocket link: connect, send text or bytes, report the queued
 * size, and close with a code or cancel.
 */
package com.lansara.wsmanager;

import okhttp3.WebSocket;

import okio.ByteString;

interface WebSocketConnection {
    boolean isOpen();

    void close(int code);

    void connect();

    boolean sendBytes(ByteString byteString);

    int getQueueSize();

    void cancel();

    WebSocket getWebSocket();

    boolean sendMessage(String message);
}
