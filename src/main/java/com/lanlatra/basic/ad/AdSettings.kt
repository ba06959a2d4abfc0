package com.lanlatra.basic.ad

import android.app.Activity

/** Ad-time bookkeeping and the logout that goes with the settings screen. */
interface AdSettings {
    fun saveAdMaxTime(maxTime: Int)
    fun getRemainingAdSeconds(): Int
    fun recordAdTime(adTime: Int)
    fun showLogoutDialog(context: Activity, title: CharSequence?, successTips: CharSequence?)
    fun deleteByIds(ids: String)
}
