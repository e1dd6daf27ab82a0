/*
 * Checks how BannerAdapter picks a Vungle size for a requested one, and when it calls a size MREC.
 */
package com.unity3d.mediation.vungleadapter

import android.util.Size
import com.vungle.warren.AdConfig.AdSize
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class BannerAdapterTest {

    @Test
    fun mapsSizesToTheLargestFormatThatFits() {
        assertEquals(AdSize.VUNGLE_MREC, BannerAdapter.asVungleBannerSize(Size(300, 250)))
        // 728x250 fits both MREC and leaderboard; MREC wins.
        assertEquals(AdSize.VUNGLE_MREC, BannerAdapter.asVungleBannerSize(Size(728, 250)))
        assertEquals(AdSize.BANNER_LEADERBOARD, BannerAdapter.asVungleBannerSize(Size(728, 90)))
        assertEquals(AdSize.BANNER, BannerAdapter.asVungleBannerSize(Size(500, 60)))
        // 310 is too narrow for BANNER's 320 but fits BANNER_SHORT's 300.
        assertEquals(AdSize.BANNER_SHORT, BannerAdapter.asVungleBannerSize(Size(310, 50)))
        // Narrower than every format, each of which is 300 or more wide.
        assertEquals(null, BannerAdapter.asVungleBannerSize(Size(299, 250)))
    }

    @Test
    fun onlyTheExactMrecSizeIsMrecFormat() {
        assertTrue(BannerAdapter.isMRECFormat(Size(300, 250)))
        assertFalse(BannerAdapter.isMRECFormat(Size(301, 250)))
        assertFalse(BannerAdapter.isMRECFormat(Size(300, 251)))
    }
}
