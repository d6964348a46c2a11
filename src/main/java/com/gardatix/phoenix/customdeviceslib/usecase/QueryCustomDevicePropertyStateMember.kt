/*
 * Takes the member list of one property state, from the members query for the same device, key and
 * id, and narrows it to the first member whose key equals memberKey. It emits
 * DevicePropertyState.EMPTY when none matches and skips repeats.
 */
package com.gardatix.phoenix.customdeviceslib.usecase

import com.gardatix.phoenix.core.mock.Mockable
import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.devicepropertymodels.DevicePropertyState
import io.reactivex.Flowable

@Mockable
class QueryCustomDevicePropertyStateMember(private val queryCustomDevicePropertyStateMembers: QueryCustomDevicePropertyStateMembers) :
    QueryUseCaseWithParam<QueryCustomDevicePropertyStateMember.Param, DevicePropertyState> {

    data class Param(val deviceId: Int, val key: String?, val id: String, val memberKey: String)

    override operator fun invoke(param: Param): Flowable<DevicePropertyState> {
        return queryCustomDevicePropertyStateMembers(QueryCustomDevicePropertyStateMembers.Param(param.deviceId, param.key, param.id))
            .map {
                // Unlike the other property queries here, a miss logs no warning.
                it.firstOrNull { member -> member.key == param.memberKey } ?: DevicePropertyState.EMPTY
            }.distinctUntilChanged()
    }
}
