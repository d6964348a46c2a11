/*
 * Screen state: the door tiles, an optional details title and a scene flag.
 */
package com.gardatix.phoenix.doors.ui

data class DoorsViewState(
        var viewModels: List<DoorViewModel>,
        var detailsTitle: String?,
        var shouldShowScene: Boolean
)
