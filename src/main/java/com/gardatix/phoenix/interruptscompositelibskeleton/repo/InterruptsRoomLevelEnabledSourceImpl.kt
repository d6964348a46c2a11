/*
 * Persists the per-home room-level interrupts flag through the DAO and streams it back as a
 * Boolean.
 */
package com.gardatix.phoenix.interruptscompositelibskeleton.repo

import com.gardatix.phoenix.interruptscompositelibskeleton.data.InterruptsDoNotDisturbDao
import com.gardatix.phoenix.interruptscompositelibskeleton.model.RoomDoNotDisturbEnabledEntity

import io.reactivex.Completable
import io.reactivex.Flowable

class InterruptsRoomLevelEnabledSourceImpl(private val interruptsDoNotDisturbDao: InterruptsDoNotDisturbDao) : InterruptsRoomLevelEnabledRepository {

    override fun isRoomLevelInterruptsEnabled(homeId: Int): Flowable<Boolean> {
        return interruptsDoNotDisturbDao.getAllInterruptsDoNotDisturb(homeId).map {
            // No row for the home reads as enabled; otherwise the first row's flag is used.
            if (it.isEmpty()) true else it.first().isEnabled
        }
    }

    override fun setRoomLevelInterruptsEnabled(homeId: Int, isEnabled: Boolean): Completable {
        // The insert runs only when the returned Completable is subscribed.
        return Completable.fromAction {
            interruptsDoNotDisturbDao.insert(listOf(RoomDoNotDisturbEnabledEntity(homeId, isEnabled)))
        }
    }
}
