/*
 * Captures List<OptionBean> so Gson can decode a JSON array into option beans.
 */
package com.fenrozo.option.lib.core

import com.google.gson.reflect.TypeToken
import com.fenrozo.option.lib.model.OptionBean

internal class OptionListToken : TypeToken<List<OptionBean>>()
