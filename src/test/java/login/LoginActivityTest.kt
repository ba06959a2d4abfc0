/*
 * Exercises LoginActivity and OneKeyLoginActivity against the stub. It covers button enabling,
 * code sending and its countdown, the agreement check, a successful login, a wrong code, a failed
 * one-key login, and a success reply that carries no user. The helpers request a code, then read
 * it back from the stub's SMS record. Every activity goes through launch so tearDown destroys it.
 */
package login

import android.app.Activity
import app.ui.observe.DataObservable
import com.lanlatra.basic.bean.User
import com.lanlatra.novel.modules.user.ui.LoginActivity
import com.lanlatra.novel.modules.user.ui.OneKeyLoginActivity
import com.lanlatra.repository.bean.AppConfig
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import testutil.Stub
import testutil.waitFor
import java.net.InetAddress
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    private val server = Stub.use()
    private val controllers = ArrayList<ActivityController<*>>()

    @After
    fun tearDown() = controllers.forEach { it.pause().stop().destroy() }

    /**
     * Being generic, launch returns the subclass typed, so its own fields stay reachable.
     */
    private fun <A : LoginActivity> launch(type: Class<A>): A =
        Robolectric.buildActivity(type).also { controllers.add(it) }.setup().get()

    /**
     * Waits until the button text no longer ends with an ellipsis, the sending state. Returns the
     * code the stub recorded for the number, or an empty string if none was sent.
     */
    private fun LoginActivity.requestCode(mobile: String): String {
        etMobile.setText(mobile)
        tvSendVcode.performClick()
        waitFor { !tvSendVcode.text.endsWith("…") }
        return server.lastSmsCode(mobile) ?: ""
    }

    /**
     * The agreement is checked here so that the wrong code is the only thing that can fail.
     */
    private fun LoginActivity.loginWithWrongCode(mobile: String) {
        requestCode(mobile)
        etVcode.setText("wrong")
        cbAgreement.isChecked = true
        tvLogin.performClick()
    }

    @Test
    fun loginStaysDisabledUntilBothFieldsAreFilled() {
        val activity = launch(LoginActivity::class.java)
        assertFalse(activity.tvLogin.isEnabled)
        assertFalse(activity.tvSendVcode.isEnabled)
        activity.etMobile.setText("13800000000")
        assertTrue(activity.tvSendVcode.isEnabled)
        assertFalse(activity.tvLogin.isEnabled)
        activity.etVcode.setText("1234")
        assertTrue(activity.tvLogin.isEnabled)
        // Clearing the mobile field disables login again, even though the code field is still
        // filled.
        activity.etMobile.setText("")
        assertFalse(activity.tvLogin.isEnabled)
    }

    @Test
    fun sendingACodeCountsDownAndARefusalReleasesTheButton() {
        val activity = launch(LoginActivity::class.java)
        activity.requestCode("13800000001")
        assertFalse(activity.tvSendVcode.isEnabled)
        // After a code is sent, the button stays disabled and counts down from 60 seconds.
        assertEquals("60秒后重发", activity.tvSendVcode.text.toString())

        val refused = launch(LoginActivity::class.java)
        // "123" is refused as an invalid number. The button is then enabled again with its
        // original label, and the refusal message is shown as a toast.
        refused.requestCode("123")
        assertTrue(refused.tvSendVcode.isEnabled)
        assertEquals("获取验证码", refused.tvSendVcode.text.toString())
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun agreementMustBeCheckedAndItsLabelTogglesIt() {
        val activity = launch(LoginActivity::class.java)
        activity.etMobile.setText("13800000002")
        activity.etVcode.setText("000000")
        activity.tvLogin.performClick()
        // An unchecked agreement stops login with a toast.
        assertEquals("请先同意《用户协议》", ShadowToast.getTextOfLatestToast())
        // A null code shows no code request was made for this number.
        assertEquals(null, server.lastSmsCode("13800000002"))
        // Tapping the label toggles the checkbox both on and off.
        activity.tvAgreementLabel.performClick()
        assertTrue(activity.cbAgreement.isChecked)
        activity.tvAgreementLabel.performClick()
        assertFalse(activity.cbAgreement.isChecked)
    }

    @Test
    fun rightCodeStoresTheUserAndFinishesWithOk() {
        val heard = ArrayList<User?>()
        // The observer records every User that DataObservable is handed.
        DataObservable.getInstance().observe(User::class.java) { user, _ -> heard.add(user) }
        // A new popularize text on the stub shows that login refreshes AppConfig.
        server.popularizeText = "登录后的推广语"
        val activity = launch(LoginActivity::class.java)
        val code = activity.requestCode("13800000003")
        activity.etVcode.setText(code)
        activity.cbAgreement.isChecked = true
        activity.tvLogin.performClick()
        waitFor { activity.isFinishing }
        waitFor { AppConfig.getInstance().popularizeText == "登录后的推广语" }
        val user = User.getCurrent()
        // A logged-in user has a positive id and a token.
        assertTrue(user.id > 0 && user.token != null)
        assertTrue(heard.contains(user))
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast())
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun wrongCodeShowsTheFailureAndStays() {
        val activity = launch(LoginActivity::class.java)
        activity.loginWithWrongCode("13800000004")
        // A wrong code shows the stub's failure message, keeps the screen open, and stores no
        // user.
        waitFor { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        assertFalse(activity.isFinishing)
        assertEquals(null, User.getCurrent())
    }

    @Test
    fun failedOneKeyLoginClosesTheScreen() {
        val activity = launch(OneKeyLoginActivity::class.java)
        activity.loginWithWrongCode("13800000005")
        // Unlike the plain login screen, the one-key screen finishes on failure and leaves the
        // code field empty.
        waitFor { activity.isFinishing }
        assertEquals("", activity.etVcode.text.toString())
    }

    @Test
    fun successWithoutAUserReachesShowError() {
        // a server that answers success with no data
        val empty = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        empty.createContext("/") { ex ->
            val body = "{\"code\":200,\"message\":\"无用户数据\"}".toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        empty.start()
        try {
            // Points the app at this server; the finally block stops it and calls Stub.use to
            // restore the stub.
            System.setProperty("api.url", "http://127.0.0.1:${empty.address.port}/")
            val activity = launch(OneKeyLoginActivity::class.java)
            activity.etMobile.setText("13800000006")
            activity.etVcode.setText("123456")
            activity.cbAgreement.isChecked = true
            activity.tvLogin.performClick()
            waitFor { activity.isFinishing }
            // The reply's message is shown as a toast, the screen finishes, and no user is stored.
            assertEquals("无用户数据", ShadowToast.getTextOfLatestToast())
            assertEquals(null, User.getCurrent())
        } finally {
            empty.stop(0)
            Stub.use()
        }
    }
}
