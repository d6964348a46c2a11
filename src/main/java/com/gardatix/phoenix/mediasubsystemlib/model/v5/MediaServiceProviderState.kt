/*
 * Holds one provider's id, the states of its accounts and its overall status as one immutable
 * value.
 */
package com.gardatix.phoenix.mediasubsystemlib.model.v5

data class MediaServiceProviderState(val id: String,
                                     val accountStates: List<MediaServiceProviderAccountState>,
                                     val providerStatus: MediaServiceProviderStatus) {

    companion object {
        /**
         * Shared instance with a blank id, no account states and UNINITIALIZED status.
         */
        val EMPTY = MediaServiceProviderState(
            "",
            emptyList(),
            MediaServiceProviderStatus.UNINITIALIZED
        )
    }
}
