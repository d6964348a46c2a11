/*
 * Pairs a door id with its reported position, reachability and error list, and answers status
 * questions by combining them. Predicates build on each other: hasError joins offline with three
 * error kinds, hasIssue adds low battery, and isAttentionRequired adds an UNKNOWN position. The
 * companion looks across many doors at once.
 */
package com.gardatix.phoenix.doorslib.model

data class DoorState(
    val doorId: Int,
    val state: DoorOperationalState,
    val stateType: DeviceStateType,
    val errors: List<DoorErrorType>
) {

    fun isOffline() = stateType == DeviceStateType.OFFLINE

    fun isOnline() = !isOffline()

    /**
     * LOW_BATTERY is left out, so a door whose only error is low battery reports no error.
     */
    fun hasError() = isOffline() || isJammed() || isManuallyStopped() || isObjectInPath()

    fun isClosed() = state == DoorOperationalState.CLOSED

    /**
     * CLOSING counts as open, so a closing door is both open and transitioning.
     */
    fun isOpen() =
        state == DoorOperationalState.OPEN || state == DoorOperationalState.PARTIALLY_OPEN || state == DoorOperationalState.OPENING || state == DoorOperationalState.CLOSING

    fun hasLowBattery() = DoorErrorType.LOW_BATTERY in errors

    fun isUnknown() = state == DoorOperationalState.UNKNOWN

    fun isJammed() = DoorErrorType.JAMMED in errors

    fun isManuallyStopped() = DoorErrorType.MANUALLY_STOPPED in errors

    fun isObjectInPath() = DoorErrorType.OBJECT_IN_PATH in errors

    fun isAttentionRequired() = isUnknown() || hasError()

    private fun isMoving() = state == DoorOperationalState.MOVING

    fun isClosing() = state == DoorOperationalState.CLOSING

    private fun isOpening() = state == DoorOperationalState.OPENING

    fun isTransitioning() = isOpening() || isClosing() || isMoving()

    fun hasIssue() = hasLowBattery() || hasError()

    companion object {
        // Counts issue kinds, not doors: two jammed doors give 1 and false, one jammed plus one
        // offline give 2 and true, and an empty list gives false.
        fun hasMultipleIssues(doorStates: List<DoorState>) =
            listOf(
                doorStates.any { it.isJammed() },
                doorStates.any { it.isOffline() },
                doorStates.any { it.hasLowBattery() },
                doorStates.any { it.isObjectInPath() },
                doorStates.any { it.isManuallyStopped() },
            ).count { it } > 1
    }
}
