/*
 * Supplies the user-facing strings and icon resource ids of the doors library as plain methods, so
 * text and drawables come from whatever implements this interface. Callers such as
 * DoorStatus.getName pick one phrase method and pass it a door or group name. They often also pass
 * a count and a state word taken from another method here, such as locksLocked or garageDoorOpen.
 * The icon methods return Int resource ids, and several of them are annotated as drawable ids. No
 * method takes a context.
 */
package com.gardatix.phoenix.doorslib.translations

import androidx.annotation.DrawableRes

interface DoorsLibResources {

    fun gatesDetailsTitle(): String

    /**
     * Builds the lock details title from a room name supplied by the caller.
     */
    fun lockDetailsTitle(roomName: String): String

    fun houseAccessLabel(): String

    fun lockedIcon(): Int

    fun lockedYellowIcon(): Int

    fun unlockedIcon(): Int

    fun unlockedYellowIcon(): Int

    fun doorLocked(doorName: String): String

    fun doorUnlocked(doorName: String): String

    fun multipleDoorsUnlocked(unlockedDoorsCount: Int): String

    fun offline(): String

    fun attentionRequired(): String

    fun open(): String

    fun openedGateCount(count: Int): String

    fun openedGarageCount(count: Int): String

    fun openedGateIcon(): Int

    fun openedGarageIcon(): Int

    fun jammed(): String

    fun moving(): String

    fun locking(): String

    fun unlocking(): String

    fun opening(): String

    fun closing(): String

    fun manuallyStopped(): String

    fun unknown(): String

    fun closed(): String

    /**
     * There are two lowBattery overloads. This one takes no argument; the one further down takes a
     * door name and is the one DoorStatus uses for a single low-battery door.
     */
    fun lowBattery(): String

    fun attentionRequiredLockIcon(): Int

    fun attentionRequiredGateIcon(): Int

    fun attentionRequiredGarageDoorIcon(): Int

    fun attentionRequiredDoorIcon(): Int

    fun unlocked(): String

    fun locked(): String

    fun lockTileTitle(): String

    fun closedGarageIcon(): Int

    fun closedGateIcon(): Int

    fun unlockedDoorCount(unlockedDoorCount: Int): String

    fun multipleIssuesWithDoors(name: String): String

    fun doorsAre(name: String, type: String): String

    fun doorIsUnlocked(name: String, type: String): String

    /**
     * DoorStatus passes the translated group name and, as type, a state word from locksLocked,
     * locksUnlocked, garageDoorOpen or garageDoorClosed.
     */
    fun allDoorsAre(name: String, type: String): String

    /**
     * Works like allDoorsAre plus the number of affected doors; DoorStatus supplies locksLocked,
     * locksUnlocked or garageDoorOpen as type.
     */
    fun multipleDoorsAre(name: String, count: Int, type: String): String

    fun jammedDoor(jammedDoorName: String): String

    fun jammedDoorCount(jammedDoorCount: Int): String

    fun lowBatteryCount(lowBatteryCount: Int): String

    fun offlineDoor(offlineDoorName: String): String

    fun offlineDoorCount(offlineDoorNameCount: Int): String

    fun objectInPath(): String

    fun garageObjectInPathCount(count: Int): String

    fun gateObjectInPathCount(count: Int): String

    fun gateOfflineCount(count: Int): String

    fun garageOfflineCount(count: Int): String

    fun lowBattery(lowBatteryDoorName: String): String

    fun allGatesAndGaragesClosed(): String

    fun allLocked(): String

    fun allUnlocked(): String

    fun allGatesAndGaragesOpen(): String

    fun allClosed(): String

    fun allOpen(): String

    /**
     * Overload of the no-argument objectInPath; DoorStatus calls this one with the name of the
     * single affected door.
     */
    fun objectInPath(doorName: String): String

    fun lockAllDoorsLabel(): String

    fun openAll(): String

    fun lockingAll(): String

    fun allGatesClosedLabel(): String

    fun garageDoorTileTitle(): String

    fun closeAll(): String

    fun garageDoorDetailsTitle(): String

    fun closeAllGaragesLabel(): String

    fun garageDoorOpen(): String

    fun garageDoorName(): String

    fun garageDoorClosed(): String

    fun garageDoors(): String

    @DrawableRes
    fun openAllGatesIcon(): Int

    @DrawableRes
    fun closeAllGatesIcon(): Int

    @DrawableRes
    fun multipleGatesIcon(): Int

    @DrawableRes
    fun openAllGaragesIcon(): Int

    @DrawableRes
    fun closeAllGaragesIcon(): Int

    @DrawableRes
    fun multipleGaragesIcon(): Int

    fun gateTileTitle(): String

    fun gatesName(): String

    fun gates(): String

    fun closeAllGatesLabel(): String

    fun openedGarageGate(name: String): String

    /**
     * This method and the three below it take the group name and the number of affected doors, and
     * they serve the MULTIPLE_ cases of DoorStatus.getName.
     */
    fun multipleGarageDoorsHaveObjectsInTheirPath(name: String, count: Int): String

    fun multipleDoorsHaveLowBatteries(name: String, count: Int): String

    fun multipleDoorsAreJammed(name: String, count: Int): String

    fun multipleDoorsAreOffline(name: String, count: Int): String

    /**
     * Both parts are nullable and default to an empty string when omitted, so a caller can pass
     * one part or none.
     */
    fun and(firstString: String? = "", secondString: String? = ""): String

    fun multipleDoors(count: Int, type: String): String

    @DrawableRes
    fun multipleLocksIcon(): Int

    @DrawableRes
    fun lockAllDoorsIcon(): Int

    fun allDoorsAreUnlocked(): String

    fun allDoorsAreLocked(): String

    fun closingAll(): String

    fun allDoorsLockedLabel(): String

    fun allDoorsLockedIcon(): Int

    fun allGaragesClosedLabel(): String

    @DrawableRes
    fun allGaragesClosedIcon(): Int

    @DrawableRes
    fun allGatesClosedIcon(): Int

    fun locksName(): String

    fun locksUnlocked(): String

    fun locksLocked(): String

    /**
     * Takes any number of strings, including none, as a vararg.
     */
    fun joinWithSpace(vararg args: String): String
}
