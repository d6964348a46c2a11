/*
 * Turns an initial MediaSubsystem into a stream of subsystem states. It folds each endpoint change
 * event from outer.impl into the running state through MediaSubsystemEndpointsScanner.
 */
package com.gardatix.phoenix.mediasubsystemlib.source

import com.gardatix.phoenix.mediasubsystemlib.model.MediaSubsystem

import io.reactivex.Flowable
import io.reactivex.functions.Function

/**
 * `Function<MediaSubsystem, Flowable<MediaSubsystem>>` meant for starting the scan of endpoint changes.
 */
internal class EndpointsScanStarter(private val outer: MediaSubsystemEndpoints) : Function<MediaSubsystem, Flowable<MediaSubsystem>> {

    override fun apply(initialState: MediaSubsystem): Flowable<MediaSubsystem> {
        // RxJava's scan emits initialState first, then one updated subsystem for each change
        // event.
        return outer.impl.endPointChangedEvent.scan(initialState, MediaSubsystemEndpointsScanner)
    }
}
