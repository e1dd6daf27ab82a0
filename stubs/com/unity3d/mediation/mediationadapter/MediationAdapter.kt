// Stand-in for the mediation host SDK's adapter API: only the types and members this adapter uses.
package com.unity3d.mediation.mediationadapter

import android.content.Context
import com.unity3d.mediation.mediationadapter.ad.banner.IMediationBannerAdapter
import com.unity3d.mediation.mediationadapter.ad.interstitial.IMediationInterstitialAdapter
import com.unity3d.mediation.mediationadapter.ad.rewarded.IMediationRewardedAdapter
import com.unity3d.mediation.mediationadapter.errors.AdapterInitializationError
import com.unity3d.mediation.mediationadapter.errors.HeaderBiddingTokenError

enum class AdNetwork { VUNGLE }

enum class AdUnitFormat { BANNER, INTERSTITIAL, REWARDED }

class MediationAdapterConfiguration(private val adapterParameters: Map<String, String>) {
    fun getAdapterParameter(key: String): String? = adapterParameters[key]
}

abstract class MediationAdaptersProvider {
    abstract fun getAdapterVersion(): String
    abstract fun getAdNetworkSdkVersion(): String
    abstract fun getAdNetwork(): AdNetwork
    abstract fun getInitializationAdapter(): IMediationInitializationAdapter?
    abstract fun getInterstitialAdAdapter(): IMediationInterstitialAdapter?
    abstract fun getRewardAdAdapter(): IMediationRewardedAdapter?
    abstract fun getBannerAdAdapter(): IMediationBannerAdapter?
}

object MediationAdaptersManager {
    private val providers = mutableMapOf<AdNetwork, MediationAdaptersProvider>()

    fun registerAdNetwork(adNetwork: AdNetwork, provider: MediationAdaptersProvider) {
        providers[adNetwork] = provider
    }

    fun getProvider(adNetwork: AdNetwork): MediationAdaptersProvider? = providers[adNetwork]
}

interface IMediationInitializationAdapter {
    fun initialize(context: Context, listener: IMediationInitializationListener, parameters: MediationAdapterConfiguration)
    fun getHeaderBiddingToken(context: Context, adUnitFormat: AdUnitFormat, listener: IHeaderBiddingTokenFetchListener)
}

interface IMediationInitializationListener {
    fun onInitialized()
    fun onFailed(error: AdapterInitializationError?, msg: String?)
}

interface IHeaderBiddingTokenFetchListener {
    fun onHeaderBiddingTokenReceived(token: String)
    fun onHeaderBiddingTokenFailed(error: HeaderBiddingTokenError, msg: String)
}
