/*
 * Launches the whole app once under Robolectric against the stub API server, for inspection rather
 * than assertion. The order matters: the API URL is set before AppConfig refreshes, so the config
 * comes from the stub. The test then waits for that config, grants storage, starts MainActivity,
 * optionally presses a tab, and waits for the mask to hide. Finally it prints the texts on screen
 * and saves a screenshot.
 */
import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lanlatra.novel.modules.index.ui.MainActivity
import com.lanlatra.repository.bean.AppConfig
import com.lanlatra.stub.server.ApiStubServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testutil.waitFor
import java.io.File

/**
 * Starts the app: the stub API server on -Dstub.port (8360), then App and MainActivity under
 * Robolectric, as a user who grants the storage permission asked for. Prints the texts the screen
 * shows and writes it to target/screen.png. -Dtab=N presses that bottom tab first.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class RunApp {
    @Test
    fun run() {
        val server = ApiStubServer()
        // The port comes from the stub.port system property and falls back to 8360 when it is
        // unset.
        server.start(Integer.getInteger("stub.port", 8360))
        System.setProperty("api.url", server.baseUrl())
        AppConfig.refresh()
        // Matching popularize texts prove the config was served by the stub before the activity
        // starts.
        waitFor { AppConfig.getInstance().popularizeText == server.popularizeText }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The tab number is used directly as a child index of the bottom bar, counted from zero.
        Integer.getInteger("tab")?.let { activity.bottomNavBar.getChildAt(it).performClick() }
        // A gone mask view is the sign that start-up has finished.
        waitFor { activity.maskView.visibility == View.GONE }
        // The fixed pause lets late work settle before the screen is read.
        Thread.sleep(500)
        waitFor { true }

        val decor = activity.window.decorView
        println("== screen texts ==")
        printTexts(decor)
        // With w360dp-h640dp at xhdpi, which is density 2, the screen is 720 by 1280 pixels.
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        // The relative path resolves against the test's working directory.
        val png = File("target/screen.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== screenshot: ${png.absolutePath} ==")
        server.stop()
    }

    /**
     * Walks the view tree depth first. It prints each TextView that is shown, has non-blank text,
     * and has some part on screen; getGlobalVisibleRect returns false for views clipped or
     * scrolled fully out.
     */
    private fun printTexts(view: View) {
        if (view is TextView && view.isShown && view.text.isNotBlank() && view.getGlobalVisibleRect(Rect())) {
            println(view.text)
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
        }
    }
}
