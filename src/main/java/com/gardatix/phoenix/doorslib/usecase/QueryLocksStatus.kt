/*
 * Turns the live list of LOCK doors into a list of status messages. The upstream stream is mapped
 * once, in the constructor, through getStatusMessages, which runs six private helpers in a fixed
 * order over the whole door list, each returning one DoorStatus or null. Issue messages (multiple
 * issues, jammed, offline, low battery) come before Status messages (unlocked, all unlocked), and
 * ALL_LOCKED is added only when no helper produced anything.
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

/**
 * Emits the status messages for all doors of type LOCK, based on their states.
 */
class QueryLocksStatus(queryDoorTypeWithState: QueryDoorTypeWithState): QueryUseCase<List<DoorStatus>> {

    /**
     * Built once in init and returned by every invoke call, so all subscribers share the same
     * shareReplayLatest pipeline.
     */
    private val locksStatus: Flowable<List<DoorStatus>>

    init {
        // distinctUntilChanged drops a message list equal to the previous one, so a door update
        // that changes no message emits nothing.
        locksStatus = queryDoorTypeWithState
                .invoke(QueryDoorWithStateParams(DoorType.LOCK))
                .map { getStatusMessages(it) }
                .distinctUntilChanged()
                .shareReplayLatest()
    }

    private fun getMultipleIssuesMessage(doors: List<DoorWithState>): DoorStatus? {
        return if (DoorState.hasMultipleIssues(doors.map { door -> door.doorState })) {
            DoorStatus.Issue(TypeDoor.LOCK, 0, null, DoorAction.MULTIPLE_ISSUE)
        } else {
            null
        }
    }

    private fun getJammedCountMessage(doors: List<DoorWithState>): DoorStatus? {
        val jammedCount = doors.count { it.doorState.isJammed() }

        return when (jammedCount) {
            0 -> null
            1 -> {
                // A single jammed door whose name is null yields no jammed message at all rather
                // than one without a name.
                val name = doors.firstOrNull { it.doorState.isJammed() }?.door?.name
                        ?: return null
                DoorStatus.Issue(TypeDoor.LOCK, jammedCount, name, DoorAction.SINGLE_JAMMED)
            }
            else -> DoorStatus.Issue(TypeDoor.LOCK, jammedCount, null, DoorAction.MULTIPLE_JAMMED)
        }
    }

    private fun getOfflineCountMessage(doors: List<DoorWithState>): DoorStatus? {
        val offlineCount = doors.count { it.doorState.isOffline() }

        return when (offlineCount) {
            0 -> null
            1 -> {
                val name = doors.firstOrNull { it.doorState.isOffline() }?.door?.name ?: return null

                DoorStatus.Issue(TypeDoor.LOCK, doors.size, name, DoorAction.SINGLE_OFFLINE)
            }
            // Checked after the 1 branch, so one offline door out of one gives SINGLE_OFFLINE,
            // while two out of two give ALL_OFFLINE.
            doors.size -> DoorStatus.Issue(TypeDoor.LOCK, 0, null, DoorAction.ALL_OFFLINE)
            else -> DoorStatus.Issue(TypeDoor.LOCK, offlineCount, null, DoorAction.MULTIPLE_OFFLINE)
        }
    }

    private fun getLowBatteryCountMessage(doors: List<DoorWithState>): DoorStatus? {
        val lowBatteryCount = doors.count { it.doorState.hasLowBattery() }

        return when (lowBatteryCount) {
            0 -> null
            1 -> {
                val name = doors.find { it.doorState.hasLowBattery() }?.door?.name ?: return null
                DoorStatus.Issue(TypeDoor.LOCK, lowBatteryCount, name, DoorAction.SINGLE_LOW_BATTERY)
            }
            else -> DoorStatus.Issue(TypeDoor.LOCK, lowBatteryCount, null, DoorAction.MULTIPLE_LOW_BATTERY)
        }
    }

    private fun getUnlockedCountMessage(doors: List<DoorWithState>): DoorStatus? {
        val unlockedCount = doors.count { it.doorState.state == DoorOperationalState.OPEN }

        return when (unlockedCount) {
            0 -> null
            1 -> {
                val name = doors.find { it.doorState.state == DoorOperationalState.OPEN }
                        ?.door?.name
                        ?: return null

                DoorStatus.Status(TypeDoor.LOCK, unlockedCount, name, DoorAction.SINGLE_UNLOCKED)
            }
            // When every door is open this helper returns null and getAllLockOpenedMessage reports
            // ALL_UNLOCKED; a lone open door out of one hits the 1 branch first.
            doors.size -> null
            else -> {
                DoorStatus.Status(TypeDoor.LOCK, unlockedCount, null, DoorAction.MULTIPLE_UNLOCKED)
            }
        }
    }

    private fun getAllLockOpenedMessage(doors: List<DoorWithState>): DoorStatus? {
        return if (doors.hasItemsAndAll { it.doorState.state == DoorOperationalState.OPEN }) {
            when (doors.size) {
                // A lone open door already gets SINGLE_UNLOCKED from getUnlockedCountMessage, so
                // returning null here keeps it from being reported twice.
                1 -> null
                else -> DoorStatus.Status(TypeDoor.LOCK, 0, null, DoorAction.ALL_UNLOCKED)
            }
        } else {
            null
        }
    }

    override operator fun invoke(): Flowable<List<DoorStatus>> {
        return locksStatus
    }

    fun getStatusMessages(doors: List<DoorWithState>): List<DoorStatus> {
        // No messages at all when any of the doors can't show its status
        if (doors.isEmpty() || !doors.all{ it.door.canShowStatus() }) {
            return emptyList()
        }

        // listOfNotNull keeps the helpers' order and drops nulls; two jammed and one open lock out
        // of three give MULTIPLE_JAMMED then SINGLE_UNLOCKED, preceded by MULTIPLE_ISSUE if
        // hasMultipleIssues reports it.
        val items = listOfNotNull(getMultipleIssuesMessage(doors),
                getJammedCountMessage(doors),
                getOfflineCountMessage(doors),
                getLowBatteryCountMessage(doors),
                getUnlockedCountMessage(doors),
                getAllLockOpenedMessage(doors))
                .toMutableList()

        // Reached only when all six helpers returned null.
        if (items.isEmpty()) items.add(DoorStatus.Status(TypeDoor.LOCK, 0, null, DoorAction.ALL_LOCKED))

        return items
    }
}
