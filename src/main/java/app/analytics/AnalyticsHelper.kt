/*
 * Reports the signed-in user and per-screen visits to TalkingData's TCAgent. initAnalytics must
 * run first: it seeds the last-known user id, starts the agent, subscribes LoginListener to User
 * changes and registers PageTrackCallbacks on the application. The callbacks pair onPageStart on
 * resume with onPageEnd on pause, both under a name from resolvePageName, whose per-class cache is
 * shared by every activity.
 */
package app.analytics

import android.app.Activity
import app.ui.callback.SimpleActivityLifecycleCallbacks
import app.ui.observe.DataObservable
import com.lanlatra.basic.app.App
import com.lanlatra.basic.bean.User
import com.tendcloud.tenddata.TCAgent
import com.tendcloud.tenddata.TDAccount

object AnalyticsHelper {

    private var userId: String? = null
    private val pageNameCache = HashMap<Class<*>, String>()

    fun initAnalytics() {
        // Seeding userId here keeps LoginListener from reporting a login for the user who was
        // already signed in at startup.
        userId = User.getCurrent()?.id?.toString()

        TCAgent.init(App.getInstance(), "YOUR_TALKINGDATA_APP_ID", "normal")
        TCAgent.setReportUncaughtExceptions(true)

        DataObservable.getInstance().observe(User::class.java, LoginListener)
        App.getInstance().registerActivityLifecycleCallbacks(PageTrackCallbacks())
    }

    /**
     * Looks in the cache first. On a miss it takes the PageName annotation's value, falls back to
     * the class's simple name when that is null or empty, and stores the result, so each class is
     * resolved once. An unannotated MainActivity yields "MainActivity".
     */
    private fun resolvePageName(activity: Activity): String {
        val activityClass: Class<*> = activity.javaClass
        var pageName = pageNameCache[activity.javaClass]
        if (pageName == null) {
            pageName = activityClass.getAnnotation(PageName::class.java)?.pageName
            if (pageName.isNullOrEmpty()) {
                pageName = activityClass.simpleName
            }
            pageNameCache[activityClass] = pageName
        }
        return pageName
    }

    private object LoginListener : DataObservable.Observer<User> {
        override fun onChanged(data: User?, offline: Boolean) {
            val newUserId = data?.id?.toString()
            // TCAgent.onLogin is reported only for a non-null id that differs from the last one
            // seen (first the one read in initAnalytics). A logout (null user) reports nothing.
            if (newUserId != null && newUserId != userId) {
                userId = newUserId
                // data cannot be null here because newUserId was derived from it.
                TCAgent.onLogin(newUserId, TDAccount.AccountType.REGISTERED, data!!.userInfo.name)
            }
        }
    }

    private class PageTrackCallbacks : SimpleActivityLifecycleCallbacks() {
        override fun onActivityResumed(activity: Activity) = TCAgent.onPageStart(activity, resolvePageName(activity))
        override fun onActivityPaused(activity: Activity) = TCAgent.onPageEnd(activity, resolvePageName(activity))
    }
}
