/*
 * Shows the invite and promotion page: initData fills static content items and the title text from
 * AppConfig, and bindPopularize receives a PopularizeBean that drives the QR code, the
 * promoted-people count, the invite code and the ad-free award line. The share link is the
 * configured promotion URL plus the channel, and the invite code is added once a bean is bound, so
 * the QR code and the copied text both depend on bindPopularize. The invite button opens a dialog
 * that can copy the link, save a poster rendered off screen, or share. qrCodeBitmap,
 * popularizeText and screenView carry state from the page into that poster, and every resume of
 * the host activity asks the presenter to refresh.
 */
package com.lanlatra.novel.modules.index.ui.fragment

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.alibaba.android.arouter.launcher.ARouter
import com.google.zxing.BarcodeFormat
import com.lanlatra.basic.app.App
import com.lanlatra.basic.util.Apps
import com.lanlatra.novel.modules_index.R
import com.lanlatra.novel.sharebean.ChannelInfo
import com.lanlatra.novel.sharebean.PopularizeBean
import com.lanlatra.repository.bean.AppConfig
import com.youth.banner.util.BannerUtils
import lib.app.common.binding.BindWith
import lib.app.common.binding.lazyBinding
import lib.app.common.fragment.BaseFragment
import lib.app.common.link.appendChannel
import lib.app.common.link.appendInviteCode
import lib.app.common.qrcode.QrCodeEncoder
import lib.app.common.store.AppStore
import lib.app.common.util.DateUtils
import lib.app.common.util.ResourceUtils
import lib.app.common.util.TimeUtils
import lib.app.common.util.ToastUtils
import lib.app.module.feature.index.contract.PopularizeBinding
import lib.app.module.feature.index.contract.PopularizeBindingApi
import lib.app.module.feature.index.ui.dialog.ShareChannelDialog
import lib.app.module.feature.index.ui.helper.PopularizePresenter
import lib.app.module.feature.index.ui.helper.ShareHelper
import lib.app.module.image.ViewSaver
import lib.view.ktx.delegate.lazyView

/**
 * 首页-推广
 */
