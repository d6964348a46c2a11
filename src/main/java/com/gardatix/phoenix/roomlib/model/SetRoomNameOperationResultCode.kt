/*
 * Codes a room rename result can carry; SUCCESS is one of six values.
 */
package com.gardatix.phoenix.roomlib.model

enum class SetRoomNameOperationResultCode { INVALID_NAME, DUPLICATE_NAME, UNEXPECTED_ERROR, UNINITIALIZED, READ_ONLY, SUCCESS }
