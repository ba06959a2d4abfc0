/*
 * MainIndexPresenter drives the home screen of MainActivity: it builds the five bottom navigation
 * items, ties them to a ViewPager2 that cannot be swiped, and keeps the two in step through a
 * shared selectedTab value. It also runs the app update flow. registerUpdateCheck registers a
 * listener and checks the version, showUpdateInfo decides whether an automatic result is acted on,
 * and download callbacks feed progress and completion into an optional UpdateDialog. Alongside
 * this, it reports device ids, applies user-type changes to the "me" page and its badge, and
 * caches read-time totals in DataObservable.
 */
package index.home

import android.graphics.Color
import android.util.Log
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.download.manager.config.DownloadConfig
import app.download.manager.listener.DownloadCallback
import app.download.manager.request.DownloadRequest
import app.novel.basic.event.UpdateManager
import app.novel.basic.event.update.AppUpdateEvent
import app.novel.basic.event.update.AppUpdateListener
import app.ui.observe.DataObservable
import app.novel.basic.mvp.BasePresenter
import app.novel.basic.util.InstallUtils
import app.index.update.IndexView
import app.novel.modules.index.home.contract.UserChangeListener
import app.novel.modules.index.home.presenter.dialog.UpdateDialog
import app.novel.modules.index.home.util.AppInfoUtils
import app.reader.time.setReadingTime
import com.lanlatra.basic.app.App
import com.lanlatra.basic.bean.User
import com.lanlatra.basic.util.Apps
import com.lanlatra.novel.modules.index.bean.ReadToTalBean
import com.lanlatra.novel.modules.index.bean.UpdateBean
import com.lanlatra.novel.modules.index.ui.MainActivity
import com.lanlatra.novel.modules_index.R
import com.lanlatra.novel.sharebean.ChannelInfo
import com.lanlatra.novel.sharebean.PermissionsConfig
import com.lanlatra.novel.sharebean.ReaderInfo
import com.lanlatra.novel.widget.BottomNavBar
import com.lanlatra.repository.bean.AppConfig
import com.tencent.mmkv.MMKV
import app.ui.util.ViewUtils
import java.io.File

/**
 * 首页 presenter
 */
