/*
 * Forwards a shade scene's name, icon, room, shade ids and visible-room ids to the scenes source
 * and returns its Completable unchanged.
 */
package com.gardatix.phoenix.sceneslib.usecase.v2

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.sceneslib.source.ScenesSource
import io.reactivex.Completable

class CreateShadeSceneCommand(
    private val scenesSource: ScenesSource,
) : CommandUseCaseWithParam<CreateShadeSceneCommand.Param> {

    /**
     * Unlike the light-scene Param, this one has no ramp time, and its IntArray fields make
     * equality compare the arrays by reference.
     */
    data class Param(
        val name: String,
        val customIconName: String,
        val roomId: Int,
        val shadeIdList: IntArray,
        val visibleInRooms: IntArray,
    )

    override fun invoke(
        param: Param,
    ): Completable = scenesSource.createShadeScene(
        param.name,
        param.customIconName,
        param.roomId,
        param.shadeIdList,
        param.visibleInRooms
    )
}
