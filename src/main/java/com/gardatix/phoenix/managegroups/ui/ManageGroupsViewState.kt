/*
 * Holds what the group-management screen draws: a title, a flat list of row models, and flags for
 * merging and the spinner. Each row model's id goes to DiffUtilViewModel, so rows can be matched
 * by id between two states.
 */
package com.gardatix.phoenix.managegroups.ui

import com.gardatix.phoenix.coreui.util.DiffUtilViewModel

/**
 * Every TitleViewModel gets this same id, so a title row is matched as the same item even when its
 * text changes.
 */
private const val TITLE_VIEW_MODEL_ID = "TITLE_VIEW_MODEL_ID"

data class ManageGroupsViewState(var title: String,
                                 var viewModels: List<ManageGroupsViewModel>,
                                 var isMergeEnabled: Boolean,
                                 var isSpinnerVisible: Boolean)

sealed class ManageGroupsViewModel(override val id: String, open val title: String) : DiffUtilViewModel(id) {
    data class TitleViewModel(override val title: String) :
            ManageGroupsViewModel(TITLE_VIEW_MODEL_ID, title)

    data class GroupViewModel(override val id: String,
                              val mediaGroupId: Int,
                              val isExpanded: Boolean,
                              override val title: String,
                              val isChecked: Boolean,
                              val isEnabled: Boolean) : ManageGroupsViewModel(id, title)

    /**
     * Unless the caller supplies them, a row has no mediaRoomId and hasPartialDivider is true.
     */
    data class GroupItemViewModel(override val id: String,
                                  val mediaGroupId: Int,
                                  override val title: String,
                                  val mediaRoomId: Int? = null,
                                  val hasPartialDivider: Boolean = true) : ManageGroupsViewModel(id, title)

    /**
     * The subtitle may be null.
     */
    data class RoomViewModel(override val id: String,
                             val mediaRoomId: Int,
                             override val title: String,
                             val subtitle: String?,
                             val isChecked: Boolean,
                             val isEnabled: Boolean) : ManageGroupsViewModel(id, title)
}
