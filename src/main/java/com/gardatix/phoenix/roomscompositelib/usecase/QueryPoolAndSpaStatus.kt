/*
 * Builds a room's water-body status from three queries for the same room: pools, spas and bodies
 * of unknown type. On any emission the latest three lists are merged and reduced to NoDevices,
 * AllDevicesOffline, or a text with one sentence per body, joined by HTML new lines. Each combined
 * emission yields a status, even when it equals the previous one.
 */
package com.gardatix.phoenix.roomscompositelib.usecase

import com.gardatix.phoenix.core.extension.hasItemsAndAll
import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.poolslib.model.PoolType
import com.gardatix.phoenix.poolslib.model.PoolWithState
import com.gardatix.phoenix.poolslib.translations.PoolsLibResources
import com.gardatix.phoenix.poolslib.usecase.QueryPoolsWithStateForTypeAndRoom
import com.gardatix.phoenix.roomscompositelib.model.SubsystemStatus

import io.reactivex.Flowable
import io.reactivex.functions.Function3

class QueryPoolAndSpaStatus(
    private val queryPoolsWithStateForTypeAndRoom: QueryPoolsWithStateForTypeAndRoom,
    private val poolsLibResources: PoolsLibResources
) : QueryUseCaseWithParam<Int, SubsystemStatus> {

    override operator fun invoke(param: Int): Flowable<SubsystemStatus> {
        val poolsWithState = queryPoolsWithStateForTypeAndRoom(
            QueryPoolsWithStateForTypeAndRoom.Request(PoolType.POOL, param)
        )
        val spasWithState = queryPoolsWithStateForTypeAndRoom(
            QueryPoolsWithStateForTypeAndRoom.Request(PoolType.SPA, param)
        )
        val unknownWithState = queryPoolsWithStateForTypeAndRoom(
            QueryPoolsWithStateForTypeAndRoom.Request(PoolType.UNKNOWN, param)
        )
        // Nothing is emitted until all three queries have emitted at least once.
        return Flowable.combineLatest(
            poolsWithState,
            spasWithState,
            unknownWithState,
            Function3 { pools: List<PoolWithState>, spas: List<PoolWithState>, other: List<PoolWithState> -> poolStatuses(pools, spas, other) }
        )
    }

    private fun poolStatuses(
        pools: List<PoolWithState>,
        spas: List<PoolWithState>,
        other: List<PoolWithState>
    ): SubsystemStatus {
        // The merged order is pools, then spas, then unknown bodies, and this order sets the order
        // of the sentences in the text.
        val waterBodies = pools + spas + other
        return waterBodies.generatePoolStatus()
    }

    private fun List<PoolWithState>.generatePoolStatus(): SubsystemStatus {
        return when {
            this.isEmpty() -> SubsystemStatus.NoDevices
            // A mix such as one offline pool and one online spa falls through to the text branch.
            hasItemsAndAll { it.poolState.isOffline() } -> SubsystemStatus.AllDevicesOffline
            else -> SubsystemStatus.WithStatus(poolsLibResources.joinWithHTMLNewLine(*mapNotNull { waterBody ->
                generatePoolStatus(waterBody)
            }.toTypedArray()))
        }
    }

    /**
     * Returns null when the body has no available temperature; mapNotNull then leaves that body
     * out of the text. Otherwise it returns the temperature sentence, extended with the heating
     * target when that applies.
     */
    private fun generatePoolStatus(waterBody: PoolWithState): String? {
        return if (waterBody.poolTemperature != null && waterBody.poolTemperature != null && waterBody.poolTemperature?.isValueAvailable == true) {
            waterBody.poolTemperature?.value!!.let { poolTemperature ->
                poolsLibResources.poolTemperature(
                    waterBody.pool.name,
                    poolTemperature
                ).let {
                    // Heating is mentioned only while the setpoint is above the current temperature
                    if (waterBody.poolSetpoint != null && waterBody.isPoolOn == true && waterBody.poolSetpoint?.value!!.toInt() > poolTemperature.toInt()) {
                        // Reached only when the pool is on and the setpoint exceeds the
                        // temperature after toInt. If the values are fractional, toInt truncates
                        // them, so 25.9 against 25.2 compares 25 with 25 and heating is not
                        // mentioned.
                        poolsLibResources.heatingToTemperature(
                            it,
                            waterBody.poolSetpoint?.value!!,
                            poolsLibResources.temperatureUnit(waterBody.poolSetpoint)
                        )
                    } else {
                        it
                    }
                }
            }
        } else {
            // The ?.plus(".") applied to this result keeps null as null, so only real sentences
            // get a final period.
            null
        }?.plus(".")
    }

}
