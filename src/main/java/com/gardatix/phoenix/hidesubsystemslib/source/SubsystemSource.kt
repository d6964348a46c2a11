/*
 * Declares reactive access to the hidden subsystem types of each home. Reads come as a Flowable
 * list of types, and hiding or unhiding one type, several types or all types of a home returns a
 * Completable.
 */
package com.gardatix.phoenix.hidesubsystemslib.source

import com.gardatix.phoenix.hidesubsystemslib.model.SubsystemType
import io.reactivex.Completable
import io.reactivex.Flowable

interface SubsystemSource {
    fun hiddenSubsystems(homeId: Int): Flowable<List<SubsystemType>>
    fun hideSubsystem(homeId: Int, subsystemType: SubsystemType): Completable
    fun unhideSubsystem(homeId: Int, subsystemType: SubsystemType): Completable
    fun unhideSubsystems(homeId: Int, subsystemType: List<SubsystemType>): Completable
    fun unhideAllSubsystemsForHome(homeId: Int): Completable
}
