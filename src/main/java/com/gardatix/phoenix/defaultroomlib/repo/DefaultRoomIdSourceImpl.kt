/*
 * Wraps the DAO in RxJava types. Writes run only when the Completable is subscribed, and reads
 * turn the row list into a single room id.
 */
package com.gardatix.phoenix.defaultroomlib.repo

import com.gardatix.phoenix.defaultroomlib.data.DefaultRoomIdDao
import com.gardatix.phoenix.defaultroomlib.model.DefaultRoomIdEntity
import com.gardatix.phoenix.roomlib.model.Room
import io.reactivex.Completable
import io.reactivex.Flowable

class DefaultRoomIdSourceImpl(private val defaultRoomIdDao: DefaultRoomIdDao): DefaultRoomIdSource {
    override fun upsert(entity: DefaultRoomIdEntity): Completable = Completable.fromAction {
        defaultRoomIdDao.upsert(entity)
    }

    /**
     * Emits again on each table change. An empty list, for example after deleteDefaultRoom, maps
     * to Room.EMPTY.id instead of ending the stream.
     */
    override fun defaultRoomId(): Flowable<Int> = defaultRoomIdDao.activeHomeEntities().map {
        if (it.isNotEmpty()) {
            it[0].roomId
        }
        else {
            Room.EMPTY.id
        }
    }

    override fun deleteDefaultRoom(): Completable = Completable.fromAction(defaultRoomIdDao::deleteDefaultRoomIdEntity)
}
