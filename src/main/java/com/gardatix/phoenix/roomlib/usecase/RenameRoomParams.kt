/*
 * Carries the room id and the replacement name used by RenameRoom.
 */
package com.gardatix.phoenix.roomlib.usecase

data class RenameRoomParams(val roomId: Int, val newName: String)
