/*
 * Forwards an audio-setting adjustment for one endpoint straight to the room command source,
 * unwrapping both enums to their raw values; no validation or retry happens here.
 */
package com.gardatix.phoenix.mediacompositelib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.mediacompositelib.model.AdjustmentType
import com.gardatix.phoenix.mediaroomlib.model.MediaEndpointSettingType
import com.gardatix.phoenix.mediaroomlib.source.MediaRoomCommandSource

import io.reactivex.Completable

class AdjustAudioSetting (
    private val roomCommandSource: MediaRoomCommandSource
) : CommandUseCaseWithParam<AdjustAudioSetting.Param> {
    /**
     * The endpoint id is passed through unchanged; only the two enum fields are converted, via
     * their value properties.
     */
    class Param(val endpointId: Int, val settingType: MediaEndpointSettingType, val adjustmentType: AdjustmentType)

    override fun invoke(param: Param): Completable {
        /**
         * The returned Completable comes straight from the command source, so its errors and
         * timing are the source's own.
         */
        return roomCommandSource.adjustAudioSetting(param.endpointId, param.settingType.value, param.adjustmentType.value)
    }
}
