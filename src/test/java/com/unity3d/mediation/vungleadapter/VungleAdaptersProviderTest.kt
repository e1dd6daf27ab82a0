/*
 * Runs each adapter through the provider the module initializer registers, against the in-memory
 * SDK. Every listener is a proxy that appends its calls, as method and arguments, to one events
 * list, which a test compares once at the end, so order across listeners matters. The SDK is reset
 * and the initializer run before each test, so no initialization or loaded ad carries over. The
 * main looper is drained wherever queued callbacks must have run.
 */
package com.unity3d.mediation.vungleadapter

import android.app.Activity
import android.os.Looper
import android.util.Size
import android.view.View
import androidx.startup.AppInitializer
import com.unity3d.mediation.mediationadapter.AdNetwork
import com.unity3d.mediation.mediationadapter.AdUnitFormat
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration
import com.unity3d.mediation.mediationadapter.MediationAdaptersManager
import com.unity3d.mediation.mediationadapter.MediationAdaptersProvider
import com.unity3d.mediation.mediationadapter.ad.banner.IMediationBannerAd
import com.vungle.warren.Vungle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Each job through the provider, as VungleModuleInitializer registers it. */
@RunWith(RobolectricTestRunner::class)
class VungleAdaptersProviderTest {
    private val context = RuntimeEnvironment.getApplication()
    private val events = mutableListOf<String>()
    private lateinit var provider: MediationAdaptersProvider

    @Before
    fun start() {
        Vungle.reset()
        AppInitializer.getInstance(context).initializeComponent(VungleModuleInitializer::class.java)
        provider = MediationAdaptersManager.getProvider(AdNetwork.VUNGLE)!!
    }

    private inline fun <reified T> recorder(): T = listener { events += it }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun params(vararg parameters: Pair<String, String>) = MediationAdapterConfiguration(mapOf(*parameters))

    private fun banner(size: Size, vararg parameters: Pair<String, String>) =
        provider.getBannerAdAdapter()!!.createBannerAd(context, size, params(*parameters))

    @Test
    fun initializationJob() {
        val adapter = provider.getInitializationAdapter()!!
        // An empty app ID fails with ADAPTER_PARAM_FAILURE, the first expected event.
        adapter.initialize(context, recorder(), params("appId" to ""))
        adapter.initialize(context, recorder(), params("appId" to "app"))
        idle()
        // Called again once initialized, it still reports onInitialized.
        adapter.initialize(context, recorder(), params("appId" to "app"))
        assertEquals(
            listOf(
                "onFailed ADAPTER_PARAM_FAILURE VungleInitializationAdapterInitialization Failed, appKey is empty.",
                "onInitialized",
                "onInitialized",
            ),
            events
        )
    }

    @Test
    fun headerBiddingTokenJob() {
        val adapter = provider.getInitializationAdapter()!!
        // Asked before initialization, the token fails with NO_TOKEN.
        adapter.getHeaderBiddingToken(context, AdUnitFormat.BANNER, recorder())
        adapter.initialize(context, recorder(), params("appId" to "app"))
        idle()
        adapter.getHeaderBiddingToken(context, AdUnitFormat.BANNER, recorder())
        assertEquals("onHeaderBiddingTokenFailed NO_TOKEN Vungle returned a null or empty token.", events[0])
        // Index 1 is onInitialized; only the prefix is checked, since the token's text comes from
        // the SDK.
        assertTrue(events[2], events[2].startsWith("onHeaderBiddingTokenReceived "))
    }

