@file:JvmName("ViewVisibilityKt")

package app.util

import android.view.View

/** Call form of [View.hide] that takes the view as an argument. */
fun hide(view: View) {
    view.hide()
}

/** Call form of [View.show] that takes the view as an argument. */
fun show(view: View) {
    view.show()
}
