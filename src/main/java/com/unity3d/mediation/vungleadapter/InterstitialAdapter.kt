package com.unity3d.mediation.vungleadapter

import android.content.Context
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration
import com.unity3d.mediation.mediationadapter.ad.interstitial.IMediationInterstitialAd
import com.unity3d.mediation.mediationadapter.ad.interstitial.IMediationInterstitialAdapter
import com.unity3d.mediation.mediationadapter.ad.interstitial.IMediationInterstitialLoadListener
import com.unity3d.mediation.mediationadapter.ad.interstitial.IMediationInterstitialShowListener
import com.unity3d.mediation.vungleadapter.vungle.VungleFullscreenAd

/**
 * Interstitial ad loading and showing class representing the Vungle SDK's interstitial ad.
 */
class InterstitialAdapter : IMediationInterstitialAdapter {

    /**
     * Create a Vungle interstitial ad representation.
     *
     * @param context [Context] for operations.
     * @param parameters Configurations related to the Vungle ad network (e.g. placement configurations).
     * @return The Vungle interstitial ad representation.
     */
    override fun createInterstitialAd(
        context: Context,
        parameters: MediationAdapterConfiguration,
    ): IMediationInterstitialAd {
        val ad = VungleFullscreenAd(context, parameters)
        return object : IMediationInterstitialAd {

            override fun load(listener: IMediationInterstitialLoadListener) =
                ad.load(listener::onLoaded, listener::onFailed)

            override fun show(context: Context, listener: IMediationInterstitialShowListener) = ad.show(
                listener::onShown, listener::onImpression, listener::onClicked, listener::onClosed, listener::onFailed
            ) {}

            // Throws NullPointerException when no placement was configured, as the banner's does.
            override fun getAdSourceInstance(): String = ad.placement!!
        }
    }
}
