/*
 * Immutable value describing one interrupt and its playback options; changed versions are made
 * with the data-class copy function.
 */
package com.gardatix.phoenix.interruptslib.model

data class Interrupt(
    val id: Int = ID_UNINITIALIZED,
    val message: String,
    val chime: ChimeType,
    val duration: Int,
    val enabledInRooms: List<Int>,
    val ownerId: Int,
    val ownerType: OwnerType,
    val eventType: EventType,
    val bypassDoNotDisturb: Boolean,
    val preferRoomSpeakers: Boolean,
    val chimeName: ChimeFriendlyName
) {
    companion object {
        /**
         * -1 marks an interrupt that has no id yet, and it is the default for id.
         */
        const val ID_UNINITIALIZED = -1
        /**
         * Every field is blank or UNINITIALIZED except chimeName, which has no uninitialized
         * constant and uses RINGTONE_ONE.
         */
        val EMPTY = Interrupt(
            id = ID_UNINITIALIZED,
            message = "",
            chime = ChimeType.DEFAULT,
            duration = 0,
            enabledInRooms = listOf(),
            ownerId = 0,
            ownerType = OwnerType.UNINITIALIZED,
            eventType = EventType.UNINITIALIZED,
            bypassDoNotDisturb = false,
            preferRoomSpeakers = false,
            chimeName = ChimeFriendlyName.RINGTONE_ONE
        )
    }
}
