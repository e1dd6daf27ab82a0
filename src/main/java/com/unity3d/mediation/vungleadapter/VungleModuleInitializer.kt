/*
 * Registers a new Vungle adapter provider with the mediation adapters manager, keyed by its ad
 * network, when androidx.startup runs this initializer.
 */
package com.unity3d.mediation.vungleadapter

import android.content.Context
import androidx.startup.Initializer
import com.unity3d.mediation.mediationadapter.MediationAdaptersManager

class VungleModuleInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        MediationAdaptersManager.registerAdNetwork(
            VungleAdaptersProvider.adNetwork,
            VungleAdaptersProvider()
        )
    }

    /**
     * Returning an empty list means no other startup initializer has to run before this one.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
