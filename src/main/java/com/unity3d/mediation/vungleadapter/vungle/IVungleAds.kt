package com.unity3d.mediation.vungleadapter.vungle

import android.content.Context
import com.unity3d.mediation.mediationadapter.IMediationInitializationListener

/**
 * The network SDK as the adapters see it: its initialization, and the banner ads it makes.
 */
internal interface IVungleAds {
    /**
     * True once the network SDK has been initialized.
     */
    val isSdkInitialized: Boolean

    /**
     * Initialize the network SDK.
     *
     * @param context [Context] for operations.
     * @param data What the initialization needs from the adapter parameters.
     * @param listener Receives the success or the failure of the initialization.
     */
    fun initialize(context: Context, data: InitializationRequestData, listener: IMediationInitializationListener)

    /**
     * Create a new banner ad against the network SDK.
     */
    fun createBanner(): IVungleBannerAd
}
