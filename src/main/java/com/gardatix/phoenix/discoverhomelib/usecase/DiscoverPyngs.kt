package com.gardatix.phoenix.discoverhomelib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.crestronwrapper.systemservices.SystemServicesSource
import com.gardatix.phoenix.crestronwrapper.systemservices.model.PyngDiscoveryInfo

import io.reactivex.Flowable

/**
 * Merging subscribes to startDiscovery alongside the event stream, so discovery starts on
 * subscription. The Completable emits no items, so only growing sets, starting with the empty one,
 * flow downstream; a repeated pyng leaves the set unchanged.
 */
class DiscoverPyngs(
    private val systemServicesSource: SystemServicesSource
) : QueryUseCase<Set<PyngDiscoveryInfo>> {
    /**
     * At the beginning we get initial empty value set.
     * Then we start discovery process and listen for subsequent pyng discovery events:
     * for each event, we add new discovered pyng into a set.
     *
     * @return updated collection of discovered pyngs.
     */
    override operator fun invoke(): Flowable<Set<PyngDiscoveryInfo>> =
        Flowable.merge(
            systemServicesSource
                .pyngDiscoveredEvent()
                .scan(emptySet(), { discovered, newItem -> discovered + newItem }),
            systemServicesSource
                .startDiscovery()
                .toFlowable()
        )
}
