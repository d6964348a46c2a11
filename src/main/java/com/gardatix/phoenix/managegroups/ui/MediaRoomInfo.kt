/*
 * Carries a room's id, its architectural room id and its name.
 */
package com.gardatix.phoenix.managegroups.ui

internal data class MediaRoomInfo(
    val id: Int,
    val architecturalRoomId: Int,
    val name: String
)
