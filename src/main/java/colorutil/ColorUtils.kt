package colorutil

/**
 * Colour helpers for building HTML colour strings.
 */
object ColorUtils {
    /** ARGB colour int as 8 lowercase hex digits, alpha first ("ff1a2b3c"). */
    @JvmStatic
    fun toHexString(color: Int): String = String.format("%08x", color)
}
