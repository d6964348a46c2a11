/*
 * Streams the scenes for the given rooms from the scenes source, passed through resubscribeWhen
 * with the isPyngReady stream.
 */
package com.gardatix.phoenix.sceneslib.usecase.v2

import com.gardatix.phoenix.core.extension.resubscribeWhen
import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.crestronwrapper.actors.PyngReadyPublisher
import com.gardatix.phoenix.sceneslib.model.SceneList
import com.gardatix.phoenix.sceneslib.source.ScenesSource

import io.reactivex.Flowable

class QueryScenesForRooms(
        private val scenesSource: ScenesSource,
        private val pyngReadyPublisher: PyngReadyPublisher
) : QueryUseCaseWithParam<IntArray, SceneList> {
    /**
     * The room ids go unchanged to the source, and one isPyngReady stream is taken per invoke
     * call.
     */
    override fun invoke(roomIdList: IntArray): Flowable<SceneList> =
            scenesSource.scenesForRooms(roomIdList).resubscribeWhen(pyngReadyPublisher.isPyngReady())
}
