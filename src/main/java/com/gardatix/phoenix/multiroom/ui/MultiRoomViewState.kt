/*
 * Mutable holder whose view model the presenter's reducers assign in place.
 */
package com.gardatix.phoenix.multiroom.ui

data class MultiRoomViewState(
        var viewModel: MultiRoomViewModel
)
