/*
 * Loads a GroMore rewarded video and shows it as soon as loading finishes, translating SDK events
 * into RewardCallback calls. loadRewardAd builds a JSON custom-data string and configures the
 * reward slot. It attaches RewardListener for playback events and RewardLoadCallback for load
 * results, then starts the load. The returned RewardHandle lets the caller destroy the ad.
 */
package ad.gromore.adapter

import ad.gromore.util.AdHandle
import ad.gromore.util.ContextUtil
import app.novel.modules.index.home.util.AppInfoUtils
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.reward.RewardItem
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo
import com.lanlatra.basic.bean.User
import com.lanlatra.basic.util.Apps
import android.content.Context
import org.json.JSONObject

class GromoreRewardAdapter(ads: AdSdk) : RewardAdapter(ads) {

    override fun loadRewardAd(
        context: Context,
        posId: String,
        mute: Boolean,
        listener: RewardCallback
    ): AdHandle {
        val userId = User.getCurrent()?.id?.toString()
        val map = hashMapOf<String, String>()
        // Serialized under the "gromoreExtra" key; memberId falls back to 0 when there is no
        // current user, and the string literals are parsed to ints with 0 as the fallback.
        map["gromoreExtra"] = JSONObject().apply {
            put("memberId", User.getCurrent()?.userId ?: 0)
            put("appId", "1".toIntOrNull() ?: 0)
            put("platformId", "7".toIntOrNull() ?: 0)
            put("versionName", AppInfoUtils.getAppVersionName(context))
            put("versionNumber", Apps.d(context).toString())
        }.toString()


        val ad = GMRewardAd(ContextUtil.getActivity(context), posId)
        val setting = GMAdSlotRewardVideo.Builder()
            .setMuted(mute)
            .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
            .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
            .setRewardName("继续观看")
            .setRewardAmount(3)
            .setCustomData(map)
            .setUserID(Apps.b())
            .setOrientation(1)
            .build()
        // The playback listener is attached before loading, because the load callback shows the ad
        // immediately.
        ad.setRewardAdListener(RewardListener(listener))
        ad.loadAd(setting, RewardLoadCallback(listener, ad, context))
        return RewardHandle(ad)
    }

    class RewardHandle(val ad: GMRewardAd) : AdHandle {
        override fun destroy() {
            ad.destroy()
        }
    }

    class RewardLoadCallback(
        val listener: RewardCallback, private val ad: GMRewardAd,
        val act: Context
    ) : GMRewardedAdLoadCallback {
        /**
         * The ad is shown right after it is reported as loaded; onRewardVideoCached does nothing,
         * so showing does not wait for caching.
         */
        override fun onRewardVideoAdLoad() {
            listener.onAdLoaded()
            ad.showRewardAd(ContextUtil.getActivity(act))
        }

        override fun onRewardVideoCached() {

        }

        override fun onRewardVideoLoadFail(adError: AdError) {
            listener.onError(AdErrorInfo(adError.code, adError.message))
        }

    }

    class RewardListener(private val listener: RewardCallback) : GMRewardedAdListener {
        override fun onRewardVerify(reward: RewardItem) {
            // The reward is reported only when the SDK marks it verified; unverified rewards are
            // ignored.
            if (reward.rewardVerify()) {
                listener.onReward()
            }
        }

        override fun onRewardedAdClosed() {
            listener.onAdClose()
        }

        override fun onSkippedVideo() {
        }

        override fun onRewardClick() {
        }

        /**
         * Playback errors carry no SDK error, so they are reported with code 0.
         */
        override fun onVideoError() {
            listener.onError(AdErrorInfo(0, "video error"))
        }

        override fun onVideoComplete() {
            listener.onVideoComplete()
        }

        override fun onRewardedAdShow() {
        }

        /**
         * A show failure reaches the same onError as a load failure.
         */
        override fun onRewardedAdShowFail(adError: AdError) {
            listener.onError(AdErrorInfo(adError.code, adError.message))
        }
    }

}
