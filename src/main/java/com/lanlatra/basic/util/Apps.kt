package com.lanlatra.basic.util

import android.content.Context
import com.tencent.mmkv.MMKV
import java.util.UUID

/**
 * The app's name and this device's ids. The new id is made once and kept; the old id is the one
 * an earlier version of the app kept, if any.
 */
object Apps {
    private const val KEY_NEW_DEVICE_ID = "new_device_id"
    /**
     * The key the earlier version used. It is only read here.
     */
    private const val KEY_OLD_DEVICE_ID = "device_id"

    @JvmStatic
    fun getAppName(context: Context): String = context.applicationInfo.loadLabel(context.packageManager).toString()

    @JvmStatic
    fun getDevicesId(context: Context): String = getNewDevicesId(context)

    /**
     * Synchronized, so two first calls cannot each make and store a different id.
     */
    @JvmStatic
    @Synchronized
    fun getNewDevicesId(context: Context): String {
        val kv = MMKV.defaultMMKV()
        return kv.decodeString(KEY_NEW_DEVICE_ID) ?: UUID.randomUUID().toString().also {
            kv.encode(KEY_NEW_DEVICE_ID, it)
        }
    }

    /**
     * Null when no earlier version stored one.
     */
    @JvmStatic
    fun getOldDevicesId(context: Context): String? = MMKV.defaultMMKV().decodeString(KEY_OLD_DEVICE_ID)
}
