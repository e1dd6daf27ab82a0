package com.unity3d.mediation.vungleadapter.vungle

import android.content.Context
import com.unity3d.mediation.mediationadapter.IMediationInitializationListener
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration
import com.unity3d.mediation.mediationadapter.errors.AdapterInitializationError
import com.unity3d.mediation.mediationadapter.errors.AdapterLoadError
import com.unity3d.mediation.mediationadapter.errors.AdapterShowError
import com.vungle.warren.AdConfig
import com.vungle.warren.LoadAdCallback
import com.vungle.warren.PlayAdCallback
import com.vungle.warren.Vungle
import com.vungle.warren.error.VungleException

/**
 * A full-screen ad of one placement, loaded and played through the network SDK. Interstitial and
 * rewarded ads both run through it; they differ only by the reward.
 *
 * @param context [Context] for the SDK initialization.
 * @param parameters Configurations related to the Vungle ad network (e.g. placement configurations).
 */
internal class VungleFullscreenAd(
    private val context: Context,
    parameters: MediationAdapterConfiguration,
) {
    private val vungleAds: IVungleAds = VungleAds.vungleAds
    private val data = InitializationRequestData.create(parameters)

    /** Placement ID of the ad, null when none was configured. */
    val placement: String? = parameters.getAdapterParameter("placementId")

    /**
     * Loads the placement, initializing the SDK first when it is not yet initialized.
     *
     * @param loaded Called once the ad is loaded.
     * @param failed Called with the reason when the ad can't be loaded.
     */
    fun load(loaded: () -> Unit, failed: (AdapterLoadError, String) -> Unit) {
        val placement = placement
        if (placement == null) {
            failed(AdapterLoadError.ADAPTER_PARAM_FAILURE, "Empty placement.")
            return
        }
        val loadAdCallback = object : LoadAdCallback {
            override fun onAdLoad(placementId: String?) = loaded()

            override fun onError(placementId: String?, exception: VungleException?) {
                val error = exception ?: VungleException(VungleException.UNKNOWN_ERROR)
                failed(VungleErrorCode.parseLoadError(error), error.localizedMessage ?: "Unknown error")
            }
        }
        if (vungleAds.isSdkInitialized) {
            Vungle.loadAd(placement, loadAdCallback)
            return
        }
        vungleAds.initialize(context, data, object : IMediationInitializationListener {
            override fun onInitialized() = Vungle.loadAd(placement, loadAdCallback)

            override fun onFailed(error: AdapterInitializationError?, msg: String?) = failed(
                AdapterLoadError.INITIALIZATION_ERROR,
                "Vungle experienced a load error: ${error ?: AdapterInitializationError.UNKNOWN} : ${msg ?: '-'}"
            )
        })
    }

    /**
     * Plays the loaded placement and relays the SDK's events.
     */
    fun show(
        shown: () -> Unit,
        impression: () -> Unit,
        clicked: () -> Unit,
        closed: () -> Unit,
        failed: (AdapterShowError, String) -> Unit,
        rewarded: () -> Unit,
    ) {
        val placement = placement
        if (placement == null || !Vungle.canPlayAd(placement)) {
            failed(AdapterShowError.AD_NOT_LOADED, "Vungle has no loaded ad to show.")
            return
        }
        Vungle.playAd(placement, AdConfig(), object : PlayAdCallback {
            override fun creativeId(creativeId: String?) {}
            override fun onAdStart(placementId: String?) = shown()
            override fun onAdViewed(placementId: String?) = impression()
            override fun onAdClick(placementId: String?) = clicked()
            override fun onAdRewarded(placementId: String?) = rewarded()
            override fun onAdEnd(placementId: String?) {}
            override fun onAdEnd(placementId: String?, completed: Boolean, isCTAClicked: Boolean) = closed()
            override fun onAdLeftApplication(placementId: String?) {}
            override fun onError(placementId: String?, exception: VungleException?) =
                failed(AdapterShowError.AD_NETWORK_ERROR, exception?.localizedMessage ?: "Unknown error")
        })
    }
}
