/*
 * Converts interrupt and room data between the RPC model and the library's own model. Most
 * functions go from RPC to library; a few go the other way for chime labels, chime names and
 * interrupt-to-room assignments. List converters map each element with the matching single-item
 * converter, turn a null list into an empty one, and pass revstamps through unchanged. Enum
 * converters are exhaustive `when` expressions with one branch per constant, so adding a constant
 * to a source enum stops compilation until a branch is added. All functions are top-level and
 * stateless, so they can be called in any order.
 */
package com.gardatix.phoenix.interruptslib.mapper

import com.gardatix.phoenix.crestronwrapper.rpcbjects.interrupts.model.RpcChimeFriendlyName
import com.gardatix.phoenix.crestronwrapper.rpcbjects.interrupts.model.RpcEventType
import com.gardatix.phoenix.crestronwrapper.rpcbjects.interrupts.model.RpcInterrupt
import com.gardatix.phoenix.crestronwrapper.rpcbjects.interrupts.model.RpcInterruptList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.interrupts.model.RpcInterruptRoom
import com.gardatix.phoenix.crestronwrapper.rpcbjects.interrupts.model.RpcInterruptRoomCapability
import com.gardatix.phoenix.crestronwrapper.rpcbjects.interrupts.model.RpcInterruptRoomList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.interrupts.model.RpcInterruptToRoomsMapping
import com.gardatix.phoenix.crestronwrapper.rpcbjects.interrupts.model.RpcOwnerType
import com.gardatix.phoenix.interruptslib.model.ChimeFriendlyName
import com.gardatix.phoenix.interruptslib.model.ChimeType
import com.gardatix.phoenix.interruptslib.model.EventType
import com.gardatix.phoenix.interruptslib.model.Interrupt
import com.gardatix.phoenix.interruptslib.model.InterruptList
import com.gardatix.phoenix.interruptslib.model.InterruptRoomCapability
import com.gardatix.phoenix.interruptslib.model.InterruptRoomList
import com.gardatix.phoenix.interruptslib.model.InterruptableRoom
import com.gardatix.phoenix.interruptslib.model.InterruptableRoomList
import com.gardatix.phoenix.interruptslib.model.OwnerType

/**
 * A null interrupt array from RPC yields an empty list, so callers never see null. Each element
 * goes through toInterrupt.
 */
fun toInterruptList(rpcInterruptList: RpcInterruptList) = InterruptList(
    interrupts = rpcInterruptList.interrupts?.map { toInterrupt(it) } ?: emptyList(),
    interruptListRevstamp = rpcInterruptList.interruptListRevstamp
)

/**
 * Arguments are positional, so their order must follow Interrupt's constructor; swapping the two
 * Boolean parameters there would still compile and silently exchange bypassDoNotDisturb and
 * preferRoomSpeakers. Missing optional fields get fixed defaults: no rooms, owner id 0,
 * UNINITIALIZED owner and event types, and both flags false. An explicit chimeName wins; otherwise
 * the name is derived from the chime label. For example, a label matching no ChimeType becomes
 * DEFAULT in toChimeType, which toChimeFriendlyName(ChimeType) turns into RINGTONE_ONE.
 */
fun toInterrupt(rpcInterrupt: RpcInterrupt) = Interrupt(
    rpcInterrupt.id,
    rpcInterrupt.message,
    toChimeType(rpcInterrupt.chime),
    rpcInterrupt.duration,
    rpcInterrupt.enabledInRooms ?: emptyList(),
    rpcInterrupt.ownerId ?: 0,
    toOwnerType(rpcInterrupt.ownerType ?: RpcOwnerType.UNINITIALIZED),
    toEventType(rpcInterrupt.eventType ?: RpcEventType.UNINITIALIZED),
    rpcInterrupt.bypassDoNotDisturb ?: false,
    rpcInterrupt.preferRoomSpeakers ?: false,
    rpcInterrupt.chimeName?.let { toChimeFriendlyName(it) } ?: toChimeFriendlyName(toChimeType(rpcInterrupt.chime))
)

/**
 * Maps a plain list without the null and revstamp handling of toInterruptList; element order is
 * kept.
 */
