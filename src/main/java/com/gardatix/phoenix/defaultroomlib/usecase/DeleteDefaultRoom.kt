/*
 * Exposes clearing the stored default room id as a command use case that hands back the source's
 * Completable.
 */
package com.gardatix.phoenix.defaultroomlib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCase
import com.gardatix.phoenix.defaultroomlib.repo.DefaultRoomIdSource

import io.reactivex.Completable

class DeleteDefaultRoom internal constructor(
    private val source: DefaultRoomIdSource
) : CommandUseCase {

    override operator fun invoke(): Completable = source.deleteDefaultRoom()
}
