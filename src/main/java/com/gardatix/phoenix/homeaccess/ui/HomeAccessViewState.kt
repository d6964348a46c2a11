/*
 * Carries the list of door types the home access view renders.
 */
package com.gardatix.phoenix.homeaccess.ui

import com.gardatix.phoenix.doorslib.model.DoorType

data class HomeAccessViewState(
        var distinctAccessType: List<DoorType>
)
