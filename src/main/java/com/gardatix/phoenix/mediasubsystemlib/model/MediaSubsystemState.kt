package com.gardatix.phoenix.mediasubsystemlib.model

import com.gardatix.phoenix.mediasubsystemlib.model.room.MediaEndpointState
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceState
import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaServiceProviderState

/**
 * Equality compares every field, revstamp included, so two states with the same lists but
 * different revstamps are not equal.
 */
data class MediaSubsystemState (

    /**
     * True if the state is ready to use.
     */
    val isReady: Boolean,

    /**
     * States of the available sources.
     * Contains all sources which can be used in the system.
     */
    val sourceStates: List<MediaSourceState>,

    /**
     * States of the available endpoints.
     * Contains all endpoints which can be used in the system.
     */
    val endpointStates: List<MediaEndpointState>,

    /**
     * States of service provider (available on processor).
     */
    val serviceProviderStates: List<MediaServiceProviderState>,

    /**
     * The newest revision stamp off all significant states.
     */
    val revstamp: Long = 0
) {
    companion object {
        /**
         * Placeholder before any data arrives: not ready, with no sources, endpoints or providers,
         * and revstamp left at 0.
         */
        val EMPTY = MediaSubsystemState(false, emptyList(), emptyList(), emptyList())
    }
}
