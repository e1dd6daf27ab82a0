package com.unity3d.mediation.vungleadapter.vungle

import android.content.Context
import com.unity3d.mediation.mediationadapter.IMediationInitializationListener
import com.unity3d.mediation.mediationadapter.errors.AdapterInitializationError
import com.vungle.warren.InitCallback
import com.vungle.warren.Vungle
import com.vungle.warren.error.VungleException

internal class VungleAds : IVungleAds {

    override val isSdkInitialized: Boolean
        get() = Vungle.isInitialized()

    override fun initialize(
        context: Context,
        data: InitializationRequestData,
        listener: IMediationInitializationListener
    ) {
        Vungle.init(data.appId, context.applicationContext, object : InitCallback {
            override fun onSuccess() {
                listener.onInitialized()
            }

            override fun onError(exception: VungleException?) {
                // The SDK's message reaches the listener, which maps a null one.
                listener.onFailed(AdapterInitializationError.ADAPTER_AD_NETWORK_ERROR, exception?.localizedMessage)
            }
        })
    }

    override fun createBanner(): IVungleBannerAd = VungleBannerAd()

    companion object {
        /**
         * The one instance every adapter uses, so an initialization done through one is seen by all.
         */
        val vungleAds: IVungleAds = VungleAds()
    }
}
