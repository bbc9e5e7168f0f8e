/*
 * Captures List<KLineBean> so Gson can decode a JSON array despite generic type erasure.
 */
package com.fenrozo.option.lib.core

import com.google.gson.reflect.TypeToken
import com.fenrozo.option.lib.model.KLineBean

internal class KLineListToken : TypeToken<List<KLineBean>>()
