// Stand-in for the mediation host SDK's rewarded adapter API.
package com.unity3d.mediation.mediationadapter.ad.rewarded

import android.content.Context
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration
import com.unity3d.mediation.mediationadapter.errors.AdapterLoadError
import com.unity3d.mediation.mediationadapter.errors.AdapterShowError

interface IMediationRewardedAdapter {
    fun createRewardedAd(context: Context, parameters: MediationAdapterConfiguration): IMediationRewardedAd
}

interface IMediationRewardedAd {
    fun load(listener: IMediationRewardedLoadListener)
    fun show(context: Context, listener: IMediationRewardedShowListener)
    fun getAdSourceInstance(): String
}

interface IMediationRewardedLoadListener {
    fun onLoaded()
    fun onFailed(error: AdapterLoadError, msg: String)
}

interface IMediationRewardedShowListener {
    fun onShown()
    fun onImpression()
    fun onClicked()
    fun onClosed()
    fun onUserRewarded()
    fun onFailed(error: AdapterShowError, msg: String)
}
