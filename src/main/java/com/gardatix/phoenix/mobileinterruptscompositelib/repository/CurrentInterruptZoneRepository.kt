/*
 * Reads, sets and clears the zone name stored for a home, as RxJava streams and Completables.
 */
package com.gardatix.phoenix.mobileinterruptscompositelib.repository

import io.reactivex.Completable
import io.reactivex.Flowable

interface CurrentInterruptZoneRepository {
    fun currentInterruptZoneName(homeId:Int):Flowable<String>
    fun setCurrentInterruptZone(homeId: Int, currentDeviceZoneName: String): Completable
    fun deleteHome(homeId:Int):Completable
}
