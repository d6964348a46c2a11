/*
 * Immutable record of one device: its room, name, state, errors and definition id; online status
 * is delegated to its state.
 */
package com.gardatix.phoenix.customdeviceslib.model

data class Device(
    val id: Int,
    val roomId: Int,
    val name: String,
    val status: DeviceStateType,
    val errors: List<DeviceErrorType>,
    val deviceDefinitionId: Int
) {
    fun isOnline(): Boolean = status.isOnline()

    companion object {
        // Every id here is -1 and the error list is empty.
        val EMPTY = Device(-1, -1, "", DeviceStateType.OFFLINE, listOf(), -1)
    }
}
