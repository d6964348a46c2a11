/*
 * Exposes the currently selected Pyng discovery info as a query use case by handing back the
 * stream from SelectedDiscoverInfoSource.
 */
package com.gardatix.phoenix.claimhomeskeleton.usecase

import com.gardatix.phoenix.core.Box
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.crestronwrapper.systemservices.model.PyngDiscoveryInfo
import com.gardatix.phoenix.discoverhomeskeleton.source.SelectedDiscoverInfoSource

import io.reactivex.Flowable

class QuerySelectedDiscoverInfo(
    private val selectedDiscoverInfoSource: SelectedDiscoverInfoSource
) : QueryUseCase<Box<PyngDiscoveryInfo>> {

    override operator fun invoke(): Flowable<Box<PyngDiscoveryInfo>> {
        // No operators are applied, so emissions, errors and threading all come straight from the
        // source.
        return selectedDiscoverInfoSource.selectedPyngDiscoveryInfo()
    }
}
