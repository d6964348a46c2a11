/*
 * Sets which rooms a scene is visible in by passing Param's scene id and room id array to
 * ScenesSource.
 */
package com.gardatix.phoenix.sceneslib.usecase.v2

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.sceneslib.source.ScenesSource
import io.reactivex.Completable

class SetSceneVisibilityCommand(private val scenesSource: ScenesSource) : CommandUseCaseWithParam<SetSceneVisibilityCommand.Param> {

    override fun invoke(param: Param): Completable {
        return scenesSource.setSceneVisibility(param.sceneId, param.visibleInRooms)
    }

    /**
     * The generated equals and hashCode compare this IntArray by reference, not by its contents.
     */
    data class Param(val sceneId: Int, val visibleInRooms: IntArray)
}
