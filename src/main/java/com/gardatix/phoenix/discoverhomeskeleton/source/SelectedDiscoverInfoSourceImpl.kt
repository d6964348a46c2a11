/*
 * Keeps the selected discovery info in a BehaviorProcessor that starts with an empty Box, so each
 * new subscriber first gets the latest Box; publishing emits a new Box through that same
 * processor.
 */
package com.gardatix.phoenix.discoverhomeskeleton.source

import com.gardatix.phoenix.core.Box
import com.gardatix.phoenix.crestronwrapper.systemservices.model.PyngDiscoveryInfo

import io.reactivex.Completable
import io.reactivex.processors.BehaviorProcessor

class SelectedDiscoverInfoSourceImpl : SelectedDiscoverInfoSource {

    private val selectedPyngDiscoveryInfoProcessor = BehaviorProcessor.createDefault(Box.empty<PyngDiscoveryInfo>())

    override fun selectedPyngDiscoveryInfo(): BehaviorProcessor<Box<PyngDiscoveryInfo>> = selectedPyngDiscoveryInfoProcessor

    override fun publishSelectedPyngDiscoveryInfo(pyngDiscoveryInfo: PyngDiscoveryInfo): Completable {
        return Completable.fromAction {
            // Nothing runs until the returned Completable is subscribed; each subscription emits
            // the result of set on the processor's current Box with the given info.
            selectedPyngDiscoveryInfoProcessor.onNext(selectedPyngDiscoveryInfoProcessor.value!!.set(pyngDiscoveryInfo))
        }
    }
}
