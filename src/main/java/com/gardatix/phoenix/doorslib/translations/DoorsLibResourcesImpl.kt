/*
 * Supplies the door library's user-facing text and icon ids from Android resources, behind the
 * DoorsLibResources interface. Text methods call Resources.getString on the injected Resources
 * instance, some passing door names, counts or type words as format arguments; icon methods return
 * R.drawable ids without using that instance. No state is kept beyond the injected Resources and
 * no call order is needed, as every method stands alone. Only and and joinWithSpace do more than
 * one lookup: the first wraps a localized connector into a format string, the second delegates to
 * a core extension.
 */
package com.gardatix.phoenix.doorslib.translations

import android.content.res.Resources
import com.gardatix.phoenix.core.extension.joinWith
import com.gardatix.phoenix.doorslib.R

/**
 * The Resources instance is the only state, and it decides which localized variant of each string
 * is returned. Nothing is cached, so each text call performs a fresh lookup against the
 * configuration that instance has at call time.
 */
class DoorsLibResourcesImpl(private val resources: Resources) : DoorsLibResources {

    override fun allOpen(): String {
        // A resource id missing from the build fails at compile time through R, while a string
        // missing for the current configuration with no default falls back or throws
        // Resources.NotFoundException, as getString does.
        return resources.getString(R.string.doorslib_allOpen)
    }

    override fun allClosed(): String {
        return resources.getString(R.string.doorslib_allClosed)
    }

    override fun open(): String {
        return resources.getString(R.string.doorslib_open)
    }

    override fun closed(): String {
        return resources.getString(R.string.doorslib_closed)
    }

    override fun allUnlocked(): String {
        return resources.getString(R.string.doorslib_allUnlocked)
    }

    override fun doorUnlocked(doorName: String): String {
        // The door name is a format argument, so getString formats the template with it and the
        // template decides where the name appears in the sentence.
        return resources.getString(R.string.doorslib_doorUnlocked, doorName)
    }

    override fun doorLocked(doorName: String): String {
        return resources.getString(R.string.doorslib_doorLocked, doorName)
    }

    /**
     * A plain getString with the count as an argument, not a plural lookup, so the same template
     * is used whether the count is 1 or 5.
     */
    override fun multipleDoorsUnlocked(unlockedDoorsCount: Int): String {
        return resources.getString(R.string.doorslib_multipleDoorsUnlocked, unlockedDoorsCount)
    }

    override fun allLocked(): String {
        return resources.getString(R.string.doorslib_allLocked)
    }

    override fun allDoorsAreLocked(): String {
        return resources.getString(R.string.doorslib_allDoorsAreLocked)
    }

    override fun allDoorsAreUnlocked(): String {
        return resources.getString(R.string.doorslib_allDoorsAreUnlocked)
    }

    override fun unlocked(): String {
        return resources.getString(R.string.doorslib_unlocked)
    }

    override fun attentionRequired(): String {
        return resources.getString(R.string.doorslib_attentionRequired)
    }

    override fun locked(): String {
        return resources.getString(R.string.doorslib_locked)
    }

    override fun unlocking(): String {
        return resources.getString(R.string.doorslib_unlocking)
    }

    override fun locking(): String {
        return resources.getString(R.string.doorslib_locking)
    }

    override fun opening(): String {
        return resources.getString(R.string.doorslib_opening)
    }

    override fun closing(): String {
        return resources.getString(R.string.doorslib_closing)
    }

    override fun moving(): String {
        return resources.getString(R.string.doorslib_moving)
    }

    override fun jammed(): String {
        return resources.getString(R.string.doorslib_jammed)
    }

    override fun manuallyStopped(): String {
        return resources.getString(R.string.doorslib_manuallyStopped)
    }

    /**
     * This no-argument overload reads a different resource, doorslib_objectInPathError, from
     * objectInPath(doorName) further down, so editing one text does not change the other.
     */
    override fun objectInPath(): String {
        return resources.getString(R.string.doorslib_objectInPathError)
    }

    /**
     * Overloaded by lowBattery(lowBatteryDoorName); Kotlin picks the overload by argument count,
     * and the two read different resources, doorslib_low_battery here and doorslib_lowBattery
     * there.
     */
    override fun lowBattery(): String {
        return resources.getString(R.string.doorslib_low_battery)
    }

