package com.unity3d.mediation.vungleadapter.vungle

import com.unity3d.mediation.mediationadapter.errors.AdapterLoadError
import com.vungle.warren.error.VungleException

/**
 * Maps the network SDK's errors onto the mediation errors.
 */
internal object VungleErrorCode {

    /**
     * @param exception The network SDK's load error.
     * @return The matching load error; any code with no match is a general ad network error.
     */
    fun parseLoadError(exception: VungleException): AdapterLoadError = when (exception.exceptionCode) {
        VungleException.NO_SERVE -> AdapterLoadError.NO_FILL
        VungleException.VUNGLE_NOT_INITIALIZED -> AdapterLoadError.INITIALIZATION_ERROR
        VungleException.PLACEMENT_NOT_FOUND -> AdapterLoadError.ADAPTER_PARAM_FAILURE
        else -> AdapterLoadError.AD_NETWORK_ERROR
    }
}
