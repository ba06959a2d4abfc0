/*
 * Provides a base activity that sets up an edge-to-edge status bar, a lazily created AppCompat
 * delegate with an optional skin inflater, and the content layout during onCreate. It routes
 * loading, error and content states to either a StatusLayout or a LoadingHelper, and blocks the
 * back key while loading is shown. Posting goes through one LifeHandler, and permission results
 * reach onPermissionsResult with an all-granted flag. A page target other than the activity itself
 * gets start and resume callbacks. Night-mode recreation is tracked so the next resume can animate
 * the switch.
 */
package app.ui.base

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.app.AppCompatDelegateImplExt
import androidx.appcompat.app.MoreLayoutInflater
import androidx.core.app.ActivityCompat
import app.ui.annotation.RequireLogin
import app.ui.host.LifecycleHost
import app.ui.host.LoadingView
import app.ui.loading.LoadingHelper
import app.ui.observe.DataObservable
import app.ui.page.PageComponent
import app.ui.theme.Theme
import app.ui.util.NightModeUtils
import app.ui.util.PermissionUtils
import app.ui.util.StatusBarUtils
import app.ui.util.ViewAnimUtils
import app.ui.util.ViewUtils
import com.lanlatra.basic.bean.User
import com.lanlatra.basic.global.observeGlobal
import com.lanlatra.basic.util.LifeHandler
import com.lanlatra.basic.widget.StatusLayout
import common.widget.skin.SkinInflaterManager

/**
 * layoutResId is used only when layoutId is 0. If both are 0, no content view is set and the
 * subclass must call setContentView itself.
 */
