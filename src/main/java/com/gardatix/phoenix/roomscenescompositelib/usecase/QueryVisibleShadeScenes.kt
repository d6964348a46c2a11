/*
 * Streams the visible SHADES scenes for a room id through the subsystem query and suppresses
 * consecutive equal lists.
 */
package com.gardatix.phoenix.roomscenescompositelib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.sceneslib.model.SceneType
import com.gardatix.phoenix.sceneslib.model.SceneWithState

import io.reactivex.Flowable

class QueryVisibleShadeScenes(
    private val queryVisibleSubsystemScenes: QueryVisibleSubsystemScenes
) : QueryUseCaseWithParam<Int, List<SceneWithState>> {

    override fun invoke(param: Int): Flowable<List<SceneWithState>> =
        queryVisibleSubsystemScenes.invoke(QueryVisibleSubsystemScenes.Params(param, SceneType.SHADES))
            .distinctUntilChanged()
}
