package com.gardatix.phoenix.mediasubsystemlib.model.room

import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaPowerState

/**
 * isCurrentSourceUpdated is a var and is part of equals and hashCode, so changing it alters
 * equality and the hash of a stored instance.
 */
data class MediaEndpointState constructor(
    /**
     * ID of endpoint to which state belongs to.
     */
    val id: Int,

    /**
     * If this endpoint can be used. If not, assume it doesn't exists.
     */
    val isReady: Boolean,

    /**
     * ID of source connected with the endpoint to pass content to.
     * If value is eqal NO_SOURCE, then endpoint is not in use.
     */
    val currentSource: Int,

    /**
     * States of the commands of the endpoint.
     */
    val commandStates: List<MediaCommandState>,

    /**
     * Connection of audio from source.
     */
    val isAudioActive: Boolean,

    /**
     * True if endpoint power on supports explicit control
     * Nearly always power is taken into account for SRC/DST, control power only in scenarios where it makes sense
     */
    val canPowerOnExplicitly: Boolean,

    /**
     * Power state of the endpoint.
     * If 'canPowerOnExplicitly' is false then it can be assumed that ON means that endpoint is used in the current Source configuration
     */
    val powerState: MediaPowerState,

    /**
     * This field set to TRUE, when currentSource is updated.
     * Need to understand what source was set by user.
     */
    var isCurrentSourceUpdated: Boolean
) {

    /**
     * NO_SOURCE is 0, so no real source can use id 0. EMPTY is not ready, so callers treat it as
     * an absent endpoint: no source, power UNKNOWN.
     */
    companion object {

        /**
         * Constant to mark that endpoint must be turn off, without changing source.
         */
        const val NO_SOURCE = 0

        /**
         * Empty MediaEndpointState.
         * Can be used as fallback instance to prevent nulls.
         */
        val EMPTY = MediaEndpointState(0, false, NO_SOURCE, emptyList(), false, false, MediaPowerState.UNKNOWN, false)

    }
}