fun toInterrupts(rpcInterrupts: List<RpcInterrupt>): List<Interrupt> = rpcInterrupts.map { toInterrupt(it) }

/**
 * Passes interruptId and rooms positionally with no filtering, so duplicate rooms or an empty room
 * list reach the RPC side as they are.
 */
fun toRpcInterruptRoomList(interruptRoomList: InterruptRoomList) = RpcInterruptToRoomsMapping(
    interruptRoomList.interruptId,
    interruptRoomList.rooms
)

/**
 * Returns the first ChimeType whose rpcLabel equals the string exactly, including case; an unknown
 * or empty label gives DEFAULT rather than an error. If two constants shared a label, the one
 * declared first would win.
 */
fun toChimeType(rpcChimeType: String) =
    ChimeType.values().firstOrNull { it.rpcLabel == rpcChimeType } ?: ChimeType.DEFAULT

/**
 * For a constant with a unique label, passing this result back to toChimeType returns the same
 * constant.
 */
fun toRpcChimeType(chimeType: ChimeType) = chimeType.rpcLabel

/**
 * One-to-one by name. toInterrupt substitutes UNINITIALIZED before calling here, so a null owner
 * type from RPC ends as OwnerType.UNINITIALIZED.
 */
fun toOwnerType(rpcOwnerType: RpcOwnerType) = when (rpcOwnerType) {
    RpcOwnerType.UNINITIALIZED -> OwnerType.UNINITIALIZED
    RpcOwnerType.NOT_SUPPORTED -> OwnerType.NOT_SUPPORTED
    RpcOwnerType.DOORBELL -> OwnerType.DOORBELL
    RpcOwnerType.DOOR_LOCK -> OwnerType.DOOR_LOCK
    RpcOwnerType.DOOR_SENSOR -> OwnerType.DOOR_SENSOR
    RpcOwnerType.DRIVEWAY_SENSOR -> OwnerType.DRIVEWAY_SENSOR
    RpcOwnerType.FIRE_ALARM -> OwnerType.FIRE_ALARM
    RpcOwnerType.GARAGE_DOOR -> OwnerType.GARAGE_DOOR
    RpcOwnerType.GATE -> OwnerType.GATE
    RpcOwnerType.BURGLARY_ALARM -> OwnerType.BURGLARY_ALARM
    RpcOwnerType.SMOKE_ALARM -> OwnerType.SMOKE_ALARM
    RpcOwnerType.WATER_ALARM -> OwnerType.WATER_ALARM
    RpcOwnerType.WINDOW_ALARM -> OwnerType.WINDOW_ALARM
    RpcOwnerType.OCCUPANCY_SENSOR -> OwnerType.OCCUPANCY_SENSOR
    RpcOwnerType.SECURITY_SYSTEM -> OwnerType.SECURITY_SYSTEM
}

/**
 * Same by-name mapping as toOwnerType; a null RPC event type reaches this function as
 * UNINITIALIZED via toInterrupt.
 */
fun toEventType(rpcEventType: RpcEventType) = when (rpcEventType) {
    RpcEventType.UNINITIALIZED -> EventType.UNINITIALIZED
    RpcEventType.NOT_SUPPORTED -> EventType.NOT_SUPPORTED
    RpcEventType.OPENED_OR_UNLOCKED -> EventType.OPENED_OR_UNLOCKED
    RpcEventType.CLOSED_OR_LOCKED -> EventType.CLOSED_OR_LOCKED
    RpcEventType.ACTIVATED -> EventType.ACTIVATED
    RpcEventType.DEACTIVATED -> EventType.DEACTIVATED
    RpcEventType.ALARM -> EventType.ALARM
    RpcEventType.FIRE -> EventType.FIRE
    RpcEventType.TAMPER -> EventType.TAMPER
    RpcEventType.ARM_AWAY -> EventType.ARM_AWAY
    RpcEventType.ARM_INSTANT -> EventType.ARM_INSTANT
    RpcEventType.ARM_STAY -> EventType.ARM_STAY
    RpcEventType.DISARMED -> EventType.DISARMED
    RpcEventType.ENTRY_DELAY -> EventType.ENTRY_DELAY
    RpcEventType.EXIT_DELAY -> EventType.EXIT_DELAY
}

