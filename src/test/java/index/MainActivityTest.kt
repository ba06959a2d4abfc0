/*
 * Drives MainActivity against the stub server. It covers tab switching, the start-up storage
 * request that holds back the version check, forced and optional updates, device-id rebinding,
 * read-time units, the required-permission dialog, the storage handler, and analytics logs. setUp
 * makes the stub offer no update, and tests raise the versions before launching. Every activity
 * goes through launch so tearDown can destroy it.
 */
package index

import android.Manifest
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import android.widget.TextView
import app.index.permission.PermissionRequesterFactory
import app.ui.observe.DataObservable
import com.lanlatra.basic.app.App
import com.lanlatra.novel.modules.index.ui.MainActivity
import com.lanlatra.novel.modules.user.ui.LoginActivity
import com.lanlatra.novel.sharebean.PermissionsConfig
import com.lanlatra.novel.sharebean.ReaderInfo
import com.lanlatra.repository.bean.AppConfig
import com.lanlatra.basic.bean.User
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import testutil.Stub
import testutil.waitFor

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Stub.use returns the server whose answers each test sets.
     */
    private val server = Stub.use()
    /**
     * Every launched controller is kept so tearDown can take each activity through pause, stop and
     * destroy.
     */
    private val controllers = ArrayList<ActivityController<*>>()
    /**
     * This is the permission the start-up request asks for and the tests answer.
     */
    private val storage = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

    @Before
    fun setUp() {
        // With latest and minimum both at 1.0.0 no update is offered, unless a test raises them
        // before launching.
        server.latestVersion = "1.0.0"
        server.minVersion = "1.0.0"
    }

    @After
    fun tearDown() = controllers.forEach { it.pause().stop().destroy() }

    private fun launch(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java).also { controllers.add(it) }.setup().get()

    /** The user answers the storage request that the start makes, which unblocks the app. */
    private fun answerStartRequest(activity: MainActivity) {
        // Even a denial counts as an answer to request 1001, which is enough to unblock the app.
        activity.onRequestPermissionsResult(1001, storage, intArrayOf(PackageManager.PERMISSION_DENIED))
        waitFor { true }
    }

    /**
     * Tabs are pressed by child index of the bottom bar, counted from zero.
     */
    private fun press(activity: MainActivity, tab: Int) = activity.bottomNavBar.getChildAt(tab).performClick()

    @Test
    fun tabPressesSwitchPagesAndSecondPressReselects() {
        val activity = launch()
        press(activity, 2)
        assertEquals(2, activity.viewPager.currentItem)
        press(activity, 3)
        assertEquals(3, activity.viewPager.currentItem)
        press(activity, 0)
        assertEquals(0, activity.viewPager.currentItem)
        // Pressing a tab that isn't current only switches pages; pressing the current tab again
        // marks its fragment for refresh.
        assertFalse(activity.pagerAdapter.bookstoreFragment.needsRefresh)
        press(activity, 0)
        assertTrue(activity.pagerAdapter.bookstoreFragment.needsRefresh)
        press(activity, 1)
        assertEquals(1, activity.viewPager.currentItem)
        press(activity, 1)
        assertTrue(activity.pagerAdapter.bookshelfFragment.needsRefresh)
        assertEquals(View.VISIBLE, activity.findViewById<TextView>(com.lanlatra.novel.modules_index.R.id.tv_tab_title).visibility)
    }

    @Test
    fun blockedAppChecksNoVersionUntilStartPermissionsAreAnswered() {
        // A minimum of 2.0.0 makes the update forced.
        server.latestVersion = "2.0.0"
        server.minVersion = "2.0.0"
        val activity = launch()
        val answers = ArrayList<Boolean>()
        // The listener records each Boolean it is handed and always returns true.
        activity.installListener = MainActivity.InstallListener { answers.add(it); true }
        waitFor { true }
        // Before the start request is answered, the mask stays up and no version answer arrives.
        assertEquals(View.VISIBLE, activity.maskView.visibility)
        assertTrue(answers.isEmpty())

        answerStartRequest(activity)
        waitFor { answers.isNotEmpty() }
        // Answering the start request hides the mask and lets the forced check reach the listener
        // with true.
        assertEquals(View.GONE, activity.maskView.visibility)
        assertEquals(listOf(true), answers)
        // The forced flag is stored in the PermissionsConfig held by DataObservable.
        assertTrue(DataObservable.getInstance().get(PermissionsConfig::class.java).isForceUpdate)

        // two more checks go through; the fourth sends nothing
        repeat(3) { activity.indexPresenter.checkUpdate(2, "1.0.0") }
        waitFor { answers.size == 3 }
        // The pause gives a fourth answer time to arrive; the list staying at three shows none
        // came.
        Thread.sleep(300)
        waitFor { true }
        assertEquals(listOf(true, false, false), answers)
    }

    @Test
    fun forcedUpdateRefusedByTheListenerAsksForTheMissingInstallPermission() {
        server.latestVersion = "2.0.0"
        server.minVersion = "2.0.0"
        val activity = launch()
        // A listener that returns false makes the activity open the system page for installing
        // unknown apps.
        activity.installListener = MainActivity.InstallListener { false }
        answerStartRequest(activity)
        waitFor { DataObservable.getInstance().get(PermissionsConfig::class.java) != null }
        // generateSequence drains every started intent until none remain and collects their
        // actions.
        val started = generateSequence { shadowOf(App.getInstance()).nextStartedActivity }.map { it.action }.toList()
        assertTrue(started.contains(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES))
    }

    @Test
    fun optionalUpdateStoresNoForceAndAsksNoListener() {
        // Only the latest version is raised; the minimum stays at 1.0.0, so the update is
        // optional.
        server.latestVersion = "1.2.0"
        val activity = launch()
        var asked = false
        activity.installListener = MainActivity.InstallListener { asked = true; true }
        answerStartRequest(activity)
        waitFor { DataObservable.getInstance().get(PermissionsConfig::class.java) != null }
        assertFalse(DataObservable.getInstance().get(PermissionsConfig::class.java).isForceUpdate)
        // An optional update stores isForceUpdate false and never consults the listener.
        assertFalse(asked)
    }

    @Test
    fun oldDeviceIdIsReboundAndRefreshesTheUser() {
        val user = Stub.login("13900000001")
        MMKV.defaultMMKV().encode("device_id", "old-device")
        // The stub binds this user to the same old id that the device holds.
        server.bindDevice(user.id, 1, "old-device")
        launch()
        // Flag 2 marks a finished rebind, and a new User object then replaces the logged-in one.
        waitFor { MMKV.defaultMMKV().decodeInt("update_new_device_id_flag", 1) == 2 }
        waitFor { User.getCurrent() !== user }
        // The same id on a different object shows the user was reloaded, not swapped.
        assertEquals(user.id, User.getCurrent().id)
    }

    @Test
    fun deviceHeldByAnotherLeavesTheFlagAndNoOldIdSendsNothing() {
        val user = Stub.login("13900000002")
        MMKV.defaultMMKV().encode("device_id", "old-device")
        // The stub binds the user to a different id than the one stored on the device.
        server.bindDevice(user.id, 1, "third-device")
        launch()
        Thread.sleep(300)
        waitFor { true }
        // -1 is the default passed in, so reading it back means the flag was never written.
        assertEquals(-1, MMKV.defaultMMKV().decodeInt("update_new_device_id_flag", -1))

        // with no old id nothing is sent: a request would bind this unbound user and store flag 2
        controllers.forEach { it.pause().stop().destroy() }
        controllers.clear()
        // Removes the stored old id so the next launch finds none.
        App.getContext().getSharedPreferences("mmkv.default", 0).edit().remove("device_id").commit()
        // A fresh login gives a user with no device bound.
        Stub.login("13900000005")
        launch()
        Thread.sleep(300)
        waitFor { true }
        assertEquals(-1, MMKV.defaultMMKV().decodeInt("update_new_device_id_flag", -1))
    }

    @Test
    fun readTotalsAreSavedInMilliseconds() {
        val user = Stub.login("13900000003")
        // The stub records 90 seconds of reading for this user.
        server.addReadTime(user.id, 90)
        launch()
        waitFor { DataObservable.getInstance().get(ReaderInfo::class.java) != null }
        val info = DataObservable.getInstance().get(ReaderInfo::class.java)
        // All three totals arrive as 90,000, seconds times 1000.
        assertEquals(90_000L, info.totalTime)
        assertEquals(90_000L, info.dateline)
        assertEquals(90_000L, AppConfig.getInstance().readTime)
    }

    @Test
    fun deniedRequiredPermissionShowsTheDialogAndCloseFinishes() {
        // The forced flag is set before launch, so a denied answer to request 1000 brings up the
        // dialog.
        DataObservable.getInstance().put(PermissionsConfig::class.java, PermissionsConfig().apply { isForceUpdate = true })
        val activity = launch()
        activity.onRequestPermissionsResult(1000, storage, intArrayOf(PackageManager.PERMISSION_DENIED))
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val texts = listOf(com.lanlatra.novel.modules_index.R.id.tv_dialog_confirm, com.lanlatra.novel.modules_index.R.id.tv_dialog_cancel)
            .map { dialog.findViewById<TextView>(it).text.toString() }
        // The two buttons read as going to settings and closing the app.
        assertEquals(listOf("去设置", "关闭应用"), texts)
        // Pressing close finishes the activity.
        dialog.findViewById<View>(com.lanlatra.novel.modules_index.R.id.tv_dialog_cancel).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun storageAnswerRunsOnGrantedAndInitializerWhateverTheChoice() {
        val activity = launch()
        // App stays uninitialized until the storage answer arrives.
        assertFalse(App.getInstance().initialized)
        var granted = 0
        val handler = PermissionRequesterFactory().create(activity) { granted++ }
        // A denial still runs the callback once and initializes App.
        handler.onRequestPermissionsResult(storage, intArrayOf(PackageManager.PERMISSION_DENIED), false, 1001)
        assertEquals(1, granted)
        assertTrue(App.getInstance().initialized)
    }

    @Test
    fun analyticsTracksPagesAndReportsEachLoginOnce() {
        val activity = launch()
        answerStartRequest(activity)
        // Logs are cleared so that only the page events from here on count; pausing and resuming
        // the main screen reports its page start again.
        ShadowLog.clear()
        controllers[0].pause().resume()
        val login = Robolectric.buildActivity(LoginActivity::class.java).also { controllers.add(it) }.setup()
        // Page events are logged under the TCAgent tag, and the main screen's page name is 首页.
        val logs = ShadowLog.getLogsForTag("TCAgent").map { it.msg }
        assertTrue(logs.contains("onPageStart 首页"))
        assertTrue(logs.contains("onPageStart LoginActivity"))
        assertTrue(login.get().isResumed)

        ShadowLog.clear()
        val user = Stub.login("13900000004")
        waitFor { true }
        // update sends a second user event after the login, but only one onLogin line may appear
        // for this id.
        user.update()
        waitFor { true }
        assertEquals(1, ShadowLog.getLogsForTag("TCAgent").count { it.msg.startsWith("onLogin ${user.id}") })
    }
}
