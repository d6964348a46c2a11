/*
 * Maps the shared load list to the loads whose roomId equals the given room id, producing one
 * filtered list for each emission of the source.
 */
package com.gardatix.phoenix.lightslib.usecase

import com.gardatix.phoenix.core.mock.Mockable
import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.lightslib.model.LightLoadList
import com.gardatix.phoenix.lightslib.source.LightsSource

import io.reactivex.Flowable

@Mockable
class QueryRoomLightLoads(private val lightsSource: LightsSource) :
    QueryUseCaseWithParam<Int, LightLoadList> {

    override operator fun invoke(param: Int): Flowable<LightLoadList> =
        lightsSource.lightLoads()
            .map { lightLoadList ->
                val roomLightLoads = lightLoadList.loads.filter { it.roomId == param }
                // Keeps the full list's revstamp even when filtering leaves nothing. For example,
                // loads in rooms 3, 3 and 7 with param 3 give two loads carrying the same
                // revstamp.
                LightLoadList(roomLightLoads, lightLoadList.revstamp)
            }
}
