/*
 * Streams the visible LIGHTS scenes for a room id through the subsystem query and drops lists
 * equal to the previous one.
 */
package com.gardatix.phoenix.roomscenescompositelib.usecase

import com.gardatix.phoenix.core.mock.Mockable
import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.sceneslib.model.SceneType
import com.gardatix.phoenix.sceneslib.model.SceneWithState

import io.reactivex.Flowable

@Mockable
open class QueryVisibleLightScenes(
    private val queryVisibleSubsystemScenes: QueryVisibleSubsystemScenes
) : QueryUseCaseWithParam<Int, List<SceneWithState>> {

    /**
     * open, so subclasses can override invoke.
     */
    open override fun invoke(param: Int): Flowable<List<SceneWithState>> =
        queryVisibleSubsystemScenes.invoke(QueryVisibleSubsystemScenes.Params(param, SceneType.LIGHTS))
            .distinctUntilChanged()
}
