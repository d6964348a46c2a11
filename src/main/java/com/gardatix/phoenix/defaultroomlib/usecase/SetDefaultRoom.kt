/*
 * Stores the given room id as the new default by wrapping it in an entity and upserting it through
 * the source.
 */
package com.gardatix.phoenix.defaultroomlib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.defaultroomlib.model.DefaultRoomIdEntity
import com.gardatix.phoenix.defaultroomlib.repo.DefaultRoomIdSource

import io.reactivex.Completable

class SetDefaultRoom internal constructor(
    private val source: DefaultRoomIdSource
) : CommandUseCaseWithParam<Int> {

    /**
     * Completion and errors come straight from the source's Completable.
     */
    override operator fun invoke(param: Int): Completable = source.upsert(DefaultRoomIdEntity(param))
}
