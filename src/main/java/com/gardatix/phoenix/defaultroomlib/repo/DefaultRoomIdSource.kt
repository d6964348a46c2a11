package com.gardatix.phoenix.defaultroomlib.repo

import com.gardatix.phoenix.defaultroomlib.model.DefaultRoomIdEntity
import io.reactivex.Completable
import io.reactivex.Flowable

interface DefaultRoomIdSource {
    /**
     * Replaces whatever default room was stored before.
     */
    fun upsert(entity: DefaultRoomIdEntity): Completable

    /**
     * Gets the current default room id. Emits the id of the room that is currently set as default room,
     * or the empty room's id when none is set.
     */
    fun defaultRoomId(): Flowable<Int>

    /**
     * After this, defaultRoomId() emits the empty room's id.
     */
    fun deleteDefaultRoom(): Completable
}
