/*
 * Checks BaseActivity through tiny subclasses: which layout gets inflated, how the loading overlay
 * holds back the back key, that RequireLogin screens finish only on logout, and that empty
 * permission answers are dropped. JUnit builds a new instance for each test, so the init block
 * calls Stub.use before every test.
 */
package base

import android.content.pm.PackageManager
import android.view.View
import app.ui.annotation.RequireLogin
import app.ui.base.BaseActivity
import app.ui.observe.DataObservable
import com.lanlatra.basic.bean.User
import com.lanlatra.novel.modules_index.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testutil.Stub

@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {
    init {
        Stub.use()
    }

    /**
     * Names its layout only through the constructor.
     */
    class ByConstructor : BaseActivity(R.layout.fragment_index_tab)

    /**
     * Names the login layout in the constructor but overrides layoutId, so the test can tell which
     * of the two wins.
     */
    class ByLayoutId : BaseActivity(R.layout.activity_login) {
        override val layoutId: Int get() = R.layout.fragment_index_tab
    }

    /**
     * The annotation makes the base class close this screen when the user goes away.
     */
    @RequireLogin
    class NeedsLogin : BaseActivity(R.layout.fragment_index_tab)

    /**
     * Counts how many permission answers the base class passes down.
     */
    class CountsPermissions : BaseActivity(R.layout.fragment_index_tab) {
        var results = 0
        override fun onPermissionsResult(permissions: Array<String>, grantResults: IntArray, allGranted: Boolean, requestCode: Int) {
            results++
        }
    }

    @Test
    fun layoutComesFromLayoutIdBeforeTheConstructor() {
        val byConstructor = Robolectric.buildActivity(ByConstructor::class.java).setup().get()
        assertNotNull(byConstructor.findViewById<View>(R.id.tv_tab_title))
        val byLayoutId = Robolectric.buildActivity(ByLayoutId::class.java).setup().get()
        assertNotNull(byLayoutId.findViewById<View>(R.id.tv_tab_title))
        // A missing et_mobile proves the constructor's login layout was not inflated as well.
        assertNull(byLayoutId.findViewById<View>(com.lanlatra.novel.modules_user.R.id.et_mobile))
    }

    @Test
    fun loadingBlocksBackUntilHiddenOrFailed() {
        val activity = Robolectric.buildActivity(ByConstructor::class.java).setup().get()
        // The content view's starting child count is the baseline, so the overlay shows up as
        // exactly one more child.
        val children = activity.getContentView().childCount
        activity.showLoading()
        assertEquals(children + 1, activity.getContentView().childCount)
        activity.onBackPressed()
        // While loading is shown, back does not finish the activity.
        assertFalse(activity.isFinishing)
        activity.hideLoading()
        assertEquals(children, activity.getContentView().childCount)
        activity.showLoading()
        // showError also removes the overlay, and back then finishes the activity.
        activity.showError(RuntimeException())
        assertEquals(children, activity.getContentView().childCount)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun requireLoginScreenFinishesOnLogoutOnly() {
        val activity = Robolectric.buildActivity(NeedsLogin::class.java).setup().get()
        // Putting a user keeps the screen open; only removing it finishes the screen.
        DataObservable.getInstance().put(User::class.java, User())
        assertFalse(activity.isFinishing)
        DataObservable.getInstance().remove(User::class.java)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun emptyPermissionAnswerReachesNoSubclass() {
        val activity = Robolectric.buildActivity(CountsPermissions::class.java).setup().get()
        // An empty grant array stops in the base class, while a one-element answer reaches the
        // subclass once.
        activity.onRequestPermissionsResult(1000, arrayOf("p"), IntArray(0))
        assertEquals(0, activity.results)
        activity.onRequestPermissionsResult(1000, arrayOf("p"), intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(1, activity.results)
    }
}
