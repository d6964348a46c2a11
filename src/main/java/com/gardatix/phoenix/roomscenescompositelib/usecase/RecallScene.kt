/*
 * Forwards a scene recall to ScenesSource with the id and recallInstantly flag taken unchanged
 * from Params; RecallRoomSubsystemScene uses it for non-shade scenes.
 */
package com.gardatix.phoenix.roomscenescompositelib.usecase

import com.gardatix.phoenix.core.mock.Mockable
import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.sceneslib.source.ScenesSource

import io.reactivex.Completable

@Mockable
open class RecallScene(private val scenesSource: ScenesSource) : CommandUseCaseWithParam<RecallScene.Params> {

    class Params(val sceneId: Int, val recallInstantly: Boolean)

    override fun invoke(param: Params): Completable = scenesSource.recallScene(param.sceneId, param.recallInstantly)
}
