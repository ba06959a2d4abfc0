package com.lanlatra.basic.mvp

import app.ui.base.BaseActivity
import app.ui.host.LoadingView

/**
 * Binds a screen's views; its loading and error states are handed on to the screen.
 */
abstract class ActivityPresenter<A : BaseActivity>(val host: A) : LoadingView by host {
    abstract fun bindListeners()
}