class MainIndexPresenter(activity: MainActivity) : BasePresenter<MainActivity>(activity),
    IndexView, UserChangeListener, DownloadCallback {

    private val mainActivity: MainActivity = activity
    /**
     * Every use goes through a null-safe call, so start, progress and finish updates do nothing
     * while this is null.
     */
    private var updateDialog: UpdateDialog? = null    //升级弹窗

    /**
     * Each AppUpdateEvent re-runs checkAppVersion; registerUpdateCheck adds this listener, and
     * showUpdateInfo removes it on one forced-update path.
     */
    var updateListener: AppUpdateListener = object : AppUpdateListener {
        override fun onUpdate(event: AppUpdateEvent?) {
            checkAppVersion()
        }
    }
        /**
         * Callers can read the listener, for example to unregister it, but cannot replace it.
         */
        private set

    /**
     * Only onDownloadFinished reads this; while it is false, a finished download dismisses the
     * dialog.
     */
    private var dialogShowing = false
    private var pageIndex: Int = 0
    /**
     * Holds the last user type accepted while logged in; it is null until the first accepted
     * onUserChanged, and initPager treats null as 0 for the badge.
     */
    private var userChoice: Int? = null
    /**
     * Reuses the cached ReaderInfo or creates one tagged with this device's id, scales both totals
     * by 1000 (readTime 90 is stored as 90000), then writes it back so later readers of
     * DataObservable see the new values.
     */
    private fun saveReadTime(readTime: Long, totalTime: Long) {
        var readerInfo = DataObservable.getInstance().get(
            ReaderInfo::class.java
        )
        if (readerInfo == null) {
            readerInfo = ReaderInfo()//阅读时长数据
            readerInfo.deviceId = Apps.getDevicesId(App.getContext())
        }
        // AppConfig receives the same scaled read time as the ReaderInfo.
        AppConfig.getInstance().setReadTime(readTime * 1000)
        readerInfo.totalTime = totalTime * 1000
        readerInfo.setReadingTime(readTime * 1000)
        //缓存时长
        DataObservable.getInstance().put(ReaderInfo::class.java, readerInfo)
    }

    override fun start() {
        updateDialog?.isDownloading = true
    }


    /**
     * 初始化底部导航栏
     */
    private fun initBottomNav() {
        val bottomNavBar = mainActivity.bottomNavBar
        val defaultTab = MainActivity.getDefaultTab()

        // The first two items swap slots depending on the default tab: with default tab 1,
        // bookstore targets 1 and bookshelf targets 0; with any other default, bookshelf targets
        // 1.
        val bookshelfPosition = if (MainActivity.getDefaultTab() == 1) {
            0
        } else {
            1
        }

        bottomNavBar.addItem(BottomNavBar.Builder(this).apply {
            setIcons(
                R.drawable.ic_index_bottom_nav_bookstore_normal_v3,
                R.drawable.ic_index_bottom_nav_bookstore_checked_v3
            )
            setTitle(R.string.index_bottom_nav_title_bookstore)
            // onTabPressed runs on every press; the first press selects the tab, and a press while
            // it is already selected calls onTabReselected instead.
            setOnClickListener {
                // 连续点两次刷新

                view.pagerAdapter.bookstoreFragment.onTabPressed()
                if (selectedTab != defaultTab) {
                    bottomNavBar.setSelected(defaultTab)
                    selectedTab = defaultTab
                } else {
                    view.pagerAdapter.bookstoreFragment.onTabReselected()
                }
            }
        })

        bottomNavBar.addItem(BottomNavBar.Builder(this).apply {
            setIcons(
                R.drawable.ic_index_bottom_nav_bookshelf_normal_v3,
                R.drawable.ic_index_bottom_nav_bookshelf_checked_v3
            )
            setTitle(R.string.index_bottom_nav_title_bookshelf)
            setOnClickListener {
                // 连续点两次刷新

                view.pagerAdapter.bookshelfFragment.onTabPressed()
                // Same double-press rule as the bookstore item, keyed on bookshelfPosition rather
                // than the default tab.
                if (selectedTab != bookshelfPosition) {
                    bottomNavBar.setSelected(bookshelfPosition)
                    selectedTab = bookshelfPosition
                } else {
                    view.pagerAdapter.bookshelfFragment.onTabReselected()
                }
            }
        })


        bottomNavBar.addItem(BottomNavBar.Builder(this).apply {
            setIcons(
                R.drawable.ic_index_bottom_nav_classify_normal_v3,
                R.drawable.ic_index_bottom_nav_classify_checked_v3
            )
            // The remaining three items use fixed indexes 2, 3 and 4 and have no reselect
            // handling, so they must stay in this order after the first two.
            setTitle(R.string.index_bottom_nav_title_circle)

            setOnClickListener {
                bottomNavBar.setSelected(2)
                view.pagerAdapter.circleFragment.onTabPressed()
            }

        })


        bottomNavBar.addItem(BottomNavBar.Builder(this).apply {
            setIcons(
                R.drawable.ic_index_bottom_nav_popularize_normal_v3,
                R.drawable.ic_index_bottom_nav_popularize_checked_v3
            )
            setTitle(R.string.index_bottom_nav_title_popularize)
            setOnClickListener {
                bottomNavBar.setSelected(3)
                view.pagerAdapter.popularizeFragment.onTabPressed()
            }
        })

        bottomNavBar.addItem(BottomNavBar.Builder(this).apply {
            setIcons(
                R.drawable.ic_index_bottom_nav_me_normal_v3,
                R.drawable.ic_index_bottom_nav_me_checked_v3
            )
            setTitle(R.string.index_bottom_nav_title_my)
            setOnClickListener {
                bottomNavBar.setSelected(4)
                view.pagerAdapter.meFragment.onTabPressed()
            }
        })
        // build runs only after all items are added; selection changes move the pager without
        // smooth scrolling and then notify the view.
        bottomNavBar.build()
        bottomNavBar.setOnSelectedChangedListener {
            mainActivity.viewPager.setCurrentItem(it, false)
            view.onTabSwitched()
        }
    }


    //记录上一次点击的tab
    var selectedTab = -1
    /**
     * The navigation items are built before the adapter is attached, so the page callback below
     * can select a tab on a bar that is already built.
     */
    override fun initPager() {
        initBottomNav()

        view.run {
            viewPager.adapter = pagerAdapter

            // Swiping is off, so pages change only through the bottom bar or code that calls
            // setCurrentItem.
            viewPager.isUserInputEnabled = false
            // A limit equal to the item count keeps every tab's fragment alive, so the
            // pagerAdapter fragment references used by the click handlers stay in use.
            viewPager.offscreenPageLimit = pagerAdapter.itemCount

            viewPager.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    bottomNavBar.setSelected(position)
                    selectedTab = position
                }
            })

            if (pageIndex == 0) {
                pageIndex += 1
            }

            setMeBadgeVisible(userChoice ?: 0)
        }
    }

    //进行应用更新检查
    fun registerUpdateCheck() {
        // The listener is added before the first check so later update events re-run the check as
        // well.
        UpdateManager.getInstance().addListener(updateListener)
        //检查更新
        checkAppVersion()
        reportDeviceIds()
    }

    /**
     * Three cases: with no old id, or with the flag cleared, it goes straight to
     * onDeviceIdUpdated; with the flag at 1 (also the default when the key is absent), it queries
     * the server. A logged-out user sends userId 0, and a non-numeric appId is sent as 0.
     */
    private fun reportDeviceIds() {
        val user = User.getCurrent()
        val userId = user?.userId ?: 0
        val oldId = Apps.getOldDevicesId(App.getContext())
        val newDeviceId = Apps.getNewDevicesId(App.getContext())
        val updateFlag =
            MMKV.defaultMMKV().decodeInt("update_new_device_id_flag", 1)

        // 为空说明没有旧绑定设备id
        if (oldId.isNullOrEmpty()) {
            onDeviceIdUpdated()
        } else if (updateFlag == 1) {
            mainActivity.indexPresenter.queryUpdateState(
                userId, ChannelInfo.getInstance().appId.toIntOrNull() ?: 0,
                newDeviceId, oldId
            )
        } else {
            // 用户或者设备不需要处理的也当为更新完成
            onDeviceIdUpdated()
        }
    }

    /**
     * Automatic results need a non-null bean; updateType 2 marks a forced update. showForce is
     * true only when the config is first created or its force state changes.
     */
    override fun showUpdateInfo(bean: UpdateBean?, isAuto: Boolean) {
        if (isAuto) {
            val isForce = bean!!.updateType == 2

            var showForce = false
            var permissionsConfig: PermissionsConfig? =
                DataObservable.getInstance().get(PermissionsConfig::class.java)
            if (permissionsConfig == null) {
                permissionsConfig = PermissionsConfig()
                permissionsConfig.isForceUpdate = isForce
                DataObservable.getInstance().put(PermissionsConfig::class.java, permissionsConfig)

                showForce = true

            } else if (permissionsConfig.isForceUpdate != isForce) {
                permissionsConfig.isForceUpdate = isForce
                DataObservable.getInstance().put(PermissionsConfig::class.java, permissionsConfig)

                showForce = true
            }

            // A non-forced automatic result stops here. A forced one continues past this point
            // only when installListener exists and returns exactly false; a null listener or true
            // also returns.
            if (permissionsConfig.isForceUpdate) {
                if (view.installListener?.onResult(showForce) != false) {
                    return
                }
            } else {
                return
            }
            // After that, update events no longer trigger version checks. Manual checks (isAuto
            // false) go straight to the install-permission check.
            UpdateManager.getInstance().removeListener(updateListener)

        }
        //安装应用的权限申请
        if (!InstallUtils.isInstallAllowed(context)) {
            InstallUtils.requestInstallPermission()
        }
    }


    /**
     * 下载开始具体操作
     */
    private fun startUpdateDownload(bean: UpdateBean, configuration: DownloadConfig) {
        // The presenter is the download callback, so progress and completion come back through
        // onDownloadProgress and onDownloadFinished.
        val download = DownloadRequest.create(this@MainIndexPresenter)
        download.fileName = "noval.apk"
        download.url = bean.url
        download.icon = R.mipmap.ic_launcher
        download.setConfiguration(configuration)
        download.start()
    }


    /**
     * 检查应用的最新版本
     */
    private fun checkAppVersion() {
        // When the app is blocked, the mask is shown and no update request is made; otherwise the
        // mask is hidden and the check runs with the current version name.
        val maskVisible = AppStatus.isBlocked()
        ViewUtils.setVisible(view.maskView, maskVisible)
        view.maskView.setBackgroundColor(Color.parseColor("#99000000"))
        if (!maskVisible) {
            Log.d("printRecordInfo", "checkVersionUpdate()")
            view.indexPresenter.checkUpdate(2, AppInfoUtils.getAppVersionName(context))
        }
    }

    /**
     * Captures the bean and config so that a click can start the download later.
     */
    private class UpdateClickListener(
        private val presenter: MainIndexPresenter,
        private val bean: UpdateBean,
        private val configuration: DownloadConfig
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            presenter.startUpdateDownload(bean, configuration)
        }
    }

    private class DismissClickListener(private val dialog: UpdateDialog) : View.OnClickListener {
        override fun onClick(view: View?) {
            dialog.dismiss()
        }
    }

    /**
     * Index 4 is the fifth item added, the "me" tab; any positive value shows its badge, and zero
     * or a negative value hides it.
     */
    private fun setMeBadgeVisible(pendingRedPack: Int) {
        val bottomNavBar = view.bottomNavBar
        if (pendingRedPack > 0) {
            bottomNavBar.showBadge(4, 0)
        } else {
            bottomNavBar.hideBadge(4)
        }
    }

    /**
     * 初始化户名信息
     */
    override fun onUserChanged(userType: Int, loggedIn: Boolean) {
        // Acts only on a logged-in change to a new type, so a repeated call with the same type is
        // ignored. The stored user is updated only when User.isLogin confirms a session.
        if (loggedIn && (userChoice == null || userChoice != userType)) {
            userChoice = userType
            if (User.isLogin()) {
                User.getCurrent()
                    .userInfo
                    .setUserType(userType)
                User.getCurrent().update()
            }
            view.pagerAdapter.meFragment.updateUser(userType)
            // The user type is also what decides the badge, so any type above 0 shows it.
            setMeBadgeVisible(userType)
        }
    }


    override fun onDownloadProgress(totalSize: Int, downloadSize: Int) {
        // Worked example: 512 of 2048 gives 25. A totalSize of 0 gives Infinity, or NaN when
        // downloadSize is also 0, and toInt turns these into Int.MAX_VALUE or 0.
        val progress = (downloadSize / totalSize.toDouble() * 100).toInt()
        //设置当前进度

        updateDialog?.setProgress(progress)
    }

    override fun onDownloadFinished(file: File) {
        // Clears the downloading flag before deciding whether to dismiss the dialog.
        updateDialog?.isDownloading = false
        if (dialogShowing.not()) {
            updateDialog?.dismiss()
        }
    }

    override fun cancel() {
    }

    /**
     * Refreshes the user and the popularize page; reportDeviceIds calls this directly in its
     * no-query branches.
     */
    override fun onDeviceIdUpdated() {
        view.userViewModel.refreshUser()
        view.pagerAdapter.popularizeFragment.refreshIfVisible()
    }

    override fun onError(e: java.lang.Exception?) {
    }

    override fun showReadTotal(readToTalBean: ReadToTalBean, mainIndex: Boolean) {
        // Totals are cached only when the result belongs to the main index.
        if (mainIndex) {
            saveReadTime(readToTalBean.readTime, readToTalBean.totalTime)
        }
    }
}
