package com.fenrozo.option.lib.core

/** Receives one value: a STOMP frame, a parsed push or a connection event. */
interface MessageCallback<in T> {
    fun on(data: T)
}

typealias SubscribeCallback<T> = MessageCallback<T>

typealias DataListener<T> = MessageCallback<T>

typealias StompCallback<T> = MessageCallback<T>
