/*
 * Holds the data for one discover-home row; id is passed to DiffUtilViewModel, while name and
 * pyngDiscoveryInfo fill the row and its click callback.
 */
package com.gardatix.phoenix.discoverhomeskeleton.ui

import com.gardatix.phoenix.coreui.util.DiffUtilViewModel
import com.gardatix.phoenix.crestronwrapper.systemservices.model.PyngDiscoveryInfo

data class DiscoverHomeViewModel(override val id: String,
                                 val name: String,
                                 val pyngDiscoveryInfo: PyngDiscoveryInfo)
    : DiffUtilViewModel(id)
