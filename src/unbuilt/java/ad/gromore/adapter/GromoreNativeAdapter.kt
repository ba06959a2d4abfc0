/*
 * Loads GroMore mediation ads and reports them through an ExpressCallback, either as a banner or
 * as one rendered native express ad. The banner path sizes a GMBannerAd from the listener's slot
 * handle (or the screen width) and hands back its banner view on load. The native path stores the
 * listener, context and posId in fields and creates a cancel handle. It then loads at once if the
 * SDK config is ready, or registers configCallback, which calls loadAd later. loadAd reports
 * onLoaded only after the ad renders, and every native callback checks the cancel handle so that
 * results arriving after cancellation are dropped.
 */
package ad.gromore.adapter

import ad.gromore.util.CancelHandles
import ad.gromore.util.ContextUtil
import ad.gromore.util.SlotHandle
import ad.gromore.util.getAt
import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import app.common.base.log.LogUtil
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.AdSlot
import com.bytedance.msdk.api.v2.GMDislikeCallback
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.bytedance.msdk.api.v2.GMSettingConfigCallback
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative

class GromoreNativeAdapter(ads: AdSdk) : ExpressAdapter(ads) {

    val tag = "TTNativeAdvImpl"
    /**
     * The most recently loaded native ad; the cancel handle destroys it, so it is stored before
     * any other handling of the loaded ad.
     */
    var nativeAd: GMNativeAd? = null


    /**
     * Set by both load methods and read by the native callbacks when they fire, so a later load
     * call redirects results still pending from an earlier native load.
     */
    var mListener: ExpressAdapter.ExpressCallback? = null
        private set

    private var posId: String? = null
    var context: Context? = null
        private set
    /**
     * Recreated on every loadNativeAd call; the native callbacks compare against whichever handle
     * is current when they run.
     */
    var cancelable : SlotHandle ?  = null
        private set

    override fun loadBannerAd(posId: String, height: Int, context: Context, listener: ExpressCallback?) {
        mListener = listener
        val handle = SlotUtil.handleOf(listener)
        // The slot handle's size wins; without a handle the width is the screen width and the
        // height 0. For example, a screen width of 1080 requests a 1080 by 0 image size.
        val width = if (handle != null) { handle.width() }  else {  SlotUtil.screenWidth(context) }
        val height: Number = if (handle != null) { handle.height() } else { 0 }
        val gmBannerAd = GMBannerAd(ContextUtil.getActivity(context), posId)
        gmBannerAd.setAdBannerListener(object : GMBannerAdListener{
            override fun onAdOpened() { }

            override fun onAdLeftApplication() { }

            // Closing the banner and failing to show it both end in onClose, so the caller treats
            // either as the slot going away.
            override fun onAdClosed() {
                listener?.onClose()
            }

            override fun onAdClicked() { }

            override fun onAdShow() { }

            override fun onAdShowFail(adError: AdError) {
                LogUtil.log(tag,adError.code.toString() + " " + adError.message)
                listener?.onClose()

            }

        })


        gmBannerAd.loadAd(GMAdSlotBanner.Builder()
            .setBannerSize(6)
            .setImageAdSize(width.toInt(), height.toInt())
            .setAllowShowCloseBtn(true)
            .build(),
            object : GMBannerAdLoadCallback{
            override fun onAdLoaded() {
                if (listener != null) {
                    // The view may be null; onLoaded is still called with it, but SlotUtil.attach
                    // runs only for a non-null view.
                    val view = gmBannerAd.getBannerView()
                    if (view != null) {
                        SlotUtil.attach(view)
                    }
                    listener.onLoaded(view,null,0f,0f)
                }
            }

            override fun onAdFailedToLoad(adError: AdError) {
                LogUtil.log(tag,adError.code.toString() + " " + adError.message)
                // A load failure forwards the SDK's message and code unchanged.
                listener?.onError(adError.message, adError.code)
            }

        })
    }

    override fun loadNativeAd(posId: String, count: Int, context: Context, listener: ExpressCallback?): SlotHandle? {
        mListener = listener
        this.context = context
        this.posId = posId
        // Cancelling unregisters the config callback, so a load still waiting for config never
        // starts, and destroys any native ad already received.
        cancelable = CancelHandles.create {
            GMMediationAdSdk.unregisterConfigCallback(configCallback)
            nativeAd?.destroy()
        }

        // The fields must be set before this call, because loadAd may run later from
        // configCallback and reads them then.
        loadAdOrWaitConfig()
        return cancelable
    }


