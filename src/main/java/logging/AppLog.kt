package logging

import android.util.Log

/** Debug log lines of the app's plain HTTP calls. */
object AppLog {
    @JvmStatic
    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }
}
