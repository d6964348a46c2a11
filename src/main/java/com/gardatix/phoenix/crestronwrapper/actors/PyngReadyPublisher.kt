/*
 * Contract exposing readiness as a stream, as a stream carrying the UUID, and as a current value.
 */
package com.gardatix.phoenix.crestronwrapper.actors

import io.reactivex.Flowable

interface PyngReadyPublisher {
    fun isPyngReady(): Flowable<Boolean>
    fun isPyngReadyWithUUID(): Flowable<PyngReady>
    fun getIsPyngReady(): Boolean
}
