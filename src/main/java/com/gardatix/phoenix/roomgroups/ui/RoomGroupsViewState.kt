package com.gardatix.phoenix.roomgroups.ui

/**
 * The list is a var, so each action from toViewStateAction replaces it in place.
 */
data class RoomGroupsViewState(var roomGroupsViewModels: List<RoomGroupsViewModel>)
