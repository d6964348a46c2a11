/*
 * Wraps light-scene creation as a command: invoke passes each Param field, in declared order, to
 * the scenes source's light-scene call and returns that Completable.
 */
package com.gardatix.phoenix.sceneslib.usecase.v2

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.sceneslib.source.ScenesSource
import io.reactivex.Completable

class CreateLightSceneCommand(private val scenesSource: ScenesSource) :
    CommandUseCaseWithParam<CreateLightSceneCommand.Param> {

    /**
     * rampTime is 0 when omitted, and because the id lists are IntArray, data-class equality
     * compares them by reference rather than contents.
     */
    data class Param(
        val name: String,
        val customIconName: String,
        val roomId: Int,
        val loadIdList: IntArray,
        val visibleInRooms: IntArray,
        val rampTime: Long = 0L
    )

    override fun invoke(param: Param): Completable = scenesSource.createLightScene(
        param.name,
        param.customIconName,
        param.roomId,
        param.loadIdList,
        param.visibleInRooms,
        param.rampTime
    )
}
