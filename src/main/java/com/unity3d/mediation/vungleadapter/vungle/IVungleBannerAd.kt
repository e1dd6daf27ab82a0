package com.unity3d.mediation.vungleadapter.vungle

import com.unity3d.mediation.mediationadapter.ad.banner.IMediationBannerAd
import com.unity3d.mediation.mediationadapter.ad.banner.IMediationBannerListener
import com.vungle.warren.AdConfig.AdSize

/**
 * Banner life cycle against the network SDK: load first, then getView, then destroy. Every method
 * returns Unit, so results arrive only through the listeners passed in.
 */
internal interface IVungleBannerAd {
    /**
     * Load the banner ad.
     *
     * @param placementId The placement id sent from the launcher.
     * @param adSize The banner sized that will be displayed.
     * @param listener The listener for the banner life cycle.
     */
    fun load(placementId: String, adSize: AdSize, listener: IMediationBannerListener)

    /**
     * Get the banner view from the network SDK.
     *
     * @param placementId The placement id sent from the launcher.
     * @param adSize The banner sized that will be displayed.
     * @param bannerViewReadyListener The listener for when the banner view is ready to be used.
     */
    fun getView(placementId: String, adSize: AdSize, bannerViewReadyListener: IMediationBannerAd.OnBannerViewReadyListener)

    /**
     * Destroy the banner ad from the network SDK.
     */
    fun destroy()
}
