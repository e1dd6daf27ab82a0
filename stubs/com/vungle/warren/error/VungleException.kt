// Stand-in for the ad network SDK's error: an int code and its message.
package com.vungle.warren.error

/**
 * Message comes from the code map; unmapped codes, UNKNOWN_ERROR included, fall back.
 */
class VungleException(val exceptionCode: Int) : Exception(MESSAGES[exceptionCode] ?: "Unknown error.") {
    companion object {
        const val UNKNOWN_ERROR = 0
        const val NO_SERVE = 1
        const val VUNGLE_NOT_INITIALIZED = 2
        const val PLACEMENT_NOT_FOUND = 3
        const val INVALID_APP_ID = 4
        const val AD_NOT_LOADED = 5
        private val MESSAGES = mapOf(
            NO_SERVE to "No ad to serve.",
            VUNGLE_NOT_INITIALIZED to "The SDK is not initialized.",
            PLACEMENT_NOT_FOUND to "Placement not found.",
            INVALID_APP_ID to "The app ID is empty.",
            AD_NOT_LOADED to "No ad is loaded for this placement.",
        )
    }
}
