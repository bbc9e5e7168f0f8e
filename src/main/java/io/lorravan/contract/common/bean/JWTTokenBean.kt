package io.lorravan.contract.common.bean

/** The SaaS token answer of saasapi/token; no caller reads its fields yet. */
class JWTTokenBean
