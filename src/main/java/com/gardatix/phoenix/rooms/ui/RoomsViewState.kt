/*
 * Mutable rooms screen state: rooms keyed by group, selected group tag, group list, scroll trigger
 * and spinner flag.
 */
package com.gardatix.phoenix.rooms.ui

import com.gardatix.phoenix.core.Box

data class RoomsViewState(
    var selectedGroupTag: String,
    var roomViewModels: Map<GroupViewModel, List<RoomViewModel>>,
    var groupViewModels: List<GroupViewModel>,
    var scrollToTop: Box<Unit>,
    var areAllRoomsHidden: Boolean,
    var isSpinnerVisible: Boolean
)
