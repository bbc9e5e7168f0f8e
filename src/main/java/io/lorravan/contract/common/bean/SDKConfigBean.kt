package io.lorravan.contract.common.bean

/** The SDK configuration file (cfgsdk/{path}); no caller reads its fields yet. */
class SDKConfigBean
