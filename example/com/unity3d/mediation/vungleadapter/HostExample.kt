/*
 * Drives each adapter from a Robolectric run with no assertions. A step calls one adapter with
 * proxy listeners that print every call as step, method and arguments. The main looper is drained
 * after each load, view request and step, so queued callbacks print in order. Full-screen ads are
 * loaded, drained and then shown, and the banner asks for its view only after onLoaded.
 */
package com.unity3d.mediation.vungleadapter

import android.app.Activity
import android.os.Looper
import android.util.Size
import android.view.View
import android.view.ViewGroup
import androidx.startup.AppInitializer
import com.unity3d.mediation.mediationadapter.AdNetwork
import com.unity3d.mediation.mediationadapter.AdUnitFormat
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration
import com.unity3d.mediation.mediationadapter.MediationAdaptersManager
import com.unity3d.mediation.mediationadapter.MediationAdaptersProvider
import com.unity3d.mediation.mediationadapter.ad.banner.IMediationBannerAd
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * An example host: starts the module through androidx.startup, then runs the steps named in
 * -Dsteps with input from system properties, and prints every callback it receives.
 */
@RunWith(RobolectricTestRunner::class)
class HostExample {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Built through create, start and resume, so it can host the banner view and serve as the show
     * context.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** Adapter parameters from the system properties that are set, as key to property name. */
    private fun params(vararg keys: Pair<String, String>) = MediationAdapterConfiguration(
        keys.mapNotNull { (key, property) -> System.getProperty(property)?.let { key to it } }.toMap()
    )

    /**
     * Reified so the listener type is inferred from the parameter the result is passed to.
     */
    private inline fun <reified T> printing(step: String): T = listener { println("$step: $it") }

    /**
     * Runs every task queued on the main looper; without it, callbacks posted there would not fire
     * before the next line.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun run() {
        AppInitializer.getInstance(context).initializeComponent(VungleModuleInitializer::class.java)
        val provider = MediationAdaptersManager.getProvider(AdNetwork.VUNGLE)!!
        println("${provider.getAdNetwork()}: adapter ${provider.getAdapterVersion()}, SDK ${provider.getAdNetworkSdkVersion()}")
        for (step in System.getProperty("steps", "init,token,banner,interstitial,rewarded").split(",")) {
            // Lazy, so only the full-screen steps read it; the placement property is named after
            // the step, e.g. step rewarded reads rewardedPlacement.
            val fullscreen by lazy { params("appId" to "appId", "placementId" to "${step}Placement") }
            when (step) {
                "init" -> provider.getInitializationAdapter()!!.initialize(context, printing(step), params("appId" to "appId"))
                "token" -> provider.getInitializationAdapter()!!.getHeaderBiddingToken(context, AdUnitFormat.BANNER, printing(step))
                "banner" -> banner(provider)
                "interstitial" -> provider.getInterstitialAdAdapter()!!.createInterstitialAd(context, fullscreen).run {
                    load(printing(step))
                    idle()
                    // Runs even when the load failed; the full-screen ad then reports
                    // AD_NOT_LOADED.
                    show(activity, printing(step))
                }
                "rewarded" -> provider.getRewardAdAdapter()!!.createRewardedAd(context, fullscreen).run {
                    load(printing(step))
                    idle()
                    show(activity, printing(step))
                }
                else -> println("$step: no such step")
            }
            idle()
        }
    }

    private fun banner(provider: MediationAdaptersProvider) {
        // 320 by 50 unless -Dwidth or -Dheight holds an integer.
        val size = Size(Integer.getInteger("width", 320), Integer.getInteger("height", 50))
        val ad = provider.getBannerAdAdapter()!!
            .createBannerAd(context, size, params("appId" to "appId", "placementId" to "bannerPlacement"))
        var loaded = false
        // A proxy event for onLoaded is exactly "onLoaded", since that method has no arguments to
        // append.
        ad.load(listener { println("banner: $it"); loaded = loaded || it == "onLoaded" })
        idle()
        if (!loaded) return
        ad.getAdSourceView(object : IMediationBannerAd.OnBannerViewReadyListener {
            override fun onBannerViewReady(view: View) {
                println("banner: onBannerViewReady")
                activity.setContentView(view, ViewGroup.LayoutParams(size.width, size.height))
                view.performClick()
            }

            override fun onFailedToGetBannerView() = println("banner: onFailedToGetBannerView")
        })
        idle()
        println("banner: placement ${ad.getAdSourceInstance()}")
        ad.destroy()
    }
}
