/*
 * Hosts the main screen: a ViewPager2 of five pages under a bottom bar, with views looked up
 * lazily after the layout is set. On create it attaches a MainIndexPresenter to an
 * IndexPresenterImpl, sets up the pages and the update check, and, for a logged-in user, loads the
 * user's index and reading total. It then watches the global User and starts the permission step.
 * The permission handler follows onCreate, onStart and permission results, and the update listener
 * is removed on destroy.
 */
package com.lanlatra.novel.modules.index.ui

import android.os.Bundle
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.analytics.PageName
import app.index.permission.PermissionRequesterFactory
import app.index.update.IndexPresenterImpl
import app.novel.basic.event.UpdateManager
import app.reader.share.permission.PermissionHandlerFactory
import app.ui.base.BaseActivity
import app.ui.observe.DataObservable
import com.lanlatra.basic.bean.User
import com.lanlatra.basic.global.observeGlobal
import com.lanlatra.novel.modules_index.R
import com.lanlatra.novel.widget.BottomNavBar
import index.home.MainIndexPresenter

/**
 * The main screen: five pages under a bottom bar, a mask while the app is blocked.
 */
@PageName("首页")
class MainActivity : BaseActivity(R.layout.activity_main) {

    val bottomNavBar: BottomNavBar by lazy { findViewById(R.id.bottom_nav_bar) }
    val viewPager: ViewPager2 by lazy { findViewById(R.id.view_pager) }
    val maskView: View by lazy { findViewById(R.id.mask_view) }
    /**
     * Lazy, because the adapter makes all its page fragments when constructed, so they are built
     * only when first asked for.
     */
    val pagerAdapter by lazy { IndexPagerAdapter(this) }
    val indexPresenter = IndexPresenterImpl(this)
    val userViewModel = UserViewModel()

    /** Told of a forced update; false lets the presenter ask for the install permission. */
    var installListener: InstallListener? = null

    private lateinit var presenter: MainIndexPresenter
    private lateinit var permissionHandler: PermissionHandlerFactory.PermissionHandler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = MainIndexPresenter(this)
        indexPresenter.attachView(presenter)
        presenter.initPager()
        presenter.registerUpdateCheck()
        // Both loads run only with a logged-in user; the user's id goes to the reading-total
        // request.
        User.getCurrent()?.let {
            indexPresenter.loadUserIndex()
            indexPresenter.loadReadTotal(it.id)
        }
        // A null user is passed on as user type 0 and not logged in.
        observeGlobal(this, User::class.java, DataObservable.Observer<User> { user, _ ->
            presenter.onUserChanged(user?.userInfo?.userType ?: 0, user != null)
        }, true)
        permissionHandler = PermissionRequesterFactory().create(this, null)
        permissionHandler.onCreate()
    }

    override fun onStart() {
        super.onStart()
        permissionHandler.onStart()
    }

    override fun onPermissionsResult(permissions: Array<String>, grantResults: IntArray, allGranted: Boolean, requestCode: Int) =
        permissionHandler.onRequestPermissionsResult(permissions, grantResults, allGranted, requestCode)

    /** Each page switch checks again that the permissions the app needs are still granted. */
    fun onTabSwitched() {
        permissionHandler.checkSelfPermission(true)
    }

    override fun onDestroy() {
        // Removed before super.onDestroy so the update manager keeps no listener tied to this
        // finished activity.
        UpdateManager.getInstance().removeListener(presenter.updateListener)
        super.onDestroy()
    }

    fun interface InstallListener {
        fun onResult(showForce: Boolean): Boolean
    }

    companion object {
        /** The bookstore page comes first. */
        fun getDefaultTab(): Int = 0
    }
}
