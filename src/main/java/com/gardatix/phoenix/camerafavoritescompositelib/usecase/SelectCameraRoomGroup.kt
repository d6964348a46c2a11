/*
 * Writes the selected camera room group id to the source type whose selectedRoomGroupId stream
 * QuerySelectedCameraGroup combines with the group list.
 */
package com.gardatix.phoenix.camerafavoritescompositelib.usecase

import com.gardatix.phoenix.camerafavoritescompositelib.source.SelectedCameraRoomGroupSource
import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam

import io.reactivex.Completable

class SelectCameraRoomGroup(
    private val selectedCameraRoomGroupSource: SelectedCameraRoomGroupSource
) : CommandUseCaseWithParam<Int> {

    override fun invoke(param: Int): Completable = selectedCameraRoomGroupSource.selectRoomGroupId(param)
}
