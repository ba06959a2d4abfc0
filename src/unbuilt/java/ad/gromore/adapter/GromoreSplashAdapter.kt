/*
 * Shows a GroMore full-screen interstitial for a "container" request; the container is used only
 * to find its hosting Activity. showInContainer stores the callback, resolves the Activity, builds
 * adListener, creates the loader and then starts the load, in that order. On load success the
 * loader's ad gets adListener and is shown. A load failure, a show failure and a normal close all
 * end in onClose, while onShow fires only when the ad actually appears. The returned handle
 * destroys the loader.
 */
package ad.gromore.adapter

import ad.gromore.util.AdHandle
import ad.gromore.util.ContextUtil
import ad.gromore.util.ScreenUtil
import android.app.Activity
import android.util.Log
import android.util.SizeF
import android.view.ViewGroup
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.reward.RewardItem
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback
import kotlin.math.min

class GromoreSplashAdapter(ads: AdSdk) : ContainerAdapter(ads) {

    var activity: Activity? = null
        private set
    private val tag = "UnitSplashAdv"
    private var listener: ContainerCallback? =null
    private var loader: InterstitialAdLoader? =null
    private var adListener: GMInterstitialFullAdListener? = null
    override fun showInContainer(
        posId: String,
        container: ViewGroup,
        listener: ContainerCallback
    ): AdHandle {
        this.listener = listener
        val context = container.context
        // If this yields null, loadInterstitial's activity!! throws.
        activity = ContextUtil.getActivityByType(context, Activity::class.java)
        // adListener must exist before the load succeeds, since the success callback attaches it
        // to the ad.
        createAdListener()
        loadInterstitial()
        loader?.load(posId)
        Log.e(tag, "showInContainerInner -------- start")
        return object : AdHandle {
            override fun destroy() {
                destroyAd()
            }
        }
    }

    private fun destroyAd() {
        Log.d(tag, "destroy")
        // Destroying does nothing if no loader was created.
        loader?.let {
            loader?.destroy()
        }
    }

    private fun createAdListener() {
        adListener = object : GMInterstitialFullAdListener {
            override fun onInterstitialFullShow() {
                Log.d(tag, "onInterstitialFullShow")
                listener?.onShow()
            }

            // A show failure is reported as onClose, so the caller sees it the same way as a
            // normal close.
            override fun onInterstitialFullShowFail(adError: AdError) {
                Log.d(tag, "onInterstitialFullShowFail")
                listener?.onClose()
            }

            override fun onInterstitialFullClick() {
            }

            override fun onInterstitialFullClosed() {
                Log.d(tag, "onInterstitialFullClosed")
                listener?.onClose()
            }

            override fun onVideoComplete() {
                Log.d(tag, "onVideoComplete")
            }

            override fun onSkippedVideo() {
                Log.d(tag, "onSkippedVideo")
            }

            override fun onVideoError() {
                Log.d(tag, "onVideoError")
            }

            override fun onRewardVerify(rewardItem: RewardItem) {
                Log.d(tag, "onRewardVerify")
            }

            override fun onAdOpened() {
                Log.d(tag, "onAdOpened")
            }

            override fun onAdLeftApplication() {
                Log.d(tag, "onAdLeftApplication")
            }
        }
    }

    private fun loadInterstitial() {
        // The width is the shorter screen side and the height 0; for example, a 1080 by 2340
        // screen gives 1080 by 0.
        val size = SizeF(
            min(ScreenUtil.width(activity!!), ScreenUtil.height(activity!!)).toFloat(),
            0f
        )
        loader = InterstitialAdLoader(activity, object : GMInterstitialFullAdLoadCallback {
            override fun onInterstitialFullAdLoad() {
                Log.e(tag, "load interaction ad success ! ")
                // On success the loader is marked loaded and reset, the listener is attached just
                // before showAd so that show and close events arrive, and notifyDone runs last.
                loader?.onLoaded()

                loader?.resetState()

                loader?.getAd()?.setAdInterstitialFullListener(adListener)
                loader?.getAd()?.showAd(activity)
                loader?.notifyDone()
            }

            override fun onInterstitialFullCached() {
            }

            override fun onInterstitialFullLoadFail(adError: AdError) {
                Log.e(tag, "load interaction ad error : " + adError.code + ", " + adError.message)
                // Load failure resets the loader and closes the slot without any error detail
                // reaching the callback.
                loader?.resetState()
                listener?.onClose()
            }
        }, size)
    }
}
