package app.novel.basic.mvp

import android.content.Context
import app.ui.base.BaseActivity
import app.ui.host.LoadingView

/**
 * A presenter for a screen; its loading and error states are handed on to the screen.
 */
abstract class BasePresenter<V : BaseActivity>(val view: V) : LoadingView by view {

    /**
     * The screen itself serves as the context, not the application.
     */
    val context: Context get() = view

    /** Sets up the screen's pages. */
    abstract fun initPager()
}
