/*
 * Forwards a toggle of the scene with the given id to ScenesSource; RecallRoomSubsystemScene uses
 * it for shade scenes.
 */
package com.gardatix.phoenix.roomscenescompositelib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.sceneslib.source.ScenesSource

import io.reactivex.Completable

class ToggleScene(private val scenesSource: ScenesSource) : CommandUseCaseWithParam<Int> {
    override fun invoke(param: Int): Completable = scenesSource.toggleScene(param)
}
