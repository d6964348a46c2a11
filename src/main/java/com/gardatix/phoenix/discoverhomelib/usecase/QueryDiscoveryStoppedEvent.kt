/*
 * Exposes the source's discovery-stopped events unchanged as a Flowable<Unit>, for callers that
 * only need to know when discovery ends.
 */
package com.gardatix.phoenix.discoverhomelib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.crestronwrapper.systemservices.SystemServicesSource

import io.reactivex.Flowable

class QueryDiscoveryStoppedEvent(
    private val systemServicesSource: SystemServicesSource
) : QueryUseCase<Unit> {
    override operator fun invoke(): Flowable<Unit> = systemServicesSource.discoveryStoppedEvent()
}
