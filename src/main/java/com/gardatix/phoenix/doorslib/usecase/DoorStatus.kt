/*
 * Models one summarized door message and turns it into display text. Issue and Status carry the
 * same four mutable fields and differ only by class, so data-class equality keeps them apart;
 * Nothing carries the defaults. getName first translates the stored name through the door type. It
 * then picks the DoorsLibResources phrase method from the action, passing count only where the
 * phrase describes several doors.
 */
package com.gardatix.phoenix.doorslib.usecase

import com.gardatix.phoenix.doorslib.translations.DoorsLibResources

sealed class DoorStatus(
    open var type: TypeDoor = TypeDoor.NOTHING,
    open var count: Int = 0,
    open var name: String? = "",
    open var action: DoorAction = DoorAction.NOTHING
) {
    data class Issue(
        override var type: TypeDoor = TypeDoor.NOTHING,
        override var count: Int = 0,
        override var name: String? = "",
        override var action: DoorAction = DoorAction.NOTHING
    ) : DoorStatus(type, count, name, action)

    data class Status(
        override var type: TypeDoor = TypeDoor.NOTHING,
        override var count: Int = 0,
        override var name: String? = "",
        override var action: DoorAction = DoorAction.NOTHING
    ) : DoorStatus(type, count, name, action)

    object Nothing : DoorStatus()

    /**
     * Example: Status(type = TypeDoor.GATE, count = 3, action = DoorAction.MULTIPLE_OPENED) yields
     * multipleDoorsAre(translated name, 3, garageDoorOpen()). Nothing has action NOTHING, which no
     * branch names, so it reaches else.
     */
    fun getName(doorsLibResources: DoorsLibResources): String {
        /**
         * Shadows the name property. Every branch below uses this translated form, while the raw
         * nullable name goes only to TypeDoor.getName.
         */
        val name = type.getName(doorsLibResources, this.name)
        return when (action) {
            DoorAction.SINGLE_UNLOCKED -> doorsLibResources.doorUnlocked(name)
            // Count is read from the overridden property, so a value set after construction is the
            // one used.
            DoorAction.MULTIPLE_UNLOCKED -> doorsLibResources.multipleDoorsAre(name, count, doorsLibResources.locksUnlocked())
            DoorAction.ALL_LOCKED -> doorsLibResources.allDoorsAre(name, doorsLibResources.locksLocked())
            DoorAction.ALL_UNLOCKED -> doorsLibResources.allDoorsAre(name, doorsLibResources.locksUnlocked())
            DoorAction.MULTIPLE_LOCKED -> doorsLibResources.multipleDoorsAre(name, count, doorsLibResources.locksLocked())
            DoorAction.SINGLE_LOCKED -> doorsLibResources.doorLocked(name)
            DoorAction.SINGLE_OFFLINE -> doorsLibResources.offlineDoor(name)
            DoorAction.MULTIPLE_OFFLINE -> doorsLibResources.multipleDoorsAreOffline(name, count)
            // Opened states are only described for garages and gates
            DoorAction.SINGLE_OPENED ->
                if (type == TypeDoor.GARAGE || type == TypeDoor.GATE) doorsLibResources.openedGarageGate(name) else ""
            DoorAction.MULTIPLE_OPENED ->
                if (type == TypeDoor.GARAGE || type == TypeDoor.GATE) {
                    doorsLibResources.multipleDoorsAre(name, count, doorsLibResources.garageDoorOpen())
                } else {
                    ""
                }
            // Unlike the two opened cases above, this branch has no type check and builds text for
            // every type.
            DoorAction.ALL_OPENED -> doorsLibResources.allDoorsAre(name, doorsLibResources.garageDoorOpen())
            DoorAction.SINGLE_OBJECT_IN_PATH -> doorsLibResources.objectInPath(name)
            DoorAction.MULTIPLE_OBJECT_IN_PATH -> doorsLibResources.multipleGarageDoorsHaveObjectsInTheirPath(name, count)
            DoorAction.SINGLE_JAMMED -> doorsLibResources.jammedDoor(name)
            DoorAction.MULTIPLE_JAMMED -> doorsLibResources.multipleDoorsAreJammed(name, count)
            DoorAction.SINGLE_LOW_BATTERY -> doorsLibResources.lowBattery(name)
            DoorAction.MULTIPLE_LOW_BATTERY -> doorsLibResources.multipleDoorsHaveLowBatteries(name, count)
            DoorAction.ALL_CLOSED -> doorsLibResources.allDoorsAre(name, doorsLibResources.garageDoorClosed())
            else -> ""
        }
    }


}
