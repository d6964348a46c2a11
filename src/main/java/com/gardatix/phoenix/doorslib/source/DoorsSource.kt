/*
 * Declares the data source contract. Two streams emit whole door lists and door-state lists. Two
 * Completable-returning commands send one command type to one door or to many doors.
 */
package com.gardatix.phoenix.doorslib.source

import com.gardatix.phoenix.doorslib.model.DoorCommand
import com.gardatix.phoenix.doorslib.model.DoorCommandType
import com.gardatix.phoenix.doorslib.model.DoorList
import com.gardatix.phoenix.doorslib.model.DoorStateList

import io.reactivex.Completable
import io.reactivex.Flowable

interface DoorsSource {

    fun getAllDoors(): Flowable<DoorList>

    fun getAllDoorStates(): Flowable<DoorStateList>

    fun executeDoorCommand(command: DoorCommand, commandType: DoorCommandType): Completable

    fun executeDoorCommands(commands: List<DoorCommand>, commandType: DoorCommandType): Completable
}
