/*
 * Pairs a media endpoint with its state in one value.
 */
package com.gardatix.phoenix.mediasubsystemlib.model

import com.gardatix.phoenix.mediasubsystemlib.model.room.MediaEndpoint
import com.gardatix.phoenix.mediasubsystemlib.model.room.MediaEndpointState

/**
 * A plain class, not a data class, so two instances are equal only if they are the same object.
 */
class MediaEndpointWithState constructor(
        val mediaEndpoint: MediaEndpoint,
        val mediaEndpointState: MediaEndpointState
)