    @Test
    fun bannerJob() {
        // 320x50 is the BANNER size, so the load can succeed.
        val ad = banner(Size(320, 50), "appId" to "app", "placementId" to "top")
        ad.load(recorder())
        idle()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var shown: View? = null
        val ready = object : IMediationBannerAd.OnBannerViewReadyListener {
            override fun onBannerViewReady(view: View) {
                // Attaching the view makes the SDK view report its start and view, which appear as
                // onImpression.
                activity.setContentView(view)
                // Yields onClicked, the third expected event.
                view.performClick()
                shown = view
            }

            override fun onFailedToGetBannerView() {
                events += "no view"
            }
        }
        ad.getAdSourceView(ready)
        idle()
        ad.destroy()
        idle()
        assertEquals(listOf("onLoaded", "onImpression", "onClicked"), events)
        assertEquals("top", ad.getAdSourceInstance())
        // destroy removed the view from the activity.
        assertNull(shown!!.parent)
        // Destroyed before the view is made: the view still goes once it is made.
        ad.load(recorder())
        idle()
        ad.getAdSourceView(ready)
        ad.destroy()
        idle()
        assertNull(shown!!.parent)
    }

    @Test
    fun bannerLoadFailures() {
        // No app ID: the load tries to initialize and reports INITIALIZATION_ERROR with the SDK's
        // reason.
        banner(Size(320, 50), "placementId" to "top").load(recorder())
        idle()
        // With no placement, or with 100x20 on the next line, which fits no Vungle size, the load
        // fails with ADAPTER_PARAM_FAILURE.
        banner(Size(320, 50), "appId" to "app").load(recorder())
        banner(Size(100, 20), "appId" to "app", "placementId" to "top").load(recorder())
        idle()
        // A blank placement reaches the SDK, which reports PLACEMENT_NOT_FOUND, mapped to
        // ADAPTER_PARAM_FAILURE.
        banner(Size(320, 50), "appId" to "app", "placementId" to " ").load(recorder())
        idle()
        // Asking for a view with nothing loaded yields onFailedToGetBannerView.
        banner(Size(320, 50), "placementId" to "top").getAdSourceView(recorder())
        idle()
        assertEquals(
            listOf(
                "onFailed INITIALIZATION_ERROR Vungle experienced a load error: ADAPTER_AD_NETWORK_ERROR : The app ID is empty.",
                "onFailed ADAPTER_PARAM_FAILURE Empty placement.",
                "onFailed ADAPTER_PARAM_FAILURE Vungle banners doesn't support the passed banner size(w:100, h:20)",
                "onFailed ADAPTER_PARAM_FAILURE Placement not found.",
                "onFailedToGetBannerView",
            ),
            events
        )
    }

    @Test
    fun interstitialJob() {
        val ad = provider.getInterstitialAdAdapter()!!.createInterstitialAd(context, params("appId" to "app", "placementId" to "mid"))
        ad.load(recorder())
        idle()
        ad.show(context, recorder())
        idle()
        // No onUserRewarded, although the SDK reports a reward for every ad: the interstitial
        // passes an empty reward callback.
        assertEquals(listOf("onLoaded", "onShown", "onImpression", "onClosed"), events)
        assertEquals("mid", ad.getAdSourceInstance())
    }

    @Test
    fun rewardedJob() {
        val ad = provider.getRewardAdAdapter()!!.createRewardedAd(context, params("appId" to "app", "placementId" to "prize"))
        ad.load(recorder())
        idle()
        ad.show(context, recorder())
        idle()
        // onAdEnd with its completion flags arrives as onClosed, after the reward.
        assertEquals(listOf("onLoaded", "onShown", "onImpression", "onUserRewarded", "onClosed"), events)
    }

    @Test
    fun fullscreenFailures() {
        val adapter = provider.getInterstitialAdAdapter()!!
        // Fails at once with no SDK call, as the placement is missing.
        adapter.createInterstitialAd(context, params("appId" to "app")).load(recorder())
        // Never loaded, so canPlayAd is false and show reports AD_NOT_LOADED.
        adapter.createInterstitialAd(context, params("appId" to "app", "placementId" to "mid")).show(context, recorder())
        idle()
        assertEquals(
            listOf(
                "onFailed ADAPTER_PARAM_FAILURE Empty placement.",
                "onFailed AD_NOT_LOADED Vungle has no loaded ad to show.",
            ),
            events
        )
    }
}
