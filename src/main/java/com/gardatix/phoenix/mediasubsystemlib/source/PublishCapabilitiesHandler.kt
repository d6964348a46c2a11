/*
 * Passes a MediaSubsystem through unchanged while pushing its capabilities to outer.impl's
 * capability publisher as a side effect, logging a warning each time.
 */
package com.gardatix.phoenix.mediasubsystemlib.source

import com.gardatix.phoenix.mediasubsystemlib.model.MediaSubsystem

import io.reactivex.functions.Function

import timber.log.Timber

/**
 * `Function<MediaSubsystem, MediaSubsystem>` meant for publishing capabilities.
 */
internal class PublishCapabilitiesHandler(private val outer: MediaSubsystemEndpoints) : Function<MediaSubsystem, MediaSubsystem> {

    override fun apply(it: MediaSubsystem): MediaSubsystem {
        Timber.w("publish mediaSubsystemCapabilities")
        // This runs for every subsystem passed in, so identical states re-emit the same
        // capabilities.
        outer.impl.mediaSubsystemCapabilityChangedEventPublisher.onNext(it.capabilites)

        return it
    }
}
