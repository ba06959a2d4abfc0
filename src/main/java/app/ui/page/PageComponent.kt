package app.ui.page

/**
 * A page inside a screen that is told when the screen starts and resumes it.
 */
interface PageComponent {
    fun onPageStart()
    fun onPageResume()
}
