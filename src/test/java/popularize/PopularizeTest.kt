/*
 * Robolectric tests of the main screen's popularize page against the stub API server that
 * Stub.use() points the app at. Every test starts with open(), which puts a fresh promo text on
 * the server, waits until the app configuration carries it, builds MainActivity and clicks the
 * fourth bottom-bar child, then returns the pager's popularize fragment. tearDown shuts down the
 * activity that open() created, so every test must call open(). The tests cover the configured
 * text and items, the invite count and code, a QR code that decodes back to the share link, the
 * share dialog's actions, and when the ad-free award text is shown.
 */
package popularize

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Environment
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.lanlatra.novel.modules.index.ui.MainActivity
import com.lanlatra.novel.modules.index.ui.fragment.IndexPopularizeFragment
import com.lanlatra.novel.modules_index.R
import com.lanlatra.novel.sharebean.PopularizeBean
import com.lanlatra.repository.bean.AppConfig
import lib.app.common.store.AppStore
import lib.app.common.util.DateUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testutil.Stub
import testutil.waitFor

/**
 * Native graphics mode gives bitmaps real pixels, which the QR-code check decodes.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PopularizeTest {
    /**
     * Set up for each test instance: the app is pointed at the shared stub server, and stored user
     * and config data is removed before the test runs.
     */
    private val server = Stub.use()
    private lateinit var controller: ActivityController<MainActivity>

    /**
     * The empty let makes the body Unit, because JUnit needs a void method; it relies on open()
     * having set controller.
     */
    @After
    fun tearDown() = controller.pause().stop().destroy().let { }

    /** The main screen on its popularize page, with the server's configuration loaded. */
    private fun open(): IndexPopularizeFragment {
        // The text is unique per test, so the wait below cannot pass on configuration loaded by an
        // earlier test.
        server.popularizeText = "推广语 " + System.nanoTime()
        AppConfig.refresh()
        waitFor { AppConfig.getInstance().popularizeText == server.popularizeText }
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.get().bottomNavBar.getChildAt(3).performClick()
        // An always-true condition only idles the main looper once, so work posted by the click
        // runs before the fragment is read.
        waitFor { true }
        return controller.get().pagerAdapter.popularizeFragment
    }

    private fun IndexPopularizeFragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

    /**
     * Expected share link: invite code ABC234 gives the popularize URL followed by
     * ?appId=1&channel=official&inviteCode=ABC234.
     */
    private fun shareLink(code: String) =
        "${server.popularizeUrl}?appId=1&channel=official&inviteCode=$code"

    @Test
    fun configuredItemsAndTextAreShownSecondItemSpaced() {
        val page = open()
        assertEquals(server.popularizeText, page.text(R.id.tv_popularize_title_desc))
        val content = page.requireView().findViewById<LinearLayout>(R.id.ll_popularize_content)
        assertEquals(server.popularizeInfos.size, content.childCount)
        assertEquals(server.popularizeInfos[1]["title"], content.getChildAt(1).findViewById<TextView>(R.id.tv_popularize_title).text)
        // The first item has no top margin and the second has a positive one.
        assertEquals(0, (content.getChildAt(0).layoutParams as LinearLayout.LayoutParams).topMargin)
        assertTrue((content.getChildAt(1).layoutParams as LinearLayout.LayoutParams).topMargin > 0)
    }

    @Test
    fun boundDataShowsCountCodeAndAQrCodeOfTheLinkAndResumeRefreshes() {
        // Logging in first matters because the stub server answers user/popularize only for a
        // known token, and a new user has no invites yet.
        Stub.login("13700000001")
        val page = open()
        waitFor { page.text(R.id.tv_invite_code).startsWith("邀请码：") }
        assertEquals("已推广：0人", page.text(R.id.tv_popularize_people))
        val code = page.text(R.id.tv_invite_code).removePrefix("邀请码：")

        val bitmap = (page.requireView().findViewById<ImageView>(R.id.iv_qrcode).drawable as BitmapDrawable).bitmap
        // The QR image's pixels are copied into an ARGB array for ZXing, decoded, and compared
        // with the link built from the code on screen.
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val decoded = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels))))
        assertEquals(shareLink(code), decoded.text)

        // a friend logs in with the code; coming back to the screen shows it
        val inviter = com.lanlatra.basic.bean.User.getCurrent()
        // The friend's login with the code records an invite for the inviter on the server, but it
        // also makes the friend the stored user.
        Stub.login("13700000002", code)
        // Restoring the inviter makes the page's refresh ask for the inviter's count rather than
        // the friend's.
        app.ui.observe.DataObservable.getInstance().put(com.lanlatra.basic.bean.User::class.java, inviter)
        // Pause and resume are expected to reload the count, taking it from 0 to 1.
        controller.pause().resume()
        waitFor { page.text(R.id.tv_popularize_people) == "已推广：1人" }
    }

    @Test
    fun inviteWithBlankCodeOnlyToastsWithACodeCopiesSavesAndShares() {
        val page = open()
        val invite = page.requireView().findViewById<View>(R.id.tv_invite)
        // No one is logged in, so the page has no invite code, and the click must not open the
        // share dialog.
        invite.performClick()
        assertEquals("邀请码异常，请稍后重试", ShadowToast.getTextOfLatestToast())
        assertEquals(null, ShadowDialog.getLatestDialog())

        // Binds a code directly, without the server, so the dialog can open.
        page.bindPopularize(PopularizeBean().apply { inviteCode = "ABC234"; popularizeCount = 2 })
        invite.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_share_copy).performClick()
        val clipboard = page.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(shareLink("ABC234"), clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())

        invite.performClick()
        // Saving is expected to write a non-empty PNG into the public Pictures directory.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_share_save).performClick()
        @Suppress("DEPRECATION")
        val saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles()!!
        assertTrue(saved.any { it.name.endsWith(".png") && it.length() > 0 })

        invite.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_share_more).performClick()
        // Sharing is expected to start a chooser that wraps an image SEND intent whose stream is a
        // content Uri.
        val chooser = shadowOf(controller.get()).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/png", send.type)
        @Suppress("DEPRECATION")
        assertEquals("content", send.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!.scheme)
    }

    @Test
    fun awardTextIsForeverHiddenNearItsEndOrADate() {
        val page = open()
        val award = page.requireView().findViewById<TextView>(R.id.tv_invite_award)
        val bean = PopularizeBean().apply { inviteCode = "ABC234" }
        // A stored award of -1 means ad-free for good, matching the -1 the stub server returns
        // once the permanent invite count is reached.
        AppStore.instance.putLong("invite_award_long", -1)
        page.bindPopularize(bean)
        assertEquals("免广告至：永久", award.text.toString())
        assertEquals(View.VISIBLE, award.visibility)

        // Award times are stored in seconds; an award only 10 s away makes the text invisible.
        AppStore.instance.putLong("invite_award_long", System.currentTimeMillis() / 1000 + 10)
        page.bindPopularize(bean)
        assertEquals(View.INVISIBLE, award.visibility)

        // An award an hour away shows its time, formatted after converting seconds to
        // milliseconds.
        val later = System.currentTimeMillis() / 1000 + 3600
        AppStore.instance.putLong("invite_award_long", later)
        page.bindPopularize(bean)
        assertEquals(View.VISIBLE, award.visibility)
        assertEquals("免广告至：" + DateUtils.format(later * 1000, "yyyy-MM-dd HH:mm:ss"), award.text.toString())
    }
}
