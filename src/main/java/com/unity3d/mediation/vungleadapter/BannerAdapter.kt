package com.unity3d.mediation.vungleadapter

import android.content.Context
import android.util.Size
import androidx.annotation.VisibleForTesting
import com.unity3d.mediation.mediationadapter.IMediationInitializationListener
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration
import com.unity3d.mediation.mediationadapter.ad.banner.IMediationBannerAd
import com.unity3d.mediation.mediationadapter.ad.banner.IMediationBannerAdapter
import com.unity3d.mediation.mediationadapter.ad.banner.IMediationBannerListener
import com.unity3d.mediation.mediationadapter.errors.AdapterInitializationError
import com.unity3d.mediation.mediationadapter.errors.AdapterLoadError
import com.unity3d.mediation.vungleadapter.vungle.IVungleAds
import com.unity3d.mediation.vungleadapter.vungle.IVungleBannerAd
import com.unity3d.mediation.vungleadapter.vungle.InitializationRequestData
import com.unity3d.mediation.vungleadapter.vungle.VungleAds
import com.vungle.warren.AdConfig
import com.vungle.warren.AdConfig.AdSize
import com.vungle.warren.AdConfig.AdSize.BANNER
import com.vungle.warren.AdConfig.AdSize.BANNER_LEADERBOARD
import com.vungle.warren.AdConfig.AdSize.BANNER_SHORT
import com.vungle.warren.AdConfig.AdSize.VUNGLE_MREC

/**
 * Banner ad loading and managing class representing the Vungle SDK's Banner ad.
 *
 * @property vungleAds Internal managing-class representing the Vungle SDK.
 */
