package com.fenrozo.option.lib.model.exception

/** A request the server refused; the message is the server's. */
open class BizException(message: String) : Exception(message)

class IPRestrictionException(message: String) : BizException(message)

class UserNotExistedException(message: String) : BizException(message)

class OptionMaintenanceException(message: String) : BizException(message)

class ForgetPwdExpiredException(message: String) : BizException(message)

class TokenExpiredException(message: String) : BizException(message)
