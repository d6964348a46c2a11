package com.gardatix.phoenix.doorslib.usecase

import com.gardatix.phoenix.core.extension.hasItemsAndAll
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.doorslib.model.DoorOperationalState
import com.gardatix.phoenix.doorslib.model.DoorState
import com.gardatix.phoenix.doorslib.model.DoorType
import com.gardatix.phoenix.doorslib.model.DoorWithState
import io.reactivex.Flowable

/**
 * Query [DoorStatus] messages for garage doors
 */
class QueryGarageStatus(queryDoorTypeWithState: QueryDoorTypeWithState) : QueryUseCase<List<DoorStatus>> {
    /**
     * Identical consecutive lists are dropped, so subscribers see a new emission only when the
     * list of messages actually changes.
     */
    private val garageStatus: Flowable<List<DoorStatus>> =
        queryDoorTypeWithState(QueryDoorWithStateParams(DoorType.GARAGE_DOOR))
            .map { getStatusMessages(it) }
            .distinctUntilChanged()
            .shareReplayLatest()

    /**
     * Every state other than a definite closed one counts as open here, including CLOSING, MOVING
     * and UNKNOWN.
     */
    private val openStates = arrayOf(
        DoorOperationalState.OPEN,
        DoorOperationalState.OPENING,
        DoorOperationalState.PARTIALLY_OPEN,
        DoorOperationalState.CLOSING,
        DoorOperationalState.MOVING,
        DoorOperationalState.UNKNOWN
    )

    /**
     * Garage (Multiple issues)
     * Reported when the door states have multiple issues.
     */
    private fun getMultipleIssuesMessage(doors: List<DoorWithState>): DoorStatus.Issue? {
        val states = doors.map { it.doorState }
        val multipleIssues = DoorState.hasMultipleIssues(states)
        return if (multipleIssues) DoorStatus.Issue(TypeDoor.GARAGE, action = DoorAction.MULTIPLE_ISSUE) else null
    }

    /**
     * Garage (Object in path)
     * Names the door when a single door has an object in its path, otherwise gives the count.
     */
    private fun getObjectInPathMessage(doors: List<DoorWithState>): DoorStatus? {
        val itemsInThePath = doors.count { it.doorState.isObjectInPath() }
        return when {
            itemsInThePath == 0 -> null
            itemsInThePath == 1 -> {
                // The count already found this door, so this returns null only when the door or
                // its name is null, and then no object-in-path message is shown.
                val name = doors.firstOrNull { it.doorState.isObjectInPath() }?.door?.name ?: return null
                DoorStatus.Issue(TypeDoor.GARAGE, itemsInThePath, name, DoorAction.SINGLE_OBJECT_IN_PATH)
            }
            else -> DoorStatus.Issue(TypeDoor.GARAGE, itemsInThePath, action = DoorAction.MULTIPLE_OBJECT_IN_PATH)
        }
    }

    /**
     * Garage (Single Offline): names the offline door
     *
     * Garage (multiple Offline): gives the number of offline doors
     *
     * Garage (All Offline): every garage door is offline
     */
    private fun getOfflineCountMessage(doors: List<DoorWithState>): DoorStatus? {
        val offlineCount = doors.count { it.doorState.isOffline() }
        return when {
            offlineCount == 0 -> null
            offlineCount == 1 -> {
                val name = doors.firstOrNull { it.doorState.isOffline() }?.door?.name ?: return null
                DoorStatus.Issue(TypeDoor.GARAGE, doors.size, name, DoorAction.SINGLE_OFFLINE)
            }
            // This is checked after the single case, so one door out of one offline gives
            // SINGLE_OFFLINE rather than ALL_OFFLINE.
            offlineCount == doors.size -> DoorStatus.Issue(TypeDoor.GARAGE, action = DoorAction.ALL_OFFLINE)
            else -> DoorStatus.Issue(TypeDoor.GARAGE, offlineCount, action = DoorAction.MULTIPLE_OFFLINE)
        }
    }

    /**
     * Garage (Single door open)
     * Names the open door.
     *
     * Garage (Multiple doors open)
     * Gives the number of open doors, unless all of them are open.
     */
    private fun getOpenCountMessage(doors: List<DoorWithState>): DoorStatus? {
        val openCount = doors.count { openStates.contains(it.doorState.state) }
        return when {
            openCount == 0 -> null
            openCount == 1 -> {
                val name = doors.firstOrNull { openStates.contains(it.doorState.state) }?.door?.name ?: return null
                DoorStatus.Status(TypeDoor.GARAGE, openCount, name, DoorAction.SINGLE_OPENED)
            }
            // When every door is open this returns null so that only ALL_OPENED is shown. With a
            // single open door out of one, the branch above reports it instead.
            openCount != doors.size -> DoorStatus.Status(TypeDoor.GARAGE, openCount, action = DoorAction.MULTIPLE_OPENED)
            else -> null
        }
    }

    /**
     * Garage (All doors open)
     * Only reported if there are at least two garage doors.
     */
    private fun getAllGarageOpenedMessage(doors: List<DoorWithState>): DoorStatus? {
        val allGarageOpened = doors.hasItemsAndAll { openStates.contains(it.doorState.state) }
        // A lone open door is already reported as SINGLE_OPENED, so it is excluded here to avoid a
        // duplicate message.
        return if (allGarageOpened && doors.size != 1) {
            DoorStatus.Status(TypeDoor.GARAGE, action = DoorAction.ALL_OPENED)
        } else {
            null
        }
    }

    /**
     * Garage doors (All closed)
     */
    private fun getAllGarageClosedMessage(doors: List<DoorWithState>): DoorStatus? {
        // An empty list gives no message, because hasItemsAndAll requires at least one door.
        val allGarageClosed = doors.hasItemsAndAll { it.doorState.state == DoorOperationalState.CLOSED }
        return if (allGarageClosed) DoorStatus.Status(TypeDoor.GARAGE, action = DoorAction.ALL_CLOSED) else null
    }

    /**
     * Observing current status
     */
    override operator fun invoke(): Flowable<List<DoorStatus>> = garageStatus

    /**
     * Determine all the statuses we should display for the door group.
     * Returns no statuses unless there are doors and every one of them can show its status.
     */
    fun getStatusMessages(doors: List<DoorWithState>): List<DoorStatus> {
        // The order of these calls sets the display order. A door can appear in several messages,
        // such as object in path and offline.
        return if (doors.hasItemsAndAll { it.door.canShowStatus() }) {
            listOfNotNull(
                getMultipleIssuesMessage(doors),
                getObjectInPathMessage(doors),
                getOfflineCountMessage(doors),
                getOpenCountMessage(doors),
                getAllGarageOpenedMessage(doors),
                getAllGarageClosedMessage(doors)
            )
        } else {
            emptyList()
        }
    }
}
