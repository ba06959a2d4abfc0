package lib.app.module.feature.index.ui.helper

import android.graphics.Bitmap
import app.user.api.UserApi
import com.lanlatra.basic.bean.User
import com.lanlatra.basic.config.URLConfig
import com.lanlatra.basic.net.ErrorUtils
import com.lanlatra.basic.net.RetrofitFactory
import com.lanlatra.basic.util.RxObservers
import com.lanlatra.basic.util.showToast
import com.lanlatra.novel.modules.index.ui.fragment.IndexPopularizeFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import lib.app.common.store.AppStore

/**
 * Loads the logged-in user's invite data for the popularize page and keeps the ad-free award it
 * carries under "invite_award_long".
 */
class PopularizePresenter(private val fragment: IndexPopularizeFragment) {

    private var loaded = false

    /** With force, loads even when loaded before; unless silent, a failure is shown. */
    fun load(force: Boolean, silent: Boolean) {
        // Logged-out users send nothing. Without force, a single successful load is enough.
        if (!User.isLogin() || (loaded && !force)) return
        // loaded is set only on success, so a failed load is tried again on the next call. The
        // award is stored even when the view is gone. Binding happens only while the view exists.
        RetrofitFactory.create(URLConfig.URL_API_V1).create(UserApi::class.java).popularize()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(RxObservers.create(onNext = {
                loaded = true
                AppStore.instance.putLong("invite_award_long", it.data.awardTime)
                if (fragment.view != null) fragment.bindPopularize(it.data)
            }, onError = {
                if (!silent) fragment.context.showToast(ErrorUtils.toMessage(it))
            }, checkResult = true))
    }

    /**
     * Refreshes never show errors.
     */
    fun refresh(force: Boolean) = load(force, true)

    /** Draws the page's share image into the file that ShareHelper sends. */
    fun prepareShare() {
        // The file is written inside the screenshot callback, at the path that ShareHelper.share
        // reads.
        fragment.saveScreenshot { bitmap ->
            val file = ShareHelper.shareFile(fragment.context)
            // The share folder under the cache dir may not exist yet.
            file.parentFile?.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}
