package com.unity3d.mediation.vungleadapter.vungle

import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration

/**
 * What the network SDK's initialization needs from the adapter parameters.
 *
 * @property appId The app ID, empty when the parameters have none.
 */
internal class InitializationRequestData private constructor(val appId: String) {

    companion object {
        /**
         * Takes the initialization data out of the adapter parameters.
         *
         * @param parameters Configurations related to the Vungle ad network.
         */
        fun create(parameters: MediationAdapterConfiguration) =
            InitializationRequestData(parameters.getAdapterParameter("appId").orEmpty())
    }
}
