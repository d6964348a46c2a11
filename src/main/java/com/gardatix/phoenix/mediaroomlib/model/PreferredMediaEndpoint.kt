/*
 * Pairs a media endpoint with a room name that defaults to null.
 */
package com.gardatix.phoenix.mediaroomlib.model

data class PreferredMediaEndpoint(
        val mediaEndpoint: MediaEndpoint,
        val roomName: String? = null
)
