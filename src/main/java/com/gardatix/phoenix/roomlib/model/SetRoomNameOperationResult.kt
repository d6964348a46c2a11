/*
 * Reports the outcome code of renaming one room, keyed by its room id.
 */
package com.gardatix.phoenix.roomlib.model

data class SetRoomNameOperationResult(var roomId: Int, var errorCode: SetRoomNameOperationResultCode)