    override fun offline(): String {
        return resources.getString(R.string.doorslib_offline)
    }

    override fun unknown(): String {
        return resources.getString(R.string.doorslib_unknown)
    }

    override fun lockTileTitle(): String {
        return resources.getString(R.string.doorslib_lockTileTitle)
    }

    override fun garageDoorTileTitle(): String {
        return resources.getString(R.string.doorslib_garageDoorTileTitle)
    }

    override fun gateTileTitle(): String {
        return resources.getString(R.string.doorslib_gateTileTitle)
    }

    /**
     * Takes a room name for the locks detail title, while the garage and gate detail titles take
     * no argument.
     */
    override fun lockDetailsTitle(roomName: String): String {
        return resources.getString(R.string.doorslib_locksDetailTitle, roomName)
    }

    override fun garageDoorDetailsTitle(): String {
        return resources.getString(R.string.doorslib_garageDetailsTitle)
    }

    override fun gatesDetailsTitle(): String {
        return resources.getString(R.string.doorslib_gateTileTitle)
    }

    override fun openAll(): String {
        return resources.getString(R.string.doorslib_openAll)
    }

    override fun closeAll(): String {
        return resources.getString(R.string.doorslib_closeAll)
    }

    /**
     * Icon methods return compile-time drawable ids rather than loaded drawables; the caller
     * resolves them, for example through a Context, and the value does not depend on the held
     * Resources.
     */
    override fun lockedIcon(): Int {
        return R.drawable.ic_doors_lock_locked
    }

    override fun unlockedIcon(): Int {
        return R.drawable.ic_doors_lock_unlocked
    }

    override fun lockedYellowIcon(): Int {
        return R.drawable.ic_doors_lock_locked_yellow
    }

    override fun unlockedYellowIcon(): Int {
        return R.drawable.ic_doors_lock_unlocked_yellow
    }

    override fun attentionRequiredLockIcon(): Int {
        return R.drawable.ic_doors_lock_warning
    }

    override fun attentionRequiredDoorIcon(): Int {
        return R.drawable.ic_door_warning
    }

    override fun attentionRequiredGateIcon(): Int {
        return R.drawable.ic_doors_gate_warning
    }

    override fun attentionRequiredGarageDoorIcon(): Int {
        return R.drawable.ic_doors_garage_door_warning
    }

    /**
     * The single-door and count variants come in pairs, as jammedDoor and jammedDoorCount here;
     * choosing between them is left to the caller, which passes either a name or a number.
     */
    override fun jammedDoor(jammedDoorName: String): String {
        return resources.getString(R.string.doorslib_jammedDoor, jammedDoorName)
    }

    /**
     * The count is formatted into the template as is; a count of 0 produces the same sentence
     * shape as any other number.
     */
    override fun jammedDoorCount(jammedDoorCount: Int): String {
        return resources.getString(R.string.doorslib_jammedDoorCount, jammedDoorCount)
    }

    override fun offlineDoor(offlineDoorName: String): String {
        return resources.getString(R.string.doorslib_offlineDoor, offlineDoorName)
    }

    override fun offlineDoorCount(offlineDoorNameCount: Int): String {
        return resources.getString(R.string.doorslib_offlineDoorCount, offlineDoorNameCount)
    }

    /**
     * Per-door low battery message, distinct from the status label returned by the no-argument
     * lowBattery().
     */
    override fun lowBattery(lowBatteryDoorName: String): String {
        return resources.getString(R.string.doorslib_lowBattery, lowBatteryDoorName)
    }

    override fun lowBatteryCount(lowBatteryCount: Int): String {
        return resources.getString(R.string.doorslib_lowBatteryCount, lowBatteryCount)
    }

    override fun unlockedDoorCount(unlockedDoorCount: Int): String {
        return resources.getString(R.string.doorslib_unlockedCount, unlockedDoorCount)
    }

    override fun closingAll(): String {
        return resources.getString(R.string.doorslib_closingAll)
    }

    override fun lockingAll(): String {
        return resources.getString(R.string.doorslib_lockingAll)
    }

