/*
 * Captures BaseResponse<String> as a full generic type so Gson can deserialize it despite erasure.
 */
package com.fenrozo.option.lib.core

import com.google.gson.reflect.TypeToken
import com.fenrozo.option.lib.model.BaseResponse

class BaseResponseStringType : TypeToken<BaseResponse<String>>()
