package app.ui.annotation

/**
 * A screen that needs a logged-in user; it finishes when the user logs out.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class RequireLogin
