/*
 * Turns the live list of gate doors and their states into a list of status and issue messages. The
 * gate stream is mapped through getStatusMessages, and repeated equal message lists are dropped.
 * The result is built once at construction and shared through shareReplayLatest. Each private
 * helper looks at the whole gate list and returns one message or null, and getStatusMessages keeps
 * the non-null results in a fixed order, with issue messages before open and closed status.
 */
package com.gardatix.phoenix.doorslib.usecase

import com.gardatix.phoenix.core.extension.hasItemsAndAll
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.doorslib.model.DoorOperationalState
import com.gardatix.phoenix.doorslib.model.DoorState
import com.gardatix.phoenix.doorslib.model.DoorType
import com.gardatix.phoenix.doorslib.model.DoorWithState
import io.reactivex.Flowable

class QueryGateStatus(queryDoorTypeWithState: QueryDoorTypeWithState) : QueryUseCase<List<DoorStatus>> {

  /**
   * Emits an empty list when there are no gates or when any gate cannot show status.
   */
  private val gateStatus =
    queryDoorTypeWithState(QueryDoorWithStateParams(DoorType.GATE)).map { doors ->
      if (doors.isNotEmpty() && doors.all { it.door.canShowStatus() }) getStatusMessages(doors)
      else emptyList()
    }.distinctUntilChanged()
      .shareReplayLatest()

  private fun getMultipleIssuesMessage(doors: List<DoorWithState>): DoorStatus? {
    val hasMultipleIssues = DoorState.hasMultipleIssues(doors.map { it.doorState })
    return if (hasMultipleIssues) {
      // The count is 0 because this message carries no per-gate number.
      DoorStatus.Issue(TypeDoor.GATE, 0, null, DoorAction.MULTIPLE_ISSUE)
    } else {
      null
    }
  }

  private fun getObjectInPathMessage(doors: List<DoorWithState>): DoorStatus? {
    val count = doors.count { it.doorState.isObjectInPath() }
    return when {
      count == 0 -> null
      count == 1 -> {
        val name = doors.firstOrNull { it.doorState.isObjectInPath() }?.door?.name
        // With exactly one blocked gate the message names it, and if that gate's name is null, no
        // message is produced at all.
        name?.let { DoorStatus.Issue(TypeDoor.GATE, count, it, DoorAction.SINGLE_OBJECT_IN_PATH) }
      }
      else -> DoorStatus.Issue(TypeDoor.GATE, count, null, DoorAction.MULTIPLE_OBJECT_IN_PATH)
    }
  }

  private fun getOfflineCountMessage(doors: List<DoorWithState>): DoorStatus? {
    val count = doors.count { it.doorState.isOffline() }
    return when {
      count == 0 -> null
      count == 1 -> {
        val name = doors.firstOrNull { it.doorState.isOffline() }?.door?.name
        name?.let { DoorStatus.Issue(TypeDoor.GATE, doors.size, name, DoorAction.SINGLE_OFFLINE) }
      }
      // The count == 1 branch comes first, so a single offline gate out of one gives
      // SINGLE_OFFLINE. Three of three offline gives ALL_OFFLINE, and two of three gives
      // MULTIPLE_OFFLINE with count 2.
      count == doors.size -> DoorStatus.Issue(TypeDoor.GATE, 0, null, DoorAction.ALL_OFFLINE)
      else -> DoorStatus.Issue(TypeDoor.GATE, count, null, DoorAction.MULTIPLE_OFFLINE)
    }
  }

  private fun getUnlockCountMessage(doors: List<DoorWithState>): DoorStatus? {
    // A gate counts as opened when its state is in openStates, which includes moving states such
    // as CLOSING.
    val count = doors.count { openStates.contains(it.doorState.state) }

    return when {
      count == 0 -> null
      count == 1 -> {
        val name = doors.firstOrNull { openStates.contains(it.doorState.state) }?.door?.name
        name?.let { DoorStatus.Status(TypeDoor.GATE, count, it, DoorAction.SINGLE_OPENED) }
      }
      // All gates open is reported by getAllGateOpenedMessage
      count == doors.size -> null
      else -> DoorStatus.Status(TypeDoor.GATE, count, null, DoorAction.MULTIPLE_OPENED)
    }
  }

  private fun getAllGateOpenedMessage(doors: List<DoorWithState>): DoorStatus? {
    val isAllOpened = doors.hasItemsAndAll { openStates.contains(it.doorState.state) }
    return when {
      !isAllOpened -> null
      // A lone open gate is already reported as SINGLE_OPENED by getUnlockCountMessage, so
      // ALL_OPENED is not added as well.
      doors.size == 1 -> null
      else -> DoorStatus.Status(TypeDoor.GATE, 0, null, DoorAction.ALL_OPENED)
    }
  }

  private fun getAllGateClosedMessage(doors: List<DoorWithState>): DoorStatus? {
    // Only CLOSED counts here, so a gate that is CLOSING blocks ALL_CLOSED.
    val isAllClosed = doors.hasItemsAndAll { it.doorState.state == DoorOperationalState.CLOSED }
    return if (isAllClosed) {
      DoorStatus.Status(TypeDoor.GATE, 0, null, DoorAction.ALL_CLOSED)
    } else {
      null
    }
  }

  private val openStates: Array<DoorOperationalState> = arrayOf(
    DoorOperationalState.OPEN, DoorOperationalState.OPENING,
    DoorOperationalState.PARTIALLY_OPEN,
    DoorOperationalState.CLOSING, DoorOperationalState.MOVING
  )

  /**
   * Returns the same stream instance on every call.
   */
  override operator fun invoke(): Flowable<List<DoorStatus>> {
    return gateStatus
  }

  /**
   * Example: for two gates, one OPEN and one CLOSED, only SINGLE_OPENED with the open gate's name
   * survives, because all-opened and all-closed are both null.
   */
  fun getStatusMessages(doors: List<DoorWithState>): List<DoorStatus> {
    return when {
      !doors.hasItemsAndAll { it.door.canShowStatus() } -> emptyList()
      else -> listOfNotNull(
        getMultipleIssuesMessage(doors),
        getObjectInPathMessage(doors),
        getOfflineCountMessage(doors),
        getUnlockCountMessage(doors),
        getAllGateOpenedMessage(doors),
        getAllGateClosedMessage(doors))
    }
  }

}
