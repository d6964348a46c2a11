/*
 * Maps each room emission to its volume level and mute flag. A VolumeInfo equal to the previous
 * one is dropped, so changes to other room fields emit nothing.
 */
package com.gardatix.phoenix.mediacompositelib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.mediacompositelib.model.VolumeInfo
import com.gardatix.phoenix.mediaroomlib.usecase.QueryMediaRoom

import io.reactivex.Flowable

class QueryRoomVolumeInfo(private val queryMediaRoom: QueryMediaRoom) : QueryUseCaseWithParam<Int, VolumeInfo>
{
    override fun invoke(param: Int): Flowable<VolumeInfo> = queryMediaRoom.invoke(param)
        .map { VolumeInfo(volumeLevel = it.volume, isMuted = it.isMuted) }
        .distinctUntilChanged()
}
