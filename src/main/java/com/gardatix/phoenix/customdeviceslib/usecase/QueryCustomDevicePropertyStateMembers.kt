/*
 * Builds a live list of the property states of every member under one property, nested members
 * included. The property's own state and the full device state list are combined to collect member
 * ids in a flat list: each direct id, then the ids nested under it. switchMap then subscribes to
 * one state query per id and combines their latest values. Whenever the property or the device
 * states change, the id list is rebuilt and the old per-member subscriptions are cancelled. The
 * final list holds the members in collected order, and equal consecutive lists are dropped.
 */
package com.gardatix.phoenix.customdeviceslib.usecase

import com.gardatix.phoenix.core.mock.Mockable
import com.gardatix.phoenix.core.usecase.QueryUseCaseWithCachedParam
import com.gardatix.phoenix.customdeviceslib.model.DeviceState
import com.gardatix.phoenix.customdeviceslib.model.DeviceStateList
import com.gardatix.phoenix.devicepropertymodels.DevicePropertyState

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

@Mockable
open class QueryCustomDevicePropertyStateMembers(
        private val queryCustomDevicePropertyState: QueryCustomDevicePropertyState,
        private val queryCustomDeviceStates: QueryCustomDeviceStates
) : QueryUseCaseWithCachedParam<QueryCustomDevicePropertyStateMembers.Param, List<DevicePropertyState>>() {

    @Suppress("unused")
    data class Param(
            val deviceId: Int,
            val key: String?,
            val id: String?
    )

    override fun createQuery(param: Param): Flowable<List<DevicePropertyState>> {
        /**
         * combineLatest emits nothing until both the property state and the device state list have
         * each emitted once, then re-derives the ids on every later change of either.
         */
        return Flowable
                .combineLatest(
                        queryCustomDevicePropertyState(
                                QueryCustomDevicePropertyState.Param(
                                        deviceId = param.deviceId,
                                        key = param.key,
                                        id = param.id)
                        ),
                        queryCustomDeviceStates(),
                        BiFunction { propertyState: DevicePropertyState, deviceStateList: DeviceStateList ->
                            getAllMemberIds(propertyState, deviceStateList, param.deviceId)
                        }
                )
                .switchMap { ids: List<String> ->
                    if (ids.isEmpty()) {
                        // combineLatest over zero sources would complete without emitting, so an
                        // explicit empty list is sent to keep subscribers informed.
                        Flowable.just(emptyList())
                    } else {
                        // Emits only once every member query has produced a value; the combiner
                        // gets an untyped array, and filterIsInstance restores the element type.
                        Flowable.combineLatest(
                                ids. map { id ->
                                    queryCustomDevicePropertyState(
                                            QueryCustomDevicePropertyState.Param(
                                                    deviceId = param.deviceId,
                                                    id = id))
                                },
                                { it.filterIsInstance<DevicePropertyState>() }
                        )
                    }
                }
                .distinctUntilChanged()
    }

    /**
     * Repeated ids are kept. For example, if the direct members are [a] and a has members [b, c]
     * while b has [d], the result is [a, b, c, d].
     */
    private fun getAllMemberIds(initialMemberIds: DevicePropertyState, deviceStateList: DeviceStateList, deviceId: Int): List<String> {
        val result = mutableListOf<String>()

        // When no state matches the device id, DeviceState.EMPTY is searched instead, so nested
        // lookups run against that value.
        val deviceState = deviceStateList.states.firstOrNull { it.deviceId == deviceId }
                ?: DeviceState.EMPTY

        // Each direct member id is kept even if it has no matching property in the device state.
        initialMemberIds.memberIds.forEach {
            result.add(it)
            result.addAll(findMemberId(deviceState, it))
        }

        return result
    }

    // Recursively collects the member ids nested under the given member
    private fun findMemberId(deviceState: DeviceState, memberId: String): List<String> {
        val propertyState = deviceState.properties.firstOrNull { it.id == memberId }
        // Nesting stops at an id with no matching property, no members, or an empty key; such an
        // id adds nothing beyond itself.
        return if (propertyState == null || propertyState.memberIds.isEmpty() || propertyState.key.isEmpty()) {
            emptyList()
        } else {
            val result = mutableListOf<String>()
            // All direct children are added before any grandchildren of this member, then each
            // child's subtree follows in order.
            result.addAll(propertyState.memberIds)
            propertyState.memberIds.forEach { result.addAll(findMemberId(deviceState, it)) }
            result
        }
    }
}