/**
 * Element-wise wrapper over toRpcInterruptRoomList for sending several interrupt-to-room
 * assignments at once. Order is preserved, and an empty input gives an empty output.
 */
fun toRpcInterruptRoomLists(interruptRoomLists: List<InterruptRoomList>): List<RpcInterruptToRoomsMapping> =
    interruptRoomLists.map { toRpcInterruptRoomList(it) }

/**
 * Same shape as toInterruptList: null rooms become an empty list and roomListRevstamp is carried
 * over untouched.
 */
fun toInterruptableRoomList(rpcInterruptRoomList: RpcInterruptRoomList) = InterruptableRoomList(
    rooms = rpcInterruptRoomList.rooms?.map { toInterruptableRoom(it) } ?: emptyList(),
    roomListRevstamp = rpcInterruptRoomList.roomListRevstamp
)

/**
 * Plain-list variant; unlike toInterruptableRoomList it takes a non-null list and carries no
 * revstamp.
 */
fun toInterruptableRooms(rpcInterruptRooms: List<RpcInterruptRoom>): List<InterruptableRoom> =
    rpcInterruptRooms.map { toInterruptableRoom(it) }

/**
 * The RPC id becomes the room's id. A null capability list becomes empty, while chimeVolume is
 * copied as is.
 */
fun toInterruptableRoom(rpcInterruptRoom: RpcInterruptRoom) = InterruptableRoom(
    id = rpcInterruptRoom.id,
    capabilities = rpcInterruptRoom.capabilites?.map { toInterruptRoomCapability(it) } ?: emptyList(),
    chimeVolume = rpcInterruptRoom.chimeVolume
)

/**
 * Used by toInterruptableRoom for each capability entry; each constant maps to the one with the
 * identical name.
 */
fun toInterruptRoomCapability(rpcInterruptRoomCapability: RpcInterruptRoomCapability) = when (rpcInterruptRoomCapability) {
    RpcInterruptRoomCapability.DEFAULT -> InterruptRoomCapability.DEFAULT
    RpcInterruptRoomCapability.CHIME_SPEAKER -> InterruptRoomCapability.CHIME_SPEAKER
    RpcInterruptRoomCapability.CHIME_VOLUME -> InterruptRoomCapability.CHIME_VOLUME
}

/**
 * Kotlin picks this overload for an RpcChimeFriendlyName argument, which toInterrupt passes when
 * the RPC interrupt carries an explicit chime name. Each constant maps to the one of the same
 * name.
 */