abstract class BaseActivity(private val layoutResId: Int = 0) :
    AppCompatActivity(), LifecycleHost, LoadingView {

    private var delegate: AppCompatDelegate? = null
    private var contentRect: Rect? = null
    private var statusLayout: StatusLayout? = null
    private var backPressView: View? = null

    /**
     * Lazy, so android.R.id.content is looked up on first use, after the window exists, and is
     * then reused.
     */
    private val contentViewLazy = lazy { findViewById<ViewGroup>(android.R.id.content) }
    /**
     * The last two lambdas give the helper the content view and the fullscreen flag when it
     * invokes them, so a subclass override of isFullscreenEnabled is read at that time rather than
     * at construction.
     */
    private val stateLayoutHelper =
        LoadingHelper(this, null, { getContentView() }) { isFullscreenEnabled }
    private val lifeHandler = LifeHandler(this)

    private var recreating = false
    private var nightModeSwitched = false
    private var pendingFadeIn = false
    private var resumed = false
    /**
     * Set by showLoading and cleared by showError and hideLoading. While it is set, onBackPressed
     * ignores the key.
     */
    private var blockBack = false

    protected open val layoutId: Int
        get() = 0
    protected open val isFullscreenEnabled: Boolean
        get() = true
    protected open val isStatusBarAdapter: Boolean
        get() = true
    protected open val isUseThemeInflater: Boolean
        get() = true
    protected open val pageName: String
        get() = javaClass.simpleName
    protected open val isShouldAdaptStatusBar: Boolean
        get() = true
    override val context: Context get() = this
    @get:JvmName("isPageResumed") val isResumed: Boolean get() = resumed

    protected open fun initData() = Unit
    protected open fun onPermissionsResult(
        permissions: Array<String>, grantResults: IntArray, allGranted: Boolean, requestCode: Int
    ) = Unit

    protected open fun createDelegate(): AppCompatDelegate =
        AppCompatDelegateImplExt(this, this)

    private fun clearWindowBackground() {
        window.setBackgroundDrawable(null)
    }

    /**
     * Adds the status-bar height to the view's existing top padding. The default view is the first
     * child of the content frame, which exists only after setContentView. The padding accumulates
     * on each call: a top padding of 8 with a 24px bar becomes 32, then 56.
     */
    protected fun adaptStatusBarPadding(view: View? = null) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val statusBarHeight = StatusBarUtils.getStatusBarHeight(this)
            val v = view ?: (window.findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0)
            v.setPadding(v.paddingLeft, v.paddingTop + statusBarHeight, v.paddingRight, v.paddingBottom)
        }

    }

    @SuppressLint("PrivateApi", "MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        val win = window
        // let the content draw behind a transparent status bar
        if (isStatusBarAdapter && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // FLAG_TRANSLUCENT_STATUS is cleared because statusBarColor has no effect while it is
            // set. These flags are applied before super.onCreate and before the layout is
            // inflated.
            win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            win.decorView.systemUiVisibility = win.decorView.systemUiVisibility or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            win.statusBarColor = Color.TRANSPARENT
        }

        // super.onCreate is reached only through callSuperOnCreate, which is why MissingSuperCall
        // is suppressed. An override must still call super, or Activity throws for the missing
        // super call.
        callSuperOnCreate(savedInstanceState)

        if (isShouldAdaptStatusBar) {
            adjustStatusBarBackground()
        }

        // initData runs after super.onCreate but before the content view is set, so views from the
        // layout are not yet available to it.
        initData()

        var layoutResId = layoutId
        if (layoutResId == 0) {
            layoutResId = this.layoutResId
        }
        if (layoutResId != 0) {
            setContentView(layoutResId)
        }

        // Both calls act only when pageTarget is overridden to return a PageComponent other than
        // this activity. Resume is signalled here in onCreate, not in onResume.
        notifyPageStart()
        resumeSupportPage()

        // For classes annotated RequireLogin, the activity finishes once the observed user becomes
        // null.
        if (javaClass.isAnnotationPresent(RequireLogin::class.java)) {
            finishIfLoggedOut()
        }
    }

    protected open fun callSuperOnCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Creates the delegate on the first call and caches it. The MoreLayoutInflater hook runs
     * before the delegate is returned, so the skin inflater is registered before any view is
     * inflated through it.
     */
    final override fun getDelegate(): AppCompatDelegate {
        return delegate ?: createDelegate()
            .also { if (it is MoreLayoutInflater) initLayoutInflater(it) }
            .also { delegate = it }
    }

    protected open fun initLayoutInflater(moreLayoutInflater: MoreLayoutInflater) {
        if (isUseThemeInflater) {
            SkinInflaterManager.getInstance().register(moreLayoutInflater)
        }
    }

    protected open fun adjustStatusBarBackground() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Posted so the lookup runs after the decor view is laid out, when the system's status
            // bar background view can exist. The safe call covers the case where it is absent.
            window.decorView.post {
                findViewById<View>(android.R.id.statusBarBackground)?.let { ViewUtils.hideView(it) }
            }
        }
    }

    protected open fun notifyPageStart() {
        val target = pageTarget()
        if (target is PageComponent && target != this) {
            target.onPageStart()
        }
    }

    protected open fun resumeSupportPage() {
        val target = pageTarget()
        if (target is PageComponent && target != this) {
            target.onPageResume()
        }
    }

    /**
     * Removing the support fragment-state key stops saved fragments from being restored, but only
     * if it is done before the bundle reaches super.onCreate.
     */
    protected fun removeFragmentState(savedInstanceState: Bundle) {
        savedInstanceState.remove(FRAGMENTS_TAG)
    }

    protected fun setViewClickListener(@IdRes id: Int, listener: View.OnClickListener?) {
        val view = findViewById<View>(id)
        view.setOnClickListener(listener)
        // setOnClickListener(null) leaves the view clickable, so clickability is cleared
        // explicitly.
        if (listener == null) {
            view.isClickable = false
        }
    }

    protected fun bindBackPressView(@IdRes backPressViewId: Int) {
        // The id must be present in the current content view, so call this after setContentView. A
        // missing view makes the next line throw.
        val backPressView = findViewById<View>(backPressViewId)
        backPressView.setOnClickListener { onBackPressed() }
        setBackPressView(backPressView)
    }

    protected open fun setBackPressView(v: View?) {
        backPressView = v
    }

    protected open fun getBackPressView(): View? = backPressView

    protected open fun setStatusBarDark(status: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val wd = window
            wd.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // Both branches replace systemUiVisibility entirely instead of combining with it. true
            // leaves out SYSTEM_UI_FLAG_LIGHT_STATUS_BAR and false sets it; false also drops
            // LAYOUT_STABLE.
            if (status) {
                wd.decorView.systemUiVisibility =
                    (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            } else {
                wd.decorView.systemUiVisibility =
                    (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            }
            wd.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            wd.statusBarColor = Color.TRANSPARENT
        }
    }

    override fun onBackPressed() {
        if (!blockBack) {
            super.onBackPressed()
        }
    }

    fun getContentView(): ViewGroup {
        return contentViewLazy.value
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        stateLayoutHelper.onTrimMemory(level)
    }

    override fun onResume() {
        //应用重启完成后刷新背景
        if (recreating) {
            val theme = Theme.getInstance()
            if (theme.isNightMode() != NightModeUtils.isNightMode(context)) {
                window.decorView.let {
                    val content = it.findViewById<View>(android.R.id.content)
                    content.alpha = 0.3f
                    ViewAnimUtils.playSwitchAnimation(it)
                    nightModeSwitched = true
                }
            }
        }

        // Set before super.onResume so code triggered inside the super call already sees isResumed
        // as true. onPause mirrors this by clearing it before super.onPause.
        resumed = true
        super.onResume()

        // 重启时不执行动画
        if (!recreating && pendingFadeIn) {
            // Cleared first so the fade from 0.3 to 1.0 alpha over one second plays once per
            // request.
            pendingFadeIn = false
            val content = window.decorView.findViewById<View>(android.R.id.content)
            content.alpha = 0.3f
            content.animate()
                .alpha(1.0f)
                .setDuration(1000L)
                .start()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (nightModeSwitched) {
            // The key is written only when a switch was seen, so its absence means no switch.
            outState.putBoolean("needNightModeSwitch", nightModeSwitched)
        }
    }

    override fun onPause() {
        resumed = false
        super.onPause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result array, as when the request is interrupted, is not forwarded.
        if (grantResults.isNotEmpty()) {
            onPermissionsResult(
                permissions,
                grantResults,
                PermissionUtils.isAllGranted(grantResults),
                requestCode
            )
        }
    }

    /**
     * Returns true when a request was started; the answer then arrives in onPermissionsResult.
     * Returns false when every permission is already held, so the caller can proceed at once.
     */
    fun requestPermissionsIfNeeded(permissions: Array<String>, requestCode: Int): Boolean {
        if (!PermissionUtils.hasPermissions(this, permissions)) {
            ActivityCompat.requestPermissions(this, permissions, requestCode)
            return true
        }
        return false
    }

    /**
     * Uses the fixed request code 1000, which onPermissionsResult receives.
     */
    fun requestPermissions(permissions: Array<String>): Boolean =
        requestPermissionsIfNeeded(permissions, 1000)

    override fun pageTarget(): Any = this
    fun getContentRect(): Rect? = contentRect

    /**
     * When a StatusLayout is present, it takes precedence over the LoadingHelper in all three
     * state methods.
     */
    override fun showLoading(params: Any?) {
        if (statusLayout == null)
            stateLayoutHelper.showLoading(params)
        else {
            statusLayout?.showLoading()
        }
        blockBack = true
    }

    override fun showError(throwable: Throwable?, params: Any?) {
        if (statusLayout == null)
            // Without a StatusLayout, an error only hides the loading view; this path shows no
            // error view.
            stateLayoutHelper.hideLoading()
        else
            statusLayout?.showError(params)
        blockBack = false
    }

    override fun hideLoading(params: Any?) {
        if (statusLayout == null)
            stateLayoutHelper.hideLoading()
        else
            statusLayout?.showContent()
        blockBack = false
    }

    override fun post(callback: Runnable): Boolean {
        // Posts go through the LifeHandler built with this activity. postRunnable places its task
        // at the front of the queue instead of the end.
        return lifeHandler.post(callback)
    }

    override fun postDelayed(runnable: Runnable, delayed: Long): Boolean {
        return lifeHandler.postDelayed(runnable, delayed)
    }

    open fun postRunnable(runnable: Runnable): Boolean {
        return lifeHandler.postAtFrontOfQueue(runnable)
    }

    override fun obtainLifeHandler(): LifeHandler {
        return lifeHandler
    }

    fun finishIfLoggedOut() {
        // The observer is registered with this activity as its host. A null user means logged out
        // and closes the page.
        observeGlobal(this, User::class.java, object : DataObservable.Observer<User> {
            override fun onChanged(data: User?, offline: Boolean) {
                if (data == null) {
                    finish()
                }
            }
        }, false)
    }

    companion object {
        const val FRAGMENTS_TAG = "android:support:fragments"
    }

    override fun recreate() {
        // Marked before super.recreate so onResume can tell a recreation from a normal resume.
        recreating = true
        super.recreate()
    }

}