    fun loadAdOrWaitConfig(){
        //判断config是否存在，如果存在直接加载广告
        if (GMMediationAdSdk.configLoadSuccess()) {
            LogUtil.log(tag,"load ad 当前config配置存在，直接加载广告")
            // With config already present, the load starts synchronously inside loadNativeAd.
            loadAd()
        } else {
            LogUtil.log(tag,"load ad 当前config配置不存在，正在请求config配置....")
            //注册config回调监听
            GMMediationAdSdk.registerConfigCallback(configCallback)
        }
    }

    /**
     * config获取成功后，可进行广告的加载
     */
    @SuppressLint("LongLogTag")
    private val configCallback: GMSettingConfigCallback = object : GMSettingConfigCallback {
        override fun configLoad() {
            //加载广告
            LogUtil.log(tag,"load ad 在config 回调中加载广告")
            loadAd()
        }
    }
    /** 加载广告 */
    fun loadAd(){
        // Reads context set by loadNativeAd; with no slot handle, context!! throws if no native
        // load has set it.
        val handle = SlotUtil.handleOf(mListener)
        val width = if (handle != null) { handle.width() }  else {  SlotUtil.screenWidth(context!!) }
        val height = if (handle != null) { handle.height() } else { 0f }
        val nativeAdLoader = GMUnifiedNativeAd(context, posId)
        // The slot asks for exactly one ad, sized the same way as the banner.
        val adSlot = GMAdSlotNative.Builder() //百度
            .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
            .setAdStyleType(1)
            .setImageAdSize(width.toInt(), height.toInt())
            .setAdCount(1)
            .build()
        AdSlot.Builder().setAdCount(2)

        nativeAdLoader.loadAd(adSlot, object : GMNativeAdLoadCallback{
            override fun onAdLoaded(ads: MutableList<out GMNativeAd>) {
                // Only the first ad is used; if there is none, the else branch reports "empty"
                // with code 0.
                val ad = ads.getAt(0)
                if (ad != null) {
                    nativeAd = ad
                    // If the handle was cancelled while the request was in flight, the ad is
                    // destroyed right away and nothing is reported.
                    if (cancelable?.isCanceled == true) {
                        ad.destroy()
                        return
                    }

                    // Picking a dislike option closes the slot; the dislike UI is given the
                    // Activity derived from the stored context.
                    ad.setDislikeCallback(context?.let { ContextUtil.getActivity(it) },object :
                        GMDislikeCallback {
                        override fun onSelected(position: Int, value: String?) {
                            mListener?.onClose()
                        }

                        override fun onShow() {

                        }

                        override fun onCancel() {

                        }

                        override fun onRefuse() {

                        }

                    })
                    ad.setNativeAdListener(object : GMNativeExpressAdListener{
                        // A render failure becomes onError unless the slot was cancelled
                        // meanwhile.
                        override fun onRenderFail(view: View, msg: String, code: Int) {
                            LogUtil.log(tag, "模板广告渲染失败code=" + code + ",msg=" + msg)
                            if (cancelable?.isCanceled == true) {
                                return
                            }
                            mListener?.onError(msg,code)
                        }

                        override fun onRenderSuccess(width: Float, height: Float) {
                            LogUtil.log(tag, "模板广告渲染成功:width=" + width + ",height=" + height + "\"")
                            if (cancelable?.isCanceled == true) {
                                return
                            }
                            // Success is delivered only here, with the express view; the rendered
                            // width and height are only logged, and zeros are passed on.
                            mListener?.onLoaded(ad.getExpressView(), null, 0f, 0f)

                        }

                        override fun onAdClick() {
                            LogUtil.log(tag,"模板广告被点击")

                        }

                        override fun onAdShow() {
                            LogUtil.log(tag,"模板广告show")
                        }

                    })
                    // Rendering drives the onRenderSuccess or onRenderFail callback above, which
                    // is where the result reaches the listener.
                    ad?.render()
                } else {
                    if (cancelable?.isCanceled == true) {
                        return
                    }
                    mListener?.onError("empty", 0)
                }
            }

            override fun onAdLoadedFail(adError: AdError) {
                // A failure after cancellation is dropped silently, before it is even logged.
                if (cancelable?.isCanceled == true) {
                    return
                }
                LogUtil.log(tag,adError.code.toString() + " " + adError.message)
                mListener?.onError(adError.message,adError.code)
            }
        })
    }

}
