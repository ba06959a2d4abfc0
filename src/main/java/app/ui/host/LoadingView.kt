package app.ui.host

/**
 * Loading and error states of a screen; the params are optional details for the state shown.
 */
interface LoadingView {
    /**
     * The defaults apply only from Kotlin; Java callers must pass params.
     */
    fun showLoading(params: Any? = null)
    fun showError(throwable: Throwable?, params: Any? = null)
    fun hideLoading(params: Any? = null)
}