    /**
     * Takes the door name and reads doorslib_objectInPath, unlike the no-argument objectInPath()
     * which reads doorslib_objectInPathError.
     */
    override fun objectInPath(doorName: String): String {
        return resources.getString(R.string.doorslib_objectInPath, doorName)
    }

    override fun garageObjectInPathCount(count: Int): String {
        return resources.getString(R.string.doorslib_garageObjectInPathCount, count)
    }

    override fun gateObjectInPathCount(count: Int): String {
        return resources.getString(R.string.doorslib_gateObjectInPathCount, count)
    }

    override fun gateOfflineCount(count: Int): String {
        return resources.getString(R.string.doorslib_offlineGateCount, count)
    }

    override fun garageOfflineCount(count: Int): String {
        return resources.getString(R.string.doorslib_offlineGarageCount, count)
    }

    override fun openedGarageGate(name: String): String {
        return resources.getString(R.string.doorslib_openGarageGate, name)
    }

    override fun openedGarageCount(count: Int): String {
        return resources.getString(R.string.doorslib_openGarageCount, count)
    }

    override fun openedGateCount(count: Int): String {
        return resources.getString(R.string.doorslib_openGateCount, count)
    }

    override fun houseAccessLabel(): String {
        return resources.getString(R.string.doorslib_houseAccess)
    }

    /**
     * Bulk-action icons below pair with the lockAllDoorsLabel, closeAllGaragesLabel and
     * closeAllGatesLabel texts, though the pairing is made by callers.
     */
    override fun lockAllDoorsIcon(): Int {
        return R.drawable.ic_lock_all_doors
    }

    override fun closeAllGaragesIcon(): Int {
        return R.drawable.ic_close_all_garages
    }

    override fun openAllGaragesIcon(): Int {
        return R.drawable.ic_open_all_garages
    }

    override fun closeAllGatesIcon(): Int {
        return R.drawable.ic_close_all_gates
    }

    override fun openAllGatesIcon(): Int {
        return R.drawable.ic_open_all_gates
    }

    override fun openedGateIcon(): Int {
        return R.drawable.ic_opened_gate
    }

    override fun closedGateIcon(): Int {
        return R.drawable.ic_closed_gate
    }

    override fun openedGarageIcon(): Int {
        return R.drawable.ic_opened_garage
    }

    override fun closedGarageIcon(): Int {
        return R.drawable.ic_closed_garage
    }

    /**
     * Combined open and closed summaries for gates and garages together, separate from the
     * per-type allGaragesClosedLabel and allGatesClosedLabel.
     */
    override fun allGatesAndGaragesOpen(): String {
        return resources.getString(R.string.doorslib_allGatesGaragesOpen)
    }

    override fun allGatesAndGaragesClosed(): String {
        return resources.getString(R.string.doorslib_allGatesGaragesClose)
    }

    override fun lockAllDoorsLabel(): String {
        return resources.getString(R.string.doorslib_lockAllDoorsLabel)
    }

    override fun closeAllGaragesLabel(): String {
        return resources.getString(R.string.doorslib_closeAllGaragesLabel)
    }

    override fun closeAllGatesLabel(): String {
        return resources.getString(R.string.doorslib_closeAllGatesLabel)
    }

    override fun allDoorsLockedLabel(): String {
        return resources.getString(R.string.doorslib_allDoorsLockedLabel)
    }

    override fun allGaragesClosedLabel(): String {
        return resources.getString(R.string.doorslib_allGaragesClosedLabel)
    }

    override fun allGatesClosedLabel(): String {
        return resources.getString(R.string.doorslib_allGatesClosedLabel)
    }

    /**
     * Summary icons for the all-locked or all-closed state, distinct from the lockAllDoorsIcon
     * family, which names the action rather than the state.
     */
    override fun allDoorsLockedIcon(): Int {
        return R.drawable.ic_all_doors_locked
    }

    override fun allGaragesClosedIcon(): Int {
        return R.drawable.ic_all_garages_closed
    }

    override fun allGatesClosedIcon(): Int {
        return R.drawable.ic_all_gates_closed
    }

    override fun multipleLocksIcon(): Int {
        return R.drawable.ic_multiple_locks
    }

    override fun multipleGaragesIcon(): Int {
        return R.drawable.ic_multiple_garages
    }

