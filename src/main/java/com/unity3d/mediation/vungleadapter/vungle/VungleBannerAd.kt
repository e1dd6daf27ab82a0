package com.unity3d.mediation.vungleadapter.vungle

import android.os.Handler
import android.os.Looper
import android.view.View
import com.unity3d.mediation.mediationadapter.ad.banner.IMediationBannerAd
import com.unity3d.mediation.mediationadapter.ad.banner.IMediationBannerListener
import com.vungle.warren.AdConfig.AdSize
import com.vungle.warren.BannerAdConfig
import com.vungle.warren.Banners
import com.vungle.warren.LoadAdCallback
import com.vungle.warren.PlayAdCallback
import com.vungle.warren.VungleBanner
import com.vungle.warren.error.VungleException

internal class VungleBannerAd : IVungleBannerAd {

    private var vungleBannerView: VungleBanner? = null
    /**
     * Replaced on each load. Click and impression relays read this field, so they go to the most
     * recent load's listener and are dropped if load was never called.
     */
    private var listener: IMediationBannerListener? = null

    override fun load(placementId: String, adSize: AdSize, listener: IMediationBannerListener) {
        // Save the listener to relay life cycle calls.
        this.listener = listener

        val bannerAdConfig = BannerAdConfig()
        bannerAdConfig.adSize = adSize

        Banners.loadBanner(
            placementId,
            bannerAdConfig,
            object : LoadAdCallback {
                override fun onAdLoad(placementId: String?) {
                    // Uses the parameter, not the field, so this load's outcome reaches the
                    // listener given to this call even if load runs again.
                    listener.onLoaded()
                }

                override fun onError(placementId: String?, exception: VungleException?) {
                    // A null exception is mapped as UNKNOWN_ERROR so parsing always gets a value.
                    val error = VungleErrorCode.parseLoadError(
                        exception ?: VungleException(VungleException.UNKNOWN_ERROR)
                    )
                    listener.onFailed(error, exception?.localizedMessage ?: "Unknown error")
                }
            }
        )
    }

    override fun getView(
        placementId: String,
        adSize: AdSize,
        bannerViewReadyListener: IMediationBannerAd.OnBannerViewReadyListener
    ) {
        // Fails fast, without touching the main thread, when the SDK has no playable ad for this
        // placement and size.
        if (!Banners.canPlayAd(placementId, adSize)) {
            bannerViewReadyListener.onFailedToGetBannerView()
            return
        }

        val bannerAdConfig = BannerAdConfig()
        bannerAdConfig.adSize = adSize

        val playAdCallback: PlayAdCallback = object : PlayAdCallback {
            override fun creativeId(creativeId: String?) {
                // no-op
            }

            override fun onAdStart(placementId: String?) {
                // no-op
            }

            override fun onAdEnd(placementId: String?) {
                // no-op
            }

            override fun onAdEnd(placementId: String?, completed: Boolean, isCTAClicked: Boolean) {
                // no-op
            }

            override fun onAdClick(placementId: String?) {
                // Relay the click call from the network SDK to the launcher.
                this@VungleBannerAd.listener?.onClicked()
            }

            override fun onAdRewarded(placementId: String?) {
                // no-op
            }

            override fun onAdLeftApplication(placementId: String?) {
                // no-op
            }

            override fun onError(placementId: String?, exception: VungleException?) {
                // Relay the error from the network SDK if the banner fails after it has loaded.
                bannerViewReadyListener.onFailedToGetBannerView()
            }

            override fun onAdViewed(placementId: String?) {
                // Relay the impression call from the network SDK to the launcher.
                this@VungleBannerAd.listener?.onImpression()
            }
        }

        // getBanner builds an Android view, which must happen on the main thread. The ready or
        // failed callback therefore fires later, after getView has returned.
        Handler(Looper.getMainLooper()).post {
            vungleBannerView = Banners.getBanner(placementId, bannerAdConfig, playAdCallback)

            if (vungleBannerView == null) {
                bannerViewReadyListener.onFailedToGetBannerView()
            } else {
                bannerViewReadyListener.onBannerViewReady(vungleBannerView as View)
            }
        }
    }

    override fun destroy() {
        // Destroyed on the main thread, the same thread that created the view. The view is read
        // there, after any getView task posted before, so a view still being made is destroyed too.
        Handler(Looper.getMainLooper()).post {
            vungleBannerView?.destroyAd()
        }
    }
}