class BannerAdapter internal constructor(
    private val vungleAds: IVungleAds,
) : IMediationBannerAdapter {

    /**
     * Creates a Vungle banner adapter backed by the shared Vungle SDK instance.
     *
     * @constructor
     */
    constructor() : this(
        vungleAds = VungleAds.vungleAds,
    )

    /**
     * Create a Vungle banner ad representation.
     *
     * @param context [Context] for operations.
     * @param size Width and height bundle of the ad.
     * @param parameters Configurations related to the Vungle ad network (e.g. placement configurations).
     * @return The Vungle banner ad representation.
     */
    override fun createBannerAd(
        context: Context,
        size: Size,
        parameters: MediationAdapterConfiguration,
    ): IMediationBannerAd {

        // Built on every create call, but read only when load finds the SDK not yet initialized.
        val data = InitializationRequestData.create(parameters)
        // A missing placement is not rejected here; load reports it through the listener instead.
        val placement: String? = parameters.getAdapterParameter("placementId")
        // Mapped once at creation. Null means the size is unsupported, which loadBanner reports
        // only after any SDK initialization.
        val bannerSize: AdSize? = asVungleBannerSize(size)

        // One SDK banner object per created ad. Load, getAdSourceView and destroy all act on this
        // same instance.
        val ad: IVungleBannerAd = vungleAds.createBanner()
        return object : IMediationBannerAd {

            // Assigned on each load. Reading it before the first load throws
            // UninitializedPropertyAccessException.
            lateinit var listener: IMediationBannerListener

            /**
             * Attempts to load a banner ad.
             *
             * @param listener Ad event listener.
             */
            override fun load(listener: IMediationBannerListener) {
                this.listener = listener

                // A null placement fails before any SDK initialization is attempted, so the loads
                // below are reached only with a non-null value.
                if (placement == null) {
                    listener.onFailed(AdapterLoadError.ADAPTER_PARAM_FAILURE, "Empty placement.")
                    return
                }

                // When the SDK is already initialized, the load starts immediately. Otherwise
                // initialization runs first and the load is deferred to onInitialized.
                if (vungleAds.isSdkInitialized) {
                    loadBanner(placement, listener)
                } else {
                    vungleAds.initialize(context, data, object : IMediationInitializationListener {

                        /**
                         * Loads the banner ad after the SDK is initialized.
                         */
                        override fun onInitialized() {
                            loadBanner(placement, listener)
                        }

                        /**
                         * Called when the SDK has failed to initialize.
                         * Communicates the result to UAS.
                         *
                         * @param error [AdapterInitializationError] reason as to why the SDK failed to initialize. Null if no defined failure reason.
                         * @param msg [String] explaining the error. Null if no failure reason was passed.
                         */
                        override fun onFailed(error: AdapterInitializationError?, msg: String?) {
                            // Initialization failures reach the banner listener as
                            // INITIALIZATION_ERROR. A null error is shown as UNKNOWN and a null
                            // message as '-'.
                            listener.onFailed(
                                AdapterLoadError.INITIALIZATION_ERROR, "Vungle experienced a load error: ${error ?: AdapterInitializationError.UNKNOWN} : ${msg ?: '-'}")
                        }
                    })
                }
            }

            /**
             * Calls the banner ad load method.
             *
             * @param placement Placement ID of the ad.
             * @param listener Ad event listener.
             */
            private fun loadBanner(placement: String, listener: IMediationBannerListener) {
                // Unsupported sizes are detected only here, after initialization has already
                // happened.
                if (bannerSize != null && AdConfig.AdSize.isBannerAdSize(bannerSize)) {
                    ad.load(placement, bannerSize, listener)
                } else {
                    listener.onFailed(
                        AdapterLoadError.ADAPTER_PARAM_FAILURE,
                        "Vungle banners doesn't support the passed banner size(w:${size.width}, h:${size.height})"
                    )
                }
            }

            /**
             * Gets the banner ad's placement ID.
             *
             * @return Banner ad's placement ID.
             */
            override fun getAdSourceInstance(): String {
                // Throws NullPointerException when no placement was configured.
                return placement!!
            }

            /**
             * Creates a new [BannerView] representation of the banner ad.
             *
             * @param onBannerReadyListener [BannerView] loading event callback.
             */
            override fun getAdSourceView(onBannerReadyListener: IMediationBannerAd.OnBannerViewReadyListener) {
                // Requires both a configured placement and a supported size, otherwise a !!
                // throws.
                ad.getView(placement!!, bannerSize!!, onBannerReadyListener)
            }

            /**
             * Remove banner ad reference.
             */
            override fun destroy() {
                ad.destroy()
            }
        }
    }

    internal companion object {

        /**
         * Maps the generic banner sizes used by Unity into Vungle-specific sizes.
         *
         * @param size Screen space of the banner.
         * @return Object representing the given size in Vungle's domain.
         */
        @VisibleForTesting
        fun asVungleBannerSize(size: Size): AdSize? {
            // An exact MREC size always passes the >= check, so it maps to VUNGLE_MREC and never
            // falls back to a smaller format.
            return if (isMRECFormat(size)) {
                when {
                    size.width >= VUNGLE_MREC.width && size.height >= VUNGLE_MREC.height -> VUNGLE_MREC
                    else -> null
                }
            } else {
                // Checked from largest to smallest, and both dimensions must fit. A size that fits
                // both MREC and leaderboard gets MREC. One wide enough for the leaderboard but
                // shorter than MREC gets BANNER_LEADERBOARD.
                when {
                    size.width >= VUNGLE_MREC.width && size.height >= VUNGLE_MREC.height -> VUNGLE_MREC
                    size.width >= BANNER_LEADERBOARD.width && size.height >= BANNER_LEADERBOARD.height -> BANNER_LEADERBOARD
                    size.width >= BANNER.width && size.height >= BANNER.height -> BANNER
                    size.width >= BANNER_SHORT.width && size.height >= BANNER_SHORT.height -> BANNER_SHORT
                    else -> null
                }
            }
        }

        /**
         * Determines if the given size is of MREC format.
         *
         * @param size Size to check against MREC format.
         * @return True if the size equals Vungle's MREC size, otherwise false.
         */
        @VisibleForTesting
        fun isMRECFormat(size: Size): Boolean {
            // Requires exact equality on both width and height. A larger size is not treated as
            // MREC.
            return size.width == VUNGLE_MREC.width && size.height == VUNGLE_MREC.height
        }
    }
}
