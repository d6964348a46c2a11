/*
 * Holds one full snapshot of the media subsystem: its sources, rooms, endpoints, service providers
 * and capabilities, together with a revstamp number. A shared empty instance stands in when no
 * data exists.
 */
package com.gardatix.phoenix.mediasubsystemlib.model

import com.gardatix.phoenix.mediasubsystemlib.model.room.MediaEndpoint
import com.gardatix.phoenix.mediasubsystemlib.model.room.MediaRoom
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSource
import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaServiceProvider
import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaSubsystemCapability

import kotlin.collections.emptyList

/**
 * Media subsystem model.
 */
data class MediaSubsystem(
        val sources: List<MediaSource>,
        val rooms: List<MediaRoom>,
        val endpoints: List<MediaEndpoint>,
        val serviceProviders: List<MediaServiceProvider>,
        val capabilites: List<MediaSubsystemCapability>,
        val revstamp: Long = 0
        ) {
    /**
     * Holds the shared empty snapshot.
     */
    companion object {
        /**
         * All five lists are empty and revstamp is 0. Because this is a data class, any snapshot
         * built with five empty lists and the default revstamp equals EMPTY.
         */
        val EMPTY: MediaSubsystem = MediaSubsystem(emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), 0)
    }
}
