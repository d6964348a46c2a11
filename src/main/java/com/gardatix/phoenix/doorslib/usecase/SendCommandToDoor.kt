/*
 * Picks which command to send one door from its capabilities and current state. A TOGGLE
 * capability wins outright; otherwise the door needs both OPEN and CLOSE, and the command then
 * depends on which position sensor it has. Unsupported doors get a Completable.error, so the
 * failure surfaces on subscription rather than as a thrown exception.
 */
package com.gardatix.phoenix.doorslib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.doorslib.model.DoorCapability
import com.gardatix.phoenix.doorslib.model.DoorCommand
import com.gardatix.phoenix.doorslib.model.DoorCommandType
import com.gardatix.phoenix.doorslib.model.DoorOperationalState
import com.gardatix.phoenix.doorslib.model.DoorType
import com.gardatix.phoenix.doorslib.source.DoorsSource

import io.reactivex.Completable

class SendCommandToDoor(private val doorsSource: DoorsSource) : CommandUseCaseWithParam<SendCommandToDoorParams> {
    override fun invoke(param: SendCommandToDoorParams): Completable {
        return when {
            param.capabilities.contains(DoorCapability.TOGGLE) -> executeDoorCommand(param.doorId, DoorCommandType.TOGGLE)
            param.capabilities.containsAll(listOf(DoorCapability.CLOSE, DoorCapability.OPEN)) ->
                handleOpenCloseAndCommandToDoor(param.doorId, param.doorType, param.operationalState, param.capabilities)
            else -> Completable.error(IllegalStateException("Door ${param.doorId} does not have appropriate capabilities: ${param.capabilities}"))
        }
    }

    private fun executeDoorCommand(doorId: Int, commandType: DoorCommandType) =
            doorsSource.executeDoorCommand(DoorCommand(doorId), commandType)

    private fun handleOpenCloseAndCommandToDoor(
        doorId: Int,
        doorType: DoorType?,
        operationalState: DoorOperationalState,
        capabilities: List<DoorCapability>
    ): Completable {
        val hasOpenSensor = capabilities.contains(DoorCapability.FB_OPEN)
        // A LOCK counts as having a close sensor even without FB_CLOSED, so a lock always takes
        // the close-sensor path.
        val hasCloseSensor = capabilities.contains(DoorCapability.FB_CLOSED) || doorType == DoorType.LOCK

        return if (hasOpenSensor || hasCloseSensor) {
            // Only an open-only door relies on the OPEN reading; with both sensors the
            // close-sensor path is used.
            if (hasOpenSensor && !hasCloseSensor) {
                handleNoCloseSensorAvailable(doorId, operationalState)
            } else {
                handleCloseSensorAvailable(doorId, operationalState)
            }

        } else {
            Completable.error(IllegalStateException("Door $doorId does not support toggling state"))
        }
    }

    private fun handleNoCloseSensorAvailable(doorId: Int, operationalState: DoorOperationalState): Completable {
        return when (operationalState) {
            // Any state other than OPEN is treated as not open, so the door is sent OPEN.
            DoorOperationalState.OPEN -> executeDoorCommand(doorId, DoorCommandType.CLOSE)
            else -> executeDoorCommand(doorId, DoorCommandType.OPEN)
        }
    }

    private fun handleCloseSensorAvailable(doorId: Int, operationalState: DoorOperationalState): Completable {
        return when (operationalState) {
            // Mirror case: only CLOSED leads to OPEN; a LOCK with OPEN and CLOSE but no sensors,
            // reported OPEN, gets CLOSE.
            DoorOperationalState.CLOSED -> executeDoorCommand(doorId, DoorCommandType.OPEN)
            else -> executeDoorCommand(doorId, DoorCommandType.CLOSE)
        }
    }

}
