/*
 * Sends one integer value for one audio setting of an endpoint through the room command source,
 * converting the setting type to its value first.
 */
package com.gardatix.phoenix.mediacompositelib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.mediaroomlib.model.MediaEndpointSettingType
import com.gardatix.phoenix.mediaroomlib.source.MediaRoomCommandSource
import io.reactivex.Completable

class SetAudioSetting(private val roomCommandSource: MediaRoomCommandSource) :
    CommandUseCaseWithParam<SetAudioSetting.Param> {

    override fun invoke(param: Param): Completable {
        return roomCommandSource.setAudioSetting(
            param.endpointId,
            param.settingType.value,
            param.value
        )
    }

    /**
     * As a data class, two Params with equal fields compare equal.
     */
    data class Param(
        val endpointId: Int,
        val settingType: MediaEndpointSettingType,
        val value: Int
    )
}
