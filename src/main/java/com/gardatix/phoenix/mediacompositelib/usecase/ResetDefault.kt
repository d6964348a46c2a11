/*
 * Asks the room command source to reset one setting of one endpoint to its default. It passes the
 * setting type's value rather than the enum itself, and the returned Completable does the work.
 */
package com.gardatix.phoenix.mediacompositelib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.mediaroomlib.model.MediaEndpointSettingType
import com.gardatix.phoenix.mediaroomlib.source.MediaRoomCommandSource
import io.reactivex.Completable

class ResetDefault(private val roomCommandSource: MediaRoomCommandSource) : CommandUseCaseWithParam<ResetDefault.Param> {

    override fun invoke(param: Param): Completable {
        return roomCommandSource.resetDefault(param.endpointId, param.settingType.value)
    }

    class Param(
        val endpointId: Int,
        val settingType: MediaEndpointSettingType
    )
}
