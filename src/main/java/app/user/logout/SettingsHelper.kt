/*
 * Implements AdSettings on top of AppStore. The ad cooldown is the stored maximum in seconds, or a
 * default of 70, minus the time since the last recorded ad. Logout runs from a confirmation
 * dialog. Bookshelf deletions go through a ShelfApi that is created lazily on first use.
 */
package app.user.logout

import android.app.Activity
import android.view.View
import app.user.api.UserApi
import app.user.login.mvp.ShelfApi
import com.lanlatra.basic.ad.AdSettings
import com.lanlatra.basic.analytics.Analytics
import com.lanlatra.basic.bean.User
import app.ui.observe.DataObservable
import com.lanlatra.basic.net.RetrofitFactory
import lib.app.common.store.AppStore
import com.lanlatra.basic.util.AppConfigStore
import app.json.JsonResolver
import com.lanlatra.basic.util.RxObservers
import lib.app.common.util.ResourceUtils
import app.ui.util.NightModeUtils
import com.lanlatra.basic.util.createLazy
import com.lanlatra.basic.util.showToast
import com.lanlatra.basic.config.URLConfig
import app.reader.common.dialog.CommonDialog
import com.lanlatra.basic.app.App
import com.lanlatra.repository.bean.AppConfig
import com.lanlatra.novel.modules_user.R
import com.lanlatra.simple_skin_lib.R.style
import kotlin.math.max

/**
 * Ad-time bookkeeping and logout handling, kept in AppStore and AppConfigStore.
 */
class SettingsHelper : AdSettings {

    private val serviceLazy = createLazy {
        ShelfApi()
    }

    /**
     * Fallback cooldown in seconds that getRemainingAdSeconds uses.
     */
    private var defaultAdDuration = 70

    private val service: ShelfApi
        get() = serviceLazy.value

    /**
     * Flushes AppStore before writing the new maximum, then saves the current AppConfig as JSON to
     * AppConfigStore.
     */
    override fun saveAdMaxTime(maxTime: Int) {
        AppStore.instance.flush()
        AppStore.instance.putInt("key_time_ad_max", maxTime)
        AppConfigStore.instance.save(JsonResolver.getInstance().toJson(AppConfig.getInstance()))
    }

    private val adMaxTime: Int
        get() {
            return AppStore.instance.getInt("key_time_ad_max")
        }

    /**
     * Example: with no stored maximum (70 s) and the last ad recorded 25600 ms ago, 70 - 25 = 45;
     * after 80 s the result is clamped to 0.
     */
    override fun getRemainingAdSeconds(): Int {
        val maxTime = adMaxTime
        val adTime = System.currentTimeMillis() - AppStore.instance.getLong("key_time_ad")
        // a stored maximum of 0 means none was set
        return max((if (maxTime == 0) defaultAdDuration else maxTime) - (adTime / 1_000).toInt(), 0)
    }

    /**
     * Stores the current time, which getRemainingAdSeconds later subtracts from the time of its
     * own call.
     */
    override fun recordAdTime(adTime: Int) {
        AppStore.instance.putLong("key_time_ad", System.currentTimeMillis())
    }

    override fun showLogoutDialog(context: Activity, title: CharSequence?, successTips: CharSequence?) {
        val finalTitle = title ?: context.getText(R.string.quit_login_dialog_hint)
        val dialog = CommonDialog(context,  if (NightModeUtils.isNightMode(App.getContext())) style.AppTheme_Dialog_Night else style.AppTheme_Dialog)
        dialog.setTitle(finalTitle)
        dialog.setMessage(ResourceUtils.getString(context, R.string.wx_tips))
        // On confirm, the toast shows and the logout request is sent without waiting for its
        // result. Then the dialog and activity close and the cached User is removed from
        // DataObservable.
        dialog.setOnConfirmClickListener(View.OnClickListener {
            Analytics.instance().track("logout", "")
            context.showToast(successTips ?: context.getString(R.string.logout_success))

            RetrofitFactory.create(URLConfig.URL_API_V1).create(UserApi::class.java)
                    .logout().subscribe(RxObservers.create())

            dialog.dismiss()
            context.finish()
            DataObservable.getInstance().remove(User::class.java)
        })
        dialog.setOnCancelClickListener(View.OnClickListener { dialog.dismiss() })
        dialog.show()
    }

    override fun deleteByIds(ids: String) {
        // The first call here creates the ShelfApi through serviceLazy.
        service.delete(ids, false, RxObservers.create())
    }

}
