// Stand-in for the mediation host SDK's interstitial adapter API.
package com.unity3d.mediation.mediationadapter.ad.interstitial

import android.content.Context
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration
import com.unity3d.mediation.mediationadapter.errors.AdapterLoadError
import com.unity3d.mediation.mediationadapter.errors.AdapterShowError

interface IMediationInterstitialAdapter {
    fun createInterstitialAd(context: Context, parameters: MediationAdapterConfiguration): IMediationInterstitialAd
}

interface IMediationInterstitialAd {
    fun load(listener: IMediationInterstitialLoadListener)
    fun show(context: Context, listener: IMediationInterstitialShowListener)
    fun getAdSourceInstance(): String
}

interface IMediationInterstitialLoadListener {
    fun onLoaded()
    fun onFailed(error: AdapterLoadError, msg: String)
}

interface IMediationInterstitialShowListener {
    fun onShown()
    fun onImpression()
    fun onClicked()
    fun onClosed()
    fun onFailed(error: AdapterShowError, msg: String)
}
