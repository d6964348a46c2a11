/*
 * Declares a source of the currently selected discovery info: a stream of it wrapped in Box, and a
 * Completable that replaces it.
 */
package com.gardatix.phoenix.discoverhomeskeleton.source

import com.gardatix.phoenix.core.Box
import com.gardatix.phoenix.crestronwrapper.systemservices.model.PyngDiscoveryInfo

import io.reactivex.Completable
import io.reactivex.Flowable

interface SelectedDiscoverInfoSource {
    fun selectedPyngDiscoveryInfo(): Flowable<Box<PyngDiscoveryInfo>>
    fun publishSelectedPyngDiscoveryInfo(pyngDiscoveryInfo: PyngDiscoveryInfo): Completable
}
