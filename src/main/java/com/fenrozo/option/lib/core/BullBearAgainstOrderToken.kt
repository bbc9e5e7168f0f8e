/*
 * Captures BullBearAgainstOrderBean as a Gson TypeToken, so JSON can be deserialized into that
 * bean type.
 */
package com.fenrozo.option.lib.core

import com.google.gson.reflect.TypeToken
import com.fenrozo.option.lib.model.BullBearAgainstOrderBean

internal class BullBearAgainstOrderToken : TypeToken<BullBearAgainstOrderBean>() {
}
