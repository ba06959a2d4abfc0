/*
 * Keeps the app's settings as typed key-value pairs in the private "app_store" preferences file,
 * reached through one shared instance. Each put hands its write to apply, while flush calls commit
 * on the caller's thread.
 */
package lib.app.common.store

import android.content.Context
import android.content.SharedPreferences
import com.lanlatra.basic.app.App

/**
 * The app's key-value settings, kept in SharedPreferences.
 */
class AppStore private constructor() {

    /**
     * The preferences file is fetched through App's context on every access and never held, so
     * App's context only has to be ready when a method is first called.
     */
    private val prefs: SharedPreferences
        get() = App.getContext().getSharedPreferences("app_store", Context.MODE_PRIVATE)

    fun getLong(key: String, default: Long = 0L): Long = prefs.getLong(key, default)
    fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()
    fun getInt(key: String, default: Int = 0): Int = prefs.getInt(key, default)
    fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()
    /**
     * There is no matching putBoolean here, and an absent key reads as false.
     */
    fun getBoolean(key: String): Boolean = prefs.getBoolean(key, false)
    fun getString(key: String): String? = prefs.getString(key, null)
    fun putString(key: String, value: String) = prefs.edit().putString(key, value).apply()

    /** Writes pending changes to disk now. */
    fun flush() {
        // commit runs on the calling thread, unlike the apply used by every put, so calling this
        // from the main thread can stall it.
        prefs.edit().commit()
    }

    companion object {
        /**
         * The instance is created when the companion loads, which is harmless because no context
         * is touched until a method runs.
         */
        val instance = AppStore()
    }
}
