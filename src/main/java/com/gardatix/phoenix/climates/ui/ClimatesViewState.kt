/*
 * Holds the climates screen's status and list entries, which presenter actions overwrite in place.
 */
package com.gardatix.phoenix.climates.ui

import com.gardatix.phoenix.climates.ui.status.ClimateStatusViewModel

data class ClimatesViewState(
    var climateStatusListViewModels: List<ClimateStatusViewModel>,
    var climateListViewModels: List<ClimateListViewModel>
)
