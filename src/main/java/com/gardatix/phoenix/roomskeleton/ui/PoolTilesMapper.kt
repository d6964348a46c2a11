/*
 * Wraps the presenter's pool-tile conversion as a two-argument Kotlin function, turning the home
 * and away pool lists into room service view models.
 */
package com.gardatix.phoenix.roomskeleton.ui

import com.gardatix.phoenix.poolslib.model.PoolWithState
import com.gardatix.phoenix.roomskeleton.ui.roomservice.RoomServiceViewModel

internal class PoolTilesMapper(private val presenter: RoomPresenter) : Function2<List<PoolWithState>, List<PoolWithState>, List<RoomServiceViewModel>> {
    override fun invoke(poolsAtHome: List<PoolWithState>, poolsAway: List<PoolWithState>): List<RoomServiceViewModel> =
            presenter.toPoolTiles(poolsAtHome, poolsAway)
}