    override fun multipleGatesIcon(): Int {
        return R.drawable.ic_multiple_gates
    }

    override fun locksName(): String {
        return resources.getString(R.string.doorslib_locksName)
    }

    override fun garageDoorName(): String {
        return resources.getString(R.string.doorslib_garageDoorName)
    }

    override fun gatesName(): String {
        return resources.getString(R.string.doorslib_gatesName)
    }

    override fun locksLocked(): String {
        return resources.getString(R.string.doorslib_locksLocked)
    }

    override fun locksUnlocked(): String {
        return resources.getString(R.string.doorslib_locksUnlocked)
    }

    override fun garageDoorClosed(): String {
        return resources.getString(R.string.doorslib_garageDoorClosed)
    }

    override fun garageDoorOpen(): String {
        return resources.getString(R.string.doorslib_garageDoorOpen)
    }

    /**
     * One name argument only; the template carries no count.
     */
    override fun multipleIssuesWithDoors(name: String): String {
        return resources.getString(R.string.doorslib_multipleIssuesWithDoors, name)
    }

    /**
     * Parameters arrive as (name, count), but the format arguments are passed as (count, name), so
     * the template's first argument is the count. For example, multipleDoorsAreJammed("Garage", 3)
     * formats with 3 first and "Garage" second.
     */
    override fun multipleDoorsAreJammed(name: String, count: Int): String {
        return resources.getString(R.string.doorslib_multipleDoorsAreJammed, count, name)
    }

    /**
     * Same reordering as the jammed variant: count first, then name, in the format arguments.
     */
    override fun multipleGarageDoorsHaveObjectsInTheirPath(name: String, count: Int): String {
        return resources.getString(R.string.doorslib_multipleGarageDoorsHaveObjectsInTheirPath, count, name)
    }

    override fun multipleDoorsAreOffline(name: String, count: Int): String {
        return resources.getString(R.string.doorslib_multipleDoorsAreOffline, count, name)
    }

    override fun multipleDoorsHaveLowBatteries(name: String, count: Int): String {
        return resources.getString(R.string.doorslib_multipleDoorsHaveLowBatteries, count, name)
    }

    /**
     * Name then type, kept in the same order as the parameters; type is a ready-made word such as
     * one returned by gates() or garageDoors().
     */
    override fun doorIsUnlocked(name: String, type: String): String {
        return resources.getString(R.string.doorslib_doorIsUnlocked, name, type)
    }

    /**
     * Three format arguments in the order count, name, type, which differs from the parameter
     * order name, count, type; a template that moves them must use positional specifiers matching
     * this order.
     */
    override fun multipleDoorsAre(name: String, count: Int, type: String): String {
        return resources.getString(R.string.doorslib_multipleDoorsAre, count, name, type)
    }

    override fun allDoorsAre(name: String, type: String): String {
        return resources.getString(R.string.doorslib_allDoorsAre, name, type)
    }

    override fun doorsAre(name: String, type: String): String {
        return resources.getString(R.string.doorslib_doorsAre, name, type)
    }

    /**
     * Count then type, for example multipleDoors(2, gates()) gives the gate word as the second
     * argument.
     */
    override fun multipleDoors(count: Int, type: String): String {
        return resources.getString(R.string.doorslib_multipleDoors, count, type)
    }

    override fun gates(): String {
        return resources.getString(R.string.doorslib_gates)
    }

    override fun garageDoors(): String {
        return resources.getString(R.string.doorslib_garages)
    }

    override fun and(firstString: String?, secondString: String?): String {
        // The connector word is localized, so the joined phrase follows the current language for
        // the conjunction only.
        val and = resources.getString(R.string.doorslib_and)
        // The connector is placed between two %s slots with one space on each side, so the
        // resource should not carry its own padding or double spaces appear. For connector c,
        // and("Front", "Back") yields "Front c Back", and since %s prints null as "null",
        // and("Front", null) yields "Front c null".
        return String.format("%s $and %s", firstString, secondString)
    }

    /**
     * Delegates to the core joinWith extension with a single space as separator; how it treats
     * empty strings or an empty argument list is decided by that extension.
     */
    override fun joinWithSpace(vararg args: String): String {
        return args.joinWith(" ")
    }
}
