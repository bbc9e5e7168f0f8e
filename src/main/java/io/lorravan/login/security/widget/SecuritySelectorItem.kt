/*
 * Custom row view for picking a security verification method: it inflates its own layout into
 * itself, then setType fills the label and icon for one of three type strings and setSelected
 * shows or hides a check mark. Views are found by id on each call, so both methods depend on the
 * inflation done at construction.
 */
package io.lorravan.login.security.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import io.lorravan.login.R

@SuppressLint("Recycle")
class SecuritySelectorItem constructor(context: Context, attrs: AttributeSet?)
    : ConstraintLayout(context, attrs) {
    init {
        LayoutInflater.from(context).inflate(R.layout.security_select_item_widget, this)
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // Only the check image marks selection; GONE removes it from layout rather than leaving
        // blank space.
        findViewById<ImageView>(R.id.iv_selected).visibility =
            if (selected) VISIBLE else GONE
    }

    fun setType(type: String) {
        // Matching is exact; any other string, such as "Google", throws IllegalStateException
        // before any view changes.
        when (type) {
            "google" -> {
                findViewById<TextView>(R.id.tv_security_type_name)
                    .text = resources.getString(R.string.hyp_tiny_saas_google_code)
                findViewById<ImageView>(R.id.iv_type_loco)
                    .setImageResource(R.drawable.hyp_tiny_saas_security_icon_google)
            }
            "email" -> {
                findViewById<TextView>(R.id.tv_security_type_name)
                    .text = resources.getString(R.string.hyp_tiny_saas_security_choose_email_verify)
                findViewById<ImageView>(R.id.iv_type_loco)
                    .setImageResource(R.drawable.hyp_tiny_saas_security_icon_email)
            }
            "mobile" -> {
                findViewById<TextView>(R.id.tv_security_type_name)
                    .text = resources.getString(R.string.hyp_tiny_saas_security_choose_phone_verify)
                findViewById<ImageView>(R.id.iv_type_loco)
                    .setImageResource(R.drawable.hyp_tiny_saas_security_icon_iphone)
            }
            else -> error("Not sport security_verify_type :$type")
        }
    }
}
