/*
 * Bundles a provider's definition with its current state so the two travel together.
 */
package com.gardatix.phoenix.mediasubsystemlib.model.v5

data class MediaServiceProviderWithState(val mediaServiceProvider: MediaServiceProvider,
                                         val mediaServiceProviderState: MediaServiceProviderState) {

    companion object {
        /**
         * Built from both parts' EMPTY instances, so equality checks against it depend on those
         * values.
         */
        val EMPTY = MediaServiceProviderWithState(
            MediaServiceProvider.EMPTY,
            MediaServiceProviderState.EMPTY
        )
    }
}