@BindWith(PopularizeBinding::class)
class IndexPopularizeFragment : BaseFragment(R.layout.fragment_index_popularize),
    View.OnClickListener {

    private val qrcodeView: ImageView by lazyView(R.id.iv_qrcode)
    private val contentLayout: LinearLayout by lazyView(R.id.ll_popularize_content)
    private val peopleView: TextView by lazyView(R.id.tv_popularize_people)

    private val inviteCodeView: TextView by lazyView(R.id.tv_invite_code)

    private val inviteAwardView: TextView by lazyView(R.id.tv_invite_award)

    private val titleDescView: TextView by lazyView(R.id.tv_popularize_title_desc)

    private val inviteView: View by lazyView(R.id.tv_invite)

    /**
     * Created lazily without synchronization, so it must be first touched on the main thread;
     * providePresenter hands out this same instance.
     */
    private val presenter: PopularizePresenter by lazy(LazyThreadSafetyMode.NONE) {
        PopularizePresenter(this)
    }

    private val binding: PopularizeBindingApi by lazyBinding()

    /**
     * Null until the first bindPopularize, so a poster saved earlier has no QR image; each new
     * bind recycles and replaces it.
     */
    private var qrCodeBitmap: Bitmap? = null

    /**
     * Kept so saveScreenshot can copy the same title text onto the poster.
     */
    private var popularizeText: CharSequence? = null

    override fun bindListeners() {
        peopleView.setOnClickListener(this)
        inviteView.setOnClickListener(this)

        // Watches the host activity rather than the fragment, so returning from a share target
        // triggers a refresh. If activity is null, no observer is added.
        val hostLifecycle = activity?.lifecycle
        val resumeObserver = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                refreshPopularize()
            }
        }
        hostLifecycle?.addObserver(resumeObserver)
        // Removed with this fragment's view, so a new view does not add a second one.
        viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) hostLifecycle?.removeObserver(resumeObserver)
        })
    }

    override fun initData() {
        super.initData()
        loadContentItems()
        loadPopularizeText()
    }

    /**
     * 添加推广内容
     */
    private fun addContentItem(index: Int, itemView: View) {
        // The first item sits flush and every later item gets 25dp above it, so three items get
        // top margins of 0, 25 and 25dp.
        val topMarginDp = if (index == 0) 0f else 25f

        contentLayout.addView(
            itemView,
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = BannerUtils.dp2px(topMarginDp).toInt()
            }
        )
    }

    /**
     * 复制推广链接
     */
    private fun copyInviteCode() {
        val clipboard =
            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Copies the full share link, with the invite code when a bean is bound, not just the code
        // itself.
        val clip = ClipData.newPlainText(null, buildShareText())
        clipboard.setPrimaryClip(clip)
        ToastUtils.showToastRes(this, R.string.copy_success)
    }

    /**
     * 生成分享链接
     */
    private fun buildShareText(): String {
        val link = AppConfig.getInstance().getPopularizeUrl()
        val linkWithChannel = link.appendChannel(ChannelInfo.getInstance())
        // Before any bean is bound, the link carries only the channel.
        return popularizeBean?.let {
            linkWithChannel.appendInviteCode(it.getInviteCode())
        } ?: linkWithChannel
    }

    /**
     *  加载推广文本
     */
    private fun loadPopularizeText() {
        popularizeText = AppConfig.getInstance().getPopularizeText()
        titleDescView.text = popularizeText
    }

    /**
     * 加载内容条目
     */
    private fun loadContentItems() {
        // Clearing first lets this run again without duplicating items; a null info list leaves
        // the layout empty.
        contentLayout.removeAllViews()
        AppConfig.getInstance().getPopularizeInfos()?.forEachIndexed { index, info ->
            val itemView = View.inflate(contentLayout.context, R.layout.item_popularize_content, null)
            addContentItem(index, itemView)
            itemView.findViewById<TextView>(R.id.tv_popularize_title).text = info.title
            itemView.findViewById<TextView>(R.id.tv_popularize_desc).text = info.content
        }
    }

    /**
     * 生成二维码
     */
    private fun generateQrCode() {
        val shareText = buildShareText()
        // Encodes the share link into a 160dp square before the launcher icon is overlaid as a
        // logo.
        val bitmap = QrCodeEncoder().encode(
            shareText,
            BarcodeFormat.QR_CODE,
            ResourceUtils.dp2px(context, 160f),
            ResourceUtils.dp2px(context, 160f)
        )
        // The previous bitmap is recycled before the reference is replaced; any failure while
        // recycling is ignored so a new code is still set.
        kotlin.runCatching {
            qrCodeBitmap?.recycle()
        }
        qrCodeBitmap = QrCodeEncoder.addLogo(
            bitmap,
            ResourceUtils.getResourceBitmap(context, R.mipmap.ic_launcher)
        )
        qrcodeView.setImageBitmap(qrCodeBitmap)
    }

    private fun layoutScreenView(view: View) {
        // The poster view is never attached to a parent, so it must be measured and laid out by
        // hand, otherwise its size stays zero. Width is forced to the fragment root's width, and
        // height may grow up to the root's height.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(
                requireRootView().width,
                View.MeasureSpec.EXACTLY
            ),
            View.MeasureSpec.makeMeasureSpec(
                requireRootView().height,
                View.MeasureSpec.AT_MOST
            )
        )
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    }

    fun refreshIfVisible() {
        if (isPageVisible()) {
            presenter.load(true, true)
        }
    }

    fun refreshPopularize() {
        // Swallows any exception so the resume observer cannot crash the host activity.
        try {
            presenter.refresh(true)
        } catch (e: Exception) {
        }
    }

    @SuppressLint("SetTextI18n")
    fun saveScreenshot(callback: ((Bitmap) -> Unit)? = null) {
        // Inflates the poster once and caches it in screenView. App name and hint are set only on
        // that first inflation, while the QR bitmap and title text are refreshed on every call.
        var frameView = screenView
        if (frameView == null) {
            frameView = View.inflate(
                context,
                R.layout.fragment_index_popularize_screen,
                null
            )
            val appName =
                Apps.getAppName(App.getInstance())
            frameView.findViewById<TextView>(R.id.tv_popularize_app_name).text = appName
            frameView.findViewById<TextView>(R.id.tv_save_hint).text =
                "长按二维码 立即下载 $appName"
            screenView = frameView
        }
        frameView!!.apply {
            val qrcodeView = findViewById<ImageView>(R.id.iv_qrcode2)
            val titleDescView = findViewById<TextView>(R.id.tv_popularize_title_desc2)
            qrcodeView.setImageBitmap(qrCodeBitmap)
            titleDescView.text = popularizeText

            layoutScreenView(this)
        }

        // With no callback, the poster goes to the album with a toast. Otherwise the view's
        // drawing cache is handed to the callback, which is not invoked if that cache is null.
        if (callback == null) {
            // 保存到相册
            ViewSaver.saveToAlbum(screenView, activity)
            ToastUtils.showToastText(
                this,
                "推广二维码 已经保存至 相册"
            )
        } else {
            screenView?.isDrawingCacheEnabled = true

            screenView?.drawingCache?.let {
                callback.invoke(it)
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_invite -> {
                // Covers both a missing bean and a blank code, showing a toast instead of the
                // share dialog.
                if (popularizeBean?.getInviteCode().isNullOrBlank()) {
                    ToastUtils.showContextToast(context, "邀请码异常，请稍后重试")
                } else {
                    // prepareShare runs before the dialog is shown; the three lambdas are copy
                    // link, save poster, and share via the chosen channel.
                    presenter.prepareShare()
                    ShareChannelDialog(context, {
                        copyInviteCode()
                    }, {
                        saveScreenshot()
                    }) {
                        ShareHelper.share(this, it)
                    }.show()
                }
            }
            R.id.tv_popularize_people -> {
                ARouter.getInstance().build("/popular/userlist")
                    .navigation(context)
            }
        }
    }

    /**
     * Null until saveScreenshot first inflates the poster.
     */
    private var screenView: View? = null
    /**
     * Read by buildShareText and onClick; null until bindPopularize.
     */
    private var popularizeBean: PopularizeBean? = null

    /**
     * 绑定推广数据
     */
    fun bindPopularize(data: PopularizeBean) {
        popularizeBean = data
        generateQrCode()
        peopleView.text = "已推广：${data.getPopularizeCount()}人"
        inviteCodeView.text = "邀请码：${data.getInviteCode()}"
        updateAwardInfo()
    }

    private fun updateAwardInfo() {
        // The stored value is in seconds; -1 marks a permanent award.
        val time = AppStore.instance.getLong("invite_award_long")
        val text = when {
            time == -1L -> {
                inviteAwardView.visibility = View.VISIBLE
                "免广告至：永久"
            }
            // An award that has expired, or expires within 30 seconds, is hidden. For example,
            // with now=1000, time=1020 is under 1030 and is hidden. INVISIBLE keeps the row's
            // space, and the null text clears it.
            time < TimeUtils.currentSeconds() + 30 -> {
                inviteAwardView.visibility = View.INVISIBLE
                null
            }
            else ->  {
                // The stored seconds are multiplied by 1000 for millisecond formatting, so
                // time=2000 becomes 2000000 ms.
                inviteAwardView.visibility = View.VISIBLE
                "免广告至：" + DateUtils.format(time * 1000, "yyyy-MM-dd HH:mm:ss")
            }
        }
        inviteAwardView.text = text
    }

    /**
     * 奖励发放后刷新
     */
    fun onAwardGranted() {
        // Sets the base class refresh flag before asking the presenter to reload.
        setRefreshFlag(true)
        // 重新加载
        refreshPopularize()
    }

    override fun providePresenter(): Any = presenter
}
