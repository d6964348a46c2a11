package com.gardatix.phoenix.managegroups.ui

/**
 * Row callbacks, implemented by the presenter. Selection uses string view-model ids. Ungroup calls
 * use integer media group and room ids, and expand/collapse use group view-model ids.
 */
interface ManageGroupsListener {

    /**
     * Register an item as a selected one.
     *
     * @param viewModelId The id of the [ManageGroupsViewModel] to be selected.
     */
    fun select(viewModelId: String)

    /**
     * Register an item as not selected one.
     *
     * @param viewModelId The id of the [ManageGroupsViewModel] to be unselected.
     */
    fun unselect(viewModelId: String)

    /**
     * Ungroups a group.
     *
     * @param mediaGroupId The id of the media group to be ungrouped.
     */
    fun ungroupAll(mediaGroupId: Int)

    /**
     * Ungroups a single room that has been previously grouped.
     *
     * @param mediaGroupId The id of the media group that will get this room ungrouped.
     * @param mediaRoomId The id of the room to be ungrouped.
     */
    fun ungroupRoom(mediaGroupId: Int, mediaRoomId: Int)

    /**
     * Expand a group so that it shows its rooms.
     *
     * @param groupId The id of the [ManageGroupsViewModel.GroupViewModel] to be expanded.
     */
    fun expand(groupId: Int)

    /**
     * Collapses a group so that it hides its rooms.
     *
     * @param groupId The id of the [ManageGroupsViewModel.GroupViewModel] to be collapsed.
     */
    fun collapse(groupId: Int)
}