fun toChimeFriendlyName(rpcChimeFriendlyNames: RpcChimeFriendlyName) = when (rpcChimeFriendlyNames) {
    RpcChimeFriendlyName.DOORBELL_DUALTONE_SHORT_ONE -> ChimeFriendlyName.DOORBELL_DUALTONE_SHORT_ONE
    RpcChimeFriendlyName.DOORBELL_DUALTONE_SHORT_TWO -> ChimeFriendlyName.DOORBELL_DUALTONE_SHORT_TWO
    RpcChimeFriendlyName.DOORBELL_DUALTONE_SHORT_THREE -> ChimeFriendlyName.DOORBELL_DUALTONE_SHORT_THREE
    RpcChimeFriendlyName.DOORBELL_DUALTONE_LONG_ONE -> ChimeFriendlyName.DOORBELL_DUALTONE_LONG_ONE
    RpcChimeFriendlyName.DOORBELL_DUALTONE_LONG_TWO -> ChimeFriendlyName.DOORBELL_DUALTONE_LONG_TWO
    RpcChimeFriendlyName.DOORBELL_DUALTONE_LONG_THREE -> ChimeFriendlyName.DOORBELL_DUALTONE_LONG_THREE
    RpcChimeFriendlyName.DOORBELL_DUALTONE_FOUR -> ChimeFriendlyName.DOORBELL_DUALTONE_FOUR
    RpcChimeFriendlyName.DOORBELL_WESTMINSTER_SHORT -> ChimeFriendlyName.DOORBELL_WESTMINSTER_SHORT
    RpcChimeFriendlyName.DOORBELL_WESTMINSTER_LONG -> ChimeFriendlyName.DOORBELL_WESTMINSTER_LONG
    RpcChimeFriendlyName.INTERRUPT_ONE -> ChimeFriendlyName.INTERRUPT_ONE
    RpcChimeFriendlyName.INTERRUPT_TWO -> ChimeFriendlyName.INTERRUPT_TWO
    RpcChimeFriendlyName.INTERRUPT_THREE -> ChimeFriendlyName.INTERRUPT_THREE
    RpcChimeFriendlyName.RINGTONE_ONE -> ChimeFriendlyName.RINGTONE_ONE
    RpcChimeFriendlyName.RINGTONE_TWO -> ChimeFriendlyName.RINGTONE_TWO
    RpcChimeFriendlyName.RINGTONE_THREE -> ChimeFriendlyName.RINGTONE_THREE
    RpcChimeFriendlyName.SOUNDSCAPE_ONE -> ChimeFriendlyName.SOUNDSCAPE_ONE
    RpcChimeFriendlyName.SOUNDSCAPE_TWO -> ChimeFriendlyName.SOUNDSCAPE_TWO
    RpcChimeFriendlyName.ALERT_ZONE_SEQUENCE_ONE -> ChimeFriendlyName.ALERT_ZONE_SEQUENCE_ONE
    RpcChimeFriendlyName.ALERT_ZONE_SEQUENCE_TWO -> ChimeFriendlyName.ALERT_ZONE_SEQUENCE_TWO
    RpcChimeFriendlyName.ALERT_ZONE_SEQUENCE_THREE -> ChimeFriendlyName.ALERT_ZONE_SEQUENCE_THREE
    RpcChimeFriendlyName.ALERT_ZONE_SEQUENCE_FOUR -> ChimeFriendlyName.ALERT_ZONE_SEQUENCE_FOUR
    RpcChimeFriendlyName.ALERT_DINNER_BELL -> ChimeFriendlyName.ALERT_DINNER_BELL
    RpcChimeFriendlyName.ALERT_GARAGE_DOOR -> ChimeFriendlyName.ALERT_GARAGE_DOOR
    RpcChimeFriendlyName.ALERT_SIREN_ONE -> ChimeFriendlyName.ALERT_SIREN_ONE
    RpcChimeFriendlyName.ALERT_SIREN_TWO -> ChimeFriendlyName.ALERT_SIREN_TWO
    RpcChimeFriendlyName.ALERT_SIREN_THREE -> ChimeFriendlyName.ALERT_SIREN_THREE
}

/**
 * Fallback used by toInterrupt when no chime name arrives. The pairs form a fixed table rather
 * than following names: CHIME_3 gives ALERT_SIREN_THREE and DEFAULT gives RINGTONE_ONE. Several
 * friendly names, such as the DOORBELL_DUALTONE_SHORT ones, are never produced here.
 */
fun toChimeFriendlyName(chimeType: ChimeType) = when (chimeType) {
    ChimeType.DEFAULT -> ChimeFriendlyName.RINGTONE_ONE
    ChimeType.CHIME_1 -> ChimeFriendlyName.SOUNDSCAPE_ONE
    ChimeType.CHIME_2 -> ChimeFriendlyName.INTERRUPT_ONE
    ChimeType.CHIME_3 -> ChimeFriendlyName.ALERT_SIREN_THREE
    ChimeType.CHIME_4 -> ChimeFriendlyName.INTERRUPT_TWO
    ChimeType.CHIME_5 -> ChimeFriendlyName.SOUNDSCAPE_TWO
    ChimeType.CHIME_6 -> ChimeFriendlyName.DOORBELL_DUALTONE_FOUR
    ChimeType.CHIME_7 -> ChimeFriendlyName.INTERRUPT_THREE
    ChimeType.CHIME_8 -> ChimeFriendlyName.RINGTONE_TWO
    ChimeType.CHIME_9 -> ChimeFriendlyName.RINGTONE_THREE
}

/**
 * Exact inverse of the RpcChimeFriendlyName overload of toChimeFriendlyName, so a name converted
 * in and back out returns the same constant.
 */
