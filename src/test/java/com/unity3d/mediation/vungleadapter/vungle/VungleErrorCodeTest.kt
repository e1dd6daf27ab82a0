/*
 * Checks parseLoadError on the three mapped codes and on two unmapped ones, which must fall to
 * AD_NETWORK_ERROR.
 */
package com.unity3d.mediation.vungleadapter.vungle

import com.unity3d.mediation.mediationadapter.errors.AdapterLoadError
import com.vungle.warren.error.VungleException
import org.junit.Assert.assertEquals
import org.junit.Test

class VungleErrorCodeTest {

    @Test
    fun mapsLoadErrorsAndAnyOtherCodeToAdNetworkError() {
        val expected = mapOf(
            VungleException.NO_SERVE to AdapterLoadError.NO_FILL,
            VungleException.VUNGLE_NOT_INITIALIZED to AdapterLoadError.INITIALIZATION_ERROR,
            VungleException.PLACEMENT_NOT_FOUND to AdapterLoadError.ADAPTER_PARAM_FAILURE,
            VungleException.UNKNOWN_ERROR to AdapterLoadError.AD_NETWORK_ERROR,
            VungleException.AD_NOT_LOADED to AdapterLoadError.AD_NETWORK_ERROR,
        )
        // Compares whole maps, so one failure shows the result for every code.
        assertEquals(expected, expected.mapValues { VungleErrorCode.parseLoadError(VungleException(it.key)) })
    }
}
