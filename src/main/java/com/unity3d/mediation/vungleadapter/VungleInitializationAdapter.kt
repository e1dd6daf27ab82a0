package com.unity3d.mediation.vungleadapter

import android.content.Context
import com.unity3d.mediation.mediationadapter.AdUnitFormat
import com.unity3d.mediation.mediationadapter.IHeaderBiddingTokenFetchListener
import com.unity3d.mediation.mediationadapter.IMediationInitializationAdapter
import com.unity3d.mediation.mediationadapter.IMediationInitializationListener
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration
import com.unity3d.mediation.mediationadapter.errors.AdapterInitializationError
import com.unity3d.mediation.mediationadapter.errors.HeaderBiddingTokenError
import com.unity3d.mediation.vungleadapter.vungle.IVungleAds
import com.unity3d.mediation.vungleadapter.vungle.InitializationRequestData
import com.unity3d.mediation.vungleadapter.vungle.VungleAds
import com.vungle.warren.Vungle

/**
 * Initialization class to interface with UAS and initialize the vungle SDK and fetch available
 * ad tokens for header bidding.
 *
 * @property vungleAds Internal managing-class representing the vungle SDK.
 */
class VungleInitializationAdapter : IMediationInitializationAdapter{

    /**
     * Always the shared VungleAds.vungleAds, the same instance BannerAdapter's no-argument
     * constructor uses. Initialization done here is therefore visible to banner loads.
     */
    private val vungleAds: IVungleAds = VungleAds.vungleAds

    /**
     * Initialize a Vungle instance.
     *
     * @param context [Context] for operations.
     * @param listener Vungle initialization event listener.
     * @param parameters Configurations related to the Vungle ad network (e.g. appId).
     */
    override fun initialize(
        context: Context,
        listener: IMediationInitializationListener,
        parameters: MediationAdapterConfiguration
    ) {
        // Built before the appId check and discarded when that check fails.
        val data = InitializationRequestData.create(parameters)
        val appId = parameters.getAdapterParameter(APP_ID_KEY)
        // Both null and empty app IDs fail here, before the SDK is touched.
        if (appId.isNullOrEmpty()) {
            listener.onFailed(
                AdapterInitializationError.ADAPTER_PARAM_FAILURE,
                "${ADAPTER_NAME}Initialization Failed, appKey is empty.")
            return
        }

        // When the SDK is already initialized, success is reported at once. The SDK is not
        // initialized again, and the new parameters are not applied.
        if (vungleAds.isSdkInitialized) {
            listener.onInitialized()
            return
        }

        vungleAds.initialize(context, data, object: IMediationInitializationListener {

            /**
             * When Vungle's SDK is initialized.
             */
            override fun onInitialized() {
                listener.onInitialized()
            }

            /**
             * Called when the SDK has failed to initialize.
             * Communicates the result to UAS.
             *
             * @param error [AdapterInitializationError] reason as to why the SDK failed to initialize. Null if no defined failure reason.
             * @param msg [String] explaining the error. Null if no failure reason was passed.
             */
            override fun onFailed(error: AdapterInitializationError?, msg: String?) {
                // A null error becomes ADAPTER_AD_NETWORK_ERROR and a null message becomes
                // "Unknown".
                listener.onFailed(
                    (error ?: AdapterInitializationError.ADAPTER_AD_NETWORK_ERROR),
                    "${ADAPTER_NAME} Initialization failed. ${msg ?: "Unknown"}")
            }
        })
    }

    /**
     * Fetches a header bidding token, if one is available.
     *
     * @param context [Context] for Vungle operations.
     * @param adUnitFormat Expected ad format of the fetched bidding-token.
     * @param listener Callback for the completed or failed token-fetch.
     */
    override fun getHeaderBiddingToken(
        context: Context,
        adUnitFormat: AdUnitFormat,
        listener: IHeaderBiddingTokenFetchListener,
    ) {
        // Queried directly from the Vungle SDK rather than through vungleAds. The adUnitFormat
        // argument does not affect the request.
        val headerBidToken = Vungle.getAvailableBidTokens(context)

        // Null and empty tokens are both reported as NO_TOKEN.
        if (headerBidToken == null || headerBidToken.isEmpty()) {
            listener.onHeaderBiddingTokenFailed(HeaderBiddingTokenError.NO_TOKEN, "Vungle returned a null or empty token.")
        } else {
            listener.onHeaderBiddingTokenReceived(headerBidToken)
        }
    }

    internal companion object {
        private const val APP_ID_KEY = "appId"
        /**
         * Used as the prefix in initialization messages.
         */
        internal val ADAPTER_NAME = VungleInitializationAdapter::class.simpleName
    }
}
