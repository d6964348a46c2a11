/*
 * Projects one pool part's state stream onto its list of device property states, which
 * QueryPoolPartProperty then searches by key.
 */
package com.gardatix.phoenix.poolslib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.devicepropertymodels.DevicePropertyState
import com.gardatix.phoenix.poolslib.model.PoolPartState

import io.reactivex.Flowable

class QueryPoolPartProperties(
        private val queryPoolPart: QueryPoolPartState
) : QueryUseCaseWithParam<QueryPoolPartProperties.Request, List<DevicePropertyState>> {

    data class Request(val poolId: Int, val poolPartId: String)

    override fun invoke(param: Request): Flowable<List<DevicePropertyState>> {
        return queryPoolPart(QueryPoolPartState.Request(param.poolId, param.poolPartId))
                .map(PoolPartState::properties)
                .distinctUntilChanged()
    }
}
