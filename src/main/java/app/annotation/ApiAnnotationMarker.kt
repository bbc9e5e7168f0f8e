package app.annotation

/**
 * Marker applied to annotation classes.
 */
@MustBeDocumented
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.ANNOTATION_CLASS)
@Deprecated(message = "", level = DeprecationLevel.ERROR)
@SinceKotlin("1.3")
annotation class ApiAnnotationMarker
