// Stand-in for the mediation host SDK's banner adapter API.
package com.unity3d.mediation.mediationadapter.ad.banner

import android.content.Context
import android.util.Size
import android.view.View
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration
import com.unity3d.mediation.mediationadapter.errors.AdapterLoadError

interface IMediationBannerAdapter {
    fun createBannerAd(context: Context, size: Size, parameters: MediationAdapterConfiguration): IMediationBannerAd
}

interface IMediationBannerAd {
    fun load(listener: IMediationBannerListener)
    fun getAdSourceInstance(): String
    fun getAdSourceView(onBannerReadyListener: OnBannerViewReadyListener)
    fun destroy()

    interface OnBannerViewReadyListener {
        fun onBannerViewReady(view: View)
        fun onFailedToGetBannerView()
    }
}

interface IMediationBannerListener {
    fun onLoaded()
    fun onFailed(error: AdapterLoadError, msg: String)
    fun onClicked()
    fun onImpression()
}
