package rootcheck

/**
 * The checks that ran and the overall status: 20 when any check found root traces, 30 when none
 * did, 40 when the checker was not ready and nothing ran.
 */
class RootCheckResult(val items: List<CheckItem>, val status: Int) {

    /** True only for status 20. */
    val isRooted: Boolean
        get() = status == 20
}