fun toRpcChimeFriendlyName(chimeFriendlyName: ChimeFriendlyName) = when (chimeFriendlyName) {
    ChimeFriendlyName.DOORBELL_DUALTONE_SHORT_ONE -> RpcChimeFriendlyName.DOORBELL_DUALTONE_SHORT_ONE
    ChimeFriendlyName.DOORBELL_DUALTONE_SHORT_TWO -> RpcChimeFriendlyName.DOORBELL_DUALTONE_SHORT_TWO
    ChimeFriendlyName.DOORBELL_DUALTONE_SHORT_THREE -> RpcChimeFriendlyName.DOORBELL_DUALTONE_SHORT_THREE
    ChimeFriendlyName.DOORBELL_DUALTONE_LONG_ONE -> RpcChimeFriendlyName.DOORBELL_DUALTONE_LONG_ONE
    ChimeFriendlyName.DOORBELL_DUALTONE_LONG_TWO -> RpcChimeFriendlyName.DOORBELL_DUALTONE_LONG_TWO
    ChimeFriendlyName.DOORBELL_DUALTONE_LONG_THREE -> RpcChimeFriendlyName.DOORBELL_DUALTONE_LONG_THREE
    ChimeFriendlyName.DOORBELL_DUALTONE_FOUR -> RpcChimeFriendlyName.DOORBELL_DUALTONE_FOUR
    ChimeFriendlyName.DOORBELL_WESTMINSTER_SHORT -> RpcChimeFriendlyName.DOORBELL_WESTMINSTER_SHORT
    ChimeFriendlyName.DOORBELL_WESTMINSTER_LONG -> RpcChimeFriendlyName.DOORBELL_WESTMINSTER_LONG
    ChimeFriendlyName.INTERRUPT_ONE -> RpcChimeFriendlyName.INTERRUPT_ONE
    ChimeFriendlyName.INTERRUPT_TWO -> RpcChimeFriendlyName.INTERRUPT_TWO
    ChimeFriendlyName.INTERRUPT_THREE -> RpcChimeFriendlyName.INTERRUPT_THREE
    ChimeFriendlyName.RINGTONE_ONE -> RpcChimeFriendlyName.RINGTONE_ONE
    ChimeFriendlyName.RINGTONE_TWO -> RpcChimeFriendlyName.RINGTONE_TWO
    ChimeFriendlyName.RINGTONE_THREE -> RpcChimeFriendlyName.RINGTONE_THREE
    ChimeFriendlyName.SOUNDSCAPE_ONE -> RpcChimeFriendlyName.SOUNDSCAPE_ONE
    ChimeFriendlyName.SOUNDSCAPE_TWO -> RpcChimeFriendlyName.SOUNDSCAPE_TWO
    ChimeFriendlyName.ALERT_ZONE_SEQUENCE_ONE -> RpcChimeFriendlyName.ALERT_ZONE_SEQUENCE_ONE
    ChimeFriendlyName.ALERT_ZONE_SEQUENCE_TWO -> RpcChimeFriendlyName.ALERT_ZONE_SEQUENCE_TWO
    ChimeFriendlyName.ALERT_ZONE_SEQUENCE_THREE -> RpcChimeFriendlyName.ALERT_ZONE_SEQUENCE_THREE
    ChimeFriendlyName.ALERT_ZONE_SEQUENCE_FOUR -> RpcChimeFriendlyName.ALERT_ZONE_SEQUENCE_FOUR
    ChimeFriendlyName.ALERT_DINNER_BELL -> RpcChimeFriendlyName.ALERT_DINNER_BELL
    ChimeFriendlyName.ALERT_GARAGE_DOOR -> RpcChimeFriendlyName.ALERT_GARAGE_DOOR
    ChimeFriendlyName.ALERT_SIREN_ONE -> RpcChimeFriendlyName.ALERT_SIREN_ONE
    ChimeFriendlyName.ALERT_SIREN_TWO -> RpcChimeFriendlyName.ALERT_SIREN_TWO
    ChimeFriendlyName.ALERT_SIREN_THREE -> RpcChimeFriendlyName.ALERT_SIREN_THREE
}
