/*
 * Carries the id of the group to rename and its new name.
 */
package com.gardatix.phoenix.tvguidelib.usecase

data class RenamePresetParams(val groupId: Int, val newName: String)
