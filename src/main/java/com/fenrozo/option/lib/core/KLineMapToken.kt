/*
 * Captures Map<String, KLineBean> so Gson can decode a JSON object keyed by strings.
 */
package com.fenrozo.option.lib.core

import com.google.gson.reflect.TypeToken
import com.fenrozo.option.lib.model.KLineBean

internal class KLineMapToken : TypeToken<Map<String, KLineBean>>()
