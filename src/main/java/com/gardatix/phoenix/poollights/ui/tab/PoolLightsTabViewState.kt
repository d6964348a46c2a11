/*
 * Holder of the tab's rows; the presenter's action reassigns categoryColorList in place.
 */
package com.gardatix.phoenix.poollights.ui.tab

data class PoolLightsTabViewState (
        var categoryColorList: List<PoolLightsTabItemViewModel>)
