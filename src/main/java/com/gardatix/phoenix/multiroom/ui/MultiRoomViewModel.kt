package com.gardatix.phoenix.multiroom.ui

/**
 * The menu item is in one of two states: a placeholder or a room list.
 */
sealed class MultiRoomViewModel {
    /**
     * When the Multiroom menu item is displayed, it should be initially be hidden until we know the actual option that should be displayed
     */
    object PlaceholderViewModel : MultiRoomViewModel()

    /**
     * The rooms of the media group to manage
     */
    data class ManageGroupViewModel(val rooms: List<MultiRoomItemViewModel>) : MultiRoomViewModel()

}
