/*
 * Describes one door in a room and derives from its type and capability list which status and
 * commands it supports.
 */
package com.gardatix.phoenix.doorslib.model

data class Door(
    val id: Int,
    val roomId: Int,
    val name: String,
    val type: DoorType,
    val capabilities: List<DoorCapability>
) {
    /**
     * A LOCK passes all three checks whatever its capabilities; other types need the feedback and
     * command capability together, so OPEN without FB_OPEN gives false.
     */
    fun canShowStatus() = DoorCapability.FB_CLOSED in capabilities || type == DoorType.LOCK

    fun canOpen() =
        capabilities.containsAll(listOf(DoorCapability.FB_OPEN, DoorCapability.OPEN)) || type == DoorType.LOCK

    fun canClose() =
        capabilities.containsAll(listOf(DoorCapability.FB_CLOSED, DoorCapability.CLOSE)) || type == DoorType.LOCK

    val isConfigured: Boolean get() {
        // An empty list or any NONE entry means unconfigured, even alongside real capabilities.
        return !(capabilities.isEmpty() || DoorCapability.NONE in capabilities)
    }
}
