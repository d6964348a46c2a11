/*
 * Unchecked exception that carries the result code of a failed room rename, with an optional
 * message.
 */
package com.gardatix.phoenix.roomlib.model

class RenameRoomOperationException(
    val resultCodeName: SetRoomNameOperationResultCode,
    override val message: String? = null
) : RuntimeException()
