package testutil

import android.os.Looper
import app.index.permission.PermissionRequesterFactory
import app.ui.observe.DataObservable
import app.user.api.UserApi
import com.lanlatra.basic.bean.User
import com.lanlatra.basic.config.URLConfig
import com.lanlatra.basic.net.RetrofitFactory
import com.lanlatra.novel.sharebean.PermissionsConfig
import com.lanlatra.novel.sharebean.ReaderInfo
import com.lanlatra.stub.server.ApiStubServer
import org.robolectric.Shadows.shadowOf

/** The stub API server for tests, on a free port, with the app pointed at it. */
object Stub {
    /**
     * The server is created lazily, once per process, and shared by all tests. Port 0 lets the
     * system pick a free port.
     */
    val server: ApiStubServer by lazy { ApiStubServer().also { it.start(0) } }

    /** Points the app at the server and empties the app's store. */
    fun use(): ApiStubServer {
        // This runs before each test opens a screen, so clients built later use the stub's
        // address.
        System.setProperty("api.url", server.baseUrl())
        // Clearing the stored user and configs keeps one test's login from leaking into the next.
        listOf(User::class.java, PermissionsConfig::class.java, ReaderInfo::class.java)
            .forEach { DataObservable.getInstance().remove(it) }
        // a storage answer counts for the whole process; each test starts as a new one
        PermissionRequesterFactory.PermissionRequester::class.java.getDeclaredField("permissionRequested")
            .apply { isAccessible = true }.setBoolean(null, false)
        return server
    }

    /** Logs the mobile number in on the server as the app does, and stores the user. */
    fun login(mobile: String, inviteCode: String = ""): User {
        // The code request comes first, because lastSmsCode returns the code the server recorded
        // for that number.
        val api = RetrofitFactory.create(URLConfig.URL_API_V1).create(UserApi::class.java)
        api.requestVcode(mobile, "login", "1").blockingFirst()
        // An empty inviteCode logs in with no inviter.
        val user = api.loginByMobile(mobile, server.lastSmsCode(mobile), "test-device", "login", inviteCode, "1")
            .blockingFirst().data
        DataObservable.getInstance().put(User::class.java, user)
        return user
    }
}

/** Runs the main looper until the condition holds. */
fun waitFor(timeoutMs: Long = 5000, condition: () -> Boolean) {
    // Returns at once if the condition already holds after one idle pass. Otherwise it throws
    // IllegalStateException after timeoutMs.
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        // Posted main-thread work runs before each check.
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "timed out waiting" }
        // The sleep gives background threads, such as network calls, time to finish between
        // checks.
        Thread.sleep(10)
    }
}
