package com.unity3d.mediation.vungleadapter

import com.unity3d.mediation.mediationadapter.AdNetwork
import com.unity3d.mediation.mediationadapter.IMediationInitializationAdapter
import com.unity3d.mediation.mediationadapter.MediationAdaptersProvider
import com.unity3d.mediation.mediationadapter.ad.banner.IMediationBannerAdapter
import com.unity3d.mediation.mediationadapter.ad.interstitial.IMediationInterstitialAdapter
import com.unity3d.mediation.mediationadapter.ad.rewarded.IMediationRewardedAdapter

/**
 * Mediation provider connecting the UAS Server to the Vungle Network and ad adapters for the SDK to
 * handle.
 */
class VungleAdaptersProvider : MediationAdaptersProvider() {

    /**
     * @return Version of the underlying adapters, in affinity with this class.
     */
    override fun getAdapterVersion() = adapterVersion

    /**
     * @return Version of the VungleAds network SDK.
     */
    override fun getAdNetworkSdkVersion() = "6.11.0"

    /**
     * @return the object identifying the AdNetwork.
     */
    override fun getAdNetwork(): AdNetwork {
        // This is the same companion value that VungleModuleInitializer registers the provider
        // under, so the registration key and the reported network always match. The getters below
        // build a new adapter on each call. The banner and initialization adapters both use the
        // shared VungleAds.vungleAds instance.
        return adNetwork
    }

    /**
     * @return instance of the Vungle SDK initialization adapter, versioned for mediation.
     */
    override fun getInitializationAdapter(): IMediationInitializationAdapter? =
        VungleInitializationAdapter()

    /**
     * @return instance of the Vungle SDK interstitial ad adapter, versioned for mediation.
     */
    override fun getInterstitialAdAdapter(): IMediationInterstitialAdapter? = InterstitialAdapter()

    /**
     * @return instance of the Vungle SDK rewarded video ad adapter, versioned for mediation.
     */
    override fun getRewardAdAdapter(): IMediationRewardedAdapter? = RewardedAdapter()

    /**
     * @return instance of the Vungle SDK banner ad adapter, versioned for mediation.
     */
    override fun getBannerAdAdapter(): IMediationBannerAdapter? = BannerAdapter()

    /** Static information related to the [VungleAdaptersProvider]. */
    companion object {

        /** Supported ad network. */
        val adNetwork = AdNetwork.VUNGLE

        /** Version of the adapter. */
        private const val adapterVersion = "0.5.1"
    }
}
