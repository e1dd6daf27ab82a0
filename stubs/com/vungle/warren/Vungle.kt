// Stand-in for the ad network SDK (com.vungle.warren 6.11.0): no network; what is loaded is kept in
// memory, a full-screen ad plays to its end at once, and every callback comes on the main thread.
package com.vungle.warren

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.vungle.warren.error.VungleException

private fun onMain(block: () -> Unit) {
    Handler(Looper.getMainLooper()).post(block)
}

object Vungle {
    private var appId: String? = null
    internal var context: Context? = null
    internal val loaded = mutableSetOf<String>()

    fun init(appId: String, context: Context, callback: InitCallback) = onMain {
        if (appId.isEmpty()) {
            callback.onError(VungleException(VungleException.INVALID_APP_ID))
        } else {
            this.appId = appId
            this.context = context.applicationContext
            callback.onSuccess()
        }
    }

    fun isInitialized() = appId != null

    /**
     * The context is ignored and the token is the app ID and the count of loaded ads, unlike the
     * SDK, which builds an opaque bid token.
     */
    fun getAvailableBidTokens(context: Context): String? = appId?.let { "$it:${loaded.size}" }

    fun loadAd(placementId: String, callback: LoadAdCallback) = load(placementId, placementId, callback)

    fun canPlayAd(placementId: String) = placementId in loaded

    /**
     * The config is ignored and onAdRewarded fires for every placement, interstitial ones too,
     * unlike the SDK, which applies the AdConfig and rewards only rewarded placements.
     */
    fun playAd(placementId: String, config: AdConfig?, callback: PlayAdCallback) = onMain {
        if (!loaded.remove(placementId)) {
            callback.onError(placementId, VungleException(VungleException.AD_NOT_LOADED))
        } else {
            callback.onAdStart(placementId)
            callback.onAdViewed(placementId)
            callback.onAdRewarded(placementId)
            callback.onAdEnd(placementId, true, false)
        }
    }

    internal fun load(key: String, placementId: String, callback: LoadAdCallback) = onMain {
        val code = when {
            appId == null -> VungleException.VUNGLE_NOT_INITIALIZED
            placementId.isBlank() -> VungleException.PLACEMENT_NOT_FOUND
            else -> null
        }
        if (code != null) {
            callback.onError(placementId, VungleException(code))
        } else {
            loaded += key
            callback.onAdLoad(placementId)
        }
    }

    // For tests: forgets the initialization and every loaded ad.
    internal fun reset() {
        appId = null
        context = null
        loaded.clear()
    }
}

object Banners {
    private fun key(placementId: String, adSize: AdConfig.AdSize?) = "$placementId@$adSize"

    fun loadBanner(placementId: String, config: BannerAdConfig, callback: LoadAdCallback) =
        Vungle.load(key(placementId, config.adSize), placementId, callback)

    fun canPlayAd(placementId: String, adSize: AdConfig.AdSize?) = key(placementId, adSize) in Vungle.loaded

    fun getBanner(placementId: String, config: BannerAdConfig, callback: PlayAdCallback): VungleBanner? =
        if (Vungle.loaded.remove(key(placementId, config.adSize))) VungleBanner(Vungle.context!!, placementId, callback) else null
}

open class AdConfig {
    enum class AdSize(val width: Int, val height: Int) {
        BANNER(320, 50), BANNER_SHORT(300, 50), BANNER_LEADERBOARD(728, 90), VUNGLE_MREC(300, 250);

        companion object {
            fun isBannerAdSize(adSize: AdSize) = adSize in listOf(BANNER, BANNER_SHORT, BANNER_LEADERBOARD, VUNGLE_MREC)
        }
    }
}

class BannerAdConfig : AdConfig() {
    var adSize: AdSize? = null
}

interface InitCallback {
    fun onSuccess()
    fun onError(exception: VungleException?)
}

interface LoadAdCallback {
    fun onAdLoad(placementId: String?)
    fun onError(placementId: String?, exception: VungleException?)
}

interface PlayAdCallback {
    fun creativeId(creativeId: String?)
    fun onAdStart(placementId: String?)
    fun onAdEnd(placementId: String?)
    fun onAdEnd(placementId: String?, completed: Boolean, isCTAClicked: Boolean)
    fun onAdClick(placementId: String?)
    fun onAdRewarded(placementId: String?)
    fun onAdLeftApplication(placementId: String?)
    fun onError(placementId: String?, exception: VungleException?)
    fun onAdViewed(placementId: String?)
}

class VungleBanner internal constructor(
    context: Context,
    private val placementId: String,
    private val callback: PlayAdCallback,
) : View(context) {
    private var ended = false

    init {
        setBackgroundColor(Color.rgb(0x2E, 0x7D, 0x32))
        setOnClickListener { if (!ended) callback.onAdClick(placementId) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!ended) {
            callback.onAdStart(placementId)
            callback.onAdViewed(placementId)
        }
    }

    fun destroyAd() {
        if (ended) return
        ended = true
        (parent as? ViewGroup)?.removeView(this)
        callback.onAdEnd(placementId, false, false)
    }
}
