/*
 * Exposes publishing of a chosen PyngDiscoveryInfo as a command use case that takes a parameter
 * and returns the source's Completable as is.
 */
package com.gardatix.phoenix.discoverhomeskeleton.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.crestronwrapper.systemservices.model.PyngDiscoveryInfo
import com.gardatix.phoenix.discoverhomeskeleton.source.SelectedDiscoverInfoSource

import io.reactivex.Completable

class PublishSelectedDiscoverInfo(private val selectedDiscoverInfoSource: SelectedDiscoverInfoSource) : CommandUseCaseWithParam<PyngDiscoveryInfo> {
    /**
     * Adds no scheduling or error handling of its own.
     */
    override fun invoke(param: PyngDiscoveryInfo): Completable {
        return selectedDiscoverInfoSource.publishSelectedPyngDiscoveryInfo(param)
    }
}
