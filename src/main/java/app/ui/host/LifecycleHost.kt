package app.ui.host

import android.content.Context
import com.lanlatra.basic.util.LifeHandler

/**
 * A screen that runs work on its own lifetime.
 */
interface LifecycleHost {
    val context: Context
    fun pageTarget(): Any
    fun post(callback: Runnable): Boolean
    fun postDelayed(runnable: Runnable, delayed: Long): Boolean
    fun obtainLifeHandler(): LifeHandler
}
