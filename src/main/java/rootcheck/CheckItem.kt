package rootcheck

/**
 * One root check: its code and whether it found something (null until it ran).
 */
class CheckItem(var detected: Boolean?, val code: Int)
