package com.lanlatra.basic.mvp

import app.ui.host.LoadingView

/**
 * The view side of a presenter; its loading and error states are those of a screen.
 */
interface BaseView : LoadingView
