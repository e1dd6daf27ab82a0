// Stand-in for the mediation host SDK's error enums: the values this adapter reports.
package com.unity3d.mediation.mediationadapter.errors

enum class AdapterInitializationError { ADAPTER_PARAM_FAILURE, ADAPTER_AD_NETWORK_ERROR, UNKNOWN }

enum class AdapterLoadError { ADAPTER_PARAM_FAILURE, INITIALIZATION_ERROR, NO_FILL, AD_NETWORK_ERROR }

enum class AdapterShowError { AD_NOT_LOADED, AD_NETWORK_ERROR }

enum class HeaderBiddingTokenError { NO_TOKEN }
