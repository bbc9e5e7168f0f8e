/*
 * Lint annotation that limits annotated String parameters to the two finance type keys.
 */
package saas.finance

import androidx.annotation.StringDef

@StringDef(
    FINANCE_PLATFORM_PROXY,
    FINANCE_VIP,
)
@Retention(AnnotationRetention.RUNTIME)
annotation class FinanceType
