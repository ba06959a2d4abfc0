package app.analytics

/** The name a screen is tracked under; without it, its class name is used. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class PageName(val pageName: String)
