package com.unity3d.mediation.vungleadapter

import android.content.Context
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration
import com.unity3d.mediation.mediationadapter.ad.rewarded.IMediationRewardedAd
import com.unity3d.mediation.mediationadapter.ad.rewarded.IMediationRewardedAdapter
import com.unity3d.mediation.mediationadapter.ad.rewarded.IMediationRewardedLoadListener
import com.unity3d.mediation.mediationadapter.ad.rewarded.IMediationRewardedShowListener
import com.unity3d.mediation.vungleadapter.vungle.VungleFullscreenAd

/**
 * Rewarded ad loading and showing class, with its reward, representing the Vungle SDK's rewarded ad.
 */
class RewardedAdapter : IMediationRewardedAdapter {

    /**
     * Create a Vungle rewarded ad representation.
     *
     * @param context [Context] for operations.
     * @param parameters Configurations related to the Vungle ad network (e.g. placement configurations).
     * @return The Vungle rewarded ad representation.
     */
    override fun createRewardedAd(
        context: Context,
        parameters: MediationAdapterConfiguration,
    ): IMediationRewardedAd {
        val ad = VungleFullscreenAd(context, parameters)
        return object : IMediationRewardedAd {

            override fun load(listener: IMediationRewardedLoadListener) =
                ad.load(listener::onLoaded, listener::onFailed)

            override fun show(context: Context, listener: IMediationRewardedShowListener) = ad.show(
                listener::onShown, listener::onImpression, listener::onClicked, listener::onClosed, listener::onFailed,
                listener::onUserRewarded
            )

            // Throws NullPointerException when no placement was configured, as the banner's does.
            override fun getAdSourceInstance(): String = ad.placement!!
        }
    }
}
