/*
 * Combines the facade callbacks and authentication-failure publishing with a readiness stream and
 * the dispatchers that receive incoming responses and events.
 */
package com.gardatix.phoenix.crestronwrapper.actors

import com.gardatix.phoenix.gardatix.facade_common.FacadeToUI

import io.reactivex.Flowable

interface RpcReceiver : FacadeToUI, PyngAuthenticationFailedPublisher {
    fun isPyngReady(): Flowable<PyngReady>

    val eventDispatcher: EventDispatcher
    val responseDispatcher: ResponseDispatcher
}
