/*
 * Stores the chosen room group id through the selected-group source, the same source
 * QuerySelectedGroup reads its selected id from.
 */
package com.gardatix.phoenix.roomlib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.roomlib.source.SelectedRoomGroupSource

import io.reactivex.Completable

class SelectRoomGroup(private val selectedRoomGroupSource: SelectedRoomGroupSource): CommandUseCaseWithParam<Int> {

    override fun invoke(param: Int): Completable {
        return selectedRoomGroupSource.selectRoomGroupId(param)
    }
}
